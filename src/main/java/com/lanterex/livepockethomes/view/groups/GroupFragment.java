/*
 * A Fragment subclass that adds nothing to the platform Fragment.
 */
package com.lanterex.livepockethomes.view.groups;

import android.app.Fragment;

public class GroupFragment extends Fragment {
}
