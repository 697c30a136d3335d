/*
 * Adapts the meeting SDK singleton (ZoomSDK) to the BizAVManage interface: it initializes or
 * re-initializes the SDK, logs in, joins and leaves meetings, calls out to room-system devices and
 * exposes per-feature controllers. SDK callbacks arrive on this same object through the listener
 * interfaces it implements, and each is passed on in two ways: as a JSON string through
 * BizAVSDKManager.sendAVNotify under a group and event name, and to registered Java listeners.
 * Most events go to a specific list (init, login, meeting-service or in-meeting) and fall back to
 * the general listenerList only when that list is empty. The expected order is init (directly or
 * through setInit), then the asynchronous onZoomSDKInitializeResult, which registers the remaining
 * SDK listeners and may log in, then join. Shared state ties these paths together: isInmeeting
 * becomes true only once GetUserIdTimer sees a non-zero own user ID after the meeting starts, and
 * the per-user status reports wait on it.
 */
package com.dalvidor.avlibrary.bv;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.dalvidor.BizAVSDKManager;
import com.dalvidor.avlibrary.AVMeetingStatus;
import com.dalvidor.avlibrary.BizAVInMeetingUserInfo;
import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.BizAVSDKError;
import com.dalvidor.avlibrary.BizAVVideoUnitRenderInfo;
import com.dalvidor.avlibrary.BizAVVideoView;
import com.dalvidor.avlibrary.BizFreeMeetingNeedUpgradeType;
import com.dalvidor.avlibrary.BizInMeetingAudioStatus;
import com.dalvidor.avlibrary.BizInMeetingVideoStatus;
import com.dalvidor.avlibrary.R;
import com.dalvidor.avlibrary.controller.BizAVAnnotationController;
import com.dalvidor.avlibrary.controller.BizAVAudioController;
import com.dalvidor.avlibrary.controller.BizAVInMeetingController;
import com.dalvidor.avlibrary.controller.BizAVMeetingSettingManage;
import com.dalvidor.avlibrary.controller.BizAVShareController;
import com.dalvidor.avlibrary.controller.BizAVVideoController;
import com.dalvidor.avlibrary.listener.BizAVInMeetingListener;
import com.dalvidor.avlibrary.listener.BizAVInitListener;
import com.dalvidor.avlibrary.listener.BizAVListener;
import com.dalvidor.avlibrary.listener.BizAVLoginListener;
import com.dalvidor.avlibrary.listener.BizAVMeetingServiceListener;
import com.dalvidor.avlibrary.listener.BizAVStatusListener;
import com.dalvidor.avlibrary.listener.BizViedeoClickListener;
import com.dalvidor.avlibrary.listener.MenuOnItemClick;
import com.dalvidor.avlibrary.util.BizCenterPortTool;
import com.dalvidor.avlibrary.util.JsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.belrozo.videobox.util.PreferenceUtil;

import app.invite.model.InviteInfo;
import app.invite.model.InviteTexts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.sdk.CustomizedNotificationData;
import us.zoom.sdk.FreeMeetingNeedUpgradeType;
import us.zoom.sdk.IBOAdmin;
import us.zoom.sdk.IBOAssistant;
import us.zoom.sdk.IBOAttendee;
import us.zoom.sdk.IBOCreator;
import us.zoom.sdk.IBOData;
import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingBOController;
import us.zoom.sdk.InMeetingBOControllerListener;
import us.zoom.sdk.InMeetingChatMessage;
import us.zoom.sdk.InMeetingCloudRecordController;
import us.zoom.sdk.InMeetingEventHandler;
import us.zoom.sdk.InMeetingNotificationHandle;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingServiceListener;
import us.zoom.sdk.InMeetingWaitingRoomController;
import us.zoom.sdk.InviteRoomSystemHelper;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParam4WithoutLogin;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingInviteMenuItem;
import us.zoom.sdk.MeetingItem;
import us.zoom.sdk.MeetingOptions;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingSettingsHelper;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.MobileRTCVideoViewManager;
import us.zoom.sdk.PreMeetingService;
import us.zoom.sdk.RoomSystemDevice;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;
import us.zoom.sdk.ZoomSDKInitParams;
import us.zoom.sdk.ZoomSDKInitializeListener;
import us.zoom.sdk.ZoomSDKRawDataMemoryMode;
import us.zoom.sdk.ZoomUIDelegate;

/**
 * Acts as its own listener for SDK initialization, authentication, meeting service, in-meeting
 * events, breakout rooms and call-out retries. Before initializing again, init and reinitSDK
 * remove it from the in-meeting, authentication and meeting services, and
 * onZoomSDKInitializeResult adds it back after a successful result, so those three registrations
 * are meant to change together.
 */
@NBSInstrumented
public class BizBVManage implements BizAVManage, ZoomSDKInitializeListener, MeetingServiceListener, ZoomSDKAuthenticationListener, InMeetingServiceListener, BizAVStatusListener, RetryingCallOutInterface, InMeetingBOControllerListener {
    public static final String TAG = "BizBVManage";
    /**
     * Process-wide SDK instance fetched in the constructor; most SDK calls here go through it,
     * while setBizIviteOption and setMiniWindows call ZoomSDK.getInstance() directly.
     */
    public ZoomSDK bvSDK;
    /**
     * Activity used to post work with runOnUiThread, passed to the SDK as its context, and used as
     * the target class when a minimized meeting returns. init(Activity) replaces it, but the
     * five-argument init sets it only while it is still null, so the first activity given there
     * stays in use.
     */
    public Activity context;
    public ZoomSDKInitParams params;
    public BizViedeoClickListener bizViedeoClickListener;

    public BizAVInMeetingController inMeetingController;
    public BizAVShareController  shareController;
    public BizAVAudioController audioController;
    public BizAVAnnotationController annotationController;
    public BizAVVideoController videoController;
    public BizBVMeetingSettingManage meetingSettingManage;
    public CustomizedNotificationData notificationData;
    public InMeetingNotificationHandle handle;
    /**
     * Last raw status seen by onMeetingStatusChanged; onMeetingLeaveComplete reads it to hold back
     * listener callbacks while the meeting is reconnecting.
     */
    public MeetingStatus currentStatus;
    /**
     * Set to true only by GetUserIdTimer, once the own user ID is non-zero. It is reset on
     * disconnect, failure, waiting room, waiting for host and logout. The per-user video and audio
     * status reports return early while it is false.
     */
    public boolean isInmeeting = false;
    /**
     * Pushed to the SDK settings after initialization and after each login. join also reads it to
     * choose between the shared mMeetingOpts and fresh options from BizBVMeetingUISettingHelper.
     */
    public boolean isCustomizedMeetingUIEnabled = true;
    /**
     * Display name given to join, stored as a single space when empty. It is applied with
     * changeName once the meeting is entered and is used to answer webinar registration.
     */
    public String mMyDislplayName = "";
    /**
     * Room-system devices called out in this session, looked up by name. The same collection is
     * handed to AVListenerImpl and CalloutListenerImpl. callOutH323(String) fills it, and leave,
     * endMeeting and logout empty it.
     */
    public DeviceCollection mDevices = new DeviceCollection();
    /**
     * General listeners. Most events reach them only when the matching specific list below is
     * empty. init adds a fresh AVListenerImpl here and, on re-initialization, first removes the
     * previous one.
     */
    public List<BizAVListener> listenerList;
    public List<BizAVInitListener> initListenerList;//listener for init
    public List<BizAVLoginListener> loginListenerList;//listener for login
    public List<BizAVMeetingServiceListener> meetingServiceListenerList;//listener for meeting
    public List<BizAVInMeetingListener> inMeetingListenerList;//listener for inmeeting
    public List<InMeetingBOController> inMeetingBoList;//meetingbolist
    public IBOAttendee mIboAttendee;
    public AVListenerImpl mAVListener = null;
    public BizAVInMeetingUserInfo userInfo;
    /**
     * Cancelled by retry after a call-out is reissued through the room-system helper.
     */
    public Timer mRetryCallOutTimer = new Timer();
    public CalloutListenerImpl mCallOutListener = null;
    public String mLanguage = "";
    public String mDomain = "";
    public String mJWToken = "";
    public String userName;
    public String password;
    /**
     * Set by relogin so that the initialization result caused by reinitSDK does not send a second
     * onSdkReady notification; it is cleared after every initialization result.
     */
    public boolean m_relogin = false;
    /**
     * When true, which is its initial value, event notifications go to the AV_Group group. When
     * false they go to older per-area groups such as MeetingServiceEvent, MeetingVideoCtrlEvent or
     * MeetingParticipantsCtrlListener. Some notifications, such as onAuthIdentityExpired,
     * onUserLeft and onH323CalloutStatusNotify, use a fixed group whatever this flag holds.
     */
    public boolean mUseNewSendGroup = true;
    /**
     * Counts calls to the five-argument init. Any value above zero makes the next init unhook this
     * object and the old AVListenerImpl first, so they are not registered twice.
     */
    public int mInitTimes = 0;
    /**
     * Receives the container and position strings from onLayout; while it is null, layouts are
     * only logged as an error.
     */
    public LayoutListener mLayoutListener = null;

    /**
     * Visibility switches for meeting UI elements, set one at a time through setCustomUIOption.
     * join reads the invite, share, chat and meeting panel switches, the delegate from
     * addMemberItem reads the guest address-list switch when the invite button is pressed, and
     * isVisible reports them. The defaults show the panel and buttons and hide the top-bar clock,
     * the arrow and the guest menu.
     */
    public class CustomUICfg {
        public boolean mMeetingPanelVisible = true;
        public boolean mInviteButtonVisible = true;
        public boolean mShareButtonVisible = true;
        public boolean mRecordingButtonVisible = true;
        public boolean mChatButtonVisible = true;
        public boolean mTopbarClockVisible = false;
        public boolean mTopbarArrowVisible = false;
        public boolean mGuestABInvitationMenuVisible = false;

        /**
         * Private, so instances come only from the enclosing class: in its constructor, and again
         * in setCustomUIOption if mUICfg has been set to null.
         */
        private CustomUICfg() {
        }

        public void setMeetingPanel(boolean mMeetingPanelVisible) {
            this.mMeetingPanelVisible = mMeetingPanelVisible;
        }

        public void setInviteButton(boolean mInviteButtonVisible) {
            this.mInviteButtonVisible = mInviteButtonVisible;
        }

        public void setShareButton(boolean mShareButtonVisible) {
            this.mShareButtonVisible = mShareButtonVisible;
        }

        public void setRecordingButton(boolean mRecordingButtonVisible) {
            this.mRecordingButtonVisible = mRecordingButtonVisible;
        }

        public void setChatButton(boolean mChatButtonVisible) {
            this.mChatButtonVisible = mChatButtonVisible;
        }

        public void setmTopbarClockVisible(boolean mTopbarClockVisible) {
            this.mTopbarClockVisible = mTopbarClockVisible;
        }

        public void setmTopbarArrowVisible(boolean mTopbarArrowVisible) {
            this.mTopbarArrowVisible = mTopbarArrowVisible;
        }

        public void setmGuestABInvitationMenuVisible(boolean mGuestABInvitationMenuVisible) {
            this.mGuestABInvitationMenuVisible = mGuestABInvitationMenuVisible;
        }
    }

    public CustomUICfg mUICfg;
    public boolean isShowArrow = false;

    /**
     * Join options taken once from BizBVMeetingUISettingHelper. With the customized UI enabled,
     * join edits this same object in place, so flags set for one join carry over to the next.
     * getMeetingOptions returns it.
     */
    public JoinMeetingOptions mMeetingOpts = BizBVMeetingUISettingHelper.getJoinMeetingOptions();

    /**
     * Access token set by setZak and read by join; a non-empty value sends the join through
     * JoinMeetingParam4WithoutLogin.
     */
    public String zak = "";


    /**
     * Running poll for the own user ID after the meeting is entered; startGetUserIdTimer and
     * cancelGetUserIdTimer keep at most one alive.
     */
    public GetUserIdTimer timer;
    /**
     * Invite option bits passed to JoinMeetingOptions.invite_options at join. It starts at 0xff,
     * the same 255 that OPTION_ENABLE_ALL writes, and setBizIviteOption rebuilds it from the three
     * flags below.
     */
    public int option = 0xff;
    /**
     * Track which invite channels are on, so setBizIviteOption can rebuild option when one channel
     * is toggled; they are read only in that method.
     */
    public boolean enableEmail = true;
    public boolean enableCopy = true;
    public boolean enableSMS = true;

    /**
     * Creates the UI configuration and empty listener lists and fetches the SDK instance, but
     * starts nothing else. The controllers stay null until the five-argument init runs
     * initController.
     */
    public BizBVManage() {
        bvSDK = ZoomSDK.getInstance();
        mUICfg = new CustomUICfg();
        this.listenerList = new ArrayList<>();
        this.initListenerList = new ArrayList<>();
        this.loginListenerList = new ArrayList<>();
        this.meetingServiceListenerList = new ArrayList<>();
        this.inMeetingListenerList = new ArrayList<>();
    }

    /**
     * Only stores the activity. setInit depends on this having run, because it will not initialize
     * while context is null.
     */
    @Override
    public void init(Activity context) {
        this.context = context;
    }

    /**
     * Starts SDK initialization asynchronously; success or failure arrives in
     * onZoomSDKInitializeResult, which finishes the setup. The token put into the init parameters
     * is the mJWToken field, which setInit fills before calling here, not the jwToken argument.
     */
    @Override
    public void init(Activity context, String domian, String appKey, String appSecret, String jwToken) {

        // On a repeated init, BizAVSDKManager is initialized again with an empty string, and this
        // object is detached from the SDK services and the call-out helper. This way the
        // registrations that onZoomSDKInitializeResult adds after the next result exist once. The
        // old AVListenerImpl also leaves listenerList before a new one is added.
        if (mInitTimes > 0) {
            BizAVSDKManager.getInstance().init("");
            if (bvSDK.isInitialized()) {
                bvSDK.getInMeetingService().removeListener(this);
                bvSDK.removeAuthenticationListener(this);
                MeetingService oldService = bvSDK.getMeetingService();
                oldService.removeListener(this);
                if (mCallOutListener != null && oldService.getInviteRoomSystemHelper() != null) {
                    oldService.getInviteRoomSystemHelper().removeEventListener(mCallOutListener);
                }
            }
            removeListener(mAVListener);
        }
        // When the SDK is already initialized for another domain, the domain is switched in place,
        // and mDomain is updated only if the switch reports success. The initialize call below
        // still runs in either case.
        if (bvSDK.isInitialized() && !mDomain.equals(domian)) {
            boolean returnValue = bvSDK.switchDomain(domian, true);
            Log.i(TAG, String.format("-------AVSdk has initialized, only switch domain %s, result %d--------", domian,
                    returnValue ? 1 : 0
                    )
            );
            if (returnValue) {
                mDomain = domian;
            }
        }
        if (this.context == null) {
            this.context = context;
        }
        // Controllers are rebuilt on every init, so any reference taken earlier through the
        // getters still points at the previous instances.
        initController();
        mAVListener = new AVListenerImpl(this, mDevices, this);
        this.setListener(mAVListener);

        JoinMeetingOptions flag = new JoinMeetingOptions();

        this.params = new ZoomSDKInitParams();
        params.domain = domian;
        params.enableLog = true;
        params.logSize = 50;
        params.appKey = appKey;
        params.appSecret = appSecret;
        // Taken from the field rather than the argument; setInit stores the token there before it
        // calls this method.
        params.jwtToken = mJWToken;
        params.enableGenerateDump = true;
        Log.wtf(TAG, String.format("--- Language : %s ---", mLanguage));
        params.videoRawDataMemoryMode = ZoomSDKRawDataMemoryMode.ZoomSDKRawDataMemoryModeStack;

        // Returns before the result is known. The notification handle and the call-out listener
        // created below are the ones onZoomSDKInitializeResult later passes to the SDK.
        bvSDK.initialize(context, this, params);
        Log.i(TAG,
               "init: domain:: " + this.params.domain
                      + " appKey:: " + this.params.appKey
                      + " appSecret:: ***");

        // Handed to the SDK with the customized notification data in onZoomSDKInitializeResult; it
        // logs the intent and returns true.
        handle = new InMeetingNotificationHandle() {
            @Override
            public boolean handleReturnToConfNotify(Context context, Intent intent) {
                Log.i("BizAVZoomManage", "handleReturnToConfNotify" + intent.getDataString());
                return true;
            }
        };
        // join reads UI visibility back through BizCenterPortTool.getInstance().getManage(), so
        // join depends on this registration having run.
        BizCenterPortTool.getInstance().setManage(this);
        mCallOutListener = new CalloutListenerImpl(mDevices, this);
        // Counted only after the whole setup above, so a second init sees a value above zero and
        // performs the teardown at its start.
        mInitTimes++;
    }

    /**
     * Re-initializes the SDK for relogin with the stored domain and token and with an empty app
     * key and secret. Like init, it first detaches this object from the SDK services and the
     * call-out helper. After the new result arrives, onZoomSDKInitializeResult logs in with the
     * stored userName and password.
     */
    private void reinitSDK() {
        if (bvSDK.isInitialized()) {
            bvSDK.switchDomain(mDomain, true);
            bvSDK.getInMeetingService().removeListener(this);
            bvSDK.removeAuthenticationListener(this);
            bvSDK.getMeetingService().removeListener(this);
            // Registers this object for breakout-room events and requests the attendee helper;
            // attendee rights later arrive through onHasAttendeeRightsNotification.
            InMeetingBOController boController = bvSDK.getInMeetingService().getInMeetingBOController();
            if (boController != null) {
                boController.addListener(this);
                boController.getBOAttendeeHelper();
            }
            if (mCallOutListener != null) {
                MeetingService service = bvSDK.getMeetingService();
                if (service != null) {
                    InviteRoomSystemHelper calloutHelper = service.getInviteRoomSystemHelper();
                    if (calloutHelper != null) {
                        calloutHelper.removeEventListener(mCallOutListener);
                    }
                }
            }
        }

        // Unlike init, this path does not set enableGenerateDump or touch the controllers, the
        // AVListenerImpl or the call-out listener; it reuses the ones from the last init.
        this.params = new ZoomSDKInitParams();
        params.domain = mDomain;
        params.enableLog = true;
        params.logSize = 50;
        params.appKey = "";
        params.appSecret = "";
        params.jwtToken = mJWToken;
        params.videoRawDataMemoryMode = ZoomSDKRawDataMemoryMode.ZoomSDKRawDataMemoryModeStack;

        bvSDK.initialize(context, this, params);
        Log.i(TAG,
               "init: domain:: " + this.params.domain
                      + " appKey:: " + this.params.appKey
                      + " appSecret:: " + this.params.appSecret);

        handle = new InMeetingNotificationHandle() {
            @Override
            public boolean handleReturnToConfNotify(Context context, Intent intent) {
                Log.i(TAG, "--------------handleReturnToConfNotify" + intent.getDataString() + "---------------");
                return true;
            }
        };
    }

    /**
     * Stores the new credentials, domain and token, then restarts initialization. It returns 0
     * once reinitSDK has been called, not when login succeeds; the login outcome comes later
     * through onZoomSDKLoginResult. If the SDK was never initialized, it returns -1 and stores
     * nothing.
     */
    @Override
    public int relogin(String userName, String password, String mJWToken, String mDomain) {
        if (bvSDK.isInitialized()) {
            this.userName = userName;
            this.password = password;
            this.mJWToken = mJWToken;
            this.mDomain = mDomain;
            m_relogin = true;
            reinitSDK();
            return 0;
        }
        Log.e(TAG, "------- AVSdk is not initialization yet!---------");
        return -1;
    }

    /**
     * Replaces any running poll with a new GetUserIdTimer lasting 15000 ms and ticking every 1000
     * ms, which gives roughly fifteen checks for the own user ID.
     */
    private void startGetUserIdTimer(AVMeetingStatus status,
                                     int errorCode,
                                     int internalErrorCode) {
        cancelGetUserIdTimer();
        timer = new GetUserIdTimer(15000, 1000, status, errorCode, internalErrorCode);
        timer.start();
    }

    /**
     * Cancelling stops further ticks, and clearing the field lets the next startGetUserIdTimer
     * begin clean; the timer itself calls this once it succeeds.
     */
    private void cancelGetUserIdTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Returns true when the language code of the current resource locale ends with zh, as Chinese
     * locales do. callOutH323 uses it to choose between the Chinese and English status text.
     */
    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();

        if (language.endsWith("zh")) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void TestJNI(){
        userInfo = inMeetingController.getMyUserInfo();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", 0);
            jsonObject.put("userid", "" + userInfo.getUserId());
            jsonObject.put("is_host", checkIsHost());
            if (mUseNewSendGroup) {
                BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "onCallConnected", jsonObject.toString());
            } else {
                BizAVSDKManager.getInstance().sendAVNotify("MeetingServiceEvent", "onCallConnected", jsonObject.toString());
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Each controller wraps the current SDK instance; the audio and share controllers also get the
     * stored activity, so context should be set before this runs.
     */
    private void initController() {
        inMeetingController = new BizBVInMeetingController(bvSDK, this);
        audioController     = new BizBVAudioController(bvSDK,context);
        videoController = new BizBVVideoController(bvSDK);
        shareController = new BizBVShareController(bvSDK, context);
        annotationController = new BizBVAnnotationController(bvSDK);
    }

    @Override
    public BizAVInMeetingController getInMeetingController() {
        return inMeetingController;
    }

    @Override
    public BizAVShareController getShareController() {
        return shareController;
    }

    @Override
    public BizAVAudioController getAudioController() {
        return audioController;
    }

    @Override
    public BizAVVideoController getVideoController() {
        return videoController;
    }

    @Override
    public BizAVAnnotationController getAnnotationController() {
        return annotationController;
    }

    /**
     * Informs only one tier of listeners: init listeners if any are registered, otherwise login
     * listeners, otherwise general listeners. The AV_Group notification is sent in every case.
     */
    @Override
    public void onZoomAuthIdentityExpired() {
        if (initListenerList.size() > 0) {
            for (BizAVInitListener itInitListener : initListenerList) {
                if (itInitListener != null) {
                    itInitListener.onbvAuthIdentityExpired();
                }
            }
        } else if (loginListenerList.size() > 0) {
            for (BizAVLoginListener itLoginListener : loginListenerList) {
                if (itLoginListener != null) {
                    itLoginListener.onbvAuthIdentityExpired();
                }
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener itListener : listenerList) {
                if (itListener != null) {
                    itListener.onbvAuthIdentityExpired();
                }
            }
        }

        String jsonRet = JsonUtil.toJson("result", 0);
        BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "onAuthIdentityExpired", jsonRet);
    }

    /**
     * Same tiering as onZoomAuthIdentityExpired but without init listeners: login listeners first,
     * general listeners otherwise; the notification is sent either way.
     */
    @Override
    public void onZoomIdentityExpired() {
        if (loginListenerList.size() > 0) {
            for (BizAVLoginListener itLoginListener : loginListenerList) {
                if (itLoginListener != null) {
                    itLoginListener.onbvIdentityExpired();
                }
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener itListener : listenerList) {
                if (itListener != null) {
                    itListener.onbvIdentityExpired();
                }
            }
        }
        String jsonRet = JsonUtil.toJson("result", 0);
        BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "onIdentityExpired", jsonRet);
    }

    /**
     * Finishes the setup after SDK initialization. Only when the first code is 0 does it set the
     * language, register this object with the meeting, authentication and in-meeting services,
     * apply settings and the minimize delegate, log in with stored credentials and attach the
     * call-out listener. Listeners and, unless this was a relogin, onSdkReady are told about every
     * result code.
     */
    @Override
    public void onZoomSDKInitializeResult(int i, int i1) {
        Log.i(TAG, "onZoomSDKInitializeResult: " + i + "   " + i1);
        if (i == 0) {
            // mLanguage comes from the optional language field of setInit. A value containing zh
            // selects simplified Chinese for China, and one containing en selects US English; for
            // example zh_CN and en match, while fr leaves the SDK locale unchanged.
            if (!mLanguage.isEmpty()) {
                if (mLanguage.contains("zh")) {
                    Log.d(TAG, String.format("--- set language : %s ---", "zh_CN"));

                    boolean successed = false;
                    // The tag carries the region CN, so the fallback to new Locale("zh", "CN")
                    // below runs only if the built locale reports no country.
                    final Locale locale = Locale.forLanguageTag("zh-Hans-CN");
                    if (locale != null && !locale.getCountry().isEmpty()) {
                        bvSDK.setSdkLocale(context, locale);
                        successed = true;
                    }

                    if (!successed) {
                        bvSDK.setSdkLocale(context, new Locale("zh", "CN"));
                    }
                }
                else if (mLanguage.contains("en")) {
                    Log.d(TAG, String.format("--- set language : %s ---", "en_US"));
                    bvSDK.setSdkLocale(context, new Locale("en", "US"));
                }
            }
            Log.wtf(TAG, String.format("--------AV SDK version : %s--------", bvSDK.getVersion(context)));

            MeetingSettingsHelper settingsHelper = bvSDK.getMeetingSettingsHelper();

            bvSDK.getMeetingService().addListener(this);

            // Lets the meeting be minimized; the delegate installed below decides which activity
            // is shown after that.
            bvSDK.getZoomUIService().enableMinimizeMeeting(true);

            if (settingsHelper != null) {
                bvSDK.getMeetingSettingsHelper().enable720p(true);
                // Passes the data built by setCustomizedNotificationData, or null if it was never
                // called, together with the handle made in init.
                bvSDK.getMeetingSettingsHelper().setCustomizedNotificationData(notificationData, handle);
            } else {
                Log.e(TAG, "======== MeetingSettingHelper instance is null =========");
            }

            bvSDK.getMeetingSettingsHelper().setVideoOnWhenMyShare(true);

            bvSDK.addAuthenticationListener(this);
            bvSDK.getInMeetingService().addListener(this);

            // Delegate from initialization: after the meeting is minimized, it starts the stored
            // context activity's class in a new task. addMenuItems, addMemberItem and
            // setMiniWindows each install their own delegate through the same setter.
            bvSDK.getZoomUIService().setZoomUIDelegate(new ZoomUIDelegate() {
                @Override
                public void afterMeetingMinimized(Activity activity) {
                    Log.d(TAG, "---------------------- afterMeetingMinimized");
                    Intent intent = new Intent(activity, context.getClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }

                @Override
                public boolean onClickInviteButton(Context context, List<MeetingInviteMenuItem> list) {
                    return false;
                }
            });

            if (settingsHelper != null) {
                bvSDK.getMeetingSettingsHelper().setCustomizedMeetingUIEnabled(isCustomizedMeetingUIEnabled);
                settingsHelper.enableShowMyMeetingElapseTime(isVisible(BizAVManage.CustomUIOption.TopbarClockVisible));
            } else {
                Log.e(TAG, "======== MeetingSettingHelper instance is null =========");
            }

            //登录
            if (!TextUtils.isEmpty(userName) && !bvSDK.isLoggedIn()) {
                login(userName, password);
            }

            if (settingsHelper != null) {
                // Keeps the meeting notification shown with priority 0, and hides the annotation
                // and stop-share buttons on the screen-share toolbar.
                bvSDK.getMeetingSettingsHelper().disableShowMeetingNotification(false);
                bvSDK.getMeetingSettingsHelper().setConfNotificationPriority(0);
                bvSDK.getMeetingSettingsHelper().hideAnnotationInScreenShareToolbar(true);
                bvSDK.getMeetingSettingsHelper().hideStopShareInScreenShareToolbar(true);
            } else {
                Log.e(TAG, "======== MeetingSettingHelper instance is null =========");
            }
            if (bvSDK != null) {
                MeetingService service = bvSDK.getMeetingService();

                if (service != null) {
                    // Attaches the CalloutListenerImpl made in init so device call-out events
                    // reach it; init and reinitSDK detach it again before the next initialization.
                    service.getInviteRoomSystemHelper().addEventListener(mCallOutListener);
                } else {
                    Log.e(TAG, "-------get meeting service instance is null------");
                }
            }
        }

        // Init listeners get the result if any are registered; otherwise general listeners do.
        // Login listeners are not told here.
        if (initListenerList.size() > 0) {
            for (BizAVInitListener itAVInitListener : initListenerList) {
                if (itAVInitListener != null) {
                    itAVInitListener.onbvSDKInitializeResult(i, i1);
                }
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener itListener : listenerList) {
                if (itListener != null) {
                    itListener.onbvSDKInitializeResult(i, i1);
                }
            }
        }

        // onSdkReady is suppressed for initializations started by relogin, and m_relogin is
        // cleared afterwards whatever the result was.
        if (!m_relogin) {
            String jsonRet = JsonUtil.toJson("result", i);
            BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "onSdkReady", jsonRet);
        }
        m_relogin = false;
    }

    /**
     * Turns an SDK error code into a reason string through the given descriptor;
     * onMeetingStatusChanged uses a BVMeetingError for failed joins.
     */
    private String getErrorReason(MeetingErrorDescriptor descriptor, int code) {
        return descriptor.getFrom(code);
    }

    /**
     * On success (0), the stored credentials are cleared so a later re-initialization does not log
     * in again, and initUIConfig reapplies the UI settings. Login listeners get the result if
     * there are any, otherwise general listeners do. The long result is cast to int for the
     * onLogin notification.
     */
    @Override
    public void onZoomSDKLoginResult(long result) {
        Log.i(TAG, "onZoomSDKLoginResult: " + result);
        if (result == 0L) {
            userName = "";
            password = "";
            initUIConfig();
        }

        if (loginListenerList.size() > 0) {
            for (BizAVLoginListener itLoginListener : loginListenerList) {
                if (itLoginListener != null) {
                    itLoginListener.onbvSDKLoginResult(result);
                }
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener itListener : listenerList) {
                if (itListener != null) {
                    itListener.onbvSDKLoginResult(result);
                }
            }
        }


        String jsonRet = JsonUtil.toJson("result", (int) result);
        BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "onLogin", jsonRet);
    }

    /**
     * Login listeners first, general listeners otherwise. A successful logout (0) detaches this
     * object from authentication callbacks; the next real login registers it again.
     */
    @Override
    public void onZoomSDKLogoutResult(long result) {
        if (loginListenerList.size() > 0) {
            for (BizAVLoginListener itLoginListener : loginListenerList) {
                if (itLoginListener != null) {
                    itLoginListener.onbvSDKLogoutResult(result);
                }
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener itListener : listenerList) {
                if (itListener != null) {
                    itListener.onbvSDKLogoutResult(result);
                }
            }
        }
        if (result == 0) {
            bvSDK.removeAuthenticationListener(this);
        }
    }

    /**
     * Installs a delegate that, only while logged in, adds one invite menu entry per InviteInfo to
     * the list the SDK passes in, without clearing it. Clicking an entry passes that entry's count
     * to memberOnItemClick. menuBeans is iterated each time the invite button is pressed, so later
     * changes to that list show up.
     */
    @Override
    public void addMenuItems(Context context, ArrayList<InviteInfo> menuBeans) {
        if (bvSDK != null) {
            bvSDK.getZoomUIService().setZoomUIDelegate(new ZoomUIDelegate() {
                @Override
                public void afterMeetingMinimized(Activity activity) {
                    Log.d(TAG, "afterMeetingMinimized: "+activity);
                    Log.d(TAG, "======== MeetingSettingHelper afterMeetingMinimized is CCCC =========" + String.valueOf(activity.getClass()));

                    // context here is this method's argument, not the field, so the activity
                    // brought to the front is the caller's class.
                    Intent intent = new Intent(activity, context.getClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(intent);

                    Log.d(TAG, "======== MeetingSettingHelper afterMeetingMinimized is CCCCC =========" + String.valueOf(activity.getClass()));
                    Log.d(TAG, "======== MeetingSettingHelper afterMeetingMinimized is CCCC =========" + String.valueOf(context.getClass()));
                }

                @Override
                public boolean onClickInviteButton(Context viewContext, List<MeetingInviteMenuItem> list) {
                    if (bvSDK.isLoggedIn()) {
                        for (InviteInfo menuBean : menuBeans) {
                            list.add(new MeetingInviteMenuItem(menuBean.getName(),
                                    R.drawable.zm_invite_contacts,
                                    new MeetingInviteMenuItem.MeetingInviteAction() {
                                        @Override
                                        public void onItemClick(Context context, MeetingInviteMenuItem.MeetingInviteItemInfo itemInfo) {
                                            Log.d(TAG, "onItemClick: context::QQ" + memberOnItemClick);
                                            if (memberOnItemClick != null) {
                                                memberOnItemClick.OnMenuOnClickLis(menuBean.getCount());
                                            }
                                        }
                                    }));
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Installs a delegate that replaces the SDK's invite menu with one address-list entry, whose
     * click reports 0 to memberOnItemClick. The entry is added when the guest invitation option is
     * on, or else when logged in. If neither holds, the SDK's list is left as it is. The flag is
     * read when the button is pressed, so later setCustomUIOption calls still apply.
     */
    @Override
    public void addMemberItem(Context context) {
        Log.d(TAG, "onClickInviteButton   addMemberItemaddMemberItem" + mUICfg.mGuestABInvitationMenuVisible);
        if (bvSDK != null) {
            bvSDK.getZoomUIService().setZoomUIDelegate(new ZoomUIDelegate() {
                @Override
                public void afterMeetingMinimized(Activity activity) {
                    Intent intent = new Intent(activity, context.getClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(intent);
                }

                @Override
                public boolean onClickInviteButton(Context viewContext, List<MeetingInviteMenuItem> list) {
                    Log.d(TAG, "onClickInviteButton   " + mUICfg.mGuestABInvitationMenuVisible);
                    if (mUICfg.mGuestABInvitationMenuVisible) {
                        list.clear();
                        list.add(new MeetingInviteMenuItem(
                                viewContext.getString(R.string.string_address_list),
                                R.drawable.zm_invite_contacts,
                                new MeetingInviteMenuItem.MeetingInviteAction() {
                                    @Override
                                    public void onItemClick(Context viewContext, MeetingInviteMenuItem.MeetingInviteItemInfo itemInfo) {
                                        Log.d(TAG, "onItemClick: context::QQ" + memberOnItemClick);
                                        if (memberOnItemClick != null) {
                                            memberOnItemClick.OnMenuOnClickLis(0);
                                        }
                                    }
                                }));
                    } else if (bvSDK.isLoggedIn()) {
                        list.clear();
                        list.add(new MeetingInviteMenuItem(
                                viewContext.getString(R.string.string_address_list),
                                R.drawable.zm_invite_contacts,
                                new MeetingInviteMenuItem.MeetingInviteAction() {
                                    @Override
                                    public void onItemClick(Context viewContext, MeetingInviteMenuItem.MeetingInviteItemInfo itemInfo) {
                                        Log.d(TAG, "onItemClick: context::QQ" + memberOnItemClick);
                                        if (memberOnItemClick != null) {
                                            memberOnItemClick.OnMenuOnClickLis(0);
                                        }
                                    }
                                }));
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Posts the join to the UI thread and returns 0 as soon as it is posted, or -1 when the SDK is
     * not initialized or has no meeting service. Success or failure arrives later through
     * onMeetingStatusChanged. zak is copied before posting, so a setZak call after join returns
     * does not affect this join.
     */
    @Override
    public int join(String confnum, String displayname, String confpwd) {
        Log.wtf(TAG, String.format("======= Join : confNumber %s, pwd %s, display %s ========", confnum, "***", displayname));
        final String zakToken = zak;
        if (bvSDK.isInitialized()) {
            Log.wtf(TAG, "------Join : This sdk initialized-------");
            mMyDislplayName = displayname;
            // An empty name is stored as a single space for the later changeName and webinar
            // answer, while the join parameters still carry the name exactly as given.
            if (displayname.isEmpty()) {
                mMyDislplayName = " ";
            }
            MeetingService service = bvSDK.getMeetingService();

            if (service != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JoinMeetingOptions opts;
                        // With the customized UI, the shared mMeetingOpts is modified below, so
                        // these settings persist on that object; otherwise a fresh options object
                        // comes from the helper.
                        if (isCustomizedMeetingUIEnabled) {
                            if (mMeetingOpts == null) {
                                opts = new JoinMeetingOptions();
                            } else {
                                opts = mMeetingOpts;
                            }
                        } else {
                            opts = BizBVMeetingUISettingHelper.getJoinMeetingOptions();
                        }
                        opts.participant_id = null;
                        opts.no_webinar_register_dialog = true;
                        opts.participant_id = "sampleconf";
                        opts.no_meeting_error_message = true;
                        opts.no_meeting_end_message = true;
                        // Phone dial-in is hidden whenever the meeting panel is hidden; the value
                        // is read through BizCenterPortTool, which init points at this manager.
                        opts.no_dial_in_via_phone = !BizCenterPortTool.getInstance().getManage().isVisible(BizAVManage.CustomUIOption.MeetingPanel);
                        // Invite, share and chat visibility come from mUICfg, and invite_options
                        // takes the bits from setBizIviteOption. For example, starting from all
                        // enabled and disabling only SMS leaves option at 6, which is passed on as
                        // it is.
                        if (mUICfg != null) {
                            opts.no_invite = !mUICfg.mInviteButtonVisible;
                            Log.d(TAG, String.format("--- opts.no_invite = %d, opts.custom_meeting_id = %s ---", opts.no_invite ? 1 : 0, opts.custom_meeting_id));
                            opts.no_share = !mUICfg.mShareButtonVisible;
                            Log.d(TAG, String.format("--- opts.no_share = %s", mUICfg.mShareButtonVisible ? "false" : "true"));
                            opts.invite_options = option;
                            Log.d("option", " \u9080\u8bf7\u7684\u9009\u9879" + option);
                            // Chat UI is switched in the SDK settings at join time, so a chat
                            // visibility change made during a meeting applies from the next join.
                            bvSDK.getMeetingSettingsHelper().disableChatUI(!mUICfg.mChatButtonVisible);
                            Log.d(TAG, String.format("--- disable Chat UI : %s", !mUICfg.mChatButtonVisible ? "true" : "false"));
                        }
                        JoinMeetingParams joinParams = new JoinMeetingParams();
                        joinParams.displayName = displayname;
                        joinParams.meetingNo = confnum;
                        joinParams.password = confpwd;
                        // Only the branch with a token passes it to the SDK; without one, the
                        // plain parameters built above are used and the SDK login state applies.
                        if (zakToken.length() > 0) {
                            // a ZAK lets the user join without logging in
                            Log.wtf(TAG, "------Join : This sdk initialized----Aaaaaaaaaaaaaaaaaaa---zak");
                            JoinMeetingParam4WithoutLogin withoutLoginParams = new JoinMeetingParam4WithoutLogin();
                            withoutLoginParams.displayName = displayname;
                            withoutLoginParams.meetingNo = confnum;
                            withoutLoginParams.password = confpwd;
                            withoutLoginParams.zoomAccessToken = zakToken;
                            service.joinMeetingWithParams(context, withoutLoginParams, opts);
                        } else {
                            Log.wtf(TAG, "------Join : This sdk initialized---bbbbbbbbbbbb----");
                            service.joinMeetingWithParams(context, joinParams, opts);
                        }
                    }
                });
                return 0;
            }
        }
        return -1;
    }

    /**
     * Returns false when the SDK is not initialized, and true without doing anything when it is
     * initialized but not logged in. Otherwise it clears the device list, marks the user as out of
     * the meeting and returns what logoutZoom reports. The final outcome also arrives through
     * onZoomSDKLogoutResult.
     */
    @Override
    public boolean logout() {
        if (bvSDK.isInitialized()) {
            if (bvSDK.isLoggedIn()) {
                isInmeeting = false;
                mDevices.setCurrentUsed(null);
                mDevices.clear();
                return bvSDK.logoutZoom();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Takes one of three paths. If both strings are empty, a local login only reapplies UI config
     * on the UI thread and returns 0, with no onLogin notification. An initialized, logged-out SDK
     * gets a real login, and the SDK return code is passed back. Otherwise the credentials are
     * kept and -1 is returned.
     */
    @Override
    public int login(String userName, String password) {
        // Both strings must be empty; a user name with an empty password goes on to the real login
        // branch when the SDK is ready.
        if (userName.isEmpty() && password.isEmpty()) {
            if (context != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "--------Fake login due to user name and password is empty----------");
                        initUIConfig();
                    }
                });
            }

            return 0;
        } else if (bvSDK.isInitialized() && !bvSDK.isLoggedIn()) {
            // Removing before adding keeps a single registration of this object for authentication
            // callbacks, whichever path registered it before.
            bvSDK.removeAuthenticationListener(this);
            bvSDK.addAuthenticationListener(this);
            int loginRet = bvSDK.loginWithZoom(userName, password);

            Log.wtf(TAG, String.format("------login : user name %s, pwd %s--------login res %d --", userName, "***", loginRet));
            return loginRet;
        } else {
            // Taken when the SDK is not initialized or the user is already logged in. The
            // credentials are stored, and when already logged in a login result of 0 is posted to
            // listeners. The method itself returns -1.
            this.userName = userName;
            this.password = password;
            // Without initialization, the stored credentials wait for onZoomSDKInitializeResult to
            // log in. When the user is already logged in, a synthetic result of 0 goes to
            // listeners and onLogin on the UI thread.
            if (context != null && bvSDK.isInitialized()) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "--------This user has logged , so do nothing ----------");
                        BizBVManage.this.onZoomSDKLoginResult(0);
                    }
                });
            }
            Log.wtf(TAG, "------login : This user has logged in --------");
            return -1;
        }
    }

    @Override
    public boolean isLogined() {
        if (bvSDK != null) {
            return bvSDK.isLoggedIn();
        }
        return false;
    }

    /**
     * Reports whether mDevices holds a device with this name, and returns true if mDevices is
     * null.
     */
    @Override
    public boolean existDevice(String name) {
        if (null != mDevices) {
            boolean existRet = mDevices.findByName(name);
            Log.i(TAG, String.format("-------Call existDevice : %s, result %s--------", name, (existRet ? "true" : "false")));
            return existRet;
        }

        return true;
    }

    /**
     * Name lookups match the names stored by callOutH323(String), which are the deviceName values
     * from its JSON.
     */
    @Override
    public void deleteDeviceByName(String name) {
        if (null != mDevices) {
            mDevices.deleteByName(name);
        }
    }

    /**
     * Reapplies the customized-UI setting and resets the two stored screen-share toolbar
     * preferences to false. It runs after each successful login and after the local login with
     * empty credentials.
     */
    private void initUIConfig(){
        MeetingSettingsHelper settingsHelper = bvSDK.getMeetingSettingsHelper();
        if (settingsHelper != null) {
            bvSDK.getMeetingSettingsHelper().setCustomizedMeetingUIEnabled(isCustomizedMeetingUIEnabled);
        } else {
            Log.e(TAG, "======== MeetingSettingHelper instance is null =========");
        }
        PreferenceUtil.saveBooleanValue("sdk_hide_screen_share_toolbar_annotation", false);
        PreferenceUtil.saveBooleanValue("sdk_hide_screen_share_toolbar_stopshare", false);

    }

    /**
     * Relays a layout request of a user list and a position JSON to the listener set by
     * setLayoutListener.
     */
    @Override
    public void onLayout(String container, String positon, int size) {
        if (null != mLayoutListener) {
            Log.i(TAG, String.format("--------onLayout : user list %s, rect json %s--------", container, positon));
            mLayoutListener.onLayout(container, positon, size);
        }
        else {
            Log.e(TAG,"-------Layout listener is null--------");
        }
    }

    /**
     * Maps the SDK status to AVMeetingStatus, reacts to the states the host application cares
     * about, then passes the mapped status to meeting-service listeners, or to general listeners
     * if there are none. CONNECTING and any state not handled here send no notification and only
     * reach listeners.
     */
    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {

        Log.i(TAG, "onMeetingStatusChanged, meetingStatus=" + meetingStatus + ", errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);
        currentStatus = meetingStatus;
        // The breakout-room listener is registered on each status change because the controller
        // may only exist once a meeting is under way.
        if (bvSDK.getInMeetingService().getInMeetingBOController() != null) {
            bvSDK.getInMeetingService().getInMeetingBOController().addListener(this);
        }

        AVMeetingStatus avMeetingStatus = AVMeetingStatus.getStatus(meetingStatus);

        if (avMeetingStatus == AVMeetingStatus.MEETING_STATUS_CONNECTING) {

        } else if (avMeetingStatus == AVMeetingStatus.MEETING_STATUS_INMEETING) {

            // Being in the meeting does not send onCallConnected yet; the poll started here sends
            // it once the own user ID is known, and only then sets isInmeeting.
            startGetUserIdTimer(avMeetingStatus, errorCode, internalErrorCode);

            // When the policy is on, the current meeting URL is placed on the system clipboard
            // with the label Label.
            if (us.belrozo.mdm.AutoCopyMeetingLinkPolicy.isEnabled()) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = ClipData.newPlainText("Label", bvSDK.getMeetingService().getCurrentMeetingUrl());
                cmb.setPrimaryClip(data);
            }

            // Applies the name stored by join, with an empty name already turned into a single
            // space, to the own user.
            bvSDK.getInMeetingService().changeName(mMyDislplayName, getMyUserID());
        } else if (avMeetingStatus == AVMeetingStatus.MEETING_STATUS_DISCONNECTING) {
            // onCallEnd carries the SDK error code as result, for example {"result":<errorCode>},
            // and the user is marked as no longer in the meeting.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", errorCode);
                if (mUseNewSendGroup) {
                    Log.i(TAG, "onMeetingStatusChanged, meetingStatus=" + "  BizCenterPortTool. mUseNewSendGroup  AAAA ");
                    BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "onCallEnd", jsonObject.toString());
                } else {
                    Log.i(TAG, "onMeetingStatusChanged, meetingStatus=" + "  BizCenterPortTool. mUseNewSendGroup  BBBBBB ");
                    BizAVSDKManager.getInstance().sendAVNotify("MeetingServiceEvent", "onCallEnd", jsonObject.toString());
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            isInmeeting = false;

        } else if (avMeetingStatus == AVMeetingStatus.MEETING_STATUS_FAILED) {
            // The reason string comes from BVMeetingError for the error code, and is sent together
            // with that code as onCallFailed.
            String errorInfo = getErrorReason(new BVMeetingError(), errorCode);
            // internal error 12: the conference is locked
            if (internalErrorCode == 12) {
                errorInfo = "MEETING_FAIL_CONFLOCKED";
            }
            Log.i(TAG, "onMeetingStatusChanged,MEETING_FAIL_UNKNOWN" + errorInfo);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", errorCode);
                jsonObject.put("reason", errorInfo);
                if (mUseNewSendGroup) {
                    BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "onCallFailed", jsonObject.toString());
                } else {
                    BizAVSDKManager.getInstance().sendAVNotify("MeetingServiceEvent", "onCallFailed", jsonObject.toString());
                }
                Log.d(TAG, "MeetingServiceEvent------onCallFailed");
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            isInmeeting = false;
        } else if (avMeetingStatus == AVMeetingStatus.MEETING_STATUS_IN_WAITING_ROOM || avMeetingStatus == AVMeetingStatus.MEETING_STATUS_WAITINGFORHOST) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", 0);
                jsonObject.put("status", avMeetingStatus.toString());
                if (mUseNewSendGroup) {
                    BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "onCallStatusChanged", jsonObject.toString());
                    if (avMeetingStatus == AVMeetingStatus.MEETING_STATUS_WAITINGFORHOST) {
                        JSONObject jsonObject3 = new JSONObject();
                        jsonObject3.put("status", "WaitingForHost");
                        BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "WaitingForHost", jsonObject3.toString());
                    }
                    if (avMeetingStatus == AVMeetingStatus.MEETING_STATUS_IN_WAITING_ROOM) {
                        JSONObject jsonObject4 = new JSONObject();
                        jsonObject4.put("status", "InWaitingRoom");
                        BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "InWaitingRoom", jsonObject4.toString());
                    }
                } else {
                    BizAVSDKManager.getInstance().sendAVNotify("MeetingServiceEvent", "onCallStatusChanged", jsonObject.toString());
                }
                Log.d(TAG, "MeetingServiceEvent------onCallStatusChanged");
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            isInmeeting = false;
        }

        if (meetingServiceListenerList.size() > 0) {
            for (BizAVMeetingServiceListener meetingServiceListener : meetingServiceListenerList) {
                if (meetingServiceListener != null) {
                    meetingServiceListener.onMeetingStatusChanged(avMeetingStatus, errorCode, internalErrorCode);
                }
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                if (listener != null) {
                    listener.onMeetingStatusChanged(avMeetingStatus, errorCode, internalErrorCode);
                }
            }
        }
    }

    /**
     * Passes false to leaveCurrentMeeting where endMeeting passes true. The call itself runs later
     * on the UI thread, but the device list and the AVListenerImpl cache are cleared at once,
     * before it.
     */
    @Override
    public void leave() {
        if (bvSDK.isInitialized()) {
            MeetingService service = bvSDK.getMeetingService();

            if (service != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        service.leaveCurrentMeeting(false);
                    }
                });

            }
            if (mDevices != null) {
                Log.d(TAG, "------------Leave meeting....--------------");
                mDevices.clear();
            }
            if (mAVListener != null) {
                mAVListener.clearCacheList();
            }
        }
    }

    /**
     * Same steps as leave, except that true is passed to leaveCurrentMeeting; nothing happens if
     * the SDK is not initialized.
     */
    @Override
    public void endMeeting() {
        if (bvSDK.isInitialized()) {
            MeetingService service = bvSDK.getMeetingService();

            if (service != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        service.leaveCurrentMeeting(true);
                    }
                });

            }
            if (mDevices != null) {
                Log.d(TAG, "---------End meeting ...----------");
                mDevices.clear();
            }
            if (mAVListener != null) {
                mAVListener.clearCacheList();
            }
        }
    }

    /**
     * Returns the device as JSON with the keys deviceId, deviceName, dialString (the stored IP
     * address), e164Num, protocolType and cmdId. Returns an empty string when no device has that
     * name or mDevices is null.
     */
    @Override
    public String getDeviceProp(String name) {
        if (null != this.mDevices) {
            DeviceCollection.DeviceProperty device = mDevices.getDeviceByName(name);
            if (null == device) {
                return "";
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deviceId", device.mID);
                jsonObject.put("deviceName", device.mName);
                jsonObject.put("dialString", device.mIpAddress);
                jsonObject.put("e164Num", device.mE164Num);
                jsonObject.put("protocolType", device.mType);
                jsonObject.put("cmdId", device.mCmdId);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }

            return jsonObject.toString();
        }
        return "";
    }

    /**
     * Reissues a room-system call-out for a stored device; it is reached through
     * RetryingCallOutInterface. It needs a non-empty name and IP and calls out as device type 1,
     * the H.323 value used in callOutH323, with an empty E.164 number. mRetryCallOutTimer is
     * cancelled afterwards; the early returns for missing fields or SDK helpers return before
     * that.
     */
    @Override
    public void retry(DeviceCollection.DeviceProperty device) {
        if (device.mName.isEmpty() || device.mIpAddress.isEmpty()) {
            Log.d(TAG, String.format("---------Device some property is empty : name : %s ip %s----------", device.mName, device.mIpAddress));
            return;
        }

        RoomSystemDevice zoomDevice = new RoomSystemDevice();
        zoomDevice.setName(device.mName);
        zoomDevice.setIp(device.mIpAddress);
        zoomDevice.setE164num("");
        zoomDevice.setDeviceType(1);
        zoomDevice.setEncrypt(2);

        if (bvSDK != null) {
            MeetingService service = bvSDK.getMeetingService();

            if (service == null) {
                return;
            }

            InviteRoomSystemHelper calloutHelper = service.getInviteRoomSystemHelper();
            if (calloutHelper == null) {
                return;
            }

            calloutHelper.callOutRoomSystem(zoomDevice);

            Log.d(TAG, String.format("-------Retry call H323 cmd id %s, name %s--------", device.mCmdId, device.mName));
        }

        mRetryCallOutTimer.cancel();
    }

    /**
     * These lists are plain ArrayLists: adding the same listener twice makes it receive every
     * event twice, and each remove drops one occurrence.
     */
    @Override
    public void setListener(BizAVListener listener) {
        listenerList.add(listener);
    }

    @Override
    public void setInitListener(BizAVInitListener listener) {
        initListenerList.add(listener);
    }

    @Override
    public void removeInitListener(BizAVInitListener listener) {
        initListenerList.remove(listener);
    }

    @Override
    public void removeListener(BizAVListener listener) {
        listenerList.remove(listener);
    }

    @Override
    public void setLoginListener(BizAVLoginListener loginListener) {
        loginListenerList.add(loginListener);
    }

    @Override
    public void removeLoginListener(BizAVLoginListener loginListener) {
        loginListenerList.remove(loginListener);
    }

    @Override
    public void setMeetingServiceListener(BizAVMeetingServiceListener listener) {
        meetingServiceListenerList.add(listener);
    }

    @Override
    public void removeMeetingServiceListener(BizAVMeetingServiceListener listener) {
        meetingServiceListenerList.remove(listener);
    }

    @Override
    public void setInMeetingListener(BizAVInMeetingListener listener) {
        Log.d(TAG, String.format("-------------Call : setInMeetingListener() before  size : %d---------------", inMeetingListenerList.size()));
        inMeetingListenerList.add(listener);
        Log.d(TAG, String.format("-------------Call : setInMeetingListener() after  size : %d---------------", inMeetingListenerList.size()));
    }

    @Override
    public void removeInMeetingListener(BizAVInMeetingListener listener) {
        Log.d(TAG, String.format("---------call : removeInMeetingListener() before list size : %d-----------", inMeetingListenerList.size()));
        inMeetingListenerList.remove(listener);
        Log.d(TAG, String.format("---------call : removeInMeetingListener() after list size : %d-----------", inMeetingListenerList.size()));
    }

    /**
     * Created on the first call after initialization and reused after that; returns null while the
     * SDK is not initialized.
     */
    @Override
    public BizAVMeetingSettingManage getSettingUIManage() {
        if (this.bvSDK.isInitialized()) {
            if (null == meetingSettingManage) {
                meetingSettingManage = new BizBVMeetingSettingManage(bvSDK);
            }
            return meetingSettingManage;
        }
        return null;
    }

    /**
     * userId must be a decimal integer string. A non-numeric value makes Integer.parseInt throw
     * NumberFormatException out of this method.
     */
    @Override
    public void changeUserName(String userId, String displayName, boolean isHold) {
        if (bvSDK != null) {
            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService == null) {
                return;
            }

            if (inMeetingService.changeName(displayName, Integer.parseInt(userId)) != MobileRTCSDKError.SDKERR_SUCCESS) {
                Log.e(TAG, String.format("------changeUserName : %s error------", userId));
            }

            Log.i(TAG, String.format("------- changeUserName : %s ok ! ---------", userId));
        }
    }

    /**
     * Returns the ordinal of the SDK error enum reported by enableWaitingRoomOnEntry. When the
     * SDK, the in-meeting service or the waiting-room controller is unavailable, it returns the
     * ordinal of SDKERR_OTHER_ERROR.
     */
    @Override
    public int enableWaitingRoomWhenJoinMeeting(boolean enable) {
        if (bvSDK.isInitialized()) {
            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (null == inMeetingService) {
                Log.e(TAG, "----Get InMeetingService instance is null----");
                return MobileRTCSDKError.SDKERR_OTHER_ERROR.ordinal();
            }

            InMeetingWaitingRoomController controller = inMeetingService.getInMeetingWaitingRoomController();

            if (null == controller) {
                Log.e(TAG, "---- Get InMeetingWaitingRoomController instance is null ----");
                return MobileRTCSDKError.SDKERR_OTHER_ERROR.ordinal();
            }

            MobileRTCSDKError rc = controller.enableWaitingRoomOnEntry(enable);

            return rc.ordinal();
        }

        Log.e(TAG, "------AV SDK is not initial -----");
        return MobileRTCSDKError.SDKERR_OTHER_ERROR.ordinal();
    }

    /**
     * Expects JSON with string fields cmdId and userId, for example
     * {"cmdId":"7","userId":"16778240"}. The device whose name equals userId is dropped from
     * mDevices, and the meeting user with that numeric ID is removed. A missing field throws
     * JSONException, which is caught before anything changes.
     */
    @Override
    public void hangUpH323(String jsonParam) {
        try {
            JSONObject object = new JSONObject(jsonParam);
            String cmdId = object.getString("cmdId");
            String userId = object.getString("userId");

            mDevices.deleteByName(userId);

            Log.d(TAG, String.format("--------HangUp H323 : cmd id %s, user id %s----------", cmdId, userId));
            if (bvSDK != null) {
                InMeetingService inMeetingService = bvSDK.getInMeetingService();

                if (inMeetingService == null) {
                    return;
                }

                // Only JSONException is caught here, so a userId that is not a number makes
                // Integer.valueOf throw NumberFormatException to the caller, after the device
                // entry is already gone.
                if (inMeetingService.removeUser(Integer.valueOf(userId)) != MobileRTCSDKError.SDKERR_SUCCESS) {
                    Log.e(TAG, String.format("------Hang up device : %s error------", userId));
                }

                Log.i(TAG, String.format("------- Hang up device : %s ok ! ---------", userId));
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Expects JSON with cmdId, deviceName, deviceType and deviceIp. The device is recorded in
     * mDevices under its name before dialing, so getDeviceProp and the call-out listeners can find
     * it. If a device with that name is already recorded, the old entry, including its cmdId, is
     * kept.
     */
    @Override
    public void callOutH323(String jsonParam) {
        try {
            JSONObject object = new JSONObject(jsonParam);
            String cmdId = object.getString("cmdId");

            RoomSystemDevice zoomDevice = new RoomSystemDevice();
            zoomDevice.setName(object.getString("deviceName"));
            final String sip = "SIP";

            // device type: 2 = SIP, 1 = H.323
            if (sip.equalsIgnoreCase(object.getString("deviceType"))) {
                zoomDevice.setDeviceType(2);
            } else {
                zoomDevice.setDeviceType(1);
            }

            zoomDevice.setE164num("");
            zoomDevice.setIp(object.getString("deviceIp"));
            zoomDevice.setEncrypt(2);

            // The record starts with an empty device ID and E.164 number; the protocol type keeps
            // the deviceType text as received, such as SIP.
            DeviceCollection.DeviceProperty device = new DeviceCollection.DeviceProperty();

            device.mID = "";
            device.mCmdId = cmdId;
            device.mName = zoomDevice.getName();
            device.mIpAddress = zoomDevice.getIp();
            device.mE164Num = "";
            device.mType = object.getString("deviceType");

            if (!mDevices.findByName(device.mName)) {
                Log.d(TAG, String.format("--------Prepare append device information to list : name %s, current device count : %d----------",
                        device.mName,
                        mDevices.getCount()));
                mDevices.append(device);
                Log.d(TAG, String.format("----------Devices count : %s after append------------", mDevices.getCount()));
            }

            if (bvSDK != null) {
                MeetingService service = bvSDK.getMeetingService();

                if (service == null) {
                    return;
                }

                InviteRoomSystemHelper calloutHelper = service.getInviteRoomSystemHelper();
                if (calloutHelper == null) {
                    return;
                }

                calloutHelper.callOutRoomSystem(zoomDevice);

                Log.d(TAG, String.format("-------Call out H323 cmd id %s, name : %s --------", cmdId, device.mName));
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Packs the four texts into an InviteTexts and hands it to BizCenterPortTool; nothing is sent
     * to the SDK here.
     */
    @Override
    public void setInviteContent(String topic, String emailContent, String txtMsgContent, String copyText) {
        InviteTexts inviteTexts = new InviteTexts();
        inviteTexts.setEmailTopic(topic);
        inviteTexts.setEmailContent(emailContent);
        inviteTexts.setSmsContent(txtMsgContent);
        inviteTexts.setCopyUrlText(copyText);
        Log.d(TAG, "setInviteContent() called with: emailTopic = [" + topic + "], emailContent = [" + emailContent + "], smsContent = [" + txtMsgContent + "], copyUrlText = [" + copyText + "]");
        BizCenterPortTool.getInstance().setMenuInviteBean(inviteTexts);
    }

    /**
     * Click handler shared by the invite menu entries from addMenuItems and addMemberItem. It is
     * read when an entry is clicked, so it can be set after those delegates are installed.
     */
    public MenuOnItemClick memberOnItemClick;

    @Override
    public void setMemberOnItemClick(MenuOnItemClick onItemClick) {
        this.memberOnItemClick = onItemClick;
    }

    public MenuOnItemClick getMemberOnItemClick() {
        return memberOnItemClick;
    }

    /**
     * Returns false when the SDK is not initialized or has no in-meeting service, as well as when
     * the user is not host.
     */
    @Override
    public boolean checkIsHost() {
        if (bvSDK.isInitialized()) {
            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {
                return inMeetingService.isMeetingHost();
            }
        }

        return false;
    }

    /**
     * Cancels the current room-system call-out; nothing happens if the meeting service or its
     * call-out helper is unavailable.
     */
    @Override
    public void cancelCallH323device() {
        if (bvSDK != null) {
            MeetingService service = bvSDK.getMeetingService();

            if (service == null) {
                return;
            }

            InviteRoomSystemHelper calloutHelper = service.getInviteRoomSystemHelper();
            if (calloutHelper == null) {
                return;
            }

            calloutHelper.cancelCallOutRoomSystem();
            Log.d(TAG, "cancelCallH323device cancelCallH323device ");
        }
    }

    /**
     * Removes the meeting user with this numeric ID. Unlike hangUpH323, it leaves mDevices as it
     * is, and a non-numeric ID throws NumberFormatException.
     */
    @Override
    public void hangupH323device(String userID, String myname) {
        if (bvSDK != null) {
            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService == null) {
                return;
            }

            if (inMeetingService.removeUser(Integer.valueOf(userID)) != MobileRTCSDKError.SDKERR_SUCCESS) {
                Log.e(TAG, String.format("------Hang up device : %s error------", userID));
            }

            Log.i(TAG, String.format("------- Hang up device : %s ok ! ---------", userID));
        }
    }

    /**
     * Parses JSON with domain and jwtoken and an optional language, then starts initialization
     * with an empty app key and secret. It returns 0 when init was started, which needs both
     * values non-empty and a context set earlier by init(Activity), and -1 otherwise, including
     * when a required key is missing. Readiness is reported later through onSdkReady.
     */
    @Override
    public int setInit(String jsonParam) {
        try {
            int ret = -1;

            JSONObject root = new JSONObject(jsonParam);
            // The values are stored even when -1 is returned. Because mDomain is set before init
            // runs, init sees the same domain and skips its switchDomain step on this path.
            mDomain = root.getString("domain");
            mJWToken = root.getString("jwtoken");

            if (root.has("language")) {
                mLanguage = root.getString("language");
            }

            if (!mJWToken.isEmpty() && !mDomain.isEmpty() && null != context) {
                ret = 0;

                init(context, mDomain, "", "", mJWToken);

                Log.d(TAG, String.format("---------Init AVSdk : domain %s, jwt %s-------", mDomain, "***"));
            } else {
                Log.e(TAG, "-----Failed to initialization AVSdk-----");
            }

            return ret;
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return -1;
    }

    /**
     * Looks up the running in-meeting activity by its class name; the result is passed to isZh in
     * callOutH323.
     */
    @Override
    public Activity getBVActivity() {
        return ZMActivity.getActivity("com.dalvidor.avlibrary.ui.CustomUIActivity");
    }

    @Override
    public int StartSettingVideoPreview(String jsonParam) {
        return 0;
    }

    @Override
    public void StopSettingVideoPreview() {

    }

    /**
     * Only stores the token; join reads it when it is called, and an empty value means a normal
     * join.
     */
    @Override
    public void setZak(String zak) {
        this.zak = zak;
        Log.wtf(TAG, String.format("======= Join : zak %s, ======setZak==", "***"));
    }

    /**
     * Toggles one invite channel and rebuilds option from the flags. Starting from 255, disabling
     * e-mail gives 5 (SMS 1 plus copy 4), then disabling copy gives 1, and enabling e-mail again
     * gives 3; once all three are on, the value is 255 again. The enable-all and disable-all cases
     * also switch H.323 room call-in and call-out invites, and OPTION_DIS_H323 switches only
     * those.
     */
    @Override
    public void setBizIviteOption(BizAVManage.InviteOption option, boolean disable) {
        Log.d("option", "op " + option.toString() + "OPTION_VIA_EMAIL :option +" + this.option);
        // invite option bits: 1 = SMS, 2 = e-mail, 4 = copy URL, 255 = all
        switch (option) {
            case OPTION_ENABLE_ALL: {
                this.option = 255;
                enableEmail = true;
                enableCopy = true;
                enableSMS = true;
                ZoomSDK.getInstance().getMeetingSettingsHelper().setNoInviteH323RoomCallOutEnabled(false);
                ZoomSDK.getInstance().getMeetingSettingsHelper().setNoInviteH323RoomCallInEnabled(false);
                Log.d("option", "op = A" + option.toString());
                break;
            }
            case OPTION_VIA_SMS: {
                // In the disable branches the value is computed from the other two flags before
                // this channel's flag is cleared; in the enable branches the flag is set first, so
                // the checks see it as true.
                if (disable) {
                    if (enableEmail && enableCopy) {
                        this.option = 6;
                    } else if (!enableEmail && enableCopy) {
                        this.option = 4;
                    } else if (!enableCopy && enableEmail) {
                        this.option = 2;
                    } else {
                        this.option = 0;
                    }
                    enableSMS = false;
                    Log.d("option", "op = OPTION_VIA_SMS   " + this.option);
                } else {
                    enableSMS = true;
                    if (enableEmail && enableCopy && enableSMS) {
                        this.option = 255;
                    } else if (!enableEmail && enableCopy && enableSMS) {
                        this.option = 5;
                    } else if (enableEmail && !enableCopy) {
                        this.option = 3;
                    } else {
                        this.option = 1;
                    }
                }
                Log.d("option", "op = B" + option.toString() + "option :" + this.option);
                break;
            }
            case OPTION_VIA_EMAIL: {
                if (disable) {
                    if (enableSMS && enableCopy) {
                        this.option = 5;
                    } else if (!enableSMS && enableCopy) {
                        this.option = 4;
                    } else if (!enableCopy && enableSMS) {
                        this.option = 1;
                    } else {
                        this.option = 0;
                    }
                    enableEmail = false;
                    Log.d("option", "op = OPTION_VIA_SMS   " + this.option);
                } else {
                    enableEmail = true;
                    if (enableSMS && enableCopy && enableEmail) {
                        this.option = 255;
                    } else if (!enableSMS && enableCopy && enableEmail) {
                        this.option = 6;
                    } else if (enableSMS && !enableCopy && enableEmail) {
                        this.option = 3;
                    } else {
                        this.option = 2;
                    }
                }
                Log.d("option", "op = B" + option.toString() + "option :" + this.option);
                break;
            }
            case OPTION_COPY_URL: {
                if (disable) {
                    if (enableSMS && enableEmail) {
                        this.option = 3;
                    } else if (!enableSMS && enableEmail) {
                        this.option = 2;
                    } else if (!enableEmail && enableSMS) {
                        this.option = 1;
                    } else {
                        this.option = 0;
                    }
                    enableCopy = false;
                    Log.d("option", "op = OPTION_VIA_SMS   " + this.option);
                } else {
                    enableCopy = true;
                    if (enableSMS && enableCopy && enableEmail) {
                        this.option = 255;
                    } else if (!enableSMS && enableCopy && enableEmail) {
                        this.option = 6;
                    } else if (enableSMS && !enableEmail) {
                        this.option = 5;
                    } else if (!enableSMS && !enableEmail) {
                        this.option = 4;
                    }
                }
                Log.d("option", "op = D" + option.toString());
                break;
            }
            case OPTION_DISABLE_ALL: {
                this.option = 0;
                enableEmail = false;
                enableCopy = false;
                enableSMS = false;
                ZoomSDK.getInstance().getMeetingSettingsHelper().setNoInviteH323RoomCallOutEnabled(true);
                ZoomSDK.getInstance().getMeetingSettingsHelper().setNoInviteH323RoomCallInEnabled(true);
                Log.d(TAG, "op = E" + option.toString());
                break;
            }
            case OPTION_DIS_H323: {
                if (disable) {
                    ZoomSDK.getInstance().getMeetingSettingsHelper().setNoInviteH323RoomCallOutEnabled(true);
                    ZoomSDK.getInstance().getMeetingSettingsHelper().setNoInviteH323RoomCallInEnabled(true);
                } else {
                    ZoomSDK.getInstance().getMeetingSettingsHelper().setNoInviteH323RoomCallOutEnabled(false);
                    ZoomSDK.getInstance().getMeetingSettingsHelper().setNoInviteH323RoomCallInEnabled(false);
                }
                Log.d("option", "op = H" + option.toString());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only TopbarClockVisible is sent to the SDK at once. The other options are stored and take
     * effect when join reads them or, for the guest menu, when the invite button is pressed.
     * Option values not listed leave mUICfg unchanged.
     */
    @Override
    public void setCustomUIOption(CustomUIOption option, boolean show) {
        Log.d("BizBVManage", String.format("BizBVManage --- setCustomUIOption : option %s, value %d", option.toString(), show ? 1 : 0));
        if (null == mUICfg) {
            mUICfg = new CustomUICfg();
        }

        if (option == BizAVManage.CustomUIOption.MeetingPanel) {
            mUICfg.setMeetingPanel(show);
        } else if (option == BizAVManage.CustomUIOption.InviteButton) {
            mUICfg.setInviteButton(show);
        } else if (option == BizAVManage.CustomUIOption.ShareButton) {
            mUICfg.setShareButton(show);
        } else if (option == BizAVManage.CustomUIOption.RecordButton) {
            mUICfg.setRecordingButton(show);
        } else if (option == BizAVManage.CustomUIOption.ChatButton) {
            mUICfg.setChatButton(show);
        } else if (option == BizAVManage.CustomUIOption.TopbarArrowVisible) {
            mUICfg.setmTopbarArrowVisible(show);
        } else if (option == BizAVManage.CustomUIOption.TopbarClockVisible) {
            bvSDK.getMeetingSettingsHelper().enableShowMyMeetingElapseTime(show);
            mUICfg.setmTopbarClockVisible(show);
        } else if (option == BizAVManage.CustomUIOption.GuestABInvitationMenuVisible) {
            Log.d(TAG, "BizBVManage --- setCustomUIOption : option AAAAAAAAA ");
            mUICfg.setmGuestABInvitationMenuVisible(show);
        }
    }

    /**
     * Returns true for options it does not handle, GuestABInvitationMenuVisible among them, and
     * for every option while mUICfg is null.
     */
    @Override
    public boolean isVisible(CustomUIOption option) {
        if (null != mUICfg) {
            if (option == BizAVManage.CustomUIOption.InviteButton) {
                return mUICfg.mInviteButtonVisible;
            } else if (option == BizAVManage.CustomUIOption.MeetingPanel) {
                return mUICfg.mMeetingPanelVisible;
            } else if (option == BizAVManage.CustomUIOption.ShareButton) {
                return mUICfg.mShareButtonVisible;
            } else if (option == BizAVManage.CustomUIOption.RecordButton) {
                return mUICfg.mRecordingButtonVisible;
            } else if (option == BizAVManage.CustomUIOption.ChatButton) {
                return mUICfg.mChatButtonVisible;
            } else if (option == BizAVManage.CustomUIOption.TopbarArrowVisible) {
                return mUICfg.mTopbarArrowVisible;
            } else if (option == BizAVManage.CustomUIOption.TopbarClockVisible) {
                return mUICfg.mTopbarClockVisible;
            }
        }

        return true;
    }

    /**
     * Implemented in native code; the event paths in this class send through
     * BizAVSDKManager.getInstance().sendAVNotify instead.
     */
    @Override
    public native void sendAVNotify(String group, String event, String param);

    @Override
    public void sendConfNotify(String group, String event, String param) {

    }

    @Override
    public int onAVSDKNotify(String group, String event, String param) {
        return 0;
    }

    @Override
    public void setBizViedeoClickListener(BizViedeoClickListener videoListener){
        bizViedeoClickListener=videoListener;
    }

    @Override
    public BizViedeoClickListener getBizViedeoClickListener() {
        return bizViedeoClickListener;
    }

    /**
     * Passes a click type from the meeting view on to the listener set through
     * setBizViedeoClickListener, if there is one.
     */
    public void setBizVideoClickListener(int type) {
        if(bizViedeoClickListener!=null){
            bizViedeoClickListener.onMeetingViewClickListener(type);
        }
    }

    /**
     * Returns true once the removal has been requested from the view's video manager, and false
     * when the SDK is not initialized or the view has no manager.
     */
    @Override
    public boolean removeLayout(BizAVVideoView groupVideoVIew, long id) {
        if (bvSDK.isInitialized()) {
            MobileRTCVideoViewManager videoViewManager = groupVideoVIew.getVideoViewManager();

            if (videoViewManager != null) {
                videoViewManager.removeAttendeeVideoUnit(id);
                return true;
            }
        }
        return false;

    }

    @Override
    public boolean removeAllLayout(BizAVVideoView groupVideoVIew) {
        if (bvSDK.isInitialized()) {
            MobileRTCVideoViewManager videoViewManager = groupVideoVIew.getVideoViewManager();

            if (videoViewManager != null) {
                videoViewManager.removeAllAttendeeVideoUnit();
                return true;
            }
        }
        return false;
    }


    /**
     * A userid of 0 adds the active video unit instead of a particular attendee's video; the
     * manager's own result is returned.
     */
    @Override
    public boolean setLayout(BizAVVideoView groupVideoVIew, long userid, BizAVVideoUnitRenderInfo renderInfo) {
        if (bvSDK.isInitialized()) {
            MobileRTCVideoViewManager videoViewManager = groupVideoVIew.getVideoViewManager();

            if (videoViewManager != null) {
                return userid == 0 ? videoViewManager.addActiveVideoUnit(renderInfo) : videoViewManager.addAttendeeVideoUnit(userid, renderInfo);
            }
        }

        return false;

    }

    @Override
    public void setLayoutListener(LayoutListener listener) {
        mLayoutListener = listener;
    }

    /**
     * Returns null when the SDK is not initialized or has no meeting service, so callers must
     * check before comparing.
     */
    @Override
    public AVMeetingStatus getMeetingStatus() {
        if (bvSDK.isInitialized()) {
            MeetingService meetingService = bvSDK.getMeetingService();

            if (meetingService != null) {
                return AVMeetingStatus.getStatus(meetingService.getMeetingStatus());
            }
        }
        return null;
    }


    /**
     * Same lookup as getInMeetingUserList; both return null when the SDK or its in-meeting service
     * is unavailable.
     */
    @Override
    public List<Long> getIdList() {
        if (bvSDK.isInitialized()) {
            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {
                return inMeetingService.getInMeetingUserList();
            }
        }
        return null;
    }

    @Override
    public List<Long> getInMeetingUserList() {
        if (bvSDK.isInitialized()) {
            InMeetingService inMeetingService = bvSDK.getInMeetingService();
            if (inMeetingService != null) {
                return inMeetingService.getInMeetingUserList();
            }
        }
        return null;
    }

    @Override
    public MeetingOptions getMeetingOptions() {
        return mMeetingOpts;
    }

    /**
     * Returns 0 when the SDK or the in-meeting service is unavailable; GetUserIdTimer treats 0 as
     * an ID that is not known yet.
     */
    @Override
    public long getMyUserID() {
        if (bvSDK.isInitialized()) {
            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {
                return inMeetingService.getMyUserID();
            }
        }
        return 0;
    }

    /**
     * The kind of microphone error is only logged; listeners are told that an error occurred,
     * without its kind. Like the other in-meeting events, it goes to in-meeting listeners if any
     * are registered, otherwise to general ones.
     */
    @Override
    public void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError error) {
        Log.d(TAG, String.format("************* Microphone error : user id = %s *********", error.toString()));
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onMicrophoneStatusError();
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onMicrophoneStatusError();
            }
        }
    }

    @Override
    public void onUserAudioTypeChanged(long userId) {
        Log.d(TAG, String.format("************* Audio type changed : user id = %d *********", userId));
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onUserAudioTypeChanged(userId);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onUserAudioTypeChanged(userId);
            }
        }
    }

    @Override
    public void onMyAudioSourceTypeChanged(int type) {
        Log.d(TAG, String.format("************* My audio type changed : user id = %d *********", type));
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onMyAudioSourceTypeChanged(type);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onMyAudioSourceTypeChanged(type);
            }
        }
    }

    @Override
    public void onLowOrRaiseHandStatusChanged(long userId, boolean isLowerHand) {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onLowOrRaiseHandStatusChanged(userId, isLowerHand);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onLowOrRaiseHandStatusChanged(userId, isLowerHand);
            }
        }
    }

    @Override
    public void onUserNameChanged(long userId, String name) {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onUserNameChanged(userId, name);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onUserNameChanged(userId, name);
            }
        }
    }

    @Override
    public void onUserNetworkQualityChanged(long userId) {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onUserNetworkQualityChanged(userId);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onUserNetworkQualityChanged(userId);
            }
        }
    }

    @Override
    public void onSpotlightVideoChanged(boolean isSpotlighted) {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onSpotlightVideoChanged(isSpotlighted);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onSpotlightVideoChanged(isSpotlighted);
            }
        }
    }

    @Override
    public void onSinkAttendeeChatPriviledgeChanged(int i) {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onSinkAttendeeChatPriviledgeChanged(i);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onSinkAttendeeChatPriviledgeChanged(i);
            }
        }
    }

    @Override
    public void onSinkAllowAttendeeChatNotification(int i) {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onSinkAllowAttendeeChatNotification(i);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onSinkAllowAttendeeChatNotification(i);
            }
        }
    }

    /**
     * The SDK audio status is converted with BizInMeetingAudioStatus once for each listener
     * called.
     */
    @Override
    public void onUserAudioStatusChanged(long userId, InMeetingServiceListener.AudioStatus audioStatus) {
        Log.d(TAG, String.format("************* Audio status changed : user id = %d, status = %s *********", userId, audioStatus.toString()));
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onUserAudioStatusChanged(userId, BizInMeetingAudioStatus.getBizInMeetingAudioStatus(audioStatus));
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onUserAudioStatusChanged(userId, BizInMeetingAudioStatus.getBizInMeetingAudioStatus(audioStatus));
            }
        }

    }


    /**
     * Uses the attendee handle saved by onHasAttendeeRightsNotification, and does nothing before
     * that callback has arrived.
     */
    @Override
    public void leaveBo() {
        if (mIboAttendee != null) {
            mIboAttendee.leaveBo();
        }
    }


    @Override
    public void onFreeMeetingReminder(boolean isOrignalHost, boolean canUpgrade, boolean isFirstGift) {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onFreeMeetingReminder(isOrignalHost, canUpgrade, isFirstGift);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onFreeMeetingReminder(isOrignalHost, canUpgrade, isFirstGift);
            }
        }
    }

    @Override
    public void onMeetingActiveVideo(long userId) {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onMeetingActiveVideo(userId);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onMeetingActiveVideo(userId);
            }
        }
    }

    @Override
    public void onSilentModeChanged(boolean inSilentMode) {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onSilentModeChanged(inSilentMode);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onSilentModeChanged(inSilentMode);
            }
        }
    }

    @Override
    public void onHostAskUnMute(long userId) {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onHostAskUnMute(userId);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onHostAskUnMute(userId);
            }
        }
    }

    @Override
    public void onHostAskStartVideo(long userId) {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onHostAskStartVideo(userId);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onHostAskStartVideo(userId);
            }
        }
    }

    /**
     * The SDK video status is converted with BizInMeetingVideoStatus for each listener, and each
     * call is logged with the listener's class.
     */
    @Override
    public void onUserVideoStatusChanged(long userId, InMeetingServiceListener.VideoStatus videoStatus) {
        Log.d(TAG, String.format("-----------Video status changed : user id = %d, status = %s------------", userId, videoStatus.toString()));
        Log.d(TAG, String.format("------Meeting listener list size : %d-----", inMeetingListenerList.size()));
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onUserVideoStatusChanged(userId, BizInMeetingVideoStatus.getBizInMeetingVideoStatus(videoStatus));
                Log.d(TAG, String.format("---------Call listener : %s----------", listener.getClass().toString()));
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onUserVideoStatusChanged(userId, BizInMeetingVideoStatus.getBizInMeetingVideoStatus(videoStatus));
                Log.d(TAG, String.format("---------Call BizAVlistener : %s----------", listener.getClass().toString()));
            }
        }
    }

    /**
     * Listeners are told that a message arrived, without its content.
     */
    @Override
    public void onChatMessageReceived(InMeetingChatMessage inMeetingChatMessage) {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onChatMessageReceived();
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onChatMessageReceived();
            }
        }
    }

    @Override
    public void onNewBroadcastMessageReceived(String s) {
        Log.d(TAG, "AAAAAAAAAAAAAAA onNewBroadcastMessageReceived" + s);
    }

    /**
     * Keeps the handle for leaveBo; the other rights callbacks below only log.
     */
    @Override
    public void onHasAttendeeRightsNotification(IBOAttendee iboAttendee) {
        Log.d(TAG, "AAAAAAAAAAAAAAA onHasAttendeeRightsNotification " + iboAttendee);
        mIboAttendee = iboAttendee;
    }

    @Override
    public void onHasAssistantRightsNotification(IBOAssistant iboAssistant) {
        Log.d(TAG, "AAAAAAAAAAAAAAA onHasAssistantRightsNotification " + iboAssistant);
    }

    @Override
    public void onHasDataHelperRightsNotification(IBOData iboData) {
        Log.d(TAG, "AAAAAAAAAAAAAAA onHasDataHelperRightsNotification " + iboData);
    }

    @Override
    public void onHasCreatorRightsNotification(IBOCreator iboCreator) {
        Log.d(TAG, "AAAAAAAAAAAAAAA onHasCreatorRightsNotification " + iboCreator);
    }

    @Override
    public void onHasAdminRightsNotification(IBOAdmin iboAdmin) {
        Log.d(TAG, "AAAAAAAAAAAAAAA onHasAdminRightsNotification " + iboAdmin);
    }

    @Override
    public void onLostAttendeeRightsNotification() {
        Log.d(TAG, "AAAAAAAAAAAAAAA onLostAttendeeRightsNotification");
    }

    @Override
    public void onLostAssistantRightsNotification() {
        Log.d(TAG, "AAAAAAAAAAAAAAA onLostAssistantRightsNotification");
    }

    @Override
    public void onLostDataHelperRightsNotification() {
        Log.d(TAG, "AAAAAAAAAAAAAAA onLostDataHelperRightsNotification");
    }

    @Override
    public void onLostCreatorRightsNotification() {
        Log.d(TAG, "AAAAAAAAAAAAAAA onLostCreatorRightsNotification");
    }

    @Override
    public void onLostAdminRightsNotification() {
        Log.d(TAG, "AAAAAAAAAAAAAAA onLostAdminRightsNotification");
    }

    /**
     * Unlike most in-meeting events, both the in-meeting listeners and the general listeners
     * receive this one.
     */
    @Override
    public void onRecordingStatus(InMeetingServiceListener.RecordingStatus recordingStatus) {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onRecordingStatus(recordingStatus);
            }
        }

        if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onRecordingStatus(recordingStatus);
            }
        }
    }

    /**
     * Starts cloud recording through the in-meeting cloud record controller and maps its result
     * with BizAVSDKError.getSDKError. Returns SDKERR_OTHER_ERROR when the SDK, the service or the
     * controller is unavailable.
     */
    @Override
    public BizAVSDKError startRecording() {
        if (bvSDK.isInitialized()) {
            PreMeetingService preMeetingService = bvSDK.getPreMeetingService();
            if (null != preMeetingService) {
                // Sets cloud auto-recording on a schedule meeting item that the pre-meeting
                // service creates here, before the in-meeting recording starts.
                preMeetingService.createScheduleMeetingItem().setAutoRecordType(MeetingItem.AutoRecordType.AutoRecordType_CloudRecord);
            }

            InMeetingService inMeetingService = bvSDK.getInMeetingService();
            if (null != inMeetingService) {
                InMeetingCloudRecordController controller = inMeetingService.getInMeetingCloudRecordController();
                if (null != controller) {
                    return BizAVSDKError.getSDKError(controller.startCloudRecord());
                }
            }
        }

        return BizAVSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public BizAVSDKError stopRecording() {
        if (bvSDK.isInitialized()) {
            InMeetingService inMeetingService = bvSDK.getInMeetingService();
            if (null != inMeetingService) {
                InMeetingCloudRecordController controller = inMeetingService.getInMeetingCloudRecordController();
                if (null != controller) {
                    return BizAVSDKError.getSDKError(controller.stopCloudRecord());
                }
            }
        }

        return BizAVSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public int playRecording() {

        return 0;
    }

    /**
     * Returns false when the SDK, the in-meeting service or the cloud record controller is
     * unavailable, as well as when no cloud recording is running.
     */
    @Override
    public boolean isRecordingMeetingOnCloud() {
        if (bvSDK.isInitialized()) {
            InMeetingService inMeetingService = bvSDK.getInMeetingService();
            if (null != inMeetingService) {
                InMeetingCloudRecordController controller = inMeetingService.getInMeetingCloudRecordController();
                if (null != controller) {
                    return controller.isRecordingMeetingOnCloud();
                }
            }
        }

        return false;
    }

    @Override
    public void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType freeMeetingNeedUpgradeType, String s) {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onFreeMeetingNeedToUpgrade(BizFreeMeetingNeedUpgradeType.getSDKFreeMeetingNeedUpgradeType(freeMeetingNeedUpgradeType), s);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onFreeMeetingNeedToUpgrade(BizFreeMeetingNeedUpgradeType.getSDKFreeMeetingNeedUpgradeType(freeMeetingNeedUpgradeType), s);
            }
        }
    }

    @Override
    public void onFreeMeetingUpgradeToGiftFreeTrialStart() {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onFreeMeetingUpgradeToGiftFreeTrialStart();
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onFreeMeetingUpgradeToGiftFreeTrialStart();
            }
        }
    }

    @Override
    public void onFreeMeetingUpgradeToGiftFreeTrialStop() {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onFreeMeetingUpgradeToGiftFreeTrialStop();
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onFreeMeetingUpgradeToGiftFreeTrialStop();
            }
        }
    }

    @Override
    public void onFreeMeetingUpgradeToProMeeting() {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onFreeMeetingUpgradeToProMeeting();
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onFreeMeetingUpgradeToProMeeting();
            }
        }
    }

    /**
     * Both listener tiers receive the caption text, as with recording status.
     */
    @Override
    public void onClosedCaptionReceived(String s) {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onClosedCaptionReceived(s);
            }
        }
        if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onClosedCaptionReceived(s);
            }
        }
    }

    /**
     * Sends onUserVideoStatusChange for the own user. userid comes from the argument, while muted
     * is read from the user info of getMyUserID() and is true when that video is not sending.
     * Nothing is sent before isInmeeting is set, or when the user info or its video status is
     * missing, since those returns come before the send.
     */
    @Override
    public void reportMyVideoMuteStatus(long userId) {
        if (!this.isInmeeting) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", 0);
            jsonObject.put("userid", "" + userId);
            BizAVInMeetingUserInfo userInfo = getInMeetingController().getUserInfoById(getMyUserID());
            if (userInfo == null)
                return;
            if (userInfo.getVideoStatus() == null)
                return;

            boolean videoen = userInfo.getVideoStatus().isSending();

            jsonObject.put("muted", !videoen);
            Log.d(TAG, String.format("--------Report my video status : %s--------", videoen ? "unmuted" : "muted"));
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        if (mUseNewSendGroup) {
            BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "onUserVideoStatusChange", jsonObject.toString());
        } else {
            BizAVSDKManager.getInstance().sendAVNotify("MeetingVideoCtrlEvent", "onUserVideoStatusChange", jsonObject.toString());
        }
    }

    /**
     * Builds the same device as the JSON version, but first sends onH323CalloutStatusNotify with a
     * status text and does not record the device in mDevices; cmdId is only logged.
     */
    @Override
    public void callOutH323(String deviceName, String deviceIp, String deviceType, String cmdId) {
        Log.d(TAG, "callOutH323:deviceName" + deviceName);
        Log.d(TAG, "callOutH323: deviceIp" + deviceIp);
        Log.d(TAG, "callOutH323:deviceType" + deviceType);
        Log.d(TAG, "callOutH323: cmdId" + cmdId);

        RoomSystemDevice zoomDevice = new RoomSystemDevice();
        zoomDevice.setName(deviceName);
        final String sip = "SIP";
        // device type: 2 = SIP, 1 = H.323
        if (sip.equalsIgnoreCase(deviceType)) {
            zoomDevice.setDeviceType(2);

        } else {
            zoomDevice.setDeviceType(1);

        }

        zoomDevice.setE164num("");
        zoomDevice.setIp(deviceIp);
        zoomDevice.setEncrypt(2);
        String statusText;
        // The status names the device, or its IP when the name is empty. The Chinese text stays
        // when isZh holds for the in-meeting activity; otherwise it is English, for example
        // Calling RoomA for a device named RoomA.
        if (deviceName.length() > 0) {
            statusText = "正在呼叫 " + deviceName;
            if (!isZh(getBVActivity())) {
                statusText = "Calling " + deviceName;
            }
        } else {
            statusText = "正在呼叫 " + deviceIp;
            if (!isZh(getBVActivity())) {
                statusText = "Calling " + deviceIp;
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", statusText);
            BizAVSDKManager.getInstance().sendAVNotify("MeetingH323HelperListener", "onH323CalloutStatusNotify", jsonObject.toString());
            Log.d(TAG, "callOutH323" + jsonObject.toString());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        if (bvSDK != null) {
            MeetingService service = bvSDK.getMeetingService();
            if (service == null) {
                return;
            }
            InviteRoomSystemHelper calloutHelper = service.getInviteRoomSystemHelper();
            if (calloutHelper == null) {
                return;
            }

            calloutHelper.callOutRoomSystem(zoomDevice);
        }
    }

    @Override
    public void setCustomizedMeetingUIEnabled(boolean enabled) {
        isCustomizedMeetingUIEnabled = enabled;
    }

    /**
     * Only builds the data object. It reaches the SDK in onZoomSDKInitializeResult, so it has to
     * be set before initialization completes to take effect.
     */
    @Override
    public void setCustomizedNotificationData(int largeIconId,
                                              int contentTextId,
                                              int contentTitleId) {
        notificationData = new CustomizedNotificationData();
        notificationData.setLargeIconId(largeIconId);
        notificationData.setContentTextId(contentTextId);
        notificationData.setContentTitleId(contentTitleId);
    }

    /**
     * Applied only while the SDK is initialized; a call made earlier is dropped, not stored.
     */
    @Override
    public void setConfNotificationChannelId(String channelId) {
        if (bvSDK.isInitialized()) {
            if (null != bvSDK.getMeetingSettingsHelper()) {
                bvSDK.getMeetingSettingsHelper().setConfNotificationChannelId(channelId);
            } else {
                Log.e(TAG, "======== MeetingSettingHelper instance is null =========");
            }
        }
    }

    /**
     * Installs a delegate that, after the meeting is minimized, starts the given activity's class
     * again; it does nothing unless the SDK is initialized.
     */
    @Override
    public void setMiniWindows(Activity mActivity) {
        Log.d(TAG, "-------------setMiniWindows----------------enter");

        if (ZoomSDK.getInstance() != null && ZoomSDK.getInstance().isInitialized()) {
            ZoomSDK.getInstance().getZoomUIService().setZoomUIDelegate(new ZoomUIDelegate() {
                @Override
                public void afterMeetingMinimized(Activity activity) {
                    Log.d(TAG, "-------------afterMeetingMinimized------------activity----enter");
                    Intent intent = new Intent(activity, mActivity.getClass());
                    intent.addFlags(131072);
                    activity.startActivity(intent);
                    Log.d(TAG, "-------------afterMeetingMinimized------------activity----dd");
                }

                @Override
                public boolean onClickInviteButton(Context context, List<MeetingInviteMenuItem> menuItems) {
                    Log.d(TAG, "-------------setMiniWindows----------------end");

                    return false;
                }
            });
        }
    }

    /**
     * Both listener tiers receive the list of joining user IDs; no notification is sent.
     */
    @Override
    public void onMeetingUserJoin(List<Long> list) {
        Log.d(TAG, "MeetingServiceEvent------onUserJoin");
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onMeetingUserJoin(list);
            }

        }

        if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onMeetingUserJoin(list);
            }
        }
    }

    /**
     * Only the host reports departures: for anyone else the method returns before sending or
     * notifying listeners. For the host, each departing ID gets its own onUserLeft, so leaving IDs
     * 16778240 and 16779264 give two notifications, each with its ID as a string. Both listener
     * lists then receive the whole list.
     */
    @Override
    public void onMeetingUserLeave(List<Long> list) {
        InMeetingService service = bvSDK.getInMeetingService();

        if (service == null) {
            Log.i(TAG, "------InMeetingService is null----");
            return;
        }

        boolean isMyHost = service.isHostUser(service.getMyUserID());

        if (!isMyHost) {
            Log.i(TAG, String.format("----------- onUserLeft : my id %d, is host ----------", service.getMyUserID(), service.isHostUser(service.getMyUserID())));
            return;
        }

        int i = 0, len = list.size();

        while (i < len) {
            long id = list.get(i++);

            try {
                JSONObject object = new JSONObject();
                object.put("userid", Long.toString(id));
                BizAVSDKManager.getInstance().sendAVNotify("MeetingParticipantsCtrl", "onUserLeft", object.toString());
            } catch (Exception e) {
                Log.d(TAG, "onMeetingUserLeave");
            }
        }
        Log.d(TAG, "MeetingServiceEvent------onUserLeft");
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onMeetingUserLeave(list);
            }
        }
        if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onMeetingUserLeave(list);
            }
        }
    }

    /**
     * Reported as onUserNameChanged with the user's current name, or an empty name when the
     * in-meeting controller has no info for the ID.
     */
    @Override
    public void onMeetingUserUpdated(long l) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("result", 0);
            jsonObject.put("userid", Long.toString(l));
            BizAVInMeetingUserInfo userInfo = getInMeetingController().getUserInfoById(l);
            jsonObject.put("name", userInfo != null ? userInfo.getUserName() : "");
        } catch (JSONException exception) {

        }

        if (mUseNewSendGroup) {
            BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "onUserNameChanged", jsonObject.toString());
        } else {
            BizAVSDKManager.getInstance().sendAVNotify("MeetingParticipantsCtrlListener", "onUserNameChanged", jsonObject.toString());
        }
        Log.d(TAG, "MeetingServiceEvent------onUserNameChanged");


        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onMeetingUserUpdated(l);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onMeetingUserUpdated(l);
            }
        }

    }

    /**
     * Sends the new host's ID as a string under new_host_userid, then tells in-meeting listeners,
     * or general ones if there are none.
     */
    @Override
    public void onMeetingHostChanged(long userId) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("result", 0);
            jsonObject.put("new_host_userid", Long.toString(userId));
        } catch (JSONException exception) {
        }

        if (mUseNewSendGroup) {
            BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "onHostChangeNotification", jsonObject.toString());
        } else {
            BizAVSDKManager.getInstance().sendAVNotify("MeetingParticipantsCtrlListener", "onHostChangeNotification", jsonObject.toString());
        }
        Log.d(TAG, "MeetingServiceEvent------onHostChangeNotification");

        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onMeetingHostChanged(userId);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onMeetingHostChanged(userId);
            }
        }

    }

    /**
     * Only sends onMeetingLocked with the lock flag; no Java listener receives this event.
     */
    @Override
    public void onMeetingLockedStatus(boolean isLocked) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("lock", isLocked);

            if (mUseNewSendGroup) {
                BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "onMeetingLocked", jsonObject.toString());
            } else {
                BizAVSDKManager.getInstance().sendAVNotify("MeetingServiceEvent", "onMeetingLocked", jsonObject.toString());
            }
        } catch (JSONException exception) {
        }
    }

    /**
     * The SDK's handler is not passed on, so listeners are only told that another meeting must be
     * closed.
     */
    @Override
    public void onMeetingNeedColseOtherMeeting(InMeetingEventHandler handler) {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onMeetingNeedColseOtherMeeting();
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onMeetingNeedColseOtherMeeting();
            }
        }
    }

    /**
     * Null entries are skipped here, and listeners get the two flags without the handler.
     */
    @Override
    public void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler) {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                if (listener != null)
                    listener.onMeetingNeedPasswordOrDisplayName(needPassword, needDisplayName);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                if (listener != null)
                    listener.onMeetingNeedPasswordOrDisplayName(needPassword, needDisplayName);
            }
        }
    }

    @Override
    public void onMeetingSecureKeyNotification(byte[] key) {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onMeetingSecureKeyNotification(key);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onMeetingSecureKeyNotification(key);
            }
        }
    }

    /**
     * Turns the end-reason code into a name from the table below, for example 2 into
     * EndMeetingReason_EndByHost and 7 into EndMeetingReason_NetworkBroken. A code outside 0 to 7
     * gives null, and org.json's put with a null value leaves out the reason key, so {} is sent.
     */
    @Override
    public void onMeetingLeaveComplete(long errorCode) {
        Log.d(TAG, "-----------onMeetingLeaveComplete-----------");

        HashMap<Long, String> args = new HashMap<Long, String>();

        args.put(2L, "EndMeetingReason_EndByHost");
        args.put(6L, "EndMeetingReason_HostStartAnotherMeeting");
        args.put(7L, "EndMeetingReason_NetworkBroken");
        args.put(0L, "EndMeetingReason_None");
        args.put(4L, "EndMeetingReason_FreeMeetingTimeOut");
        args.put(3L, "EndMeetingReason_JBHTimeOut");
        args.put(5L, "EndMeetingReason_NoAttendee");
        args.put(1L, "EndMeetingReason_KickByHost");

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("reason", args.get(errorCode));

            if (mUseNewSendGroup) {
                BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "onEndReason", jsonObject.toString());
            } else {
                BizAVSDKManager.getInstance().sendAVNotify("MeetingVideoCtrlEvent", "onEndReason", jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // While currentStatus is RECONNECTING the leave belongs to the reconnect: the notification
        // above is still sent, but neither listener list is told.
        if (currentStatus != MeetingStatus.MEETING_STATUS_RECONNECTING) {
            if (inMeetingListenerList.size() > 0) {
                for (BizAVInMeetingListener listener : inMeetingListenerList) {
                    listener.onMeetingLeaveComplete(errorCode);
                }
            }

            if (listenerList.size() > 0) {
                for (BizAVListener listener : listenerList) {
                    listener.onMeetingLeaveComplete(errorCode);
                }
            }
        }
    }

    /**
     * Once isInmeeting is set, sends {"result":0,"userid":"<id>","muted":<bool>} for any user. A
     * missing user info or video status returns before the notification and before listeners are
     * called.
     */
    @Override
    public void onUserVideoStatusChanged(long l) {
        if (!this.isInmeeting) {
            return;
        }
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("result", 0);
            jsonObject.put("userid", Long.toString(l));

            BizAVInMeetingUserInfo userInfo = getInMeetingController().getUserInfoById(l);
            if (userInfo == null)
                return;
            if (userInfo.getVideoStatus() == null)
                return;

            jsonObject.put("muted", !userInfo.getVideoStatus().isSending());
        } catch (JSONException exception) {

        }
        if (mUseNewSendGroup) {
            BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "onUserVideoStatusChange", jsonObject.toString());
        } else {
            BizAVSDKManager.getInstance().sendAVNotify("MeetingVideoCtrlEvent", "onUserVideoStatusChange", jsonObject.toString());
        }
        Log.d(TAG, "MeetingServiceEvent------onUserVideoStatusChange");

        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onUserVideoStatusChanged(l);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onUserVideoStatusChanged(l);
            }
        }
    }

    /**
     * Sends one change_list entry per call, for example
     * {"result":0,"change_list":[{"userid":"42","audio_status":"Audio_Muted"}]} for a muted user
     * 42. As with video, nothing is sent before isInmeeting is set or when the user info or its
     * audio status is missing.
     */
    @Override
    public void onUserAudioStatusChanged(long l) {
        if (!this.isInmeeting) {
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("result", 0);

            JSONObject user = new JSONObject();
            user.put("userid", Long.toString(l));

            BizAVInMeetingUserInfo userInfo = getInMeetingController().getUserInfoById(l);
            if (userInfo == null)
                return;
            if (userInfo.getAudioStatus() == null)
                return;

            user.put("audio_status", userInfo.getAudioStatus().isMuted() ? "Audio_Muted" : "Audio_UnMuted");

            JSONArray audios = new JSONArray();
            audios.put(user);

            jsonObject.put("change_list", audios);
        } catch (JSONException exception) {

        }
        if (mUseNewSendGroup) {
            BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "onUserAudioStatusChange", jsonObject.toString());
        } else {
            BizAVSDKManager.getInstance().sendAVNotify("MeetingAudioCtrlListener", "onUserAudioStatusChange", jsonObject.toString());
        }
        Log.d(TAG, "MeetingServiceEvent------onUserAudioStatusChange");

        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onUserAudioStatusChanged(l);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onUserAudioStatusChanged(l);
            }
        }
    }

    /**
     * Sends the new active video user's ID as a string, then tells in-meeting listeners, or
     * general ones if there are none.
     */
    @Override
    public void onActiveVideoUserChanged(long l) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", 0);
            jsonObject.put("userid", Long.toString(l));
        } catch (JSONException exception) {

        }

        if (mUseNewSendGroup) {
            BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "onActiveVideoUserChanged", jsonObject.toString());
        } else {
            BizAVSDKManager.getInstance().sendAVNotify("MeetingVideoCtrlEvent", "onActiveVideoUserChanged", jsonObject.toString());
        }
        Log.d(TAG, "MeetingServiceEvent------onActiveVideoUserChanged");

        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onActiveVideoUserChanged(l);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onActiveVideoUserChanged(l);
            }
        }
    }

    /**
     * Same payload as onActiveVideoUserChanged, under the event onActiveSpeakerVideoUserChanged.
     */
    @Override
    public void onActiveSpeakerVideoUserChanged(long l) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", 0);
            jsonObject.put("userid", Long.toString(l));
        } catch (JSONException exception) {

        }

        if (mUseNewSendGroup) {
            BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "onActiveSpeakerVideoUserChanged", jsonObject.toString());
        } else {
            BizAVSDKManager.getInstance().sendAVNotify("MeetingVideoCtrlEvent", "onActiveSpeakerVideoUserChanged", jsonObject.toString());
        }

        Log.d(TAG, "MeetingServiceEvent------onActiveSpeakerVideoUserChanged");

        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onActiveSpeakerVideoUserChanged(l);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onActiveSpeakerVideoUserChanged(l);
            }
        }
    }

    /**
     * is_cohost is true only when the in-meeting controller has info for the user and its role is
     * co-host; missing info gives false.
     */
    @Override
    public void onMeetingCoHostChanged(long userId) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("result", 0);
            jsonObject.put("userid", Long.toString(userId));

            BizAVInMeetingUserInfo userInfo = getInMeetingController().getUserInfoById(userId);
            jsonObject.put("is_cohost", userInfo != null && userInfo.getInMeetingUserRole() == BizAVInMeetingUserInfo.InMeetingUserRole.USERROLE_COHOST);
        } catch (JSONException exception) {

        }

        if (mUseNewSendGroup) {
            BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "onCoHostChangeNotification", jsonObject.toString());
        } else {
            BizAVSDKManager.getInstance().sendAVNotify("MeetingParticipantsCtrlListener", "onCoHostChangeNotification", jsonObject.toString());
        }
        Log.d(TAG, "MeetingServiceEvent------onCoHostChangeNotification");

        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onMeetingCoHostChanged(userId);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onMeetingCoHostChanged(userId);
            }
        }
    }

    /**
     * No notification is sent for this event; failures reach the host application through
     * onCallFailed in onMeetingStatusChanged.
     */
    @Override
    public void onMeetingFail(int errorCode, int internalErrorCode) {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                listener.onMeetingFail(errorCode, internalErrorCode);
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                listener.onMeetingFail(errorCode, internalErrorCode);
            }
        }
    }

    /**
     * Answers the SDK's registration request with the stored display name and a fixed e-mail
     * before informing listeners, who do not get the handler and so cannot answer it themselves.
     */
    @Override
    public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler) {
        handler.setRegisterWebinarInfo(mMyDislplayName, "webinar_user@mail.example", false);

        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                if (listener != null)
                    listener.onJoinWebinarNeedUserNameAndEmail();
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                if (listener != null)
                    listener.onJoinWebinarNeedUserNameAndEmail();
            }
        }
    }

    @Override
    public void onWebinarNeedRegister() {
        if (inMeetingListenerList.size() > 0) {
            for (BizAVInMeetingListener listener : inMeetingListenerList) {
                if (listener != null)
                    listener.onWebinarNeedRegister();
            }
        } else if (listenerList.size() > 0) {
            for (BizAVListener listener : listenerList) {
                if (listener != null)
                    listener.onWebinarNeedRegister();
            }
        }
    }

    /**
     * On each tick, polls until getMyUserID returns non-zero. The first such tick sends
     * onCallConnected with the user ID and host flag, sets isInmeeting and cancels the timer. With
     * 15000 ms and 1000 ms ticks, if the ID is still 0 after about fifteen checks this timer does
     * not send onCallConnected at all, because onFinish does nothing.
     */
    @NBSInstrumented
    public class GetUserIdTimer extends CountDownTimer {
        public AVMeetingStatus meetingStatus;
        public int errorCode;
        public int internalErrorCode;

        public GetUserIdTimer(long millisInFuture, long countDownInterval,
                              AVMeetingStatus status,
                              int errorCode,
                              int internalErrorCode) {
            super(millisInFuture, countDownInterval);
            this.meetingStatus = status;
            this.errorCode = errorCode;
            this.internalErrorCode = internalErrorCode;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (0 != getMyUserID()) {
                // Stores the own user info in the outer userInfo field; TestJNI overwrites the
                // same field.
                userInfo = inMeetingController.getMyUserInfo();

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("result", 0);
                    jsonObject.put("userid", "" + userInfo.getUserId());
                    jsonObject.put("is_host", checkIsHost());
                    if (mUseNewSendGroup) {
                        BizAVSDKManager.getInstance().sendAVNotify("AV_Group", "onCallConnected", jsonObject.toString());
                    } else {
                        BizAVSDKManager.getInstance().sendAVNotify("MeetingServiceEvent", "onCallConnected", jsonObject.toString());
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }

                isInmeeting = true;

                // Cancels this very timer and clears the outer timer field, so no further ticks
                // run after the notification.
                cancelGetUserIdTimer();
            }
        }

        @Override
        public void onFinish() {

        }
    }
}
