package app.task2;

import android.content.Context;
import android.os.Handler;

/**
 * The app portal's layout (request 13001); the handler gets message 998.
 */
public class ClientLayoutTask extends PortalContentTask {
    public static final int MESSAGE = 998;

    public ClientLayoutTask(Context context, Handler handler, String tag) {
        super(context, handler, tag, MESSAGE, 13001);
    }
}
