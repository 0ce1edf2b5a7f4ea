/*
 * Liked homes arrive under the JSON key "activities" as home wrappers, next to the inherited
 * errors list.
 */
package com.lanterex.livepockethomes.api.responses;

import com.google.gson.annotations.SerializedName;
import com.lanterex.livepockethomes.model.HomeWrapper;

import java.util.List;

public class LikedHomesResponse extends BaseResponse {
    @SerializedName("activities")
    public List<HomeWrapper> activities;
}
