/*
 * Builds the XML body of a client update check: an update element holding a fixed platform and
 * project, plus the installed app's version name and version code read through AppUtil2, written
 * with the serializer and writer inherited from RequestXmlBuilder.
 */
package com.obvivex.emmsdk.component.net.request;

import android.content.Context;

import app.logging2.Logger;
import app.install.util.AppUtil2;

public class ClientUpdateRequest extends RequestXmlBuilder {
    public static final String TAG = "k";

    public ClientUpdateRequest(Context context) {
        super(context);
    }

    @Override
    public final String buildRequestXml() {
        try {
            serializer.startDocument("UTF-8", null);
            serializer.startTag(null, "update");

            String terminalType = "Android";
            serializer.startTag(null, "platform");
            serializer.text(terminalType);
            serializer.endTag(null, "platform");

            String projectName = "NQMDM";
            serializer.startTag(null, "project");
            serializer.text(projectName);
            serializer.endTag(null, "project");

            // The version name goes into curVersion as text, and the integer version code goes
            // into curBuild as its decimal string, so code 21 becomes <curBuild>21</curBuild>.
            String appVersion = AppUtil2.getLocalVersionName(context);
            int appVersionCode = AppUtil2.getLocalVersionCode(context);

            serializer.startTag(null, "curVersion");
            serializer.text(appVersion);
            serializer.endTag(null, "curVersion");

            serializer.startTag(null, "curBuild");
            serializer.text(String.valueOf(appVersionCode));
            serializer.endTag(null, "curBuild");

            serializer.endTag(null, "update");
            serializer.endDocument();

        } catch (Exception e) {
            // Any serializer or lookup failure yields null instead of a partial document, so
            // callers must handle a null body.
            Logger.logError(TAG, "exception:" + e);
            return null;
        }

        Logger.logInfo("ClientUpdateRequest", writer.toString());

        return writer.toString();
    }

}
