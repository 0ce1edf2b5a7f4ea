/*
 * An activity taking all its behaviour from BaseFragmentActivity unchanged.
 */
package com.lanterex.livepockethomes.view.groups;

import com.lanterex.livepockethomes.view.BaseFragmentActivity;

public class CreateGroupActivity extends BaseFragmentActivity {
}
