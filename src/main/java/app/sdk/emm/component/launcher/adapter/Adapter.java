package app.sdk.emm.component.launcher.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivex.emmsdk.base.model.LauncherAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The kiosk launcher's grid: each allowed app as its icon over its name.
 */
public class Adapter extends BaseAdapter {
    public final Context context;
    public final List<LauncherAppInfo> apps = new ArrayList<>();

    public Adapter(Context context, List<LauncherAppInfo> apps) {
        this.context = context;
        updateData(apps);
    }

    /** Shows this list from now on (a copy is kept). */
    public void updateData(List<LauncherAppInfo> list) {
        apps.clear();
        if (list != null) {
            apps.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int unit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setPadding(unit, unit, unit, unit);
        view.setCompoundDrawablePadding(unit / 2);
        LauncherAppInfo app = apps.get(position);
        view.setText(app.appName);
        if (app.appIcon != null) {
            app.appIcon.setBounds(0, 0, unit * 6, unit * 6);
        }
        view.setCompoundDrawables(null, app.appIcon, null, null);
        return view;
    }
}
