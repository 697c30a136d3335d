/*
 * Fills the member strip of the group settings screen: each Member becomes an avatar tile, and a
 * null entry at the end becomes an add tile. setData builds that list, getItemViewType tells the
 * two kinds apart by the null, and onBindViewHolder routes taps to either onItemClick or
 * onMoreClick of the registered listener. Both tile kinds share one layout and one holder class.
 */
package com.drarezo.session.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.im.api.model.Member;
import com.branoro.glide.GlideUtil;
import com.branoro.widget.itemtouch.ItemTouchHelperViewHolder;
import com.mobile.boe.R;

import com.jakewharton.rxbinding3.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 群设置
 */
public class GroupSettingMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<Member> list;
    public static final int TYPE_MODULE = 0;
    public static final int TYPE_MORE = 1;

    public GroupSettingMemberAdapter(Context context) {
        this.context = context;

    }

    /**
     * Creates the list lazily, so count and bind work before setData runs or when the public field
     * was never set; an empty list gives zero tiles.
     */
    private List<Member> getData() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null slot is the add marker placed by setData; for example, three members with showAdd
        // true give four items, and position 3 is TYPE_MORE.
        if (getData().get(position) == null) {
            return TYPE_MORE;
        }
        return TYPE_MODULE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == TYPE_MODULE) {
            MyHolder myHolder = (MyHolder) holder;
            final Member item = getData().get(position);
            GlideUtil.createContactHead(myHolder.icon_iv,item.getAccount(), item.getAccountApp());
            // throttleFirst passes the first click and drops further clicks for 500 ms, so a quick
            // double tap opens the member only once; the position reported is the one captured at
            // bind time.
            RxView.clicks(myHolder.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                if (onItemClick != null) {
                    onItemClick.onItemClick(item, position);
                }

            });
        } else if (holder.getItemViewType() == TYPE_MORE) {
            MyHolder myHolder = (MyHolder) holder;
            GlideUtil.loadFromResId(myHolder.icon_iv, R.drawable.p_session_group_setting_add);
            RxView.clicks(myHolder.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                if (onItemClick != null) {
                    onItemClick.onMoreClick();
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is not checked here because both tiles use the same layout and MyHolder.
        return new  MyHolder (LayoutInflater.from(context).inflate(R.layout.p_session_group_setting_member_item, parent, false));
    }



    /**
     * A null or empty moduleList leaves only the optional add marker, so showAdd false with no
     * members yields an empty strip.
     */
    public void setData(List<Member> moduleList, boolean showAdd) {
        getData().clear();
        if (moduleList != null && !moduleList.isEmpty()) {
            getData().addAll(moduleList);
        }
        if (showAdd) {
            getData().add(null);
        }
    }



    public OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick( Member item,int position);

        void onMoreClick();
    }

    public class MyHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        public AppCompatImageView icon_iv;

        public MyHolder(View itemView) {
            super(itemView);
            icon_iv = itemView.findViewById(com.branoro.wrap.R.id.icon_iv);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundResource(com.branoro.wrap.R.drawable.selector_list_item);
        }

    }
}
