/*
 * Base for events that carry an error list. The no-argument constructor leaves the list null, and
 * mErrors is package-visible to subclasses.
 */
package com.lanterex.livepockethomes.events;

import java.util.List;

public class BaseEvent {
    List<String> mErrors;

    public BaseEvent(List<String> errors) {
        mErrors = errors;
    }

    public List<String> getErrors() {
        return mErrors;
    }

    public BaseEvent() {
    }
}
