/*
 * Exposes the BizAVSdk and LayoutListener contracts on top of a BizAVManage fetched from the
 * BizAVSDKManager singleton under the key "FACTORY_TYPE_BV". The constructor wires one
 * AVInternalListenerImpl as the manager's event listener and this object as its layout listener,
 * then hands both to SDKCore. Most methods forward to the manager and fall back to null, false or
 * no action when it is absent, while a few instead throw through Objects.requireNonNull. Layout
 * callbacks arrive in onLayout and go to the VideoLayoutImpl that the internal listener also
 * holds, and the mLayoutReady flag is raised by setLayoutReady and cleared by reset.
 */
package com.dalvidor.sdklib;

import android.app.Activity;
import android.content.Context;

import com.dalvidor.BizAVSDKManager;
import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.AVListenerInterface;
import com.dalvidor.SdkInterface.BizAVSdk;
import com.dalvidor.SdkInterface.User;
import com.dalvidor.SdkInterface.VideoLayoutInterface;
import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.BizAVVideoUnitRenderInfo;
import com.dalvidor.avlibrary.BizAVVideoView;
import com.dalvidor.avlibrary.bv.LayoutListener;
import com.dalvidor.avlibrary.controller.BizAVMeetingSettingManage;
import com.dalvidor.avlibrary.listener.BizAVListener;
import com.dalvidor.avlibrary.listener.BizViedeoClickListener;
import com.dalvidor.avlibrary.listener.MenuOnItemClick;
import com.dalvidor.sdklib.avcomponent.AVInternalListenerImpl;
import com.dalvidor.sdklib.avcomponent.VideoLayoutImpl;
import com.dalvidor.sdklib.model.DataStorage;
import com.dalvidor.sdklib.model.Endpoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import us.zoom.sdk.JoinMeetingOptions;

public class AVSdkImpl  implements BizAVSdk, LayoutListener {
  public static final String TAG = "AVSdkImpl";

  public AVSdkImpl(AVFactory avFactory){
    if(avFactory != null) {
      // The factory argument is only tested for null; the manager always comes from the global
      // manager by this fixed key, whatever factory was passed.
      mAVManager = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
    } else {
      throw new IllegalStateException("AVFactory instance is not null!");
    }

    // Field initializers run before this body, so mVideoLayout already holds its VideoLayoutImpl
    // here, and the internal listener shares that same instance with getLayout and onLayout.
    mInternalListener = new AVInternalListenerImpl(null);
    ((AVInternalListenerImpl)mInternalListener).setVideoLayout(mVideoLayout);

    // With no manager, neither listener is attached, yet SDKCore below still receives both
    // objects.
    if(mAVManager != null) {
      mAVManager.setListener(mInternalListener);
      mAVManager.setLayoutListener(this);
    }

    SDKCore.getInstance().setAVInternalListener((AVInternalListenerImpl)mInternalListener);
    SDKCore.getInstance().setAVSdk(this);
  }

  /**
   * The endpoint lookup depends only on usr, so the result is false when the user has no endpoint
   * or an empty external guid, and otherwise true when that guid, parsed as a long, equals some
   * uid in the list; an empty list gives false, and a guid that is not a decimal number makes
   * Long.parseLong throw.
   */
  private boolean existUsr(User usr, List<Long> uidList) {
    for(Long uid : uidList) {
      Endpoint e = Endpoint.getEndpointById(usr.getId());
      if(e == null){
        return false;
      }

      if(e.mExternalGuid.isEmpty()){
        return false;
      }

      if(Long.parseLong(e.mExternalGuid) == uid){
        return true;
      }
    }
    return false;
  }

  @Override
  public void addMemberItem(Context context) {
    if(mAVManager != null) {
      mAVManager.addMemberItem(context);
    }
  }

  @Override
  public Activity getBizActivity() {
    if(mAVManager != null) {
      return mAVManager.getBVActivity();
    }
    return null;
  }

  @Override
  public List<User> getInMeetingUserList(){
    if(mAVManager == null){
      return null;
    }

    List<Long> uidList = mAVManager.getInMeetingUserList();
    if(uidList == null) return null;
    if(uidList.size() == 0){
      return null;
    }

    List<User> usrList = null;
    int count = Endpoint.getEndpointCount();
    // 未登陆时，可能无端点
    if(count > 0) {
      List<User> currentList = Endpoint.toUserList();
      // 将端点与uidlist进行比较，得到当前会议的用户列表
      usrList = new ArrayList<User>();
      if(currentList != null) {
        for (User user : currentList) {
          if (existUsr(user, uidList)) {
            usrList.add(user);
          }
        }
      }
    }

    return usrList;
  }

  @Override
  public JoinMeetingOptions getJoinMeetingOptions(){
    // Unlike most forwarders, this throws NullPointerException without a manager, and the cast
    // fails if the manager's options object is not a JoinMeetingOptions.
    Objects.requireNonNull(mAVManager);
    return ((JoinMeetingOptions)mAVManager.getMeetingOptions());
  }

  @Override
  public VideoLayoutInterface getLayout() {
    return mVideoLayout;
  }

  @Override
  public String getMyId() {
    // The id is read from the DataStorage session properties, not from the manager.
    return DataStorage.instance().getSessionProp().mMyDeviceId;
  }

  @Override
  public BizAVMeetingSettingManage getSettingUIManage(){
    if(mAVManager != null) {
      return mAVManager.getSettingUIManage();
    }
    return null;
  }

  @Override
  public void init(Activity activity){
    if(mAVManager != null) {
      mAVManager.init(activity);
    }
  }

  public boolean isExistUsersInView(){
    boolean bExist = false;
    if(mVideoLayout == null){
      return bExist;
    }
    int count = mVideoLayout.getVisibleUserCount();
    return (count > 0);
  }

  public boolean isLayoutReady(){
    return mLayoutReady;
  }

  public boolean isLoggin(){
    if(mAVManager != null) {
      return mAVManager.isLogined();
    }
    return false;
  }

  public int logout(){
    // Maps the manager's boolean to a status code: 0 only when a manager exists and its logout
    // returns true, otherwise -1.
    if(mAVManager != null && mAVManager.logout()) {
      return 0;
    }
    return -1;
  }

  @Override
  public void onLayout(String jsTree, String rect, int tag) {
    if(mVideoLayout != null) {
      mVideoLayout.onLayout(jsTree, rect, tag);
    }
    else {
      SdkLog.instance().logError(TAG, "--------mVideoLayout instance is null-----------");
    }
  }

  public void relogin(String userName, String pwd, String jwtToken, String domain) {
    // There is no null guard here, so a missing manager raises NullPointerException.
    mAVManager.relogin(userName,pwd,jwtToken,domain);
  }

  @Override
  public boolean removeAllLayout(BizAVVideoView vv) {
    if(mAVManager != null) {
      return mAVManager.removeAllLayout(vv);
    }
    return false;
  }

  @Override
  public boolean removeLayout(BizAVVideoView vv, long targetId) {
    if(mAVManager != null) {
      return mAVManager.removeLayout(vv, targetId);
    }
    return false;
  }

  public void reset(){
    // Clearing the flag makes isLayoutReady false until setLayoutReady is called again.
    mLayoutReady = false;
    if(mVideoLayout != null){
      mVideoLayout.reset();
    }
  }
  public void setAVListener(AVListenerInterface l){
    // The listener is also passed to the internal listener, which receives the manager's events.
    mAVListener = l;
    ((AVInternalListenerImpl)mInternalListener).setAVListener(l);
  }

  @Override
  public void setBizIviteOption(BizAVManage.InviteOption option, boolean isShow) {
    if(mAVManager != null) {
      mAVManager.setBizIviteOption(option, isShow);
    }
  }

  @Override
  public void setBizMinimizeWindow(Activity activity) {
    // Both checks throw NullPointerException before the manager is touched.
    Objects.requireNonNull(activity);
    Objects.requireNonNull(mAVManager);
    mAVManager.setMiniWindows(activity);
  }

  public void setBizViedeoClickListener(BizViedeoClickListener listener) {
    if(mAVManager != null) {
      mAVManager.setBizViedeoClickListener(listener);
    }
  }

  @Override
  public void setCustomizedMeetingUIEnabled(boolean isCustomizedMeetingUIEnabled) {
    if(mAVManager != null) {
      mAVManager.setCustomizedMeetingUIEnabled(isCustomizedMeetingUIEnabled);
    }
  }

  @Override
  public void setCustomizedNotificationData(int smallIcon, int contentTxt, int contentTitle) {
    if(mAVManager != null) {
      mAVManager.setCustomizedNotificationData(smallIcon, contentTxt, contentTitle);
    }
  }

  @Override
  public void setInviteContent(String emailTopic, String emailContent, String smsContent, String copyUrlText) {
    if(mAVManager != null) {
      mAVManager.setInviteContent(emailTopic, emailContent, smsContent, copyUrlText);
    }
  }

  @Override
  public boolean setLayout(BizAVVideoView vv, long userId, BizAVVideoUnitRenderInfo info) {
    if(mAVManager != null) {
      return mAVManager.setLayout(vv, userId, info);
    }
    return false;
  }

  @Override
  public void setLayoutReady() {
    mLayoutReady = true;
  }

  @Override
  public void setMemberOnItemClick(MenuOnItemClick itemClick) {
    if(mAVManager != null) {
      mAVManager.setMemberOnItemClick(itemClick);
    }
  }

  /**
   * These fields are public and mutable, so code outside this class can replace the manager,
   * listeners or layout after construction.
   */
  public BizAVManage mAVManager = null;
  public AVListenerInterface mAVListener = null;
  public BizAVListener mInternalListener = null;
  public VideoLayoutImpl mVideoLayout = new VideoLayoutImpl();
  public boolean mLayoutReady = false;

}
