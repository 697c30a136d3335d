package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;

/**
 * A sheet of actions of the meeting window: a list of labelled actions; a tap runs one and closes
 * the sheet. Subclasses give the actions and run them.
 */
public abstract class ZmBaseActionSheet extends ZMDialogFragment {

    /** The actions shown; made with the sheet's dialog. */
    public MenuAdapter mMenuAdapter;

    /** The actions of the sheet. */
    @NonNull
    protected abstract List<ZMSimpleMenuItem> createMenuItems(@NonNull Context context);

    /** Runs the action tapped. */
    protected abstract void onClickAction(@NonNull FragmentActivity activity, @NonNull ZMSimpleMenuItem item);

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        mMenuAdapter = new MenuAdapter(activity, createMenuItems(activity));
        return new ZMAlertDialog.Builder(activity)
                .setAdapter(mMenuAdapter, (d, which) -> {
                    ZMSimpleMenuItem item = mMenuAdapter.getItem(which);
                    if (item != null) {
                        onClickAction(activity, item);
                    }
                })
                .create();
    }

    /** The list of actions; one may be taken away. */
    public static class MenuAdapter extends BaseAdapter {
        private final Context mContext;
        private final List<ZMSimpleMenuItem> mItems;

        public MenuAdapter(Context context, List<ZMSimpleMenuItem> items) {
            mContext = context;
            mItems = new ArrayList<>(items);
        }

        public int getItemCount() {
            return mItems.size();
        }

        /** Takes the action at the position away. */
        public void remove(int position) {
            if (position >= 0 && position < mItems.size()) {
                mItems.remove(position);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public ZMSimpleMenuItem getItem(int position) {
            return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return mItems.get(position).getAction();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) View.inflate(mContext, android.R.layout.simple_list_item_1, null);
            view.setText(mItems.get(position).getLabel());
            return view;
        }
    }
}
