/*
 * Wraps a refreshed listing-details response in the public field updatedReponse, which is set at
 * construction.
 */
package com.lanterex.livepockethomes.events;

import com.lanterex.livepockethomes.api.responses.ListingDetailsResponse;

public class UpdatedHomeEvent {

    public ListingDetailsResponse updatedReponse;

    public UpdatedHomeEvent(ListingDetailsResponse response) {
        updatedReponse = response;
    }
}
