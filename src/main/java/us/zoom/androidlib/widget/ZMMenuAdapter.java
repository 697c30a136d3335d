package us.zoom.androidlib.widget;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a menu dialog, one label each; with showSelected, the item marked as selected shows
 * a check.
 */
public class ZMMenuAdapter<T extends ZMSimpleMenuItem> extends BaseAdapter {

    private final Context mContext;
    private final boolean mShowSelected;
    private final List<T> mItems = new ArrayList<>();
    private int mSelectedAction = -1;

    public ZMMenuAdapter(Context context, boolean showSelected) {
        mContext = context;
        mShowSelected = showSelected;
    }

    public void addItem(T item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        if (items != null) {
            mItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void setSelectedAction(int action) {
        mSelectedAction = action;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        if (convertView instanceof TextView) {
            view = (TextView) convertView;
        } else if (mShowSelected) {
            CheckedTextView checked = new CheckedTextView(mContext);
            StateListDrawable check = new StateListDrawable();
            check.addState(new int[]{android.R.attr.state_checked}, mContext.getDrawable(android.R.drawable.checkbox_on_background));
            check.addState(new int[0], mContext.getDrawable(android.R.drawable.checkbox_off_background));
            checked.setCheckMarkDrawable(check);
            view = checked;
        } else {
            view = new TextView(mContext);
        }
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        T item = getItem(position);
        view.setText(item == null ? "" : item.getLabel());
        if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(item != null && item.getAction() == mSelectedAction);
        }
        return view;
    }
}
