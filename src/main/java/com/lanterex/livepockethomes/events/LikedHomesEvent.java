/*
 * Holds either a liked-homes response or an error message, and each constructor sets one and
 * leaves the other null. Neither constructor passes a list to BaseEvent, so the inherited errors
 * start null.
 */
package com.lanterex.livepockethomes.events;

import com.lanterex.livepockethomes.api.responses.LikedHomesResponse;

public class LikedHomesEvent extends BaseEvent {
    public String errorMessage = null;

    private LikedHomesResponse likedHomesResponse;

    public LikedHomesEvent(LikedHomesResponse likedHomesResponse) {
        // Success

        this.likedHomesResponse = likedHomesResponse;
    }

    public LikedHomesEvent(String errMessage) {
        // Failure

        errorMessage = errMessage;
    }

    public LikedHomesResponse getLikedHomesResponse() {
        return likedHomesResponse;
    }

    /**
     * Replaces the response after construction and leaves errorMessage unchanged.
     */
    public void setLikedHomesResponse(LikedHomesResponse likedHomesResponse) {
        this.likedHomesResponse = likedHomesResponse;
    }
}
