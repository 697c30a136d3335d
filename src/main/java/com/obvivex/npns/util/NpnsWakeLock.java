/*
 * Holds one lazily created, process-wide partial wake lock that keeps the CPU awake.
 * hpnsSetWakeupLock acquires it, creating the instance with the first non-null context it
 * receives. hpnsReleaseWakeupLock releases it. The category argument only appears in log messages.
 * PowerManager wake locks are reference-counted by default, so every acquire needs a matching
 * release.
 */
package com.obvivex.npns.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * wakelock operations.
 *
 */

public class NpnsWakeLock {
	
	/** Log tag  */
    public static final String TAG = "NpnsWakeLock";
    
    public PowerManager mPowerManager = null;
    
    public PowerManager.WakeLock mWakeLock = null;
    
    /** 唯一实例*/
    public static NpnsWakeLock mHpnsWakeLock = null;
    
    public NpnsWakeLock(Context context) {
        mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // PARTIAL_WAKE_LOCK keeps the CPU running while the screen may be off.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NpnsWakeLock");
      
    }
    
    /**
     * 获取持锁权。
     *
     * @param category
     */
    public static void hpnsSetWakeupLock(Context context, String category) {
    	if(context == null){
    		NpnsLog.error(TAG, "hpnsSetWakeupLock | context is null! for " + category);
    		return;
    	}
    	
    	// Double-checked creation; the context is used only the first time, and later calls reuse
    	// the instance.
    	if (mHpnsWakeLock == null) {
    		synchronized (NpnsWakeLock.class) {
    			if (mHpnsWakeLock == null) {
    				mHpnsWakeLock = new NpnsWakeLock(context);
    			}
    		}
    	}
    	
    	if(mHpnsWakeLock.mWakeLock == null){
    		NpnsLog.error(TAG, "hpnsSetWakeupLock | mHpnsWakeLock.mWakeLock is null! for " + category);
    		return;
    	}

        // Acquired with no timeout, so the lock is held until a matching release.
        mHpnsWakeLock.mWakeLock.acquire();
    }

    /**
     * 释放持锁权
     *
     * @param category 拥有解锁权者的标识。
     */
    public static void hpnsReleaseWakeupLock(String category) {
    	// Releasing before any acquire has created the instance only logs a message.
    	if(mHpnsWakeLock == null){
    		NpnsLog.error(TAG, "hpnsReleaseWakeupLock | mHpnsWakeLock is null! for " + category);
    		return;
    	}
    	
        if(mHpnsWakeLock.mWakeLock == null){
        	NpnsLog.error(TAG, "hpnsReleaseWakeupLock | mHpnsWakeLock.mWakeLock is null! for " + category);
    		return;
    	}

        // With reference counting, releasing more times than the lock was acquired throws a
        // RuntimeException.
        mHpnsWakeLock.mWakeLock.release();

    }

}
