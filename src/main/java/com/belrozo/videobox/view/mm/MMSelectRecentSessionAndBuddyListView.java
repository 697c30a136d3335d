package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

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
import com.belrozo.videobox.view.IMAddrBookItem;

import us.zoom.videomeetings.R;

/**
 * The contacts (and, when channels may be added, the groups) one may pick several of, filtered by
 * a key. Contacts picked beforehand start checked and, when disabled, stay so. Each check goes to
 * the listener.
 */
public class MMSelectRecentSessionAndBuddyListView extends ListView {

    /** Hears what is picked, and how the picker's search and title should behave. */
    public interface SelectionListener {
        void onItemChecked(boolean isChecked, MMBuddyItem buddy);

        void onSelectionChanged();

        boolean focusSearchInput();

        boolean shouldKeepSearch();

        boolean isShowingTitle();

        void refreshTitle();
    }

    /** Told whether the filter found nothing because of information barriers. */
    public interface OnInformationBarriesListener {
        void onInformationBarries(boolean isEmpty);
    }

    private final ArrayAdapter<MMSelectContactsListItem> mAdapter;
    private final Set<String> mCheckedIds = new HashSet<>();
    private final Set<String> mExtraJids = new HashSet<>();
    @Nullable
    private Fragment mParentFragment;
    @Nullable
    private SelectionListener mListener;
    @Nullable
    private OnInformationBarriesListener mInfoBarriesListener;
    private String mFilter = "";
    private boolean mContainsE2E;
    private boolean mContainsBlock;
    private boolean mContainMyNotes;
    private boolean mAddChannel;
    private boolean mIncludeExternal = true;
    private boolean mExternalUsersCanAddExternalUsers = true;
    private boolean mWebSearchMode;
    private String mGroupId = "";
    private List<String> mPreselected = new ArrayList<>();
    private boolean mPreselectedDisable = true;

    public MMSelectRecentSessionAndBuddyListView(Context context) {
        this(context, null);
    }

    public MMSelectRecentSessionAndBuddyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, new ArrayList<MMSelectContactsListItem>());
        setAdapter(mAdapter);
        setChoiceMode(CHOICE_MODE_MULTIPLE);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemToggled(position);
            }
        });
    }

    public void setParentFragment(@Nullable Fragment fragment) {
        mParentFragment = fragment;
    }

    public void setListener(@Nullable SelectionListener listener) {
        mListener = listener;
    }

    public void setOnInformationBarriesListener(@Nullable OnInformationBarriesListener listener) {
        mInfoBarriesListener = listener;
    }

    public void setContainsE2E(boolean containsE2E) {
        mContainsE2E = containsE2E;
    }

    public void setContainsBlock(boolean containsBlock) {
        mContainsBlock = containsBlock;
    }

    public void setmContainMyNotes(boolean containMyNotes) {
        mContainMyNotes = containMyNotes;
    }

    /** Whether whole groups may be picked too. */
    public void setmAddChannel(boolean addChannel) {
        mAddChannel = addChannel;
    }

    public void setmIncludeExternal(boolean includeExternal) {
        mIncludeExternal = includeExternal;
    }

    public void setmIsExternalUsersCanAddExternalUsers(boolean can) {
        mExternalUsersCanAddExternalUsers = can;
    }

    /** The group the picked contacts are for; its members are not offered again. */
    public void setGroupId(String groupId) {
        mGroupId = groupId == null ? "" : groupId;
    }

    public void setmPreselected(@Nullable List<String> preselected) {
        mPreselected = preselected == null ? new ArrayList<String>() : new ArrayList<>(preselected);
        mCheckedIds.addAll(mPreselected);
    }

    /** Whether the contacts picked beforehand stay picked. */
    public void setmPreselectedDisable(boolean disable) {
        mPreselectedDisable = disable;
    }

    public void setIsWebSearchMode(boolean webSearchMode) {
        mWebSearchMode = webSearchMode;
    }

    public void setFilter(String filter) {
        mFilter = filter == null ? "" : filter.trim().toLowerCase(Locale.ROOT);
        mExtraJids.clear();
        reloadAllItems();
        updateList();
    }

    private boolean matches(String name) {
        return mFilter.isEmpty() || (name != null && name.toLowerCase(Locale.ROOT).contains(mFilter));
    }

    /** Makes the rows again from the messenger. */
    public void reloadAllItems() {
        mAdapter.setNotifyOnChange(false);
        mAdapter.clear();
        boolean hiddenByBarrier = false;
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger != null) {
            ZoomBuddy myself = messenger.getMyself();
            ZoomGroup targetGroup = TextUtils.isEmpty(mGroupId) ? null : messenger.getGroupById(mGroupId);
            Set<String> members = new HashSet<>();
            for (int i = 0; targetGroup != null && i < targetGroup.getBuddyCount(); i++) {
                members.add(targetGroup.getBuddyAt(i).getJid());
            }
            if (mAddChannel) {
                for (ZoomGroup group : messenger.getAllGroups()) {
                    String name = group.getGroupDisplayName(getContext());
                    if (!group.amIInGroup() || TextUtils.equals(group.getGroupID(), mGroupId) || !matches(name)
                            || (!mContainsE2E && group.isForceE2EGroup())) {
                        continue;
                    }
                    MMSelectContactsListItem item = new MMSelectContactsListItem();
                    item.setItemId(group.getGroupID());
                    item.setBuddyJid(group.getGroupID());
                    item.setScreenName(name);
                    item.setFakeContactsListItem(true);
                    mAdapter.add(item);
                }
            }
            for (ZoomBuddy buddy : messenger.getAllBuddies()) {
                boolean isMe = myself != null && TextUtils.equals(myself.getJid(), buddy.getJid());
                if ((isMe && !mContainMyNotes) || members.contains(buddy.getJid())) {
                    continue;
                }
                if (buddy.isIMBlockedByIB()) {
                    hiddenByBarrier = true;
                    continue;
                }
                if (!mContainsBlock && messenger.blockUserIsBlocked(buddy.getJid())) {
                    continue;
                }
                String name = isMe ? getContext().getString(R.string.zm_lbl_select_session_my_notes)
                        : BuddyNameUtil.getBuddyDisplayName(buddy, null);
                if (matches(name) || (mWebSearchMode && mExtraJids.contains(buddy.getJid()))) {
                    MMSelectContactsListItem item = new MMSelectContactsListItem(IMAddrBookItem.fromZoomBuddy(buddy));
                    item.setScreenName(name);
                    mAdapter.add(item);
                }
            }
        }
        mAdapter.setNotifyOnChange(true);
        if (mInfoBarriesListener != null) {
            mInfoBarriesListener.onInformationBarries(hiddenByBarrier && mAdapter.isEmpty());
        }
        if (mListener != null) {
            mListener.refreshTitle();
        }
    }

    /** Shows the rows again with their checks. */
    public void updateList() {
        mAdapter.notifyDataSetChanged();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            MMSelectContactsListItem item = mAdapter.getItem(i);
            setItemChecked(i, item != null && mCheckedIds.contains(item.getItemId()));
        }
    }

    private void onItemToggled(int position) {
        MMSelectContactsListItem item = mAdapter.getItem(position);
        if (item == null) {
            return;
        }
        String id = item.getItemId();
        if (mPreselectedDisable && mPreselected.contains(id)) {
            setItemChecked(position, true);
            return;
        }
        boolean checked = !mCheckedIds.remove(id);
        if (checked) {
            mCheckedIds.add(id);
        }
        setItemChecked(position, checked);
        if (mListener != null) {
            mListener.onItemChecked(checked, item);
            mListener.onSelectionChanged();
            if (!mListener.shouldKeepSearch() && !mFilter.isEmpty()) {
                mListener.focusSearchInput();
            }
        }
    }

    /** The chip of the item was deleted from the input: the item is no longer picked. */
    public void unselectItem(MMSelectContactsListItem item) {
        if (item == null || !mCheckedIds.remove(item.getItemId())) {
            return;
        }
        updateList();
        if (mListener != null) {
            mListener.onItemChecked(false, item);
            mListener.onSelectionChanged();
        }
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    public void onGroupInfoUpdated(String groupId) {
        reloadAllItems();
        updateList();
    }

    public void onGroupAction(GroupAction action) {
        reloadAllItems();
        updateList();
    }

    public void onBuddyInfoUpdate(String jid) {
        reloadAllItems();
        updateList();
    }

    public void onSearchBuddyByKey(String key) {
        reloadAllItems();
        updateList();
    }

    /** Contacts the local search found for the key are listed too. */
    public void onLocalSearchContactResponse(String key, List<String> jids) {
        if (jids != null && key != null && key.trim().toLowerCase(Locale.ROOT).equals(mFilter)) {
            mExtraJids.addAll(jids);
            mWebSearchMode = true;
            reloadAllItems();
            updateList();
        }
    }

    public void onParentFragmentStart() {
        reloadAllItems();
        updateList();
    }

    public void onParentFragmentResume() {
        updateList();
    }
}
