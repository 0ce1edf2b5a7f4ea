/*
 * Checks how SearchRequest, filled from JSON by Gson, turns its string filters into query values
 * and display text. The plain Application in the config keeps the app's own Application class out
 * of these tests.
 */
package com.lanterex.livepockethomes.api.requests;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Query and display strings of the search filters (the formatting logs through android.util.Log). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchRequestTest {
    private static SearchRequest request(String json) {
        return new Gson().fromJson(json, SearchRequest.class);
    }

    @Test
    public void nPlusCountsExpandUpToNine() {
        SearchRequest search = request("{\"bedrooms\":\"3+\",\"bathrooms\":\"8+\"}");
        // '3+' expands to every count from 3 through 9, and '8+' to 8 and 9.
        assertEquals("3,4,5,6,7,8,9", search.getBedroomsForQueryString());
        assertEquals("8,9", search.getBathroomsForQueryString());
    }

    @Test
    public void plainCountsPassAndEmptyOrMissingGiveNothing() {
        SearchRequest search = request("{\"bedrooms\":\"2\",\"bathrooms\":\"\"}");
        assertEquals("2", search.getBedroomsForQueryString());
        // An empty value and a missing one both give the empty string.
        assertEquals("", search.getBathroomsForQueryString());
        assertEquals("", request("{}").getBedroomsForQueryString());
    }

    @Test
    public void communitiesAreJoinedOnceSplit() {
        SearchRequest search = request("{\"community\":\"Tuscany,Mission\"}");
        // The joined string stays empty until getCommunities has split the raw value once; a
        // second call returns the same list.
        assertEquals("", search.getCommunitiesAsString());
        assertEquals(asList("Tuscany", "Mission"), search.getCommunities());
        assertEquals("Tuscany,Mission", search.getCommunitiesAsString());
        assertEquals(asList("Tuscany", "Mission"), search.getCommunities());
    }

    @Test
    public void countListsDisplayAsTheirMinimumPlus() {
        SearchRequest search = request("{\"bedrooms\":\"3,4,5\",\"bathrooms\":\"2\"}");
        // A list shows as its lowest count plus '+', a single count as itself, and a missing value
        // as 'Any'.
        assertEquals("3+", search.getBedroomsDisplayText());
        assertEquals("2", search.getBathroomsDisplayText());
        assertEquals("Any", request("{}").getBedroomsDisplayText());
    }

    @Test
    public void pricesAndSizesAreGroupedAndMissingOnesShowAny() {
        SearchRequest search = request("{\"min_price\":\"250000\",\"max_sqft\":\"1500000\",\"type\":\"Condo\"}");
        assertEquals("250,000", search.getMinPriceForDisplay());
        assertEquals("Any", search.getMaxPriceForDisplay());
        // Sizes are grouped like prices, but a missing size gives null where a missing price gives
        // 'Any'.
        assertEquals("1,500,000", search.getMaxSqFootage());
        assertNull(request("{}").getMaxSqFootage());
        assertEquals("Condo", search.getHomeTypeForDisplay());
        assertEquals("Any", request("{}").getHomeTypeForDisplay());
    }
}
