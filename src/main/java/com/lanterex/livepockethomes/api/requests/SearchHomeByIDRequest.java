/*
 * Carries a list of home ids, serialized under the field name Home_id.
 */
package com.lanterex.livepockethomes.api.requests;

import java.util.ArrayList;
import java.util.List;

public class SearchHomeByIDRequest {
    public List<String> Home_id;

    public SearchHomeByIDRequest(List<String> homeIds) {
        // Copies the input into a new ArrayList; a null homeIds throws NullPointerException.
        Home_id = new ArrayList<>(homeIds);
    }
}
