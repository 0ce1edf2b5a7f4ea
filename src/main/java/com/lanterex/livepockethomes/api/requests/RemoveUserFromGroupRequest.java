/*
 * Carries the user_id of the member to remove from a group.
 */
package com.lanterex.livepockethomes.api.requests;

public class RemoveUserFromGroupRequest {

    public String user_id;

    public RemoveUserFromGroupRequest(String userId) {
        this.user_id = userId;
    }
}
