package com.drarezo.session.roaming;

import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.im.provider.ImProvider;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.FileUtils;
import com.drarezo.util.StringUtils;
import com.drarezo.util.TimeUtil;
import com.drarezo.widget.sticky.decoration.StickyRecyclerHeadersAdapter;
import com.branoro.utils.FileUtil;
import com.mobile.boe.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The file messages of a cursor of Message rows (an {@link ImProvider} loader, see
 * {@link RoamingFileFragment}) in swipeable rows, with a sticky header per calendar month: sender,
 * date, file icon, name and size; swiping reveals the delete button.
 */
public class RoamingFileCursorAdapter extends RecyclerSwipeAdapter<ItemViewHolder>
        implements StickyRecyclerHeadersAdapter<HeaderViewHolder> {

    /** Row callbacks; both are skipped while no listener is set. */
    public interface OnItemClickListener {
        void onItemClick(ItemViewHolder holder, IMMessage message);

        /** true when the row's file is being deleted: its row is then closed */
        boolean onItemDelete(ItemViewHolder holder, IMMessage message);
    }

    public Cursor mCursor;
    public OnItemClickListener mOnItemClickListener;
    public String mKeyword;
    /** whether every row may be swiped open (else only the user's own files) */
    public boolean enableSwipe;
    public final Calendar mCalendar = Calendar.getInstance();

    public RoamingFileCursorAdapter(@Nullable Cursor cursor) {
        mCursor = cursor;
        // Single mode lets only one row be swiped open at a time.
        mItemManger.setMode(Attributes.Mode.Single);
    }

    /** shows newCursor's rows and gives the cursor shown before (not closed), null when unchanged */
    @Nullable
    public Cursor swapCursor(@Nullable Cursor newCursor) {
        if (newCursor == mCursor) {
            return null;
        }
        Cursor old = mCursor;
        mCursor = newCursor;
        mItemManger.closeAllItems();
        notifyDataSetChanged();
        return old;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return com.branoro.connect.R.id.swipe_layout;
    }

    @Override
    public int getItemCount() {
        return mCursor == null || mCursor.isClosed() ? 0 : mCursor.getCount();
    }

    /** the message of row position, null when the cursor has no such row */
    @Nullable
    public IMMessage getItem(int position) {
        if (mCursor == null || mCursor.isClosed() || !mCursor.moveToPosition(position)) {
            return null;
        }
        return ImProvider.parseCursor(mCursor, new IMMessage());
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_session_recycler_item_roaming_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Any payload means only the swipe flag changed (see setEnableSwipe).
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            IMMessage message = getItem(position);
            if (message != null) {
                swipeLayout(holder).setSwipeEnabled(isSwipeEnabled(message));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        IMMessage message = getItem(position);
        if (message == null) {
            return;
        }
        View itemView = holder.itemView;
        IMElementFile file = ImMessageFileHelper.elementFile(message);
        String fileName = file == null ? "" : file.fName;
        TextView sender = itemView.findViewById(R.id.sender);
        sender.setText(StringUtils.setKeywordColor(itemView.getContext(), message.getFName(), mKeyword, com.galmelix.base.R.color.A06));
        ((TextView) itemView.findViewById(R.id.date)).setText(TimeUtil.transformMessageTime2(itemView.getContext(), message.getTimestamp()));
        TextView name = itemView.findViewById(R.id.file_name);
        name.setText(StringUtils.setKeywordColor(itemView.getContext(), fileName, mKeyword, com.galmelix.base.R.color.A06));
        StringUtils.setTextViewSpannableEllipsizeEnd(name);
        ((TextView) itemView.findViewById(R.id.file_size)).setText(file == null ? "" : FileUtils.byte2FitMemorySize(file.fSize));
        ((ImageView) itemView.findViewById(butterknife.R.id.icon)).setImageResource(FileUtil.getFileIcon(FileUtils.getFileExtension(fileName)));
        itemView.findViewById(R.id.surface).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, message);
            }
        });
        itemView.findViewById(com.branoro.wrap.R.id.delete_btn).setOnClickListener(v -> {
            if (mOnItemClickListener != null && mOnItemClickListener.onItemDelete(holder, message)) {
                mItemManger.closeAllItems();
            }
        });
        swipeLayout(holder).setSwipeEnabled(isSwipeEnabled(message));
        // Registered after the swipe flag is set, so the item manager tracks this row's open state.
        mItemManger.bindView(itemView, position);
    }

    private static SwipeLayout swipeLayout(ItemViewHolder holder) {
        return holder.itemView.findViewById(com.branoro.connect.R.id.swipe_layout);
    }

    /** the user's own files may always be swiped to delete */
    private boolean isSwipeEnabled(IMMessage message) {
        return enableSwipe || TextUtils.equals(message.getFId(), MucSdk.uid());
    }

    /** The header id is the local start of the message's month, so a month's rows share one. */
    @Override
    public long getHeaderId(int position) {
        IMMessage message = getItem(position);
        if (message == null) {
            return -1;
        }
        mCalendar.setTime(new Date(message.getTimestamp()));
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        return mCalendar.getTimeInMillis();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.p_session_recycler_item_roaming_file_date, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        IMMessage message = getItem(position);
        if (message != null) {
            ((TextView) holder.itemView).setText(DateUtils.formatDateTime(holder.itemView.getContext(), message.getTimestamp(),
                    DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY));
        }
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
        // Any payload routes every row to the partial bind.
        notifyItemRangeChanged(0, getItemCount(), 0);
    }
}
