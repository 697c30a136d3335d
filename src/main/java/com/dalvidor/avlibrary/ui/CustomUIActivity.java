/*
 * Customizes the meeting screen on top of MeetingActivity: it hides the encryption icon, rewrites
 * the title bar, replaces back and leave handling with its own bottom sheet, filters the More menu
 * and overlays waiting screens. Most decisions read options and a click listener from
 * BizCenterPortTool.getInstance().getManage(), and user actions are forwarded to that listener as
 * integer codes rather than handled here. switchViewTo creates the two waiting overlays on first
 * need and reuses them afterwards, while refreshUnreadChatCount and onChatMessageReceived refresh
 * the waiting room overlay only once it exists. Lifecycle and click overrides wrap the superclass
 * calls in NBS instrumentation hooks.
 */
package com.dalvidor.avlibrary.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.R;
import com.dalvidor.avlibrary.config.BVConfig;
import com.dalvidor.avlibrary.util.BizCenterPortTool;
import com.dalvidor.avlibrary.widget.CWaitingJoinView;
import com.dalvidor.avlibrary.widget.CWaitingRoomView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.component.ZMConfEnumViewMode;
import com.belrozo.videobox.confapp.meeting.actionsheet.MoreActionSheet;
import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheet;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.view.MoreActionSheetHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.androidlib.app.ForegroundTask;
import us.zoom.androidlib.app.ForegroundTaskManager;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.sdk.MeetingActivity;
import us.zoom.sdk.ZoomSDK;

@NBSInstrumented
public class CustomUIActivity extends MeetingActivity {

    public static final String TAG = "CustomUIActivity";
    public NBSTraceUnit _nbs_trace;
    /**
     * Looked up again in onCreate and onMyVideoStatusChanged; stays null when the layout has no
     * encryption view, which both places check.
     */
    public ImageView encryptionImage;
    /**
     * Null until switchViewTo first receives SILENT_VIEW; every user checks for null before
     * updating it.
     */
    public CWaitingRoomView cWaitingRoomView;
    /**
     * Null until switchViewTo first receives WAITING_JOIN_VIEW; created once and reused
     * afterwards.
     */
    public CWaitingJoinView cWaitingJoinView;
    /**
     * Both are assigned in updateTitleBar, which shows or hides them according to the manage
     * object's visibility options.
     */
    public ImageView arrowImage;
    public LinearLayout centerView;
    public TextView mBtn;
    public TextView txtMettingNum;
    public Button btnLeave;
    /**
     * One shared full-screen size used for every overlay added through addContentView, so the
     * waiting views cover the whole window.
     */
    public ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
    );

    /**
     * Builds a JSON object holding two keys, the module name mapped to the tag and "version"
     * mapped to "2.0"; for tag "a" and module "b" the result contains "b":"a" and "version":"2.0".
     * It serializes through the NBS wrapper and returns null when put throws JSONException.
     */
    private String createJsonWithVersion(String tag, String module) {
        JSONObject event = new JSONObject();
        try {
            event.put(module, tag);
            event.put("version", "2.0");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return NBSJSONObjectInstrumentation.toString(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and activityCreateEndIns closes it as the last
        // step.
        NBSTraceEngine.startTracing(CustomUIActivity.class.getName());
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: com.dalvidor.avlibrary ");
        // The "jump" extra is optional; a missing extra gives null, which the null check handles,
        // and only the exact value "jumpToBigUi" triggers showPList.
        String jumpStr = getIntent().getStringExtra("jump");
        if (jumpStr != null && jumpStr.equals("jumpToBigUi") ) {
            showPList();
        }
        // The icon is hidden right after the superclass has built the layout, since before
        // super.onCreate the view does not exist yet.
        encryptionImage = findViewById(R.id.encryption);
        if (encryptionImage != null) {
            encryptionImage.setVisibility(View.GONE);
            Log.d(TAG, "--------------encryptionImage ------");
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public Bitmap getShareBitmap() {
        return super.getShareBitmap();
    }

    @Override
    public void onMyVideoStatusChanged() {
        super.onMyVideoStatusChanged();
        // Hides the icon again after super.onMyVideoStatusChanged has run, so the final state is
        // GONE whatever the superclass set.
        encryptionImage = findViewById(R.id.encryption);
        if (encryptionImage != null) {
            encryptionImage.setVisibility(View.GONE);
            Log.d(TAG, "--------------encryptionImage ------");
        }
    }

    /**
     * Masks the night bits out of uiMode. For example uiMode 0x21 (night yes 0x20 plus normal type
     * 0x01) ANDed with the mask 0x30 gives 0x20, which equals UI_MODE_NIGHT_YES and returns true;
     * 0x11 gives 0x10 and returns false.
     */
    public static boolean isNightMode(@NonNull Context context) {
        Configuration config = context.getResources().getConfiguration();
        int currentMode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return currentMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Shows the leave options as a bottom sheet. Rows are shown by state: the breakout row only
     * inside a breakout meeting, the end row only for a connected host, and the leave row always.
     * Each click forwards a code to the listener, if one is set, and dismisses the sheet.
     */
    private void showBottomSheetDialog() {
        View dialogView;
        Log.d(TAG, "=======showBottomSheetDialog================");
        final BottomSheetDialog dialog;
        // Both branches inflate the same layout; only the dialog style changes, light or dark, to
        // follow the system night mode.
        if(!isNightMode(CustomUIActivity.this)){
            dialogView = View.inflate(this, R.layout.dialog_leave_conf, null);
            dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        }else
        {
            dialogView = View.inflate(this, R.layout.dialog_leave_conf, null);
            dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog_dark);
        }
        LinearLayout tv_end_conf = dialogView.findViewById(R.id.tv_end_conf);
        TextView tv_end_conf_btn = dialogView.findViewById(R.id.tv_end_conf_btn);
        TextView tv_leave_conf = dialogView.findViewById(R.id.tv_leave_conf);
        TextView tv_leave_conf_bo = dialogView.findViewById(R.id.tv_leave_conf_bo);
        TextView tv_cancel_conf = dialogView.findViewById(R.id.tv_cancel_conf);
        dialog.setContentView(dialogView);
        // The leave-breakout row depends on the SDK's breakout controller and not on host status,
        // so a host in a breakout session sees all three action rows.
        if (ZoomSDK.getInstance().getInMeetingService().getInMeetingBOController().isInBOMeeting()) {
            tv_leave_conf_bo.setVisibility(View.VISIBLE);
        } else {
            tv_leave_conf_bo.setVisibility(View.GONE);
        }

        // Without a connected meeting the end row stays hidden even for a host, because
        // checkIsHost is only consulted when connected.
        if (BizCenterPortTool.getInstance().getManage().getInMeetingController().isMeetingConnected()) {
            if (BizCenterPortTool.getInstance().getManage().checkIsHost()) {
                tv_end_conf.setVisibility(View.VISIBLE);
                tv_leave_conf.setVisibility(View.VISIBLE);

            } else {
                tv_end_conf.setVisibility(View.GONE);
                tv_leave_conf.setVisibility(View.VISIBLE);

            }

        } else {
            tv_end_conf.setVisibility(View.GONE);
            tv_leave_conf.setVisibility(View.VISIBLE);
        }
        // Leaving is not done here; code 65537 is passed to the registered listener, and with no
        // listener the click only closes the sheet.
        tv_leave_conf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (BizCenterPortTool.getInstance().getManage().getBizViedeoClickListener() != null) {
                    BizCenterPortTool.getInstance().getManage().getBizViedeoClickListener().onMeetingViewClickListener(65537);
                }
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Unlike the other rows, this one calls leaveBo on the manage object directly instead of
        // going through the listener.
        tv_leave_conf_bo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Log.d(TAG, "showBottomSheetDialog: tv_leave_conf_bo 离开讨论组 ");
                BizCenterPortTool.getInstance().getManage().leaveBo();
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Sends code 65553 to the listener; tv_end_conf_btn below sends the same code, so both
        // controls behave the same.
        tv_end_conf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Log.d(TAG, "showBottomSheetDialog: endconf");
                if (BizCenterPortTool.getInstance().getManage().getBizViedeoClickListener() != null) {
                    BizCenterPortTool.getInstance().getManage().getBizViedeoClickListener().onMeetingViewClickListener(65553);
                }
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // This button is null-checked while the other rows are not, so a layout without it still
        // shows the sheet.
        if (tv_end_conf_btn != null) {
            tv_end_conf_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    Log.d(TAG, "showBottomSheetDialog: endconf");
                    if (BizCenterPortTool.getInstance().getManage().getBizViedeoClickListener() != null) {
                        BizCenterPortTool.getInstance().getManage().getBizViedeoClickListener().onMeetingViewClickListener(65553);
                    }
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        tv_cancel_conf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Shown only after every listener is attached, so a tap can never reach a row that has no
        // handler.
        dialog.show();

    }

    /**
     * super.onBackPressed is never called: back opens the leave sheet instead of closing the
     * activity.
     */
    @Override
    public void onBackPressed() {
        showBottomSheetDialog();
    }

    @Override
    public void showLeaveMeetingUI(@NonNull com.belrozo.videobox.view.panel.LeaveMeetingPanel panel) {

        showBottomSheetDialog();

    }

    public void onStartShare() {
        super.onStartShare();
    }

    /**
     * Each stop queues a task with ForegroundTaskManager: isValidActivity accepts only
     * InMeetingSettingsActivity by class name, and run relabels its tv_security view and routes
     * its click to the listener with code 65793. A single instance is allowed, in this process
     * only.
     */
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CustomUIActivity.class.getName());
        super.onStop();
        Log.d(TAG, "onStop: ");
        // 会中设置页面在前台时，替换安全按钮的文字和点击事件
        ForegroundTaskManager.getInstance().runInForeground(new ForegroundTask() {
            @Override
            public boolean isValidActivity(String activityClassName) {
                return InMeetingSettingsActivity.class.getName().equals(activityClassName);
            }

            @Override
            public void run(ZMActivity activity) {
                // The instanceof check repeats the class-name filter, so findViewById only runs on
                // the settings activity.
                if (activity instanceof InMeetingSettingsActivity) {
                    TextView tv_security = activity.findViewById(R.id.tv_security);
                    Log.d("ZG", "adfasdfasdfasdfasdf " + tv_security);
                    // If the settings layout has no tv_security view, the task leaves the activity
                    // untouched.
                    if (tv_security != null) {
                        tv_security.setText(getString(R.string.string_security));
                        tv_security.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                if (BizCenterPortTool.getInstance().getManage().getBizViedeoClickListener() != null) {
                                    BizCenterPortTool.getInstance().getManage().getBizViedeoClickListener().onMeetingViewClickListener(65793);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                }
            }

            @Override
            public boolean isMultipleInstancesAllowed() {
                return false;
            }

            @Override
            public boolean isOtherProcessSupported() {
                return false;
            }

        });
    }

    public void onStopShare() {
        super.onStopShare();
    }

    public void startCloudRecord() {
        super.startCloudRecord();
    }

    @Override
    public void updateTitleBar() {
        // Runs after super.updateTitleBar so these changes overwrite the title the superclass set.
        super.updateTitleBar();
        // The title falls back to the zm_meeting_title string and is replaced by the formatted
        // meeting number only when both the conference context and its meeting item exist.
        CharSequence charSequence = getResources().getText(R.string.zm_meeting_title);
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
            if (meetingItem != null) {
                charSequence = ZmStringUtils.formatConfNumber(meetingItem.getMeetingNumber());
            }
        }

        TextView txtMeetingNumber = findViewById(R.id.txtMeetingNumber);
        //隐藏会议号信息
        Log.d(TAG, BizCenterPortTool.getInstance().getManage().isVisible(BizAVManage.CustomUIOption.MeetingPanel) + "=================================");
        // When the MeetingPanel option is hidden, the number view becomes INVISIBLE, keeping its
        // layout space, and its text becomes a single space so no number can show even if it is
        // made visible later.
        if (!BizCenterPortTool.getInstance().getManage().isVisible(BizAVManage.CustomUIOption.MeetingPanel)) {
            txtMeetingNumber.setVisibility(View.INVISIBLE);
            charSequence = " ";

        } else {
            txtMeetingNumber.setVisibility(View.VISIBLE);
        }

        ((ImageView) findViewById(R.id.encryption)).setVisibility(View.GONE);
        // Single line with ellipsis at the end and no compound drawables, so a long number is cut
        // as "123…" instead of wrapping or showing the superclass's drop-down icon.
        txtMeetingNumber.setMaxLines(1);
        txtMeetingNumber.setCompoundDrawables(null, null, null, null);
        txtMeetingNumber.setEllipsize(TextUtils.TruncateAt.END);
        txtMeetingNumber.setText(charSequence);
        arrowImage = findViewById(R.id.dropDown);
        centerView = findViewById(R.id.meetingTitle);

        if (centerView != null) {
            // The title container uses GONE rather than INVISIBLE and follows the same
            // MeetingPanel option as the number.
            if (!BizCenterPortTool.getInstance().getManage().isVisible(BizAVManage.CustomUIOption.MeetingPanel)) {
                centerView.setVisibility(View.GONE);
            } else {
                centerView.setVisibility(View.VISIBLE);
            }
            Log.d(TAG, "--------------centerView ------");
        }

        // With the arrow option on, the title becomes clickable and sends code 65809 to the
        // listener; with it off, only the arrow is hidden and any click listener set earlier stays
        // attached.
        if (BizCenterPortTool.getInstance().getManage().isVisible(BizAVManage.CustomUIOption.TopbarArrowVisible)) {
            arrowImage.setVisibility(View.VISIBLE);
            centerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    Log.d(TAG, "--------------centerView ----view 的点击事件 --");
                    if (BizCenterPortTool.getInstance().getManage().getBizViedeoClickListener() != null) {
                        BizCenterPortTool.getInstance().getManage().getBizViedeoClickListener().onMeetingViewClickListener(65809);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            arrowImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickMore() {
        // With the RecordButton option visible the stock menu is shown unchanged; otherwise a
        // fresh sheet is built and its start-recording entry removed.
        if(BizCenterPortTool.getInstance().getManage().isVisible(BizAVManage.CustomUIOption.RecordButton)){
            super.onClickMore();
        }
        else
        {
            // An open sheet is dismissed first, so the new one replaces it instead of stacking on
            // top of it.
            if (MoreActionSheetHelper.isShown(getSupportFragmentManager())) {
                MoreActionSheetHelper.dismiss(getSupportFragmentManager());
            }

            Log.wtf(TAG, "=== onClickMore. ===");
            // Stops when the fragment manager reports that a "MoreActionSheet" dialog should not
            // be shown now.
            if (!ZMDialogFragment.shouldShow(getSupportFragmentManager(), "MoreActionSheet", null)) {
                return;
            }
            ZmBaseActionSheet actionSheet = new MoreActionSheet();
            // showNow runs the fragment transaction at once, before the adapter is read, while
            // show would only schedule it.
            actionSheet.showNow(getSupportFragmentManager(), "MoreActionSheet");
            int count = actionSheet.mMenuAdapter.getItemCount();
            Log.wtf(TAG, String.format("=== Menu list size %d ===", count));
            // Labels are compared with the localized start-record string. Only the first match is
            // removed, and the method returns at once, so the loop never goes on with shifted
            // indices. For labels [A, start record, B], index 1 is removed and A and B remain.
            for (int i = 0; i < count; i++) {
                String label = actionSheet.mMenuAdapter.getItem(i).getLabel();
                Log.wtf(TAG, String.format("===  Menu index %d, label %s", i, label));
                if (label.equals(getString(R.string.zm_record_btn_start_record))) {
                    Log.wtf(TAG, String.format("=== Remove menu id %d,  label : %s", i, label));
                    actionSheet.mMenuAdapter.remove(i);

                    return;
                }
            }
        }

    }

    @Override
    public void refreshUnreadChatCount() {
        // Besides the superclass's count update, the waiting room overlay is refreshed if it has
        // been created.
        super.refreshUnreadChatCount();
        if (cWaitingRoomView!=null) {
            cWaitingRoomView.updateData();
        }
    }

    /**
     * Refreshes the waiting room overlay, then calls ConfActivityNormal's declared
     * onChatMessageReceived through reflection, with its exact seven parameter types.
     * setAccessible permits the call even when that method is not public; the invocation result is
     * returned, and any reflection exception is printed and gives false.
     */
    public boolean onChatMessageReceived(String content, long currentUserId, String senderId, long receiverId, String courseName, String lessonName, long num) {
        Log.d(TAG, "onChatMessageReceived: ");
        if (cWaitingRoomView!=null) {
            cWaitingRoomView.updateData();
        }

        try {
            Method findMethod = ConfActivityNormal.class.getDeclaredMethod("onChatMessageReceived", String.class,long.class,String.class,long.class,String.class,String.class,long.class);
            if (findMethod != null) {
                findMethod.setAccessible(true);
                return (boolean) findMethod.invoke(this, content, currentUserId, senderId, receiverId, courseName,lessonName, num);
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(@NonNull View v) {
        // The enter and exit hooks bracket super.onClick, so the measured span covers the whole
        // inherited click handling.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
      NBSActionInstrumentation.onClickEventExit();

    }

    @Override
    public void onRestart() {
        // Like onResume and onStart below, only wraps the superclass call between NBS begin and
        // end hooks.
        NBSAppInstrumentation.activityRestartBeginIns(CustomUIActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CustomUIActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CustomUIActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    /**
     * super.switchViewTo is never called, so the inherited switching does not run for any mode;
     * only the four mode names below get handling, and any other mode is just logged. Modes are
     * matched by enum name string.
     */
    @Override
    public void switchViewTo(ZMConfEnumViewMode mode) {
        Log.d(TAG, "switchViewTo:mode:: " + mode);


        if (mode.name().equals("WAITING_JOIN_VIEW")) {
            Log.d(TAG, "switchViewTo: join before host");
            // The join overlay gets its data before it is attached the first time; later calls
            // only reload data. It is then made visible in both cases.
            if (cWaitingJoinView == null) {
                cWaitingJoinView = new CWaitingJoinView(this);
                cWaitingJoinView.setData();
                addContentView(cWaitingJoinView, layoutParams);
            } else {
                cWaitingJoinView.setData();
            }
            cWaitingJoinView.setVisibility(View.VISIBLE);
        } else if (mode.name().equals("SILENT_VIEW")) {
            Log.d(TAG, "switchViewTo: please host allow join conf");
            // The waiting room overlay is attached before its first updateData, the reverse of the
            // join overlay's order.
            if (cWaitingRoomView == null) {
                cWaitingRoomView = new CWaitingRoomView(this);
                addContentView(cWaitingRoomView, layoutParams);
                cWaitingRoomView.updateData();
            } else {
                cWaitingRoomView.updateData();
            }
            cWaitingRoomView.setVisibility(View.VISIBLE);
        } else if (mode.name().equals("CONF_VIEW")) {
            // Entering the conference hides both overlays but keeps them attached, so a later
            // waiting mode reuses them without adding them to the content again.
            if (cWaitingJoinView != null) {
                cWaitingJoinView.setVisibility(View.GONE);
            }
            if (cWaitingRoomView != null) {
                cWaitingRoomView.setVisibility(View.GONE);
            }

        } else if (mode.name().equals("VERIFYING_MEETING_ID_VIEW")) {
            // Only sets the static flag to true; nothing in this activity resets it.
            BVConfig.ISEnterWaiteHost = true;
        }


    }
}
