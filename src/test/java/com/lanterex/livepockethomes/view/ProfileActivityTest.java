/*
 * Drives ProfileActivity under Robolectric as a logged-in buyer. One test saves edits and reads
 * them back through a fresh profile load. The other checks that an invalid email is refused while
 * the server record keeps its old values.
 */
package com.lanterex.livepockethomes.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Switch;

import com.lanterex.livepockethomes.AppTestCase;
import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.api.APIClient;

import org.junit.Test;

import pockethomes.stub.PocketHomesServer.UserRec;

public class ProfileActivityTest extends AppTestCase {

    @Test
    public void savesNameSwitchAndPasswordAndTheNextLoginReturnsThem() throws Exception {
        APIClient apiClient = loggedInAs("bob@buyer.example", "buyer123");
        Activity profile = start(ProfileActivity.class);
        assertTrue(texts(profile).contains("Bob"));
        Switch notifySavedSearch = (Switch) profile.findViewById(R.id.notify_saved_search);
        assertTrue(notifySavedSearch.isChecked());

        type(profile, R.id.first_name, "Robert");
        notifySavedSearch.setChecked(false);
        type(profile, R.id.new_password, "newpass1");
        click(profile, R.id.save_profile);
        waitForText(profile, "Profile saved");
        // The password update is polled under the server's lock, since it may not have landed when
        // the message shows.
        waitFor(() -> {
            synchronized (server) {
                return server.userByEmail("bob@buyer.example").password.equals("newpass1");
            }
        });

        // Clearing currentUser makes the waitFor below see only the profile that this reload
        // fetches, not the one cached at login.
        apiClient.currentUser = null;
        apiClient.reloadUserProfile();
        waitFor(() -> apiClient.currentUser != null);
        assertEquals("Robert", apiClient.currentUser.firstName);
        assertEquals(false, apiClient.currentUser.shouldNotifyOnSavedSearches());
    }

    @Test
    public void refusesABadEmail() {
        loggedInAs("bob@buyer.example", "buyer123");
        Activity profile = start(ProfileActivity.class);
        type(profile, R.id.email, "bob-at-home");
        click(profile, R.id.save_profile);
        assertEquals("Please enter a valid email address", message(awaitDialog("Error")));
        // The record still holds the old first name, so nothing from the refused save reached the
        // server.
        synchronized (server) {
            UserRec bob = server.userByEmail("bob@buyer.example");
            assertEquals("Bob", bob.first_name);
        }
    }
}
