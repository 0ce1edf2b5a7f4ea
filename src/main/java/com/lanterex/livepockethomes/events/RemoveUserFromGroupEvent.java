/*
 * Carries the error message, if any, from removing a user from a group.
 */
package com.lanterex.livepockethomes.events;

public class RemoveUserFromGroupEvent {
    public String errorMessage;

    public RemoveUserFromGroupEvent(String errMessage) {
        errorMessage = errMessage;
    }
}
