package app.sdk.core.ui.launcher.adapter;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home apps to choose from: icon and name per row, the chosen one marked.
 */
public class LauncherListAdapter extends BaseAdapter {
    public final Context context;
    public final List<ActivityInfo> launchers = new ArrayList<>();
    public String selectedLauncher;

    public LauncherListAdapter(Context context) {
        this.context = context;
    }

    public void setLaunchers(List<ActivityInfo> list) {
        launchers.clear();
        if (list != null) {
            launchers.addAll(list);
        }
    }

    public void setSelectedLauncher(String packageName) {
        this.selectedLauncher = packageName;
    }

    public ActivityInfo getLauncher(int position) {
        return launchers.get(position);
    }

    @Override
    public int getCount() {
        return launchers.size();
    }

    @Override
    public Object getItem(int position) {
        return launchers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setCompoundDrawablePadding(padding);
        ActivityInfo info = launchers.get(position);
        PackageManager pm = context.getPackageManager();
        view.setText(info.loadLabel(pm));
        Drawable icon = info.loadIcon(pm);
        int size = padding * 3;
        icon.setBounds(0, 0, size, size);
        view.setCompoundDrawables(icon, null, null, null);
        view.setSelected(info.packageName.equals(selectedLauncher));
        view.setActivated(info.packageName.equals(selectedLauncher));
        return view;
    }
}
