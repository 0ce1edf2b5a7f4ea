/*
 * The no-argument constructor leaves errorMessage null, and the other constructor sets it to the
 * given text.
 */
package com.lanterex.livepockethomes.events;

public class ReloadInvitationsEvent {
    public ReloadInvitationsEvent() {

    }

    public ReloadInvitationsEvent(String err) {
        errorMessage = err;
    }

    public String errorMessage;
}
