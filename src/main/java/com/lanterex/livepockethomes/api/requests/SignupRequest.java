/*
 * Builds the sign-up body, with all account fields and four notification choices nested in an
 * object under the "User" key. Camel-case fields are mapped to snake_case keys through their
 * serialized names. The password is sent twice, as password and verify_password, so the two always
 * match. Each boolean preference becomes "Yes" or "No".
 */
package com.lanterex.livepockethomes.api.requests;

import com.google.gson.annotations.SerializedName;

public class SignupRequest {

    /**
     * The user field initializer runs before this constructor body even though it is declared
     * below it, so user is never null here.
     */
    public SignupRequest(String email,
                         String password,
                         String firstName,
                         String lastName,
                         String city,
                         String brokerage,
                         String type,
                         boolean notifySavedSearch,
                         boolean notifyComments,
                         boolean pushNotifySavedSearch,
                         boolean pushNotifyComments) {
        user.email = email;
        user.password = password;
        user.verifyPassword = password;
        user.firstName = firstName;
        user.lastName = lastName;
        user.city = city;
        user.brokerage = brokerage;
        // type is passed through as given, and no value is checked here.
        user.type = type;
        user.notifySavedSearch = notifySavedSearch ? "Yes" : "No";
        user.notifyComments = notifyComments ? "Yes" : "No";
        // The signature lists pushNotifySavedSearch before pushNotifyComments, but each one is
        // assigned to the field with its own name.
        user.pushNotifyComments = pushNotifyComments ? "Yes" : "No";
        user.pushNotifySavedSearch = pushNotifySavedSearch ? "Yes" : "No";
    }

    @SerializedName("User")
    private User user = new User();

    public class User {
        private String email;
        private String password;
        @SerializedName("verify_password")
        private String verifyPassword;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String lastName;
        /**
         * city, brokerage and type have no serialized names, so their field names are used as
         * their JSON keys.
         */
        private String city;
        private String brokerage;
        private String type;
        @SerializedName("notify_saved_search")
        private String notifySavedSearch;
        @SerializedName("notify_comments")
        private String notifyComments;
        @SerializedName("push_notify_saved_search")
        private String pushNotifySavedSearch;
        @SerializedName("push_notify_comments")
        private String pushNotifyComments;
    }
}
