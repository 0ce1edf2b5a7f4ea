/*
 * Builds a password-change body nested under a "User" key.
 */
package com.lanterex.livepockethomes.api.requests;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {

    @SerializedName("User")
    private UserWrapper user = new UserWrapper();

    public ChangePasswordRequest(String password) {
        user.password = password;
        // verify_password is copied from the same argument, so it always equals password.
        user.verify_password = password;

    }

    public class UserWrapper {
        private String password;
        private String verify_password;
    }

}
