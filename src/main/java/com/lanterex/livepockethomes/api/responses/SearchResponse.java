/*
 * Holds search results. numberOfResults comes from "home_count" and is stored apart from the homes
 * list, which starts empty.
 */
package com.lanterex.livepockethomes.api.responses;

import com.google.gson.annotations.SerializedName;
import com.lanterex.livepockethomes.model.HomeWrapper;

import java.util.ArrayList;
import java.util.List;

public class SearchResponse extends BaseResponse {
    @SerializedName("home_count")
    public int numberOfResults;

    public List<HomeWrapper> homes = new ArrayList<HomeWrapper>();
}
