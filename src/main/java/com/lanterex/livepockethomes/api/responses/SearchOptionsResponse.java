/*
 * Holds three lists of choice strings (types, divisions and communities). Each starts empty, so an
 * absent key leaves an empty list.
 */
package com.lanterex.livepockethomes.api.responses;

import java.util.ArrayList;
import java.util.List;

public class SearchOptionsResponse extends BaseResponse {
    public List<String> types = new ArrayList<String>();

    public List<String> divisions = new ArrayList<String>();

    public List<String> communities = new ArrayList<String>();

}
