/*
 * Models an app user: identity, realtor or buyer type, avatar, groups, invitations and four
 * notification preferences. Groups are stored whole and split on read into active and archived
 * lists by each group's archive flag. The current group name is found by matching currentGroupId
 * against the groups. Notification flags are kept as Yes or No text and exposed as booleans.
 */
package com.lanterex.livepockethomes.model;

import com.google.gson.annotations.SerializedName;
import com.lanterex.livepockethomes.Constants;

import java.util.ArrayList;
import java.util.List;

public class User {

    public String id;

    public String email;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("current_group_id")
    public String currentGroupId;

    public enum UserType {
        Realtor,
        HomeBuyer
    }

    private String type;

    public String brokerage;

    @SerializedName("default_city")
    public String defaultCity;

    /**
     * Starts both counts at 0, and they keep that value when none is supplied.
     */
    public User() {
        newHomesCount = 0;
        likedHomesCount = 0;
    }

    public UserType getUserType() {
        // Only RLU, ignoring case, is a realtor; every other value is a home buyer. The type must
        // be non-null before this is called.
        return type.equalsIgnoreCase("RLU") ? UserType.Realtor : UserType.HomeBuyer;
    }

    public boolean isRealtor() {
        return getUserType() == UserType.Realtor;
    }

    public String getUserAvatarUrl() {
        // Prefixes the stored relative path with the API base URL for the current environment.
        // With no path it returns an empty string instead of null.
        return avatarUrl != null ? Constants.getAPIBaseUrlForEnvironment() + avatarUrl : "";
    }

    public void setUserAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @SerializedName("avatar_url")
    private String avatarUrl;
    private List<Group> groups;
    private List<Invitation> invitations;

    public List<Group> getGroups() {
        // Builds a new list on each call holding only non-archived groups, so changes to the
        // result do not touch the stored groups. With no groups the list is empty.
        ArrayList<Group> activeGroups = new ArrayList<>();

        if (groups == null) {
            activeGroups = new ArrayList<>();
        } else {
            for(Group eachGroup : groups) {
                if(!eachGroup.isArchived()) {
                    activeGroups.add(eachGroup);
                }
            }
        }
        return activeGroups;
    }

    public List<Group> getArchivedGroups() {
        ArrayList<Group> archivedGroups = new ArrayList<>();

        if (groups == null) {
            archivedGroups = new ArrayList<>();
        } else {
            for(Group eachGroup : groups) {
                if(eachGroup.isArchived()) {
                    archivedGroups.add(eachGroup);
                }
            }
        }
        return archivedGroups;
    }

    public String getCurrentGroupName() {
        String currentGroupName = null;
        if (groups != null) {
            for(Group eachGroup : groups) {
                // Takes the first group whose id matches currentGroupId ignoring case. The result
                // is null when groups are unset or none match.
                if(eachGroup.id.equalsIgnoreCase(currentGroupId)) {
                    currentGroupName = eachGroup.name;
                    break;
                }
            }
        }
        return currentGroupName;
    }

    public void setGroups(List<Group> newGroups) {
        groups = newGroups;
    }

    public List<Invitation> getInvitations() {
        // Returns the stored list itself when present, otherwise a fresh empty list that is not
        // kept.
        return invitations != null ? invitations : new ArrayList<Invitation>();
    }

    public void setInvitations(List<Invitation> newInvitations) {
        // Null is ignored, so invitations can be replaced but never cleared through this setter.
        if (newInvitations != null) {
            this.invitations = newInvitations;
        }
    }

    public int newHomesCount;

    public int likedHomesCount;

    public boolean shouldNotifyOnComments() {
        // Only Yes, ignoring case, counts as true. The flag must be deserialized or set first,
        // because a null value makes this throw.
        return notifyOnComments.equalsIgnoreCase("Yes");
    }

    public boolean shouldNotifyOnSavedSearches() {
        return notifyOnSavedSearch.equalsIgnoreCase("Yes");
    }

    public boolean shouldPushNotifyOnComments() {
        return pushNotifyOnComments.equalsIgnoreCase("Yes");
    }

    public boolean shouldPushNotifyOnSavedSearches() {
        return pushNotifyOnSavedSearch.equalsIgnoreCase("Yes");
    }

    public void setNotifyOnComments(boolean shouldNotify) {
        notifyOnComments = shouldNotify ? "Yes" : "No";
    }

    public void setNotifyOnSavedSearch(boolean shouldNotify) {
        notifyOnSavedSearch = shouldNotify ? "Yes" : "No";
    }

    public void setPushNotifyOnComments(boolean shouldNotify) {
        pushNotifyOnComments = shouldNotify ? "Yes" : "No";
    }

    public void setPushNotifyOnSavedSearch(boolean shouldNotify) {
        pushNotifyOnSavedSearch = shouldNotify ? "Yes" : "No";
    }

    @SerializedName("notify_comments")
    private String notifyOnComments;

    @SerializedName("notify_saved_search")
    private String notifyOnSavedSearch;

    @SerializedName("push_notify_comments")
    private String pushNotifyOnComments;

    @SerializedName("push_notify_saved_search")
    private String pushNotifyOnSavedSearch;
}
