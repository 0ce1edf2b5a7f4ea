/*
 * On launch it either asks the API client to resume the stored session and waits for the
 * LoginEvent, or opens StartupActivity at once. The event routes to StartupActivity on errors, to
 * DrawerActivity for a realtor or a user in a group, and to BuyerNoGroupActivity otherwise; every
 * route clears the task and ends this screen.
 */
package com.lanterex.livepockethomes.view;

import android.content.Intent;
import android.os.Bundle;

import com.lanterex.livepockethomes.PocketHomesApplication;
import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.events.LoginEvent;
import com.lanterex.livepockethomes.view.auth.BuyerNoGroupActivity;

/**
 * Launcher. Resumes the saved session and routes by its result like LoginActivity does; without
 * saved credentials it goes straight to StartupActivity.
 */
public class SplashActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ((PocketHomesApplication) getApplication()).inject(this);
        setScreenName("Splash");

        // apiClient is read only after the application's inject, which is done just above.
        if (apiClient.hasCredentials()) {
            apiClient.resumeSession();
        } else {
            open(new Intent(this, StartupActivity.class));
        }
    }

    /**
     * The library calls onEventMainThread on the main thread, which starting activities needs.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event.getErrors() != null) {
            open(new Intent(this, StartupActivity.class));
        } else if (apiClient.currentUser.isRealtor() || apiClient.currentUser.getGroups().size() > 0) {
            open(new Intent(this, DrawerActivity.class));
        } else {
            Intent intent = new Intent(this, BuyerNoGroupActivity.class);
            intent.putExtra("was_removed_from_group", event.getWasRemovedFromGroup());
            open(intent);
        }
    }

    private void open(Intent intent) {
        // NEW_TASK with CLEAR_TASK makes the target the root of a fresh task, so Back from it
        // exits rather than returning to the splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
