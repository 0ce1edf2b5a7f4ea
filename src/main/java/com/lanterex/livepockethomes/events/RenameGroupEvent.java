/*
 * Carries an error message together with the group id and the new name, all set in one
 * constructor.
 */
package com.lanterex.livepockethomes.events;

public class RenameGroupEvent {
    public String errorMessage;
    public String groupId;
    public String newGroupName;

    public RenameGroupEvent(String errMessage, String groupId, String newGroupName) {
        errorMessage = errMessage;
        this.groupId = groupId;
        this.newGroupName = newGroupName;
    }
}
