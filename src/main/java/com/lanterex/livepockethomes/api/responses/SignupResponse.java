/*
 * Holds a signup reply with the user and the invitations read from "invitation". Its errors field
 * maps each field name to its messages, the shape SignupEvent's map constructor takes.
 */
package com.lanterex.livepockethomes.api.responses;

import com.google.gson.annotations.SerializedName;
import com.lanterex.livepockethomes.model.Invitation;
import com.lanterex.livepockethomes.model.User;

import java.util.HashMap;
import java.util.List;

public class SignupResponse {
    public HashMap<String, String[]> errors;
    public User user;

    @SerializedName("invitation")
    public List<Invitation> invitations;
}
