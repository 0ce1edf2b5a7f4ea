/*
 * Shows the startup layout, records a "Startup" screen view, and opens LoginActivity when log_in
 * is tapped; it never calls the application's inject, so the inherited apiClient stays null here.
 */
package com.lanterex.livepockethomes.view;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanterex.livepockethomes.PocketHomesApplication;
import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.view.auth.LoginActivity;

/**
 * First screen without a saved session: LOG IN opens LoginActivity.
 */
public class StartupActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        // Must follow setContentView, since binding looks up log_in in this activity's view tree.
        ButterKnife.inject(this);
        setScreenName("Startup");
    }

    @OnClick(R.id.log_in)
    void logIn() {
        // No flags and no finish, so Back from LoginActivity returns to this screen.
        startActivity(new Intent(this, LoginActivity.class));
    }
}
