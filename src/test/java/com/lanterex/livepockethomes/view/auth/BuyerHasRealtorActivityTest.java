/*
 * Follows a buyer without a group who asks a realtor for an invitation. A malformed email is
 * refused on the screen, and a valid one creates an invitation of type rlu on the server. The
 * realtor's invitation fetch then lists the buyer.
 */
package com.lanterex.livepockethomes.view.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.lanterex.livepockethomes.AppTestCase;
import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.api.APIClient;
import com.lanterex.livepockethomes.api.responses.InvitationResponse;
import com.lanterex.livepockethomes.events.CreateInvitationEvent;
import com.lanterex.livepockethomes.model.Invitation;

import org.junit.Test;

public class BuyerHasRealtorActivityTest extends AppTestCase {
    @Test
    public void requestsAnInvitationFromTheRealtorByEmail() {
        APIClient api = loggedInAs("nina@buyer.example", "buyer123");
        BuyerHasRealtorActivity screen = start(BuyerHasRealtorActivity.class);
        type(screen, R.id.invite_email, "rita@realtor");
        click(screen, R.id.request_invite);
        AlertDialog refused = awaitDialog("Error");
        assertEquals("Please enter a valid email address", message(refused));
        // No CreateInvitationEvent was posted, so the bad address never left the screen.
        assertNull(lastEvent(CreateInvitationEvent.class));
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        type(screen, R.id.invite_email, "rita@realtor.example");
        click(screen, R.id.request_invite);
        waitForText(screen, "Invitation requested!");
        synchronized (server) {
            // The request is stored with the buyer, id 3, as inviter and the realtor's address as
            // invitee.
            assertTrue(server.invitations.stream().anyMatch(i -> "rlu".equals(i.type)
                    && "3".equals(i.inviter_id) && "rita@realtor.example".equals(i.invitee_email)));
        }

        // Rita, signed in on the app, sees the request among her invitations.
        api.currentUser = null;
        // Logging in as the realtor and fetching invitations posts an InvitationResponse, which
        // the loop scans for an entry from the buyer's address.
        loggedInAs("rita@realtor.example", "realtor123").getInvitations();
        waitFor(() -> lastEvent(InvitationResponse.class) != null);
        boolean fromNina = false;
        for (Invitation invitation : lastEvent(InvitationResponse.class).invitations) {
            fromNina |= "nina@buyer.example".equals(invitation.user.email);
        }
        assertTrue(fromNina);
    }
}
