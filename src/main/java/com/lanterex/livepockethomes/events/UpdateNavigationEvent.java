/*
 * Has no state, so an instance carries nothing beyond its type.
 */
package com.lanterex.livepockethomes.events;

public class UpdateNavigationEvent {

    public UpdateNavigationEvent() {

    }
}
