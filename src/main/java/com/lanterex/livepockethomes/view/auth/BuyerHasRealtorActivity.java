/*
 * Screen where a buyer who has a realtor enters that realtor's email to request an invitation.
 * Either the request_invite button or the keyboard's Done calls requestInvite. requestInvite
 * checks the address with Helper.isValidEmail and, if it passes, shows a spinner and calls
 * apiClient.createInvitation. The CreateInvitationEvent handler hides the spinner, then either
 * shows the error in a dialog or clears the field and shows a confirmation crouton.
 */
package com.lanterex.livepockethomes.view.auth;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.eventbus.Subscribe;
import com.noveogroup.android.log.Logger;
import com.noveogroup.android.log.LoggerManager;
import com.lanterex.livepockethomes.PocketHomesApplication;
import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.events.CreateInvitationEvent;
import com.lanterex.livepockethomes.util.Helper;
import com.lanterex.livepockethomes.view.BaseFragmentActivity;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class BuyerHasRealtorActivity extends BaseFragmentActivity {
    private static final Logger logger = LoggerManager.getLogger();

    @InjectView(R.id.invite_email)
    EditText email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_has_a_realtor);
        // Must follow setContentView and come before email is used below, because it fills email
        // from the layout.
        ButterKnife.inject(this);
        ((PocketHomesApplication) getApplication()).inject(this);
        setScreenName("BuyerHasARealtor");

        // Done requests the invite, as the button does, and is consumed. Other actions fall through.
        email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    requestInvite();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        // Removes any crouton still queued for this activity before it pauses.
        Crouton.clearCroutonsForActivity(this);
        super.onPause();
    }

    @OnClick(R.id.request_invite)
    void requestInvite() {
        // An invalid address never reaches the API, so no spinner is shown and no event is
        // expected.
        if (!Helper.isValidEmail(email.getText())) {
            showDialog("Error", "Please enter a valid email address", null);
        } else {
            showSpinner("Requesting invite");
            apiClient.createInvitation(email.getText().toString(), true, null);
        }
    }

    @Subscribe
    public void onEvent(CreateInvitationEvent event) {
        hideSpinner();
        if (event.errorMessage != null) {
            showDialog("Error", event.errorMessage, null);
        } else {
            // The field is emptied only on success; after an error the typed address stays for
            // editing.
            email.setText("");
            Crouton.showText(this,"Invitation requested!", Style.CONFIRM);
        }
    }
}
