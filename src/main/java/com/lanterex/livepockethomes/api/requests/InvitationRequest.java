/*
 * Builds an invitation body with the invitee's email, an optional type and an optional
 * "Invitation" block naming a group.
 */
package com.lanterex.livepockethomes.api.requests;

import com.google.gson.annotations.SerializedName;

public class InvitationRequest {

    private String email;
    private String type;

    @SerializedName("Invitation")
    private InvitationWrapper invitationWrapper;


    public InvitationRequest(String email, boolean isRealtorInvite, String groupId) {
        this.email = email;
        // type becomes "rlu" only for realtor invites; otherwise it stays null.
        if (isRealtorInvite){
            this.type = "rlu";
        }
        // With a null groupId, the Invitation block stays null.
        if (groupId != null) {
            invitationWrapper = new InvitationWrapper();
            invitationWrapper.group_id = groupId;
        }
    }

    public class InvitationWrapper {
        public String group_id;
    }

}
