/*
 * Reports a login result: the error list and whether the user had been removed from a group. Both
 * are fixed in the constructor and read through getters.
 */
package com.lanterex.livepockethomes.events;

import java.util.List;

public class LoginEvent {
    private List<String> mErrors;
    private boolean mWasRemovedFromGroup;

    public LoginEvent(List<String> errors, boolean wasRemovedFromGroup) {
        mErrors = errors;
        mWasRemovedFromGroup = wasRemovedFromGroup;
    }

    public List<String> getErrors() {
        return mErrors;
    }

    public boolean getWasRemovedFromGroup() {
        return mWasRemovedFromGroup;
    }
}
