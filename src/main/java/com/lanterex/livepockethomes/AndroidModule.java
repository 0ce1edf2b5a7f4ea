/*
 * Dagger 1 module that supplies app-wide objects. Its only state is the application instance
 * passed to the constructor. From that instance it provides a qualified application Context and an
 * APIClient, and both are marked singleton. The injects list names every activity, fragment and
 * adapter that may ask the graph to fill its fields. library = true keeps Dagger from reporting
 * providers that none of those classes use.
 */
package com.lanterex.livepockethomes;

import android.content.Context;

import com.lanterex.livepockethomes.api.APIClient;
import com.lanterex.livepockethomes.view.BaseFragmentActivity;
import com.lanterex.livepockethomes.view.DrawerActivity;
import com.lanterex.livepockethomes.view.HomeFragment;
import com.lanterex.livepockethomes.view.ListingDetailsActivity;
import com.lanterex.livepockethomes.view.ListingDetailsFragment;
import com.lanterex.livepockethomes.view.ListingsAdapter;
import com.lanterex.livepockethomes.view.NewHomesActivity;
import com.lanterex.livepockethomes.view.NewHomesFragment;
import com.lanterex.livepockethomes.view.ProfileFragment;
import com.lanterex.livepockethomes.view.SearchActivity;
import com.lanterex.livepockethomes.view.SearchResultsActivity;
import com.lanterex.livepockethomes.view.SplashActivity;
import com.lanterex.livepockethomes.view.auth.BuyerDoesNotHaveRealtorActivity;
import com.lanterex.livepockethomes.view.auth.BuyerHasRealtorActivity;
import com.lanterex.livepockethomes.view.auth.BuyerNoGroupActivity;
import com.lanterex.livepockethomes.view.auth.LoginActivity;
import com.lanterex.livepockethomes.view.auth.ResetPasswordActivity;
import com.lanterex.livepockethomes.view.auth.SignupActivity;
import com.lanterex.livepockethomes.view.groups.AcceptOrRejectInvitationActivity;
import com.lanterex.livepockethomes.view.groups.CreateGroupActivity;
import com.lanterex.livepockethomes.view.groups.GroupFragment;
import com.lanterex.livepockethomes.view.groups.LikedHomesFragment;
import com.lanterex.livepockethomes.view.groups.ManageGroupActivity;
import com.lanterex.livepockethomes.view.groups.ManageGroupsFragment;
import com.lanterex.livepockethomes.view.groups.RenameGroupActivity;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dependency Injection Module for the Android application. This module tells Dagger how to create
 * objects that are needed by classes throughout the application.
 */
@dagger.Module(
        injects = {
                APIClient.class,
                SplashActivity.class,
                LoginActivity.class,
                BuyerNoGroupActivity.class,
                SignupActivity.class,
                ResetPasswordActivity.class,
                DrawerActivity.class,
                BaseFragmentActivity.class,
                ProfileFragment.class,
                HomeFragment.class,
                GroupFragment.class,
                ManageGroupsFragment.class,
                ListingDetailsActivity.class,
                SearchActivity.class,
                CreateGroupActivity.class,
                ManageGroupActivity.class,
                RenameGroupActivity.class,
                AcceptOrRejectInvitationActivity.class,
                NewHomesFragment.class,
                SearchResultsActivity.class,
                LikedHomesFragment.class,
                ListingsAdapter.class,
                ListingDetailsFragment.class,
                NewHomesActivity.class,
                BuyerHasRealtorActivity.class,
                BuyerDoesNotHaveRealtorActivity.class
        },
        library = true)
public class AndroidModule {

    // The one application instance that backs every object this module provides. It is fixed at
    // construction, so one module serves exactly one application.
    private final PocketHomesApplication application;

    /**
     * Constructor for the module, that saves off the application.
     */
    public AndroidModule(PocketHomesApplication application) {
        // Nothing is created here; both providers read this field later, when the graph asks for
        // them.
        this.application = application;
    }

    /**
     * Provides the application-wide Context, marked with {@link ForApplication}.
     *
     * @return Application Context
     */
    @Provides
    @Singleton
    @ForApplication
    Context provideApplicationContext() {
        // The application object itself is returned as the Context. Consumers therefore get a
        // context that lives as long as the process, not one tied to a single activity.
        return application;
    }

    /**
     * This is how to handle creating a singleton object that is the same across the entire
     * application.
     */
    @Provides
    @Singleton
    APIClient provideApiClient() {
        // Built from the application instance, not from an activity. @Singleton means the graph
        // makes one instance and reuses it for every class that injects APIClient.
        return new APIClient(application);
    }
}
