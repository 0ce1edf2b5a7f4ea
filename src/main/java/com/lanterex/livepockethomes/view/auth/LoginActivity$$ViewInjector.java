/*
 * Stores the email, password and sign_in_button views in the LoginActivity target and binds two
 * clicks: sign_in_button to signInClicked and forgot_password to forgotPassword. The sign-in view
 * is both stored and bound, so one lookup serves both. reset nulls the three stored fields.
 */
package com.lanterex.livepockethomes.view.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lanterex.livepockethomes.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    // Each cast fails if the layout's view has another type, such as a TextView where an EditText
    // is expected.
    target.email = (EditText) view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.sign_in_button, "field 'signInButton' and method 'signInClicked'");
    target.signInButton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.signInClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.forgot_password, "method 'forgotPassword'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.forgotPassword();
        }
      });
  }

  public static void reset(LoginActivity target) {
    target.email = null;
    target.password = null;
    target.signInButton = null;
  }
}
