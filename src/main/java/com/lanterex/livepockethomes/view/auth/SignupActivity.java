/*
 * An activity taking all its behaviour from BaseFragmentActivity unchanged.
 */
package com.lanterex.livepockethomes.view.auth;

import com.lanterex.livepockethomes.view.BaseFragmentActivity;

public class SignupActivity extends BaseFragmentActivity {
}
