/*
 * Password-reset screen: the reset button or the keyboard's Done on the email field calls
 * resetPasswordClicked. That method opens a progress dialog and calls apiClient.resetPassword with
 * the typed email. The ResetPasswordEvent handler dismisses the dialog. On success it sends an
 * analytics event and shows an alert whose OK finishes the activity; on error it shows the first
 * error with an OK button and leaves the user on this screen.
 */
package com.lanterex.livepockethomes.view.auth;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.lanterex.livepockethomes.events.ResetPasswordEvent;
import com.lanterex.livepockethomes.view.BaseFragmentActivity;

public class ResetPasswordActivity extends BaseFragmentActivity {
    private static final Logger logger = LoggerManager.getLogger();

    @InjectView(R.id.email)
    EditText email;

    @InjectView(R.id.message)
    TextView message;

    @InjectView(R.id.reset_password)
    Button resetPassword;

    /**
     * Null until the first reset request. onEvent dismisses it, so it relies on a click or the
     * keyboard's Done having happened first.
     */
    ProgressDialog ringProgressDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Must come after setContentView and before the email listener below, because it fills
        // email from the layout.
        ButterKnife.inject(this);
        ((PocketHomesApplication) getApplication()).inject(this);
        setScreenName("ResetPassword");

        email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    resetPasswordClicked();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.reset_password)
    void resetPasswordClicked() {

        // Each request assigns a new dialog to the field, so onEvent dismisses only the latest
        // one. The final true makes the dialog indeterminate.
        ringProgressDialog = ProgressDialog.show(ResetPasswordActivity.this, "", "Requesting password reset", true);
        // Cancelable lets Back close the dialog, but the request keeps running and its event still
        // arrives.
        ringProgressDialog.setCancelable(true);
        apiClient.resetPassword(email.getText().toString());
    }

    @Subscribe
    public void onEvent(final ResetPasswordEvent event) {
        ringProgressDialog.dismiss();
        logger.d(event.getErrors() == null ? "login succeeded" : "login failed");
        if (event.getErrors() == null) {
            Tracker t = ((PocketHomesApplication)getApplication()).getTracker();
            t.send(new HitBuilders.EventBuilder()
                    .setCategory("UserAction")
                    .setAction("ResetPassword")
                    .setLabel("User requested password reset")
                    .build());

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Password Reset");
            builder.setMessage("Check your email for your new password");

            builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                // The activity finishes only when OK is pressed. This returns to the previous
                // screen, which is the login screen when LoginActivity's forgotPassword opened it.
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            // Unlike success, the error dialog leaves the activity open so the address can be
            // corrected.
            showDialog("ERROR", event.getErrors().get(0),"OK");
        }
    }
}
