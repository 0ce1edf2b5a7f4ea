/*
 * Carries the error message, if any, from updating a user.
 */
package com.lanterex.livepockethomes.events;

public class UpdatedUserEvent {
    public String errorMessage;

    public UpdatedUserEvent(String errMessage) {
        errorMessage = errMessage;
    }
}
