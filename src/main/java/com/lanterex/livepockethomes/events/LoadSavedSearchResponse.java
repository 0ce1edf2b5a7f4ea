/*
 * Holds a saved search with its notify flag text. getNotifySavedSearch turns the text into a
 * boolean, and getSearchQuery copies it into the request it returns.
 */
package com.lanterex.livepockethomes.events;

import com.lanterex.livepockethomes.api.requests.SearchRequest;

import java.util.List;

public class LoadSavedSearchResponse {

    public class Result {
        public SearchRequest Search;
    }

    private String notify_saved_search;
    private Result result;
    private List<String> mErrors;

    public List<String> getErrors() {
        return mErrors;
    }

    public boolean getNotifySavedSearch() {
        // Throws a NullPointerException if the flag is null. Any text other than a
        // case-insensitive "Yes", such as "no" or "", gives false.
        if (notify_saved_search.equalsIgnoreCase("Yes")) {
            return true;
        } else {
            return false;
        }
    }

    public SearchRequest getSearchQuery() {
        // Writes the flag into the request on each call. It needs result and Search to be
        // non-null.
        result.Search.setNotifySavedSearch(notify_saved_search);
        return result.Search;
    }

    public void setMErrors(List<String> errors) {
        mErrors = errors;
    }
}
