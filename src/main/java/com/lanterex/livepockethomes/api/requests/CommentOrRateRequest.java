/*
 * Builds a request body that can carry a comment, a rating or both, under the "Comment" and
 * "Rating" keys.
 */
package com.lanterex.livepockethomes.api.requests;

import com.google.gson.annotations.SerializedName;

public class CommentOrRateRequest {

    @SerializedName("Comment")
    private CommentWrapper commentWrapper;

    @SerializedName("Rating")
    private RatingWrapper ratingWrapper;

    public CommentOrRateRequest(String groupId, String homeId, String comment, String rating) {
        // The comment block is created whenever homeId is non-null, even when comment itself is
        // null; if homeId and rating are both null, both wrappers stay null.
        if (homeId != null) {
            commentWrapper = new CommentWrapper();
            commentWrapper.group_id = groupId;
            commentWrapper.home_id = homeId;
            commentWrapper.comment = comment;
        }
        // A rating with a null homeId gives a body with only the rating block set.
        if (rating != null) {
            ratingWrapper = new RatingWrapper();
            ratingWrapper.rating = rating;
        }
    }

    private class CommentWrapper {
        public String group_id;
        public String home_id;
        public String comment;
    }

    private class RatingWrapper {
        public String rating;
    }

}
