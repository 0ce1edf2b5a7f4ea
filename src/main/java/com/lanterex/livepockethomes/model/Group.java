/*
 * Models a home-search group whose counts arrive as strings and are read back as ints. Each
 * has-check is true only when the parsed value is above zero. Each getter reads a missing count as
 * 0, and the setters store the decimal text, so 5 becomes "5".
 */
package com.lanterex.livepockethomes.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Group {

    public String id;
    public String name;

    public boolean hasNewHomesCount() {
        return (newHomesCount != null && Integer.parseInt(newHomesCount) > 0);
    }

    public int getNewHomesCount() {
        return newHomesCount == null ? 0 : Integer.parseInt(newHomesCount);
    }

    public void setNewHomesCount(int newCount) {
        this.newHomesCount = "" + newCount;
    }

    public boolean hasLikedHomesCount() {
        return (likedHomesCount != null && Integer.parseInt(likedHomesCount) > 0);
    }

    public int getLikedHomesCount() {
        return likedHomesCount == null ? 0 : Integer.parseInt(likedHomesCount);
    }

    public void setLikedHomesCount(int newCount) {
        this.likedHomesCount = "" + newCount;
    }

    public boolean hasSearchCount() {
        return (searchCount != null && Integer.parseInt(searchCount) > 0);
    }

    public int getSearchCount() {
        return searchCount == null ? 0 : Integer.parseInt(searchCount);
    }

    @SerializedName("new_homes_count")
    private String newHomesCount;

    /**
     * The liked-homes count is read from the activity_feed_count key.
     */
    @SerializedName("activity_feed_count")
    private String likedHomesCount;

    @SerializedName("search_count")
    private String searchCount;

    @SerializedName("search_id")
    public String searchId;

    public List<User> users;

    public boolean isArchived() {
        // Only the text 1 means archived. Null or any other value reads as active.
        return is_archived != null && is_archived.equalsIgnoreCase("1");
    }
    private String is_archived;

}
