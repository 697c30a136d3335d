package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.device.monitor.AlarmScheduler;
import app.device.monitor.DeviceInfo2;
import app.logging2.Logger;
import app.prefs.DateUtil2;
import app.prefs2.LocateInterval;
import app.prefs2.LocationStore;
import app.prefs2.StrategyStore;

/**
 * 闹钟管理器
 */
public final class AlarmTimerManager {
	public final class TimerConfig {
		public String action;// 唯一标识
		public long intervalMillis;// 间隔时间
		public int requestCode;
		public int type;
	}
	
	private static final String TAG = "EmmAlarmManager";
	public static AlarmTimerManager instance = null;// 闹钟管理器单例
	public static AlarmManager mAlarmManager = null;
	public static PendingIntent[] pendingIntents = null;
	public String action;
	public Context context;
	
	public static AlarmTimerManager getInstance() {
		Logger.logDebug(TAG, "getIns");
		if (instance == null)
			instance = new AlarmTimerManager();
		
		// 说明：第一次调用本方法的时候。应该进行一次初始化
		if (pendingIntents == null)
			pendingIntents = new PendingIntent[] { null, null, null, null, null, null, null, null, null, null, null, null, null, null};//14个
		return instance;
	}
	
	/**
	 * 一直运行的alarm
	 * @param context
	 * @param action
	 * @param type
	 */
	public final void restartTimer(Context context, String action, int type) {
	    init(context, action);
	    TimerConfig config = createTimerConfig(action, type);
	    int requestCode = config.requestCode;
		Logger.logDebug(TAG, "restartTimer: requestCode= " + requestCode);
		if (requestCode < 0) 
			return; // 无效的
		cancelTimer(config.requestCode);
		long intervalMillis = config.intervalMillis;
		requestCode = config.requestCode;
		if (intervalMillis <= 0) {
			Logger.logDebug(TAG, "is invalid timer :" + config.requestCode);
			return; // 如果时间间隔小于等于0，说明关闭就是了
		}
		// 创建Intent
		Intent intent = new Intent(config.action + "_timer_broadcast");
		intent.setPackage(this.context.getPackageName());
		String start = DateUtil2.formatNow();
		if ("setpwd".equals(config.action)) {
			intent.putExtra("onNetStraBeg", start);
		}
		PendingIntent pendingIntent = null;
		if ("samsung".equalsIgnoreCase(DeviceInfo2.getManufacturer())) {
			pendingIntent = PendingIntent.getBroadcast(this.context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			pendingIntent = PendingIntent.getBroadcast(this.context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		}
		pendingIntents[requestCode] = pendingIntent;
		mAlarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
		// type为1时首次触发按1分钟计算，否则按时间间隔计算
		if (1 == config.type) {
			AlarmScheduler.setRepeatingCompat(mAlarmManager, 
					DateUtil2.nextTimerStart(start, 60000L/*1分钟*/), intervalMillis, pendingIntent);
		} else {
			AlarmScheduler.setRepeatingCompat(mAlarmManager, 
					DateUtil2.nextTimerStart(start, intervalMillis), intervalMillis, pendingIntent);
		}
		StrategyStore.setStraVersionUsed(StrategyStore.getStraVersion(this.action));
		Logger.logDebug(TAG, "startTimer:" + config.action
				+ "_timer_broadcast" + ",start:" + start + ",interval:"
				+ intervalMillis+",requestCode:"+requestCode);
	}
	
	public final void stopTimer(Context context, String action) {
	    init(context, action);
	    TimerConfig config = createTimerConfig(action, 0);
	    int requestCode = config.requestCode;
		Logger.logDebug(TAG, "stopTimer: requestCode= " + requestCode);
		if (requestCode < 0) 
			return; // 无效的
		cancelTimer(config.requestCode);
	}
	
	private void init(Context context, String action) {
		this.context = context;
		this.action = action;
	}
	
    private TimerConfig createTimerConfig(final String action, final int type) {
    	int min = 0;
    	int requestCode = -1;
        TimerConfig timerConfig = new TimerConfig();
        {
            if ("onnet".equals(action)) {
            	int freMinute = StrategyStore.getStraIntevalFre("onnet");
            	if (freMinute <= 0) {
            		freMinute = 120;// 默认2小时
            	}
            	min = freMinute;
            	requestCode = 0;
            } else if ("setpwd".equals(action)) {
                // --- 密码检测的周期时间 为1分钟
            	requestCode = 1;
            	min = 1; 
            } else if ("locate".equals(action)) {
                // --- 定位 取个人定位的时间间隔,
            	requestCode = 2;
            	min = LocateInterval.getLocateInterval();
            } else if ("geo_fence_detect".equals(action)) {// 地理围栏 3
               	min = LocationStore.getFenceInterval();
               	if (min<=0) {
        			min = 5;// 默认5分钟
        		}
               	requestCode = 3;
            } else if ("apptraffic".equals(action)) {// app流量 4
            	// 大小为2小时
            	min = 60 * 2;
            	requestCode = 4;
            } else if ("app_strategy_check".equals(action)) {// app策略 5
            	// 大小为1小时
            	min = 60;
            	requestCode = 5;
            } else if ("violation_check".equals(action)) {// env策略 6
            	// 大小为1小时
            	min = 60;
            	requestCode = 6;
            } else if ("GetCmdList".equals(action)) {// 命令 间隔时间按地理 7
            	min = LocationStore.getFenceInterval();
            	if (min<=0) {
        			min = 5;// 默认5分钟
        		}
                requestCode = 7;    
            } else if ("upload_net_access_log".equals(action)) {// 上传网络访问日志
            	// 大小为30分钟
            	min = 30;
            	requestCode = 8;
            } else if ("upload_pub_post_log".equals(action)) {// 上传发布日志
            	// 大小为30分钟
            	min = 30;
            	requestCode = 9;
            } else if ("secure_space_app_check".equals(action)) {// 安全空间 10
            	// 大小为10分钟
            	requestCode = 10;
            	min = 10;
            } else if ("user_action_upload".equals(action)) {// 用户行为上传
            	// 大小为30分钟
            	min = 30;
            	requestCode = 12;
            } else if ("app_usage_stats_check".equals(action)) {// 应用使用情况统计
            	// 大小为2小时
            	min = 120;
            	requestCode = 11;
            } else if ("upload_contacts".equals(action)) {// 上传通讯录
            	min = 120;//2 hours.
            	requestCode = 13;
            } else {
            	//无效的requestCode
            	requestCode  = -1;
            }
        }
        long intervalMillis = min * 60000L;
        timerConfig.requestCode = requestCode;
        timerConfig.action = action;
        timerConfig.intervalMillis = intervalMillis;
        timerConfig.type = type;
        return timerConfig;
    }

	public static void cancelTimer(int requestCode) {
		Logger.logDebug(TAG, "deleteTimer : mAlarmManager= "
				+ mAlarmManager);
		if (null != mAlarmManager && null != pendingIntents
				&& null != pendingIntents[requestCode]) {
			mAlarmManager.cancel(pendingIntents[requestCode]);
			pendingIntents[requestCode] = null;
		}
	}

	public static void cancelAllTimers() {
		Logger.logDebug(TAG, "deleteAllTimer : mAlarmManager= "+ mAlarmManager);
		if (null != mAlarmManager && null != pendingIntents) {
			for (int i = 0; i < pendingIntents.length; i++) {
				if (null != pendingIntents[i]) {
					mAlarmManager.cancel(pendingIntents[i]);
				}
			}
			mAlarmManager = null;
			pendingIntents = null;
		}
	}
}
