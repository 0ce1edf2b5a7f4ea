/*
 * Carries the error message, if any, from archiving a group.
 */
package com.lanterex.livepockethomes.events;

public class ArchiveGroupEvent {
    public String errorMessage;

    public ArchiveGroupEvent(String errMessage) {
        errorMessage = errMessage;
    }
}
