/*
 * Passes its errors to BaseEvent. Its getErrors override returns that same field unchanged.
 */
package com.lanterex.livepockethomes.events;

import java.util.List;

public class ResetPasswordEvent extends BaseEvent {
    public ResetPasswordEvent(List<String> errors) {
        super(errors);
    }

    @Override
    public List<String> getErrors() {
        return mErrors;
    }
}
