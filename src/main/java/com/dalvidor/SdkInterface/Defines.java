/*
 * Collects constants the SDK shares: message type codes, group and device type strings, login and
 * connection state values, result codes, and small enums for init stage, layout, recording, audio,
 * video and annotation states. Only plain values are held and nothing here runs logic. Several
 * top-level Strings, the logout message id and LOG_OPEN are not final, so they are read at run
 * time and an assignment anywhere changes what every reader sees.
 */
package com.dalvidor.SdkInterface;

public final class Defines {

  public static final String APP_VERSION = "0.0.0";
  public static String LOGIN_FAILED = "loginStatus_failed";
  /**
   * Holds the same string as ConnStateType.CONNECTED, so equals() against either constant gives
   * the same result.
   */
  public static String TRANS_TYPE_SERVER_STATUS_CONNECTED = "serverstatus_connected";
  public static String TRANS_TYPE_LOGIN_STATUS_OK = "loginstatus_ok";
  public static String LOGOUT_VALUE = "BE_LOGOUT";
  /**
   * Shares the value 1000 with InternalMsg.SCHEDULE_TASK_FROM_UI_THREAD.
   */
  public static int LOGOUT_MESSAGE_ID = 1000;
  public static final String SDK_CONFIG_NAME = "biz_android_sdk";

  public static String IM_USER_ADDFRIENDS = "user_addFriends";
  public static String IM_USER_SETLIST = "user_set_list";
  public static String IM_USER_BRIEFINFO = "user_breifinfo";
  public static String IM_USER_DETAILINFO = "userinfo_detail";
  public static String IM_USER_USERLIST = "user_addressBookList";
  public static String IM_USER_GETENCRYPTOAUTHCODE = "user_getEncryptAuthCode";

  /**
   * Integer message kinds 1 to 3, each distinct. The String constant below sits in this class but
   * is not one of those codes.
   */
  public static final class MSGType {
    // 回包消息
    public static final int REPLY_MSG = 1;
    // 通知消息
    public static final int NOTIFY_MSG = 2;
    public static final int AV_NOTIFY_MSG = 3;
    public static final String DO_INTERNAL_TASK_MUST_IN_UI_THREAD =
        "confsdknotify_do_internal_task_must_in_ui_thread";
  }

  public static final class InternalMsg {

    public static final int SCHEDULE_TASK_FROM_UI_THREAD = 1000;
  }

  public static final class GroupType {

    public static final String CONF = "CONF";
    // 音视频
    public static final String AV = "AV";
    public static final String IM = "IM";
    public static final String TRANS = "TRANSFER";
  }

  /**
   * Login states as ints 0 to 2. UNLOGIN is 0, the same as an int field's default before any state
   * is assigned.
   */
  public static final class LoginState {

    public static final int UNLOGIN = 0;
    public static final int LOGINED = 1;
    public static final int LOGOUT = 2;
  }

  public static final class ConnStateType {

    public static final String CONNECTED = "serverstatus_connected";
    public static final String DISCONNECTED = "serverstatus_disconnectd";
  }

  public static final class DeviceType {

    public static final String BCD_DEVICE = "BCD";
    public static final String SCD_DEVICE = "SCD";
    public static final String ECD_DEVICE = "ECD";
    public static final String BCM_DEVICE = "BCM";
    public static final String SCM_DEVICE = "SCM";
    public static final String BR_DEVICE = "BR";
    public static final String H323_SIP_DEVICE = "H323";
    public static final String PSTN_DEVICE = "PSTN";
    public static final String MAX_DEVCIE = "Unknown";
  }

  public static final String RESULT_FIELD = "result";

  /**
   * Zero means success and each listed failure kind has its own code from 1 to 4, so a check
   * against SDK_OK separates success from every listed error.
   */
  public static class SDKResultCode {

    /**
     * SDK执行正常返回值
     */
    public static final int SDK_OK = 0;
    /**
     * SDK所连接服务不可用
     */
    public static final int SDK_SERVICE_NOT_REACHABLE = 1;
    /**
     * 服务返回错误
     */
    public static final int SDK_SERVICE_RESPONSE_ERROR = 2;
    /**
     * 服务认证失败
     */
    public static final int SDK_AUTH_FAILED = 3;
    /**
     * SDK内部错误
     */
    public static final int SDK_INTERNAL_ERROR = 4;
  }

  /**
   * Not final, so any code can switch it at run time.
   */
  public static boolean LOG_OPEN = true;

  public static class LoginTypeCode {

    public static final String TENANTPREFIX = "TENANTPREFIX";
    public static final String DOMAINNAME = "DOMAINNAME";
    public static final String BINDCODE = "BINDCODE";
    public static final String DIALNUMBER = "DIALNUMBER";
    public static final String ACCOUNT = "ACCOUNT";
  }

  /**
   * SDK初始化阶段
   */
  public enum SDKInitStage {
    /**
     * Declared order fixes ordinal(): NotStart is 0 and Ready is 4. Reordering changes any value
     * derived from ordinal() or compareTo.
     */
    NotStart, Started, Pending, Failure, Ready;
  }

  public enum UpgradeType {
    NONE,
    /**
     * 管理员升级
     */
    BY_ADMIN,

    /**
     * 赠送次数升级
     */
    BY_GIFTURL;
  }

  public enum DeviceProperty {
    MEETING_DEVICE, PERSONAL_DEVICE, UNKNOWN_DEVICE;
  }

  public enum AVErrorCode {
    /**
     * SDKERR_SUCCESS is declared first, so its ordinal is 0; the remaining constants name kinds of
     * failure.
     */
    SDKERR_SUCCESS, SDKERR_WRONG_USEAGE, SDKERR_INVALID_PARAMETER, SDKERR_UNINITIALIZE, SDKERR_UNAUTHENTICATION, SDKERR_NO_PERMISSION, SDKERR_SERVICE_FAILED, SDKERR_OTHER_ERROR;
  }

  public enum LayoutType {
    PRESENTER_AUTO, GALLERY_AUTO, UNKNOWN_LAYOUT;
  }

  public enum RecordStatus {
    Start, Stop, Pause, Connecting, Unknown;
  }

  public enum CustomUIType {
    MeetingPanel, InvitationButton, ShareButton, RecordButton, ChatButton, TOP_BAR_CLOCK, TOP_BAR_ARROW, GUEST_AB_INVITATION;
  }

  public enum VideoStatus {
    VIDEO_ON, VIDEO_OFF, VIDEO_MUTE_BY_HOST;
  }


  public enum AudioStatus {
    AUDIO_NONE,
    AUDIO_MUTED,
    AUDIO_UNMUTED,
    AUDIO_MUTED_BY_HOST,
    AUDIO_UNMUTED_BY_HOST,
    AUDIO_MUTEDALL_BY_HOST,
    AUDIO_UNMUTEDALL_BY_HOST;
  }

  public enum AnnotationType {
    ANNO_TOOL_NONE_DRAWING,
    ANNO_TOOL_TYPE_PEN,
    ANNO_TOOL_TYPE_HIGHLIGHTER,
    ANNO_TOOL_TYPE_SPOTLIGHT,
    ANNO_TOOL_TYPE_ERASER,
    ANNO_TOOL_TYPE_AUTO_ARROW2;
  }

}
