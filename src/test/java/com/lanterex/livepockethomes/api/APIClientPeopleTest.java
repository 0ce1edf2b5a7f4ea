/*
 * Exercises the APIClient's account and group calls against the seeded server. Results are checked
 * on both sides: what the client holds after the answer and, under the server's lock, what the
 * server stored. Several tests clear currentUser and log in or resume the session to show that a
 * change lasts beyond the client's cached state. answer clears recorded events before each call,
 * so only that call's reply ends the wait.
 */
package com.lanterex.livepockethomes.api;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanterex.livepockethomes.AppTestCase;
import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.api.responses.GroupResponse;
import com.lanterex.livepockethomes.events.AcceptInvitationEvent;
import com.lanterex.livepockethomes.events.CreateGroupEvent;
import com.lanterex.livepockethomes.events.FetchGroupsEvent;
import com.lanterex.livepockethomes.events.LoginEvent;
import com.lanterex.livepockethomes.events.SignupEvent;
import com.lanterex.livepockethomes.events.UpdatedUserEvent;
import com.lanterex.livepockethomes.model.Group;
import com.lanterex.livepockethomes.model.User;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pockethomes.stub.PocketHomesServer;

/** Groups and people, and the account, through the app's APIClient. */
public class APIClientPeopleTest extends AppTestCase {
    /**
     * Written to the upload file and later compared byte for byte with what the server keeps.
     */
    private static final byte[] PHOTO = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

    private <T> T answer(Class<T> type, Runnable call) {
        events.clear();
        call.run();
        return awaitEvent(type);
    }

    /**
     * Locks on server, as the other reads of its records here do.
     */
    private PocketHomesServer.UserRec account(String email) {
        synchronized (server) {
            return server.userByEmail(email);
        }
    }

    private static String storedPassword() {
        Context app = RuntimeEnvironment.getApplication();
        // The password kept in the app's private preferences file under the key from the string
        // resources; null when none is stored.
        return app.getSharedPreferences(app.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                .getString(app.getString(R.string.password_key), null);
    }

    @Test
    public void createdGroupIsListedWithItsCreator() {
        APIClient api = loggedInAs("rita@realtor.example", "realtor123");
        // Login fills allGroups asynchronously; waiting for the one seeded group keeps that fill
        // from landing after the creation below.
        waitFor(() -> api.allGroups.size() == 1);
        events.clear();
        api.createGroup("Smith Family");
        CreateGroupEvent created = awaitEvent(CreateGroupEvent.class);
        assertNull(created.getErrors());
        assertEquals("Smith Family", created.group.name);
        // getGroupsForUser refreshes allGroups, which must then list the new group after the
        // seeded one, with its creator as first user.
        assertNull(answer(FetchGroupsEvent.class, api::getGroupsForUser).getErrors());
        List<String> names = new ArrayList<String>();
        for (Group group : api.allGroups) {
            names.add(group.name);
        }
        assertEquals(asList("Baker Family", "Smith Family"), names);
        assertEquals("rita@realtor.example", api.allGroups.get(1).users.get(0).email);
    }

    @Test
    public void realtorTakesABuyersRequestIntoAGroup() {
        APIClient api = loggedInAs("rita@realtor.example", "realtor123");
        AcceptInvitationEvent accepted = answer(AcceptInvitationEvent.class,
                () -> api.acceptBuyerInvitationAsRealtor("5f1c2a9e7b3d4002", "1"));
        assertEquals("1", accepted.groupId);
        GroupResponse group = answer(GroupResponse.class, () -> api.getGroup("1"));
        assertEquals("Baker Family", group.groupWrapper.group.name);
        List<String> members = new ArrayList<String>();
        for (User user : group.groupWrapper.users) {
            members.add(user.firstName);
        }
        assertEquals(asList("Rita", "Bob", "Carl"), members);
    }

    @Test
    public void talkToRealtorIsRecorded() {
        APIClient api = loggedInAs("bob@buyer.example", "buyer123");
        api.sendEmailToRealtor();
        waitFor(() -> {
            synchronized (server) {
                // Comparing whole lists also proves exactly one request was recorded.
                return server.talkToRealtorRequests.equals(asList("2"));
            }
        });
    }

    @Test
    public void signupMakesAnAccountThatLogsIn() {
        APIClient api = apiClient();
        // No login first: a successful signup sets currentUser itself, and the flags come back as
        // the stored notify_saved_search and notify_comments values checked below.
        SignupEvent signedUp = answer(SignupEvent.class, () -> api.signup("dana@buyer.example", "dana1234",
                "Dana", "Diaz", "Calgary", "", "HB", true, false, false, true));
        assertFalse(signedUp.hasErrors());
        assertEquals("Dana", api.currentUser.firstName);
        assertEquals("Yes", account("dana@buyer.example").notify_saved_search);
        assertEquals("No", account("dana@buyer.example").notify_comments);
        api.logout();
        // logout drops the stored credentials, so the next login must be given the password.
        assertFalse(api.hasCredentials());
        LoginEvent login = answer(LoginEvent.class, () -> api.login("dana@buyer.example", "dana1234", false));
        assertNull(login.getErrors());
        assertTrue(api.currentUser.shouldPushNotifyOnComments());
    }

    @Test
    public void signupWithATakenEmailNamesTheField() {
        APIClient api = apiClient();
        SignupEvent refused = answer(SignupEvent.class, () -> api.signup("bob@buyer.example", "other123",
                "Bob", "Again", "Calgary", "", "HB", false, false, false, false));
        assertTrue(refused.hasErrors());
        // errorMessage doubles as the assertion message, and it must start with the field name.
        assertTrue(refused.errorMessage, refused.errorMessage.startsWith("Email: "));
        assertNull(api.currentUser);
    }

    @Test
    public void newNamesAndPasswordHoldAtTheNextLogin() {
        APIClient api = loggedInAs("nina@buyer.example", "buyer123");
        answer(UpdatedUserEvent.class, () -> api.updateUser("nina@buyer.example", null, "Nadia", "Novak-Lee",
                "Red Deer", "Prairie Realty"));
        api.changePassword("fresh4567");
        // Waits on the password stored in preferences, then checks that the server's record
        // changed too.
        waitFor(() -> "fresh4567".equals(storedPassword()));
        assertEquals("fresh4567", account("nina@buyer.example").password);

        LoginEvent old = answer(LoginEvent.class, () -> api.login("nina@buyer.example", "buyer123", false));
        // The old password fails with the server's message but leaves the stored credentials in
        // place for resumeSession.
        assertEquals(asList("Invalid email or password, try again"), old.getErrors());
        assertTrue(api.hasCredentials());
        // Cleared so resumeSession has to fetch the user again, showing that the updated names,
        // city and brokerage came from the server.
        api.currentUser = null;
        LoginEvent resumed = answer(LoginEvent.class, api::resumeSession);
        assertNull(resumed.getErrors());
        assertEquals("Nadia Novak-Lee", api.currentUser.firstName + " " + api.currentUser.lastName);
        assertEquals("Red Deer", api.currentUser.defaultCity);
        assertEquals("Prairie Realty", api.currentUser.brokerage);
    }

    @Test
    public void aNewEmailSignsInTheNextCalls() {
        APIClient api = loggedInAs("carl@buyer.example", "buyer123");
        answer(UpdatedUserEvent.class, () -> api.updateUser("carl.cole@buyer.example", null, "Carl", "Cole",
                "Calgary", ""));
        api.currentUser = null;
        // Resuming succeeds and reports the new email, so the stored credentials followed the
        // update.
        assertNull(answer(LoginEvent.class, api::resumeSession).getErrors());
        assertEquals("carl.cole@buyer.example", api.currentUser.email);
    }

    @Test
    public void notificationSettingsHoldAtTheNextLogin() {
        APIClient api = loggedInAs("carl@buyer.example", "buyer123");
        // The two true flags come back as the plain notify settings for comments and saved
        // searches, and the two false ones as both push settings, also after a fresh login.
        api.updateEmailAndPushNotificationSettings(true, true, false, false);
        waitFor(() -> api.currentUser.shouldNotifyOnComments());
        assertEquals("Yes", account("carl@buyer.example").notify_comments);
        api.currentUser = null;
        answer(LoginEvent.class, () -> api.login("carl@buyer.example", "buyer123", false));
        assertTrue(api.currentUser.shouldNotifyOnComments());
        assertTrue(api.currentUser.shouldNotifyOnSavedSearches());
        assertFalse(api.currentUser.shouldPushNotifyOnComments());
        assertFalse(api.currentUser.shouldPushNotifyOnSavedSearches());
    }

    @Test
    public void uploadedAvatarBecomesTheUsersAvatar() throws Exception {
        APIClient api = loggedInAs("bob@buyer.example", "buyer123");
        File photo = File.createTempFile("avatar", ".jpg");
        Files.write(photo.toPath(), PHOTO);
        api.uploadAvatar(photo);
        // The avatar URL stops ending in the server's default once the upload has been applied to
        // currentUser.
        waitFor(() -> !api.currentUser.getUserAvatarUrl().endsWith(PocketHomesServer.DEFAULT_AVATAR));
        String path = account("bob@buyer.example").avatar_url;
        // The client's URL is the server's base URL plus the stored path, under which the server
        // keeps the uploaded bytes.
        assertEquals(server.url() + path, api.currentUser.getUserAvatarUrl());
        synchronized (server) {
            assertArrayEquals(PHOTO, server.avatars.get(path));
        }
    }
}
