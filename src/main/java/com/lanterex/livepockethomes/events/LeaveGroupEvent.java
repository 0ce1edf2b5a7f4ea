/*
 * Carries the error message, if any, from leaving a group.
 */
package com.lanterex.livepockethomes.events;

public class LeaveGroupEvent {
    public String errorMessage;

    public LeaveGroupEvent(String errMessage) {
        errorMessage = errMessage;
    }
}
