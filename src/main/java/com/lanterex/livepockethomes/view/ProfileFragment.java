/*
 * Fills a form from the injected APIClient's currentUser when the view is made. Save checks the
 * email, shows a spinner and sends the profile and the notification settings; the UpdatedUserEvent
 * reply hides the spinner, then shows the error or sends any new password and confirms. The
 * fragment is on the EventBus only from onCreateView to onDestroyView, so a reply after the view
 * is gone is not handled. It must be hosted by a BaseFragmentActivity, since save and the reply
 * cast getActivity to one.
 */
package com.lanterex.livepockethomes.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lanterex.livepockethomes.PocketHomesApplication;
import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.api.APIClient;
import com.lanterex.livepockethomes.events.UpdatedUserEvent;
import com.lanterex.livepockethomes.model.User;
import com.lanterex.livepockethomes.util.Helper;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import javax.inject.Inject;

/**
 * The signed-in user's name, email, city, brokerage, password and notification settings.
 */
public class ProfileFragment extends Fragment {

    /**
     * Filled by the application's inject in onCreateView; package-private because Dagger field
     * injection cannot set private fields.
     */
    @Inject
    APIClient apiClient;

    @InjectView(R.id.first_name) EditText firstName;
    @InjectView(R.id.last_name) EditText lastName;
    @InjectView(R.id.email) EditText email;
    @InjectView(R.id.default_city) EditText defaultCity;
    @InjectView(R.id.brokerage) EditText brokerage;
    @InjectView(R.id.new_password) EditText newPassword;
    @InjectView(R.id.notify_comments) Switch notifyComments;
    @InjectView(R.id.notify_saved_search) Switch notifySavedSearch;
    @InjectView(R.id.push_notify_comments) Switch pushNotifyComments;
    @InjectView(R.id.push_notify_saved_search) Switch pushNotifySavedSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // View fields must be bound before they are filled from the user below.
        ButterKnife.inject(this, view);
        ((PocketHomesApplication) getActivity().getApplication()).inject(this);
        // Each register here is paired with the unregister in onDestroyView, so a rebuilt view
        // never registers the fragment twice.
        EventBus.getDefault().register(this);

        // currentUser must be set before this screen opens, as every field is read from it.
        User user = apiClient.currentUser;
        firstName.setText(user.firstName);
        lastName.setText(user.lastName);
        email.setText(user.email);
        defaultCity.setText(user.defaultCity);
        brokerage.setText(user.brokerage);
        // Both the email settings and the push settings come from the user, so the switches open
        // in their saved state.
        notifyComments.setChecked(user.shouldNotifyOnComments());
        notifySavedSearch.setChecked(user.shouldNotifyOnSavedSearches());
        pushNotifyComments.setChecked(user.shouldPushNotifyOnComments());
        pushNotifySavedSearch.setChecked(user.shouldPushNotifyOnSavedSearches());
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @OnClick(R.id.save_profile)
    void save() {
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        // A bad email stops before any request is sent and before the spinner shows.
        if (!Helper.isValidEmail(email.getText())) {
            activity.showDialog("Error", "Please enter a valid email address", null);
            return;
        }
        // The spinner stays up until an UpdatedUserEvent arrives.
        activity.showSpinner("Saving profile...");
        // Both requests go out one after the other without waiting; the form values are read at
        // tap time.
        apiClient.updateUser(email.getText().toString(), null, firstName.getText().toString(),
                lastName.getText().toString(), defaultCity.getText().toString(), brokerage.getText().toString());
        apiClient.updateEmailAndPushNotificationSettings(notifyComments.isChecked(), notifySavedSearch.isChecked(),
                pushNotifyComments.isChecked(), pushNotifySavedSearch.isChecked());
    }

    public void onEvent(UpdatedUserEvent event) {
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        // hideSpinner does nothing when no spinner is shown.
        activity.hideSpinner();
        // On an error the form keeps what the user typed, new password included, so a second save
        // sends it again.
        if (event.errorMessage != null) {
            activity.showDialog("Error", event.errorMessage, null);
        } else {
            // The new password goes last: the calls before it still sign in with the old one.
            if (newPassword.getText().length() > 0) {
                apiClient.changePassword(newPassword.getText().toString());
                // Cleared so a later save with an unchanged form does not send the same password
                // again.
                newPassword.setText("");
            }
            // The confirmation shows without waiting for the password change to answer.
            Crouton.showText(activity, "Profile saved", Style.CONFIRM);
        }
    }
}
