/*
 * Models an invitation as its id and unique id, plus the group it invites to and the user attached
 * to it.
 */
package com.lanterex.livepockethomes.model;

import com.google.gson.annotations.SerializedName;

public class Invitation {

    @SerializedName("Invitation")
    public InvitationDetails details;

    public class InvitationDetails {
        public String id;

        @SerializedName("unique_id")
        public String uniqueId;
    }

    @SerializedName("Group")
    public Group group;

    @SerializedName("User")
    public User user;

}
