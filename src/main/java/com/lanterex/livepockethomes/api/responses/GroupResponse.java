/*
 * Maps a group reply. The JSON key "group" holds an object whose "Group" and "User" keys fill the
 * group and its member list.
 */
package com.lanterex.livepockethomes.api.responses;

import com.google.gson.annotations.SerializedName;
import com.lanterex.livepockethomes.model.Group;
import com.lanterex.livepockethomes.model.User;

import java.util.List;

public class GroupResponse extends BaseResponse {
    @SerializedName("group")
    public GroupWrapper groupWrapper;

    /**
     * Has no SerializedName, so it is read from the key "errorMessage", next to the inherited
     * errors list.
     */
    public String errorMessage;

    public class GroupWrapper {
        @SerializedName("Group")
        public Group group;

        @SerializedName("User")
        public List<User> users;
    }
}
