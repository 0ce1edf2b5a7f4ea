/*
 * Binds the activity's layout views to its fields, routes four button clicks to its methods, and
 * later clears those fields again. inject looks up each view by resource id in source through the
 * finder, casts it to the field's declared type, and attaches a click listener that calls the
 * matching target method wherever a method is bound. reset nulls the same ten fields so the
 * activity stops referring to the views. inject has to run after the layout is in place, because
 * every lookup is a required one.
 */
package com.lanterex.livepockethomes.view.groups;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanterex.livepockethomes.R;

public class ManageGroupActivity$$ViewInjector {
  /**
   * ButterKnife's findRequiredView throws when the id is absent, and its message names the field
   * or method given in the description string. A missing view therefore fails here rather than as
   * a later null dereference.
   */
  public static void inject(ButterKnife.Finder finder, final ManageGroupActivity target, Object source) {
    // One local is reused for every lookup. Each cast and listener must follow its own
    // findRequiredView call before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.invite_email, "field 'inviteEmail'");
    target.inviteEmail = (EditText) view;
    view = finder.findRequiredView(source, R.id.groupInvitationsButton, "field 'groupInvitationsButton' and method 'toggleGroupInvitations'");
    target.groupInvitationsButton = (TextView) view;
    // The listeners capture the final target, so a click always reaches the activity instance that
    // was injected.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.toggleGroupInvitations();
        }
      });
    view = finder.findRequiredView(source, R.id.invitationsLayout, "field 'invitationsLayout'");
    target.invitationsLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.newPeopleHeader, "field 'newPeopleHeader'");
    target.newPeopleHeader = (TextView) view;
    view = finder.findRequiredView(source, R.id.realtorInvitationsLayout, "field 'realtorInvitationsLayout'");
    target.realtorInvitationsLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.groupMembers, "field 'groupMembersLayout'");
    target.groupMembersLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.groupNameTextView, "field 'groupNameTextView'");
    target.groupNameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.renameButton, "field 'renameButton' and method 'showRenameGroup'");
    target.renameButton = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.showRenameGroup();
        }
      });
    view = finder.findRequiredView(source, R.id.archive_or_leave_button, "field 'archiveOrLeaveGroupButton' and method 'archiveOrLeave'");
    target.archiveOrLeaveGroupButton = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.archiveOrLeave();
        }
      });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
    // send_invite is bound only to a click method and has no field, which is why reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.send_invite, "method 'inviteViaEmail'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.inviteViaEmail();
        }
      });
  }

  /**
   * Only the field references are cleared. Listeners already set on the views stay attached to
   * them.
   */
  public static void reset(ManageGroupActivity target) {
    target.inviteEmail = null;
    target.groupInvitationsButton = null;
    target.invitationsLayout = null;
    target.newPeopleHeader = null;
    target.realtorInvitationsLayout = null;
    target.groupMembersLayout = null;
    target.groupNameTextView = null;
    target.renameButton = null;
    target.archiveOrLeaveGroupButton = null;
    target.scrollView = null;
  }
}
