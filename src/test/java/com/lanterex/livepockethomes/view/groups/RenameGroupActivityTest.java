/*
 * Drives the group rename flow end to end. It opens the group screen for group "1", passing its
 * name as extras, presses rename, types a new name on the rename screen and saves. It then checks
 * the new name on the group screen and in the server's stored group. The second test takes member
 * id "1" out of the group first, so the screen shows its fetch error. It restores that member
 * before renaming.
 */
package com.lanterex.livepockethomes.view.groups;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.lanterex.livepockethomes.AppTestCase;
import com.lanterex.livepockethomes.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RenameGroupActivityTest extends AppTestCase {

    @Test
    public void theGroupScreenShowsTheNewName() throws Exception {
        loggedInAs("rita@realtor.example", "realtor123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageGroupActivity.class)
                .putExtra("group_id", "1").putExtra("group_name", "Baker Family");
        ManageGroupActivity group = start(ManageGroupActivity.class, intent);
        click(group, R.id.renameButton);
        RenameGroupActivity rename = next(group, RenameGroupActivity.class);
        // The rename screen is expected to open with the name passed in the group_name extra.
        assertEquals("Baker Family", ((TextView) rename.findViewById(R.id.group_name)).getText().toString());

        type(rename, R.id.group_name, "Bakers in Tuscany");
        click(rename, R.id.save);
        // The checks below run only after the rename screen is finishing.
        waitFor(rename::isFinishing);
        assertEquals("Bakers in Tuscany", ((TextView) group.findViewById(R.id.groupNameTextView)).getText().toString());
        // The server's state is read and changed only while holding its lock.
        synchronized (server) {
            assertEquals("Bakers in Tuscany", server.group("1").name);
        }
    }

    @Test
    public void aGroupScreenWhoseFetchFailedStillTakesTheNewName() throws Exception {
        loggedInAs("rita@realtor.example", "realtor123");
        synchronized (server) {
            // With member "1" gone, the group screen's fetch is expected to end in an error.
            server.group("1").member_ids.remove("1");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageGroupActivity.class)
                .putExtra("group_id", "1").putExtra("group_name", "Baker Family");
        ManageGroupActivity group = start(ManageGroupActivity.class, intent);
        // Confirms the screen is in its failed state before the member is restored and the rename
        // starts.
        waitForText(group, "Error fetching group");
        synchronized (server) {
            server.group("1").member_ids.add("1");
        }
        click(group, R.id.renameButton);
        RenameGroupActivity rename = next(group, RenameGroupActivity.class);
        type(rename, R.id.group_name, "Bakers in Tuscany");
        click(rename, R.id.save);
        waitFor(rename::isFinishing);
        assertEquals("Bakers in Tuscany", ((TextView) group.findViewById(R.id.groupNameTextView)).getText().toString());
    }
}
