/*
 * Declares the one interface the app calls for audio and video meetings; BizAVManageFactory
 * returns an implementation of it. It covers account calls (login, logout, relogin), meeting calls
 * (join, leave, endMeeting, leaveBo) and getters for per-feature controllers. It also has set and
 * remove pairs for each listener type, string-keyed notify calls that share one category, key and
 * data shape, H323 device calls, and layout calls that act on a BizAVVideoView. Results come back
 * as int codes, booleans or BizAVSDKError, and no method declares an exception. SDK types such as
 * MeetingOptions appear directly in the signatures.
 */
package com.dalvidor.avlibrary;

import android.app.Activity;
import android.content.Context;

import com.dalvidor.avlibrary.bv.LayoutListener;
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
import com.dalvidor.avlibrary.listener.BizViedeoClickListener;
import com.dalvidor.avlibrary.listener.MenuOnItemClick;

import app.invite.model.InviteInfo;

import java.util.ArrayList;
import java.util.List;

import us.zoom.sdk.MeetingOptions;

/***
 * app上层使用音视频功能封装的入口
 */
public interface BizAVManage {

    /**
     * Passed with a flag to setBizIviteOption; besides the per-channel entries it has
     * OPTION_ENABLE_ALL and OPTION_DISABLE_ALL.
     */
    public enum InviteOption {
        OPTION_ENABLE_ALL,
        OPTION_VIA_SMS, /* complete invite via SMS */
        OPTION_VIA_EMAIL,/* complete invite via E-mail */
        OPTION_COPY_URL,/* copy meeting url */
        OPTION_DISABLE_ALL,
        OPTION_DIS_H323
    }

    /**
     * Each constant keys both setCustomUIOption and isVisible, so the same value is used to switch
     * an element and to query it.
     */
    public enum CustomUIOption {
        MeetingPanel,//会议内，底部状态栏
        InviteButton,//会议内，底部状态栏-邀请按钮
        ShareButton,//会议内，底部状态栏-共享按钮
        RecordButton,//会议内，底部状态栏-录制按钮
        ChatButton,//会议内，底部状态栏-聊天按钮
        TopbarClockVisible,//会议内，上部状态栏
        TopbarArrowVisible,//会议内，上部状态栏-转移按钮
        GuestABInvitationMenuVisible;//会议内，主持人邀请按钮，允许创建多个会议上会议下邀请码
    }

    /**
     * Returns an int code and declares no exception, so callers must check the value to detect
     * failure.
     */
    public int join(String meetingNumber,String userName,String password);

    public int enableWaitingRoomWhenJoinMeeting(boolean enable);

    /**
     * Like join, reports its outcome as an int; logout reports a boolean instead.
     */
    public int login(String username, String password);


    public boolean logout();
    /**
     * 初始化
     * @param context
     * @param appKey
     * @param appSecret
     * @param webDomain like "https://zoom.us"
     * @param languageId
     */
    void init(Activity context, String appKey,
              String appSecret, String webDomain, String languageId);

    /**
     * Takes only a key and returns an int, unlike the void init overloads.
     */
    int setInit(String appkey);

    //设置是否启用会议上会议下会议码的功能
    void setCustomizedMeetingUIEnabled(boolean enable);

    //设置是否enable相应的内部UI
    void setCustomUIOption(CustomUIOption option,boolean enable);

    //判断是否enable相应的内部UI
    boolean isVisible(CustomUIOption option);

    //设置点击“添加成员”时，相应的开关项，可按照InviteOption进行选项
    void setBizIviteOption(InviteOption Option,boolean flag);

    /**
     * 设置监听，用于主持人对下拉菜单参会成员添加菜单项
     * @param listener
     */
    void setMemberOnItemClick(MenuOnItemClick listener);

    /**
     * 添加自定义菜单列表到成员的下拉菜单中
     * @param context
     * @param invites
     */
    void addMenuItems(Context context, ArrayList<InviteInfo> invites);

    /**
     * 添加自定义成员到成员列表中
     * @param context
     */
    void addMemberItem(Context context);

    boolean isLogined();

    void leave();

    void endMeeting();

    /**
     * Takes a token, a type and a language where login takes a password.
     */
    int relogin(String userName,String token,String Type, String language);

    long getMyUserID();

    /**
     * Layout calls name the BizAVVideoView to act on and a user id as a long, the same type that
     * getMyUserID and the id lists use.
     */
    boolean removeLayout(BizAVVideoView manager, long id);

    boolean setLayout(BizAVVideoView manager, long id, BizAVVideoUnitRenderInfo videoUnitRenderInfo);

    boolean removeAllLayout(BizAVVideoView manager);

    BizAVAnnotationController getAnnotationController();

    BizAVAudioController getAudioController();

    BizAVVideoController getVideoController();

    BizAVShareController getShareController();

    BizAVInMeetingController getInMeetingController();

    BizAVMeetingSettingManage getSettingUIManage();

    void setInviteContent(String confID,String invitationContent,String topic, String userName);

    /**
     * Each listener type has a matching remove method that takes the same type.
     */
    void setListener(BizAVListener listener);

    void removeListener(BizAVListener listener);

    void setInMeetingListener(BizAVInMeetingListener listener);

    void removeInMeetingListener(BizAVInMeetingListener listener);

    void setMeetingServiceListener(BizAVMeetingServiceListener listener);

    void removeMeetingServiceListener(BizAVMeetingServiceListener listener);

    void setLoginListener( BizAVLoginListener listener);

    void removeLoginListener(BizAVLoginListener listener);

    void setInitListener( BizAVInitListener listener);

    void removeInitListener(BizAVInitListener listener);

    void TestJNI();

    /**
     * The three notify methods share a category, key, data string shape; only onAVSDKNotify
     * returns a value.
     */
    void sendConfNotify(String category, String key, String data);

    void sendAVNotify(String category, String key, String data);

    int onAVSDKNotify(String category, String key, String data);

    void onLayout(String position, String category, int data);

    void callOutH323(String H323IP);

    void hangUpH323(String H323IP);

    /**
     * Overload of callOutH323 that also carries the meeting number, password and nick name, beside
     * the IP-only form.
     */
    void callOutH323(String h323Ip, String meetingNumber, String meetingPassword, String nickName);

    void cancelCallH323device();

    void hangupH323device(String devName, String monitorInterval);

    boolean existDevice(String devName);

    void deleteDeviceByName(String devName);

    String getDeviceProp(String devIP);

    void changeUserName(String userId, String topic, boolean isUserID);

    BizViedeoClickListener getBizViedeoClickListener();

    void setBizViedeoClickListener(BizViedeoClickListener bizViedeoClickListener);

    boolean checkIsHost();

    MeetingOptions getMeetingOptions();

    Activity getBVActivity();

    void setConfNotificationChannelId(String channelid);

    void setCustomizedNotificationData(int smallIcon, int titleStringId, int textStringId);

    /**
     * Returns an int code; StopSettingVideoPreview, which takes no argument, is its counterpart.
     */
    int StartSettingVideoPreview(String sCameraID);

    void StopSettingVideoPreview();

    void reportMyVideoMuteStatus(long userId);

    void setLayoutListener(LayoutListener listener);

    void setZak(String zak);

    AVMeetingStatus getMeetingStatus();

    /**
     * Recording calls return the library's BizAVSDKError, not the SDK error type.
     */
    BizAVSDKError stopRecording();

    BizAVSDKError startRecording();

    boolean isRecordingMeetingOnCloud();

    void setMiniWindows(Activity activity);

    /**
     * Both user lists hold ids as Long, matching the long ids the layout calls take.
     */
    List<Long> getInMeetingUserList();

    List<Long> getIdList();

    /**
     * Second init overload that takes only an Activity, beside the five-argument form.
     */
    void init(Activity context);

    void leaveBo();

    int playRecording();

}
