/*
 * Wraps a new Group, with only its name set here, under the "Group" key for a create-group body.
 */
package com.lanterex.livepockethomes.api.requests;

import com.google.gson.annotations.SerializedName;
import com.lanterex.livepockethomes.model.Group;

public class CreateGroupRequest {

    @SerializedName("Group")
    private Group group;

    public CreateGroupRequest(String groupName) {
        group = new Group();
        group.name = groupName;
    }
}
