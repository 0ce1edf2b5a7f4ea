/*
 * Holds one page of homes: "homes_count" fills numberOfResults and "homes_for_you" fills the list.
 */
package com.lanterex.livepockethomes.api.responses;

import com.google.gson.annotations.SerializedName;
import com.lanterex.livepockethomes.model.HomeWrapper;

import java.util.ArrayList;
import java.util.List;

public class SearchNewHomesResponse extends BaseResponse {
    @SerializedName("homes_count")
    public int numberOfResults;

    @SerializedName("homes_for_you")
    public List<HomeWrapper> homes = new ArrayList<>();

    /**
     * Read from its own key "offset", and kept apart from the count and the list.
     */
    public int offset;
}
