/*
 * Exercises the APIClient's homes, saved-search, rating and comment calls against the seeded
 * server, with each test logged in through the same buyer account. Requests go through answer,
 * which clears recorded events, fires the call and waits for an event of the expected type, so an
 * older answer cannot satisfy it. The expected ids and counts hold because the server returns to
 * its seed before every test.
 */
package com.lanterex.livepockethomes.api;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lanterex.livepockethomes.AppTestCase;
import com.lanterex.livepockethomes.api.requests.SearchHomeByIDRequest;
import com.lanterex.livepockethomes.api.requests.SearchRequest;
import com.lanterex.livepockethomes.api.responses.ListingDetailsResponse;
import com.lanterex.livepockethomes.api.responses.SearchOptionsResponse;
import com.lanterex.livepockethomes.events.FetchedUserEvent;
import com.lanterex.livepockethomes.events.LikedHomesEvent;
import com.lanterex.livepockethomes.events.LoadSavedSearchResponse;
import com.lanterex.livepockethomes.events.NewHomesCountAndIDsEvent;
import com.lanterex.livepockethomes.events.SearchEvent;
import com.lanterex.livepockethomes.events.SearchMatchedHomesCountAndIDsEvent;
import com.lanterex.livepockethomes.events.SearchNewHomesEvent;
import com.lanterex.livepockethomes.model.ActivityStreamRecord;
import com.lanterex.livepockethomes.model.HomeWrapper;
import com.lanterex.livepockethomes.model.likedHomes.Notifications;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Homes, saved searches, ratings and comments, through the app's APIClient. */
public class APIClientHomesTest extends AppTestCase {
    private APIClient bob() { return loggedInAs("bob@buyer.example", "buyer123"); }

    private static List<String> ids(List<HomeWrapper> homes) {
        // Keeps the order of the homes, so the assertions below check order as well as membership.
        List<String> ids = new ArrayList<String>();
        for (HomeWrapper home : homes) {
            ids.add(home.home.getId());
        }
        return ids;
    }

    private <T> T answer(Class<T> type, Runnable call) {
        // Clearing first is what keeps an earlier event of the same type from answering this call.
        events.clear();
        call.run();
        return awaitEvent(type);
    }

    private static SearchRequest calgary(String json) {
        SearchRequest search = new Gson().fromJson(json, SearchRequest.class);
        // Called for its effect: the joined communities string stays empty until getCommunities
        // has split the raw value once, as SearchRequestTest shows.
        search.getCommunities();
        search.city = "Calgary";
        // Every search built here is for the same city with three or more bedrooms.
        search.bedrooms = "3+";
        return search;
    }

    @Test
    public void searchGivesTheMatchingHomesTenAPage() {
        APIClient api = bob();
        SearchRequest search = calgary("{}");
        search.maxPrice = "850000";
        // Eleven homes match, so page 1 holds the first ten in id order and page 2 only the
        // eleventh, with the total the same on both pages.
        SearchEvent first = answer(SearchEvent.class, () -> api.search(search, "1", 1, false));
        assertEquals(11, first.getNumberOfResults());
        assertEquals(asList("2", "3", "4", "9", "10", "11", "12", "13", "14", "16"), ids(first.getHomes()));
        SearchEvent second = answer(SearchEvent.class, () -> api.search(search, "1", 2, false));
        assertEquals(11, second.getNumberOfResults());
        assertEquals(asList("17"), ids(second.getHomes()));
    }

    @Test
    public void matchingIdsAndHomesByIdsAgree() {
        APIClient api = bob();
        SearchRequest search = calgary("{\"community\":\"Tuscany,Mission\"}");
        SearchMatchedHomesCountAndIDsEvent matched = answer(SearchMatchedHomesCountAndIDsEvent.class,
                () -> api.searchMatchedHomeCountAndIDs(search, "1"));
        // The seven ids from the count call are sent back to searchHomesByIDs, which must return
        // the same homes in the same order.
        assertEquals(asList("2", "3", "4", "11", "12", "13", "16"), matched.getHomesIDs());
        assertEquals(7, matched.getMatchedHomeCount());
        SearchEvent found = answer(SearchEvent.class,
                () -> api.searchHomesByIDs(new SearchHomeByIDRequest(matched.getHomesIDs()), "1"));
        assertEquals(matched.getHomesIDs(), ids(found.getHomes()));
        assertEquals(7, found.getNumberOfResults());
    }

    @Test
    public void searchOptionsListTheListingsTypesAndCommunities() {
        APIClient api = bob();
        // A method reference serves as the Runnable; both lists come back in alphabetical order.
        SearchOptionsResponse options = answer(SearchOptionsResponse.class, api::getSearchOptions);
        assertEquals(asList("Condo", "Detached", "Townhouse"), options.types);
        assertEquals(asList("Beltline", "Evanston", "Garneau", "Mission", "Tuscany", "Varsity", "Windermere"),
                options.communities);
    }

    @Test
    public void newHomesAreTheSavedSearchesUnratedMatches() {
        APIClient api = bob();
        List<String> unrated = asList("4", "9", "10", "11", "12", "13", "14", "15", "16", "17");
        NewHomesCountAndIDsEvent count = answer(NewHomesCountAndIDsEvent.class, () -> api.searchNewHomesCountAndIDs("1"));
        assertNull(count.getErrors());
        assertEquals(10, count.getMatchedHomeCount());
        // The count call and page 1 of searchNewHomes must agree on the same ten ids in the same
        // order.
        assertEquals(unrated, count.getHomesIDs());
        SearchNewHomesEvent homes = answer(SearchNewHomesEvent.class, () -> api.searchNewHomes("1", 1));
        assertEquals(10, homes.getNumberOfResults());
        assertEquals(unrated, ids(homes.getHomes()));
    }

    @Test
    public void listingDetailsCarryTheGroupsRatingsAndComments() {
        APIClient api = bob();
        // Fetched by listing id and group id; the wrapper carries one rating but three activity
        // records, the first of them a comment.
        HomeWrapper home = answer(ListingDetailsResponse.class, () -> api.getListingDetails("C4000003", "1")).wrapper;
        assertEquals("84 Tuscany Ridge Heights NW", home.home.getAddress());
        assertTrue(home.isStarredByUserWithId("2"));
        assertEquals(1, home.ratings.size());
        assertEquals("Booked a showing for Saturday at 2pm.", home.getAllActivity().get(0).comment);
        assertEquals(3, home.getAllActivity().size());
    }

    @Test
    public void savedSearchLoadsBackWithTheSameFilters() {
        APIClient api = bob();
        SearchRequest saved = calgary("{\"community\":\"Tuscany,Mission\"}");
        saved.minPrice = "400000";
        saved.maxPrice = "800000";
        saved.bathrooms = "2+";
        saved.homeType = "Detached";
        // The test waits on the server's stored search for group 1 rather than on an event,
        // reading it while holding the server's lock.
        api.saveSearchQueryForGroupId(saved, "1");
        waitFor(() -> {
            synchronized (server) {
                return "400000".equals(server.searches.get("1").min_price);
            }
        });
        SearchRequest loaded = answer(LoadSavedSearchResponse.class, () -> api.loadSearchQueryForGroupId("1")).getSearchQuery();
        assertEquals("Calgary", loaded.city);
        assertEquals(asList("Tuscany", "Mission"), loaded.getCommunities());
        // Prices come back grouped in thousands, and the '3+' bedrooms text survives the round
        // trip.
        assertEquals("400,000", loaded.getMinPriceForDisplay());
        assertEquals("800,000", loaded.getMaxPriceForDisplay());
        assertEquals("3+", loaded.getBedroomsDisplayText());
        assertEquals("2+", loaded.getBathroomsDisplayText());
        assertEquals("Detached", loaded.homeType);
        // True although this test never sets the flag on the saved search.
        assertTrue(loaded.getNotifySavedSearch());

        saved.city = "Red Deer";
        // Saving again to the same group replaces the stored search; the wait passes only once the
        // city has changed.
        api.saveSearchQueryForGroupId(saved, "1");
        waitFor(() -> {
            synchronized (server) {
                return "Red Deer".equals(server.searches.get("1").city);
            }
        });
    }

    @Test
    public void ratingsAndCommentsShowInDetailsAndActivity() {
        APIClient api = bob();
        // Each call waits for its own ListingDetailsResponse, so the three actions reach the
        // server in this order.
        answer(ListingDetailsResponse.class, () -> api.recommendHome("1", "C4000004"));
        answer(ListingDetailsResponse.class, () -> api.rejectHome("1", "C4000009"));
        answer(ListingDetailsResponse.class, () -> api.addCommentOnHome("1", "C4000004", "Nice close."));

        HomeWrapper home = answer(ListingDetailsResponse.class, () -> api.getListingDetails("C4000004", "1")).wrapper;
        assertTrue(home.isStarredByUserWithId("2"));
        assertEquals("Nice close.", home.comments.get(0).getComment());

        List<HomeWrapper> feed = answer(LikedHomesEvent.class, () -> api.getActivity("1", 1))
                .getLikedHomesResponse().activities;
        // Home 4, recommended and then commented on last, comes before home 9, rejected in
        // between; homes 2, 3 and 5 follow.
        assertEquals(asList("4", "9", "2", "3", "5"), ids(feed));
        assertTrue(feed.get(1).isRejectedByUserWithId("2"));
        List<Notifications> latest = feed.get(0).notifications;
        // Within home 4, the later comment comes before a rating whose value is the string 1000.
        assertEquals(ActivityStreamRecord.ActivityStreamRecordType.Comment, latest.get(0).activityStreamRecord.recordType);
        assertEquals("1000", latest.get(1).activityStreamRecord.ratingValue);
        for (HomeWrapper each : feed) {
            for (Notifications notification : each.notifications) {
                assertNotNull(notification.activityStreamRecord);
            }
        }
    }

    @Test
    public void acknowledgingActivityResetsTheGroupsCount() {
        APIClient api = bob();
        assertEquals(5, api.currentUser.getGroups().get(0).getLikedHomesCount());
        // Cleared so that only a FetchedUserEvent posted after the acknowledgement ends the wait
        // below.
        events.clear();
        api.acknowledgeViewedActivity("1");
        awaitEvent(FetchedUserEvent.class);
        // Both the server's count for the group and the client's cached counts on currentUser must
        // drop to zero.
        synchronized (server) {
            assertEquals(0, server.group("1").activity_count);
        }
        assertEquals(0, api.currentUser.getGroups().get(0).getLikedHomesCount());
        assertEquals(0, api.currentUser.likedHomesCount);
    }
}
