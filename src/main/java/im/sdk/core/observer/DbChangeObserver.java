package im.sdk.core.observer;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * An observer of the IM database and its content URIs: every change, whatever its URI, comes to
 * {@link #onChange()} on the handler's thread.
 */
public abstract class DbChangeObserver extends ContentObserver {

    public DbChangeObserver(Handler handler) {
        super(handler);
    }

    public abstract void onChange();

    @Override
    public void onChange(boolean selfChange) {
        onChange();
    }
}
