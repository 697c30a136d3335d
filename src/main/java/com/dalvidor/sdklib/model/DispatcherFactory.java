package com.dalvidor.sdklib.model;

import android.os.Handler;

import com.dalvidor.SdkInterface.BizSDKListener;
import com.dalvidor.sdklib.AVSdkImpl;
import com.dalvidor.sdklib.NotifyFilter;

/**
 * Static factories returning Dispatcher implementations. Each call builds a new instance, so
 * callers hold their own dispatcher.
 */
public class DispatcherFactory {
	/**
	 * 创建1个通知消息分发器.
	 * 
	 * @param uiHandler
	 *            外部传递进来,作为UI线程的消息Handler
	 * @param bizListener
	 *            外部的回调函数
	 * @return 返回具体实现的通知消息分发器
	 */
	public static Dispatcher createNtfDispatcher(Handler uiHandler,
			BizSDKListener bizListener, NotifyFilter filter) {
		return new NotifyDispatcher(uiHandler, bizListener, filter);
	}

	/**
	 * 创建请求消息回复的分发器.
	 * 
	 * @param uiHandler
	 *            外部流程传递预设的用户界面线程消息处理对象.
	 * @param bizListener
	 *            外部的回调函数
	 * @param sdk
	 *            音视频SDK实现
	 * @return 返回具体实现的回复消息分发器
	 */
	public static Dispatcher createReplyDispatcher(Handler uiHandler,
			BizSDKListener bizListener, AVSdkImpl sdk) {
		return new ReplyDispatcher(uiHandler, bizListener, sdk);
	}

	/**
	 * 创建1个AV消息分发器.
	 * 
	 * @return 返回具体实现的AV分发器
	 */
	public static Dispatcher createAVDispatcher() {
		// The AV dispatcher takes no UI handler or listener, unlike the notify and reply
		// dispatchers.
		return new AVMsgDispatcher();
	}
}
