/*
 * Shows a list of IM messages as search-result rows. Each row gets a contact head image through
 * GlideUtil, the name from getFName, a formatted timestamp and at most the first 20 characters of
 * the message's common text. The name and that text both pass through StringUtils.setKeywordColor
 * with the value of getKeyword and colour A06. The list is held by reference and may be null;
 * setData replaces it, and ItemHolder's fields are filled by ButterKnife.
 */
package com.drarezo.custom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmelix.base.R;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.search.adapter.BaseSearchAdapter;
import com.drarezo.session.chat.ChatMessageHelper;
import com.drarezo.util.StringUtils;
import com.drarezo.util.TimeUtil;
import com.branoro.glide.GlideUtil;

import java.util.List;

public class BOERecordLoaderAdapter extends RecyclerView.Adapter<BOERecordLoaderAdapter.ItemHolder> {

    public List<IMMessage> imMessages;

    /**
     * Always null here, so every setKeywordColor call in onBindViewHolder gets a null keyword.
     * Subclasses can override it to supply one.
     */
    public String getKeyword() {
        return null;
    }

    @Override
    public int getItemCount() {
        return imMessages!=null?imMessages.size():0;
    }

    /**
     * Replaces the list reference without notifying, so callers must trigger the refresh.
     */
    public void setData(List<IMMessage> imMessages){
        this.imMessages=imMessages;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        IMMessage item = imMessages.get(position);
        GlideUtil.createContactHead(holder.avatar,item);
        holder.name.setText(StringUtils.setKeywordColor(holder.itemView.getContext(),item.getFName(),getKeyword(),R.color.A06));
        holder.date.setText(TimeUtil.transformMessageTime2(holder.itemView.getContext(),item.getTimestamp()));
        String text= ChatMessageHelper.getCommonText(holder.itemView.getContext(),item);
        // Keeps at most the first 20 characters, and Math.min keeps the end index in range. For
        // example, a 12-character text stays whole while a 35-character one is cut to 20.
        text=text.substring(0,Math.min(text.length(),20));
        holder.description.setText(StringUtils.setKeywordColor(holder.itemView.getContext(),text,getKeyword(),R.color.A06));
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row layout comes from com.mobile.boe.R, and its views must carry the ids bound in
        // ItemHolder.
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(com.mobile.boe.R.layout.p_search_recycler_item_record, viewGroup, false));
    }

    /**
     * The ids come from three R classes: com.branoro.wrap for avatar, name and description, and
     * com.mobile.boe for date. The binding class must use the same ones.
     */
    public static class ItemHolder extends BaseSearchAdapter.ItemHolder {

        @BindView(com.branoro.wrap.R.id.avatar)
        public ImageView avatar;
        @BindView(com.branoro.wrap.R.id.name)
        public TextView name;
        @BindView(com.branoro.wrap.R.id.description)
        public TextView description;
        @BindView(com.mobile.boe.R.id.date)
        public TextView date;


        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
