package app.common.chat.printer;

import com.branoro.oss.logger.Level;
import com.drarezo.imfile.api.logger.LogPrinter;
import com.drarezo.log.MLog;

/**
 * Prints the IM file SDK's log through the app's log (MLog), at the line's level.
 */
public class McFilePrinter implements LogPrinter {

    @Override
    public void print(String message, Level level) {
        print("FileSDK", message, level);
    }

    @Override
    public void print(String tag, String message, Level level) {
        String line = tag + ": " + message;
        if (level == null) {
            MLog.d(line);
            return;
        }
        switch (level) {
            case VERBOSE:
                MLog.v(line);
                break;
            case DEBUG:
                MLog.d(line);
                break;
            case INFO:
                MLog.i(line);
                break;
            case WARNING:
                MLog.w(line);
                break;
            default:
                MLog.e(line);
                break;
        }
    }
}
