package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.videomeetings.R;

/**
 * The chats (groups) and contacts one may pick, filtered by a key; with a key, a footer offers to
 * search the directory for more. My own notes come first when asked for; blocked contacts only
 * when asked for.
 */
public class MMSelectSessionAndBuddyListView extends ListView {

    /** Hears which chat or contact was picked, and when the directory should be searched. */
    public interface OnSelectSessionAndBuddyListListener {
        void onSelectItem(String selectedItem, boolean isGroup);

        void doSearchMore();
    }

    /** Told whether an information barrier hides some of the contacts. */
    public interface OnInformationBarriesListener {
        void onInformationBarries(boolean infoBarries);
    }

    private static final class Item {
        final String id;
        final String name;
        final boolean group;

        Item(String id, String name, boolean group) {
            this.id = id;
            this.name = name;
            this.group = group;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private final ArrayAdapter<Item> mAdapter;
    private final TextView mFooter;
    private final Set<String> mExtraJids = new HashSet<>();
    @Nullable
    private Fragment mParentFragment;
    @Nullable
    private OnSelectSessionAndBuddyListListener mListener;
    @Nullable
    private OnInformationBarriesListener mInfoBarriesListener;
    private String mFilter = "";
    private boolean mContainsBlock;
    private boolean mContainsE2E;
    private boolean mContainMyNotes;
    private int mUIMode = 1;
    @Nullable
    private String mSelectedId;
    private boolean mWebSearchMode;

    public MMSelectSessionAndBuddyListView(Context context) {
        this(context, null);
    }

    public MMSelectSessionAndBuddyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, new ArrayList<Item>());
        mFooter = new TextView(context);
        mFooter.setText(R.string.zm_btn_select_session_search_more);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        mFooter.setPadding(padding, padding, padding, padding);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.doSearchMore();
                }
            }
        });
        addFooterView(mFooter, null, false);
        setAdapter(mAdapter);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = position < mAdapter.getCount() ? mAdapter.getItem(position) : null;
                if (item != null && mListener != null) {
                    mListener.onSelectItem(item.id, item.group);
                }
            }
        });
    }

    public void setParentFragment(@Nullable Fragment fragment) {
        mParentFragment = fragment;
    }

    public void setOnSelectSessionAndBuddyListListener(@Nullable OnSelectSessionAndBuddyListListener listener) {
        mListener = listener;
    }

    public void setOnInformationBarriesListener(@Nullable OnInformationBarriesListener listener) {
        mInfoBarriesListener = listener;
    }

    /** Whether end-to-end encrypted groups are listed. */
    public void setContainsE2E(boolean containsE2E) {
        mContainsE2E = containsE2E;
    }

    public void setContainsBlock(boolean containsBlock) {
        mContainsBlock = containsBlock;
    }

    public void setmContainMyNotes(boolean containMyNotes) {
        mContainMyNotes = containMyNotes;
    }

    /** 1 chats and contacts, 2 chats only, 3 contacts only. */
    public void setUIMode(int uiMode) {
        mUIMode = uiMode;
    }

    /** Marks the chat or contact picked before. */
    public void setSelectedType(@Nullable String selectedId) {
        mSelectedId = selectedId;
    }

    /** In web search mode, contacts the directory search found are listed too. */
    public void setIsWebSearchMode(boolean webSearchMode) {
        mWebSearchMode = webSearchMode;
    }

    public void filter(String key) {
        mFilter = key == null ? "" : key.trim().toLowerCase(Locale.ROOT);
        mExtraJids.clear();
        reloadAllItems();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    private boolean matches(String name) {
        return mFilter.isEmpty() || (name != null && name.toLowerCase(Locale.ROOT).contains(mFilter));
    }

    /** Makes the list again from the messenger's groups and contacts. */
    public void reloadAllItems() {
        mAdapter.setNotifyOnChange(false);
        mAdapter.clear();
        boolean hiddenByBarrier = false;
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger != null) {
            ZoomBuddy myself = messenger.getMyself();
            String myName = getContext().getString(R.string.zm_lbl_select_session_my_notes);
            if (mContainMyNotes && myself != null && matches(myName)) {
                mAdapter.add(new Item(myself.getJid(), myName, false));
            }
            if (mUIMode != 3) {
                for (ZoomGroup group : messenger.getAllGroups()) {
                    String name = group.getGroupDisplayName(getContext());
                    if (group.amIInGroup() && (mContainsE2E || !group.isForceE2EGroup()) && matches(name)) {
                        mAdapter.add(new Item(group.getGroupID(), name, true));
                    }
                }
            }
            if (mUIMode != 2) {
                for (ZoomBuddy buddy : messenger.getAllBuddies()) {
                    if (myself != null && TextUtils.equals(myself.getJid(), buddy.getJid())) {
                        continue;
                    }
                    if (buddy.isIMBlockedByIB()) {
                        hiddenByBarrier = true;
                        continue;
                    }
                    if (!mContainsBlock && messenger.blockUserIsBlocked(buddy.getJid())) {
                        continue;
                    }
                    String name = BuddyNameUtil.getBuddyDisplayName(buddy, null);
                    boolean extra = mWebSearchMode && mExtraJids.contains(buddy.getJid());
                    if (matches(name) || extra) {
                        mAdapter.add(new Item(buddy.getJid(), name, false));
                    }
                }
            }
        }
        mAdapter.setNotifyOnChange(true);
        mAdapter.notifyDataSetChanged();
        mFooter.setVisibility(mFilter.isEmpty() ? GONE : VISIBLE);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Item item = mAdapter.getItem(i);
            setItemChecked(i, item != null && TextUtils.equals(item.id, mSelectedId));
        }
        if (mInfoBarriesListener != null) {
            mInfoBarriesListener.onInformationBarries(hiddenByBarrier);
        }
    }

    /** The number of chats and contacts shown (the footer not counted). */
    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    public void onGroupInfoUpdated(String groupId) {
        reloadAllItems();
    }

    public void onGroupAction(GroupAction action) {
        reloadAllItems();
    }

    public void onBuddyInfoUpdate(String jid) {
        reloadAllItems();
    }

    public void onSearchBuddyByKey(String key) {
        reloadAllItems();
    }

    /** Contacts the local search found for the key are listed too. */
    public void onLocalSearchContactResponse(String key, List<String> jids) {
        if (jids != null && TextUtils.equals(key == null ? null : key.trim().toLowerCase(Locale.ROOT), mFilter)) {
            mExtraJids.addAll(jids);
            mWebSearchMode = true;
            reloadAllItems();
        }
    }

    public void onParentFragmentStart() {
        reloadAllItems();
    }

    public void onParentFragmentResume() {
        notifyDataSetChanged();
    }
}
