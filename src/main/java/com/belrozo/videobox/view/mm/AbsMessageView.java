package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import com.belrozo.videobox.model.MessageLink;

import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * One message in a chat list: the sender's name over the message text, with the pin star and a
 * more-options button beside them. Taps go to the listeners set on it.
 */
public class AbsMessageView extends LinearLayout {

    /** Hears of taps on a message and on what it holds. */
    public interface OnClickMessageListener {
        default void onClickMessage(MMMessageItem item) {
        }

        default void onClickFile(@NonNull MMMessageItem messageItem, @NonNull MMZoomFile file) {
        }

        default boolean onLongClickFile(@NonNull MMMessageItem messageItem, @NonNull MMZoomFile file) {
            return false;
        }

        default void onClickAvatar(View view, MMMessageItem item) {
        }

        default boolean onLongClickAvatar(View view, MMMessageItem item) {
            return false;
        }

        default void onClickSender(View view, MMMessageItem item) {
        }

        default void onClickMessageLinks(View view, String session, String url, List<MessageLink> links) {
        }

        default void onToggleInputPanel(View view, boolean show) {
        }

        default void onPanelVisibilityChanged(boolean visible) {
        }

        default void onClickReaction(MMMessageItem item, EmojiReaction reaction, boolean fromPanel) {
        }

        default boolean onLongClickReaction(MMMessageItem item, EmojiReaction reaction) {
            return false;
        }

        default void onClickAddReaction(MMMessageItem item) {
        }

        default void onClickTemplateAction(MessageTemplateAction action) {
        }

        default void onClickTemplateItem(MessageTemplate.SelectItem selectItem) {
        }

        default void onTemplateFieldsSelected(String messageId, List<MessageTemplate.Field> fields) {
        }

        default void onClickMention(String message, String guid, String mentionedJid) {
        }

        default void onClickReply(MMMessageItem item) {
        }

        default void onClickDeepLink(String link) {
        }

        default void onClickLinkPreview(String url, String title) {
        }

        default void onClickChannelLink(String channelId, String link) {
        }

        default void onClickShareLink(MMMessageItem item) {
        }

        default void onClickThread(MMMessageItem item) {
        }

        default void onClickUnreadComments(MMMessageItem item) {
        }

        default void onClickCommentCount(MMMessageItem item) {
        }

        default void onClickFollowThread(MMMessageItem item) {
        }

        default void onClickJumpToLatest() {
        }

        default void onClickLoadMore() {
        }

        default void onClickTranslate(MMMessageItem item) {
        }
    }

    /** Hears of taps on a message's state mark (failed, waiting for its key, ...). */
    public interface OnClickStatusImageListener {
        default void onClickStatusImage(MMMessageItem item) {
        }

        default boolean onLongClickStatusImage(MMMessageItem item) {
            return false;
        }
    }

    /** Hears of taps on numbers and links in a message's text. */
    public interface OnClickPhoneNumberListener {
        default void onClickMeetingNo(String meetingNo) {
        }

        default void onClickPhoneNo(String phoneNumber) {
        }

        /** True when the text was handled as a number or link. */
        default boolean onClickNumberOrLink(String text) {
            return false;
        }
    }

    /** Hears of long presses that ask for a message's menu. */
    public interface OnShowContextMenuListener {
        default boolean onShowContextMenu(View anchorView, MMMessageItem item) {
            return false;
        }
    }

    public interface MoreOptionsListener {
        void onClickMoreOptions();
    }

    public interface StarClickListener {
        void onClickStar(MMMessageItem item);
    }

    private final TextView mSenderView;
    private final TextView mMessageView;
    private final ImageView mStatusView;
    private final ImageView mStarView;
    private final ImageView mMoreView;

    @Nullable
    private MMMessageItem mItem;
    @Nullable
    private OnClickMessageListener mOnClickMessageListener;
    @Nullable
    private OnClickStatusImageListener mOnClickStatusImageListener;
    @Nullable
    private OnClickPhoneNumberListener mOnClickPhoneNumberListener;
    @Nullable
    private OnShowContextMenuListener mOnShowContextMenuListener;
    @Nullable
    private MoreOptionsListener mMoreOptionsListener;
    @Nullable
    private StarClickListener mStarClickListener;

    public AbsMessageView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ZmUIUtils.dip2px(context, 12.0F);
        setPadding(padding, padding / 2, padding, padding / 2);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        mSenderView = new TextView(context);
        mSenderView.setTypeface(Typeface.DEFAULT_BOLD);
        mMessageView = new TextView(context);
        mStatusView = new ImageView(context);
        mStatusView.setImageResource(android.R.drawable.stat_notify_error);
        mStatusView.setVisibility(GONE);
        texts.addView(mSenderView);
        texts.addView(mMessageView);
        addView(mStatusView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));

        mStarView = new ImageView(context);
        mStarView.setImageResource(android.R.drawable.btn_star_big_on);
        addView(mStarView);
        mMoreView = new ImageView(context);
        mMoreView.setImageResource(android.R.drawable.ic_menu_more);
        addView(mMoreView);

        mMessageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMessageText();
            }
        });
        OnLongClickListener menu = new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return mOnShowContextMenuListener != null && mItem != null
                        && mOnShowContextMenuListener.onShowContextMenu(AbsMessageView.this, mItem);
            }
        };
        mMessageView.setOnLongClickListener(menu);
        setOnLongClickListener(menu);
        mStatusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickStatusImageListener != null && mItem != null) {
                    mOnClickStatusImageListener.onClickStatusImage(mItem);
                }
            }
        });
        mStarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStarClickListener != null) {
                    mStarClickListener.onClickStar(mItem);
                }
            }
        });
        mMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMoreOptionsListener != null) {
                    mMoreOptionsListener.onClickMoreOptions();
                }
            }
        });
    }

    /** Text that is a number or link goes to the phone-number listener first, else the tap is a message tap. */
    private void onClickMessageText() {
        MMMessageItem item = mItem;
        if (item == null) {
            return;
        }
        String text = item.message == null ? null : item.message.toString().trim();
        if (mOnClickPhoneNumberListener != null && text != null && !text.isEmpty()
                && mOnClickPhoneNumberListener.onClickNumberOrLink(text)) {
            return;
        }
        if (mOnClickMessageListener != null) {
            mOnClickMessageListener.onClickMessage(item);
        }
    }

    public void setMessageItem(@Nullable MMMessageItem item) {
        mItem = item;
        if (item == null) {
            mSenderView.setText(null);
            mMessageView.setText(null);
            mStatusView.setVisibility(GONE);
            mStarView.setVisibility(GONE);
            return;
        }
        mSenderView.setText(item.fromScreenName);
        CharSequence text = item.message;
        if ((text == null || text.length() == 0) && item.fileName != null) {
            text = item.fileName;
        }
        mMessageView.setText(text);
        boolean showStatus = item.isMessageE2EWaitDecrypt() || item.isPreviewDownloadFailed;
        mStatusView.setVisibility(showStatus ? VISIBLE : GONE);
        mStarView.setVisibility(item.isTopPin ? VISIBLE : INVISIBLE);
    }

    @Nullable
    public MMMessageItem getMessageItem() {
        return mItem;
    }

    public void setOnClickMessageListener(@Nullable OnClickMessageListener listener) {
        mOnClickMessageListener = listener;
    }

    public void setOnClickStatusImageListener(@Nullable OnClickStatusImageListener listener) {
        mOnClickStatusImageListener = listener;
    }

    public void setOnClickPhoneNumberListener(@Nullable OnClickPhoneNumberListener listener) {
        mOnClickPhoneNumberListener = listener;
    }

    public void setOnShowContextMenuListener(@Nullable OnShowContextMenuListener listener) {
        mOnShowContextMenuListener = listener;
    }

    public void setOnClickMoreOptionsListener(@Nullable MoreOptionsListener listener) {
        mMoreOptionsListener = listener;
    }

    public void setOnClickStarListener(@Nullable StarClickListener listener) {
        mStarClickListener = listener;
    }
}
