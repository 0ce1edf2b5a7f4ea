// Generated code from Butter Knife. Do not modify!
package com.lanterex.livepockethomes.view;

import android.view.View;
import butterknife.ButterKnife.Finder;
import com.lanterex.livepockethomes.R;

public class StartupActivity$$ViewInjector {
  /**
   * Looks up log_in in source and makes a tap on it call target.logIn; an absent id raises an
   * error naming logIn.
   */
  public static void inject(Finder finder, final com.lanterex.livepockethomes.view.StartupActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.log_in, "method 'logIn'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.logIn();
        }
      });
  }

  /**
   * The activity has no bound view fields, so there is nothing to clear.
   */
  public static void reset(com.lanterex.livepockethomes.view.StartupActivity target) {
  }
}
