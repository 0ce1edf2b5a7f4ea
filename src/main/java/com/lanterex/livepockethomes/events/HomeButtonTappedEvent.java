/*
 * Holds a title, a group and a group id. It has no constructor, so callers fill these fields
 * directly.
 */
package com.lanterex.livepockethomes.events;

import com.lanterex.livepockethomes.model.Group;

public class HomeButtonTappedEvent {
    public String title;
    public Group group;
    public String groupId;
}
