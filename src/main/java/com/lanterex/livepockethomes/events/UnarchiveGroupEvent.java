/*
 * Carries the error message, if any, from unarchiving a group.
 */
package com.lanterex.livepockethomes.events;

public class UnarchiveGroupEvent {
    public String errorMessage;

    public UnarchiveGroupEvent(String errMessage) {
        errorMessage = errMessage;
    }
}
