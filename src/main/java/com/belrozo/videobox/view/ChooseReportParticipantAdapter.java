package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.report.ChooseReportParticipantItem;
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;

/**
 * The participants one may report (everybody but me), each checked when chosen.
 */
public class ChooseReportParticipantAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ChooseReportParticipantItem> mItems = new ArrayList<>();

    public ChooseReportParticipantAdapter(Context context) {
        mContext = context;
        reload();
    }

    /** Reads the participants again. */
    public void reload() {
        mItems.clear();
        CmmUser me = ConfMgr.getInstance().getMyself();
        CmmUserList users = ConfMgr.getInstance().getUserList();
        for (int i = 0; i < users.getUserCount(); i++) {
            CmmUser user = users.getUserAt(i);
            if (me == null || user.getNodeId() != me.getNodeId()) {
                mItems.add(new ChooseReportParticipantItem(user));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return mItems.get(position).getNodeId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : (CheckedTextView) View.inflate(mContext, android.R.layout.simple_list_item_multiple_choice, null);
        ChooseReportParticipantItem item = mItems.get(position);
        view.setText(item.getScreenName());
        view.setChecked(ZmInMeetingReportMgr.getInstance().getUserCtrl().getChosenUsersSet().contains(item.getNodeId()));
        return view;
    }
}
