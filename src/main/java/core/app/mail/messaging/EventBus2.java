package core.app.mail.messaging;

import com.drarezo.mail.event.AccountEventBus;

/**
 * The mail event bus under this package's name: {@link #getDefault()} is the one
 * {@link AccountEventBus} on which the account events are posted.
 */
public final class EventBus2 {

    private EventBus2() {
    }

    public static AccountEventBus getDefault() {
        return AccountEventBus.getInstance();
    }
}
