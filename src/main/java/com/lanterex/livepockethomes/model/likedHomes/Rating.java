package com.lanterex.livepockethomes.model.likedHomes;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One user's rating of a home in a group: "1000" liked, "0" rejected. Field names are the JSON
 * keys.
 */
public class Rating {

    private String id;

    private String user_id;

    private String home_id;

    private String group_id;

    private String rating;

    private String created;

    private String modified;

    private com.lanterex.livepockethomes.model.likedHomes.User User;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getHome_id() {
        return home_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getRating() {
        return rating;
    }

    public com.lanterex.livepockethomes.model.likedHomes.User getUser() {
        return User;
    }

    public Date getCreatedDateTime() {
        return parseDateTime(created);
    }

    public Date getModifiedDateTime() {
        return parseDateTime(modified);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's time zone; null or other text gives null.
     */
    static Date parseDateTime(String dateTime) {
        if (dateTime == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime);
        } catch (ParseException e) {
            Log.d("Rating", "Unreadable date " + dateTime);
            return null;
        }
    }
}
