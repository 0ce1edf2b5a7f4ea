/*
 * Carries a created group together with the error list handed to BaseEvent.
 */
package com.lanterex.livepockethomes.events;

import com.lanterex.livepockethomes.model.Group;

import java.util.List;

public class CreateGroupEvent extends BaseEvent {
    public Group group;

    public CreateGroupEvent(List<String> errors, Group group) {
        super(errors);
        this.group = group;
    }

    /**
     * Returns the same inherited field as the base getter, so the override changes nothing.
     */
    @Override
    public List<String> getErrors() {
        return mErrors;
    }
}
