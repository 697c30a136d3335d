package device.report.request;

import android.content.Context;

import com.obvivex.emmsdk.component.net.request.RequestXmlBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.logging2.Logger;

/**
 * A request whose body is the envelope, the operator info, what the subclass adds (writeBody) and
 * then one section holding the request's values, each key as an element of its own (keys in
 * order). Subclasses name the section; the values come from the caller's RequestData.
 */
public abstract class SectionRequest extends RequestXmlBuilder {
    public static final String TAG = "SectionRequest";

    public final String section;

    public SectionRequest(int requestType, RequestData requestData, Context context, String section) {
        super(requestData == null ? new RequestData() : requestData, context);
        this.section = section;
        this.setRequestType(requestType);
    }

    /** What the request carries besides its values; nothing by default. */
    public void writeBody() throws Exception {
    }

    @Override
    public String buildRequestXml() {
        try {
            writeRequestStart();
            writeOperIdInfo();
            writeBody();
            serializer.startTag(null, section);
            List<String> keys = new ArrayList<>(requestData.values.keySet());
            Collections.sort(keys);
            for (String key : keys) {
                writeContentValue(requestData.values, key);
            }
            serializer.endTag(null, section);
            writeRequestEnd();
        } catch (Exception e) {
            Logger.logError(TAG, section + " exception:" + e);
            return null;
        }
        Logger.logInfo(TAG, writer.toString());
        return writer.toString();
    }
}
