/*
 * Drives ManageGroupActivity, opened with the same extras the groups list passes, as the realtor
 * or a buyer, and checks each action against the server: removing a member, asking to talk to a
 * realtor from a robot group, inviting by email, restoring and archiving, leaving, joining another
 * group from an invitation, and opening a new person's request. Helpers log in with the right
 * password, find a row by its text once it appears, confirm a titled dialog, and evaluate a server
 * condition while holding the server's lock. That helper and explicit synchronized blocks are the
 * only ways these tests touch server records.
 */
package com.lanterex.livepockethomes.view.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterex.livepockethomes.AppTestCase;
import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.api.APIClient;
import com.lanterex.livepockethomes.events.CreateGroupEvent;
import com.lanterex.livepockethomes.events.CreateInvitationEvent;
import com.lanterex.livepockethomes.events.FetchGroupsEvent;
import com.lanterex.livepockethomes.events.PairWithRobotEvent;
import com.lanterex.livepockethomes.view.DrawerActivity;
import com.lanterex.livepockethomes.view.auth.BuyerNoGroupActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ManageGroupActivityTest extends AppTestCase {
    private static final String RITA = "rita@realtor.example", BOB = "bob@buyer.example";

    /**
     * Logs in with the realtor password for the realtor's address and with the buyer password for
     * any other address.
     */
    private APIClient as(String email) {
        return loggedInAs(email, email.equals(RITA) ? "realtor123" : "buyer123");
    }

    /** Opens the group as ManageGroupsFragment does. */
    private ManageGroupActivity manage(String groupId, String name, boolean archived) {
        return start(ManageGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), ManageGroupActivity.class)
                .putExtra("group_id", groupId).putExtra("group_name", name).putExtra("is_archived", archived));
    }

    /** The row of that list showing the text, once it shows. */
    private View row(Activity screen, int list, String text) {
        // Polls the layout's children until one contains the text. If several match, the last one
        // wins, because the loop keeps overwriting.
        LinearLayout rows = (LinearLayout) screen.findViewById(list);
        // A one-element array lets the lambda store what it finds, since captured locals must be
        // effectively final.
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (texts(rows.getChildAt(i)).contains(text)) {
                    found[0] = rows.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Presses OK on the dialog with this title, then waits once more so the click's work can run.
     */
    private void confirm(String title) {
        awaitDialog(title).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /**
     * Runs the check while holding the server's monitor, matching every other access these tests
     * make to server records.
     */
    private boolean serverHas(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        synchronized (server) {
            return condition.call();
        }
    }

    @Test
    public void realtorSeesTheMembersAndRemovesBob() throws Exception {
        as(RITA);
        ManageGroupActivity screen = manage("1", "Baker Family", false);
        // The realtor's own row carries THIS IS YOU, while the buyer's row offers a REMOVE action.
        assertTrue(texts(row(screen, R.id.groupMembers, RITA)).contains("THIS IS YOU"));
        TextView remove = (TextView) row(screen, R.id.groupMembers, BOB).findViewById(R.id.accept_reject);
        assertEquals("REMOVE", remove.getText().toString());
        remove.performClick();
        confirm("Remove user");
        // Once confirmed, the buyer's row disappears, and user 2 is out of group 1 on the server.
        waitFor(() -> !texts(screen).contains(BOB));
        assertFalse(serverHas(() -> server.group("1").member_ids.contains("2")));
    }

    @Test
    public void buyerInARobotGroupAsksToTalkToARealtor() throws Exception {
        // Pairing with the robot first gives the buyer a fresh group, whose id is then read from
        // the server.
        as("nina@buyer.example").pairWithRobot();
        awaitEvent(PairWithRobotEvent.class);
        String groupId;
        synchronized (server) {
            groupId = server.userByEmail("nina@buyer.example").current_group_id;
        }
        ManageGroupActivity screen = manage(groupId, "Nina's Homes", false);
        // The robot group's member row offers TALK TO A REALTOR. Pressing it records a request for
        // user 3, and the robot's address is not shown.
        row(screen, R.id.groupMembers, "TALK TO A REALTOR").findViewById(R.id.talk_to_realtor).performClick();
        assertEquals("A realtor will send you an invite soon", message(awaitDialog("Awesome")));
        assertFalse(texts(screen).contains("robot@pockethomes.example"));
        waitFor(() -> serverHas(() -> server.talkToRealtorRequests.contains("3")));
    }

    @Test
    public void realtorInvitesByEmail() throws Exception {
        as(RITA);
        ManageGroupActivity screen = manage("1", "Baker Family", false);
        // An address with no domain fails the email check on the screen, so no
        // CreateInvitationEvent is posted.
        type(screen, R.id.invite_email, "carl@buyer");
        click(screen, R.id.send_invite);
        AlertDialog refused = awaitDialog("Error");
        assertEquals("Please enter a valid email address", message(refused));
        assertNull(lastEvent(CreateInvitationEvent.class));
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        type(screen, R.id.invite_email, "carl@buyer.example");
        click(screen, R.id.send_invite);
        waitForText(screen, "Invitation sent!");
        // The stored invitation names realtor 1 as inviter and group 1 as its group.
        assertTrue(serverHas(() -> server.invitations.stream().anyMatch(i -> "1".equals(i.inviter_id)
                && "carl@buyer.example".equals(i.invitee_email) && "1".equals(i.group_id))));
    }

    @Test
    public void realtorRestoresAnArchivedGroupAndArchivesItAgain() throws Exception {
        as(RITA);
        // The group is archived on the server and the screen is opened with the archive extra, so
        // the button offers to restore.
        synchronized (server) {
            server.group("1").archived = true;
        }
        ManageGroupActivity screen = manage("1", "Baker Family", true);
        Button button = (Button) screen.findViewById(R.id.archive_or_leave_button);
        assertEquals("RESTORE THIS GROUP", button.getText().toString());
        click(screen, R.id.archive_or_leave_button);
        confirm("Restore group");
        // Restoring keeps the screen open and relabels the button; archiving afterwards finishes
        // the screen.
        waitFor(() -> "ARCHIVE GROUP".equals(button.getText().toString()));
        assertFalse(serverHas(() -> server.group("1").archived));

        click(screen, R.id.archive_or_leave_button);
        confirm("Archive group");
        waitFor(screen::isFinishing);
        assertTrue(serverHas(() -> server.group("1").archived));
    }

    @Test
    public void buyerLeavesTheGroup() throws Exception {
        as(BOB);
        ManageGroupActivity screen = manage("1", "Baker Family", false);
        row(screen, R.id.groupMembers, "THIS IS YOU");
        // For a buyer the same button reads LEAVE GROUP, and leaving sends the buyer to
        // BuyerNoGroupActivity.
        assertEquals("LEAVE GROUP", ((Button) screen.findViewById(R.id.archive_or_leave_button)).getText().toString());
        click(screen, R.id.archive_or_leave_button);
        confirm("Leave group");
        next(screen, BuyerNoGroupActivity.class);
        assertFalse(serverHas(() -> server.group("1").member_ids.contains("2")));
    }

    @Test
    public void buyerJoinsAnotherGroupFromItsInvitation() throws Exception {
        APIClient api = as(RITA);
        // The realtor makes a second group and invites the buyer to it, waiting for each event
        // before making the next call.
        api.createGroup("Lake House");
        String groupId = awaitEvent(CreateGroupEvent.class).group.id;
        awaitEvent(FetchGroupsEvent.class);
        api.createInvitation(BOB, false, groupId);
        // A null errorMessage means the server took the invitation.
        assertNull(awaitEvent(CreateInvitationEvent.class).errorMessage);
        // currentUser is cleared between the two logins, as in the other tests that switch users.
        api.currentUser = null;
        as(BOB);

        ManageGroupActivity screen = manage("1", "Baker Family", false);
        // The invitation row appears on the buyer's current group screen. Joining asks for
        // confirmation, then opens the drawer.
        row(screen, R.id.invitationsLayout, "Rita Reyes invited you to the group Lake House.")
                .findViewById(R.id.join_group).performClick();
        confirm("Join new group");
        next(screen, DrawerActivity.class);
        // The buyer ends up in the new group and no longer in group 1, so joining moves the buyer
        // rather than adding a second membership.
        assertTrue(serverHas(() -> server.group(groupId).member_ids.contains("2")
                && !server.group("1").member_ids.contains("2")));
    }

    @Test
    public void realtorOpensARequestFromNewPeople() throws Exception {
        as(RITA);
        ManageGroupActivity screen = manage("1", "Baker Family", false);
        // The realtor's pending-request row opens AcceptOrRejectInvitationActivity with the
        // request's unique id and the requester's first name, last name and email.
        row(screen, R.id.realtorInvitationsLayout, "carl@buyer.example").findViewById(R.id.accept_reject).performClick();
        assertTrue(texts(screen).contains("NEW PEOPLE"));
        Intent opened = next(screen, AcceptOrRejectInvitationActivity.class).getIntent();
        assertEquals("5f1c2a9e7b3d4002", opened.getStringExtra("unique_id"));
        assertEquals("Carl", opened.getStringExtra("first_name"));
        assertEquals("Cole", opened.getStringExtra("last_name"));
        assertEquals("carl@buyer.example", opened.getStringExtra("email"));
    }
}
