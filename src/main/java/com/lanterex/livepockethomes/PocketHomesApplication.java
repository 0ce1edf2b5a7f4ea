package com.lanterex.livepockethomes;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;

import dagger.ObjectGraph;

/**
 * Builds the Dagger object graph that screens and the API client inject from, starts Parse for
 * push channels and hands out the analytics tracker.
 */
public class PocketHomesApplication extends Application {

    private ObjectGraph objectGraph;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        objectGraph = ObjectGraph.create(new AndroidModule(this));

        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(BuildConfig.APPLICATION_ID)
                .server(Constants.getAPIBaseUrlForEnvironment() + "/parse/")
                .build());
    }

    public void inject(Object object) {
        objectGraph.inject(object);
    }

    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(Constants.getGoogleAnalyticsIDForEnvironment());
        }
        return tracker;
    }
}
