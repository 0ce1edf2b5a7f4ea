// Generated code from Butter Knife. Do not modify!
package com.lanterex.livepockethomes.view.groups;

import android.view.View;
import butterknife.ButterKnife.Finder;
import com.lanterex.livepockethomes.R;

public class AcceptOrRejectInvitationActivity$$ViewInjector {
  /**
   * Stores the name, email and group spinner views in target's fields, then wires the accept and
   * reject views to target.accept and target.reject; each lookup fails with an error naming the
   * field or method when its id is absent.
   */
  public static void inject(Finder finder, final com.lanterex.livepockethomes.view.groups.AcceptOrRejectInvitationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    // The cast must match the layout's widget type or it throws a ClassCastException.
    target.name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.group_spinner, "field 'groupSpinner'");
    target.groupSpinner = (android.widget.Spinner) view;
    // Each anonymous listener keeps target, so taps reach the activity that was bound.
    view = finder.findRequiredView(source, R.id.accept, "method 'accept'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.accept();
        }
      });
    view = finder.findRequiredView(source, R.id.reject, "method 'reject'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.reject();
        }
      });
  }

  /**
   * Nulls the three view fields only; the click listeners stay on their views.
   */
  public static void reset(com.lanterex.livepockethomes.view.groups.AcceptOrRejectInvitationActivity target) {
    target.name = null;
    target.email = null;
    target.groupSpinner = null;
  }
}
