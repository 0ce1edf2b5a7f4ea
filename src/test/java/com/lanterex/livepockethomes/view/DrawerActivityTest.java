/*
 * Runs DrawerActivity under Robolectric against the server that AppTestCase provides, logging in
 * as fixture users. It drives the groups list, the group screen's Activity menu item, and a
 * profile reload posted on the EventBus. Server records are changed or read only while holding the
 * server's monitor. List contents are awaited with waitFor because the data arrives after the
 * screen starts.
 */
package com.lanterex.livepockethomes.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.lanterex.livepockethomes.AppTestCase;
import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.events.ReloadUserProfileEvent;
import com.lanterex.livepockethomes.view.auth.BuyerNoGroupActivity;
import com.lanterex.livepockethomes.view.groups.ManageGroupActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.junit.Test;

public class DrawerActivityTest extends AppTestCase {

    /**
     * Asks the adapter for the row view at a position with no recycled view and collects its texts
     * in view order.
     */
    private static List<String> row(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    /**
     * Waits until the drawer's group list shows exactly one group, clicks it and returns the
     * ManageGroupActivity it starts. Callers must log in as a user with exactly one group.
     */
    private ManageGroupActivity openFirstGroup(Activity drawer) throws Exception {
        ListView list = (ListView) drawer.findViewById(R.id.groups_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        return next(drawer, ManageGroupActivity.class);
    }

    @Test
    public void groupsListOpensTheGroupWithItsExtras() throws Exception {
        // Group 1 is archived before login, so the first fetch already carries the flag.
        synchronized (server) {
            server.group("1").archived = true;
        }
        loggedInAs("rita@realtor.example", "realtor123");
        Activity drawer = start(DrawerActivity.class);
        ListView list = (ListView) drawer.findViewById(R.id.groups_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // An archived group shows its name with " (ARCHIVED)" appended.
        assertEquals("Baker Family (ARCHIVED)", row(list, 0).get(0));

        ManageGroupActivity group = openFirstGroup(drawer);
        // The group screen gets the id, the bare name without the suffix, and the archive flag as
        // extras.
        assertEquals("1", group.getIntent().getStringExtra("group_id"));
        assertEquals("Baker Family", group.getIntent().getStringExtra("group_name"));
        assertTrue(group.getIntent().getBooleanExtra("is_archived", false));
    }

    @Test
    public void activityMenuShowsTheGroupsLikedHomesWithTheirComments() throws Exception {
        loggedInAs("bob@buyer.example", "buyer123");
        Activity drawer = start(DrawerActivity.class);
        ManageGroupActivity group = openFirstGroup(drawer);
        // The Activity menu item finishes the group screen, and the drawer then swaps in the
        // liked-homes list.
        shadowOf(group).clickMenuItem(R.id.action_activity);
        assertTrue(group.isFinishing());

        waitFor(() -> drawer.findViewById(R.id.liked_homes_list) != null);
        ListView list = (ListView) drawer.findViewById(R.id.liked_homes_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("LIKED HOMES", drawer.getTitle());
        // There are three liked homes. The second row gives the address, the price and the
        // activity text, newest first, one entry per line with no trailing newline.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("218 25 Avenue SW", row(list, 0).get(0));
        assertEquals(List.of("84 Tuscany Ridge Heights NW", "$749,900",
                "Rita Reyes: Booked a showing for Saturday at 2pm.\n"
                        + "Bob Baker: Love the backyard. Can we see it this weekend?\n"
                        + "Bob Baker liked it"), row(list, 1));

        // Pressing back from the liked homes restores the groups list and its title instead of
        // closing the drawer.
        drawer.onBackPressed();
        waitFor(() -> drawer.findViewById(R.id.groups_list) != null);
        assertNull(drawer.findViewById(R.id.liked_homes_list));
        assertEquals("MY GROUPS", drawer.getTitle());
        assertFalse(drawer.isFinishing());
    }

    @Test
    public void buyerRemovedFromTheGroupIsSentToBuyerNoGroup() throws Exception {
        loggedInAs("bob@buyer.example", "buyer123");
        Activity drawer = start(DrawerActivity.class);
        synchronized (server) {
            // Removing user 2 from group 1 and setting the current group to -1 puts the server in
            // the state of a removed buyer. The posted reload event then sends the drawer on to
            // BuyerNoGroupActivity.
            server.group("1").member_ids.remove("2");
            server.userByEmail("bob@buyer.example").current_group_id = "-1";
        }
        EventBus.getDefault().post(new ReloadUserProfileEvent());
        Activity noGroup = next(drawer, BuyerNoGroupActivity.class);
        // The extra tells the no-group screen that the user was removed.
        assertTrue(noGroup.getIntent().getBooleanExtra("was_removed_from_group", false));
    }
}
