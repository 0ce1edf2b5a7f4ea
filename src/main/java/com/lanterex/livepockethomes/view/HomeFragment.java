/*
 * A Fragment subclass that adds nothing to the platform Fragment.
 */
package com.lanterex.livepockethomes.view;

import android.app.Fragment;

public class HomeFragment extends Fragment {
}
