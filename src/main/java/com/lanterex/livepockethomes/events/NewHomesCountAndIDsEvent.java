/*
 * Carries errors, a matched-home count and the matched ids, all set once in the constructor. The
 * count is stored apart from the list, so it need not equal the list's size.
 */
package com.lanterex.livepockethomes.events;

import java.util.List;

public class NewHomesCountAndIDsEvent {
    private List<String> mErrors;
    private int mHomeCount;
    private List<String> mMatchedHomeIDs;

    public NewHomesCountAndIDsEvent(List<String> errors, int homeCount, List<String> matchedHomeIDs) {
        mErrors = errors;
        mMatchedHomeIDs = matchedHomeIDs;
        mHomeCount = homeCount;
    }

    public List<String> getErrors() {
        return mErrors;
    }

    /**
     * Returns the list that was passed in, so any change to it shows in this event.
     */
    public List<String> getHomesIDs() {
        return mMatchedHomeIDs;
    }

    public int getMatchedHomeCount() {
        return mHomeCount;
    }

}
