/*
 * Flattens either a Rating or a Comment into one record shape, so both can sit in a single
 * activity list. Each constructor copies the id, author details, home, group and timestamps from
 * its source. The rating path fills ratingValue and leaves comment null, and the comment path does
 * the reverse. The source must carry a non-null author whose type is non-null, or construction
 * throws.
 */
package com.lanterex.livepockethomes.model;

import com.lanterex.livepockethomes.model.likedHomes.Comment;
import com.lanterex.livepockethomes.model.likedHomes.Rating;

import java.util.Date;

public class ActivityStreamRecord {
    public enum ActivityStreamRecordType {
        Rating,
        Comment
    }

    public ActivityStreamRecord(Rating theRating) {
        recordType = ActivityStreamRecordType.Rating;
        recordId = theRating.getId();
        userId = theRating.getUser_id();
        userfirstName = theRating.getUser().getFirst_name();
        userLastName = theRating.getUser().getLast_name();
        userAvatarUrl = theRating.getUser().getFullAvatarUrl();
        userEmailAddress = theRating.getUser().getEmail();
        // Only the type RLU, compared without case, marks a realtor. Any other value keeps the
        // HomeBuyer default, which the field initializer sets before this body runs.
        if(theRating.getUser().getType().equalsIgnoreCase("RLU")) {
            userType = User.UserType.Realtor;
        }
        homeId = theRating.getHome_id();
        groupId = theRating.getGroup_id();
        createDate = theRating.getCreatedDateTime();
        modifiedDate = theRating.getModifiedDateTime();
        ratingValue = theRating.getRating();
    }

    public ActivityStreamRecord(Comment theComment) {
        recordType = ActivityStreamRecordType.Comment;
        recordId = theComment.getId();
        userId = theComment.getUser_id();
        // Comments expose their author through a public field, not a getter as ratings do.
        userfirstName = theComment.User.getFirst_name();
        userLastName = theComment.User.getLast_name();
        userAvatarUrl = theComment.User.getFullAvatarUrl();
        userEmailAddress = theComment.User.getEmail();
        if(theComment.User.getType().equalsIgnoreCase("RLU")) {
            userType = User.UserType.Realtor;
        }
        homeId = theComment.getHome_id();
        groupId = theComment.getGroup_id();
        createDate = theComment.getCreatedDateTime();
        modifiedDate = theComment.getModifiedDateTime();
        comment = theComment.getComment();
    }

    public ActivityStreamRecordType recordType;
    public String recordId;
    public String userId;
    public String userfirstName;
    public String userLastName;
    public String userAvatarUrl;
    public String userEmailAddress;
    public User.UserType userType = User.UserType.HomeBuyer;
    public String homeId;
    public String groupId;
    public Date createDate;
    public Date modifiedDate;
    public String comment;
    public String ratingValue;


}
