package com.belrozo.videobox.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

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
import com.belrozo.videobox.view.mm.EmptyViewUpdateListener;

/**
 * The results of a messenger search: contacts (search type {@link #SEARCH_TYPE_CONTACTS}) or
 * channels ({@link #SEARCH_TYPE_CHANNELS}) whose names hold the filter. Contacts found by a local
 * or server search are added to the results. A tap hands the found jid or group id back to the
 * activity that asked for the search ("jid" or "groupId", and "jumpChats").
 */
public class IMSearchView extends ListView {

    public static final int SEARCH_TYPE_CONTACTS = 5;
    public static final int SEARCH_TYPE_CHANNELS = 6;
    public static final String RESULT_JID = "jid";
    public static final String RESULT_GROUP_ID = "groupId";
    public static final String RESULT_JUMP_CHATS = "jumpChats";

    private final ArrayAdapter<Result> mAdapter;
    private final Set<String> mExtraJids = new HashSet<>();
    private final Set<String> mBlockedJids = new HashSet<>();
    private String mFilter;
    private int mSearchType = SEARCH_TYPE_CONTACTS;
    private int mFooterType;
    private boolean mJumpChats;
    private boolean mIncludeRooms;
    @Nullable
    private EmptyViewUpdateListener mEmptyViewListener;

    /** One found contact or channel. */
    private static final class Result {
        final String id;
        final String name;
        final boolean group;

        Result(String id, String name, boolean group) {
            this.id = id;
            this.name = name;
            this.group = group;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public IMSearchView(Context context) {
        this(context, null);
    }

    public IMSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<Result>());
        setAdapter(mAdapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onResultClicked(mAdapter.getItem(position));
            }
        });
    }

    private void onResultClicked(@Nullable Result result) {
        Context context = getContext();
        if (result == null || !(context instanceof Activity)) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(result.group ? RESULT_GROUP_ID : RESULT_JID, result.id);
        data.putExtra(RESULT_JUMP_CHATS, mJumpChats);
        ((Activity) context).setResult(Activity.RESULT_OK, data);
        ((Activity) context).finish();
    }

    public void setJumpChats(boolean jumpChats) {
        mJumpChats = jumpChats;
    }

    /** 0 no footer under the results, 1 a footer. */
    public void setFooterType(int footerType) {
        mFooterType = footerType;
    }

    public int getFooterType() {
        return mFooterType;
    }

    public void setSearchType(int searchType) {
        mSearchType = searchType;
    }

    public void setUpdateEmptyViewListener(@Nullable EmptyViewUpdateListener listener) {
        mEmptyViewListener = listener;
    }

    public String getFilter() {
        return mFilter;
    }

    public boolean isResultEmpty() {
        return mAdapter.isEmpty();
    }

    /** Sets the filter; with refresh the results are made again at once. */
    public void setFilter(String filter, boolean keepExtra, boolean refresh) {
        mFilter = filter;
        if (!keepExtra) {
            mExtraJids.clear();
        }
        if (refresh) {
            refreshAllItems();
        }
    }

    /** Searches contacts for the key; with includeRooms, room contacts are found too. */
    public void search(String key, boolean refresh, boolean includeRooms) {
        mIncludeRooms = includeRooms;
        setFilter(key, false, refresh);
    }

    public void resetSearch() {
        mFilter = null;
        mExtraJids.clear();
        clearResults();
    }

    public void clearResults() {
        mAdapter.clear();
        notifyEmpty();
    }

    private void notifyEmpty() {
        if (mEmptyViewListener != null) {
            mEmptyViewListener.onUpdateEmptyView(mAdapter.isEmpty());
        }
    }

    /** Makes the results again from the messenger's contacts or channels. */
    public void refreshAllItems() {
        mAdapter.clear();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        String key = mFilter == null ? "" : mFilter.trim().toLowerCase(Locale.ROOT);
        if (messenger != null && !key.isEmpty()) {
            if (mSearchType == SEARCH_TYPE_CHANNELS) {
                // Channels are looked up by the ids the messenger reported for this search.
                for (String groupId : mExtraJids) {
                    ZoomGroup group = messenger.getGroupById(groupId);
                    if (group != null) {
                        mAdapter.add(new Result(groupId, group.getGroupDisplayName(getContext()), true));
                    }
                }
            } else {
                ZoomBuddy myself = messenger.getMyself();
                for (ZoomBuddy buddy : messenger.getAllBuddies()) {
                    if (myself != null && TextUtils.equals(myself.getJid(), buddy.getJid())) {
                        continue;
                    }
                    if (mBlockedJids.contains(buddy.getJid()) || (buddy.isZoomRoom() && !mIncludeRooms)) {
                        continue;
                    }
                    String name = BuddyNameUtil.getBuddyDisplayName(buddy, null);
                    if (name.toLowerCase(Locale.ROOT).contains(key) || mExtraJids.contains(buddy.getJid())) {
                        mAdapter.add(new Result(buddy.getJid(), name, false));
                    }
                }
            }
        }
        notifyEmpty();
    }

    /** The shown name of this contact may have changed. */
    public void updateBuddyItem(String jid) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Result result = mAdapter.getItem(i);
            if (result != null && !result.group && TextUtils.equals(result.id, jid)) {
                refreshAllItems();
                return;
            }
        }
    }

    /** Contacts (or channels) the local search found for the key. */
    public void onLocalSearchResponse(String key, List<String> jids) {
        if (!TextUtils.equals(key, mFilter) || jids == null) {
            return;
        }
        mExtraJids.addAll(jids);
        refreshAllItems();
    }

    public void onLocalSearchContactResponse(String key, List<String> ids) {
        onLocalSearchResponse(key, ids);
    }

    public void onSearchBuddyByKey(String key) {
        if (TextUtils.equals(key, mFilter)) {
            refreshAllItems();
        }
    }

    public void onBuddyListUpdated() {
        refreshAllItems();
    }

    public void onRemoveBuddy() {
        refreshAllItems();
    }

    public void onChatSessionListUpdate() {
        refreshAllItems();
    }

    public void onBuddyBlockedByIB(List<String> blockedJids) {
        if (blockedJids != null) {
            mBlockedJids.addAll(blockedJids);
        }
        refreshAllItems();
    }

    public void onGroupAction(GroupAction action) {
        if (action != null && mSearchType == SEARCH_TYPE_CHANNELS) {
            refreshAllItems();
        }
    }

    public void onGroupInfoUpdated(String groupId) {
        if (mExtraJids.contains(groupId)) {
            refreshAllItems();
        }
    }

    /** A message came or was sent in a session: the results need not change. */
    public void onIndicateMessageReceived(String sessionId, String messageId) {
    }

    public void onConfirmMessageSent(String sessionId, String messageId) {
    }
}
