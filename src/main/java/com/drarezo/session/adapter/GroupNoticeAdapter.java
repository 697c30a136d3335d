package com.drarezo.session.adapter;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.provider.ImProvider;
import com.drarezo.log.MLog;
import com.drarezo.session.adapter.holder.GroupNoticeHolder;
import com.branoro.glide.GlideUtil;
import com.mobile.boe.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.chat.impl.TeamMessageOps;

/**
 * The group notices of the notice session, one row per stored notice message (rows of the
 * message cursor, newest first): who it is about, what happened, and for a request to join the
 * accept / reject buttons (or what was decided).
 */
public class GroupNoticeAdapter extends RecyclerView.Adapter<GroupNoticeHolder> {

    /** Local mark of a join request that was answered here: "accepted" or "rejected". */
    public static final String EXT_HANDLED = "groupNoticeHandled";
    private static final String HANDLED_ACCEPTED = "accepted";
    private static final String HANDLED_REJECTED = "rejected";

    public interface OnActionListener {
        void onAccept(@NonNull IMMessage message);

        void onReject(@NonNull IMMessage message);

        void onItemClick(@NonNull GroupNoticeHolder holder, @NonNull String uid, @Nullable String appkey);
    }

    @Nullable
    private Cursor cursor;
    @Nullable
    private OnActionListener listener;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public GroupNoticeAdapter(@Nullable Cursor cursor) {
        this.cursor = cursor;
    }

    public void setOnActionClickListener(@Nullable OnActionListener listener) {
        this.listener = listener;
    }

    /** Shows the rows of the new cursor; the old one is handed back unclosed (its loader owns it). */
    @Nullable
    public Cursor swapCursor(@Nullable Cursor newCursor) {
        Cursor old = cursor;
        cursor = newCursor;
        notifyDataSetChanged();
        return old;
    }

    @Override
    public int getItemCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Nullable
    public IMMessage getItem(int position) {
        if (cursor == null || cursor.isClosed() || !cursor.moveToPosition(position)) {
            return null;
        }
        return ImProvider.parseCursor(cursor, new IMMessage());
    }

    @NonNull
    @Override
    public GroupNoticeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupNoticeHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.p_session_item_group_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupNoticeHolder holder, int position) {
        IMMessage message = getItem(position);
        if (message == null) {
            return;
        }
        JSONObject body;
        try {
            body = new JSONObject(TextUtils.isEmpty(message.getBody()) ? "{}" : message.getBody());
        } catch (JSONException e) {
            MLog.e(e);
            body = new JSONObject();
        }
        String uid = body.optString("from", message.getFId());
        String appkey = body.optString("fApp", null);
        String name = body.optString("nick_in_team", uid);

        holder.tvNoticeTime.setText(timeFormat.format(new Date(message.getMillisTimestamp())));
        holder.tvNoticeName.setText(TextUtils.isEmpty(name) ? uid : name);
        holder.tvNoticePosition.setText(body.optString("teamname", ""));
        if (!TextUtils.isEmpty(uid)) {
            GlideUtil.createContactHead(holder.imgNoticeHead, uid, appkey);
        }

        boolean apply = message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_APPLY_INVITE;
        holder.tvNoticeAction.setText(apply ? R.string.p_session_group_notice_apply : R.string.p_session_group_notice_invite);

        String handled = message.getLocalExtValue(EXT_HANDLED);
        if (body.has(TeamMessageOps.KEY_HANDLER)) {
            // the answer as the group's notice told it (given here or by another manager)
            handled = body.optBoolean(TeamMessageOps.KEY_ACCEPTED) ? HANDLED_ACCEPTED : HANDLED_REJECTED;
        }
        if (apply && TextUtils.isEmpty(handled)) {
            holder.viewOperation.setVisibility(View.VISIBLE);
            holder.tvNoticeAccept.setVisibility(View.VISIBLE);
            holder.tvNoticeReject.setVisibility(View.VISIBLE);
            holder.tvAction.setVisibility(View.GONE);
        } else if (apply) {
            holder.viewOperation.setVisibility(View.VISIBLE);
            holder.tvNoticeAccept.setVisibility(View.GONE);
            holder.tvNoticeReject.setVisibility(View.GONE);
            holder.tvAction.setVisibility(View.VISIBLE);
            holder.tvAction.setText(HANDLED_ACCEPTED.equals(handled)
                    ? R.string.p_session_group_notice_accepted : R.string.p_session_group_notice_rejected);
        } else {
            holder.viewOperation.setVisibility(View.GONE);
        }

        holder.tvNoticeAccept.setOnClickListener(v -> answer(holder, message, HANDLED_ACCEPTED));
        holder.tvNoticeReject.setOnClickListener(v -> answer(holder, message, HANDLED_REJECTED));
        holder.userItemLayout.setOnClickListener(v -> {
            if (listener != null && !TextUtils.isEmpty(uid)) {
                listener.onItemClick(holder, uid, appkey);
            }
        });
    }

    /** Hands the answer to the listener, then marks the notice answered (kept with the message). */
    private void answer(@NonNull GroupNoticeHolder holder, @NonNull IMMessage message, @NonNull String handled) {
        if (listener != null) {
            if (HANDLED_ACCEPTED.equals(handled)) {
                listener.onAccept(message);
            } else {
                listener.onReject(message);
            }
        }
        message.setLocalExtValue(EXT_HANDLED, handled);
        try {
            message.update();
        } catch (Exception e) {
            MLog.e(e);
        }
        int position = holder.getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position);
        }
    }
}
