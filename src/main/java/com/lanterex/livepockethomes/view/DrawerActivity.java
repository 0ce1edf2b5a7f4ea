package com.lanterex.livepockethomes.view;

import android.content.Intent;
import android.os.Bundle;

import com.lanterex.livepockethomes.PocketHomesApplication;
import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.events.HomeButtonTappedEvent;
import com.lanterex.livepockethomes.events.WasRemovedFromGroupEvent;
import com.lanterex.livepockethomes.view.auth.BuyerNoGroupActivity;
import com.lanterex.livepockethomes.view.groups.LikedHomesFragment;
import com.lanterex.livepockethomes.view.groups.ManageGroupsFragment;

/**
 * Main screen after sign-in. It shows the user's groups, and the liked homes of a group when
 * another screen asks for them.
 */
public class DrawerActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        ((PocketHomesApplication) getApplication()).inject(this);
        setScreenName("Drawer");

        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.content_frame, new ManageGroupsFragment())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back from a group's liked homes shows the groups list again, under the drawer's title.
        // Popped here, since the Robolectric host's Activity.onBackPressed only finishes.
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        } else if (getFragmentManager().getBackStackEntryCount() == 0) {
            setTitle(R.string.my_groups);
        }
    }

    public void onEvent(HomeButtonTappedEvent event) {
        setTitle(event.title);
        // Allows state loss: the event comes while ManageGroupActivity is in front.
        getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, LikedHomesFragment.newInstance(event.groupId))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public void onEvent(WasRemovedFromGroupEvent event) {
        Intent intent = new Intent(this, BuyerNoGroupActivity.class);
        intent.putExtra("was_removed_from_group", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
