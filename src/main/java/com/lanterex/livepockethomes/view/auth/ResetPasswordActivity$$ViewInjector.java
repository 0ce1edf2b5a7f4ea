/*
 * Stores the email, message and reset_password views in the ResetPasswordActivity target and binds
 * a click on reset_password to resetPasswordClicked; reset clears the three fields.
 * findRequiredView fails with its description string if any of these ids is missing from the
 * source layout.
 */
package com.lanterex.livepockethomes.view.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanterex.livepockethomes.R;

public class ResetPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ResetPasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = (EditText) view;
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = (TextView) view;
    // This one lookup both stores the button and attaches its click listener.
    view = finder.findRequiredView(source, R.id.reset_password, "field 'resetPassword' and method 'resetPasswordClicked'");
    target.resetPassword = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.resetPasswordClicked();
        }
      });
  }

  public static void reset(ResetPasswordActivity target) {
    target.email = null;
    target.message = null;
    target.resetPassword = null;
  }
}
