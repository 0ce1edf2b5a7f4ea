/*
 * Binds a click on the pairWithRobot view to target.pairWithRobot(). findRequiredView searches
 * source, so that view must already be in the layout.
 */
package com.lanterex.livepockethomes.view.auth;

import android.view.View;

import butterknife.ButterKnife;

import com.lanterex.livepockethomes.R;

public class BuyerDoesNotHaveRealtorActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BuyerDoesNotHaveRealtorActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pairWithRobot, "method 'pairWithRobot'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.pairWithRobot();
        }
      });
  }

  /**
   * Empty, because no view is kept in a field of the target.
   */
  public static void reset(BuyerDoesNotHaveRealtorActivity target) {
  }
}
