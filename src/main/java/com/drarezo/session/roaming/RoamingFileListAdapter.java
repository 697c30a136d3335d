/*
 * Lists file messages in a swipeable RecyclerView and groups them under sticky month headers.
 * messageList is the single source for rows and headers, and every position indexes into it. Full
 * binds fill in sender, time, file name, size and icon, with keyword highlighting, and wire row
 * and delete clicks to OnItemClickListener. A bind with a payload only recomputes whether the row
 * may swipe, which is what setEnableSwipe triggers. getHeaderId maps each message to the start of
 * its month, so rows from the same month share one header.
 */
package com.drarezo.session.roaming;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.FileUtils;
import com.drarezo.util.StringUtils;
import com.drarezo.util.TimeUtil;
import com.drarezo.widget.SwipeOptionLayout;
import com.drarezo.widget.sticky.decoration.StickyRecyclerHeadersAdapter;
import com.branoro.utils.FileUtil;
import com.mobile.boe.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RoamingFileListAdapter extends RecyclerSwipeAdapter<RoamingFileListAdapter.ItemViewHolder>
        implements StickyRecyclerHeadersAdapter<RoamingFileListAdapter.HeaderViewHolder> {

    /**
     * Rows in display order; callers must pass the same indices to getItem and remove.
     */
    public List<IMMessage> messageList = new ArrayList<>();
    public OnItemClickListener mOnItemClickListener;
    public String mKeyword;
    /**
     * When false, only the current user's own messages can be swiped open to show delete.
     */
    public boolean enableSwipe;        //是否允许侧滑

    /**
     * Reused by every getHeaderId call instead of allocating a new Calendar, so header ids must be
     * computed on one thread.
     */
    public Calendar mCalendar = Calendar.getInstance();

    public RoamingFileListAdapter() {
        // Single mode keeps at most one row's swipe menu open at a time.
        mItemManger.setMode(Attributes.Mode.Single);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_layout;
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_session_recycler_item_roaming_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            IMMessage imMessage = messageList.get(position);
            // Any non-empty payload takes this path, skipping the text and listener rebind.
            holder.swipeLayout.setSwipeEnabled(enableSwipe || TextUtils.equals(imMessage.getFId(), MucSdk.uid()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        IMMessage imMessage = messageList.get(position);
        // The file element supplies the name, size and extension-based icon; the message itself
        // supplies the sender and timestamp.
        IMElementFile imElementFile = ImMessageFileHelper.elementFile(imMessage);

        holder.sender.setText(StringUtils.setKeywordColor(holder.itemView.getContext(), imMessage.getFName(), mKeyword, com.galmelix.base.R.color.A06));
        holder.date.setText(TimeUtil.transformMessageTime2(holder.sender.getContext(), imMessage.getTimestamp()));
        holder.fileName.setText(StringUtils.setKeywordColor(holder.itemView.getContext(), imElementFile.fName, mKeyword, com.galmelix.base.R.color.A06));
        // Shortens the highlighted file name with an end ellipsis while keeping its coloured
        // spans.
        StringUtils.setTextViewSpannableEllipsizeEnd(holder.fileName);
        holder.fileSize.setText(FileUtils.byte2FitMemorySize(imElementFile.fSize));
        holder.icon.setImageResource(FileUtil.getFileIcon(FileUtils.getFileExtension(imElementFile.fName)));
        holder.surface.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, imMessage);
            }
        });
        holder.deleteBtn.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemDelete(holder, imMessage);
            }
        });

        // A row is swipeable if swiping is enabled globally or the message's sender id equals the
        // logged-in uid.
        holder.swipeLayout.setSwipeEnabled(enableSwipe || TextUtils.equals(imMessage.getFId(), MucSdk.uid()));
        // Lets the swipe item manager restore this position's open or closed state on the recycled
        // view.
        mItemManger.bindView(holder.itemView, position);
    }


    @Override
    public int getItemCount() {
        return messageList.size();
    }

    public IMMessage getItem(int position) {
        return messageList.get(position);
    }

    /**
     * Appends to the current list and then redraws everything; call clear first to replace the
     * contents.
     */
    public void setData(List<IMMessage> data) {
        messageList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Notifies only the new range; with 5 rows and 3 added, rows 5 to 7 are reported as inserted.
     */
    public void addAll(List<IMMessage> data) {
        int positionStart = messageList.size();
        messageList.addAll(data);
        notifyItemRangeInserted(positionStart, data.size());
    }

    public void clear() {
        messageList.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        // Example: a message from the 17th at 15:42 yields the millisecond value of the 1st of
        // that month at 00:00:00.000 in the default time zone, the same id as every other message
        // from that month.
        IMMessage imMessage = messageList.get(position);
        mCalendar.setTime(new Date(imMessage.getTimestamp()));
        //将日历时间初始化成每月1号0时0分0秒0豪秒
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);   //设置日为1号
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        return mCalendar.getTimeInMillis();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.p_session_recycler_item_roaming_file_date, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(DateUtils.formatDateTime(holder.itemView.getContext(), getItem(position).getTimestamp(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY));
    }

    public void remove(int position) {
        messageList.remove(position);
        // Only the removed row is animated; later rows shift up one position.
        notifyItemRemoved(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    /**
     * 设置是否可以侧滑
     *
     * @param enableSwipe 是否可以侧滑
     */
    public void setEnableSwipe(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
        // Payload 0 sends every visible row through the payload branch of onBindViewHolder, so
        // only swipe enablement changes.
        notifyItemRangeChanged(0, getItemCount(), 0);
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sender)
        public TextView sender;
        @BindView(R.id.date)
        public TextView date;

        @BindView(butterknife.R.id.icon)
        public ImageView icon;
        @BindView(R.id.file_name)
        public TextView fileName;
        @BindView(R.id.file_size)
        public TextView fileSize;

        @BindView(com.branoro.wrap.R.id.delete_btn)
        public TextView deleteBtn;
        @BindView(R.id.option_layout)
        public SwipeOptionLayout optionLayout;
        @BindView(R.id.swipe_layout)
        public SwipeLayout swipeLayout;
        @BindView(R.id.surface)
        public View surface;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from this item view, so every id must exist in the row
            // layout before swipeLayout is used.
            ButterKnife.bind(this, itemView);
            swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {

                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onClose(SwipeLayout layout) {
                    // On each close the delete button returns to unselected with its default text,
                    // so a half-confirmed delete state does not carry over to the next swipe.
                    deleteBtn.setSelected(false);
                    deleteBtn.setText(com.branoro.wrap.R.string.delete);
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });
        }
    }

    /**
     * Implemented by the hosting screen; the holder is passed along so it can act on the swipe
     * view, for example to close it after a delete.
     */
    public interface OnItemClickListener {
        void onItemClick(ItemViewHolder holder, IMMessage imMessage);

        void onItemDelete(ItemViewHolder holder, IMMessage imMessage);
    }
}
