/*
 * Parses Group objects with Gson from JSON in which the counts and the archive flag are strings.
 * It checks the numeric getters, the has-count checks that pair with them, and isArchived.
 */
package com.lanterex.livepockethomes.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

/** A group's counts (strings in its JSON) and its archive flag. */
public class GroupTest {
    private static Group group(String json) {
        return new Gson().fromJson(json, Group.class);
    }

    @Test
    public void countsReadTheirStringsAndMissingOnesAreZero() {
        Group group = group("{\"new_homes_count\":\"3\",\"activity_feed_count\":\"0\",\"search_count\":\"12\"}");
        assertEquals(3, group.getNewHomesCount());
        assertTrue(group.hasNewHomesCount());
        // A count of 0 makes its has-check false, whether the field was given as "0" or left out.
        assertEquals(0, group.getLikedHomesCount());
        assertFalse(group.hasLikedHomesCount());
        assertEquals(12, group.getSearchCount());
        assertTrue(group.hasSearchCount());

        // An empty object gives 0 for every count and false for every has-check, so missing fields
        // never fail.
        Group empty = group("{}");
        assertEquals(0, empty.getNewHomesCount());
        assertEquals(0, empty.getLikedHomesCount());
        assertEquals(0, empty.getSearchCount());
        assertFalse(empty.hasNewHomesCount() || empty.hasLikedHomesCount() || empty.hasSearchCount());
    }

    @Test
    public void onlyOneMarksAGroupArchived() {
        // Only the exact string "1" archives a group. "0", other text and a missing field all read
        // as not archived.
        assertTrue(group("{\"is_archived\":\"1\"}").isArchived());
        assertFalse(group("{\"is_archived\":\"0\"}").isArchived());
        assertFalse(group("{\"is_archived\":\"yes\"}").isArchived());
        assertFalse(group("{}").isArchived());
    }
}
