/*
 * Holds one listed home as a plain bean of text fields, plus lists of ratings, photos and comments
 * and an array of notifications, and derives three values from that state. getModifiedDate turns
 * the mls_modified timestamp into a relative "Last update" phrase. isStarredByUserWithId and
 * isRejectedByUserWithId scan the ratings list for entries belonging to a given user. Getters and
 * setters do no checking or copying, so callers must fill in mls_modified and the ratings list
 * before calling the derived methods.
 */
package com.lanterex.livepockethomes.model.likedHomes;

import android.util.Log;

import com.github.kevinsawicki.timeago.TimeAgo;
import com.lanterex.livepockethomes.old.Notification;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Every scalar field, including counts, coordinates and price, is kept as a String, and nothing in
 * this class converts them to numbers, so callers parse them where needed.
 */
public class Home {


    private String created;


    private String division;


    private String type;


    private String description;


    private String address;


    private String year_built;


    private String bedrooms;


    private String sysid;


    private String bathrooms;


    private String number_of_images;


    private String longitude;


    private String postal_code;


    private String modified;


    private String mls_modified;


    private String id;


    private String city;


    private String mls_deleted;


    private String full_baths;


    private String province;


    private String mls_number;


    private String square_footage;


    private String half_baths;


    private String community;


    private String latitude;


    private String walk_score;


    private String features;


    private String price;

    private String download_photos;

    public String getDownload_photos() {
        return download_photos;
    }

    public void setDownload_photos(String download_photos) {
        this.download_photos = download_photos;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    private String street;


    private String listing_realtor_email;


    private String listing_realtor_phone;


    private String listing_realtor_name;


    private String listing_realtor_id;


    private String listing_realtor_website;


    private String listing_firm_email;


    private String listing_firm_phone;


    private String listing_firm_id;


    private String listing_firm_website;


    /**
     * Stored apart from full_baths and half_baths; nothing here derives one from the others.
     */
    public String getBathrooms() {
        return bathrooms;


    }

    public void setBathrooms(String bathrooms) {
        this.bathrooms = bathrooms;
    }

    /**
     * Returned and replaced by getRatings and setRatings; both the star and reject checks iterate
     * it, so it must be non-null before those calls.
     */
    private List<Rating> Rating;

    /**
     * Exposed as getPhotos and setPhotos; the field name matches its element type, which is legal
     * because Java keeps field names and type names apart.
     */
    private List<Photo> Photo;

    /**
     * Unlike the other collections this is an array, of the Notification type from the old
     * package.
     */
    private Notification[] Notification;

    private List<Comment> Comment;


    private String listing_firm_name;


    public String getMls_deleted() {
        return mls_deleted;
    }

    public void setMls_deleted(String mls_deleted) {
        this.mls_deleted = mls_deleted;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getListing_firm_id() {
        return listing_firm_id;
    }

    public void setListing_firm_id(String listing_firm_id) {
        this.listing_firm_id = listing_firm_id;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getListing_firm_website() {
        return listing_firm_website;
    }

    public void setListing_firm_website(String listing_firm_website) {
        this.listing_firm_website = listing_firm_website;
    }

    public String getListing_realtor_website() {
        return listing_realtor_website;
    }

    public void setListing_realtor_website(String listing_realtor_website) {
        this.listing_realtor_website = listing_realtor_website;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getSysid() {
        return sysid;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public String getMls_modified() {
        return mls_modified;
    }

    public void setMls_modified(String mls_modified) {
        this.mls_modified = mls_modified;
    }

    public String getFull_baths() {
        return full_baths;
    }

    public void setFull_baths(String full_baths) {
        this.full_baths = full_baths;
    }

    public String getListing_realtor_name() {
        return listing_realtor_name;
    }

    public void setListing_realtor_name(String listing_realtor_name) {
        this.listing_realtor_name = listing_realtor_name;
    }

    public String getListing_firm_email() {
        return listing_firm_email;
    }

    public void setListing_firm_email(String listing_firm_email) {
        this.listing_firm_email = listing_firm_email;
    }

    public String getYear_built() {
        return year_built;
    }

    public void setYear_built(String year_built) {
        this.year_built = year_built;
    }

    public String getListing_realtor_id() {
        return listing_realtor_id;
    }

    public void setListing_realtor_id(String listing_realtor_id) {
        this.listing_realtor_id = listing_realtor_id;
    }

    public List<Comment> getComment() {
        return Comment;
    }

    public void setComment(List<Comment> Comment) {
        this.Comment = Comment;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getListing_firm_phone() {
        return listing_firm_phone;
    }

    public void setListing_firm_phone(String listing_firm_phone) {
        this.listing_firm_phone = listing_firm_phone;
    }

    public String getListing_firm_name() {
        return listing_firm_name;
    }

    public void setListing_firm_name(String listing_firm_name) {
        this.listing_firm_name = listing_firm_name;
    }

    public String getBedrooms() {
        return bedrooms;
    }

    public void setBedrooms(String bedrooms) {
        this.bedrooms = bedrooms;
    }

    public Notification[] getNotification() {
        return Notification;
    }

    public void setNotification(Notification[] Notification) {
        this.Notification = Notification;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this home.
     */
    public List<Photo> getPhotos() {
        return Photo;
    }

    public void setPhotos(List<Photo> Photo) {
        this.Photo = Photo;
    }

    public String getNumber_of_images() {
        return number_of_images;
    }

    public void setNumber_of_images(String number_of_images) {
        this.number_of_images = number_of_images;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSquare_footage() {
        return square_footage;
    }

    public void setSquare_footage(String square_footage) {
        this.square_footage = square_footage;
    }

    public List<Rating> getRatings() {
        return Rating;
    }

    public void setRatings(List<Rating> Rating) {
        this.Rating = Rating;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public String getWalk_score() {
        return walk_score;
    }

    public void setWalk_score(String walk_score) {
        this.walk_score = walk_score;
    }

    public String getMls_number() {
        return mls_number;
    }

    public void setMls_number(String mls_number) {
        this.mls_number = mls_number;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getHalf_baths() {
        return half_baths;
    }

    public void setHalf_baths(String half_baths) {
        this.half_baths = half_baths;
    }

    public String getListing_realtor_phone() {
        return listing_realtor_phone;
    }

    public void setListing_realtor_phone(String listing_realtor_phone) {
        this.listing_realtor_phone = listing_realtor_phone;
    }

    public String getListing_realtor_email() {
        return listing_realtor_email;
    }

    public void setListing_realtor_email(String listing_realtor_email) {
        this.listing_realtor_email = listing_realtor_email;
    }

    /**
     * Builds a relative age from mls_modified, not from the modified field: a parsed value two
     * hours before now yields "Last update: " followed by the phrase TimeAgo gives for that gap.
     */
    public String getModifiedDate() {
        String modifyDateDesc = "Last update: ";

        // Values are read in the device's default time zone; the formatter is made per call, so no
        // instance is shared between threads, since SimpleDateFormat itself is not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {

            // Throws ParseException when the text does not start with that pattern and
            // NullPointerException when mls_modified is null; both are caught below, while
            // trailing text after a valid prefix is ignored.
            Date date = dateFormat.parse(mls_modified);

            TimeAgo timeAgoObject = new TimeAgo();
            modifyDateDesc += timeAgoObject.timeAgo(date);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure also clears the prefix, so callers get an empty string rather than a
            // bare "Last update: " label.
            modifyDateDesc = "";
        }

        return modifyDateDesc;
    }

    // MARK: Checks if given userId starred this home

    public boolean isStarredByUserWithId(String userId) {
        // Scans every rating without stopping early; the result is true when any rating whose user
        // id equals userId, ignoring case, has the value "1000". Each rating needs a non-null
        // user, user id and rating value, since all three are dereferenced; an empty list gives
        // false.
        boolean starred = false;
        for (Rating r : getRatings()) {
            // A null userId simply fails to match, because equalsIgnoreCase returns false for a
            // null argument.
            if (r.getUser().getId().equalsIgnoreCase(userId)) {
                if (r.getRating().equalsIgnoreCase("1000")) {
                    starred = true;
                }
            }
        }
        return starred;
    }

    // MARK: Checks if given userId rejected this home
    public boolean isRejectedByUserWithId(String userId) {
        // Same scan as the star check but looking for the value "0"; a user with both a "1000" and
        // a "0" rating counts as both starred and rejected.
        boolean rejected = false;
        for (Rating r : getRatings()) {
            // Logs every rating examined, not only the caller's, under the RATINGSSS tag as
            // userId|home_id|user_id|rating.
            Log.d("RATINGSSS", userId + "|" + r.getHome_id() + "|" + r.getUser_id() + "|" + r.getRating());
            if (r.getUser().getId().equalsIgnoreCase(userId)) {
                if (r.getRating().equalsIgnoreCase("0")) {
                    rejected = true;
                }
            }
        }
        // Calls getRatings() again after the loop; an empty list only adds this log line and still
        // returns false.
        if (getRatings().size() == 0)
        {
            Log.d("RATINGSSS", userId + "|" + getId() + "|NO RATINGS");
        }
        return rejected;
    }


}
