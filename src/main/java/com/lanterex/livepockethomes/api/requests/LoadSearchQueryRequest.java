/*
 * Carries one group_id field naming the group whose search query is loaded.
 */
package com.lanterex.livepockethomes.api.requests;

public class LoadSearchQueryRequest {

    public String group_id;

    public LoadSearchQueryRequest(String groupId) {
        this.group_id = groupId;
    }

}
