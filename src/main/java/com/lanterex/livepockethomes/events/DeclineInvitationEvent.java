/*
 * The no-argument constructor leaves errorMessage null, and the other constructor sets it to the
 * given text.
 */
package com.lanterex.livepockethomes.events;

public class DeclineInvitationEvent {
    public String errorMessage;

    public DeclineInvitationEvent() {

    }

    public DeclineInvitationEvent(String err) {
        errorMessage = err;
    }
}
