package com.belrozo.videobox.confapp.meeting.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.fragment.ChooseReportParticipantFragment;
import com.belrozo.videobox.fragment.ReportParticipantIssuesFragment;
import com.belrozo.videobox.utils.meeting.MeetingUtil2;
import com.belrozo.videobox.view.ChooseReportParticipantAdapter;
import com.mobile.boe.R;

/**
 * A report of participants of the meeting: first the participants are chosen (the user
 * controller), then the issues, pictures and the reporter's e-mail (the issue controller); done
 * sends it.
 */
public class ZmInMeetingReportMgr {

    private static final ZmInMeetingReportMgr sInstance = new ZmInMeetingReportMgr();

    private final UserCtrl mUserCtrl = new UserCtrl();
    private final IssueCtrl mIssueCtrl = new IssueCtrl();

    public static ZmInMeetingReportMgr getInstance() {
        return sInstance;
    }

    public UserCtrl getUserCtrl() {
        return mUserCtrl;
    }

    public IssueCtrl getIssueCtrl() {
        return mIssueCtrl;
    }

    /** Starts a new report: the choice of participants. */
    public void startReport(@Nullable Context context) {
        mUserCtrl.cleanUp();
        mIssueCtrl.cleanUp();
        ChooseReportParticipantFragment.show(context);
    }

    /**
     * Whether the report may be sent: some participant and some issue are chosen, and a guest has
     * given a valid e-mail address.
     */
    public boolean isDataComplete() {
        if (mUserCtrl.getChosenUsersSet().isEmpty() || mIssueCtrl.getChosenIssues() == 0) {
            return false;
        }
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        if (context != null && context.isLoginUser()) {
            return true;
        }
        String email = mIssueCtrl.getMsgEmail();
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Has a screen reader say that an option was checked or unchecked. */
    public void announceOnClickOption(View view, String name, boolean isChecked) {
        String state = view.getContext().getString(isChecked ? R.string.zm_accessibility_checked_videobox
                : R.string.zm_accessibility_unchecked_videobox);
        MeetingUtil2.announceForAccessibility(view, name + " " + state);
    }

    /** The participants chosen for the report. */
    public static class UserCtrl {
        private final Set<Long> mChosenUsers = new HashSet<>();
        @Nullable
        private Context mContext;
        @Nullable
        private ChooseReportParticipantAdapter mAdapter;

        public void setContext(@Nullable Context context) {
            mContext = context;
        }

        public void setAdapter(@Nullable ChooseReportParticipantAdapter adapter) {
            mAdapter = adapter;
        }

        /** Chooses the participant, or unchooses them when chosen; how many are chosen now. */
        public int onClickUser(ChooseReportParticipantItem item) {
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

        /** The participants are chosen: the report goes on with its issues. */
        public void done() {
            ReportParticipantIssuesFragment.startReport(mContext);
        }

        void cleanUp() {
            mChosenUsers.clear();
        }
    }

    /** The issues (bits), pictures and e-mail of the report. */
    public class IssueCtrl {
        private int mChosenIssues;
        private final ArrayList<String> mChosenImages = new ArrayList<>();
        private String mMsgEmail = "";
        @Nullable
        private Context mContext;

        public void setContext(@Nullable Context context) {
            mContext = context;
        }

        /** The issues chosen now; the issues given replace them (0: none). */
        public void saveIssues(int issues) {
            mChosenIssues = issues;
        }

        public int getChosenIssues() {
            return mChosenIssues;
        }

        /** The pictures picked replace those attached before; null attaches none. */
        public void saveImages(@Nullable List<String> images) {
            mChosenImages.clear();
            if (images != null) {
                mChosenImages.addAll(images);
            }
        }

        public ArrayList<String> getChosenImagesList() {
            return mChosenImages;
        }

        /** Takes the attached picture away. */
        public void onClickDeleteImage() {
            mChosenImages.clear();
        }

        public void saveMsgEmaill(CharSequence email) {
            mMsgEmail = email == null ? "" : email.toString().trim();
        }

        public String getMsgEmail() {
            return mMsgEmail;
        }

        /** Sends the report, then forgets it. */
        public void done() {
            ConfMgr.getInstance().reportParticipants(new ArrayList<>(mUserCtrl.getChosenUsersSet()), mChosenIssues,
                    mMsgEmail, new ArrayList<>(mChosenImages));
            cleanUp();
            mUserCtrl.cleanUp();
        }

        void cleanUp() {
            mChosenIssues = 0;
            mChosenImages.clear();
            mMsgEmail = "";
        }
    }
}
