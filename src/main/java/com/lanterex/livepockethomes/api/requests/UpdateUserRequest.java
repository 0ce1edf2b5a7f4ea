/*
 * Builds a profile-update body nested under the "User" key, carrying the user id together with the
 * editable account fields.
 */
package com.lanterex.livepockethomes.api.requests;

import com.google.gson.annotations.SerializedName;

public class UpdateUserRequest {

    public UpdateUserRequest(String id,
                             String email,
                             String password,
                             String firstName,
                             String lastName,
                             String city,
                             String brokerage) {
        user.id = id;
        user.email = email;

        // password is assigned only when it is given; otherwise it keeps its default of null.
        if (password != null) {
            user.password = password;
        }

        user.firstName = firstName;
        user.lastName = lastName;
        user.city = city;

        // A null brokerage is replaced by an empty string, so this field is never null.
        user.brokerage = brokerage == null ? "" : brokerage;

    }

    @SerializedName("User")
    private User user = new User();

    public class User {
        private String id;
        private String email;
        private String password;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String lastName;
        /**
         * The city argument is sent under default_city here, while SignupRequest sends it under
         * city.
         */
        @SerializedName("default_city")
        private String city;
        private String brokerage;
    }
}
