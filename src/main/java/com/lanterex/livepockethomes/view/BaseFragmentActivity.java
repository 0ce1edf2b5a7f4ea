/*
 * Gives each screen the same plumbing: EventBus registration paired between onCreate and
 * onDestroy, one progress dialog at a time, simple alert dialogs, a screen-view hit for each
 * setScreenName call, and ShowMessageEvent text shown as a Crouton. The apiClient field is filled
 * only when a subclass passes itself to the application's inject.
 */
package com.lanterex.livepockethomes.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lanterex.livepockethomes.PocketHomesApplication;
import com.lanterex.livepockethomes.api.APIClient;
import com.lanterex.livepockethomes.events.ShowMessageEvent;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import javax.inject.Inject;

/**
 * Base of every screen. A screen stays registered on the EventBus from onCreate to onDestroy, so
 * the API's events also reach screens that are behind the one in front.
 */
public class BaseFragmentActivity extends Activity {

    @Inject
    public APIClient apiClient;

    /**
     * The dialog now on screen, or null; holding it lets a new one replace it and lets onDestroy
     * dismiss it.
     */
    private ProgressDialog spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dismissed before super.onDestroy so the dialog is not left on a window that is going
        // away.
        hideSpinner();
        super.onDestroy();
    }

    public void showSpinner() {
        showSpinner("Loading...");
    }

    public void showSpinner(String message) {
        // Closing the old dialog first keeps two spinners from stacking when this is called twice.
        hideSpinner();
        spinner = ProgressDialog.show(this, "", message, true);
    }

    public void hideSpinner() {
        if (spinner != null) {
            spinner.dismiss();
            spinner = null;
        }
    }

    /**
     * A null label becomes "OK"; the button has no listener, so it only closes the dialog.
     */
    public void showDialog(String title, String message, String button) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button == null ? "OK" : button, null)
                .show();
    }

    public void setScreenName(String screenName) {
        Tracker t = ((PocketHomesApplication) getApplication()).getTracker();
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void onEvent(ShowMessageEvent event) {
        Crouton.showText(this, event.getMessage(), event.getStyle());
    }
}
