/*
 * Shows the waiting screen for a meeting that has not started: topic, meeting id, date or time, a
 * waiting message, a panel shown to guests, and leave and login buttons. Construction inflates
 * c_waiting_join and binds the child views, and setData must then be called to fill them from
 * ConfMgr's current conference context and to lay out the info and guest panels. Clicks go to
 * onClick, which either opens a bottom-sheet leave dialog or reports codes to the click listener
 * of the BizAVManage held in BizCenterPortTool. That manage must therefore be set before any click
 * or setData call.
 */
package com.dalvidor.avlibrary.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.R;
import com.dalvidor.avlibrary.util.BizCenterPortTool;
import com.dalvidor.avlibrary.util.ScreenUtil;
import com.dalvidor.avlibrary.util.TimeUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;

/**
 * 等待主持人开始会议时显示的页面
 */
@NBSInstrumented
public class CWaitingJoinView extends LinearLayout implements View.OnClickListener {
    public Button mBtnLeave = null;
    public TextView mTxtTopic = null;
    public TextView mTxtMeetingId = null;
    public TextView mTxtDate = null;
    public TextView mTxtTime = null;
    public View mPanelForScheduler = null;
    public View mProgressView = null;
    public Button mBtnLogin = null;
    public View ll_join_info = null;
    public View mPanelDate = null;
    public View tableRowTime = null;
    public View tableRowMeetingId = null;

    public TextView mTxtWaitingMessage = null;

    public TextView txtForScheduler = null;

    public View progressPanel = null;

    public TextView txtWaiting = null;

    public String mCustomMeetingId;
    public View mPanelTitle;
    public View line_layout_self;
    public static final String TAG = "CWaitingJoinView";
    public Context mContext;
    /**
     * True only when the night bits of the current configuration's uiMode equal UI_MODE_NIGHT_YES,
     * so both "night no" and "undefined" give false. The text colors in setData and the dialog
     * layout choice both depend on it.
     */
    public  static  boolean isNightMode(@NonNull Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode;
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES; }
    /** Constructor */
    public CWaitingJoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        initView();
    }

    public CWaitingJoinView(Context context) {
        super(context);
        // Both constructors store mContext, which isNightMode calls and the leave dialog
        // read.
        mContext=context;
        initView();
    }

    /**
     * Runs from both constructors. inflateLayout must come first, since every findViewById below
     * searches the children it attaches and would return null without them. The view with id
     * txtWaiting is kept in mTxtWaitingMessage.
     */
    private void initView() {
        inflateLayout();
        mBtnLeave = (Button)findViewById(R.id.btnLeave);
        mTxtTopic = (TextView)findViewById(R.id.txtTopic);
        mTxtMeetingId = (TextView)findViewById(R.id.txtMeetingId);
        mTxtDate = (TextView)findViewById(R.id.txtDate);
        mTxtTime = (TextView)findViewById(R.id.txtTime);
        mBtnLogin = (Button)findViewById(R.id.btnLogin);
         mPanelForScheduler = findViewById(R.id.panelForScheduler);
        mPanelDate = (View)findViewById(R.id.tableRowDate);
        tableRowTime = (View)findViewById(R.id.tableRowTime);
        tableRowMeetingId = (View)findViewById(R.id.tableRowMeetingId);
        mPanelTitle = findViewById(R.id.panelTitle);
        ll_join_info = findViewById(R.id.ll_join_info);
        mTxtWaitingMessage = (TextView)findViewById(R.id.txtWaiting);
        txtForScheduler = (TextView)findViewById(R.id.txtForScheduler);

        // Both buttons route through this view's onClick, which tells them apart by id.
        mBtnLeave.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        Log.d(TAG, "initView: ============================CWaitingJoinView");
    }

    /**
     * Returns true only when a conference context and meeting item exist, the conference is a
     * webinar, ConfMgr reports a view-only meeting and the meeting wait status equals 3. A missing
     * context or item gives false rather than an exception.
     */
    private boolean isWebinearViewOnlyWaitingInPracticeStatus() {
    	ConfMgr confMgr = ConfMgr.getInstance();
    	CmmConfContext confContext = confMgr.getConfContext();
    	if(null == confContext) {
    		return false;
    	}
    	
    	
    	MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
    	if(null == meetingItem) {
    		return false;
    	}
    	
    	int salonReceptionWaitStatus = meetingItem.getMeetingWaitStatus();
    	if(confContext.isWebinar() && confMgr.isViewOnlyMeeting() && 
    			salonReceptionWaitStatus == 3) {
    		return true;
    	}
    	
    	return false;
    }
    /**
     * Attaches R.layout.c_waiting_join as children of this view, which is why the ids looked up in
     * initView resolve.
     */
    public void inflateLayout() {
        inflate(getContext(), R.layout.c_waiting_join, this);
    }

    /**
     * Runs between the NBS click enter and exit calls; clicks on ids other than the two buttons do
     * nothing in between.
     */
    @Override
    public void onClick(@NonNull View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnLeave) {
            onClickBtnLeave();
        } else if (id == R.id.btnLogin) {
            // Login first sends code 65792 through onClickBtnToLogin, then 65537 here, which is
            // the same code the leave dialog's confirm option sends.
            onClickBtnToLogin();
            BizCenterPortTool.getInstance().getManage().getBizViedeoClickListener().onMeetingViewClickListener(65537);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onClickBtnLeave() {
    	showBottomSheetDialog();
    }
    private void onClickBtnToLogin() {
        Log.d(TAG, "onClickBtnToLogin:onClickBtnToLogin ");
        BizCenterPortTool.getInstance().getManage().getBizViedeoClickListener().onMeetingViewClickListener(65792);
    }

    /**
     * Only whether this is empty matters: when it is set, setData shows the host name in the id
     * field, never this string itself.
     */
    public void setCustomMeetingId(String id){
        this.mCustomMeetingId = id;
    }

    /**
     * When the conference context or its meeting item is null, no text is filled, but the layout
     * params below are still applied at the default 160dp height.
     */
    public void setData() {
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfContext confContext = confMgr.getConfContext();
        Log.d(TAG, "setData: confContext::"+confContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(getContext(), 160));
        if (confContext != null) {
            MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
            if (meetingItem != null) {
                mTxtTopic.setText(meetingItem.getTopic());
                if (!ZmStringUtils.isEmptyOrNull(mCustomMeetingId)) {
                    mTxtMeetingId.setText(meetingItem.getMeetingHostName());
                } else {
                    mTxtMeetingId.setText(ZmStringUtils.formatConfNumber(meetingItem.getMeetingNumber()));
                }

                // Uses INVISIBLE rather than GONE, so the id text keeps its space in the layout
                // when the MeetingPanel option is off.
                if(!BizCenterPortTool.getInstance().getManage().isVisible(BizAVManage.CustomUIOption.MeetingPanel)){
                    mTxtMeetingId.setVisibility(INVISIBLE);
                }else{
                    mTxtMeetingId.setVisibility(VISIBLE);
                }

                Log.d(TAG, "setData: dark::"+isNightMode(mContext));
                // Colors are reassigned on every call, so calling again after a theme change
                // switches them between white and black.
                if (isNightMode(mContext)){
                    mTxtMeetingId.setTextColor(getResources().getColor(R.color.white));
                    mTxtTopic.setTextColor(getResources().getColor(R.color.white));
                    mTxtTime.setTextColor(getResources().getColor(R.color.white));
                    mTxtDate.setTextColor(getResources().getColor(R.color.white));
                    mTxtWaitingMessage.setTextColor(getResources().getColor(R.color.white));
                    mTxtWaitingMessage.setTextColor(getResources().getColor(R.color.white));
                    txtForScheduler.setTextColor(getResources().getColor(R.color.white));
                }else{
                    mTxtMeetingId.setTextColor(getResources().getColor(R.color.black));
                    mTxtMeetingId.setTextColor(getResources().getColor(R.color.black));
                    mTxtTopic.setTextColor(getResources().getColor(R.color.black));
                    mTxtTime.setTextColor(getResources().getColor(R.color.black));
                    mTxtDate.setTextColor(getResources().getColor(R.color.black));
                    mTxtWaitingMessage.setTextColor(getResources().getColor(R.color.black));
                    mTxtWaitingMessage.setTextColor(getResources().getColor(R.color.black));
                    txtForScheduler.setTextColor(getResources().getColor(R.color.black));
                }
                // 定期会议, 时间上的设置变更
                if (meetingItem.getType() == MeetingInfoProtos.MeetingInfoProto.MeetingType.REPEAT) {
                    // Recurring meetings hide the date row and show a fixed recurring label, so
                    // the info block's height drops from 160dp to 120dp.
                    mPanelDate.setVisibility(View.GONE);
                    // 重新设置布局高度
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(getContext(), 120));
                    mTxtTime.setText(R.string.zm_lbl_time_recurring);
                } else {
                    // The start time is scaled by 1000L before it is passed to both formatters
                    // (for example, 90 becomes 90000), and the long literal keeps the product in
                    // long arithmetic.
                    mTxtDate.setText(TimeUtils.formatDate(getContext(), meetingItem.getStartTime() * 1000L, false));
                    mTxtTime.setText(ZmTimeUtils.formatTime(getContext(), meetingItem.getStartTime() * 1000L));
                }

                // webinar 仅观看模式且处于等待开始的状态
                if (isWebinearViewOnlyWaitingInPracticeStatus()) {
                	mTxtWaitingMessage.setText(R.string.zm_msg_waiting_webinear_start);
                }
                else if (meetingItem.getProgressingMeetingCount() > 0) {
                    mTxtWaitingMessage.setText(R.string.zm_msg_waiting_for_has_in_meeting);
                } else {
                    mTxtWaitingMessage.setText(R.string.zm_msg_waiting_for_scheduler);
                }

                // Only guests see the scheduler panel; for everyone else it is GONE.
                if (confContext.amIGuest()) {
                    mPanelForScheduler.setVisibility(View.VISIBLE);
                } else {
                    mPanelForScheduler.setVisibility(View.GONE);
                }
            }
        }

        // Places the info block 180dp below the title panel, with the 160dp or 120dp height chosen
        // above. All sizes here go through ScreenUtil.dip2px.
        layoutParams.topMargin = ScreenUtil.dip2px(getContext(), 180);
        layoutParams.addRule(RelativeLayout.BELOW, mPanelTitle.getId());
        ll_join_info.setLayoutParams(layoutParams);

        // The scheduler panel is then placed 20dp below the info block with an 80dp height. This
        // rule is keyed on ll_join_info's id, so that view needs an id in the layout.
        RelativeLayout.LayoutParams layoutParamsMargin = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(getContext(), 80));
        layoutParamsMargin.topMargin = ScreenUtil.dip2px(getContext(), 20);
        layoutParamsMargin.addRule(RelativeLayout.BELOW, ll_join_info.getId());
        mPanelForScheduler.setLayoutParams(layoutParamsMargin);
    }

    /**
     * Pads only the title panel, which is the panel setData anchors the info block beneath.
     */
    public void setTitlePadding(int left, int top, int right, int bottom) {
        mPanelTitle.setPadding(left, top, right, bottom);
    }

    /**
     * Builds a new dialog on each tap, picking the dark or light layout from isNightMode. The
     * dialog is not kept in a field, so the two listeners below reach it through the final local.
     */
    private void showBottomSheetDialog() {
        Log.d(TAG, "showBottomSheetDialog");
        View bottomView;
        if (!isNightMode(mContext)){
            bottomView = View.inflate(mContext, R.layout.dialog_only_leave_conf, null);
        }else{
            bottomView = View.inflate(mContext, R.layout.dialog_only_leave_conf_dark, null);
        }
        TextView tvLeaveConf = bottomView.findViewById(R.id.tv_leave_conf);
        TextView tvCancelConf = bottomView.findViewById(R.id.tv_cancel_conf);

        // 新建并显示底部对话框
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext);
        bottomSheetDialog.setContentView(bottomView);

        if (BizCenterPortTool.getInstance().getManage().getInMeetingController().isMeetingConnected()) {
            if (BizCenterPortTool.getInstance().getManage().checkIsHost()) {
                tvLeaveConf.setVisibility(VISIBLE);
            } else {
                tvLeaveConf.setVisibility(VISIBLE);
            }
        } else {
            tvLeaveConf.setVisibility(VISIBLE);
        }

        // 新建监听对象
        tvLeaveConf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Log.d(TAG, "showBottomSheetDialog: leaveconf");
                BizCenterPortTool.getInstance().getManage().getBizViedeoClickListener().onMeetingViewClickListener(65537);
                bottomSheetDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 新建监听对象
        tvCancelConf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                bottomSheetDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 显示
        bottomSheetDialog.show();
    }
}
