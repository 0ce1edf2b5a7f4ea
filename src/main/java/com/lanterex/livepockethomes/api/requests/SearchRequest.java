/*
 * Holds the filters of a home search as strings, which Gson serializes under their snake_case
 * keys. Its helpers turn those strings into query-string values and display text. Bedroom and
 * bathroom values move between a "3+" form and the comma list "3,4,5,6,7,8,9", and null fields
 * display as "Any". Communities are held in two fields: a comma string in community and a list in
 * communities. getCommunities moves the string into the list, and getCommunitiesAsString reads
 * only the list, so a comma string shows up there only after getCommunities has run.
 */
package com.lanterex.livepockethomes.api.requests;

import android.util.Log;

import com.google.common.base.Joiner;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchRequest {

    /**
     * Parsed community names; getCommunities replaces this list whenever community is non-null.
     */
    private ArrayList<String> communities = new ArrayList<>();

    @SerializedName("min_price")
    public String minPrice;

    @SerializedName("max_price")
    public String maxPrice;

    @SerializedName("type")
    public String homeType;

    public String city;
    public String bedrooms;
    public String bathrooms;

    @SerializedName("min_sqft")
    public String minSqFootage;

    @SerializedName("max_sqft")
    public String maxSqFootage;

    @SerializedName("group_id")
    public String groupId;

    /**
     * Holds "Yes" or "No" when set through the boolean setter; the String setter stores whatever
     * value it is given.
     */
    private String notify_saved_search;

    /**
     * Comma-separated community names; getCommunities splits this into communities and then sets
     * it to null, so the split happens only once.
     */
    private String community;

    public String getNotifySavedSearchForQueryString() { return notify_saved_search;}

    public boolean getNotifySavedSearch() {
        // The check ignores case, so "yes" also counts as true; null or any other text reads as
        // false.
        return notify_saved_search != null && notify_saved_search.equalsIgnoreCase("Yes");
    }

    public void setNotifySavedSearch(boolean notify) {
        // Defaults to "No", so false never leaves the field null.
        notify_saved_search = "No";
        if (notify) {
            notify_saved_search = "Yes";
        }
    }

    public void setNotifySavedSearch(String notify) {
        notify_saved_search = notify;
    }

    public String getMaxSqFootage() {
        String formattedMaxSqFootage = maxSqFootage;
        if (maxSqFootage != null) {
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            Log.d("SearchRequest", maxSqFootage);
            // Groups digits by thousands, e.g. "2500" becomes "2,500"; a value Integer.parseInt
            // cannot read, such as "" or "2500.5", throws NumberFormatException.
            formattedMaxSqFootage = formatter.format(Integer.parseInt(maxSqFootage));
        }
        return formattedMaxSqFootage;
    }

    public String getCommunitiesAsString() {
        // Joins the list in its current order, e.g. [A, B] gives "A,B"; an empty list gives "".
        return Joiner.on(",").join(this.communities);
    }

    public String getBedroomsForQueryString() {
        String ret = "";
        if (this.bedrooms != null && !this.bedrooms.isEmpty()) {
            // A trailing plus means that number or more, and the loop stops at 9: "3+" expands to
            // "3,4,5,6,7,8,9", and "10+" gives an empty string.
            if (this.bedrooms.contains("+")) {
                ArrayList<Integer> options = new ArrayList<>();
                int minBeds = Integer.parseInt(this.bedrooms.replace("+", ""));
                for (int i = minBeds; i <= 9; i++){
                    options.add(i);
                }
                ret = Joiner.on(",").join(options);
            } else {
                // A value without a plus, such as "2" or an existing list like "2,3", is passed on
                // unchanged.
                ret = this.bedrooms;
            }
        }
        return ret;
    }

    public String getBathroomsForQueryString() {
        String ret = "";
        if (this.bathrooms != null && !this.bathrooms.isEmpty()) {
            // Works the same way as the bedroom expansion: "2+" becomes "2,3,4,5,6,7,8,9".
            if (this.bathrooms.contains("+")) {
                ArrayList<Integer> options = new ArrayList<>();
                int minBaths = Integer.parseInt(this.bathrooms.replace("+", ""));
                for (int i = minBaths; i <= 9; i++){
                    options.add(i);
                }
                ret = Joiner.on(",").join(options);
            } else {
                ret = this.bathrooms;
            }
        }
        return ret;
    }

    public List<String> getCommunities() {
        if (community != null) {
            // Splits "A,B" into [A, B]; wrapping the result in a new ArrayList makes it resizable,
            // which the list from Arrays.asList is not.
            communities = new ArrayList<>(Arrays.asList(community.split(",")));
            community = null;
        }
        return communities;
    }

    public String getBathroomsDisplayText() {
        // minimum number
        String ret;
        if (bathrooms != null) {
            ret = bathrooms;
            // Reverses the query-string expansion: "3,4,5,6,7,8,9" displays as "3+", while a
            // single value such as "2" displays as it is.
            ArrayList<String> baths = new ArrayList<>(Arrays.asList(bathrooms.split(",")));
            if (baths.size() > 1) ret = baths.get(0) + "+";
        } else ret = "Any";
        return ret;
    }

    public String getBedroomsDisplayText() {
        String ret;
        if (bedrooms != null) {
            ret = bedrooms;
            ArrayList<String> beds = new ArrayList<>(Arrays.asList(bedrooms.split(",")));
            // Same rule as for bathrooms: a list shows its first value followed by "+", and null
            // shows "Any".
            if (beds.size() > 1) ret = beds.get(0) + "+";
        } else ret = "Any";
        return ret;
    }

    public String getMinPriceForDisplay() {
        String formattedMinPrice = "Any";
        if (minPrice != null) {
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            Log.d("SearchRequest", minPrice);
            // e.g. "450000" displays as "450,000"; text that is not an integer makes parseInt
            // throw.
            formattedMinPrice = formatter.format(Integer.parseInt(minPrice));
        }
        return formattedMinPrice;
    }

    public String getMaxPriceForDisplay() {
        String formattedMaxPrice = "Any";
        if (maxPrice != null) {
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            Log.d("SearchRequest", maxPrice);
            formattedMaxPrice = formatter.format(Integer.parseInt(maxPrice));
        }
        return formattedMaxPrice;
    }

    public String getHomeTypeForDisplay() {
        // Returns the stored type text unchanged, and "Any" when it is null.
        return homeType != null ? homeType : "Any";
    }


}
