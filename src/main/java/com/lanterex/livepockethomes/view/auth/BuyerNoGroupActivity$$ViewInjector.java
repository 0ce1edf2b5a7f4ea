/*
 * Stores the invitations layout in target.invitationsLayout and binds clicks on four views:
 * haveRealtor to hasRealtor, doesNotHaveRealtor to doesNotHaveRealtor, logout to logout and
 * accountProfile to editProfile. Each lookup goes through findRequiredView, so every one of these
 * ids must be in the layout passed as source. reset clears only the one stored field, because the
 * listeners live on the views themselves.
 */
package com.lanterex.livepockethomes.view.auth;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanterex.livepockethomes.R;

public class BuyerNoGroupActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BuyerNoGroupActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invitations, "field 'invitationsLayout'");
    // The cast fails unless the invitations view is a LinearLayout.
    target.invitationsLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.haveRealtor, "method 'hasRealtor'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.hasRealtor();
        }
      });
    // The local view is reused for each binding; each listener captures only target, not view.
    view = finder.findRequiredView(source, R.id.doesNotHaveRealtor, "method 'doesNotHaveRealtor'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.doesNotHaveRealtor();
        }
      });
    view = finder.findRequiredView(source, R.id.logout, "method 'logout'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.logout();
        }
      });
    view = finder.findRequiredView(source, R.id.accountProfile, "method 'editProfile'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.editProfile();
        }
      });
  }

  public static void reset(BuyerNoGroupActivity target) {
    target.invitationsLayout = null;
  }
}
