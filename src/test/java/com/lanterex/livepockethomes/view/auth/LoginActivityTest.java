/*
 * Fills in and submits LoginActivity as each fixture user and checks where the app goes: a realtor
 * reaches DrawerActivity, a buyer without a group reaches BuyerNoGroupActivity, and a wrong
 * password brings an error dialog carrying the server's message.
 */
package com.lanterex.livepockethomes.view.auth;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;

import com.lanterex.livepockethomes.AppTestCase;
import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.view.DrawerActivity;

import org.junit.Test;

public class LoginActivityTest extends AppTestCase {

    /**
     * Returns the login screen, so the caller can wait on it for the next activity or for a
     * dialog.
     */
    private LoginActivity logIn(String email, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        click(login, R.id.sign_in_button);
        return login;
    }

    @Test
    public void realtorReachesDrawer() throws Exception {
        next(logIn("rita@realtor.example", "realtor123"), DrawerActivity.class);
    }

    @Test
    public void buyerWithoutGroupReachesBuyerNoGroup() throws Exception {
        next(logIn("nina@buyer.example", "buyer123"), BuyerNoGroupActivity.class);
    }

    @Test
    public void wrongPasswordShowsServersMessage() {
        logIn("rita@realtor.example", "wrong");
        AlertDialog dialog = awaitDialog("Error logging in");
        assertEquals("Invalid email or password, try again", message(dialog));
    }
}
