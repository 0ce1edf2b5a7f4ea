/*
 * Opens AcceptOrRejectInvitationActivity as the realtor, with the extras a request carries, and
 * checks both choices against the server. Accepting adds the requester to the group shown and
 * removes the request. Rejecting removes the request without adding anyone. Either action finishes
 * the screen, and the tests wait for that before reading server records under its lock.
 */
package com.lanterex.livepockethomes.view.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lanterex.livepockethomes.AppTestCase;
import com.lanterex.livepockethomes.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pockethomes.stub.PocketHomesServer.InvitationRec;

public class AcceptOrRejectInvitationActivityTest extends AppTestCase {

    /**
     * Logs in as the realtor and starts the screen with the invitation's unique id and the
     * requester's first name, last name and email as extras.
     */
    private Activity request(String uniqueId, String first, String last, String email) {
        loggedInAs("rita@realtor.example", "realtor123");
        return start(AcceptOrRejectInvitationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AcceptOrRejectInvitationActivity.class)
                        .putExtra("unique_id", uniqueId).putExtra("first_name", first)
                        .putExtra("last_name", last).putExtra("email", email));
    }

    /**
     * True while an invitation with this unique id is still stored on the server.
     */
    private boolean pending(String uniqueId) {
        synchronized (server) {
            return server.invitations.stream().anyMatch(i -> i.unique_id.equals(uniqueId));
        }
    }

    @Test
    public void acceptingTakesTheBuyerIntoTheChosenGroup() {
        Activity screen = request("5f1c2a9e7b3d4002", "Carl", "Cole", "carl@buyer.example");
        // The screen shows the requester's name parts joined, the email, and the realtor's group
        // the requester would join.
        assertTrue(texts(screen).containsAll(java.util.List.of("Carl Cole", "carl@buyer.example", "Baker Family")));
        click(screen, R.id.accept);
        waitFor(screen::isFinishing);
        synchronized (server) {
            // User 4 becomes a member of group 1, and that group becomes the user's current one.
            assertTrue(server.group("1").member_ids.contains("4"));
            assertEquals("1", server.userByEmail("carl@buyer.example").current_group_id);
        }
        assertTrue(!pending("5f1c2a9e7b3d4002"));
    }

    @Test
    public void rejectingDropsTheRequest() {
        synchronized (server) {
            // Adds a request of type rlu from user 3 addressed to the realtor, shaped like the one
            // the buyer's request screen creates.
            InvitationRec fromNina = new InvitationRec();
            fromNina.id = "9";
            fromNina.unique_id = "ninarequest0001";
            fromNina.inviter_id = "3";
            fromNina.invitee_email = "rita@realtor.example";
            fromNina.type = "rlu";
            server.invitations.add(fromNina);
        }
        Activity screen = request("ninarequest0001", "Nina", "Novak", "nina@buyer.example");
        click(screen, R.id.reject);
        waitFor(screen::isFinishing);
        assertTrue(!pending("ninarequest0001"));
        synchronized (server) {
            // Rejecting leaves user 3 out of group 1.
            assertTrue(!server.group("1").member_ids.contains("3"));
        }
    }
}
