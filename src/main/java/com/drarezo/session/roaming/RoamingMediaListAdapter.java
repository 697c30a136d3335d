/*
 * Feeds a four-column grid of image and video messages, grouped under month headers, and tracks an
 * ordered selection of up to nine items. getHeaderId maps each row to the first day of its month
 * so the sticky-header decoration can group rows. Full binds load the media, while selection
 * changes are pushed to every row as integer payloads that touch only the checkboxes. A click
 * either goes to the OnItemClickListener or, in selectable mode, adds or removes the item in
 * selectedList, whose insertion order numbers the checkboxes.
 */
package com.drarezo.session.roaming;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.session.widget.VideoView;
import com.drarezo.widget.McCheckBox;
import com.drarezo.widget.sticky.decoration.StickyRecyclerHeadersAdapter;
import com.branoro.glide.GlideApp;
import com.branoro.glide.GlideUtil;
import com.branoro.glide.listener.ImImageRequestListener;
import com.branoro.glide.model.IMUriLoader;
import com.mobile.boe.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Description: 漫游列表适配器
 */
public class RoamingMediaListAdapter extends RecyclerView.Adapter<RoamingMediaListAdapter.ItemViewHolder> implements StickyRecyclerHeadersAdapter<RoamingMediaListAdapter.HeaderViewHolder> {
    public static final int PAYLOAD_SELECT = 0;
    public static final int PAYLOAD_REFRESH_SELECT_STATE = 1;

    public static final int COLUMNS = 4;
    public static final int MAX_SELECTED_COUNT = 9;

    public OnItemClickListener mOnItemClickListener;

    public boolean selectable = false;
    public final List<Item> messageList;
    public final Calendar mCalendar;
    /**
     * Insertion-ordered, so an item's place in it plus one is the number on its checkbox; Item
     * does not override equals, so membership is by identity.
     */
    public final Set<Item> selectedList;

    public RoamingMediaListAdapter() {
        messageList = new ArrayList<>();
        mCalendar = Calendar.getInstance();
        selectedList = new LinkedHashSet<>();
    }

    public void addAll(List<Item> list) {
        int positionStart = messageList.size();
        messageList.addAll(list);
        notifyItemRangeInserted(positionStart, list.size());
    }

    public void clear() {
        messageList.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        // Column index of this position; a cell outside the first column defers to the first cell
        // of its row, so a whole row shares one header.
        int findFirstViewPosition = position % getNumColumns();
        if (findFirstViewPosition == 0) {
            // Truncates that cell's timestamp to midnight on the first day of its month; e.g.
            // position 6 is column 2, so it takes the id of position 4, and any timestamp in that
            // item's month gives the same id.
            mCalendar.setTime(new Date(getItem(position).message.getTimestamp()));
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);
            mCalendar.set(Calendar.HOUR_OF_DAY, 0);
            mCalendar.set(Calendar.MINUTE, 0);
            mCalendar.set(Calendar.SECOND, 0);
            mCalendar.set(Calendar.MILLISECOND, 0);
            return mCalendar.getTimeInMillis();
        } else {
            return getHeaderId(position - findFirstViewPosition);
        }
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.p_session_recycler_item_roaming_file_date, viewGroup, false));
    }

    /**
     * Shows the month and year of item i's timestamp, without the day of month.
     */
    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder headerViewHolder, int i) {

        ((TextView) headerViewHolder.itemView).setText(DateUtils.formatDateTime(headerViewHolder.itemView.getContext(),
                getItem(i).message.getTimestamp(),
                DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR));
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.p_session_recycler_item_roaming_media, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read; it must be an Integer, as sent by notifyCheckNum or
            // setSelectable.
            int action = (int) payloads.get(0);
            if (action == PAYLOAD_SELECT) {
                // Sent when selection mode toggles: the box is shown or hidden and unchecked,
                // without reloading the image.
                holder.checkbox.setVisibility(selectable ? View.VISIBLE : View.GONE);
                holder.checkbox.setChecked(false);
            } else if (action == PAYLOAD_REFRESH_SELECT_STATE) {
                Item item = getItem(position);
                List<Item> selectedItems = new ArrayList<>(selectedList);
                // indexOf returns -1 for an unselected item, so it gets number 0; a selected item
                // gets its 1-based place in selection order.
                holder.checkbox.setCheckedNum(selectedItems.indexOf(item) + 1);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final Item item = getItem(position);
        // Video messages hand the whole message to the VideoView; every other subtype loads a
        // still into the ImageView.
        if (item.message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIDEO) {
            holder.video.setMessage(item.message);
            holder.video.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
        } else {
            holder.video.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            // The transition name combines the message id and item key and is also stored as the
            // view's plain tag, while the key alone goes under the task_id tag.
            final String imageTransitionName = holder.itemView.getContext().getString(R.string.p_session_recycler_image_transition_name, item.message.getMid(), item.key);
            ViewCompat.setTransitionName(holder.image, imageTransitionName);
            holder.image.setTag(imageTransitionName);
            holder.image.setTag(R.id.task_id, item.key);
            // The message is passed to Glide under IMUriLoader.MSG alongside the path, and the
            // request listener gets the row view and two tip string resources.
            GlideApp.with(holder.itemView.getContext())
                    .load(item.path)
                    .placeholder(GlideUtil.getImagePlaceholderDrawable(holder.itemView.getContext()))
                    .error(GlideUtil.getImageErrorDrawable(holder.itemView.getContext()))
                    .apply(new RequestOptions().set(IMUriLoader.MSG, item.message))
                    .centerCrop()
                    .listener(new ImImageRequestListener<>(holder.itemView, R.string.p_session_file_expire_tips, R.string.p_session_file_bucket_error_tips))
                    .into(holder.image);
        }
        holder.checkbox.setVisibility(selectable ? View.VISIBLE : View.GONE);
        List<Item> selectedItems = new ArrayList<>(selectedList);
        holder.checkbox.setCheckedNum(selectedItems.indexOf(item) + 1);

        // A tap on the checkbox is routed through the image's click handler, which is the same
        // handler set on the video view below.
        holder.checkbox.setOnClickListener(v -> holder.image.performClick());
        View.OnClickListener onClickListener = view -> {
            if (mOnItemClickListener != null) {
                if (selectable) {
                    // Deselecting shifts the numbers of later selections, so every row is
                    // renumbered through notifyCheckNum.
                    if (holder.checkbox.isChecked()) {
                        selectedList.remove(item);
                        holder.checkbox.setChecked(false);
                        notifyCheckNum();
                    } else {
                        // At nine selections a further pick is dropped before the listener is
                        // told; e.g. with 9 items selected, a tenth tap leaves state and callbacks
                        // unchanged.
                        if (MAX_SELECTED_COUNT <= selectedList.size()) {
                            return;
                        }
                        selectedList.add(item);
                        // The new item was appended last, so its number equals the set's size;
                        // with three already selected it shows 4.
                        holder.checkbox.setCheckedNum(selectedList.size());
                    }
                    mOnItemClickListener.onItemCheckChange(holder, item, holder.checkbox.isChecked());
                } else {
                    mOnItemClickListener.onItemClick(holder, item);
                }
            }
        };
        holder.image.setOnClickListener(onClickListener);

        holder.video.setOnClickListener(onClickListener);

    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    public Item getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public int getNumColumns() {
        return COLUMNS;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void notifyCheckNum() {
        notifyItemRangeChanged(0, getItemCount(), PAYLOAD_REFRESH_SELECT_STATE);
    }

    public int getSelectedCount() {
        return selectedList.size();
    }

    public Collection<Item> getSelectedItems() {
        // Returns the live set, not a copy, so callers see later changes and can alter the
        // selection.
        return selectedList;
    }

    public Collection<IMMessage> getSelectedMessages() {
        List<IMMessage> messageList = new ArrayList<>(selectedList.size());
        for (Item item : selectedList) {
            messageList.add(item.message);
        }
        return messageList;
    }

    public void setData(List<Item> data) {
        // Appends to any current items rather than replacing them, then rebinds the whole list.
        messageList.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setSelectable(boolean selectable) {
        // Acts only on a real change; switching either way clears the selection and sends
        // PAYLOAD_SELECT to every row.
        if (this.selectable != selectable) {
            this.selectable = selectable;
            selectedList.clear();
            notifyItemRangeChanged(0, getItemCount(), PAYLOAD_SELECT);
        }
    }

    /**
     * One grid entry: path is what Glide loads and key goes into the transition name and task tag;
     * the constructor takes key before shareId.
     */
    public static class Item {
        public IMMessage message;
        public String path;
        public String shareId;
        public String key;

        public Item(IMMessage message, String path, String key, String shareId) {
            this.message = message;
            this.path = path;
            this.shareId = shareId;
            this.key = key;
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.galmelix.base.R.id.image)
        public ImageView image;
        @BindView(com.galmelix.base.R.id.checkbox)
        public McCheckBox checkbox;
        @BindView(R.id.video)
        public VideoView video;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The adapter's click handler sets the check state itself, so the box's own toggling
            // is turned off and it is made to show counts.
            checkbox.enableToggleOnClick(false);
            checkbox.setCountable(true);
        }
    }

    /**
     * onItemCheckChange fires only in selectable mode after a box actually changes; onItemClick
     * fires outside that mode.
     */
    public interface OnItemClickListener {
        void onItemClick(RoamingMediaListAdapter.ItemViewHolder holder, Item item);

        void onItemCheckChange(RoamingMediaListAdapter.ItemViewHolder holder, Item item, boolean isChecked);
    }

}
