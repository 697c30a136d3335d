/*
 * Builds the policy list request XML: after the common request start and operator ID info it opens
 * a Profilelist element at version 1.0 and writes one Profile per row of the policy info content
 * provider, each carrying that row's FLOW_NUM value as its uuid. A failure while writing the
 * surrounding frame is logged and returns null.
 */
package device.report.request;

import android.content.Context;
import android.database.Cursor;

import app.logging2.Logger;
import app.logging2.ProviderUris;
import com.obvivex.emmsdk.component.net.request.RequestXmlBuilder;

/**
 * 
 * 类描述：获取策略列表请求
 * 
 */
public class ProfileListRequest extends RequestXmlBuilder{
	public static final String TAG=ProfileListRequest.class.getSimpleName();
	public ProfileListRequest(int requestType,RequestData requestData,Context context){
		super(requestData,context);
		super.setRequestType(requestType);
	}
	@Override
	public final String buildRequestXml(){
		try {
			writeRequestStart();
			writeOperIdInfo();
			serializer.startTag(null, "Profilelist");
			serializer.attribute(null, "Version", "1.0");
		    Cursor cursor=null;
		
		
		// Query and row errors are only logged here, and the cursor is closed in finally, so the
		// method still goes on to close the list and the request.
		try {
		    cursor = context.getContentResolver().query(ProviderUris.policyInfosUri, null, null, null, null);
			
    		if (cursor != null) {
    			// IDs are row positions starting at 1, so three rows give IDs 1, 2 and 3.
    			int i = 0;
    			while (cursor.moveToNext()) {
    				i++;
    				serializer.startTag(null, "Profile");
    				serializer.attribute(null, "ID", String.valueOf(i));
    				String name = cursor.getString(cursor.getColumnIndex("FLOW_NUM"));
    				serializer.startTag(null, "uuid");
    				serializer.text(name);
    				serializer.endTag(null, "uuid");
    				serializer.endTag(null, "Profile");
    			}
    		}
		} catch (Exception e) {
		    Logger.logError(TAG, "exception:"+e);
		}finally {
		    if (cursor != null) {
		        cursor.close();
		    }
		}
		serializer.endTag(null, "Profilelist");
			writeRequestEnd();
		} catch (Exception e) {
			Logger.logError(TAG, "exception:"+e);
			return null;
		}

		Logger.logInfo("GetPolicyListRequest", writer.toString());

		return writer.toString();
	}

}
