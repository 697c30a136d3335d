/*
 * Performs the full wipe off the violation thread. It sends request 3108 to the server, then wipes
 * the device through DeviceAdminHelper, and then calls RemoteControlHelper.init, using the context
 * of the ViolationRunnable that created it.
 */
package app.policy.violation;

import com.obvivex.emmsdk.component.net.AccountProcessor;
import com.obvivex.emmsdk.consts.MCMAidlEnums;

import app.push.command.RemoteControlHelper;
import app.util.RequestFactory;
import device.admin.DeviceAdminHelper;
import device.report.request.RequestData;

/**
 * 全部擦除线程，发3108后不论是否成功，都进行擦除
 *
 */
public final class WipeThread extends Thread {
	public final ViolationRunnable vr;

	public WipeThread(ViolationRunnable vr) {
		this.vr = vr;
	}

	@Override
	public final void run() {
		// 告知UEM服务器设备全部擦除
		AccountProcessor processor = new AccountProcessor(ViolationRunnable.getContext(vr));
		RequestData request2 = RequestFactory.createActionRequest(3108);
		processor.sendRequest(3108, request2);

		// 擦除手机上的数据
		DeviceAdminHelper adminHelper = DeviceAdminHelper.getInstance(ViolationRunnable.getContext(vr));
		adminHelper.wipeData();

		RemoteControlHelper.getInstance(ViolationRunnable.getContext(vr));
		MCMAidlEnums.WIPE.getCode();
		RemoteControlHelper.init();
	}

}
