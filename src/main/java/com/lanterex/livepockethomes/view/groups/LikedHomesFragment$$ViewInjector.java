// Generated code from Butter Knife. Do not modify!
package com.lanterex.livepockethomes.view.groups;

import android.view.View;
import butterknife.ButterKnife.Finder;
import com.lanterex.livepockethomes.R;

public class LikedHomesFragment$$ViewInjector {
  /**
   * Stores the list view and the message view in target's fields; a missing id raises an error
   * naming the field.
   */
  public static void inject(Finder finder, final com.lanterex.livepockethomes.view.groups.LikedHomesFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.liked_homes_list, "field 'likedHomesList'");
    target.likedHomesList = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.liked_homes_message, "field 'message'");
    target.message = (android.widget.TextView) view;
  }

  /**
   * Nulls both view fields so the fragment holds no views after reset.
   */
  public static void reset(com.lanterex.livepockethomes.view.groups.LikedHomesFragment target) {
    target.likedHomesList = null;
    target.message = null;
  }
}
