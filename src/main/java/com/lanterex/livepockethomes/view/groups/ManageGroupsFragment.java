/*
 * Shows the user's groups from the API client's cached allGroups at once, then asks for a fresh
 * list and redraws when FetchGroupsEvent arrives. Tapping a row opens ManageGroupActivity with
 * that group's id, name and archived flag. The local groups list mirrors the rows, so a row
 * position always indexes the right group.
 */
package com.lanterex.livepockethomes.view.groups;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanterex.livepockethomes.PocketHomesApplication;
import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.api.APIClient;
import com.lanterex.livepockethomes.events.FetchGroupsEvent;
import com.lanterex.livepockethomes.model.Group;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The user's groups, archived ones marked. A tap opens ManageGroupActivity for that group.
 */
public class ManageGroupsFragment extends Fragment {

    @Inject
    APIClient apiClient;

    @InjectView(R.id.groups_list)
    ListView groupsList;

    /**
     * Refilled in place on each redraw and read at tap time, so positions match the adapter shown.
     */
    private final List<Group> groups = new ArrayList<Group>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_groups, container, false);
        ButterKnife.inject(this, view);
        ((PocketHomesApplication) getActivity().getApplication()).inject(this);
        EventBus.getDefault().register(this);

        // The group is looked up by position when tapped, not when the listener is made.
        groupsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                Group group = groups.get(position);
                Intent intent = new Intent(getActivity(), ManageGroupActivity.class);
                intent.putExtra("group_id", group.id);
                intent.putExtra("group_name", group.name);
                intent.putExtra("is_archived", group.isArchived());
                startActivity(intent);
            }
        });
        // Shows the cached groups first so the list is not empty while the fetch runs.
        showGroups();
        // Sent after registering, so the reply is caught.
        apiClient.getGroupsForUser();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Paired with the register in onCreateView so the fragment is never registered twice.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void onEvent(FetchGroupsEvent event) {
        if (event.getErrors() != null) {
            // Only the first error is shown, so the list must hold at least one entry when it is
            // not null.
            Crouton.showText(getActivity(), event.getErrors().get(0), Style.ALERT);
        } else {
            // On success the list is rebuilt from allGroups, which the fetch is expected to have
            // refreshed.
            showGroups();
        }
    }

    private void showGroups() {
        groups.clear();
        groups.addAll(apiClient.allGroups);
        List<String> names = new ArrayList<String>();
        for (Group group : groups) {
            // An archived group named "Smith family" shows as "Smith family (ARCHIVED)"; the name
            // in groups is kept unchanged for the tap.
            names.add(group.isArchived() ? group.name + " (ARCHIVED)" : group.name);
        }
        // A new adapter each time replaces the rows with the fresh names.
        groupsList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
    }
}
