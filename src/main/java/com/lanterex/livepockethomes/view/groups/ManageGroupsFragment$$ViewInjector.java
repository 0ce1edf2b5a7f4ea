// Generated code from Butter Knife. Do not modify!
package com.lanterex.livepockethomes.view.groups;

import android.view.View;
import butterknife.ButterKnife.Finder;
import com.lanterex.livepockethomes.R;

public class ManageGroupsFragment$$ViewInjector {
  /**
   * Stores the groups list view in target's field; a missing id raises an error naming the field.
   */
  public static void inject(Finder finder, final com.lanterex.livepockethomes.view.groups.ManageGroupsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.groups_list, "field 'groupsList'");
    target.groupsList = (android.widget.ListView) view;
  }

  /**
   * Nulls the list view field.
   */
  public static void reset(com.lanterex.livepockethomes.view.groups.ManageGroupsFragment target) {
    target.groupsList = null;
  }
}
