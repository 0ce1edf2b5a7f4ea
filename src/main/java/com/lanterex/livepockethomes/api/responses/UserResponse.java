/*
 * Maps a user reply. Under "user", the "User" key fills the user and "Group" fills a list parsed
 * with GroupResponse's wrapper type.
 */
package com.lanterex.livepockethomes.api.responses;

import com.google.gson.annotations.SerializedName;
import com.lanterex.livepockethomes.model.Group;
import com.lanterex.livepockethomes.model.User;

import java.util.List;

public class UserResponse extends BaseResponse {
    @SerializedName("user")
    public UserWrapper userWrapper;

    /**
     * Has no SerializedName, so it is read from the key "groupWrapper". Its GroupWrapper type
     * matches GroupResponse.GroupWrapper field for field.
     */
    public GroupWrapper groupWrapper;

    public class UserWrapper {
        @SerializedName("User")
        public User user;

        @SerializedName("Group")
        public List<GroupResponse.GroupWrapper> groups;
    }

    public class GroupWrapper {
        @SerializedName("Group")
        public Group group;

        @SerializedName("User")
        public List<User> users;
    }

}
