// Stand-in for the meeting SDK: ZoomUIServiceImpl, keeps the meeting window's options (its minimize) and the
// application's delegate, which the window asks.
package us.zoom.sdk;

public class ZoomUIServiceImpl implements ZoomUIService {

    private boolean minimizeMeetingEnabled;
    private ZoomUIDelegate delegate;

    @Override
    public void enableMinimizeMeeting(boolean enable) {
        minimizeMeetingEnabled = enable;
    }

    @Override
    public void setZoomUIDelegate(ZoomUIDelegate delegate) {
        this.delegate = delegate;
    }

    /** Whether the meeting window offers its minimize, as the application set it. */
    public boolean isMinimizeMeetingEnabled() {
        return minimizeMeetingEnabled;
    }

    /** What the application does on the meeting window's events (its invite), as it set it; null if it set none. */
    public ZoomUIDelegate getZoomUIDelegate() {
        return delegate;
    }
}
