// Generated code from Butter Knife. Do not modify!
package com.lanterex.livepockethomes.view;

import android.view.View;
import butterknife.ButterKnife.Finder;
import com.lanterex.livepockethomes.R;

public class ProfileFragment$$ViewInjector {
  /**
   * Called through ButterKnife.inject from ProfileFragment: looks up each required view in source
   * by id and stores it in the matching field of target, then makes a tap on save_profile call
   * target.save. The text passed to findRequiredView names the field or method for the error
   * raised when an id is absent from the layout.
   */
  public static void inject(Finder finder, final com.lanterex.livepockethomes.view.ProfileFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.first_name, "field 'firstName'");
    // The cast must match the layout's widget type; a view of another class fails here with a
    // ClassCastException.
    target.firstName = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.last_name, "field 'lastName'");
    target.lastName = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.default_city, "field 'defaultCity'");
    target.defaultCity = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.brokerage, "field 'brokerage'");
    target.brokerage = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.new_password, "field 'newPassword'");
    target.newPassword = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.notify_comments, "field 'notifyComments'");
    target.notifyComments = (android.widget.Switch) view;
    view = finder.findRequiredView(source, R.id.notify_saved_search, "field 'notifySavedSearch'");
    target.notifySavedSearch = (android.widget.Switch) view;
    view = finder.findRequiredView(source, R.id.push_notify_comments, "field 'pushNotifyComments'");
    target.pushNotifyComments = (android.widget.Switch) view;
    view = finder.findRequiredView(source, R.id.push_notify_saved_search, "field 'pushNotifySavedSearch'");
    target.pushNotifySavedSearch = (android.widget.Switch) view;
    view = finder.findRequiredView(source, R.id.save_profile, "method 'save'");
    // The listener keeps a reference to target, so the button calls save on the fragment it was
    // bound to.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.save();
        }
      });
  }

  /**
   * Sets every view field back to null; the save_profile listener is not removed here and stays on
   * the button.
   */
  public static void reset(com.lanterex.livepockethomes.view.ProfileFragment target) {
    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.defaultCity = null;
    target.brokerage = null;
    target.newPassword = null;
    target.notifyComments = null;
    target.notifySavedSearch = null;
    target.pushNotifyComments = null;
    target.pushNotifySavedSearch = null;
  }
}
