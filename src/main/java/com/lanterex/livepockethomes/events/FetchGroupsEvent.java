/*
 * Errors are set after construction through setErrors, and until then getErrors returns null. It
 * does not extend BaseEvent.
 */
package com.lanterex.livepockethomes.events;

import java.util.List;

public class FetchGroupsEvent {
    public FetchGroupsEvent() {
    }

    private List<String> mErrors;
    public void setErrors(List<String> errors) {
        mErrors = errors;
    }
    public List<String> getErrors() {
        return mErrors;
    }
}
