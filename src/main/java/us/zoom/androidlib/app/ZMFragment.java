package us.zoom.androidlib.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.util.EventTaskManager;

/**
 * Base of the conferencing screens that are plain fragments: event actions queued while the
 * screen is in the background run when it is resumed.
 */
public class ZMFragment extends Fragment implements IUIElement {

    private final EventTaskManager eventTaskManager = new EventTaskManager(this);

    @Nullable
    public EventTaskManager getEventTaskManager() {
        return eventTaskManager;
    }

    @NonNull
    public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        return eventTaskManager;
    }

    @Override
    public void onResume() {
        super.onResume();
        eventTaskManager.onActive();
    }

    @Override
    public void onPause() {
        eventTaskManager.onInactive();
        super.onPause();
    }

    /** Closes the activity the screen is the content of. */
    public void finishFragment(boolean animate) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
            if (!animate) {
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
