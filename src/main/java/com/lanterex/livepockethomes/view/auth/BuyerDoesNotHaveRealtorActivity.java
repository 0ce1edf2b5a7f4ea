/*
 * Screen for a buyer without a realtor. The pairWithRobot button shows a spinner and calls
 * apiClient.pairWithRobot(). The PairWithRobotEvent handler then hides the spinner and either
 * shows the first error or asks for the user profile to be reloaded.
 */
package com.lanterex.livepockethomes.view.auth;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.eventbus.Subscribe;
import com.noveogroup.android.log.Logger;
import com.noveogroup.android.log.LoggerManager;
import com.lanterex.livepockethomes.PocketHomesApplication;
import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.events.PairWithRobotEvent;
import com.lanterex.livepockethomes.view.BaseFragmentActivity;

public class BuyerDoesNotHaveRealtorActivity extends BaseFragmentActivity {
    private static final Logger logger = LoggerManager.getLogger();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_doesnot_have_realtor);
        // Runs after setContentView, because the view lookup needs the inflated layout.
        ButterKnife.inject(this);
        ((PocketHomesApplication) getApplication()).inject(this);
        setScreenName("BuyerDoesNotHaveARealtor");
    }

    @OnClick(R.id.pairWithRobot)
    void pairWithRobot() {
        showSpinner();
        apiClient.pairWithRobot();
    }

    @Subscribe
    public void onEvent(PairWithRobotEvent event) {
        hideSpinner();
        // A null error list means success; only the list's first entry is shown.
        if (event.getErrors() != null) {
            showDialog("Error",event.getErrors().get(0), null);
        } else {
            apiClient.reloadUserProfile();
        }
    }
}
