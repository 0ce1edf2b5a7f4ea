/*
 * Sets the profile layout, records a "Profile" screen view and adds ProfileFragment to
 * profile_container on a fresh start.
 */
package com.lanterex.livepockethomes.view;

import android.os.Bundle;

import com.lanterex.livepockethomes.R;

/**
 * Hosts ProfileFragment, where the user edits the account.
 */
public class ProfileActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setScreenName("Profile");

        // After recreation the fragment manager restores the ProfileFragment already added, so
        // adding it again would stack two.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.profile_container, new ProfileFragment())
                    .commit();
        }
    }
}
