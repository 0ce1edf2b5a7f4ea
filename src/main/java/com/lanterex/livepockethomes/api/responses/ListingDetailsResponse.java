/*
 * Holds one listing's details: the JSON key "home" fills a single home wrapper, next to the
 * inherited errors.
 */
package com.lanterex.livepockethomes.api.responses;

import com.google.gson.annotations.SerializedName;
import com.lanterex.livepockethomes.model.HomeWrapper;

public class ListingDetailsResponse extends BaseResponse {
    @SerializedName("home")
    public HomeWrapper wrapper;
}
