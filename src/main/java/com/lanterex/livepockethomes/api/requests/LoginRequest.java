/*
 * Builds a login body that nests the email and password in an object serialized under the "User"
 * key.
 */
package com.lanterex.livepockethomes.api.requests;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("User")
    private User user = new User();

    public LoginRequest(String email, String password){
        user.email = email;
        user.password = password;
    }

    public class User {
        private String email;
        private String password;
    }
}
