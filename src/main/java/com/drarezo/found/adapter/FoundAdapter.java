/*
 * Lists discovery menu entries in a RecyclerView, one row per FoundMenu, and opens an entry's link
 * in an in-app web page when it is tapped. Binding marks each row that starts a new menu group,
 * loads the icon with Glide, chooses the Chinese or English name from the current language, and
 * shows a capped task count badge. setData replaces the whole list and refreshes every row.
 */
package com.drarezo.found.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.found.adapter.holder.FoundHolder;
import com.drarezo.util.LocaleHelper;
import com.branoro.common.sdk.util.URL;
import com.branoro.commonui.type.From;
import com.branoro.commonui.util.WebHelper;
import com.branoro.glide.GlideApp;
import com.branoro.map.sdk.rest.result.FoundMenu;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FoundAdapter extends RecyclerView.Adapter<FoundHolder> {

    /**
     * The constructor or setData may set this to null; getItemCount then reports zero rows.
     */
    public List<FoundMenu> data = new ArrayList<>();

    public FoundAdapter(List<FoundMenu> data) {
        this.data = data;
    }

    private void open(View view, String url, String name) {
        WebHelper.intent(view.getContext())
                .from(From.WEB)
                .title(name)
                .url(url)
                .updateCheck(true)
                .start();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<FoundMenu> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FoundHolder holder, int position) {
        final FoundMenu item = data.get(position);
        // Each row is compared only with the row just before it, so the list must be ordered by
        // group for each group to start once. Example: groups A, A, B mark rows 0 and 2 as starts.
        if (position == 0 || !TextUtils.equals(data.get(position - 1).getFindMenuGroup(), item.getFindMenuGroup())) {
            holder.setStart(true);
        } else {
            holder.setStart(false);
        }
        GlideApp.with(holder.iv_found.getContext()).load(URL.getDownloadUrl(item.getIcon())).placeholder(R.drawable.appicon).into(holder.iv_found);
        // Any language other than the simplified Chinese language code shows the English name.
        if (TextUtils.equals(LocaleHelper.getLanguage(holder.itemView.getContext()), Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            holder.tv_found.setText(item.getFindMenuName());
        } else {
            holder.tv_found.setText(item.getFindMenuNameEn());
        }
        if (item.getTastCount() > 0) {
            holder.tv_count.setVisibility(View.VISIBLE);
            // Counts above 99 show as "99+": 150 shows "99+", while 7 shows "7".
            holder.tv_count.setText(item.getTastCount() > 99 ? "99+" : item.getTastCount() + "");
        } else {
            holder.tv_count.setVisibility(View.GONE);
        }
        // Each bind sets a fresh listener, so a recycled row always opens the item it currently
        // shows.
        holder.found_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The page title always uses the Chinese name, whatever the display language.
                open(v, item.getHrefContent(), item.getFindMenuName());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public FoundHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FoundHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_adapter_found_item, parent, false));
    }

}
