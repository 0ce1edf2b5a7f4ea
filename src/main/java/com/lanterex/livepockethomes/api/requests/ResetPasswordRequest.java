/*
 * Builds a password-reset body that holds only the account email inside a "User" object.
 */
package com.lanterex.livepockethomes.api.requests;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequest {

    @SerializedName("User")
    private User user = new User();

    public ResetPasswordRequest(String email){
        user.email = email;
    }

    public class User {
        private String email;
    }

}
