/*
 * Login screen: the sign-in button shows a spinner and passes the typed email and password to
 * apiClient.login, and the LoginEvent handler finishes the flow. On success it sends an analytics
 * event and starts DrawerActivity for a realtor or a user with any group, and BuyerNoGroupActivity
 * otherwise, clearing the task either way. On failure it sends a failed-login analytics event and
 * shows the first error in a dialog. Forgot password opens ResetPasswordActivity.
 */
package com.lanterex.livepockethomes.view.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.common.eventbus.Subscribe;
import com.noveogroup.android.log.Logger;
import com.noveogroup.android.log.LoggerManager;
import com.lanterex.livepockethomes.PocketHomesApplication;
import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.events.LoginEvent;
import com.lanterex.livepockethomes.view.BaseFragmentActivity;
import com.lanterex.livepockethomes.view.DrawerActivity;

public class LoginActivity extends BaseFragmentActivity {
    private static final Logger logger = LoggerManager.getLogger();

    @InjectView(R.id.email)
    EditText email;

    @InjectView(R.id.password)
    EditText password;

    @InjectView(R.id.sign_in_button)
    Button signInButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        ((PocketHomesApplication) getApplication()).inject(this);
        setScreenName("LoginScreen");

        // Done on the email field is consumed and does nothing else, so it neither signs in nor
        // moves focus; other actions keep their default handling.
        email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.sign_in_button)
    void signInClicked() {
        // The spinner shown here is hidden by the LoginEvent handler on both outcomes.
        showSpinner("Logging in...");
        apiClient.login(email.getText().toString(), password.getText().toString(), false);
    }

    @OnClick(R.id.forgot_password)
    void forgotPassword() {
        Intent intent = new Intent(LoginActivity.this,ResetPasswordActivity.class);
        startActivity(intent);
    }

    @Subscribe
    public void onEventMainThread(final LoginEvent event) {
        hideSpinner();
        // Logs only the outcome, never the entered credentials.
        logger.d(event.getErrors() == null ? "login succeeded" : "login failed");

        if (event.getErrors() == null) {
            Tracker t = ((PocketHomesApplication)getApplication()).getTracker();
            t.send(new HitBuilders.EventBuilder()
                    .setCategory("UserAction")
                    .setAction("LoginSuccessful")
                    .setLabel("User login success")
                    .build());

            // Reads apiClient.currentUser, so it relies on login having set the user before
            // LoginEvent arrives. A realtor goes to the drawer even with no groups.
            if (apiClient.currentUser.isRealtor() || apiClient.currentUser.getGroups().size() > 0) {
                Intent intent = new Intent(this, DrawerActivity.class);
                // Clearing the task removes this login screen, so Back from the next screen leaves
                // the app instead of returning here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, BuyerNoGroupActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        } else {
            Tracker t = ((PocketHomesApplication)getApplication()).getTracker();
            t.send(new HitBuilders.EventBuilder()
                    .setCategory("UserAction")
                    .setAction("LoginFailed")
                    .setLabel("User entered wrong username/password")
                    .build());

            // Shows only the first message of the error list.
            showDialog("Error logging in", event.getErrors().get(0),null);
        }
    }
}
