/*
 * Holds a matched-home count from "home_count" and the matched ids from "home_ids".
 */
package com.lanterex.livepockethomes.api.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchMatchedHomeCountIDResponse extends BaseResponse {
    @SerializedName("home_count")
    public int home_count;
    /**
     * Starts as an empty list rather than null, so an absent key leaves it empty.
     */
    public List<String> home_ids = new ArrayList<>();
}
