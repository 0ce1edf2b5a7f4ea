/*
 * newInstance stores a group id in the arguments; onCreateView binds views, injects apiClient,
 * joins the EventBus and asks for that group's activity. The LikedHomesEvent reply shows an error
 * text or fills the list through ListingsAdapter. The fragment is registered only while its view
 * exists.
 */
package com.lanterex.livepockethomes.view.groups;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanterex.livepockethomes.PocketHomesApplication;
import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.api.APIClient;
import com.lanterex.livepockethomes.events.LikedHomesEvent;
import com.lanterex.livepockethomes.view.ListingsAdapter;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * The homes a group rated or commented on, each with its activity.
 */
public class LikedHomesFragment extends Fragment {

    @Inject
    APIClient apiClient;

    @InjectView(R.id.liked_homes_list)
    ListView likedHomesList;

    @InjectView(R.id.liked_homes_message)
    TextView message;

    /**
     * Kept in the arguments Bundle, which the platform restores when it recreates the fragment, so
     * the group id survives.
     */
    public static LikedHomesFragment newInstance(String groupId) {
        LikedHomesFragment fragment = new LikedHomesFragment();
        Bundle arguments = new Bundle();
        arguments.putString("group_id", groupId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liked_homes, container, false);
        ButterKnife.inject(this, view);
        ((PocketHomesApplication) getActivity().getApplication()).inject(this);
        // Registered before the request below, so the reply cannot come before the fragment
        // listens.
        EventBus.getDefault().register(this);

        // Asked again each time the view is made, so returning to this fragment reloads its data.
        apiClient.getActivity(getArguments().getString("group_id"), 1);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Paired with the register in onCreateView; a fragment replaced onto the back stack stops
        // receiving events here.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Every LikedHomesFragment with a live view gets each LikedHomesEvent, whichever group it
     * asked for.
     */
    public void onEvent(LikedHomesEvent event) {
        if (event.errorMessage != null) {
            message.setText(event.errorMessage);
            message.setVisibility(View.VISIBLE);
        } else {
            // On success the message is hidden again, so a text left from an earlier failure does
            // not stay.
            message.setVisibility(View.GONE);
            // The response's activities list becomes the adapter's list, one row per home.
            likedHomesList.setAdapter(new ListingsAdapter(getActivity(), event.getLikedHomesResponse().activities));
        }
    }
}
