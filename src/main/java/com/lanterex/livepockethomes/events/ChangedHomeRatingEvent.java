/*
 * Holds either a rejected flag or an error. The boolean constructor leaves the error null, and the
 * string constructor leaves the flag false.
 */
package com.lanterex.livepockethomes.events;

public class ChangedHomeRatingEvent {
    private boolean mIsRejected;
    private String mError;

    public ChangedHomeRatingEvent(boolean isRejected) {
        mIsRejected = isRejected;
    }

    public ChangedHomeRatingEvent(String error) {
        mError = error;
    }

    public boolean getIsRejected() {
        return mIsRejected;
    }

    public String getError() {
        return mError;
    }
}
