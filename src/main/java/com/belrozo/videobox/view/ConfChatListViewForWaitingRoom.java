package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.data.ChatMessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat of the meeting's waiting room: its messages in order, newest at the bottom. While
 * paused it keeps the messages that come and shows them on resume.
 */
public class ConfChatListViewForWaitingRoom extends ListView {

    private final List<ChatMessageInfo> mMessages = new ArrayList<>();
    private final ArrayAdapter<ChatMessageInfo> mAdapter;
    private boolean mPaused;

    public ConfChatListViewForWaitingRoom(Context context) {
        this(context, null);
    }

    public ConfChatListViewForWaitingRoom(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mMessages);
        setAdapter(mAdapter);
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    public void addMessage(ChatMessageInfo message) {
        if (message == null) {
            return;
        }
        mMessages.add(message);
        if (!mPaused) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** Takes the message of the id away. */
    public void deleteMessage(String msgId) {
        for (int i = mMessages.size() - 1; i >= 0; i--) {
            if (msgId.equals(mMessages.get(i).getMsgId())) {
                mMessages.remove(i);
            }
        }
        if (!mPaused) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
        mAdapter.notifyDataSetChanged();
    }
}
