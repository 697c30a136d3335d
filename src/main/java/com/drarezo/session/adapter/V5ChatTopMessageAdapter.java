/*
 * Shows up to five pinned messages of a chat with a two-step delete. Tapping a row's delete button
 * stores that message in selectItem and rebinds all rows, so that row swaps to a confirm button;
 * tapping confirm asks ChatMessageHelper to remove the pin, and tapping a row either cancels a
 * pending delete or passes the message to the listener. The role given to setData decides whether
 * delete controls appear at all.
 */
package com.drarezo.session.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.session.chat.ChatMessageHelper;
import com.drarezo.session.topping.QueryTopMessageBean;
import com.drarezo.sticker.ui.EmoJIconNotTextView;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class V5ChatTopMessageAdapter extends RecyclerView.Adapter<V5ChatTopMessageAdapter.TopMessageViewHolder> {

    public class TopMessageViewHolder extends RecyclerView.ViewHolder {
        public TextView delTV;
        public TextView delDetermineTV;
        public EmoJIconNotTextView nameTV;

        public TopMessageViewHolder(View itemView) {
            super(itemView);
            delTV = itemView.findViewById(R.id.chat_top_messages_item_bt);
            nameTV = itemView.findViewById(R.id.chat_top_messages_item_title);
            delDetermineTV = itemView.findViewById(R.id.chat_top_messages_item_determine_bt);
        }

    }

    public List<QueryTopMessageBean> messages = new ArrayList<>();

    /**
     * The message awaiting delete confirmation, matched to rows by pid; null means no row is in
     * confirm state.
     */
    public QueryTopMessageBean selectItem = null;
    /**
     * Role "3" hides both delete buttons in onBindViewHolder; this default holds until setData
     * passes another role.
     */
    public String role = "3";

    public V5ChatTopMessageAdapter() {
    }


    @Override
    public int getItemCount() {
        // Caps the visible rows at five: with seven pinned messages only the first five in list
        // order are bound.
        return Math.min(messages.size(),5);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(Collection<QueryTopMessageBean> data, String myRole) {
        // Null data keeps the current messages, while the role and selection are still reset and
        // the list is redrawn.
        if (data != null) {
            messages.clear();
            messages.addAll(data);
        }
        role = myRole;
        selectItem = null;
        notifyDataSetChanged();
    }

    public interface TopMessageOnClickListener {
        void onClick(QueryTopMessageBean messageBean);
    }

    public TopMessageOnClickListener mListener;

    public void setListener(TopMessageOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TopMessageViewHolder holder, int position) {
        QueryTopMessageBean messageBean = messages.get(position);
        //删除状态的显示判断
        if (selectItem != null && selectItem.getPid().equals(messageBean.getPid())) {
            // Only the row whose pid equals the selected message's pid shows the confirm button;
            // every other row shows the plain delete button.
            holder.delDetermineTV.setVisibility(View.VISIBLE);
            holder.delTV.setVisibility(View.GONE);
        } else {
            holder.delDetermineTV.setVisibility(View.GONE);
            holder.delTV.setVisibility(View.VISIBLE);
        }
        holder.nameTV.setText(messageBean.getBody());
        //toplist删除按钮点击
        holder.delTV.setTag(messageBean);
        holder.delTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Reads the message from the view tag, then redraws all rows so any earlier
                // confirm state moves to this row.
                selectItem = (QueryTopMessageBean) view.getTag();
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //toplist删除确定按钮点击
        holder.delDetermineTV.setTag(messageBean);
        final View v = holder.delDetermineTV;
        holder.delDetermineTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Disables the confirm button at once and re-enables it after 3000 ms, so repeated
                // taps in that window send no second removal; the Handler posts back to the thread
                // that created it.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        if (null != v)
                            v.setClickable(true);
                    }
                }, 3000);
                v.setClickable(false);
                QueryTopMessageBean topMessageBean = (QueryTopMessageBean) view.getTag();
                //执行删除
                ChatMessageHelper.removeToppingMessage(view.getContext(), topMessageBean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //toplist点击
        holder.itemView.setTag(messageBean);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // While a delete is pending, a row tap only cancels it and does not reach the
                // listener.
                if (selectItem != null) {
                    selectItem = null;
                    notifyDataSetChanged();
                } else if (mListener != null) {
                    mListener.onClick((QueryTopMessageBean) view.getTag());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //角色为 "3" 时隐藏删除按钮
        if ("3".equals(role)) {
            // Runs after the selection check, so for this role neither button shows, even on the
            // selected row.
            holder.delDetermineTV.setVisibility(View.GONE);
            holder.delTV.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public TopMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.p_session_activity_chat_top_messages_list_item, parent, false);
        return new TopMessageViewHolder(view);

    }
}
