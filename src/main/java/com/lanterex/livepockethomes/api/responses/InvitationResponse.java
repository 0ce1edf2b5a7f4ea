/*
 * Holds a list of invitations and one error string, and does not extend BaseResponse.
 */
package com.lanterex.livepockethomes.api.responses;

import com.lanterex.livepockethomes.model.Invitation;

import java.util.List;

public class InvitationResponse {
    public List<Invitation> invitations;
    public String errorMessage;
}
