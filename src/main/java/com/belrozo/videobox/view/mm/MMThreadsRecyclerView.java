package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

/**
 * The messages of one chat session, oldest first. Taps and long presses on a message go to the
 * listener.
 */
public class MMThreadsRecyclerView extends ListView {

    /** Hears of what the user does with the shown messages. */
    public interface ThreadsRecyclerListener extends AbsMessageView.OnClickMessageListener,
            AbsMessageView.OnClickStatusImageListener, AbsMessageView.OnClickPhoneNumberListener,
            AbsMessageView.OnShowContextMenuListener {
        default void onMessageClick(MMMessageItem item) {
        }

        default boolean onMessageLongClick(MMMessageItem item) {
            return false;
        }

        default void onStickerFound(String fromJid) {
        }

        default void onListTopReached() {
        }

        default void onListBottomReached() {
        }

        default void onListScrolled() {
        }
    }

    private final ArrayAdapter<MMMessageItem> mAdapter;
    private String mSessionId;
    private boolean mIsGroup;
    @Nullable
    private ThreadsRecyclerListener mListener;

    public MMThreadsRecyclerView(Context context) {
        this(context, null);
    }

    public MMThreadsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<MMMessageItem>());
        setAdapter(mAdapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onMessageClick(mAdapter.getItem(position));
                }
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return mListener != null && mListener.onMessageLongClick(mAdapter.getItem(position));
            }
        });
    }

    public void setSessionInfo(String sessionId, boolean isGroup) {
        mSessionId = sessionId;
        mIsGroup = isGroup;
    }

    public void setListener(@Nullable ThreadsRecyclerListener listener) {
        mListener = listener;
    }

    /**
     * Loads the session's messages again. With scrollToEnd the last message is shown; with an
     * anchor guid, that message. keepPosition leaves the list where it is.
     */
    public void loadMessages(boolean keepPosition, boolean scrollToEnd, @Nullable String anchorGuid) {
        int first = getFirstVisiblePosition();
        mAdapter.clear();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomChatSession session = messenger == null ? null : messenger.findSessionById(mSessionId);
        if (session != null) {
            for (ZoomMessage message : session.getAllMessages()) {
                mAdapter.add(MMMessageItem.fromZoomMessage(message, mSessionId, mIsGroup, messenger));
            }
        }
        if (!TextUtils.isEmpty(anchorGuid)) {
            scrollToMessage(anchorGuid);
        } else if (scrollToEnd) {
            setSelection(Math.max(0, mAdapter.getCount() - 1));
        } else if (keepPosition) {
            setSelection(Math.min(first, Math.max(0, mAdapter.getCount() - 1)));
        }
    }

    /** Shows the message of this id; false when it is not in the list. */
    public boolean scrollToMessage(String messageId) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            MMMessageItem item = mAdapter.getItem(i);
            if (item != null && TextUtils.equals(item.messageId, messageId)) {
                setSelection(i);
                return true;
            }
        }
        return false;
    }

    @Nullable
    public MMMessageItem getItemById(String messageId) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            MMMessageItem item = mAdapter.getItem(i);
            if (item != null && TextUtils.equals(item.messageId, messageId)) {
                return item;
            }
        }
        return null;
    }

    public void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    public int getMessageCount() {
        return mAdapter.getCount();
    }
}
