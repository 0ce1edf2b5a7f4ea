/*
 * Reads the request's unique id and the buyer's name and email from the intent extras, and lists
 * the current user's groups in a spinner. Accept sends the unique id with the chosen group's id;
 * reject declines by unique id. Each call shows a spinner, and the matching event hides it and
 * closes the screen.
 */
package com.lanterex.livepockethomes.view.groups;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lanterex.livepockethomes.PocketHomesApplication;
import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.events.AcceptInvitationEvent;
import com.lanterex.livepockethomes.events.DeclineInvitationEvent;
import com.lanterex.livepockethomes.model.Group;
import com.lanterex.livepockethomes.view.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A buyer asked the realtor for an invitation: the realtor takes the buyer into one of the
 * realtor's active groups, or rejects the request.
 */
public class AcceptOrRejectInvitationActivity extends BaseFragmentActivity {

    /**
     * Set by ButterKnife.inject in onCreate, after the layout is in place.
     */
    @InjectView(R.id.name) TextView name;
    @InjectView(R.id.email) TextView email;
    @InjectView(R.id.group_spinner) Spinner groupSpinner;

    /**
     * Identifies the request for both the accept and the decline call.
     */
    private String uniqueId;
    /**
     * Kept in the same order as the spinner's items, so a selected position indexes straight into
     * it.
     */
    private List<Group> groups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_or_reject_invitation);
        ButterKnife.inject(this);
        ((PocketHomesApplication) getApplication()).inject(this);
        setScreenName("AcceptOrRejectInvitation");

        // The launching intent must carry extras; a missing name extra prints as "null" in the
        // joined name.
        Bundle extras = getIntent().getExtras();
        uniqueId = extras.getString("unique_id");
        name.setText(extras.getString("first_name") + " " + extras.getString("last_name"));
        email.setText(extras.getString("email"));

        groups = apiClient.currentUser.getGroups();
        List<String> groupNames = new ArrayList<String>();
        for (Group group : groups) {
            groupNames.add(group.name);
        }
        groupSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, groupNames));
    }

    @OnClick(R.id.accept)
    void accept() {
        // With no groups the spinner has no selection, so there is no group to send; the check
        // stops before any request.
        if (groups.isEmpty()) {
            showDialog("Error", "Create a group first", null);
            return;
        }
        showSpinner("Accepting...");
        // The selected position is valid here because the list is not empty and its names were
        // added in the same order.
        apiClient.acceptBuyerInvitationAsRealtor(uniqueId, groups.get(groupSpinner.getSelectedItemPosition()).id);
    }

    @OnClick(R.id.reject)
    void reject() {
        showSpinner("Rejecting...");
        apiClient.declineInvitation(uniqueId);
    }

    /**
     * Any AcceptInvitationEvent closes the screen once the spinner is gone.
     */
    public void onEvent(AcceptInvitationEvent event) {
        hideSpinner();
        finish();
    }

    /**
     * Any DeclineInvitationEvent closes the screen once the spinner is gone.
     */
    public void onEvent(DeclineInvitationEvent event) {
        hideSpinner();
        finish();
    }
}
