/*
 * Groups the records that can make up one notification entry: the acting user, a comment, a
 * rating, a friend, the old-package Notification and an activity stream record, each null until
 * set.
 */
package com.lanterex.livepockethomes.model.likedHomes;

import com.lanterex.livepockethomes.model.ActivityStreamRecord;
import com.lanterex.livepockethomes.old.Notification;

public class Notifications {

    private com.lanterex.livepockethomes.model.likedHomes.User User;

    private Comment Comment;



    private Rating Rating;

    /**
     * Public and without accessors, unlike the other fields, so callers read and write it
     * directly.
     */
    public ActivityStreamRecord activityStreamRecord;

    private Friend Friend;

    private Notification Notification;

    public com.lanterex.livepockethomes.model.likedHomes.User getUser ()
    {
        return User;
    }

    public void setUser (com.lanterex.livepockethomes.model.likedHomes.User User)
    {
        this.User = User;
    }

    public Rating getRating ()
    {
        return Rating;
    }

    public void setRating (Rating Rating)
    {
        this.Rating = Rating;
    }

    public Comment getComment() {
        return Comment;
    }

    public void setComment(Comment comment) {
        // The parameter name is lowercase, so the bare name Comment here refers to the field.
        Comment = comment;
    }

    public Friend getFriend ()
    {
        return Friend;
    }

    public void setFriend (Friend Friend)
    {
        this.Friend = Friend;
    }

    public Notification getNotification ()
    {
        return Notification;
    }

    public void setNotification (Notification Notification)
    {
        this.Notification = Notification;
    }

}
