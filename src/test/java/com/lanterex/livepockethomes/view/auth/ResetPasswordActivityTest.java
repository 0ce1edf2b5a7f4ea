/*
 * Submits an email on ResetPasswordActivity and checks both outcomes. A known address records a
 * reset request on the server and shows a confirmation whose OK closes the screen. An unknown
 * address shows an error and leaves the screen open.
 */
package com.lanterex.livepockethomes.view.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.lanterex.livepockethomes.AppTestCase;
import com.lanterex.livepockethomes.R;

import org.junit.Test;

public class ResetPasswordActivityTest extends AppTestCase {
    private ResetPasswordActivity requestReset(String email) {
        ResetPasswordActivity screen = start(ResetPasswordActivity.class);
        type(screen, R.id.email, email);
        click(screen, R.id.reset_password);
        return screen;
    }

    @Test
    public void knownEmailShowsConfirmationAndOkClosesTheScreen() {
        ResetPasswordActivity screen = requestReset("bob@buyer.example");
        AlertDialog dialog = awaitDialog("Password Reset");
        assertEquals("Check your email for your new password", message(dialog));
        synchronized (server) {
            assertTrue(server.passwordResetRequests.contains("bob@buyer.example"));
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A wait whose condition already holds, used so that work queued by the button click runs
        // before isFinishing is read.
        waitFor(() -> true);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unknownEmailShowsAnErrorAndKeepsTheScreen() {
        ResetPasswordActivity screen = requestReset("nobody@nowhere.example");
        // The error dialog's title is all upper case, unlike the success title.
        assertEquals("Error resetting password, please try again", message(awaitDialog("ERROR")));
        assertTrue(!screen.isFinishing());
    }
}
