package app.kiosk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.base.model.LauncherAppInfo;

import java.util.List;

/**
 * app列表适配器。
 */
public final class AppListAdapter2 extends BaseAdapter {
	public Context context;
	public List<LauncherAppInfo> apps;
	
    public AppListAdapter2(Context c, List<LauncherAppInfo> apps) {
        context = c;
        this.apps = apps;
    }

    @Override
    public final int getCount() {
        return apps.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
    	if (convertView == null) {
    	    convertView = View.inflate(context, R.layout.obvivex_kiosk_app_item, null);
    	}
        viewHolder = (ViewHolder)convertView.getTag();
        if (viewHolder == null) {
	        viewHolder = new ViewHolder();
	        viewHolder.icon = (ImageView) convertView.findViewById(R.id.imageView_icon);
	        viewHolder.name = (TextView) convertView.findViewById(R.id.textView_name);
	        convertView.setTag(viewHolder);
        }
        
        viewHolder.name.setText(apps.get(position).appName);
		viewHolder.icon.setImageDrawable(apps.get(position).appIcon);
        return convertView;
    }
    
    public static final class ViewHolder {
    	public ImageView icon;
    	public TextView name;
    }
}
