/*
 * Builds the system event upload request XML by placing a small JSON object that wraps the stored
 * event value inside a DeviceSysEvent element, between the common request start, operator ID info
 * and request end.
 */
package device.report.request;

import android.content.ContentValues;
import android.content.Context;

import app.logging2.Logger;
import com.obvivex.emmsdk.component.net.request.RequestXmlBuilder;

/**
 * 上报系统生事件上报 
 *
 */
public final class SysStatusUploadRequest extends RequestXmlBuilder {
    
    /**
     * Used as the log tag for every message this builder writes.
     */
    public String requestName = "UploadSysStatusRequest";

    /**
     * 构造函数
     * 
     * @param requestType 请求类型
     * @param requestData 请求数据
     * @param context 上下文
     */
    public SysStatusUploadRequest(int requestType, RequestData requestData,
							Context context) {
        super(requestData,context);
        setRequestType(requestType);        
     }   

    @Override
    public final String buildRequestXml() {
        try { 
			writeRequestStart();
			writeOperIdInfo();
			// Errors inside this block are only logged, so the request end is still written.
			try {
				serializer.startTag(null, "DeviceSysEvent");
				ContentValues cv = requestData.values;
				String event = cv.getAsString("event");
				// The event value is inserted without quotes, so it must already be JSON text: an
				// event of 5 gives {"event":5}.
				String text = "{" + "\"event\":" +event + "}";
				Logger.logInfo(requestName, "-------" + text);
				serializer.text(text);
				
				serializer.endTag(null, "DeviceSysEvent");
			} catch (Exception e) {
				Logger.logError(requestName,"exception:"+e);
			}

			writeRequestEnd();
        } catch (Exception e) {
            Logger.logError(requestName,"exception:"+e);
            return null;
        }
           
        Logger.logInfo(requestName,writer.toString());
        return writer.toString();
    }
}
