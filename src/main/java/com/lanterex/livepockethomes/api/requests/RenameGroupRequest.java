/*
 * Builds a body whose "Group" object holds the new group name in a field called rename.
 */
package com.lanterex.livepockethomes.api.requests;

import com.google.gson.annotations.SerializedName;

public class RenameGroupRequest {

    @SerializedName("Group")
    private RenameGroupWrapper groupWrapper = new RenameGroupWrapper();

    public RenameGroupRequest(String groupName) {
        groupWrapper.rename = groupName;
    }

    private class RenameGroupWrapper {
        /**
         * This field has no serialized name, so its JSON key is rename.
         */
        public String rename;
    }
}
