/*
 * Runs numbered timers whose expiry is delivered as a broadcast back into this app. Each id from 0
 * to 12 owns one slot in the lazily built mTimerObj table. hpnsCreateTimer marks the slot busy and
 * registers the shared mReceiver for the action built from the prefix and the id. It then
 * schedules that broadcast, either as a delayed main-looper message or as an AlarmManager alarm.
 * AlarmRecevier.onReceive turns the action back into an id and clears the busy flag. Engine timers
 * (0 to 10) take a wake lock and are forwarded to the engine, while the statistics timer posts its
 * data and re-arms itself. hpnsRemoveTimer cancels a pending expiry and frees the slot, and
 * setTimer and killTimer are thin wrappers over create and remove.
 */
package com.obvivex.npns.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.obvivex.npns.NpnsPushManager;
import com.obvivex.npns.Service;
import com.obvivex.npns.statistics.NpnsStatisticsInfo;

import java.util.HashSet;

/**
 * 定时器相关操作。
 * 
 */
public final class NpnsTimer {
	/** Log tag */
	public final static String TAG = "NpnsTimer";
	
	public final static HashSet<String> sTimingFilterPhones = new HashSet<>();
	static {
		sTimingFilterPhones.add("ZTE A2015");
	}
	
	/**
	 * Always true, so hpnsCreateTimer and hpnsRemoveTimer both take the sTimingHandler branch
	 * rather than the AlarmManager branch.
	 */
	public static boolean isUseHandlerTiming() {
		return true;
	}

	/* -------------------------------- alarm -------------------------------- */
	public static HpnsTimerObj[] mTimerObj = null;

	/**
	 * Messages use the timer id as their what code and carry the timer's broadcast Intent as obj.
	 * Delivering one rebroadcasts that Intent, so it reaches mReceiver the same way an alarm
	 * would. The message is dropped if the service context is gone.
	 */
	public static Handler sTimingHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			Context context = Service.getServiceContext();
			if (context == null) {
				return;
			}
			try {
				context.sendBroadcast((Intent) msg.obj);
			} catch (Exception e) {
				NpnsLog.error(TAG, "[sTimingHandler] exception:" + e);
			}
		}
	};

	/**
	 * Assigned only in the AlarmManager branch of hpnsCreateTimer, and read by hpnsRemoveTimer in
	 * that same branch to cancel the alarm.
	 */
	public static AlarmManager mAM = null;

	/* -------------------------------- constants -------------------------------- */
	public final static String[] TIMER_NAME = {

			"HEART_BEAT",

			"CONNECTION",

			"TRANSACTION",

			"HB-RESP",

			"CFG_SET",

			"FETCH",

			"VCARD",

			"NMS_TIMERID_REG_SMS",
			
			"TCP_1",
			
			"TCP_2",
			
			"TCP_3",
			
			"ENGINE_MAX",
			
			"STATISTICS_INFO",

			"ALL_MAX", };

	/**
	 * The broadcast action is this prefix followed by NpnsConverter.int2String(timerId). onReceive
	 * strips the prefix again and parses the rest with string2Int to recover the id.
	 */
	public static final String INTENT_TIMER_PREFIX = "NQHPNS.";

	public final static int HPNS_TIMERID_REGISTRATION = 0;

	public final static int HPNS_TIMERID_CONNECTION = 1;

	public final static int HPNS_TIMERID_TRANSACTION = 2;

	public final static int HPNS_TIMERID_HEART_BEAT = 3;	

	public final static int HPNS_TIMERID_CFG_SET = 4;

	public final static int HPNS_TIMERID_FETCH = 5;

	public final static int HPNS_TIMERID_VCARD = 6;

	public final static int HPNS_TIMERID_REG_SMS = 7;
	
	public final static int HPNS_TIMERID_TCP_1 = 8;
	
	public final static int HPNS_TIMERID_TCP_2 = 9;
	
	public final static int HPNS_TIMERID_TCP_3 = 10;

	/**
	 * onReceive forwards ids below this bound to the engine; this value itself is not a valid
	 * engine timer.
	 */
	public final static int HPNS_TIMERID_MAX = 11;
	
	public final static int HPNS_TIMERID_STATISTICS_INFO = 12;

	/**
	 * Size of mTimerObj and the exclusive upper bound that every entry point checks ids against.
	 */
	public final static int HPNS_TIMERID_ALL_MAX = 13;

	public final static int HPNS_TIMER_RESULT_OK = 0;

	/**
	 * Returned both when creating a timer that is already pending and when removing one that is
	 * not pending.
	 */
	public final static int HPNS_TIMER_RESULT_EXIST = -1;

	public final static int HPNS_TIMER_RESULT_ERROR = -2;

	/* ------------------------------------------------------------------------------------------------ */
	// resource

	public static class HpnsTimerObj {
		/**
		 * True from a successful create until the timer expires or is removed; while it is true, a
		 * second create for the same id is refused.
		 */
		public boolean flag = false;

		/**
		 * Built on every create; only the AlarmManager branch schedules or cancels it.
		 */
		public PendingIntent sender = null;

		/**
		 * The broadcast sent on expiry; the Handler branch carries it as the message object.
		 */
		public Intent intent = null;

		private HpnsTimerObj() {
		}
	}

	/**
	 * One receiver instance is registered for every timer action.
	 */
	public static AlarmRecevier mReceiver = new AlarmRecevier();

	/**
	 * Returns the timer object for the id, creating the table on first use.
	 *
	 * @param timerId
	 *            timer id
	 */
	public static HpnsTimerObj getTimerObj(int timerId){
		// Builds all 13 slots, each initially not pending, on first access. Callers reach this
		// through the synchronized create and remove methods.
		if(mTimerObj == null || mTimerObj.length ==0){
			mTimerObj = new HpnsTimerObj[HPNS_TIMERID_ALL_MAX];
			for(int i = 0; i < HPNS_TIMERID_ALL_MAX; i++){
				mTimerObj[i] = new HpnsTimerObj();
				mTimerObj[i].flag = false;
			}
		}
		
		// The id is not range-checked here, so callers must validate it first or the array access
		// throws.
		return mTimerObj[timerId];
	}
	
	
	
	/* ---------------------------------------- 定时器 ---------------------------------------- */

	/**
	 * create timer on alarm.
	 * @param timerId
	 *            timer id
	 * @param seconds
	 *            seconds to expire
	 */
	public synchronized static int hpnsCreateTimer(int timerId, int seconds) {

		if (timerId >= HPNS_TIMERID_ALL_MAX || timerId < 0) {
			NpnsLog.error(TAG, "HpnsCreateTimer | timerId out of range, id is " + timerId);
			return HPNS_TIMER_RESULT_ERROR;
		}
		if(seconds <= 0){
			NpnsLog.error(TAG, "hpnsCreateTimer | seconds <= 0!");
			return HPNS_TIMER_RESULT_ERROR;
		}
		
		// A pending timer is not rescheduled; the caller has to remove it before setting a new
		// delay.
		if (true == getTimerObj(timerId).flag) {
			NpnsLog.warn(TAG, "HpnsCreateTimer | timer event is processing, id is " + timerId);
			return HPNS_TIMER_RESULT_EXIST;
		}

		Context context = Service.getServiceContext();
		if (context == null) {
			NpnsLog.error(TAG, "HpnsCreateTimer | serviceContext is null!");
			return HPNS_TIMER_RESULT_ERROR;
		}
		
		// The slot is marked busy before scheduling, matching the flag check that onReceive makes
		// on expiry.
		getTimerObj(timerId).flag = true;

		String category = INTENT_TIMER_PREFIX + NpnsConverter.int2String(timerId);
		// From API 33 the receiver is registered as not exported. Older versions instead require
		// an app-specific permission from the sender.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(mReceiver, new IntentFilter(category), Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(mReceiver, new IntentFilter(category), context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}

		getTimerObj(timerId).intent = new Intent(category);
		// Limiting the Intent to this package keeps the broadcast inside the app.
		getTimerObj(timerId).intent.setPackage(context.getPackageName());
		// Every id uses request code 0, but the actions differ per id, so Intent.filterEquals
		// keeps each PendingIntent distinct.
		getTimerObj(timerId).sender = PendingIntent.getBroadcast(context, 0,
				getTimerObj(timerId).intent,
				NpnsPushManager.getAppPendingIntentFlags());

		long elapsedMillisecond = SystemClock.elapsedRealtime();
		// seconds * 1000 is evaluated in int, so delays are exact up to 2147483 seconds. For
		// example, 30 seconds gives now plus 30000 ms.
		long triggerMilliseconds = elapsedMillisecond + seconds * 1000;
		if (isUseHandlerTiming()) {
			// Clears any earlier message for this id so only one expiry per id is queued.
			sTimingHandler.removeMessages(timerId);
			Message msg = sTimingHandler.obtainMessage(timerId);
			msg.obj = getTimerObj(timerId).intent;
			// The Handler path uses a relative delay; triggerMilliseconds, an absolute
			// elapsed-realtime value, is used only by the alarm path.
			sTimingHandler.sendMessageDelayed(msg, seconds * 1000);
		} else {
			mAM = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			AlarmUtil.setAlarmSupportDoze(mAM, AlarmManager.ELAPSED_REALTIME_WAKEUP,
					triggerMilliseconds, getTimerObj(timerId).sender);
		}

		return HPNS_TIMER_RESULT_OK;
	}

	/**
	 * remove timer, from alarm.
	 *
	 * @param timerId
	 *            timer id
	 */
	public synchronized static int hpnsRemoveTimer(int timerId) {
		
		if (timerId >= HPNS_TIMERID_ALL_MAX || timerId < 0) {
			NpnsLog.error(TAG, "HpnsRemoveTimer | timerId out of range, id is " + timerId);
			return HPNS_TIMER_RESULT_ERROR;
		}

		if (false == getTimerObj(timerId).flag) {
			NpnsLog.warn(TAG, "HpnsRemoveTimer | timer event is removed, id is " + timerId);
			return HPNS_TIMER_RESULT_EXIST;
		}

		if (isUseHandlerTiming()) {
			// Only the queued message is removed; the receiver stays registered for the action.
			sTimingHandler.removeMessages(timerId);
		} else {
			mAM.cancel(getTimerObj(timerId).sender);
		}
		
		// Clearing the flag lets the id be created again. It also makes onReceive ignore an engine
		// broadcast for this id that was already on its way.
		getTimerObj(timerId).flag = false;
		return HPNS_TIMER_RESULT_OK;
	}

	/**
	 * kill timer.
	 *
	 * @param timerId
	 *            timerId
	 */
	public static int killTimer(int timerId) {

		int rtn = HPNS_TIMER_RESULT_ERROR;
		if (timerId >= HPNS_TIMERID_ALL_MAX || timerId < 0) {
			NpnsLog.error(TAG, "hpnsKillTimer | timerId error, id is :" + timerId);
			return rtn;
		}
		// Applies the same range check as remove itself, then returns remove's result unchanged.
		rtn = hpnsRemoveTimer(timerId);

		return rtn;

	}

	/**
	 * set timer.
	 *             
	 * @param timerId
	 *            timer id
	 * @param seconds
	 *            seconds to expire
	 * @return HPNS_TIMER_RESULT_*
	 */
	public static int setTimer(int timerId, int seconds) {
		
		// Checks the delay before delegating; hpnsCreateTimer repeats both this check and the id
		// check.
		if(seconds <= 0){
			NpnsLog.error(TAG, "hpnsSetTimer | seconds <= 0!");
			return HPNS_TIMER_RESULT_ERROR;
		}
		
		int rtn = hpnsCreateTimer(timerId, seconds);

		return rtn;
	}
	
	public static class AlarmRecevier extends BroadcastReceiver {		
		private AlarmRecevier() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if(context == null || intent == null){
				NpnsLog.error(TAG, "onReceive | context/intent is/are null!");
				return;
			}

			String category = intent.getAction();
			if (TextUtils.isEmpty(category)) {
				NpnsLog.error(TAG, "onReceive | category is empty!");
				return;
			}

			if (!category.contains(INTENT_TIMER_PREFIX)) {
				NpnsLog.warn(TAG, "onReceive | category does not contain: " + INTENT_TIMER_PREFIX);
				return;
			}
			
			NpnsLog.trace(TAG, "timer expired, catetory: " + category);

			// For example, the action "NQHPNS.3" becomes "3", which parses to id 3.
			int timerId = NpnsConverter.string2Int(category.replace(INTENT_TIMER_PREFIX, ""));

			if (timerId >= 0 && timerId < HPNS_TIMERID_MAX) {
				NpnsLog.trace(TAG, "timer " + TIMER_NAME[timerId] + " is expired");

				// A cleared flag means the timer was removed after its broadcast was queued, so
				// this expiry is dropped.
				if (!mTimerObj[timerId].flag) {
					return;
				}

				// The flag is cleared before the engine is notified, so the engine can set the
				// same timer again while handling it.
				mTimerObj[timerId].flag = false;
    			// A wake lock is acquired on every engine-timer expiry; nothing in this method
    			// releases it.
    			NpnsWakeLock.hpnsSetWakeupLock(Service.getServiceContext(), TIMER_NAME[timerId]);
				Service.mEngineAdapter.nmsSendTimerMsgToEngine(timerId);

			} else if (timerId == HPNS_TIMERID_STATISTICS_INFO) {
				//统计信息发送定时器。
				NpnsLog.trace(TAG, "timer " + TIMER_NAME[timerId] + " is expired");

				// The flag is cleared without checking it first. The statistics data is then
				// posted, and npnsSetPostStatisticsTimer is called afterwards.
				mTimerObj[timerId].flag = false;
    			NpnsStatisticsInfo.npnsGetPostInfo();
    			NpnsStatisticsInfo.npnsSetPostStatisticsTimer();
			}else {
				// Reached for id 11, for ids of 13 or more, and for negative values.
				NpnsLog.error(TAG, "onReceive | error timerId: " + timerId);
			}
		}
	}
}
