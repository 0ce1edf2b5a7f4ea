/*
 * Drives BuyerNoGroupActivity, and in one test BuyerDoesNotHaveRealtorActivity, as a buyer with no
 * group and one pending invitation. It covers joining, declining, the removed-from-group notice,
 * pairing with the robot, logout and opening the profile. Every test starts logged in through the
 * @Before method, and server records are read only under the server's lock.
 */
package com.lanterex.livepockethomes.view.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.lanterex.livepockethomes.AppTestCase;
import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.api.responses.InvitationResponse;
import com.lanterex.livepockethomes.view.DrawerActivity;
import com.lanterex.livepockethomes.view.ProfileActivity;
import com.lanterex.livepockethomes.view.StartupActivity;
import com.parse.ParseInstallation;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import pockethomes.stub.PocketHomesServer;

public class BuyerNoGroupActivityTest extends AppTestCase {
    /**
     * The text of the pending invitation's row, made from the inviter's full name and the group's
     * name.
     */
    private static final String INVITE = "Rita Reyes invited you to the group Baker Family.";

    @Before
    public void logInAsNina() {
        loggedInAs("nina@buyer.example", "buyer123");
    }

    /** The invitation's row, once both fetches of the screen's start (onCreate, onResume) have answered. */
    private View invitationRow(BuyerNoGroupActivity screen) {
        // Matches events by type across everything recorded, and requires exactly two
        // InvitationResponse events before looking for the row.
        waitFor(() -> events.stream().filter(e -> e instanceof InvitationResponse).count() == 2);
        assertTrue(texts(screen).contains(INVITE));
        // The invitation row is the first child of the invitations layout.
        return ((LinearLayout) screen.findViewById(R.id.invitations)).getChildAt(0);
    }

    /** Whether some group of the stand-in has exactly these members. */
    static boolean groupWith(String... memberIds) {
        synchronized (server) {
            for (PocketHomesServer.GroupRec g : server.groups) {
                // List equality depends on order, so the members must be stored in exactly this
                // order.
                if (g.member_ids.equals(java.util.Arrays.asList(memberIds))) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void joiningThePendingInvitationLeadsToTheGroup() throws Exception {
        BuyerNoGroupActivity screen = start(BuyerNoGroupActivity.class);
        // Joining adds the buyer, id 3, to group 1 and opens the drawer.
        invitationRow(screen).findViewById(R.id.join_group).performClick();
        next(screen, DrawerActivity.class);
        synchronized (server) {
            assertTrue(server.group("1").member_ids.contains("3"));
        }
    }

    @Test
    public void decliningRemovesTheRowAndTheInvitation() {
        BuyerNoGroupActivity screen = start(BuyerNoGroupActivity.class);
        invitationRow(screen).findViewById(R.id.decline_invite).performClick();
        // The row leaves the screen, and the server drops the invitation by its unique id. That
        // removal is polled, since it may lag behind the message.
        waitForText(screen, "Invitation declined");
        assertFalse(texts(screen).contains(INVITE));
        waitFor(() -> {
            synchronized (server) {
                return server.invitations.stream().noneMatch(i -> i.unique_id.equals("5f1c2a9e7b3d4001"));
            }
        });
    }

    @Test
    public void removedFromGroupShowsTheNotice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyerNoGroupActivity.class)
                .putExtra("was_removed_from_group", true);
        // The extra alone makes the screen show the removal notice on start.
        start(BuyerNoGroupActivity.class, intent);
        assertTrue(message(awaitDialog("User data changed")).startsWith("We've detected that you are no longer part"));
    }

    @Test
    public void withoutRealtorPairsWithTheRobotAndLeadsToTheGroup() throws Exception {
        BuyerNoGroupActivity screen = start(BuyerNoGroupActivity.class);
        // Choosing to go without a realtor pairs the buyer with the robot and leads to the drawer.
        // The new group holds ids 3 and 5, in that order.
        click(screen, R.id.doesNotHaveRealtor);
        next(screen, DrawerActivity.class);
        assertTrue(groupWith("3", "5"));
    }

    @Test
    public void theNoRealtorScreenPairsWithTheRobot() {
        BuyerDoesNotHaveRealtorActivity screen = start(BuyerDoesNotHaveRealtorActivity.class);
        click(screen, R.id.pairWithRobot);
        // This screen's pair button yields the same group. Completion is polled, since no screen
        // change marks it.
        waitFor(() -> groupWith("3", "5"));
    }

    @Test
    public void logoutClearsTheCredentialsAndOpensStartup() throws Exception {
        waitFor(() -> ParseInstallation.getCurrentInstallation().getList("channels") != null);
        BuyerNoGroupActivity screen = start(BuyerNoGroupActivity.class);
        click(screen, R.id.logout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to logout?", message(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(screen, StartupActivity.class);
        // After the confirmation, the API client no longer holds credentials.
        assertFalse(apiClient().hasCredentials());
    }

    @Test
    public void accountProfileOpensTheProfile() throws Exception {
        BuyerNoGroupActivity screen = start(BuyerNoGroupActivity.class);
        click(screen, R.id.accountProfile);
        next(screen, ProfileActivity.class);
    }
}
