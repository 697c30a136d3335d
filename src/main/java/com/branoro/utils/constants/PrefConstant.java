/*
 * Holds the SharedPreferences file names and the keys stored in those files. Most keys are built
 * from the USER_ or SYS_ prefix, which splits per-user values from system ones. Many others are
 * plain literals with no prefix, and some literals already begin with sys_ or user_. PRE_USER_NAME
 * is a format pattern for a per-user file name rather than a key.
 */
package com.branoro.utils.constants;

/**
 * Only string constants live here, and nothing in this class reads or writes preferences. The
 * prefixed keys are joined from USER_ or SYS_, so changing either prefix renames every key built
 * from it and leaves values saved under the old names unread.
 */
public class PrefConstant {
    /**
     * 默认SharedPreferences
     */
    public static final String PRE_DEFAULT_NAME = "com.branoro.connect_preferences";

    /**
     * 默认SharedPreferences(公共权限)
     */
    public static final String PRE_DEFAULT_ACCESS = "user_app_access";

    /**
     * 用户SharedPreferences
     */
    public static final String PRE_USER_NAME = "%s_preferences";

    /**
     * 对应User内部存储Key 前缀
     */
    public static final String USER_ = "user_";


    /**
     * 对应系统内部存储Key 前缀
     */
    public static final String SYS_ = "sys_";

    /**
     * 对应系统内部存储 首次启动应用
     */
    public static final String SYS_AFTER_INSTALL = "sys_after_install";

    /**
     * 对应系统内部存储 应用更新
     */
    public static final String SYS_APP_VERSION_IDENTIFY = "sys_app_version_identify";

    /**
     * 十六进制字符串密码
     */
    @Deprecated
    public static final String USER_PASSWORD = USER_ + "password";

    /**
     * sessionkey
     */
    @Deprecated
    public static final String USER_SESSIONKEY = USER_ + "sessionkey";

    /**
     * ssotoken
     */
    @Deprecated
    public static final String USER_SSOTOKEN = USER_ + "ssotoken";

    /**
     * im账号
     */
    @Deprecated
    public static final String SYS_LAST_LOGIN_UID = SYS_ + "last_login_uid";

    /**
     * 精简版MEP 唯一标识符
     */
    @Deprecated
    public static final String USER_ACCESSTOKEN = USER_ + "accesstoken";

    /**
     * Deprecated like the keys above it, and it still resolves into the per-user space as
     * user_cookie.
     */
    @Deprecated
    public static final String USER_COOKIE = USER_ + "cookie";

    /**
     * 退出登录前的用户名
     */
    @Deprecated
    public static final String SYS_LAST_LOGIN_NAME = SYS_ + "last_login_name";

    /**
     * 个性签名
     */
    public static final String USER_SIGNATRUE = USER_ + "signature";
    /**
     * 用户头像地址
     */
    public static final String USER_HEAD_IMAGE_URL = USER_ + "head_image_url";
    /**
     * 消息上下行服务端口
     */
    public static final String POC_IM_MSG_PORT = "poc_im_msg_port";
    /**
     * 文件上下行服务端口
     */
    public static final String POC_IM_FILE_PORT = "poc_im_file_port";
    /**
     * 服务域名
     */
    public static final String POC_HOST = "poc_host";

    /**
     * 上次登录时的验证码
     */
    public static final String SYS_LAST_LOGIN_VERIFY_CODE = "sys_last_login_verify_code";

    /**
     * 上次登录页面最后输入的用户名
     */
    public static final String SYS_LAST_LOGIN_PAGE_USERNAME = "sys_last_login_page_username";

    /**
     * 密码策略
     */
    public static final String USER_VERIFY_PWD_PATTERN = USER_ + "verify_pwd_pattern";

    /**
     * 用户是否打开用户体验计划
     */
    public static final String MIDEA_PRIVACY = "midea_privacy";

    /**
     * 用户手势加密
     */
    public static final String USER_LOCK_PATTERN = USER_ + "lock_pattern";
    /**
     * The pattern lock keys add suffixes to USER_LOCK_PATTERN's text, so this one is stored as
     * user_lock_pattern_is_set. The sibling keys must stay distinct, or two settings would
     * overwrite each other in the same file.
     */
    public static final String USER_LOCK_PATTERN_IS_SET = USER_ + "lock_pattern_is_set";
    /**
     * Resolves to user_lock_pattern_type.
     */
    public static final String USER_LOCK_PATTERN_TYPE = USER_ + "lock_pattern_type";
    /**
     * Resolves to user_lock_pattern_skip.
     */
    public static final String USER_LOCK_PATTERN_SKIP = USER_ + "lock_pattern_skip";
    /**
     * Resolves to user_lock_pattern_enable, a key separate from is_set, so whether a pattern
     * exists and whether it is switched on are stored apart.
     */
    public static final String USER_LOCK_PATTERN_ENABLE = USER_ + "lock_pattern_enable";

    /**
     * 用户指纹解锁
     */
    public static final String USER_LOCK_FINGERPRINT = USER_ + "lock_fingerprint";
    /**
     * The fingerprint keys use the same stem-plus-suffix scheme as the pattern lock, giving
     * user_lock_fingerprint_is_set.
     */
    public static final String USER_LOCK_FINGERPRINT_IS_SET = USER_ + "lock_fingerprint_is_set";
    /**
     * Resolves to user_lock_fingerprint_enable.
     */
    public static final String USER_LOCK_FINGERPRINT_ENABLE = USER_ + "lock_fingerprint_enable";

    /**
     * 用户人脸登录
     */
    public static final String USER_LOCK_FACE = USER_ + "lock_face";
    /**
     * The face keys reuse the scheme again, giving user_lock_face_is_set.
     */
    public static final String USER_LOCK_FACE_IS_SET = USER_ + "lock_face_is_set";
    /**
     * Resolves to user_lock_face_enable.
     */
    public static final String USER_LOCK_FACE_ENABLE = USER_ + "lock_face_enable";

    /**
     * 字体大小
     */
    public static final String USER_FONT_SIZE = USER_ + "font_size";

    /**
     * 音频播放模式
     */
    public static final String USER_AUDIO_PLAY_MODE = USER_ + "audio_play_mode";

    /**
     * 配置是否首次显示APP Tips
     */
    public static final String USER_APP_FIRST_TIPS = USER_ + "app_first_tips";

    /**
     * ME Tab保存最后密码输入失败的时间
     */
    public static final String USER_PATTERN_FAILED_TIME = USER_ + "pattern_failed_time";

    /**
     * 讯飞语音设置prefrence
     */
    public final static String IAT_LANGUAGE_PREFERENCE = "iat_language_preference";
    /**
     * These speech input keys are plain literals with neither USER_ nor SYS_, so they sit outside
     * the prefix split and share only the iat_ stem with the language key above.
     */
    public final static String IAT_VADBOS_PREFERENCE = "iat_vadbos_preference";
    public final static String IAT_VADEOS_PREFERENCE = "iat_vadeos_preference";
    public final static String IAT_PUNC_PREFERENCE = "iat_punc_preference";

    /**
     * 搜用户的最新用户历史记录
     */
    public final static String USER_SEARCH_HISTORY = USER_ + "search_history";

    /**
     * 语音输入显示开关
     */
    public static final String PREF_KEY_IAT_SHOW = "pref_key_iat_show";

    /**
     * 通讯录缓存
     */
    public static final String USER_CONTACTS = USER_ + "contacts";


    /**
     * Resolves to sys_muc_servers, on the SYS_ side of the split.
     */
    public static final String SYS_MUC_SERVERS = SYS_ + "muc_servers";


    /**
     * Resolves to sys_version_code. It is a different key from the literal
     * sys_app_version_identify declared earlier, so the two values are stored independently.
     */
    public static final String SYS_VERSION_CODE = SYS_ + "version_code";
    /**
     * 国际化语言
     */
    public static final String SYS_LANGUAGE = SYS_ + "language";
    /**
     * Resolves to sys_show_netdisk_tab.
     */
    public static final String SYS_SHOW_NETDISK_TAB = SYS_ + "show_netdisk_tab";
    /**
     * 无痕模式首次提示
     */
    public static final String FIRST_SHOW_NON_TRACE_GUIDE = "first_show_non_trace_guide";
    /**
     * 畅议畅说首次提示
     */
    public static final String FIRST_SHOW_CHUOYICHUO_GUIDE = "first_show_chuoyichuo_guide";

    /**
     * 以后再说首次提示
     */
    public static final String FIRST_SHOW_LATER_ON_GUIDE = "first_show_later_on_guide";

    /**
     * 顶部会话列表首次提示
     */
    public static final String FIRST_SHOW_SESSION_GUIDE = "first_show_session_guide";

    /**
     * Resolves to sys_keyboard_height.
     */
    public static final String SYS_KEYBOARD_HEIGHT = SYS_ + "keyboard_height";

    /**
     * 用户平台权限
     */
    public static final String USER_APP_AD = USER_ + "app_ad";

    /**
     * 用户自定义IM消息菜单
     */
    public static final String USER_CUSTOM_IM_MENU = USER_ + "custom_im_menu";

    /**
     * 会话列表引导
     */
    public static final String FIRST_SHOW_APP_GUIDE = "show_first_app_guide";

    /**
     * 搜索引导
     */
    public static final String FIRST_SHOW_SEARCH_GUIDE = "show_first_search_guide";

    /**
     * 登录页引导
     */
    public static final String FIRST_SHOW_LOGIN_GUIDE = "show_first_login_guide";

    /**
     * 聊天引导
     */
    public static final String FIRST_SHOW_CHAT_GUIDE = "show_first_chat_guide";

    /**
     * 聊天语音引导
     */
    public static final String FIRST_SHOW_CHAT_VOICE_GUIDE = "show_first_chat_voice_guide";

    /**
     * 消息引导
     */
    public static final String FIRST_SHOW_MESSAGE_GUIDE = "show_first_message_guide";
    /**
     * 通讯录引导
     */
    public static final String FIRST_SHOW_CONTACT_GUIDE = "show_first_contact_guide";

    /**
     * 注册账号引导
     */
    public static final String USER_SHOW_APP_TIPS = "user_first_login";

    /**
     * 测试环境是否连接测试环境下gateway的following;
     */
    public static final String SYS_TEST_FOLLOWING = SYS_ + "test_following";

    /**
     * 消息提醒 声音
     */
    public static final String USER_REMINDER_ACCEPT_MSG = USER_ + "reminder_accept_msg";
    public static final String USER_REMINDER_VOICE_TIP = USER_ + "reminder_voice_tip";
    public static final String USER_REMINDER_VIBRATE_TIP = USER_ + "reminder_vibrate_tip";
    public static final String USER_REMINDER_SHOW_MESSAGE_CONTENT = USER_ + "reminder_show_message_content";

    /**
     * 消息通知接收消息免打扰列表
     */
    public static final String USER_NO_DISTURB_LIST = USER_ + "no_disturb_list";

    /**
     * 消息通知 骚扰时间
     */
    public static final String USER_REMINDER_HARASS_TIME = USER_ + "reminder_harass_time";

    /**
     * 用户是否选择录入指纹、面部
     */
    public static final String USER_HAS_CHOOSEN_LOCK = USER_ + "has_choosen_lock";


    /**
     * 用户语音训练
     */
    public static final String USER_HAS_VOICE_TRAIN = USER_ + "has_voice_train";


    /**
     * 用户人脸训练
     */
    public static final String USER_HAS_FACE_TRAIN = USER_ + "has_face_train";


    /**
     * 用户自定义查找文件接口的路径
     **/
    public static final String USER_FILE_PERMISSION_CUSTOM = USER_ + "file_permission_custom";

    /**
     * Resolves to user_file_permission. USER_FILE_PERMISSION_CUSTOM above is
     * user_file_permission_custom, which begins with this key's text, so any code that matches
     * keys by prefix would catch both.
     */
    public static final String USER_FILE_PERMISSION = USER_ + "file_permission";

    /**
     * IM 销毁状态 迁移时 存储Session数据
     */
    public static final String USER_MIGRATE_SESSION_DATA_TOIM = USER_ + "migrate_session_data_toim";

    /**
     * dcSige 必要的用户配置
     */
    public static final String USER_DC_SIGE_USER_INFO = USER_ + "dc_sige_user_info";

    //--检测app版本更新的相关  start----

    /**
     * 检测版本自动升级到下个版本
     */
    public static final String USER_AUTO_REPACK = USER_ + "auto_repack";

    /**
     * 用户登录选择静默登录key
     */
    public static final String SYS_LOGIN_FROM_H5 = SYS_ + "login_from_h5";
    //---检测app版本更新的相关  end----

    /**
     * 待办
     */
    public static final String USER_TODO_SHOWN_TAG = USER_ + "todo_shown_tag";

    public static final String USER_TODO_COUNT = USER_ + "todo_count";

    /**
     * Resolves to user_todo_at_me_count.
     */
    public static final String USER_TODO_AT_ME_COUNT = USER_ + "todo_at_me_count";

    /**
     * Resolves to user_todo_handle_later_count.
     */
    public static final String USER_TODO_HANDLE_LATER_COUNT = USER_ + "todo_handle_later_count";

    /**
     * 搜应用 最近使用 历史记录
     */
    public static final String USER_SEARCH_APP_HISTORY = USER_ + "search_app_history";

    /**
     * Resolves to sys_avatar, a SYS_ key kept apart from the user_head_image_url key declared
     * earlier.
     */
    public static final String SYS_AVATAR = SYS_ + "avatar";
    /**
     * Resolves to user_found_cache.
     */
    public static final String USER_FOUND_CACHE = USER_ + "found_cache";
    /**
     * 登录使用href Cache
     */
    public static final String SYS_LOGIN_HREF_CACHE = SYS_ + "login_href_cache";

    /**
     * 同步应用通讯录 最后更新时间
     */
    public static final String SYS_LAST_ORG_UPDATE_TIME = SYS_ + "last_org_update_time";
    /**
     * Resolves to sys_last_org_pre_download_time, a separate stamp from sys_last_org_update_time
     * just above.
     */
    public static final String SYS_LAST_ORG_PRE_DOWNLOAD_TIME = SYS_ + "last_org_pre_download_time";

    /**
     * 应用通讯录访问方式
     */
    public static final String USER_CONTACTS_USER_ACCESS = USER_ + "contacts_user_access";

    /**
     * The stored key is user_first_message, not a show-tips name, so look up existing data by the
     * value rather than the constant's name. The same goes for the literal user_first_login key
     * above.
     */
    public static final String USER_SHOW_MESSAGE_TIPS = USER_ + "first_message";
    /**
     * Stored as user_first_contact.
     */
    public static final String USER_SHOW_CONTACT_TIPS = USER_ + "first_contact";
    /**
     * Stored as user_first_found.
     */
    public static final String USER_SHOW_FOUND_TIPS = USER_ + "first_found";
    /**
     * Stored as user_first_me.
     */
    public static final String USER_SHOW_ME_TIPS = USER_ + "first_me";
    /**
     * Unlike the four keys above, this value keeps the show wording: user_show_history_tips.
     */
    public static final String USER_SHOW_HISTORY_TIPS = USER_ + "show_history_tips";
    /**
     * Stored as user_show_notification_disable_tips.
     */
    public static final String USER_SHOW_NOTIFICATION_DISABLE_TIPS = USER_ + "show_notification_disable_tips";

    /**
     * 翻译语言
     */
    public static final String SYS_TRANSLATE_LANGUAGE = SYS_ + "translate_language";

    /**
     * 翻译支持语言
     */
    public static final String SYS_TRANSLATE_SUPPORT_LANGUAGE = SYS_ + "translate_support_language";

    /**
     * 是否已经显示打开悬浮球功能提示
     */
    public static final String SHORTCUT_SETTING_NOT_SHOW_TIP = "shortcut_setting_not_show_tip";
    /**
     * 是否打开了会话列表悬浮球
     */
    public static final String FLOAT_BALL_SWITCH = "float_ball_switch";
    /**
     * 会话列表悬浮球位置
     */
    public static final String FLOAT_BALL_POINT_X = "float_ball_point_x";
    /**
     * Stored as float_ball_point_y and paired with FLOAT_BALL_POINT_X. Like the other float ball
     * and shortcut keys, both are unprefixed literals, so they sit outside the USER_ and SYS_
     * split.
     */
    public static final String FLOAT_BALL_POINT_Y = "float_ball_point_y";
}
