/*
 * Checks where SplashActivity routes at startup, depending on credentials saved in the app's
 * shared preferences. With none it goes to StartupActivity, with a realtor's to DrawerActivity,
 * with a groupless buyer's to BuyerNoGroupActivity, and when the saved password is refused back to
 * StartupActivity. The saved has-groups flag decides whether the buyer screen is told the user was
 * removed.
 */
package com.lanterex.livepockethomes.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.lanterex.livepockethomes.AppTestCase;
import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.view.auth.BuyerNoGroupActivity;
import com.lanterex.livepockethomes.view.auth.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTestCase {

    /**
     * Writes the email, the password and the had-groups flag with commit, which writes
     * synchronously, so they are stored before the splash screen reads them.
     */
    private Activity startWithSaved(String email, String password, boolean hadGroups) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.username_key), email)
                .putString(app.getString(R.string.password_key), password)
                .putBoolean(app.getString(R.string.has_groups_key), hadGroups)
                .commit();
        return start(SplashActivity.class);
    }

    @Test
    public void withoutSavedCredentialsLogInIsOffered() throws Exception {
        Activity startup = next(start(SplashActivity.class), StartupActivity.class);
        click(startup, R.id.log_in);
        next(startup, LoginActivity.class);
    }

    @Test
    public void savedRealtorResumesIntoDrawer() throws Exception {
        next(startWithSaved("rita@realtor.example", "realtor123", false), DrawerActivity.class);
    }

    @Test
    public void savedBuyerWithoutGroupGoesToBuyerNoGroup() throws Exception {
        Activity screen = next(startWithSaved("nina@buyer.example", "buyer123", false), BuyerNoGroupActivity.class);
        // The default passed here is true, so reading false proves the extra was set to false, not
        // merely absent.
        assertEquals(false, screen.getIntent().getBooleanExtra("was_removed_from_group", true));
    }

    @Test
    public void buyerWhoseGroupIsGoneIsToldSo() throws Exception {
        Activity screen = next(startWithSaved("nina@buyer.example", "buyer123", true), BuyerNoGroupActivity.class);
        // Here the default is false, so reading true proves the extra was set.
        assertEquals(true, screen.getIntent().getBooleanExtra("was_removed_from_group", false));
    }

    @Test
    public void refusedSavedPasswordGoesBackToStartup() throws Exception {
        // A saved password the server refuses sends the user back to startup rather than into the
        // app.
        next(startWithSaved("rita@realtor.example", "changed", false), StartupActivity.class);
    }
}
