/*
 * Carries errors, a matched-home count and the matched ids, set once in the constructor. It has
 * the same shape as NewHomesCountAndIDsEvent but is a separate type.
 */
package com.lanterex.livepockethomes.events;

import java.util.List;

public class SearchMatchedHomesCountAndIDsEvent {
    private List<String> mErrors;
    private int mHomeCount;
    private List<String> mMatchedHomeIDs;

    /**
     * Stores the count apart from the id list, so the count need not equal the list's size. It
     * keeps the references as given.
     */
    public SearchMatchedHomesCountAndIDsEvent(List<String> errors, int homeCount, List<String> matchedHomeIDs) {
        mErrors = errors;
        mMatchedHomeIDs = matchedHomeIDs;
        mHomeCount = homeCount;
    }

    public List<String> getErrors() {
        return mErrors;
    }

    public List<String> getHomesIDs() {
        return mMatchedHomeIDs;
    }

    public int getMatchedHomeCount() {
        return mHomeCount;
    }
}
