package app.task2;

import android.content.Context;
import android.os.Handler;

/**
 * The portal's recommended-apps templates (request 13002); the handler gets message 999.
 */
public class AppRecommendTask extends PortalContentTask {
    public static final int MESSAGE = 999;

    public AppRecommendTask(Context context, Handler handler, String tag) {
        super(context, handler, tag, MESSAGE, 13002);
    }
}
