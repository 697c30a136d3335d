/*
 * Builds the network access log report as a JSON string rather than XML: the parent builder's
 * request info receives a NetAccessLogModel as its data, filled from the request values, and
 * GsonUtil serializes the whole object.
 */
package device.report.request;

import android.content.ContentValues;
import android.content.Context;

import app.device.monitor.GsonUtil;
import app.logging2.Logger;
import com.obvivex.emmsdk.base.model.RequestInfoModel;
import com.obvivex.emmsdk.base.model.localVpn.NetAccessLogModel;
import com.obvivex.emmsdk.component.net.request.RequestXmlBuilder;

/**
 * 
 * 网络访问日志请求
 * 
 */
public class NetAccessLogRequest extends RequestXmlBuilder{
	public static final String TAG=NetAccessLogRequest.class.getSimpleName();
	public NetAccessLogRequest(int requestType,RequestData requestData,Context context){
		super(requestData,context);
		super.setRequestType(requestType);
	}
	@Override
	public final String buildRequestXml(){
		// Stays empty when any step throws, so a failed build returns an empty string rather than
		// null.
		String request = "";
		try {
			RequestInfoModel requestInfo = buildRequestInfo();
			NetAccessLogModel data = new NetAccessLogModel();
			ContentValues values = requestData.values;
			data.url = values.getAsString("url");
			data.policyId = values.getAsString("policyId");
			// The stored collectionTime value is sent as the access time.
			data.accessTime = values.getAsString("collectionTime");
			requestInfo.data = data;
			request = GsonUtil.toJson(requestInfo);
			Logger.logInfo(TAG, "request info:" + request);

		} catch (Exception e) {
			Logger.logDebug(TAG, "---parse json error----" + e.getMessage());
		}

		return request;
	}

}
