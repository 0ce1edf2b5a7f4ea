/*
 * Home screen for a buyer who belongs to no group. It loads pending invitations on create and
 * again on each resume. The InvitationResponse handler stores them in invitations and rebuilds one
 * row per invitation, whose join and decline buttons call acceptInvite or declineInvite. Both of
 * these remove the row locally at once. The FetchedUserEvent handler leaves for DrawerActivity
 * once the user has any group, or otherwise fetches invitations again. Other buttons open the
 * realtor-invite screen or the profile, pair with the robot, or log out after confirmation.
 */
package com.lanterex.livepockethomes.view.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.eventbus.Subscribe;
import com.noveogroup.android.log.Logger;
import com.noveogroup.android.log.LoggerManager;
import com.lanterex.livepockethomes.PocketHomesApplication;
import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.api.responses.InvitationResponse;
import com.lanterex.livepockethomes.events.AcceptInvitationEvent;
import com.lanterex.livepockethomes.events.FetchedUserEvent;
import com.lanterex.livepockethomes.events.PairWithRobotEvent;
import com.lanterex.livepockethomes.model.Invitation;
import com.lanterex.livepockethomes.view.BaseFragmentActivity;
import com.lanterex.livepockethomes.view.DrawerActivity;
import com.lanterex.livepockethomes.view.ProfileActivity;
import com.lanterex.livepockethomes.view.StartupActivity;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.List;

public class BuyerNoGroupActivity extends BaseFragmentActivity {
    private static final Logger logger = LoggerManager.getLogger();

    /**
     * Set from the latest InvitationResponse without an error, and null until one arrives;
     * removeInvitation and buildInvitations read it.
     */
    List<Invitation> invitations;

    @InjectView(R.id.invitations)
    LinearLayout invitationsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_no_group);
        ButterKnife.inject(this);
        ((PocketHomesApplication) getApplication()).inject(this);
        setScreenName("BuyerWithoutGroups");

        // Only this fetch shows a spinner. On first start onResume also calls getInvitations, so
        // two InvitationResponse events may arrive, and each one rebuilds the rows.
        showSpinner();
        apiClient.getInvitations();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The flag defaults to false, so an intent without it shows no dialog.
            boolean wasRemovedFromGroup = extras.getBoolean("was_removed_from_group", false);
            if (wasRemovedFromGroup) {
                showDialog("User data changed",
                        "We've detected that you are no longer part of a group. You have to invite a realtor in order to use the app.",
                        "OK");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        apiClient.getInvitations();
    }

    @Override
    public void onPause() {
        Crouton.clearCroutonsForActivity(this);
        super.onPause();
    }

    void acceptInvite(Invitation invitation) {
        apiClient.acceptInvitation(invitation);
        // The row is removed before the server answers, without waiting for AcceptInvitationEvent.
        removeInvitation(invitation);
        apiClient.currentUser.currentGroupId = invitation.group.id;
    }

    void declineInvite(Invitation invitation) {
        // Only the invitation's uniqueId is sent, while accept passes the whole Invitation. No
        // decline event is handled here, so the info crouton is shown at once.
        apiClient.declineInvitation(invitation.details.uniqueId);
        removeInvitation(invitation);

        Crouton.showText(this, "Invitation declined", Style.INFO);
    }

    private void removeInvitation(Invitation invitation) {
        // Matches by uniqueId ignoring case and removes only the first match. The break ends the
        // loop right after remove, so iteration never continues over the changed list.
        for (Invitation inv : invitations) {
            if (invitation.details.uniqueId.equalsIgnoreCase(inv.details.uniqueId)) {
                invitations.remove(inv);
                break;
            }
        }
        buildInvitations();
    }

    @OnClick(R.id.haveRealtor)
    void hasRealtor() {
        Intent intent = new Intent(this, BuyerHasRealtorActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.doesNotHaveRealtor)
    void doesNotHaveRealtor() {
        showSpinner();
        apiClient.pairWithRobot();
    }

    @OnClick(R.id.logout)
    void logout() {
        // Kept in a final local so the dialog listener can refer to the activity.
        final Activity scopedActivity = BuyerNoGroupActivity.this;
        AlertDialog.Builder builder = new AlertDialog.Builder(BuyerNoGroupActivity.this);
        builder.setMessage("Are you sure you want to logout?");

        builder.setPositiveButton("Yes, Logout",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                apiClient.logout();
                Intent intent = new Intent(scopedActivity, StartupActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity of this task, so Back cannot
                // return to a logged-in screen once StartupActivity opens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                scopedActivity.finish();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {}
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    @OnClick(R.id.accountProfile)
    void editProfile() {
        Intent intent = new Intent(this, ProfileActivity.class);
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(final InvitationResponse response) {
        hideSpinner();
        // Rows are removed on error too, so an error leaves the list empty while invitations keeps
        // its earlier value.
        invitationsLayout.removeAllViews();

        if (response.errorMessage != null) {
            this.showDialog("Error", response.errorMessage, null);
        } else {
            invitations = response.invitations;
            buildInvitations();
        }
    }

    @Subscribe
    public void onEvent(FetchedUserEvent event) {
        // Any group counts, and this screen is then replaced by DrawerActivity in a cleared task.
        // With no group, invitations are fetched again, so a row removed before a failed accept
        // comes back from the server.
        if (apiClient.currentUser.getGroups().size() > 0) {
            Intent intent = new Intent(this, DrawerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            apiClient.getInvitations();
        }
    }

    private void buildInvitations() {
        // Clearing before adding means repeated calls never duplicate rows.
        invitationsLayout.removeAllViews();

        if (invitations.size() > 0) {
            invitationsLayout.setVisibility(View.VISIBLE);

            // Each row's listeners capture their own final invitation, so a button acts on its
            // row's invitation even after other rows were removed.
            for(final Invitation invitation : invitations) {
                // Inflated with the parent for layout params but not attached, because addView
                // below attaches it.
                View rowView = getLayoutInflater().inflate(R.layout.large_invitation_item,invitationsLayout,false);
                TextView text = (TextView) rowView.findViewById(R.id.invitation_text);

                Button joinGroup = (Button)rowView.findViewById(R.id.join_group);
                joinGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        acceptInvite(invitation);
                    }
                });

                TextView declineInvite = (TextView)rowView.findViewById(R.id.decline_invite);
                declineInvite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        declineInvite(invitation);
                    }
                });

                // For example, first name X, last name Y and group Z give "X Y invited you to the
                // group Z."
                String inviteText = String.format("%s %s invited you to the group %s.",invitation.user.firstName,invitation.user.lastName,invitation.group.name);
                text.setText(inviteText);

                invitationsLayout.addView(rowView);
            }
        } else {
            invitationsLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(final AcceptInvitationEvent event) {
        hideSpinner();
        if (event.errorMessage != null) {
            showDialog("Error", event.errorMessage, null);
            // Brings back the removed row and the current group from the server.
            apiClient.reloadUserProfile();
        } else {
            apiClient.reloadUserProfile();
            Crouton.showText(this, "Invitation accepted!", Style.CONFIRM);
        }
    }

    @Subscribe
    public void onEvent(PairWithRobotEvent event) {
        hideSpinner();
        // Same handling as in BuyerDoesNotHaveRealtorActivity: null errors mean success, and
        // success reloads the profile instead of navigating directly.
        if (event.getErrors() != null) {
            showDialog("Error",event.getErrors().get(0), null);
        } else {
            apiClient.reloadUserProfile();
        }
    }
}
