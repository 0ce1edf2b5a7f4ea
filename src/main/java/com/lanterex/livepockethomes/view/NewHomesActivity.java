/*
 * An activity taking all its behaviour from BaseFragmentActivity unchanged.
 */
package com.lanterex.livepockethomes.view;

public class NewHomesActivity extends BaseFragmentActivity {
}
