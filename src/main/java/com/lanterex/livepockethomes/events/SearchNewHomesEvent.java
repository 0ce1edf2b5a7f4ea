/*
 * Carries the errors, the homes and the total count for a new-homes search. It has the same shape
 * as SearchEvent but is a separate type.
 */
package com.lanterex.livepockethomes.events;

import com.lanterex.livepockethomes.model.HomeWrapper;

import java.util.List;

public class SearchNewHomesEvent {
    private List<String> mErrors;
    private List<HomeWrapper> mHomes;
    private int mNumberOfResults;

    /**
     * Stores the references as given, with no copying, so later changes to the list show here. The
     * count is independent of the list's size.
     */
    public SearchNewHomesEvent(List<String> errors, List<HomeWrapper> homes, int numberOfResults) {
        mErrors = errors;
        mHomes = homes;
        mNumberOfResults = numberOfResults;
    }

    public List<String> getErrors() {
        return mErrors;
    }

    public List<HomeWrapper> getHomes() {
        return mHomes;
    }

    public int getNumberOfResults() {
        return mNumberOfResults;
    }
}
