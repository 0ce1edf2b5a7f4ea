// Generated code from Butter Knife. Do not modify!
package com.lanterex.livepockethomes.view.groups;

import android.view.View;
import butterknife.ButterKnife.Finder;
import com.lanterex.livepockethomes.R;

public class RenameGroupActivity$$ViewInjector {
  /**
   * Looks up each view by id in source and binds it; findRequiredView fails with the quoted
   * description when the id is absent, and the cast throws if group_name is not an EditText.
   */
  public static void inject(Finder finder, final com.lanterex.livepockethomes.view.groups.RenameGroupActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_name, "field 'groupName'");
    target.groupName = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.save, "method 'save'");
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
   * Clears only the field; the save listener stays on its view.
   */
  public static void reset(com.lanterex.livepockethomes.view.groups.RenameGroupActivity target) {
    target.groupName = null;
  }
}
