/*
 * Parses User objects with Gson and checks the views derived from their raw fields: groups split
 * by archive flag, the current group's name looked up by id, the invitations list and its setter,
 * yes/no notification strings read as booleans, and the realtor check on type. The GROUPS fragment
 * holds one active group, one archived group and one group with no archive flag.
 */
package com.lanterex.livepockethomes.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** A user's group lists, current group name, invitations, notification flags and type. */
public class UserTest {
    /**
     * The third group has no is_archived, and the tests expect it to count as active.
     */
    private static final String GROUPS = "\"groups\":[{\"id\":\"a1\",\"name\":\"Active\",\"is_archived\":\"0\"},"
            + "{\"id\":\"b2\",\"name\":\"Old\",\"is_archived\":\"1\"},{\"id\":\"c3\",\"name\":\"Other\"}]";

    private static User user(String json) {
        return new Gson().fromJson(json, User.class);
    }

    /**
     * Maps groups to their names so the order of a whole list can be checked in one assertion.
     */
    private static List<String> names(List<Group> groups) {
        List<String> names = new ArrayList<String>();
        for (Group group : groups) {
            names.add(group.name);
        }
        return names;
    }

    @Test
    public void groupsSplitIntoActiveAndArchived() {
        User user = user("{" + GROUPS + "}");
        // Source order is kept within each list, and the group with no flag lands among the active
        // ones.
        assertEquals(List.of("Active", "Other"), names(user.getGroups()));
        assertEquals(List.of("Old"), names(user.getArchivedGroups()));
        User none = user("{}");
        // With no groups field, both getters give empty lists rather than null.
        assertTrue(none.getGroups().isEmpty() && none.getArchivedGroups().isEmpty());
    }

    @Test
    public void currentGroupNameMatchesTheIdIgnoringCase() {
        // The lookup also searches archived groups: B2 matches the archived b2 group despite the
        // case difference.
        assertEquals("Old", user("{\"current_group_id\":\"B2\"," + GROUPS + "}").getCurrentGroupName());
        // An id no group has, such as -1, gives null, and so does a user with no groups at all.
        assertNull(user("{\"current_group_id\":\"-1\"," + GROUPS + "}").getCurrentGroupName());
        assertNull(user("{\"current_group_id\":\"a1\"}").getCurrentGroupName());
    }

    @Test
    public void invitationsDefaultToEmptyAndNullKeepsThem() {
        User user = user("{}");
        assertTrue(user.getInvitations().isEmpty());
        List<Invitation> invitations = Collections.singletonList(new Invitation());
        user.setInvitations(invitations);
        // Setting null leaves the earlier list in place, and the very same instance comes back.
        user.setInvitations(null);
        assertSame(invitations, user.getInvitations());
    }

    @Test
    public void notificationFlagsAreYesInAnyCase() {
        // Only the word yes, in any case, sets a flag. "No" and "true" both read as false.
        User user = user("{\"notify_comments\":\"Yes\",\"notify_saved_search\":\"yes\","
                + "\"push_notify_comments\":\"No\",\"push_notify_saved_search\":\"true\"}");
        assertTrue(user.shouldNotifyOnComments());
        assertTrue(user.shouldNotifyOnSavedSearches());
        assertFalse(user.shouldPushNotifyOnComments());
        assertFalse(user.shouldPushNotifyOnSavedSearches());
    }

    @Test
    public void onlyRluInAnyCaseIsARealtor() {
        // Type RLU in either case makes a realtor; HB does not.
        assertTrue(user("{\"type\":\"RLU\"}").isRealtor());
        assertTrue(user("{\"type\":\"rlu\"}").isRealtor());
        assertFalse(user("{\"type\":\"HB\"}").isRealtor());
    }
}
