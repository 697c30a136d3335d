package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Lets the user pick contacts of the messenger. The result carries the picked contacts as
 * "selectedItems" (address-book items), the caller's own result data, "groupId" and
 * "isallchecked"; the picked jids are also left in {@link #selectedResultJids}.
 */
public class MMSelectContactsActivity extends ZMActivity {

    public static final String EXTRA_PARAMETER = "parameter";
    public static final String EXTRA_RESULT_DATA = "resultData";
    public static final String RESULT_SELECTED_ITEMS = "selectedItems";
    public static final String RESULT_GROUP_ID = "groupId";
    public static final String RESULT_IS_ALL_CHECKED = "isallchecked";

    /** The jids picked last, for callers that read them instead of the result intent. */
    @Nullable
    public static ArrayList<String> selectedResultJids;

    private SelectContactsParamter mParameter;
    private final List<ZoomBuddy> mBuddies = new ArrayList<>();
    private ListView mListView;

    /** What the picker shows and allows. */
    public static class SelectContactsParamter implements Serializable {
        private static final long serialVersionUID = 1L;

        public String title;
        public String btnOkText;
        public String instructionMessage;
        public boolean isAnimBottomTop;
        public boolean isOnlySameOrganization;
        public boolean isContainsAllInGroup;
        public boolean includeRobot;
        public boolean mFilterZoomRooms;
        /** At most this many may be picked; 0 or less: no limit. */
        public int maxSelectCount;
        public ArrayList<String> preSelectedItems;
        public List<String> preSelectedSpanItems;
        /** Whether contacts picked beforehand may be unpicked. */
        public boolean mableToDeselectPreSelected;
        public String groupId;
        public boolean inviteChannel;
    }

    public static void show(Fragment from, SelectContactsParamter parameter, int requestCode, @Nullable Bundle resultData) {
        Activity activity = from.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MMSelectContactsActivity.class);
        intent.putExtra(EXTRA_PARAMETER, parameter);
        intent.putExtra(EXTRA_RESULT_DATA, resultData);
        from.startActivityForResult(intent, requestCode);
    }

    /** Picks members of a new group: the title, the OK button's text, the instructions, at most maxSelectCount. */
    public static void show(Fragment from, String title, String btnOkText, String instructionMessage,
                            @Nullable Bundle resultData, boolean isAnimBottomTop, int maxSelectCount) {
        SelectContactsParamter parameter = new SelectContactsParamter();
        parameter.title = title;
        parameter.btnOkText = btnOkText;
        parameter.instructionMessage = instructionMessage;
        parameter.isAnimBottomTop = isAnimBottomTop;
        parameter.maxSelectCount = maxSelectCount;
        show(from, parameter, 0, resultData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParameter = (SelectContactsParamter) getIntent().getSerializableExtra(EXTRA_PARAMETER);
        if (mParameter == null) {
            mParameter = new SelectContactsParamter();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(mParameter.title);
        root.addView(title);
        if (!TextUtils.isEmpty(mParameter.instructionMessage)) {
            TextView instructions = new TextView(this);
            instructions.setText(mParameter.instructionMessage);
            root.addView(instructions);
        }
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button ok = new Button(this);
        ok.setText(TextUtils.isEmpty(mParameter.btnOkText) ? getString(android.R.string.ok) : mParameter.btnOkText);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        root.addView(ok);
        setContentView(root);
        loadBuddies();
    }

    private void loadBuddies() {
        mBuddies.clear();
        List<String> names = new ArrayList<>();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger != null) {
            ZoomBuddy myself = messenger.getMyself();
            for (ZoomBuddy buddy : messenger.getAllBuddies()) {
                if (myself != null && TextUtils.equals(myself.getJid(), buddy.getJid())) {
                    continue;
                }
                if (mParameter.mFilterZoomRooms && buddy.isZoomRoom()) {
                    continue;
                }
                mBuddies.add(buddy);
                names.add(BuddyNameUtil.getBuddyDisplayName(buddy, null));
            }
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < mBuddies.size(); i++) {
            if (mParameter.preSelectedItems != null && mParameter.preSelectedItems.contains(mBuddies.get(i).getJid())) {
                mListView.setItemChecked(i, true);
            }
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemToggled(position);
            }
        });
    }

    private void onItemToggled(int position) {
        String jid = mBuddies.get(position).getJid();
        boolean checked = mListView.isItemChecked(position);
        if (!checked && !mParameter.mableToDeselectPreSelected && mParameter.preSelectedItems != null
                && mParameter.preSelectedItems.contains(jid)) {
            mListView.setItemChecked(position, true);
            return;
        }
        if (checked && mParameter.maxSelectCount > 0 && mListView.getCheckedItemCount() > mParameter.maxSelectCount) {
            mListView.setItemChecked(position, false);
            Toast.makeText(this, String.valueOf(mParameter.maxSelectCount), Toast.LENGTH_SHORT).show();
        }
    }

    private void finishWithSelection() {
        ArrayList<IMAddrBookItem> items = new ArrayList<>();
        ArrayList<String> jids = new ArrayList<>();
        for (int i = 0; i < mBuddies.size(); i++) {
            if (mListView.isItemChecked(i)) {
                ZoomBuddy buddy = mBuddies.get(i);
                items.add(IMAddrBookItem.fromZoomBuddy(buddy));
                jids.add(buddy.getJid());
            }
        }
        selectedResultJids = jids;
        Intent data = new Intent();
        Bundle resultData = getIntent().getBundleExtra(EXTRA_RESULT_DATA);
        if (resultData != null) {
            data.putExtras(resultData);
        }
        data.putExtra(RESULT_SELECTED_ITEMS, items);
        data.putExtra(RESULT_GROUP_ID, mParameter.groupId);
        data.putExtra(RESULT_IS_ALL_CHECKED, !mBuddies.isEmpty() && jids.size() == mBuddies.size());
        setResult(RESULT_OK, data);
        finish();
    }
}
