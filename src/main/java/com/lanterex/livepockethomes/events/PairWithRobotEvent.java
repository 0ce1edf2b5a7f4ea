/*
 * Passes its error list to BaseEvent and adds no state.
 */
package com.lanterex.livepockethomes.events;

import java.util.List;

public class PairWithRobotEvent extends BaseEvent {
    public PairWithRobotEvent(List<String> errors) {
        super(errors);
    }
}
