/*
 * Sends identity requests to a separate service over Messenger IPC and routes each reply to the
 * caller's callback on the main thread. request queues a task with a new request id and a timeout,
 * then sends it at once if connected or binds the service on a background thread. On connection,
 * every queued task not yet sent goes out. handleMessage matches replies to tasks by request id,
 * and onResult ends a task by removing it and cancelling its timeout.
 */
package com.garvira.sportal.secid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.garvira.comm.utils.SPSystemUtil;
import com.garvira.sportal.sdk.LibSecIDSDKLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SPSecIDClient implements Handler.Callback
{
	public static SPSecIDClient	_instance;
	public Context		mContext;
	/**
	 * True while a bind attempt is in progress, so concurrent requests do not start a second bind.
	 */
	public AtomicBoolean 				mBinding = new AtomicBoolean(false);
	/**
	 * incrementAndGet runs before each use, so the first request id is 2.
	 */
	public AtomicInteger				mReqidSeed = new AtomicInteger(1);
	public List<SecIDTask>				mPendingTasks = Collections.synchronizedList(new ArrayList<SecIDTask>());
	public Handler 					mHandler;
	public Messenger  					mMsgReceiver;
	public Messenger					mMsgSender;
	public ServiceConnection 			mConnection;

	public static final int MSG_WHAT_SECID_REQUEST		= 36030;
	public static final int MSG_WHAT_SECID_REPONSE		= 36031;
	public SPSecIDClient()
	{
		// Runs on the main looper, so replies, timeouts and failure notices all run on the main
		// thread.
		mHandler     = new Handler(Looper.getMainLooper(), this);
		mMsgReceiver = new Messenger(mHandler);
		mConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName className, IBinder service) 
			{
				mBinding.set(false);
				mMsgSender = new Messenger(service);
				performPendingTasks();
			}
			@Override
			public void onServiceDisconnected(ComponentName arg0) 
			{
				mMsgSender = null;
				// Losing the service drops the sender and unbinds, so the next request binds
				// again.
				unbindSecIDService();
			}
		};
	}
	private boolean bindSecIDService()
	{
		mBinding.set(true);
		Intent intent = new Intent("com.garvira.secid.messenger");
		intent.setComponent(new ComponentName("com.esg.id", "com.garvira.sportal.secid.SPSecIDService"));
		return mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}
	public static synchronized SPSecIDClient instance()
	{
		if (_instance == null)
		{
			_instance = new SPSecIDClient();
		}
		return _instance;
	}
	private void perform(Context caller, String action, Bundle ext, LibSecIDSDKLite.OnLibSecIDSDKCallback callback)
	{
		SecIDTask task 	 = new SecIDTask();
		task.reqid       = mReqidSeed.incrementAndGet();
		task.callback    = callback;
		task.performing  = false;
		// A null Bundle is replaced so the command, time and package name can always be attached.
		ext  			 = (ext != null) ? ext : (new Bundle());
		task.reqdata     = ext;
		ext.putString("secid_requset_cmd", action);
		ext.putLong("secid_request_time", System.currentTimeMillis());
		ext.putString("secid_requset_pkgname", caller.getPackageName());
		mPendingTasks.add(task);
		// Fails the task with a timeout if no response arrives in time
		mHandler.postDelayed(task, 120000);
		if (mMsgSender != null) {
			performTask(task);
		}
		else if (!mBinding.get()) {
			// mContext is taken from the caller only when a bind starts; unbindSecIDService later
			// uses it.
			mContext = caller.getApplicationContext();
			new Thread() {
				@Override
				public void run() {
					try {
						// If bindService refuses, every pending task is failed on the main thread
						// with error code 1.
						if (!_instance.bindSecIDService()) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									failPendingTasks();
								}
							});
						}
						// Waits up to about one second (10 × 100 ms) for the connection before
						// clearing the flag; tasks still unsent end through their timeout.
						for (int kk = 0; kk < 10 && mMsgSender == null; kk++) {
							SPSystemUtil.sleepEx(100);
						}
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}
					mBinding.set(false);
				}
			}.start();
		}
	}
	private void performPendingTasks()
	{
		List<SecIDTask> tasks = null;
		synchronized (mPendingTasks) 
		{
			tasks = new ArrayList<SPSecIDClient.SecIDTask>(mPendingTasks);
		}
		for (SecIDTask task : tasks)
		{
			// Tasks already handed to performTask are skipped so that a reconnect does not send
			// them twice.
			if (!task.performing)
			{
				performTask(task);
			}
		}
	}
	private void failPendingTasks()
	{
		List<SecIDTask> tasks = null;
		synchronized (mPendingTasks)
		{
			tasks = new ArrayList<SPSecIDClient.SecIDTask>(mPendingTasks);
		}
		for (SecIDTask task : tasks)
		{
			task.onResult(1, "连接SecID失败", null);
		}
	}
	private void performTask(SecIDTask task)
	{
		// arg1 carries the request id, which the reply must echo for handleMessage to find the
		// task.
		Message msg = Message.obtain(null, MSG_WHAT_SECID_REQUEST, task.reqid, 0);
		msg.replyTo = mMsgReceiver;
		msg.obj     = task.reqdata;
		task.performing = true;
		try {
			if (mMsgSender != null) {
				mMsgSender.send(msg);
			}
			else {
				// Without a sender, the task's Runnable is posted right away, which ends it at
				// once with the timeout result (-1).
				mHandler.post(task);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			task.onResult(1, "连接SecID失败", null);
		}
	}
	private SecIDTask removeTaskByReqID(int reqid)
	{
		for (int kk = 0; kk < mPendingTasks.size(); kk++) 
		{
			SecIDTask task = mPendingTasks.get(kk);
			if (task.reqid == reqid)
			{
				mPendingTasks.remove(kk);
				return task;
			}
		}
		return null;
	}
	public static void request(Context caller, String action, Bundle ext, LibSecIDSDKLite.OnLibSecIDSDKCallback callback) {
		instance().perform(caller, action, ext, callback);
	}
	private void unbindSecIDService()
	{
		mBinding.set(false);
		if (mContext != null && mConnection != null) 
		{
			mContext.unbindService(mConnection);
		}
	}
	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case MSG_WHAT_SECID_REPONSE:
			// An unknown or already finished request id finds no task, and the reply is dropped.
			SecIDTask task = removeTaskByReqID(msg.arg1);
			if (task != null)
			{
				Bundle extra = (Bundle)msg.obj;
				task.onResult(extra.getInt("secid_errcode"), 
						extra.getString("secid_errmsg"), extra);
			}
			return true;
		}
		return false;
	}
	public class SecIDTask implements Runnable
	{
		public int 	reqid;
		public Bundle	reqdata;
		public boolean 	performing;
		public LibSecIDSDKLite.OnLibSecIDSDKCallback callback;
		private SecIDTask() {
		}
		public void onResult(int errcode, String errmsg, Bundle rspinfo)
		{
			// Removing the task and its timeout before calling back keeps a later timeout from
			// reporting it again.
			mPendingTasks.remove(this);
			if (mHandler != null) {
				mHandler.removeCallbacks(this);
			}
			if (callback != null) {
				callback.onLibSecIDSDKResponse(errcode, errmsg, rspinfo);
			}
		}
		@Override
		public void run() {
			onResult(-1, "连接SecID超时", null);
		}
	}
}
