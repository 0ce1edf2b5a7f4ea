/*
 * Stores the invite_email view in target.email and binds a click on request_invite to
 * target.requestInvite(). reset clears the stored field, so the activity no longer holds the view.
 */
package com.lanterex.livepockethomes.view.auth;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lanterex.livepockethomes.R;

public class BuyerHasRealtorActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BuyerHasRealtorActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invite_email, "field 'email'");
    // The cast fails if the invite_email view is not an EditText.
    target.email = (EditText) view;
    view = finder.findRequiredView(source, R.id.request_invite, "method 'requestInvite'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.requestInvite();
        }
      });
  }

  public static void reset(BuyerHasRealtorActivity target) {
    target.email = null;
  }
}
