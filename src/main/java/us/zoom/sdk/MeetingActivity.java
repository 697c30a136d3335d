package us.zoom.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.component.ZMConfEnumViewMode;
import com.belrozo.videobox.confapp.meeting.actionsheet.MoreActionSheet;
import com.belrozo.videobox.view.ParticipantListItem;
import com.belrozo.videobox.view.panel.LeaveMeetingPanel;
import com.mobile.boe.R;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * The meeting window that customized meeting UIs build on: a title bar with the meeting's topic,
 * the meeting, and buttons for the participants, more actions, minimizing and leaving. Subclasses change its
 * parts by overriding them.
 */
public class MeetingActivity extends ConfActivityNormal implements View.OnClickListener {

    private ZMConfEnumViewMode mViewMode = ZMConfEnumViewMode.CONF_VIEW;
    private boolean mSharing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_meeting_window_videobox);
        View btnLeave = findViewById(R.id.btnLeave);
        View btnMore = findViewById(R.id.btnMore);
        View btnParticipants = findViewById(R.id.btnParticipants);
        btnLeave.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        btnParticipants.setOnClickListener(this);
        View btnMinimize = findViewById(R.id.btnMinimize);
        btnMinimize.setVisibility(canMinimize() ? View.VISIBLE : View.GONE);
        btnMinimize.setOnClickListener(this);
        updateTitleBar();
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.btnLeave) {
            showLeaveMeetingUI(new LeaveMeetingPanel(this));
        } else if (id == R.id.btnMore) {
            onClickMore();
        } else if (id == R.id.btnParticipants) {
            invite();
        } else if (id == R.id.btnMinimize) {
            minimizeMeeting();
        }
    }

    @Override
    public void onBackPressed() {
        showLeaveMeetingUI(new LeaveMeetingPanel(this));
    }

    /** Shows the choices of leaving the meeting. */
    public void showLeaveMeetingUI(@NonNull LeaveMeetingPanel panel) {
        new ZMAlertDialog.Builder(this).setView(panel).create().show();
    }

    /** Shows the participants of the meeting. */
    public void showPList() {
        CmmUserList users = ConfMgr.getInstance().getUserList();
        List<ParticipantListItem> items = new ArrayList<>();
        for (int i = 0; i < users.getUserCount(); i++) {
            CmmUser user = users.getUserAt(i);
            items.add(new ParticipantListItem(user));
        }
        new ZMAlertDialog.Builder(this)
                .setTitle(R.string.zm_btn_participants_videobox)
                .setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items), null)
                .create().show();
    }

    /** Shows the "More" actions. */
    public void onClickMore() {
        if (!ZMDialogFragment.shouldShow(getSupportFragmentManager(), "MoreActionSheet", null)) {
            return;
        }
        new MoreActionSheet().show(getSupportFragmentManager(), "MoreActionSheet");
    }

    /** Shows the meeting's topic (or its number) in the title bar. */
    public void updateTitleBar() {
        TextView txtMeetingNumber = findViewById(R.id.txtMeetingNumber);
        if (txtMeetingNumber == null) {
            return;
        }
        CharSequence title = getResources().getText(R.string.zm_meeting_title);
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        if (context != null && context.getMeetingTopic() != null) {
            title = context.getMeetingTopic();
        }
        txtMeetingNumber.setText(title);
    }

    /** My video started or stopped: the title bar shows the meeting as it stands. */
    public void onMyVideoStatusChanged() {
        updateTitleBar();
    }

    /** Shows one view of the meeting window (the meeting, a wait, the waiting room). */
    public void switchViewTo(ZMConfEnumViewMode mode) {
        mViewMode = mode;
    }

    public ZMConfEnumViewMode getViewMode() {
        return mViewMode;
    }

    /** Starts sharing this window's content with the meeting, when sharing is not locked to the host. */
    public void onStartShare() {
        CmmUser me = ConfMgr.getInstance().getMyself();
        mSharing = me != null && (!ConfMgr.getInstance().isShareLocked() || me.isHostCoHost());
    }

    public void onStopShare() {
        mSharing = false;
    }

    public boolean isSharing() {
        return mSharing;
    }

    /** What is shared now: a picture of this window; null while nothing is shared. */
    @Nullable
    public Bitmap getShareBitmap() {
        View root = getWindow() == null ? null : getWindow().getDecorView();
        if (!mSharing || root == null || root.getWidth() <= 0 || root.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Starts recording the meeting in the cloud. */
    public void startCloudRecord() {
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if (recordMgr != null) {
            recordMgr.startCMR();
        }
    }
}
