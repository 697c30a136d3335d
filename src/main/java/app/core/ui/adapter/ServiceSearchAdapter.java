package app.core.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branoro.glide.GlideApp;
import com.branoro.serviceno.info.ServiceInfo;
import com.drarezo.util.LocaleHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The service numbers a search found: one row each with the service's icon, title and summary in
 * the user's language.
 */
public class ServiceSearchAdapter extends BaseAdapter {

    private final List<ServiceInfo> data = new ArrayList<>();

    public ServiceSearchAdapter() {
    }

    public void setData(Collection<ServiceInfo> infos) {
        data.clear();
        if (infos != null) {
            data.addAll(infos);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ServiceInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder(parent.getContext());
            convertView = holder.row;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ServiceInfo info = getItem(position);
        String language = LocaleHelper.getLocale(parent.getContext()).toString();
        holder.title.setText(info.getServiceTitle(language));
        String summary = info.getServiceSubTitle(language);
        holder.summary.setText(summary);
        holder.summary.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
        GlideApp.with(holder.icon).load(info.getIcon()).into(holder.icon);
        return convertView;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    static class Holder {
        final LinearLayout row;
        final ImageView icon;
        final TextView title;
        final TextView summary;

        Holder(Context context) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = dp(context, 16);
            row.setPadding(padding, dp(context, 10), padding, dp(context, 10));
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(icon, new LinearLayout.LayoutParams(dp(context, 44), dp(context, 44)));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams textsLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            textsLp.setMarginStart(dp(context, 12));
            row.addView(texts, textsLp);
            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            title.setTextColor(Color.parseColor("#1F2329"));
            title.setSingleLine();
            title.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(title);
            summary = new TextView(context);
            summary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            summary.setTextColor(Color.parseColor("#8F959E"));
            summary.setMaxLines(2);
            summary.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(summary);
        }
    }
}
