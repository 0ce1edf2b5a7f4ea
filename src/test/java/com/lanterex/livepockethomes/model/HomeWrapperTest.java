/*
 * Deserialises HomeWrapper and Home objects with Gson from hand-built JSON and checks their
 * derived views: the per-user star and reject checks, the merged activity list, equality by home
 * id and the relative modified-date label. Ratings can sit at the wrapper's top level or inside
 * its Home, and the tests pin which source wins. The two string constants supply nested User
 * objects, so activity entries carry a user and a type.
 */
package com.lanterex.livepockethomes.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lanterex.livepockethomes.model.likedHomes.Home;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** A home's ratings, activity and identity, as the app reads them from a HomeWrapper's JSON. */
public class HomeWrapperTest {
    private static final String BOB = "\"User\":{\"id\":\"2\",\"first_name\":\"Bob\",\"type\":\"HB\"}";
    private static final String RITA = "\"User\":{\"id\":\"1\",\"first_name\":\"Rita\",\"type\":\"RLU\"}";

    private static HomeWrapper wrapper(String json) {
        return new Gson().fromJson(json, HomeWrapper.class);
    }

    private static Home home(String json) {
        return new Gson().fromJson(json, Home.class);
    }

    /**
     * Builds one rating entry. The assertions show "1000" reads as starred and "0" as rejected.
     */
    private static String rating(String user, String value) {
        return "{\"user_id\":\"" + user + "\",\"rating\":\"" + value + "\"}";
    }

    @Test
    public void topLevelRatingsWinOverTheHomesOwn() {
        // The Home's own list rejects with 0, but the top-level list stars with 1000. The star
        // result shows the top-level list is the one read when both exist.
        HomeWrapper both = wrapper("{\"Home\":{\"id\":\"3\",\"Rating\":[" + rating("2", "0") + "]},"
                + "\"Rating\":[" + rating("2", "1000") + "]}");
        assertTrue(both.isStarredByUserWithId("2"));
        assertFalse(both.isRejectedByUserWithId("2"));
        // A user with no rating in the list counts as neither starred nor rejected.
        assertFalse(both.isStarredByUserWithId("1"));
    }

    @Test
    public void withoutTopLevelRatingsTheHomesOwnCount() {
        // With no top-level Rating array, the Home's own zero rating is what marks user 2 as
        // rejected.
        HomeWrapper homeOnly = wrapper("{\"Home\":{\"id\":\"3\",\"Rating\":[" + rating("2", "0") + "]}}");
        assertTrue(homeOnly.isRejectedByUserWithId("2"));
        assertFalse(homeOnly.isStarredByUserWithId("2"));
        HomeWrapper unrated = wrapper("{\"Home\":{\"id\":\"4\"}}");
        assertFalse(unrated.isStarredByUserWithId("2"));
        assertFalse(unrated.isRejectedByUserWithId("2"));
    }

    @Test
    public void allActivityIsNewestFirstWithoutUserlessEntries() {
        // Two entries lack a User (r2 and c3) and carry the newest timestamps, yet the expected
        // list omits them. Entries without a user are therefore dropped, not just sorted last.
        HomeWrapper home = wrapper("{\"Home\":{\"id\":\"3\"},"
                + "\"Rating\":[{\"id\":\"r1\",\"rating\":\"1000\",\"created\":\"2024-05-02 18:10:00\"," + BOB + "},"
                + "{\"id\":\"r2\",\"rating\":\"0\",\"created\":\"2024-05-05 09:00:00\"}],"
                + "\"Comment\":[{\"id\":\"c1\",\"comment\":\"Hi\",\"created\":\"2024-05-01 08:00:00\"," + BOB + "},"
                + "{\"id\":\"c2\",\"comment\":\"Booked\",\"created\":\"2024-05-03 10:05:00\"," + RITA + "},"
                + "{\"id\":\"c3\",\"comment\":\"Nobody\",\"created\":\"2024-05-06 10:00:00\"}]}");
        List<String> ids = new ArrayList<String>();
        for (ActivityStreamRecord record : home.getAllActivity()) {
            ids.add(record.recordId);
        }
        // The remaining entries come newest first (c2, then r1, then c1), with comments and
        // ratings mixed in one order.
        assertEquals(List.of("c2", "r1", "c1"), ids);
        // c2 comes from a user of type RLU, which maps to the Realtor user type.
        assertEquals(User.UserType.Realtor, home.getAllActivity().get(0).userType);
    }

    @Test
    public void wrappersAreEqualByHomeIdIgnoringCase() {
        // The prices differ but the ids match, so the wrappers are equal and must hash alike, as
        // hash-based collections require.
        HomeWrapper first = wrapper("{\"Home\":{\"id\":\"h7\",\"price\":\"1\"}}");
        HomeWrapper same = wrapper("{\"Home\":{\"id\":\"h7\",\"price\":\"2\"}}");
        assertEquals(first, same);
        assertEquals(first.hashCode(), same.hashCode());
        // Case alone does not split ids: h7 and H7 compare equal.
        assertEquals(first, wrapper("{\"Home\":{\"id\":\"H7\"}}"));
        assertNotEquals(first, wrapper("{\"Home\":{\"id\":\"h8\"}}"));
        // Comparing with null, or with a plain String holding the same id, yields false rather
        // than an exception.
        assertNotEquals(first, null);
        assertNotEquals(first, "h7");
    }

    @Test
    public void modifiedDateIsRelativeToNowOrEmpty() {
        // Three days and one minute back, formatted in the same pattern as the JSON timestamps.
        // The extra minute keeps the label at whole days even with some test runtime.
        String threeDaysAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - 3L * 24 * 3600 * 1000 - 60000));
        assertEquals("Last update: 3 days ago", home("{\"mls_modified\":\"" + threeDaysAgo + "\"}").getModifiedDate());
        // Only mls_modified feeds the label. A plain modified field, or an mls_modified that does
        // not parse, gives an empty string.
        assertEquals("", home("{\"modified\":\"" + threeDaysAgo + "\"}").getModifiedDate());
        assertEquals("", home("{\"mls_modified\":\"last week\"}").getModifiedDate());
    }
}
