package com.belrozo.videobox.confapp.meeting;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.fragment.ChooseRemoveParticipantFragment;
import com.belrozo.videobox.view.ChooseRemoveParticipantAdapter;
import com.belrozo.videobox.view.ParticipantListItem;

/**
 * The participants chosen for removal from the meeting, and their removal.
 */
public class ZmRemoveParticipantMgr {

    private static final ZmRemoveParticipantMgr sInstance = new ZmRemoveParticipantMgr();

    private final Set<Long> mChosenUsers = new HashSet<>();
    @Nullable
    private ChooseRemoveParticipantAdapter mAdapter;

    public static ZmRemoveParticipantMgr getInstance() {
        return sInstance;
    }

    /** Whether I may remove participants: I am the meeting's host or a co-host. */
    public boolean canRemoveUser() {
        CmmUser me = ConfMgr.getInstance().getMyself();
        return me != null && (me.isHost() || me.isCoHost());
    }

    /** Starts a new choice of participants to remove, when I may remove any. */
    public void startRemove(@Nullable Context context) {
        if (!canRemoveUser()) {
            return;
        }
        cleanUp();
        ChooseRemoveParticipantFragment.show(context);
    }

    /** The list that shows the choice; null when none is shown. */
    public void setAdapter(@Nullable ChooseRemoveParticipantAdapter adapter) {
        mAdapter = adapter;
    }

    /** Chooses the participant, or unchooses them when chosen; how many are chosen now. */
    public int onClickUser(ParticipantListItem item) {
        if (!mChosenUsers.remove(item.getNodeId())) {
            mChosenUsers.add(item.getNodeId());
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        return mChosenUsers.size();
    }

    public Set<Long> getChosenUsersSet() {
        return mChosenUsers;
    }

    /** Removes the chosen participants from the meeting. */
    public void removeChoosenUsers() {
        for (Long nodeId : mChosenUsers) {
            ConfMgr.getInstance().expelUser(nodeId);
        }
        if (mAdapter != null) {
            mAdapter.reload();
        }
    }

    /** Forgets the choice. */
    public void cleanUp() {
        mChosenUsers.clear();
        mAdapter = null;
    }
}
