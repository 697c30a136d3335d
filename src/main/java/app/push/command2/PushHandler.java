/*
 * Contract for push handlers that check and process a push model.
 */
package app.push.command2;

import com.obvivex.emmsdk.base.model.PushModel;

public interface PushHandler {
    int canProcess(PushModel pushModel);

    int process(PushModel pushModel);
}
