package com.belrozo.videobox.view.mm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ThreadDataProvider;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * A thread of a chat: its first message and the comments under it, oldest first, shown at the
 * anchored message.
 */
public class MMCommentsFragment extends ZMDialogFragment {

    public static final String ARG_SESSION_ID = "sessionId";
    public static final String ARG_THREAD_ID = "threadId";
    public static final String ARG_ANCHOR_GUID = "anchorGuid";

    public static void showAsActivity(Fragment from, MMContentMessageItem.MMContentMessageAnchorInfo anchorInfo) {
        if (from == null || anchorInfo == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, anchorInfo.getSessionId());
        args.putString(ARG_THREAD_ID, anchorInfo.getThrId());
        args.putString(ARG_ANCHOR_GUID, anchorInfo.getMsgGuid());
        SimpleActivity.show(from, MMCommentsFragment.class.getName(), args, 0, true, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        Bundle args = getArguments();
        if (args == null) {
            return listView;
        }
        String sessionId = args.getString(ARG_SESSION_ID);
        String threadId = args.getString(ARG_THREAD_ID);
        String anchorGuid = args.getString(ARG_ANCHOR_GUID);
        List<MMMessageItem> items = new ArrayList<>();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomChatSession session = messenger == null ? null : messenger.getSessionById(sessionId);
        ThreadDataProvider threads = messenger == null ? null : messenger.getThreadDataProvider();
        int anchor = 0;
        if (session != null && threads != null) {
            for (ZoomMessage message : threads.getMessagesOfThread(sessionId, threadId)) {
                if (TextUtils.equals(message.getMessageID(), anchorGuid)) {
                    anchor = items.size();
                }
                items.add(MMMessageItem.fromZoomMessage(message, sessionId, session.isGroup(), messenger));
            }
        }
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, items));
        listView.setSelection(anchor);
        return listView;
    }
}
