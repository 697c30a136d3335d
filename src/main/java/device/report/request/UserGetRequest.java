/*
 * Builds the user info request XML from parent builder steps only: request start, operator ID,
 * client ID info, mobile ID info and request end, in that order. A failure at any step is logged
 * and returns null.
 */
package device.report.request;

import android.content.Context;

import app.logging2.Logger;
import com.obvivex.emmsdk.component.net.request.RequestXmlBuilder;

/**
 * 获取用户信息请求
 * 
 */
public class UserGetRequest extends RequestXmlBuilder{
	public static final String TAG=UserGetRequest.class.getSimpleName();
	public UserGetRequest(int requestType,RequestData requestData,Context context){
		super(requestData,context);
		super.setRequestType(requestType);
	}
	@Override
	public final String buildRequestXml(){
		try {
			writeRequestStart();
			writeOperId();
			writeClientIdInfo();
			writeMobileIdInfo();
			writeRequestEnd();
		} catch (Exception e) {
			Logger.logError(TAG, "exception:"+e);
			return null;
		}

		Logger.logInfo("UserGetRequest", writer.toString());

		return writer.toString();
	}

}
