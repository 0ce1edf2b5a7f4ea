/*
 * Lets the user edit a group's name and sends the rename through apiClient. onCreate keeps the
 * intent's group_id and fills the field with its group_name. save shows a spinner and starts the
 * request. onEvent, given the RenameGroupEvent, hides the spinner and then either shows the error
 * in a dialog or finishes the screen.
 */
package com.lanterex.livepockethomes.view.groups;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lanterex.livepockethomes.PocketHomesApplication;
import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.events.RenameGroupEvent;
import com.lanterex.livepockethomes.view.BaseFragmentActivity;

/**
 * Renames the group given by the extras group_id and group_name, then closes.
 */
public class RenameGroupActivity extends BaseFragmentActivity {

    @InjectView(R.id.group_name)
    EditText groupName;

    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rename_group);
        // Must come after setContentView, since it finds groupName in the inflated layout that
        // setText below uses.
        ButterKnife.inject(this);
        ((PocketHomesApplication) getApplication()).inject(this);
        setScreenName("RenameGroup");

        groupId = getIntent().getStringExtra("group_id");
        groupName.setText(getIntent().getStringExtra("group_name"));
    }

    @OnClick(R.id.save)
    void save() {
        showSpinner("Renaming group...");
        apiClient.renameGroup(groupId, groupName.getText().toString());
    }

    public void onEvent(RenameGroupEvent event) {
        hideSpinner();
        if (event.errorMessage != null) {
            showDialog("Error", event.errorMessage, null);
        } else {
            finish();
        }
    }
}
