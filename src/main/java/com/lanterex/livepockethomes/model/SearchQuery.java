/*
 * Plain holder of a search's id, owner, group, timestamps and filter bounds, all as strings, so
 * any numeric use of prices, areas or room counts needs parsing.
 */
package com.lanterex.livepockethomes.model;

public class SearchQuery {
    public String id;
    public String url;
    public String group_id;
    public String user_id;
    public String name;
    public String created;
    public String modified;
    public String division;
    public String community;
    public String city;
    public String max_price;
    public String min_price;
    public String max_sqft;
    public String min_sqft;
    public String bedrooms;
    public String bathrooms;
    public String type;
    public String search_type;
}
