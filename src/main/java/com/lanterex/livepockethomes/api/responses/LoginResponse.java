/*
 * Holds a login reply with the user and any invitations. The invitation list is read from the
 * singular JSON key "invitation".
 */
package com.lanterex.livepockethomes.api.responses;

import com.google.gson.annotations.SerializedName;
import com.lanterex.livepockethomes.model.Invitation;
import com.lanterex.livepockethomes.model.User;

import java.util.List;

public class LoginResponse extends BaseResponse {
    public User user;

    @SerializedName("invitation")
    public List<Invitation> invitations;
}
