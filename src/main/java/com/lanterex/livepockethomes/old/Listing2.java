/*
 * Gson-mapped user record whose @SerializedName annotations bind snake_case JSON keys to camelCase
 * fields, with helpers that classify the user type and build a full avatar URL.
 */
package com.lanterex.livepockethomes.old;

import com.google.gson.annotations.SerializedName;
import com.lanterex.livepockethomes.Constants;
import com.lanterex.livepockethomes.model.Group;

import java.util.List;

public class Listing2 {

    public String id;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    public String email;

    public String brokerage;

    @SerializedName("avatar_url")
    private String avatarUrl;

    public List<Group> groups;

    @SerializedName("current_group_id")
    public String currentGroupId;

    @SerializedName("default_city")
    public String defaultCity;

    private String type;

    public enum UserType {Realtor,HomeBuyer}

    public Listing2.UserType getUserType(){
        // The initial Realtor value is always overwritten: a type equal to "RLU" in any case means
        // Realtor, any other value means HomeBuyer, and a null type throws.
        Listing2.UserType userType = UserType.Realtor;

        if (type.equalsIgnoreCase("RLU")){ //RLU
            userType = UserType.Realtor;
        } else {
            userType = UserType.HomeBuyer;
        }

        return userType;
    }

    /**
     * Same joining rule as User.getFullAvatarUrl: base URL plus path, or an empty string when
     * avatarUrl is null.
     */
    public String getUserAvatarUrl() {
        String url = "";
        if (avatarUrl != null) {
            url = Constants.getAPIBaseUrlForEnvironment() + avatarUrl;
        }

        return url;
    }

}
