/*
 * Wraps one home with its photos, ratings, comments and notifications, read from capitalized keys.
 * When a top-level list is absent, the rating, comment and photo readers fall back to the lists
 * held by the home itself, so home must then be non-null. Ratings drive the starred and rejected
 * checks, and ratings and comments together feed the activity stream. Equality and hashing rest on
 * the home id alone.
 */
package com.lanterex.livepockethomes.model;

import com.google.gson.annotations.SerializedName;
import com.lanterex.livepockethomes.model.likedHomes.Comment;
import com.lanterex.livepockethomes.model.likedHomes.Home;
import com.lanterex.livepockethomes.model.likedHomes.Notifications;
import com.lanterex.livepockethomes.model.likedHomes.Photo;
import com.lanterex.livepockethomes.model.likedHomes.Rating;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeWrapper {

    @SerializedName("Home")
    public Home home;

    @SerializedName("Photo")
    public List<Photo> photos;

    @SerializedName("Rating")
    public List<Rating> ratings;

    @SerializedName("Comment")
    public List<Comment> comments;

    @SerializedName("Notifications")
    public List<Notifications> notifications;

    /**
     * Scans every rating without stopping early, so the result is true if any rating by this user,
     * matched without case, has the value 1000. A user with ratings 0 and 1000 counts as both
     * starred and rejected.
     */
    public boolean isStarredByUserWithId(String userId) {
        boolean recommendsIt = false;

        List<Rating> allRatings = ratings;

        if(ratings==null) {
            allRatings = home.getRatings();
        }
        // When neither list is present there are no ratings, so the result is false rather than an
        // exception.
        if(allRatings==null) {
            allRatings = Collections.emptyList();
        }

        for (Rating rating : allRatings) {
            if (rating.getUser_id().equalsIgnoreCase(userId)) {
                if(rating.getRating().equalsIgnoreCase("1000")) {
                    recommendsIt = true;
                }
            }
        }

        return recommendsIt;
    }

    /**
     * Same lookup as the starred check, but it matches the value 0.
     */
    public boolean isRejectedByUserWithId(String userId) {
        boolean rejectsIt = false;

        List<Rating> allRatings = ratings;

        if(ratings==null) {
            allRatings = home.getRatings();
        }
        if(allRatings==null) {
            allRatings = Collections.emptyList();
        }

        for (Rating rating : allRatings) {
            if (rating.getUser_id().equalsIgnoreCase(userId)) {
                if(rating.getRating().equalsIgnoreCase("0")) {
                    rejectsIt = true;
                }
            }
        }

        return rejectsIt;
    }

    public List<ActivityStreamRecord> getAllActivity() {
        List<ActivityStreamRecord> allActivityRecords;

        List<Rating> allRatings = ratings;
        if(ratings==null) {
            allRatings = home.getRatings();
        }

        List<Comment> allComments = comments;
        if(comments==null) {
            allComments = home.getComment();
        }

        allActivityRecords = new ArrayList<>();

        // Entries with no author are skipped, because the record constructors read author details
        // directly.
        if(allComments != null) {
            for (Comment theComment : allComments) {
                if(theComment.User != null) {
                    ActivityStreamRecord commentRecord = new ActivityStreamRecord(theComment);
                    allActivityRecords.add(commentRecord);
                }
            }
        }
        if(allRatings != null) {
            for (Rating theRating : allRatings) {
                if (theRating.getUser() != null) {
                    ActivityStreamRecord ratingRecord = new ActivityStreamRecord(theRating);
                    allActivityRecords.add(ratingRecord);
                }
            }
        }
        // Sort to keep most recent at top of list
        Collections.sort(allActivityRecords, new Comparator<ActivityStreamRecord>() {
            @Override
            public int compare(ActivityStreamRecord o1, ActivityStreamRecord o2) {
                // Reversing the arguments puts the newest first, and each createDate must be
                // non-null. Collections.sort is stable, so at equal times comments stay ahead of
                // ratings because they were added first.
                return o2.createDate.compareTo(o1.createDate);
            }
        });
        return allActivityRecords;
    }

    /**
     * Returns the home's own photo list when the top-level one is absent, and that list may itself
     * be null.
     */
    public List<Photo> getAllPhotos() {
        List<Photo> allPhotos = photos;
        if(photos==null) {
            allPhotos = home.getPhotos();
        }
        return allPhotos;
    }

    @Override
    public String toString() {
        // Joins id, community, address and price with pipes, e.g. 12|Oaks|1 Elm St|300000.
        return String.format("%s|%s|%s|%s", home.getId(), home.getCommunity(), home.getAddress(), home.getPrice());
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (object == null || object.getClass() != getClass()) {
            result = false;
        } else {
            HomeWrapper homeWrapper = (HomeWrapper) object;
            // Two wrappers are equal when their home ids match ignoring case. No other field is
            // compared.
            if(this.home.getId().equalsIgnoreCase(homeWrapper.home.getId())) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode()
    {
        return this.home.getId().hashCode() + 21;
    }
}
