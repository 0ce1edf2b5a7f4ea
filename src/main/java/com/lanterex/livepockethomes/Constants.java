/*
 * Holds fixed values for talking to the listing backend. These are relative endpoint paths, an
 * absolute tour URL, the API host and an analytics ID. The paths start with "/" and the base URL
 * has no trailing slash, so simply joining them gives one separator between host and path. Paths
 * containing "{id}" need that token replaced with a real identifier before a request is made.
 */
package com.lanterex.livepockethomes;

public class Constants {

    /**
     * A compile-time constant, so any branch on it is fixed when the code is compiled.
     */
    public static final boolean isProduction = true;

    /**
     * Relative to getAPIBaseUrlForEnvironment; for example, joining it with the default host gives
     * that host followed by "/users/edit_notifications.json".
     */
    public static final String URL_NOTIFICATIONS_EDIT = "/users/edit_notifications.json";
    public static final String URL_SEARCH_LOAD = "/searches/load.json";
    public static final String URL_SEARCH_SAVE = "/searches/save.json";
    public static final String URL_SEARCH_OPTIONS = "/homes/options.json";
    public static final String URL_SEARCH_COUNT_AND_ID = "/homes/search_matching_ids.json";
    public static final String URL_NEW_HOMES_COUNT_AND_ID = "/homes/new_homes_count_and_id.json";
    public static final String URL_SIGNUP = "/users/signup.json";
    public static final String URL_SEARCH = "/search.json";
    public static final String URL_LISTING_DETAILS = "/homes/listing/index.json";
    public static final String URL_LOGIN_EMAIL = "/users/login.json";
    public static final String URL_PASSWORD_CHANGE = "/users/edit_password.json";
    public static final String URL_PASSWORD_RESET = "/users/reset_password.json";
    public static final String URL_LOGOUT = "/users/logout.json";
    public static final String URL_UPLOAD_AVATAR = "/users/upload_avatar.json";
    public static final String URL_UPDATE_USER = "/user/edit.json";
    /**
     * The "{id}" token is literal text; sending it unreplaced would request a path that names no
     * user.
     */
    public static final String URL_VIEW_USER = "/user/{id}/view.json";
    public static final String URL_INVITATIONS_LIST = "/invitations.json";
    public static final String URL_INVITATION_CREATE = "/invitations/add.json";
    public static final String URL_INVITATION_ACCEPT = "/groups/join.json";
    public static final String URL_INVITATION_DECLINE = "/groups/decline.json";
    /**
     * Every group-specific path below with "{id}" follows the same rule: substitute the group
     * identifier first.
     */
    public static final String URL_GROUP = "/groups/view/{id}.json";
    public static final String URL_GROUP_GET_ACTIVITY = "/groups/get_activity/{id}.json";
    public static final String URL_GROUP_ACKNOWLEDGE_ACTIVITY = "/groups/acknowledge/{id}.json";
    public static final String URL_GROUP_ARCHIVE = "/groups/archive/{id}.json";
    public static final String URL_GROUP_UNARCHIVE = "/groups/unarchive/{id}.json";
    public static final String URL_GROUP_LEAVE = "/groups/leave/{id}.json";
    public static final String URL_GROUP_REMOVE_USER = "/groups/remove_user/{id}.json";
    public static final String URL_GROUP_RENAME = "/groups/rename/{id}.json";
    public static final String URL_GROUP_CREATE = "/groups/add.json";
    public static final String URL_BUYER_HOMESFORYOU = "/homes/homes_for_you.json";
    public static final String URL_COMMENT_RATING = "/comments/add.json";
    public static final String URL_GROUP_SETCURRENT = "/groups/setcurrent/{id}.json";
    public static final String URL_GROUPS_TALK_TO_REALTOR = "/groups/talk_to_realtor.json";
    public static final String URL_SEARCH_HOMES_BY_IDS = "/homes/search_homes_by_ids.json";
    public static final String URL_GROUP_ROBOT = "/groups/robot.json";

    /**
     * Unlike the endpoint paths, this is a complete URL and is not joined with the API base.
     */
    public static final String TOUR_URL = "http://www.listing-site.example/tour";

    public static String getAPIBaseUrlForEnvironment() {


        // The "api.base.url" system property overrides the host when it is set; otherwise the
        // built-in default is returned.
        return System.getProperty("api.base.url", "http://listing-site.example");

    }

    public static String getGoogleAnalyticsIDForEnvironment() {


        // Returns the same ID in every environment, despite taking its name from the environment.
        return "UA-00000000-0";

    }


}
