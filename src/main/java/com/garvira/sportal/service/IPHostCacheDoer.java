/*
 * Keeps a host cache refreshed in a loop driven by SPIntentService. startService registers the
 * single static doer, stores the host list in a static field, and triggers the first action. Each
 * handled action starts a thread that flushes the cache, waits, and then posts the action again
 * while the list is still set. stopService unregisters the doer and clears the list, so the loop
 * ends after its current wait.
 */
package com.garvira.sportal.service;

import android.content.Context;
import android.content.Intent;

import com.garvira.comm.utils.SPHostsCache;
import com.garvira.comm.utils.SPRunnable;
import com.garvira.comm.utils.SPSystemUtil;
import com.garvira.sportal.entry.IPHost;

import java.util.List;

/**
 * 服务器虚拟主机IP地址缓存服务
 * 
 * @category 定时刷新IP地址
 */
public class IPHostCacheDoer implements SPIntentService.Doer {
	public static IPHostCacheDoer _instance;
	public static List<IPHost> _iphosts;//IP地址列表

	/**
	 * 启动缓存服务
	 */
	public static void startService(Context context, List<IPHost> iphosts) {
		if (_instance == null) {
			_instance = new IPHostCacheDoer();
		}
		// The doer is registered before performAction so the service can route the action to it.
		SPIntentService.putDoer(IPHostCacheDoer.class.getName(), _instance);
		_iphosts = iphosts;
		SPIntentService.performAction(context, IPHostCacheDoer.class.getName(), null);
	}

	/**
	 * 停止缓存服务
	 */
	public static void stopService(Context context) {
		SPIntentService.putDoer(IPHostCacheDoer.class.getName(), null);
		_instance = null;
		_iphosts = null;
	}

	public SPHostsCache mHostCache = new SPHostsCache();
	
	public IPHostCacheDoer() {
		super();
	}
	
	public void flushCache(List<IPHost> iphosts) {
		mHostCache.flushCache(iphosts);
	}

	@Override
	public void onHandleIntent(final Context context, final Intent intent) {
		// A null list means the service was stopped, and no refresh thread is started.
		if (_iphosts == null) {
			return;
		}
		new Thread(new SPRunnable<Context>(context) {

			@Override
			public void run() {
				IPHostCacheDoer.this.flushCache(_iphosts);
				
				// Calls sleepEx(1800L) to pause between refreshes.
				SPSystemUtil.sleepEx(1800L);
				// Checking again after the wait lets a stopService call made during the pause end
				// the loop.
				if (_iphosts != null) {
					SPIntentService.performAction(mUserObject, IPHostCacheDoer.class.getName(), null);
				}
			}
		}).start();
	}
}
