/*
 * Builds a request body that Gson serializes as a "User" object holding four notification
 * preferences, each sent as the string "Yes" or "No" rather than a boolean.
 */
package com.lanterex.livepockethomes.api.requests;

import com.google.gson.annotations.SerializedName;

public class ChangeEmailAndPushNotificationsRequest {

    @SerializedName("User")
    private UserWrapper user = new UserWrapper();

    public ChangeEmailAndPushNotificationsRequest(boolean notifyComments, boolean notifySavedSearch, boolean shouldPushNotifyOnComments, boolean shouldPushNotifyOnSavedSearches) {
        user.notify_comments = notifyComments ? "Yes" : "No";
        user.notify_saved_search = notifySavedSearch ? "Yes" : "No";
        user.push_notify_comments = shouldPushNotifyOnComments ? "Yes" : "No";
        user.push_notify_saved_search = shouldPushNotifyOnSavedSearches ? "Yes" : "No";
    }

    public class UserWrapper {
        /**
         * No field here has a serialized name, so each field name, such as notify_comments, is
         * used unchanged as its JSON key.
         */
        private String notify_comments;
        private String notify_saved_search;
        private String push_notify_comments;
        private String push_notify_saved_search;
    }

}
