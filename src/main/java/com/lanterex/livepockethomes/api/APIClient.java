/*
 * Wraps the app's REST backend for the UI. Each public method builds a request, sends it
 * asynchronously through a lazily built Retrofit interface, and reports the outcome by posting an
 * event or response object on the default EventBus rather than returning it. The login email and
 * password are kept in private SharedPreferences, and a request interceptor turns them into a
 * Basic Authorization header on each call made while currentUser is set. Login and signup fill
 * currentUser, and many success handlers chain follow-up calls such as getGroupsForUser,
 * getInvitations or a ReloadUserProfileEvent, which this class receives itself and answers with a
 * profile-only login. The constructor needs an Application that can inject this object, because
 * appContext must be set before preferences are opened.
 */
package com.lanterex.livepockethomes.api;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.common.eventbus.Subscribe;
import com.google.gson.Gson;
import com.noveogroup.android.log.Logger;
import com.noveogroup.android.log.LoggerManager;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.lanterex.livepockethomes.Constants;
import com.lanterex.livepockethomes.ForApplication;
import com.lanterex.livepockethomes.PocketHomesApplication;
import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.api.requests.ChangeEmailAndPushNotificationsRequest;
import com.lanterex.livepockethomes.api.requests.ChangePasswordRequest;
import com.lanterex.livepockethomes.api.requests.CommentOrRateRequest;
import com.lanterex.livepockethomes.api.requests.CreateGroupRequest;
import com.lanterex.livepockethomes.api.requests.InvitationRequest;
import com.lanterex.livepockethomes.api.requests.LoadSearchQueryRequest;
import com.lanterex.livepockethomes.api.requests.LoginRequest;
import com.lanterex.livepockethomes.api.requests.RemoveUserFromGroupRequest;
import com.lanterex.livepockethomes.api.requests.RenameGroupRequest;
import com.lanterex.livepockethomes.api.requests.ResetPasswordRequest;
import com.lanterex.livepockethomes.api.requests.SearchHomeByIDRequest;
import com.lanterex.livepockethomes.api.requests.SearchRequest;
import com.lanterex.livepockethomes.api.requests.SignupRequest;
import com.lanterex.livepockethomes.api.requests.UpdateUserRequest;
import com.lanterex.livepockethomes.api.responses.BaseResponse;
import com.lanterex.livepockethomes.api.responses.GroupResponse;
import com.lanterex.livepockethomes.api.responses.InvitationResponse;
import com.lanterex.livepockethomes.api.responses.LikedHomesResponse;
import com.lanterex.livepockethomes.api.responses.ListingDetailsResponse;
import com.lanterex.livepockethomes.api.responses.LoginResponse;
import com.lanterex.livepockethomes.api.responses.SearchMatchedHomeCountIDResponse;
import com.lanterex.livepockethomes.api.responses.SearchNewHomesResponse;
import com.lanterex.livepockethomes.api.responses.SearchOptionsResponse;
import com.lanterex.livepockethomes.api.responses.SearchResponse;
import com.lanterex.livepockethomes.api.responses.SignupResponse;
import com.lanterex.livepockethomes.api.responses.UploadedAvatarResponse;
import com.lanterex.livepockethomes.api.responses.UserResponse;
import com.lanterex.livepockethomes.events.AcceptInvitationEvent;
import com.lanterex.livepockethomes.events.ArchiveGroupEvent;
import com.lanterex.livepockethomes.events.ChangedHomeRatingEvent;
import com.lanterex.livepockethomes.events.CreateGroupEvent;
import com.lanterex.livepockethomes.events.CreateInvitationEvent;
import com.lanterex.livepockethomes.events.DeclineInvitationEvent;
import com.lanterex.livepockethomes.events.FetchGroupsEvent;
import com.lanterex.livepockethomes.events.FetchedUserEvent;
import com.lanterex.livepockethomes.events.LeaveGroupEvent;
import com.lanterex.livepockethomes.events.LikedHomesEvent;
import com.lanterex.livepockethomes.events.LoadSavedSearchResponse;
import com.lanterex.livepockethomes.events.LoginEvent;
import com.lanterex.livepockethomes.events.NewHomesCountAndIDsEvent;
import com.lanterex.livepockethomes.events.PairWithRobotEvent;
import com.lanterex.livepockethomes.events.ReloadUserProfileEvent;
import com.lanterex.livepockethomes.events.RemoveUserFromGroupEvent;
import com.lanterex.livepockethomes.events.RenameGroupEvent;
import com.lanterex.livepockethomes.events.ResetPasswordEvent;
import com.lanterex.livepockethomes.events.SearchEvent;
import com.lanterex.livepockethomes.events.SearchMatchedHomesCountAndIDsEvent;
import com.lanterex.livepockethomes.events.SearchNewHomesEvent;
import com.lanterex.livepockethomes.events.SignupEvent;
import com.lanterex.livepockethomes.events.UnarchiveGroupEvent;
import com.lanterex.livepockethomes.events.UpdateNavigationEvent;
import com.lanterex.livepockethomes.events.UpdatedHomeEvent;
import com.lanterex.livepockethomes.events.UpdatedUserEvent;
import com.lanterex.livepockethomes.events.WasRemovedFromGroupEvent;
import com.lanterex.livepockethomes.model.ActivityStreamRecord;
import com.lanterex.livepockethomes.model.Group;
import com.lanterex.livepockethomes.model.HomeWrapper;
import com.lanterex.livepockethomes.model.Invitation;
import com.lanterex.livepockethomes.model.SearchQuery;
import com.lanterex.livepockethomes.model.User;
import com.lanterex.livepockethomes.model.likedHomes.Notifications;
import com.squareup.okhttp.OkHttpClient;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;

public class APIClient {

	/**
	 * Cached Retrofit proxy, built once by getApiAdapter and reused for every later call.
	 */
	private PocketHomes pocketHomes;

	/**
	 * Set by a successful login or signup and cleared by logout. The interceptor adds the
	 * Authorization header only while this is non-null, and several success handlers below
	 * dereference it directly.
	 */
	public User currentUser;
	/**
	 * Starts empty and is replaced as a whole by getGroupsForUser after each successful fetch, so
	 * readers should fetch the field again rather than keep an old reference.
	 */
	public List<Group> allGroups = new ArrayList<Group>();

    /**
     * Opened in the constructor from the file named by R.string.preference_file_key. It holds the
     * stored email, the password and the has-groups flag.
     */
    SharedPreferences sharedPref = null;
	/**
	 * Filled by the injector during construction. Tracker calls cast it to PocketHomesApplication,
	 * so it must be that application instance.
	 */
	@Inject @ForApplication Context appContext;
	private static final Logger logger = LoggerManager.getLogger();

	/**
	 * The order matters here. Injection must run first so that appContext exists when preferences
	 * are opened. Registering on the EventBus lets ReloadUserProfileEvent reach onEvent. The
	 * adapter is built last, although any later getApiAdapter call would also build it on demand.
	 */
	public APIClient(Application application) {
        logger.d("Init");

        ((PocketHomesApplication) application).inject(this);

		
        sharedPref = appContext.getSharedPreferences(
                appContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		// Registration is what lets this class's own ReloadUserProfileEvent posts (from
		// acknowledgeViewedActivity, recommendHome and rejectHome) come back to onEvent here.
		EventBus.getDefault().register(this);

		pocketHomes = getApiAdapter();
	}
	
	
	/**
	 * Returns the cached proxy, building it on first use. Every public method goes through here
	 * rather than reading the field, so calls stay valid even if the field was never set.
	 */
	public PocketHomes getApiAdapter() {
		
		if (pocketHomes == null) {
			OkHttpClient client = new OkHttpClient();
			
			// Puts together OkHttp as transport, the base URL that Constants picks for the current
			// environment, and ApiRequestInterceptor, which runs on every outgoing request.
			RestAdapter restAdapter = new RestAdapter.Builder()
	        	.setClient(new OkClient(client))
	        	.setEndpoint(Constants.getAPIBaseUrlForEnvironment())
	        	.setRequestInterceptor(new ApiRequestInterceptor())
	        	.build();
			// Headers and bodies carry the user's credentials, so only request lines are logged
			restAdapter.setLogLevel(RestAdapter.LogLevel.BASIC);
			// Retrofit implements PocketHomes from its annotations. Each method queues the HTTP
			// call and later reports through its Callback.
			pocketHomes = restAdapter.create(PocketHomes.class);
		}
		return pocketHomes;
	}

    interface PocketHomes {
        @POST("/users/login.json")
        void login(@Body LoginRequest loginRequest, Callback<LoginResponse> cb);

        @POST("/users/logout.json")
        void logout(Callback<Response> cb);

        @POST("/groups/view/{id}.json")
        void getGroup(@Path("id") String groupId, Callback<GroupResponse> cb);

        @POST("/groups/get_activity/{id}.json")
        void getActivity(@Path("id") String groupId, @Query("offset") int offset, Callback<LikedHomesResponse> cb);

        @POST("/groups/acknowledge/{id}.json")
        void acknowledgeViewedActivity(@Path("id") String groupId, Callback<Response> cb);

        @POST("/groups/leave/{id}.json")
        void leaveGroup(@Path("id") String groupId, Callback<Response> cb);

        @POST("/groups/archive/{id}.json")
        void archiveGroup(@Path("id") String groupId, Callback<Response> cb);

        @POST("/groups/unarchive/{id}.json")
        void unarchiveGroup(@Path("id") String groupId, Callback<Response> cb);

        @POST("/groups/rename/{id}.json")
        void renameGroup(@Path("id") String groupId, @Body RenameGroupRequest renameGroupRequest, Callback<Response> cb);

        @POST("/groups/remove_user/{id}.json")
        void removeUserFromGroup(@Path("id") String groupId, @Body RemoveUserFromGroupRequest removeUserFromGroupRequest, Callback<Response> cb);

        @GET("/user/{id}/view.json")
        void getUserDetails(@Path("id") String userId, Callback<UserResponse> cb);

        @POST("/comments/add.json")
        void addCommentOrRating(@Body CommentOrRateRequest commentOrRateRequest,  Callback<ListingDetailsResponse> cb);

        @POST("/users/signup.json")
        void signup(@Body SignupRequest signupRequest, Callback<SignupResponse> cb);

        @POST("/user/edit.json")
        void updateUser(@Body UpdateUserRequest updateUserRequest, Callback<Response> cb);

        @POST("/users/edit_password.json")
        void changePassword(@Body ChangePasswordRequest changePasswordRequest, Callback<Response> cb);

        @POST("/groups/add.json")
        void createGroup(@Body CreateGroupRequest createGroupRequest, Callback<GroupResponse> cb);

        @POST("/invitations/add.json")
        void createInvitation(@Body InvitationRequest invitationRequest, Callback<BaseResponse> cb);

        @POST("/invitations.json")
        void getInvitations(Callback<InvitationResponse> cb);

        @GET("/homes/listing/index.json")
        void getListingDetail(@Query("mls-number") String mlsNo, @Query("group_id") String groupId, Callback<ListingDetailsResponse> cb);

        @POST("/homes/options.json")
        void getSearchOptions(Callback<SearchOptionsResponse> cb);

        @Multipart
        @POST("/users/upload_avatar.json")
        void uploadAvatar(@Part("data[Avatar][photo]") TypedFile file, Callback<UploadedAvatarResponse> cb);

        @POST("/users/edit_notifications.json")
        void updateEmailAndPushNotifications(@Body ChangeEmailAndPushNotificationsRequest changeEmailAndPushNotificationsRequest, Callback<Response> cb);

        @POST("/groups/decline.json")
        void declineInvitation(@Query("invitation") String invitation, Callback<Response> cb);

        @POST("/groups/robot.json")
        void pairWithRobot(Callback<Response> cb);

        @POST("/groups/talk_to_realtor.json")
        void sendEmailToRealtor(Callback<Response> cb);

        @POST("/groups/join.json")
        void acceptInvitation(@Query("invitation") String invitation, Callback<Response> cb);

        @POST("/groups/join.json")
        void acceptBuyerInvitationAsRealtor(@Query("invitation") String invitation, @Query("type") String type, @Query("group_id") String groupId, Callback<Response> cb);

        @POST("/users/reset_password.json")
        void resetPassword(@Body ResetPasswordRequest resetPasswordRequest, Callback<Response> cb);

        @POST("/searches/load.json")
        void loadSearchQueryForGroupId(@Body LoadSearchQueryRequest loadSearchQueryRequest, Callback<LoadSavedSearchResponse> cb);

        /**
         * Values in this QueryMap are sent without further encoding, so the caller must URL-encode
         * any value that needs it. saveSearchQueryForGroupId does this for city, community and
         * home-type.
         */
        @POST("/searches/save.json")
        void saveSearchQueryForGroupId(@Body LoadSearchQueryRequest loadSearchQueryRequest, @QueryMap(encodeValues=false) Map<String, String> options, Callback<JSONObject> cb);

        @POST("/homes/search_homes_by_ids.json")
        void searchHomesByIDs(@Body SearchHomeByIDRequest searchHomesByIDRequest, @Query("group_id") String groupId, Callback<SearchResponse> cb);

        /**
         * Retrofit leaves out any query parameter whose argument is null, so unset filters and a
         * null view are not sent. page is an int, so it is always sent.
         */
        @GET("/search.json")
        void search(@Query("city")String city, @Query("community") String community, @Query("min-price") String minPrice, @Query("max-price") String maxPrice, @Query("min-sqft") String minSqFootage, @Query("max-sqft") String maxSqFootage, @Query("bedrooms") String bedrooms, @Query("bathrooms") String bathrooms, @Query("home-type") String homeType, @Query("view") String view, @Query("page") int page, @Query("group_id") String groupId, Callback<SearchResponse> cb);

        @GET("/homes/search_matching_ids.json")
        void searchMatchedHomeCountAndIDs(@Query("city")String city, @Query("community") String community, @Query("min-price") String minPrice, @Query("max-price") String maxPrice, @Query("min-sqft") String minSqFootage, @Query("max-sqft") String maxSqFootage, @Query("bedrooms") String bedrooms, @Query("bathrooms") String bathrooms, @Query("group_id") String groupId, Callback<SearchMatchedHomeCountIDResponse> cb);

        @GET("/homes/new_homes_count_and_id.json")
        void searchNewHomesCountAndIDs(@Query("group_id") String groupId, Callback<SearchMatchedHomeCountIDResponse> cb);

        /**
         * offset is passed as text; callers convert a 1-based page number into it.
         */
        @GET("/homes/homes_for_you.json")
        void searchNewHomes(@Query("group_id") String groupId, @Query("offset") String offset, Callback<SearchNewHomesResponse> cb);
    }
	
    /**
     * Runs for every request made through the adapter. It reads the credentials from preferences
     * when each request is sent, so a stored password or email change takes effect on the next
     * request without rebuilding the adapter.
     */
    public class ApiRequestInterceptor implements RequestInterceptor {
    	@Override 
        public void intercept(RequestFacade request) {
			// Before a login succeeds, currentUser is still null and no header is added, so the
			// login request carries its credentials only in its body.
			if (currentUser != null) {
		    	String authorizationValue = encodeCredentialsForBasicAuthorization();
		        request.addHeader("Authorization", authorizationValue);
			}
    	}

    	/**
    	 * Builds "Basic " followed by the Base64 of "email:password" taken from the stored values.
    	 */
    	private String encodeCredentialsForBasicAuthorization() {
    	    final String userAndPassword = getEmail() + ":" + getPassword();
    	    // NO_WRAP keeps the encoded text on a single line with no trailing newline, which a
    	    // header value needs.
    	    return "Basic " + Base64.encodeToString(userAndPassword.getBytes(), Base64.NO_WRAP);
    	}
    }
    
    /**
     * Posts the raw SearchOptionsResponse on success. A failure is only logged, so subscribers
     * receive nothing in that case.
     */
    public void getSearchOptions() {
        getApiAdapter().getSearchOptions(new Callback<SearchOptionsResponse> () {
            @Override
            public void success(SearchOptionsResponse searchOptionsResponse, Response response) {
                EventBus.getDefault().post(searchOptionsResponse);
            }
            public void failure(RetrofitError retrofitError) {
            	logger.d("Search options fail! %s", retrofitError.toString());
            }
        });
    }

    /**
     * Posts a LoadSavedSearchResponse in both outcomes. On success it is the server's response. On
     * failure it is a new one whose error list holds the Retrofit error text, so subscribers tell
     * the two apart by that list.
     */
    public void loadSearchQueryForGroupId(String groupId) {
        LoadSearchQueryRequest loadSearchQueryRequest = new LoadSearchQueryRequest(groupId);

        getApiAdapter().loadSearchQueryForGroupId(loadSearchQueryRequest, new Callback<LoadSavedSearchResponse> () {
            @Override
            public void success(LoadSavedSearchResponse loadSavedSearchResponse, Response response) {
                EventBus.getDefault().post(loadSavedSearchResponse);
            }
            public void failure(RetrofitError retrofitError) {
                LoadSavedSearchResponse loadSavedSearchResponse = new LoadSavedSearchResponse();
                List<String> errors = new ArrayList<String>();
                errors.add(retrofitError.toString());
                loadSavedSearchResponse.setMErrors(errors);
                EventBus.getDefault().post(loadSavedSearchResponse);
                logger.d("Load search query fail! %s", retrofitError.toString());
            }
        });
    }


    /**
     * Sends the group id in the body and the filter values as query parameters. Because the
     * QueryMap has encodeValues=false, city, community and home-type are URL-encoded here first.
     * The price, square-footage, bedroom and bathroom values are added as given.
     */
    public void saveSearchQueryForGroupId(SearchRequest searchRequest, String groupId) {
        LoadSearchQueryRequest loadSearchQueryRequest = new LoadSearchQueryRequest(groupId);

        Map<String, String> options = new HashMap<String,String>();
        // If encoding throws, any of these three keys not yet added is left out. The numeric
        // filters below are still added and the request is still sent.
        try {
            if (searchRequest.city != null) {
                options.put("city",                     URLEncoder.encode(searchRequest.city, "UTF-8"));
            }
            options.put("community",                URLEncoder.encode(searchRequest.getCommunitiesAsString(), "UTF-8"));
            if (searchRequest.homeType != null) {
                options.put("home-type",                URLEncoder.encode(searchRequest.homeType, "UTF-8"));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        options.put("min-price",                        searchRequest.minPrice);
        options.put("max-price",                        searchRequest.maxPrice);
        options.put("min-sqft",                         searchRequest.minSqFootage);
        options.put("max-sqft",                         searchRequest.maxSqFootage);
        options.put("bedrooms",                         searchRequest.getBedroomsForQueryString());
        options.put("bathrooms",                        searchRequest.getBathroomsForQueryString());

        // This call posts no event, whether it succeeds or fails.
        getApiAdapter().saveSearchQueryForGroupId(loadSearchQueryRequest, options, new Callback<JSONObject> () {
            @Override
            public void success(JSONObject savedSearchJSONObj, Response response) {
                try {
                    JSONObject result = savedSearchJSONObj.getJSONObject("result");
                    JSONObject search = result.getJSONObject("Search");


                    String jsonStr = savedSearchJSONObj.toString();

                    SearchQuery searchQuery = new Gson().fromJson(jsonStr, SearchQuery.class);



                } catch (JSONException e) {
                }
            }
            public void failure(RetrofitError retrofitError) {
                logger.d("Search query fail! %s", retrofitError.toString());
            }
        });
    }

    /**
     * Posts a SearchEvent in every outcome. When the response has no error list, the event carries
     * the homes and the total count. Otherwise it carries the server's errors, or a fixed message
     * on failure, with no homes and a count of 0.
     */
    public void search(SearchRequest searchRequest, String groupId, final int page, final boolean onlyFetchCount) {
        logger.d("-----------API REQUEST!!!!! %s page %d", "SEARCH", page);

        String viewStr = null;
        // view=simplified is sent only when the caller wants just the count. Otherwise view stays
        // null and the parameter is dropped.
        if (onlyFetchCount) {
            viewStr = "simplified";
        }

        getApiAdapter().search(searchRequest.city, searchRequest.getCommunitiesAsString(), searchRequest.minPrice, searchRequest.maxPrice, searchRequest.minSqFootage, searchRequest.maxSqFootage, searchRequest.getBedroomsForQueryString(), searchRequest.getBathroomsForQueryString(), searchRequest.homeType, viewStr, page, groupId, new Callback<SearchResponse> () {
            @Override
            public void success(SearchResponse searchResponse, Response response) {
                if (searchResponse.errors == null) {
                    EventBus.getDefault().post(new SearchEvent(null, searchResponse.homes, searchResponse.numberOfResults));
                } else {
                    EventBus.getDefault().post(new SearchEvent(searchResponse.errors, null, 0));
                }
            }

            public void failure(RetrofitError retrofitError) {
                logger.d("Search fail! %s", retrofitError.toString());
                ArrayList<String> errors = new ArrayList<String>();
                errors.add("Error searching homes, please try again");
                EventBus.getDefault().post(new SearchEvent(errors, null, 0));
            }
        });
    }

    /**
     * Posts SearchMatchedHomesCountAndIDsEvent only when the response has no error list. Server
     * errors and network failures produce no event; a failure only adds a log line.
     */
    public void searchMatchedHomeCountAndIDs(SearchRequest searchRequest, String groupId) {

        getApiAdapter().searchMatchedHomeCountAndIDs(searchRequest.city, searchRequest.getCommunitiesAsString(), searchRequest.minPrice, searchRequest.maxPrice, searchRequest.minSqFootage, searchRequest.maxSqFootage, searchRequest.getBedroomsForQueryString(), searchRequest.getBathroomsForQueryString(), groupId, new Callback<SearchMatchedHomeCountIDResponse>() {
            @Override
            public void success(SearchMatchedHomeCountIDResponse searchResponse, Response response) {
                if (searchResponse.errors == null) {
                    EventBus.getDefault().post(new SearchMatchedHomesCountAndIDsEvent(null, searchResponse.home_count, searchResponse.home_ids));
                }
            }

            public void failure(RetrofitError retrofitError) {
                logger.d("Search matched homes count and ID fail! %s", retrofitError.toString());
            }
        });
    }

    /**
     * Reuses SearchEvent, so subscribers to search() also receive these results. Unlike search(),
     * a response with errors or a failure posts nothing.
     */
    public void searchHomesByIDs(SearchHomeByIDRequest searchHomesByIDRequest, String groupId) {
        getApiAdapter().searchHomesByIDs(searchHomesByIDRequest, groupId, new Callback<SearchResponse>() {
            @Override
            public void success(SearchResponse searchResponse, Response response) {
                if (searchResponse.errors == null) {
                    EventBus.getDefault().post(new SearchEvent(null, searchResponse.homes, searchResponse.numberOfResults));
                }
            }

            public void failure(RetrofitError retrofitError) {
                logger.d("Search homes by ID fail! %s", retrofitError.toString());
            }
        });
    }


    /**
     * Turns a 1-based page into an offset of 10 per page: page 1 gives 0 and page 3 gives 20.
     */
    public void searchNewHomes(final String theGroupId, final int page) {
        logger.d("-----------API REQUEST!!!!! %s","SEARCH");
        int offset = (page-1) * 10;
        getApiAdapter().searchNewHomes(theGroupId, "" + offset, new Callback<SearchNewHomesResponse>() {
            @Override
            public void success(SearchNewHomesResponse searchResponse, Response response) {
                // Posted as sticky, so a subscriber that registers after the reply arrives still
                // receives the latest result.
                EventBus.getDefault().postSticky(new SearchNewHomesEvent(null, searchResponse.homes, searchResponse.numberOfResults));
            }

            public void failure(RetrofitError retrofitError) {
                logger.d("Search fail! %s", retrofitError.toString());
            }
        });
    }

    /**
     * Unlike the matched-homes call above, this one reports server errors to subscribers.
     */
    public void searchNewHomesCountAndIDs(String groupId) {

        getApiAdapter().searchNewHomesCountAndIDs(groupId, new Callback<SearchMatchedHomeCountIDResponse>() {
            @Override
            public void success(SearchMatchedHomeCountIDResponse searchResponse, Response response) {
                // A missing error list and an empty one both count as success. Only a non-empty
                // list produces the error form, with a count of 0 and no IDs.
                if (searchResponse.errors != null && searchResponse.errors.size() != 0) {
                    EventBus.getDefault().post(new NewHomesCountAndIDsEvent(searchResponse.errors, 0, null));
                }
                else  {
                    EventBus.getDefault().post(new NewHomesCountAndIDsEvent(null, searchResponse.home_count, searchResponse.home_ids));
                }
            }

            public void failure(RetrofitError retrofitError) {
                logger.d("Search new homes count and ID fail! %s", retrofitError.toString());
            }
        });
    }

	/**
	 * Posts a ListingDetailsResponse in both outcomes. On failure it is a new one whose errors
	 * list holds a single fixed message.
	 */
	public void getListingDetails(final String mlsNo, final String groupId) {
		logger.d("-----------API REQUEST!!!!! %s","GET LISTING DETAILS");
		getApiAdapter().getListingDetail(mlsNo, groupId, new Callback<ListingDetailsResponse> () {
			@Override
		    public void success(ListingDetailsResponse listingDetailsResponse, Response response) {
		        
				EventBus.getDefault().post(listingDetailsResponse);
		    }
		    public void failure(RetrofitError retrofitError) {
		        ListingDetailsResponse failedResponse = new ListingDetailsResponse();
		        failedResponse.errors = new ArrayList<String>();
		        failedResponse.errors.add("Error fetching listing details, please try again");
		        EventBus.getDefault().post(failedResponse);
		    }
		});
	}

    /**
     * True only when both the email and the password are stored. It does not check them against
     * the server.
     */
    public boolean hasCredentials() {
        String username = sharedPref.getString(appContext.getString(R.string.username_key), null);
        String password = sharedPref.getString(appContext.getString(R.string.password_key), null);
    	
    	if ((username != null) && (password !=null)) {
    		return true; 
    	}
    	
    	return false;
    }

    /**
     * Reads the flag that login sets for a buyer with groups. A missing key reads as false.
     */
    public boolean hasGroups() {
        return sharedPref.getBoolean(appContext.getString(R.string.has_groups_key), false);
    }


	/**
	 * Answers ReloadUserProfileEvent by running login again in profile-only mode. This includes
	 * the events that this class posts itself after acknowledging activity or rating a home.
	 */
	@Subscribe public void onEvent(ReloadUserProfileEvent event) {
		Log.d("APIClient", "ReloadUserProfileEvent");
        reloadUserProfile();
	}
	
	/**
	 * Logs in again with the stored credentials as a full login, so it posts LoginEvent and
	 * subscribes to push channels. Both values are null if nothing is stored, so callers can check
	 * hasCredentials first.
	 */
	public void resumeSession() {
        String username = sharedPref.getString(appContext.getString(R.string.username_key), null);
        String password = sharedPref.getString(appContext.getString(R.string.password_key), null);

    	login(username, password, false);
    }
	
	/**
	 * The same stored-credential login, but with onlyUpdatingUserProfile set to true. It posts
	 * FetchedUserEvent or WasRemovedFromGroupEvent instead of LoginEvent, skips push subscription,
	 * and posts nothing if the server returns errors.
	 */
	public void reloadUserProfile() {
        String username = sharedPref.getString(appContext.getString(R.string.username_key), null);
        String password = sharedPref.getString(appContext.getString(R.string.password_key), null);

    	login(username, password, true);
    }
	
	/**
	 * Local state is cleared before the server call. Every preference is removed, including the
	 * credentials and the has-groups flag, and currentUser is set to null. Then each Parse push
	 * channel the installation lists is unsubscribed. The server's reply, success or failure, is
	 * ignored.
	 */
	public void logout() {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        editor.apply();

        currentUser = null;


        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        // getList returns null when the installation has no channels entry, which is why the list
        // is checked before the loop.
        List<String> subscribedChannels = installation.getList("channels");
        if (subscribedChannels != null) {
            for (String oneChannel : subscribedChannels) {
                ParsePush.unsubscribeInBackground(oneChannel);
            }
        }

        getApiAdapter().logout(new Callback<Response> () {
            @Override
            public void success(Response logoutResponse, Response response) {
            }
            @Override
            public void failure(RetrofitError retrofitError) {
            }
        });
	}
	
	/**
	 * Both getters read preferences on every call instead of caching, so writes made by
	 * setCredentials or setPassword are seen at once.
	 */
	private String getEmail() {
        return sharedPref.getString(appContext.getString(R.string.username_key), null);
    }
	
	private String getPassword() {
        return sharedPref.getString(appContext.getString(R.string.password_key), null);
	}
	
	/**
	 * Passing false removes the key instead of storing false. hasGroups reads a missing key as
	 * false, so the result is the same.
	 */
	private void setIsBuyerInGroup(boolean isBuyerInGroup) {
        SharedPreferences.Editor editor = sharedPref.edit();

        if (!isBuyerInGroup) {
            editor.remove(appContext.getString(R.string.has_groups_key));
        }
        else {
            editor.putBoolean(appContext.getString(R.string.has_groups_key), true);
        }

        editor.apply();
	}

    /**
     * apply() writes to disk in the background but updates the in-memory preferences at once, so
     * the interceptor sees the new values on the very next request.
     */
    private void setCredentials(String username, String password) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(appContext.getString(R.string.username_key), username);
        editor.putString(appContext.getString(R.string.password_key), password);
        editor.apply();
    }
	
	private void setPassword(String password) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(appContext.getString(R.string.password_key), password);
        editor.apply();
	}
	
	/**
	 * Shared by the first login, resumeSession and reloadUserProfile. When the response has no
	 * errors, it stores currentUser and the credentials and then works out the group state.
	 * onlyUpdatingUserProfile decides which event is posted and whether push channels are joined.
	 */
	public void login(final String theEmail, final String thePassword, final boolean onlyUpdatingUserProfile) {
    	LoginRequest loginRequest = new LoginRequest( theEmail, thePassword) ;

        getApiAdapter().login(loginRequest, new Callback<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse, Response response) {
                boolean wasRemovedFromGroup = false;

                if (loginResponse.errors == null) {
                    // The invitations arrive beside the user in the response and are attached to
                    // it here, so later readers of currentUser see them.
                    currentUser = loginResponse.user;
                    currentUser.setInvitations(loginResponse.invitations);

                    // Credentials are saved only after the server accepts them, so a failed
                    // attempt leaves any earlier stored ones in place.
                    setCredentials(theEmail, thePassword);

                    // A user counts as being in a group when the group list is non-empty, or when
                    // currentGroupId is set to something other than "-1" (compared ignoring case).
                    if ((currentUser.getGroups().size() > 0) || ((currentUser.currentGroupId != null) && (!currentUser.currentGroupId.equalsIgnoreCase("-1")))) {
                        // Only buyers with at least one group copy the first group's liked-home
                        // and new-home counts onto the user and set the has-groups flag. Realtors
                        // never set it.
                        if ((!currentUser.isRealtor()) && (currentUser.getGroups().size() > 0)) {
                            currentUser.likedHomesCount = currentUser.getGroups().get(0).getLikedHomesCount();
                            currentUser.newHomesCount = currentUser.getGroups().get(0).getNewHomesCount();

                            setIsBuyerInGroup(true);
                        }

                        EventBus.getDefault().post(new UpdateNavigationEvent());
                        // Group details are fetched by a separate call. allGroups changes only
                        // when that reply arrives, after the navigation event has already been
                        // posted.
                        getGroupsForUser();
                    }
                    else {
                        // Removal is inferred from the stored flag. Example: the flag is true,
                        // groups are empty and currentGroupId is "-1". Then wasRemovedFromGroup
                        // becomes true and the flag is cleared, so the next login will not report
                        // the removal again.
                        if ((currentUser.getGroups().size() == 0) && hasGroups()) {
                            wasRemovedFromGroup = true;
                            setIsBuyerInGroup(false);
                        }
                    }

                    // A full login always posts LoginEvent, carrying the removal flag. A profile
                    // reload posts WasRemovedFromGroupEvent when the user was removed, and
                    // FetchedUserEvent otherwise.
                    if (!onlyUpdatingUserProfile) {
                        EventBus.getDefault().post(new LoginEvent(null, wasRemovedFromGroup));
                    } else {
                        if (wasRemovedFromGroup) {
                            EventBus.getDefault().post(new WasRemovedFromGroupEvent());
                        } else {
                            EventBus.getDefault().post(new FetchedUserEvent());
                        }
                    }

                    // Push subscription happens only on a full login. Every user joins a channel
                    // named "usr_" plus their id, and realtors also join "realtors".
                    if (!onlyUpdatingUserProfile) {
                        if (currentUser.isRealtor()) {
                            ParsePush.subscribeInBackground("realtors");
                        }

                        ParsePush.subscribeInBackground("usr_" + currentUser.id);
                    }

                } else {
                    // A profile reload whose credentials the server rejects posts no event at all.
                    if (!onlyUpdatingUserProfile) {
                        EventBus.getDefault().post(new LoginEvent(loginResponse.errors, wasRemovedFromGroup));
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                logger.d("Login fail!" + retrofitError.toString());
                ArrayList<String> errors = new ArrayList<String>();

                // Tries to read the error body as a LoginResponse so the server's own messages are
                // shown. When no body can be read, it falls back to one generic message. This path
                // posts LoginEvent even during a profile reload.
                LoginResponse loginResponse = (LoginResponse) retrofitError.getBodyAs(LoginResponse.class);
                if (loginResponse != null) {
                    errors.addAll(loginResponse.errors);
                } else {
                    errors.add("Error logging in, please try again");
                }
                EventBus.getDefault().post(new LoginEvent(errors, false));
            }
       });
    }

	/**
	 * Posts an InvitationResponse in both outcomes. On failure it is a new one with errorMessage
	 * set, which is how subscribers tell the cases apart.
	 */
	public void getInvitations() {
        getApiAdapter().getInvitations(new Callback<InvitationResponse>() {

            @Override
            public void success(InvitationResponse invitationResponse, Response response) {
				EventBus.getDefault().post(invitationResponse);
            }

			@Override
		    public void failure(RetrofitError retrofitError) {
                InvitationResponse invitationResponse = new InvitationResponse();
                invitationResponse.errorMessage = "Error fetching invitations.";
				EventBus.getDefault().post(invitationResponse);

        	}
        });
    }

    /**
     * On success, refreshes both groups and invitations, so FetchGroupsEvent and a new
     * InvitationResponse follow the AcceptInvitationEvent. It also records an analytics event. On
     * failure, the same event type is posted with errorMessage set.
     */
    public void acceptInvitation(final Invitation invitation) {
        getApiAdapter().acceptInvitation(invitation.details.uniqueId, new Callback<Response>() {

            @Override
            public void success(Response unusedResponse, Response response) {
                EventBus.getDefault().post(new AcceptInvitationEvent(invitation));
                getGroupsForUser();
                getInvitations();

                // The cast needs appContext to be the PocketHomesApplication instance, which the
                // ForApplication binding supplies.
                Tracker t = ((PocketHomesApplication) appContext).getTracker();
                t.send(new HitBuilders.EventBuilder()
                        .setCategory("UserAction")
                        .setAction("AcceptedInvite")
                        .setLabel("User accepted an invite")
                        .build());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                AcceptInvitationEvent event = new AcceptInvitationEvent(invitation);
                event.errorMessage = "Error accepting invitation, please try again.";
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Joins with type "rlu" and the given group id. The AcceptInvitationEvent is built from the
     * group id instead of an Invitation, and no analytics event is sent.
     */
    public void acceptBuyerInvitationAsRealtor(String invitationUniqueId, final String groupId) {
        getApiAdapter().acceptBuyerInvitationAsRealtor(invitationUniqueId, "rlu", groupId, new Callback<Response>() {

            @Override
            public void success(Response unusedResponse, Response response) {
                EventBus.getDefault().post(new AcceptInvitationEvent(groupId));
                getGroupsForUser();
                getInvitations();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                AcceptInvitationEvent event = new AcceptInvitationEvent(groupId);
                event.errorMessage = "Error accepting invitation, please try again.";
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * On success, also calls getInvitations, so subscribers receive the server's updated
     * invitation list after DeclineInvitationEvent.
     */
    public void declineInvitation(String invitationUniqueId) {
        getApiAdapter().declineInvitation(invitationUniqueId, new Callback<Response>() {

            @Override
            public void success(Response unusedResponse, Response response) {
                EventBus.getDefault().post(new DeclineInvitationEvent());
                getInvitations();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                EventBus.getDefault().post(new DeclineInvitationEvent("Error declining invitation, please try again."));
            }
        });
    }

    /**
     * The HTTP call can succeed and still carry errors. Only the first error message is passed on,
     * and a null message in the event means success.
     */
    public void createInvitation(String theEmail, boolean isRealtorInvite, String groupId) {
        InvitationRequest invitationRequest = new InvitationRequest(theEmail, isRealtorInvite, groupId);

        getApiAdapter().createInvitation(invitationRequest, new Callback<BaseResponse>() {

            @Override
            public void success(BaseResponse invitationResponse, Response response) {
                if ((invitationResponse.errors != null) && (invitationResponse.errors.size() > 0)) {
                    EventBus.getDefault().post(new CreateInvitationEvent(invitationResponse.errors.get(0)));
                } else {
                    EventBus.getDefault().post(new CreateInvitationEvent(null));
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                EventBus.getDefault().post(new CreateInvitationEvent("Error requesting invitation, please try again."));
            }
        });
    }

    /**
     * The offset is 10 per 1-based page, so page 2 gives 10. Each notification gets an
     * ActivityStreamRecord built from its comment when the comment has an id, otherwise from its
     * rating when that has an id, and otherwise null.
     */
    public void getActivity(String groupId, final int pageIn) {
        int offset = (pageIn - 1) * 10;
        getApiAdapter().getActivity(groupId, offset, new Callback<LikedHomesResponse>() {
            @Override
            public void success(LikedHomesResponse likedHomesResponse, Response response) {
                if (likedHomesResponse.activities != null) {
                    logger.d("Activity page " + pageIn + "|" + likedHomesResponse.activities.size());
                    for (HomeWrapper listing : likedHomesResponse.activities) {
                        for (Notifications notification : listing.notifications) {
                            ActivityStreamRecord notificationAddition = null;
                            if (notification.getComment().getId() != null) {
                                notificationAddition = new ActivityStreamRecord(notification.getComment());
                            } else if (notification.getRating().getId() != null) {
                                notificationAddition = new ActivityStreamRecord(notification.getRating());
                            }
                            notification.activityStreamRecord = notificationAddition;
                        }
                    }
                } else {
                    // A null activities list is replaced by an empty one, so on success
                    // subscribers always receive a list.
                    likedHomesResponse.activities = new ArrayList<HomeWrapper>();
                }
                EventBus.getDefault().post(new LikedHomesEvent(likedHomesResponse));
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                logger.d("FAILURE !!!!!!!!!!!!!!" + retrofitError.getMessage());
                retrofitError.printStackTrace();
                // On failure, the event carries the localized desc_problem string instead of a
                // response.
                EventBus.getDefault().post(new LikedHomesEvent(appContext.getString(R.string.desc_problem)));
            }
        });
    }

    /**
     * Does nothing when no user is logged in. Otherwise it rebuilds the group list from the user's
     * details.
     */
    public void getGroupsForUser() {

		if (currentUser != null) {
			getApiAdapter().getUserDetails(currentUser.id, new Callback<UserResponse> () {
		    @Override
		    public void success(UserResponse userResponse , Response otherResponse) {
		        
		        // Only an empty error list counts as success here. Any server errors are passed on
		        // unchanged on FetchGroupsEvent.
		        if (userResponse.errors.size() == 0) {
		            ArrayList<Group> groups = new ArrayList<Group>();
		            if (userResponse.userWrapper.groups != null) {
		            	for (GroupResponse.GroupWrapper groupWrapper : userResponse.userWrapper.groups) {
		            		// Each group gets the user list from its wrapper, because the wrapper
		            		// keeps the members beside the group object.
		            		groupWrapper.group.users = groupWrapper.users;
		            		groups.add(groupWrapper.group);

		            	}
		            }
		            
		            // allGroups is replaced before FetchGroupsEvent is posted, so subscribers that
		            // read allGroups in their handler see the new data.
		            allGroups = groups;
		            EventBus.getDefault().post(new FetchGroupsEvent());
		        } else {
		        	FetchGroupsEvent event = new FetchGroupsEvent();
		        	event.setErrors(userResponse.errors);
		            EventBus.getDefault().post(event);
		        }
		    }

		    @Override
		    public void failure(RetrofitError retrofitError) {
		    	FetchGroupsEvent event = new FetchGroupsEvent();
		    	ArrayList<String> errors = new ArrayList<String>();
		    	errors.add("Error fetching groups, please try again");
		    	event.setErrors(errors);
	            EventBus.getDefault().post(event);
	        }
	        });
		}
	}

	/**
	 * Posts the GroupResponse on success and a new, empty one on failure. Subscribers must tell
	 * them apart by content.
	 */
	public void getGroup(String groupId) {
        getApiAdapter().getGroup(groupId, new Callback<GroupResponse> () {
            @Override            
            public void success(GroupResponse groupResponse, Response response) {
                EventBus.getDefault().post(groupResponse);
            }

            @Override
            public void failure(RetrofitError retrofitError) { 
            	EventBus.getDefault().post(new GroupResponse());

		    }
        });
	}

    /**
     * Leave, archive, unarchive, rename and remove-user all follow one pattern. On success they
     * post their event with a null message and refresh the groups. On failure they post the event
     * with a fixed message and do not refresh.
     */
    public void leaveGroup(String groupId) {
        getApiAdapter().leaveGroup(groupId, new Callback<Response> () {
            @Override            
            public void success(Response unusedResponse, Response response) {
                EventBus.getDefault().post(new LeaveGroupEvent(null));
                getGroupsForUser();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
            	EventBus.getDefault().post(new LeaveGroupEvent("Error leaving group, please try again."));

		    }
        });
	}

    public void archiveGroup(String groupId) {
        getApiAdapter().archiveGroup(groupId, new Callback<Response> () {
            @Override            
            public void success(Response unusedResponse, Response response) {
                EventBus.getDefault().post(new ArchiveGroupEvent(null));
                getGroupsForUser();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                EventBus.getDefault().post(new ArchiveGroupEvent("Error archiving group, please try again."));

            }
        });
	}

    /**
     * On success, posts ReloadUserProfileEvent, which onEvent turns into a profile-only login so
     * the user's counts are read again. Failures are ignored.
     */
    public void acknowledgeViewedActivity(String groupId) {
        Log.d("APIClient", "acknowledgeViewedActivity");
        getApiAdapter().acknowledgeViewedActivity(groupId, new Callback<Response>() {

            @Override
            public void success(Response unusedResponse, Response response) {
                Log.d("APIClient", "acknowledgeViewedActivity:success");
                EventBus.getDefault().post(new ReloadUserProfileEvent());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
            }
        });
    }

	public void unarchiveGroup(String groupId) {
        getApiAdapter().unarchiveGroup(groupId, new Callback<Response> () {
            @Override            
            public void success(Response unusedResponse, Response response) {
                EventBus.getDefault().post(new UnarchiveGroupEvent(null));
                getGroupsForUser();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                EventBus.getDefault().post(new UnarchiveGroupEvent("Error unarchiving group, please try again."));

		    }
        });
	}

	public void renameGroup(final String groupId, final String newName) {
        RenameGroupRequest renameGroupRequest = new RenameGroupRequest(newName);
        getApiAdapter().renameGroup(groupId, renameGroupRequest, new Callback<Response> () {
            @Override            
            public void success(Response unusedResponse, Response response) {
                // The success event is sticky and carries the group id and the new name, so a
                // screen created later can still apply the rename. The failure event is not
                // sticky.
                EventBus.getDefault().postSticky(new RenameGroupEvent(null, groupId, newName));
                getGroupsForUser();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                EventBus.getDefault().post(new RenameGroupEvent("Error renaming group, please try again.", null, null));

		    }
        });
	}

    public void removeUserFromGroup(String groupId, String userId) {
        RemoveUserFromGroupRequest removeUserFromGroupRequest = new RemoveUserFromGroupRequest(userId);
        getApiAdapter().removeUserFromGroup(groupId, removeUserFromGroupRequest, new Callback<Response>() {
            @Override
            public void success(Response unusedResponse, Response response) {
                EventBus.getDefault().post(new RemoveUserFromGroupEvent(null));
                getGroupsForUser();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                EventBus.getDefault().post(new RemoveUserFromGroupEvent("Error removing user from group, please try again."));

            }
        });
    }

    /**
     * Rates a home by sending the rating "1000" with no comment. On success, it posts
     * ChangedHomeRatingEvent(true), the updated listing, a sticky UpdatedHomeEvent and a
     * ReloadUserProfileEvent to refresh counts, and then sends an analytics event.
     */
    public void recommendHome(String groupId, String mlsNo) {
    	CommentOrRateRequest commentOrRateRequest = new CommentOrRateRequest( groupId, mlsNo, null, "1000") ;

        getApiAdapter().addCommentOrRating(commentOrRateRequest, new Callback<ListingDetailsResponse> () {
            @Override
            public void success(ListingDetailsResponse listingDetailsResponse, Response response) {
            	EventBus.getDefault().post(new ChangedHomeRatingEvent(true));
            	EventBus.getDefault().post(listingDetailsResponse);
                EventBus.getDefault().postSticky(new UpdatedHomeEvent(listingDetailsResponse));
            	EventBus.getDefault().post(new ReloadUserProfileEvent());

                Tracker t = ((PocketHomesApplication) appContext).getTracker();
                t.send(new HitBuilders.EventBuilder()
                        .setCategory("UserAction")
                        .setAction("Like/Recommend/Dislike")
                        .setLabel("User rated a home")
                        .build());

            }

            @Override
            public void failure(RetrofitError retrofitError) {
            	// On failure, the rating event carries the Retrofit error message instead of a
            	// boolean.
            	EventBus.getDefault().post(new ChangedHomeRatingEvent(retrofitError.getMessage()));

		    }
        });
    }

	/**
	 * The same flow as recommendHome, but with rating "0". ChangedHomeRatingEvent(false) lets
	 * subscribers tell the two actions apart.
	 */
	public void rejectHome(String groupId, String mlsNo) {
    	CommentOrRateRequest commentOrRateRequest = new CommentOrRateRequest( groupId, mlsNo, null, "0") ;

        getApiAdapter().addCommentOrRating(commentOrRateRequest, new Callback<ListingDetailsResponse> () {
            @Override
            public void success(ListingDetailsResponse listingDetailsResponse, Response response) {
            	EventBus.getDefault().post(new ChangedHomeRatingEvent(false));
            	EventBus.getDefault().post(listingDetailsResponse);
                EventBus.getDefault().postSticky(new UpdatedHomeEvent(listingDetailsResponse));

                EventBus.getDefault().post(new ReloadUserProfileEvent());
                Tracker t = ((PocketHomesApplication) appContext).getTracker();
                t.send(new HitBuilders.EventBuilder()
                        .setCategory("UserAction")
                        .setAction("Like/Recommend/Dislike")
                        .setLabel("User rated a home")
                        .build());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
            	EventBus.getDefault().post(new ChangedHomeRatingEvent(retrofitError.getMessage()));

		    }
        });
	}

    /**
     * Sends a comment with no rating. Unlike the rating calls, it posts no ChangedHomeRatingEvent
     * and no profile reload, and a failure posts nothing.
     */
    public void addCommentOnHome(String groupId, String mlsNo, String comment) {
    	CommentOrRateRequest commentOrRateRequest = new CommentOrRateRequest( groupId, mlsNo, comment, null) ;

        getApiAdapter().addCommentOrRating(commentOrRateRequest, new Callback<ListingDetailsResponse> () {
            @Override
            public void success(ListingDetailsResponse listingDetailsResponse, Response response) {
            	EventBus.getDefault().post(listingDetailsResponse);
                EventBus.getDefault().postSticky(new UpdatedHomeEvent(listingDetailsResponse));

                Tracker t = ((PocketHomesApplication) appContext).getTracker();
                t.send(new HitBuilders.EventBuilder()
                        .setCategory("UserAction")
                        .setAction("PostComment")
                        .setLabel("User posted a comment")
                        .build());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
		    }
        });
    }

    /**
     * The local user's four notification flags change only after the server accepts the request.
     * On failure they keep their old values and no event is posted.
     */
    public void updateEmailAndPushNotificationSettings(final boolean shouldNotifyOnComments, final boolean shouldNotifyOnSavedSearches, final boolean shouldPushNotifyOnComments, final boolean shouldPushNotifyOnSavedSearches) {
        ChangeEmailAndPushNotificationsRequest request = new ChangeEmailAndPushNotificationsRequest(shouldNotifyOnComments,shouldNotifyOnSavedSearches,shouldPushNotifyOnComments,shouldPushNotifyOnSavedSearches);

        getApiAdapter().updateEmailAndPushNotifications(request, new Callback<Response> () {
            @Override
            public void success(Response unusedResponse, Response response) {
                currentUser.setNotifyOnComments(shouldNotifyOnComments);
                currentUser.setNotifyOnSavedSearch(shouldNotifyOnSavedSearches);
                currentUser.setPushNotifyOnComments(shouldPushNotifyOnComments);
                currentUser.setPushNotifyOnSavedSearch(shouldPushNotifyOnSavedSearches);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
            }
        });
    }

    /**
     * Uploads the file as a multipart part with type image/jpeg. No event is posted in either
     * outcome.
     */
    public void uploadAvatar(File theFile) {
        TypedFile typedFile = new TypedFile("image/jpeg", theFile);
        getApiAdapter().uploadAvatar(typedFile, new Callback<UploadedAvatarResponse>() {
            @Override
            public void success(UploadedAvatarResponse uploadedAvatarResponse, Response response) {
                // currentUser's avatar URL is updated only when the reply carries one.
                if ((response != null) && (uploadedAvatarResponse.avatar_url != null)) {
                    currentUser.setUserAvatarUrl(uploadedAvatarResponse.avatar_url);
                }
            }
            public void failure(RetrofitError retrofitError) {
            	logger.d("Image upload fail!" + retrofitError.toString());
            }
        });
    }

    /**
     * ResetPasswordEvent has null errors on success and a list with one message on failure.
     */
    public void resetPassword(final String email) {
        ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest(email);
        getApiAdapter().resetPassword(resetPasswordRequest, new Callback<Response>() {
            @Override
            public void success(Response unusedResponse, Response response) {
                EventBus.getDefault().post(new ResetPasswordEvent(null));
            }

            public void failure(RetrofitError retrofitError) {
            	logger.d("Reset password fail!" + retrofitError.toString());
                ArrayList<String> errors = new ArrayList<String>();
				errors.add("Error resetting password, please try again");
				EventBus.getDefault().post(new ResetPasswordEvent(errors));
            }
        });
    }

    /**
     * The new password is stored only on success, so the interceptor uses it from the next request
     * onward. A failure posts UpdatedUserEvent with a message and leaves the stored password
     * unchanged.
     */
    public void changePassword(final String newPassword) {
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest(newPassword);
        getApiAdapter().changePassword(changePasswordRequest, new Callback<Response>() {
            @Override
            public void success(Response unusedResponse, Response response) {
                setPassword(newPassword);
            }

            public void failure(RetrofitError retrofitError) {
            	logger.d("Reset password fail!" + retrofitError.toString());
                EventBus.getDefault().post(new UpdatedUserEvent("Error resetting password, please try again"));
            }
        });
    }

    public void createGroup(String name) {
        CreateGroupRequest createGroupRequest = new CreateGroupRequest(name);
        getApiAdapter().createGroup(createGroupRequest, new Callback<GroupResponse>() {
            @Override
            public void success(GroupResponse groupResponse, Response response) {
                // A 200 reply can still hold errors in its body, and these are passed on as they
                // are. A clean reply posts the new group, refreshes the groups and records an
                // analytics event. A non-200 success or a failure posts one fixed message.
                if (response.getStatus() == 200) {
                    if (groupResponse.errors.size() > 0) {
                        EventBus.getDefault().post(new CreateGroupEvent(groupResponse.errors, null));
                    } else {
                        EventBus.getDefault().post(new CreateGroupEvent(null, groupResponse.groupWrapper.group));
                        getGroupsForUser();

                        Tracker t = ((PocketHomesApplication) appContext).getTracker();
                        t.send(new HitBuilders.EventBuilder()
                                .setCategory("UserAction")
                                .setAction("CreateGroup")
                                .setLabel("User created a group")
                                .build());
                    }
                } else {
                    logger.d("Create group fail!" + response.toString());
                    ArrayList<String> errors = new ArrayList<String>();
                    errors.add("Error creating group, please try again");
                    EventBus.getDefault().post(new CreateGroupEvent(errors, null));
                }
            }

            public void failure(RetrofitError retrofitError) {
                logger.d("Create group fail!" + retrofitError.toString());
                ArrayList<String> errors = new ArrayList<String>();
                errors.add("Error creating group, please try again");
                EventBus.getDefault().post(new CreateGroupEvent(errors, null));
            }
        });
    }

    /**
     * Signup also logs the user in. When the reply has no errors, it sets currentUser, copies the
     * first group's counts for buyers, stores the credentials, posts SignupEvent, and then runs a
     * profile-only login and a group fetch. An error list from the server is posted as it is, and
     * a failure posts one fixed message.
     */
    public void signup(String email, String password, String firstName, String lastName, String defaultCity, String brokerage, String type, boolean notifySavedSearches, boolean notifyComments, boolean shouldPushNotifySavedSearches, boolean shouldPushNotifyComments) {

        SignupRequest signupRequest = new SignupRequest(email, password, firstName, lastName, defaultCity, brokerage, type, notifySavedSearches, notifyComments, shouldPushNotifySavedSearches, shouldPushNotifyComments);
        getApiAdapter().signup(signupRequest, new Callback<SignupResponse>() {
            @Override
            public void success(SignupResponse signupResponse, Response response) {
                logger.d("Signup success!" + signupResponse.toString() + response.toString());
                if ((signupResponse.errors != null) && (signupResponse.errors.size() != 0)) {
                	EventBus.getDefault().post(new SignupEvent(signupResponse.errors));
                } else {
                    currentUser = signupResponse.user;
                    if ((!currentUser.isRealtor()) && (currentUser.getGroups().size() > 0)) {
                        currentUser.likedHomesCount = currentUser.getGroups().get(0).getLikedHomesCount();
                        currentUser.newHomesCount = currentUser.getGroups().get(0).getNewHomesCount();
                    }
                    currentUser.setInvitations(signupResponse.invitations);
                    setCredentials(email, password);

                    EventBus.getDefault().post(new SignupEvent());

                    // reloadUserProfile logs in with the credentials that setCredentials has just
                    // stored above.
                    reloadUserProfile();

                    getGroupsForUser();
                }
            }
            public void failure(RetrofitError retrofitError) {
            	logger.d("Signup fail!" + retrofitError.toString());
            	EventBus.getDefault().post(new SignupEvent("Error signing up in, please try again"));

            }
        });
    }

    /**
     * The local user fields change only after the server accepts the update.
     */
    public void updateUser(final String email, String password, final String firstName, final String lastName, final String defaultCity, final String brokerage) {
        UpdateUserRequest updateUserRequest = new UpdateUserRequest(currentUser.id, email, password, firstName, lastName, defaultCity, brokerage);
        getApiAdapter().updateUser(updateUserRequest, new Callback<Response>() {
            @Override
            public void success(Response unusedResponse, Response response) {
                currentUser.brokerage = brokerage;
                currentUser.email = email;
                currentUser.firstName = firstName;
                currentUser.lastName = lastName;
                currentUser.defaultCity = defaultCity;
                // The email is replaced while the stored password is kept, so the next
                // Authorization header uses the new email. The password argument goes to the
                // server but is not stored here.
                setCredentials(email, getPassword());

                EventBus.getDefault().post(new UpdatedUserEvent(null));
            }
            public void failure(RetrofitError retrofitError) {
                EventBus.getDefault().post(new UpdatedUserEvent("Error updating profile, please try again."));
            }
        });
    }

    /**
     * Posts PairWithRobotEvent with null errors on a 200 reply, and with a one-message list for
     * any other status or for a failure.
     */
    public void pairWithRobot() {

        getApiAdapter().pairWithRobot(new Callback<Response>() {
            @Override
            public void success(Response response, Response unusedResponse) {
                if (response.getStatus() == 200) {
                    EventBus.getDefault().post(new PairWithRobotEvent(null));
                }
                else {
                    logger.d("Can't pair with Matt!" + response.toString());
                    ArrayList<String> errors = new ArrayList<String>();
                    errors.add("Error pairing with Matt, please try again");
                    EventBus.getDefault().post(new PairWithRobotEvent(errors));
                }
            }
            public void failure(RetrofitError retrofitError) {
                logger.d("Can't pair with Matt! " + retrofitError.toString());
                ArrayList<String> errors = new ArrayList<String>();
                errors.add("Error pairing with Matt, please try again");
                EventBus.getDefault().post(new PairWithRobotEvent(errors));
            }
        });
    }

    /**
     * Only logs non-200 replies and failures. No event is posted in any case.
     */
    public void sendEmailToRealtor() {

        getApiAdapter().sendEmailToRealtor(new Callback<Response>() {
            @Override
            public void success(Response response, Response otherResponse) {
                if (response.getStatus() == 200) {

                }
                else {
                    logger.d("Can't send email to Realtor!" + response.toString());
                }
            }
            public void failure(RetrofitError retrofitError) {
                logger.d("Can't send email to Realtor!" + retrofitError.toString());
            }
        });
    }

}
