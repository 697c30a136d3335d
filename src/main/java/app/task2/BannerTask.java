package app.task2;

import android.content.Context;
import android.os.Handler;

import com.obvivex.emmsdk.component.net.response.info.AppInfo;

import java.util.List;

import device.report.request.RequestData;

/**
 * The portal's banners (request 13003) for the apps the user has; the handler gets bannerMessage.
 */
public class BannerTask extends PortalContentTask {
    public static final int bannerMessage = 997;

    public final List<AppInfo> apps;

    public BannerTask(Context context, Handler handler, int what, List<AppInfo> apps) {
        super(context, handler, "banner", what, 13003);
        this.apps = apps;
    }

    @Override
    public RequestData buildRequest() {
        RequestData data = new RequestData();
        if (apps != null) {
            StringBuilder ids = new StringBuilder();
            for (AppInfo app : apps) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(app.appId);
            }
            data.values.put("app_ids", ids.toString());
        }
        return data;
    }
}
