/*
 * Carries the error message, if any, from creating an invitation.
 */
package com.lanterex.livepockethomes.events;

public class CreateInvitationEvent {
    public String errorMessage;

    public CreateInvitationEvent(String errMessage) {
        errorMessage = errMessage;
    }
}
