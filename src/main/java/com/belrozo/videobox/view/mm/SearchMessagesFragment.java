package com.belrozo.videobox.view.mm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The messages of all my chats whose text holds the search key.
 */
public class SearchMessagesFragment extends ZMDialogFragment {

    public static final String ARG_KEYWORD = "keyword";

    public SearchMessagesFragment() {
    }

    public SearchMessagesFragment(@Nullable String keyword) {
        Bundle args = new Bundle();
        args.putString(ARG_KEYWORD, keyword);
        setArguments(args);
    }

    @Nullable
    protected String getKeyword() {
        return getArguments() == null ? null : getArguments().getString(ARG_KEYWORD);
    }

    /** Whether the message is one this search lists. */
    protected boolean accept(MMMessageItem item, String key) {
        return item.message != null && item.message.toString().toLowerCase(Locale.ROOT).contains(key);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        TextView empty = new TextView(inflater.getContext());
        empty.setText(R.string.zm_lbl_search_no_result);
        List<MMMessageItem> results = new ArrayList<>();
        String keyword = getKeyword();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger != null && keyword != null && !keyword.trim().isEmpty()) {
            String key = keyword.trim().toLowerCase(Locale.ROOT);
            for (ZoomChatSession session : messenger.getAllSessions()) {
                for (ZoomMessage message : session.getAllMessages()) {
                    MMMessageItem item = MMMessageItem.fromZoomMessage(message, session.getSessionId(), session.isGroup(), messenger);
                    if (accept(item, key)) {
                        results.add(item);
                    }
                }
            }
        }
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, results));
        if (results.isEmpty()) {
            return empty;
        }
        return listView;
    }
}
