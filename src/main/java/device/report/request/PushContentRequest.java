/*
 * Builds the push content request XML from the common request start, the operator ID info and the
 * request end written by the parent builder, with no body of its own; a failure is logged and
 * returns null.
 */
package device.report.request;

import android.content.Context;

import app.logging2.Logger;
import com.obvivex.emmsdk.component.net.request.RequestXmlBuilder;

/**
 * 获取推送内容请求
 * 
 *
 */
public class PushContentRequest extends RequestXmlBuilder{
	public static final String TAG=PushContentRequest.class.getSimpleName();
	public PushContentRequest(int requestType,RequestData requestData,Context context){
		super(requestData,context);
		super.setRequestType(requestType);
	}
	@Override
	public final String buildRequestXml(){
		try {
			writeRequestStart();
			writeOperIdInfo();
			writeRequestEnd();
		} catch (Exception e) {
			Logger.logError(TAG, "exception:"+e);
			return null;
		}

		Logger.logInfo("GetPushContentRequest", writer.toString());

		return writer.toString();
	}

}
