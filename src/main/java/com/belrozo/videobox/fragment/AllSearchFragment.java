package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMSearchView;
import com.belrozo.videobox.view.ZMSearchBar;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Searches contacts, channels and messages at once. A tapped contact or channel goes back to the
 * activity that asked (as IMSearchView hands it back); a tapped message, its chat.
 */
public class AllSearchFragment extends ZMDialogFragment {

    public static final String ARG_JUMP_CHATS = "jumpChats";

    private static final class Result {
        final String sessionId;
        final boolean group;
        final String label;

        Result(String sessionId, boolean group, String label) {
            this.sessionId = sessionId;
            this.group = group;
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    private ArrayAdapter<Result> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ZMSearchBar searchBar = new ZMSearchBar(inflater.getContext());
        root.addView(searchBar);
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<Result>());
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        searchBar.setOnSearchBarListener(new ZMSearchBar.SearchBarListener() {
            @Override
            public void afterTextChanged(@NonNull Editable s) {
                search(s.toString());
            }

            @Override
            public boolean onEditorAction(TextView v, int actionId) {
                search(v.getText().toString());
                return true;
            }

            @Override
            public void onClearSearch() {
                search("");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onResultClicked(adapter.getItem(position));
            }
        });
        return root;
    }

    private void search(String keyword) {
        adapter.clear();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (messenger == null || key.isEmpty()) {
            return;
        }
        List<Result> results = new ArrayList<>();
        ZoomBuddy myself = messenger.getMyself();
        for (ZoomBuddy buddy : messenger.getAllBuddies()) {
            String name = BuddyNameUtil.getBuddyDisplayName(buddy, null);
            if ((myself == null || !myself.getJid().equals(buddy.getJid())) && name.toLowerCase(Locale.ROOT).contains(key)) {
                results.add(new Result(buddy.getJid(), false, name));
            }
        }
        for (ZoomGroup group : messenger.getAllGroups()) {
            String name = group.getGroupDisplayName(getContext());
            if (group.amIInGroup() && name.toLowerCase(Locale.ROOT).contains(key)) {
                results.add(new Result(group.getGroupID(), true, name));
            }
        }
        for (ZoomChatSession session : messenger.getAllSessions()) {
            for (ZoomMessage message : session.getAllMessages()) {
                String body = message.getBody();
                if (body != null && body.toLowerCase(Locale.ROOT).contains(key)) {
                    results.add(new Result(session.getSessionId(), session.isGroup(), body));
                }
            }
        }
        adapter.addAll(results);
    }

    private void onResultClicked(@Nullable Result result) {
        Activity activity = getActivity();
        if (result == null || activity == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(result.group ? IMSearchView.RESULT_GROUP_ID : IMSearchView.RESULT_JID, result.sessionId);
        data.putExtra(IMSearchView.RESULT_JUMP_CHATS, getArguments() != null && getArguments().getBoolean(ARG_JUMP_CHATS));
        activity.setResult(Activity.RESULT_OK, data);
        finishFragment(true);
    }
}
