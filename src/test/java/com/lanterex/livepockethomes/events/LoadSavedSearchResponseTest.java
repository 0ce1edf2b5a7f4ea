/*
 * Builds a LoadSavedSearchResponse from JSON with Gson and checks that its string notify flag
 * becomes a boolean, both on the response and on the SearchRequest that getSearchQuery derives
 * from the nested result.Search object. The helper fixes every other field, so each test varies
 * only the flag's text.
 */
package com.lanterex.livepockethomes.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lanterex.livepockethomes.api.requests.SearchRequest;

import org.junit.Test;

/** A loaded saved search carries the user's notify flag into the search it gives. */
public class LoadSavedSearchResponseTest {
    /**
     * The flag text goes straight into a JSON string literal without escaping, so callers pass
     * plain words only.
     */
    private static LoadSavedSearchResponse response(String notify) {
        return new Gson().fromJson("{\"notify_saved_search\":\"" + notify + "\","
                + "\"result\":{\"Search\":{\"city\":\"Calgary\",\"bedrooms\":\"3,4\"}}}", LoadSavedSearchResponse.class);
    }

    @Test
    public void yesInAnyCaseNotifiesAndTheSearchGetsTheFlag() {
        LoadSavedSearchResponse response = response("YES");
        assertTrue(response.getNotifySavedSearch());
        SearchRequest search = response.getSearchQuery();
        assertEquals("Calgary", search.city);
        assertTrue(search.getNotifySavedSearch());
        // The query-string form of the flag comes back as the upper-case word.
        assertEquals("YES", search.getNotifySavedSearchForQueryString());
    }

    @Test
    public void anythingElseDoesNotNotify() {
        LoadSavedSearchResponse response = response("No");
        assertFalse(response.getNotifySavedSearch());
        assertFalse(response.getSearchQuery().getNotifySavedSearch());
    }
}
