package com.lanterex.livepockethomes.events;

import com.lanterex.livepockethomes.model.HomeWrapper;

public class ShowHomeEvent {
    /**
     * Every field is public; the ones a sender leaves unset stay null.
     */
    public String homeId;
    public String groupId;
    public HomeWrapper homeWrapper;

    // This is only to be set to true if received from notification
    public boolean fromNotification = false;

    public String mlsNumber;
}
