/*
 * Shows one group's members and pending invitations and lets the user invite by email, rename,
 * archive or restore, leave the group, or accept and decline invitations. onCreate reads the group
 * id, name and archived flag from the intent extras, requests the group and the invitations
 * through apiClient, and labels the buttons by whether the current user is a realtor. Results come
 * back as event objects to the onEvent overloads, which rebuild the member and invitation rows or
 * navigate away. The group, groupId, groupName, isArchived and currentInvitations fields are
 * shared between the click handlers and these callbacks, and realtors and other users get
 * different rows and actions throughout.
 */
package com.lanterex.livepockethomes.view.groups;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.eventbus.Subscribe;
import com.makeramen.RoundedImageView;
import com.lanterex.livepockethomes.PocketHomesApplication;
import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.api.responses.GroupResponse;
import com.lanterex.livepockethomes.api.responses.InvitationResponse;
import com.lanterex.livepockethomes.events.AcceptInvitationEvent;
import com.lanterex.livepockethomes.events.ArchiveGroupEvent;
import com.lanterex.livepockethomes.events.CreateInvitationEvent;
import com.lanterex.livepockethomes.events.FetchGroupsEvent;
import com.lanterex.livepockethomes.events.HomeButtonTappedEvent;
import com.lanterex.livepockethomes.events.LeaveGroupEvent;
import com.lanterex.livepockethomes.events.ReloadUserProfileEvent;
import com.lanterex.livepockethomes.events.RemoveUserFromGroupEvent;
import com.lanterex.livepockethomes.events.RenameGroupEvent;
import com.lanterex.livepockethomes.events.UnarchiveGroupEvent;
import com.lanterex.livepockethomes.model.Group;
import com.lanterex.livepockethomes.model.Invitation;
import com.lanterex.livepockethomes.model.User;
import com.lanterex.livepockethomes.util.Helper;
import com.lanterex.livepockethomes.view.BaseFragmentActivity;
import com.lanterex.livepockethomes.view.DrawerActivity;
import com.lanterex.livepockethomes.view.auth.BuyerNoGroupActivity;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.List;

public class ManageGroupActivity extends BaseFragmentActivity {

	/**
	 * The injected fields are package-visible so the generated injector can assign them. They are
	 * null before ButterKnife.inject runs in onCreate and again after the injector's reset.
	 */
	@InjectView(R.id.invite_email) EditText inviteEmail;
	@InjectView(R.id.groupInvitationsButton) TextView groupInvitationsButton;
	@InjectView(R.id.invitationsLayout) LinearLayout invitationsLayout;
	@InjectView(R.id.newPeopleHeader) TextView newPeopleHeader;
	@InjectView(R.id.realtorInvitationsLayout) LinearLayout realtorInvitationsLayout;
	@InjectView(R.id.groupMembers) LinearLayout groupMembersLayout;
	@InjectView(R.id.groupNameTextView) TextView groupNameTextView;
    @InjectView(R.id.renameButton) TextView renameButton;
    @InjectView(R.id.archive_or_leave_button) Button archiveOrLeaveGroupButton;
    @InjectView(R.id.scrollView) ScrollView scrollView;
	/**
	 * Replaced wholesale by each successful InvitationResponse, and null until the first one
	 * arrives.
	 */
	private List<Invitation> currentInvitations;
	/**
	 * Set only by a successful GroupResponse. Member rows, and therefore their remove dialogs,
	 * exist only after it has been set.
	 */
	Group group;

    /**
     * For a non-realtor, a member whose email matches this string exactly (case-sensitive equals)
     * has its row turned into a talk-to-realtor button.
     */
    private final String ROBOT_EMAIL = "robot@pockethomes.example";
    private String groupId;
	private String groupName;
    /**
     * Comes from the extras and defaults to false. It chooses between archive and restore for the
     * button label and dialog, and adds the title suffix.
     */
    boolean isArchived = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_group);
		// Must follow setContentView, because the views are looked up in the inflated layout.
		// Before this line every injected field is null.
		ButterKnife.inject(this);
		((PocketHomesApplication) getApplication()).inject(this);
		getActionBar().setSubtitle(getTitle().toString().toUpperCase());
        setScreenName("ManageGroup");

		// With no extras nothing is requested and groupId stays null, so only the role-based
		// button setup below takes effect.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			groupId = extras.getString("group_id");
			groupName = extras.getString("group_name");
            isArchived = extras.getBoolean("is_archived", false);
            setTitle(groupName.toUpperCase());
			groupNameTextView.setText(groupName);
			// The spinner is hidden by the GroupResponse handler. The invitation handler does not
			// touch it.
			showSpinner();
			apiClient.getGroup(groupId);
			apiClient.getInvitations();
		}

        // Realtors get rename plus archive or restore. Everyone else gets only leave, and the
        // rename button is removed from the layout with GONE.
        if (apiClient.currentUser.isRealtor()) {
            renameButton.setVisibility(View.VISIBLE);
            if (!isArchived) {
                archiveOrLeaveGroupButton.setText("ARCHIVE GROUP");
            } else {
                archiveOrLeaveGroupButton.setText("RESTORE THIS GROUP");
            }
        } else {
            renameButton.setVisibility(View.GONE);
            archiveOrLeaveGroupButton.setText("LEAVE GROUP");
        }

        // Returning false leaves the touch unconsumed, so the ScrollView still scrolls while any
        // touch dismisses the keyboard.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Helper.hideKeyboard(ManageGroupActivity.this);
                return false;
            }
        });

	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.action_activity:
                HomeButtonTappedEvent event = new HomeButtonTappedEvent();
                event.groupId = groupId;
                event.title = "LIKED HOMES";
                EventBus.getDefault().post(event);
                // Non-realtors leave this screen after posting, while realtors stay on it.
                if (!apiClient.currentUser.isRealtor()) {
                    finish();
                }
                handled = true;
                break;
            default:
                break;
        }

        return handled;
    }

	@Subscribe
	public void onEvent(InvitationResponse response) {

		if (response.errorMessage != null) {
			showDialog("Error", response.errorMessage, null);
		} else {
			currentInvitations = response.invitations;
			buildInvitations();
		}
	}

	/**
	 * Both containers are cleared first, so a repeated response never duplicates rows. Realtor
	 * rows go into realtorInvitationsLayout, which is shown along with its header only for a
	 * non-empty list. Non-realtor rows go into invitationsLayout, whose toggle button appears only
	 * when invitations exist. For example, a realtor with 2 invitations gets the header, the
	 * layout and 2 rows, while a non-realtor with 0 gets the toggle and list set to GONE and no
	 * rows.
	 */
	private void buildInvitations() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		invitationsLayout.removeAllViews();
		realtorInvitationsLayout.removeAllViews();

		realtorInvitationsLayout.setVisibility(View.GONE);
		newPeopleHeader.setVisibility(View.GONE);

		if (apiClient.currentUser.isRealtor()) {
			if (currentInvitations.size() > 0) {
				realtorInvitationsLayout.setVisibility(View.VISIBLE);
				newPeopleHeader.setVisibility(View.VISIBLE);
			}
		} else {
			if (currentInvitations.size() > 0) {
				groupInvitationsButton.setVisibility(View.VISIBLE);
				invitationsLayout.setVisibility(View.VISIBLE);
			} else {
				groupInvitationsButton.setVisibility(View.GONE);
				invitationsLayout.setVisibility(View.GONE);
			}
		}
		for (final Invitation invitation : currentInvitations) {

			if (apiClient.currentUser.isRealtor()) {

				// Passing invitationsLayout with attachToRoot false only supplies layout params.
				// The row is added to realtorInvitationsLayout below.
				View rowView = inflater.inflate(R.layout.invitation_list_item, invitationsLayout, false);

				RoundedImageView avatar = (RoundedImageView) rowView.findViewById(R.id.avatar);
				TextView name = (TextView) rowView.findViewById(R.id.name);
				TextView email = (TextView) rowView.findViewById(R.id.email);
				TextView acceptRejectButton = (TextView) rowView.findViewById(R.id.accept_reject);

				// invitation is final per iteration, so each row's listener opens the
				// accept/reject screen for its own invitation.
				acceptRejectButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showAcceptOrRejectView(invitation);
					}
				});
				name.setText(invitation.user.firstName + " " + invitation.user.lastName);
				email.setText(invitation.user.email);
				Picasso.with(this).load(invitation.user.getUserAvatarUrl()).fit().into(avatar);
				realtorInvitationsLayout.addView(rowView);

			} else {

				View rowView = inflater.inflate(R.layout.large_invitation_item, invitationsLayout, false);

				TextView text = (TextView) rowView.findViewById(R.id.invitation_text);
				Button joinGroup = (Button) rowView.findViewById(R.id.join_group);
				joinGroup.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// Accepting moves the user out of the current group, so the request is
						// sent only after YES. The AcceptInvitationEvent handler then hides the
						// spinner.
						AlertDialog.Builder builder = new AlertDialog.Builder(ManageGroupActivity.this);
						builder.setTitle("Join new group");
						builder.setMessage("Are you sure you want to join another group? You will no longer have access to your current group!");
						builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								showSpinner("Joining group...");
								apiClient.acceptInvitation(invitation);
							}
						});
						// The empty listener just lets the dialog dismiss without sending
						// anything.
						builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
							}
						});

						builder.show();

					}
				});

				TextView declineInvite = (TextView) rowView.findViewById(R.id.decline_invite);
				declineInvite.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					// The decline is sent and confirmed on screen at once, without waiting for a
					// response. The row stays until the next rebuild.
					apiClient.declineInvitation(invitation.details.uniqueId);
						Crouton.showText(ManageGroupActivity.this, "Invitation declined", Style.INFO);

					}

				});
				// With first name A, last name B and group G, the result reads "A B invited you to
				// the group G."
				String inviteText = String.format("%s %s invited you to the group %s.", invitation.user.firstName,
						invitation.user.lastName, invitation.group.name);
				text.setText(inviteText);

				invitationsLayout.addView(rowView);
			}
		}
	}

	/**
	 * The invitation's unique id and the inviter's name and email are passed as extras. The accept
	 * or reject decision is made in AcceptOrRejectInvitationActivity.
	 */
	private void showAcceptOrRejectView(Invitation invitation) {
		Intent intent = new Intent(this, AcceptOrRejectInvitationActivity.class);
		intent.putExtra("unique_id", invitation.details.uniqueId);
		intent.putExtra("first_name", invitation.user.firstName);
		intent.putExtra("last_name", invitation.user.lastName);
		intent.putExtra("email", invitation.user.email);
		startActivity(intent);
	}

	/**
	 * Builds one row per user in group.users, clearing the layout first. The current user's row
	 * gets a gray "THIS IS YOU" label with no listener. For other users, realtors get a REMOVE
	 * action and non-realtors get no action. The talk button belongs to the shared row layout, so
	 * it starts invisible and unclickable.
	 */
	private void buildGroupMembers() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		groupMembersLayout.removeAllViews();
		for (final User user : group.users) {
			View rowView = inflater.inflate(R.layout.invitation_list_item, groupMembersLayout, false);

			RoundedImageView avatar = (RoundedImageView) rowView.findViewById(R.id.avatar);
			TextView name = (TextView) rowView.findViewById(R.id.name);
			TextView email = (TextView) rowView.findViewById(R.id.email);
			TextView removeButton = (TextView) rowView.findViewById(R.id.accept_reject);
            Button talkToRealtorButton = (Button) rowView.findViewById(R.id.talk_to_realtor);
            talkToRealtorButton.setVisibility(View.INVISIBLE);
            talkToRealtorButton.setClickable(false);

			// Ids are compared ignoring case.
			if (user.id.equalsIgnoreCase(apiClient.currentUser.id)) {
				removeButton.setTextColor(getResources().getColor(R.color.gray_button_color));
				removeButton.setText("THIS IS YOU");
			} else {
				if (apiClient.currentUser.isRealtor()) {
					removeButton.setText("REMOVE");
					removeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							showRemoveUserAlert(user);
						}
					});
				} else {
					removeButton.setVisibility(View.INVISIBLE);
				}
			}
			name.setText(user.firstName + " " + user.lastName);
			email.setText(user.email);
			Picasso.with(this).load(user.getUserAvatarUrl()).fit().into(avatar);
            // Realtors see the robot member as an ordinary row.
            if (!apiClient.currentUser.isRealtor() && user.email.equals(ROBOT_EMAIL)) {
                showTalkToRealtorButton(rowView);
            }
			groupMembersLayout.addView(rowView);
		}
	}

    /**
     * The other views are hidden with INVISIBLE rather than GONE, so they keep their space and the
     * row height does not change. This is the only place the button becomes clickable.
     */
    private void showTalkToRealtorButton(View rowView) {
        RoundedImageView avatar = (RoundedImageView) rowView.findViewById(R.id.avatar);
        TextView name = (TextView) rowView.findViewById(R.id.name);
        TextView email = (TextView) rowView.findViewById(R.id.email);
        TextView removeButton = (TextView) rowView.findViewById(R.id.accept_reject);
        Button talkToRealtorButton = (Button) rowView.findViewById(R.id.talk_to_realtor);
        avatar.setVisibility(View.INVISIBLE);
        name.setVisibility(View.INVISIBLE);
        email.setVisibility(View.INVISIBLE);
        removeButton.setVisibility(View.INVISIBLE);
        talkToRealtorButton.setVisibility(View.VISIBLE);
        talkToRealtorButton.setClickable(true);
        talkToRealtorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request is sent and the dialog shown straight away, without waiting for any
                // result.
                apiClient.sendEmailToRealtor();
                showEmailSentDialog();

            }
        });
    }

    private void showEmailSentDialog() {
        Builder builder = new Builder(this);
        builder.setTitle("Awesome");
        builder.setMessage(String.format("A realtor will send you an invite soon"));
        builder.setPositiveButton("OK", null);
        builder.show();
    }

	/**
	 * Removal is sent only on YES, using group.id, which the GroupResponse handler also copies
	 * into groupId. The result arrives at the RemoveUserFromGroupEvent handler.
	 */
	private void showRemoveUserAlert(final User user) {
		Builder builder = new Builder(this);
		builder.setTitle("Remove user");
		builder.setMessage(String.format("Are you sure you want to remove %s %s from this group?", user.firstName,
				user.lastName));
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				apiClient.removeUserFromGroup(group.id, user.id);
			}
		});
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {

			}
		});
		builder.show();
	}

	/**
	 * Only the list's visibility flips between GONE and VISIBLE. The button itself stays as it is.
	 */
	@OnClick(R.id.groupInvitationsButton)
	void toggleGroupInvitations() {
		if (invitationsLayout.getVisibility() == View.GONE) {
			invitationsLayout.setVisibility(View.VISIBLE);
		} else {
			invitationsLayout.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.send_invite)
	void inviteViaEmail() {

		// An invalid address shows a dialog and sends nothing, and no spinner is started.
		if (!Helper.isValidEmail(inviteEmail.getText())) {
			showDialog("Error", "Please enter a valid email address", null);
		} else {
			showSpinner("Sending invite...");
			Helper.hideKeyboard(this);
			// The spinner started above is hidden in the CreateInvitationEvent handler, on both
			// success and error.
			apiClient.createInvitation(inviteEmail.getText().toString(), false, groupId);
		}
	}

    @OnClick(R.id.renameButton)
    void showRenameGroup() {

        // The current groupId and groupName are passed to the rename screen. The new name comes
        // back through the RenameGroupEvent handler.
        Intent intent = new Intent(this, RenameGroupActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", groupName);
        startActivity(intent);

    }

	@Subscribe
	public void onEvent(CreateInvitationEvent event) {
		hideSpinner();

		if (event.errorMessage != null) {
			showDialog("Error", event.errorMessage, null);
		} else {
			// On success the input is cleared so the next address can be typed.
			inviteEmail.setText("");
			Crouton.showText(this, "Invitation sent!", Style.CONFIRM);

		}
	}

	@Subscribe
	public void onEvent(RemoveUserFromGroupEvent event) {

		hideSpinner();

		if (event.errorMessage != null) {
			showDialog("Error", event.errorMessage, null);
		} else {

			Crouton.showText(this, "User removed from group", Style.CONFIRM);
			// The group is refetched so the member rows are rebuilt by the GroupResponse handler
			// without the removed user.
			apiClient.getGroup(groupId);
		}

	}

	@OnClick(R.id.archive_or_leave_button)
	void archiveOrLeave() {

        if (apiClient.currentUser.isRealtor()) {

            if (!isArchived) {

                Builder builder = new Builder(this);
                builder.setTitle("Archive group");
                builder.setMessage("Are you sure you want to archive this group?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        showSpinner();
                        apiClient.archiveGroup(groupId);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                builder.show();

            } else {

                Builder builder = new Builder(this);
                builder.setTitle("Restore group");
                builder.setMessage("Are you sure you want to restore this group?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        showSpinner();
                        apiClient.unarchiveGroup(groupId);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                builder.show();
            }

        } else {

            Builder builder = new Builder(this);
            builder.setTitle("Leave group");
            builder.setMessage("Are you sure you want to leave this group? You'll have to invite a realtor before you can use the app again.");
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    showSpinner();
                    apiClient.leaveGroup(groupId);

                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            builder.show();
        }
	}

	@Subscribe
	public void onEvent(AcceptInvitationEvent event) {

		hideSpinner();
		if (event.errorMessage != null) {

			showDialog("Error", event.errorMessage, null);

		} else {

			// The new group id is stored on the in-memory user before the group list is refreshed.
			apiClient.currentUser.currentGroupId = event.groupId;
            apiClient.getGroupsForUser();
			Crouton.showText(this, "Invitation accepted!", Style.CONFIRM);
			Intent intent = new Intent(this, DrawerActivity.class);
			// NEW_TASK together with CLEAR_TASK empties the back stack, so this screen cannot be
			// returned to. finish ends this instance as well.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}
	}

	@Subscribe
	public void onEvent(LeaveGroupEvent event) {
		hideSpinner();

		if (event.errorMessage != null) {
			showDialog("Error", event.errorMessage, null);
		} else {
			Toast.makeText(this, "Left group.", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(this, BuyerNoGroupActivity.class);
			// Clearing the task makes BuyerNoGroupActivity the only screen left.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
	}

	@Subscribe
	public void onEvent(ArchiveGroupEvent event) {
		hideSpinner();

		if (event.errorMessage != null) {
			showDialog("Error", event.errorMessage, null);
		} else {
			Toast.makeText(this, "Group archived.", Toast.LENGTH_LONG).show();
			// A profile reload is posted before this screen closes.
			EventBus.getDefault().post(new ReloadUserProfileEvent());
			finish();
		}
	}

    @Subscribe
    public void onEvent(UnarchiveGroupEvent event) {
        hideSpinner();

        if (event.errorMessage != null) {
            showDialog("Error", event.errorMessage, null);
        } else {
            // The activity stays open. isArchived and the label are flipped, so the next tap
            // offers archiving again.
            Toast.makeText(this, "Group restored.", Toast.LENGTH_LONG).show();
            EventBus.getDefault().post(new ReloadUserProfileEvent());
            isArchived = false;
            archiveOrLeaveGroupButton.setText("ARCHIVE GROUP");
        }
    }

	@Subscribe
	public void onEvent(GroupResponse response) {

		hideSpinner();
		// A null response or wrapper shows an alert and keeps the previously loaded group.
		if (response != null && response.groupWrapper != null) {
			group = response.groupWrapper.group;
			// The users are copied onto group because buildGroupMembers reads group.users.
			group.users = response.groupWrapper.users;
            // groupId and groupName are refreshed from the server, so later rename, archive and
            // invite calls use these values.
            groupId = group.id;
            groupName = group.name;
            if (isArchived) {
				setTitle(groupName.toUpperCase() + " (ARCHIVED)");
            } else {
				setTitle(groupName.toUpperCase());
			}
            groupNameTextView.setText(response.groupWrapper.group.name);
			buildGroupMembers();
		} else {
			Crouton.showText(this, "Error fetching group", Style.ALERT);
		}
	}

    @Subscribe
    public void onEvent(RenameGroupEvent event) {
        // Only an error-free event whose id matches this group, ignoring case, is applied. Events
        // for other groups are ignored.
        if (event.errorMessage == null && event.groupId != null &&
                event.groupId.equalsIgnoreCase(groupId)) {
            // The name is updated in the field, the loaded group (if any) and the label, so a
            // later rename starts from the new name.
            groupName = event.newGroupName;
            if (group != null) {
                group.name = event.newGroupName;
            }
            groupNameTextView.setText(event.newGroupName);
        }
    }

    @Subscribe
    public void onEvent(FetchGroupsEvent response) {
        hideSpinner();
        // Only errors are acted on: the first message is shown. On success nothing happens beyond
        // hiding the spinner.
        if (response.getErrors() != null) {
            Crouton.showText(this, response.getErrors().get(0), Style.ALERT);
        }
    }
}
