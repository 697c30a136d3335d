package com.belrozo.videobox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.actionsheet.MoreActionSheet;
import com.belrozo.videobox.view.panel.LeaveMeetingPanel;
import com.belrozo.videobox.mainboard.Mainboard;
import com.mobile.boe.R;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.sdk.MeetingActivity;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomUIDelegate;
import us.zoom.sdk.ZoomUIService;
import us.zoom.sdk.ZoomUIServiceImpl;

/**
 * The window of the meeting in progress: a stand-in for the conferencing engine's window (the
 * engine is not part of this application, its stand-in shows no video): the meeting's number, the
 * participants' invite, the "More" actions (the meeting's settings), its minimize and the choices of leaving it.
 * A join asked of it before the engine has started ({@link Mainboard}) is refused with a message,
 * and the window closes when it finds no meeting connected.
 */
public class ConfActivity extends ZMActivity {

    public static final String EXTRA_CONF_NUMBER = "confno";
    public static final String EXTRA_SCREEN_NAME = "screenName";
    public static final String EXTRA_VANITY_URL = "vanityUrl";
    public static final String EXTRA_PASSWORD = "password";
    public static final String EXTRA_NO_AUDIO = "noAudio";
    public static final String EXTRA_NO_VIDEO = "noVideo";

    /** Chat messages of the meeting that the user has not read yet. */
    private int mUnreadChatCount;

    /**
     * Joins the meeting of a number. Only the engine can join one: false (and a message) while it
     * is missing.
     */
    public static boolean joinById(Activity activity, long confNumber, String screenName, String vanityUrl,
                                   String password, boolean noAudio, boolean noVideo) {
        if (activity == null) {
            return false;
        }
        if (!Mainboard.getMainboard().isInitialized()) {
            Toast.makeText(activity, R.string.zm_msg_im_join_meeting_failed, Toast.LENGTH_LONG).show();
            return false;
        }
        Intent intent = new Intent(activity, getConfActivityClass(activity));
        intent.putExtra(EXTRA_CONF_NUMBER, confNumber);
        intent.putExtra(EXTRA_SCREEN_NAME, screenName);
        intent.putExtra(EXTRA_VANITY_URL, vanityUrl);
        intent.putExtra(EXTRA_PASSWORD, password);
        intent.putExtra(EXTRA_NO_AUDIO, noAudio);
        intent.putExtra(EXTRA_NO_VIDEO, noVideo);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Joins a meeting unless I am already in one: then the meeting in progress is brought to the
     * front instead.
     */
    public static boolean checkExistingCallAndJoinMeeting(ZMActivity activity, long meetingNo, String screenName,
                                                          String vanityUrl, String password) {
        if (activity == null) {
            return false;
        }
        if (ConfMgr.getInstance().isConfConnected()) {
            Intent intent = new Intent(activity, getConfActivityClass(activity));
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
            return true;
        }
        return joinById(activity, meetingNo, screenName, vanityUrl, password, false, false);
    }

    /**
     * The class of the meeting window: the application's own when its string resource
     * zm_config_conf_activity names a subclass of {@link MeetingActivity}, else ConfActivityNormal.
     */
    public static Class<?> getConfActivityClass(Context context) {
        int id = context.getResources().getIdentifier("zm_config_conf_activity", "string", context.getPackageName());
        try {
            Class<?> window = id == 0 ? ConfActivityNormal.class : Class.forName(context.getString(id));
            return MeetingActivity.class.isAssignableFrom(window) ? window : ConfActivityNormal.class;
        } catch (ClassNotFoundException e) {
            return ConfActivityNormal.class;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ConfMgr.getInstance().isConfConnected()) {
            finish();
            return;
        }
        setContentView(R.layout.zm_meeting_window_videobox);
        TextView number = findViewById(R.id.txtMeetingNumber);
        number.setText(ConfMgr.getInstance().getMeetingTopic());
        findViewById(R.id.btnLeave).setOnClickListener(v -> new ZMAlertDialog.Builder(this).setView(new LeaveMeetingPanel(this)).create().show());
        findViewById(R.id.btnMore).setOnClickListener(v -> new MoreActionSheet().show(getSupportFragmentManager(), "MoreActionSheet"));
        findViewById(R.id.btnParticipants).setOnClickListener(v -> invite());
        findViewById(R.id.btnMinimize).setVisibility(canMinimize() ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnMinimize).setOnClickListener(v -> minimizeMeeting());
    }

    /** Whether the application lets the meeting be minimized ({@link ZoomUIService#enableMinimizeMeeting}). */
    protected static boolean canMinimize() {
        ZoomUIService service = ZoomSDK.getInstance().getZoomUIService();
        return service instanceof ZoomUIServiceImpl && ((ZoomUIServiceImpl) service).isMinimizeMeetingEnabled();
    }

    /**
     * Minimizes the meeting: the window closes while the meeting goes on (the meeting service's returnToMeeting opens it
     * again), and the application's delegate is told.
     */
    public void minimizeMeeting() {
        finish();
        ZoomUIDelegate delegate = delegate();
        if (delegate != null) {
            delegate.afterMeetingMinimized(this);
        }
    }

    /**
     * The participants' invite: the application's delegate is asked first (true: it took the invite); otherwise the
     * invite is handed to the application by its action (package name + ".intent.action.MeetingInvite").
     */
    protected void invite() {
        ZoomUIDelegate delegate = delegate();
        if (delegate != null && delegate.onClickInviteButton(this, new ArrayList<>())) {
            return;
        }
        startActivity(new Intent(getPackageName() + ".intent.action.MeetingInvite").setPackage(getPackageName()));
    }

    /** The application's delegate on the SDK's UI service, as it set it; null if it set none. */
    private static ZoomUIDelegate delegate() {
        ZoomUIService service = ZoomSDK.getInstance().getZoomUIService();
        return service instanceof ZoomUIServiceImpl ? ((ZoomUIServiceImpl) service).getZoomUIDelegate() : null;
    }

    public int getUnreadChatCount() {
        return mUnreadChatCount;
    }

    /** Counts one more chat message that came while the chat was not on screen. */
    public void addUnreadChatCount() {
        mUnreadChatCount++;
    }

    /** The user has read the meeting's chat: nothing is unread any more. */
    public void refreshUnreadChatCount() {
        mUnreadChatCount = 0;
    }
}
