package com.lanterex.livepockethomes.model.likedHomes;

import java.util.Date;

/**
 * One user's comment on a home in a group. Field names are the JSON keys; User is read directly.
 */
public class Comment {

    private String id;

    private String user_id;

    private String home_id;

    private String group_id;

    private String comment;

    private String created;

    private String modified;

    public com.lanterex.livepockethomes.model.likedHomes.User User;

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

    public String getComment() {
        return comment;
    }

    public Date getCreatedDateTime() {
        return Rating.parseDateTime(created);
    }

    public Date getModifiedDateTime() {
        return Rating.parseDateTime(modified);
    }
}
