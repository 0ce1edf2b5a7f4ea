/*
 * Plain bean for a user account held as text fields, with one derived value: getFullAvatarUrl
 * prefixes the stored relative avatar path with the API base URL for the current environment,
 * taken from Constants. Notification preferences, ids and timestamps are all stored as strings and
 * returned unchanged.
 */
package com.lanterex.livepockethomes.model.likedHomes;

import com.lanterex.livepockethomes.Constants;

public class User {

    /**
     * Relative path that getFullAvatarUrl joins to the API base URL; it may be null.
     */
    private String avatar_url;

    private String brokerage;

    /**
     * Kept as a string; no code here reads its value as a flag.
     */
    private String notify_comments;

    private String type;

    private String notify_saved_search;

    private String modified;

    private String id;

    private String first_name;

    private String email;

    private String created;

    private String current_group_id;

    private String last_name;

    private String default_city;

    /**
     * Returns the raw relative path; getFullAvatarUrl gives the path joined to the base URL.
     */
    public String getAvatar_url ()
    {
        return avatar_url;
    }

    /**
     * Concatenates without inserting a separator, so avatar_url must already start with whatever
     * the base URL expects: base "B" and path "/a.png" give "B/a.png". A null path yields an empty
     * string instead of a URL.
     */
    public String getFullAvatarUrl() {
        String url = "";
        if (avatar_url != null) {
            url = Constants.getAPIBaseUrlForEnvironment() + avatar_url;
        }

        return url;
    }

    public void setAvatar_url (String avatar_url)
    {
        this.avatar_url = avatar_url;
    }

    public String getBrokerage ()
    {
        return brokerage;
    }

    public void setBrokerage (String brokerage)
    {
        this.brokerage = brokerage;
    }

    public String getNotify_comments ()
    {
        return notify_comments;
    }

    public void setNotify_comments (String notify_comments)
    {
        this.notify_comments = notify_comments;
    }

    public String getType ()
    {
        return type;
    }

    public void setType (String type)
    {
        this.type = type;
    }

    public String getNotify_saved_search ()
    {
        return notify_saved_search;
    }

    public void setNotify_saved_search (String notify_saved_search)
    {
        this.notify_saved_search = notify_saved_search;
    }

    public String getModified ()
    {
        return modified;
    }

    public void setModified (String modified)
    {
        this.modified = modified;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getFirst_name ()
    {
        return first_name;
    }

    public void setFirst_name (String first_name)
    {
        this.first_name = first_name;
    }

    public String getEmail ()
    {
        return email;
    }

    public void setEmail (String email)
    {
        this.email = email;
    }

    public String getCreated ()
    {
        return created;
    }

    public void setCreated (String created)
    {
        this.created = created;
    }

    public String getCurrent_group_id ()
    {
        return current_group_id;
    }

    public void setCurrent_group_id (String current_group_id)
    {
        this.current_group_id = current_group_id;
    }

    public String getLast_name ()
    {
        return last_name;
    }

    public void setLast_name (String last_name)
    {
        this.last_name = last_name;
    }

    public String getDefault_city ()
    {
        return default_city;
    }

    public void setDefault_city (String default_city)
    {
        this.default_city = default_city;
    }

}
