/*
 * Gson target for a notification payload, whose top-level Notification, Home, Friend and Group
 * objects land in the fields below, with getDescription turning the details type into display
 * text.
 */
package com.lanterex.livepockethomes.old;

import com.google.gson.annotations.SerializedName;
import com.lanterex.livepockethomes.model.Group;
import com.lanterex.livepockethomes.model.User;
import com.lanterex.livepockethomes.model.likedHomes.Home;

public class Notification {

    public class NotificationDetails {

        public String modified;
        public String read;
        public String user_id;
        public String type;
        public String id;
        public String search_id;
        public String home_id;
        public String invitation_id;
        public String comment_id;
        public String group_id;
        public String friend_id;
        public String archived;
        public String rating_id;
        public String created;
    }

    @SerializedName("Notification")
    public NotificationDetails details;

    @SerializedName("Home")
    public Home home;

    @SerializedName("Friend")
    public User friend;

    @SerializedName("Group")
    public Group group;

    public String getDescription() {
        String description = "";

        // Matches the type ignoring case, so "friend rates home" with friend names A and B gives
        // "A B rated a home". Types other than these two return an empty string; the matching
        // branch needs details and friend to be present, and for joins group as well.
        if (details.type.equalsIgnoreCase("Friend Rates Home")) {
            description = friend.firstName + " " + friend.lastName + " rated a home";
        } else if (details.type.equalsIgnoreCase("Friend Joins Group")) {
            description = friend.firstName + " " + friend.lastName + " joined '" + group.name + "'";
        }


        return description;
    }

}
