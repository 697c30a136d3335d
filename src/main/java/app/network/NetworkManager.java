/*
 * Keeps one process-wide connection state and pushes each change to registered listeners. Call
 * `getInstance` first, because `get`, `setLastInfo`, `start` and `isConnected` all read the static
 * instance. `start` creates a `NetworkChangeDetector` once, and that detector's observer feeds
 * every connection-type change into `setState`. `setState` stores the value and notifies each
 * listener in turn.
 */
package app.network;

import android.content.Context;

import com.elrifen.nexus.engine.net.NetworkChangeDetector;

import device.status.DeferredRemovalList;

public class NetworkManager {
	public static NetworkManager instance;
	/**
	 * Holds the most recent listener passed to `setLastInfo`, which is also added to `listeners`.
	 */
	public static NetworkManager.StateListener lastInfo;

	public final Context context;
	public final DeferredRemovalList<NetworkManager.StateListener> listeners;

	public NetworkChangeDetector engine;
	public int state = 0;
	public double minLatency = Double.POSITIVE_INFINITY;

	public int getState() {
		return state;
	}
	
	public static void setStateOf(NetworkManager mgr, int state) {
		mgr.setState(state);
	}

	public NetworkManager(Context context) {
		// Keeps the application context rather than the caller's, so a short-lived caller context
		// is not held by the singleton.
		this.context = context.getApplicationContext();
		listeners = new DeferredRemovalList<NetworkManager.StateListener>();
	}

	/**
	 * Creates the instance lazily on the first call; the context argument is ignored on later
	 * calls.
	 */
	public static NetworkManager getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkManager(context);
		}
		return instance;
	}

	public static boolean isCreated() {
		return instance != null;
	}

	/**
	 * Expects `getInstance` to have run already; the assert only fires when assertions are
	 * enabled.
	 */
	public static NetworkManager get() {
		assert instance != null;
		return instance;
	}

	/**
	 * Listeners registered before `start` also receive the initial state that `start` publishes.
	 */
	public static void setLastInfo(NetworkManager.StateListener listener) {
		NetworkManager.lastInfo = listener;
		NetworkManager.get().addListener(listener);
	}

	public static void start() {
		NetworkManager.get().updateConnection(true, true);
	}

	// state 6 means no connection
	public static boolean isConnected() {
		return NetworkManager.get().getState() != 6;
	}

	private void setState(int state) {
		this.state = state;
		notifyListeners(state);
	}

	private void notifyListeners(int event) {
		for (NetworkManager.StateListener listener : listeners) {
			listener.onStateChanged(context, event);
		}
	}

	private void addListener(NetworkManager.StateListener listener) {
		listeners.add(listener);
	}

	/**
	 * If `disconnect` is true, a detector is built only when none exists, so repeated calls keep
	 * the first one; if it is false, `stop` runs instead.
	 */
	private void updateConnection(boolean disconnect, boolean reconnect) {
		if (disconnect) {
			if (engine == null) {
				engine = new NetworkChangeDetector(new NetworkChangeDetector.NetworkChangeObserver() {
					@Override
					public void onConnectionTypeChanged(int state1) {
						NetworkManager.setStateOf(NetworkManager.this, state1);
					}
				}, context, reconnect);
				// Reads the current state right away, so listeners get a value without waiting for
				// the first change event.
				NetworkChangeDetector.NetworkState state1 = engine.getNetworkState();
				setState(engine.getConnectionType(state1));
			}
		} else {
			stop();
		}
	}

	/**
	 * Clears `engine`, so a later `updateConnection(true, …)` can build a new detector.
	 */
	private void stop() {
		if (engine != null) {
			engine.stop();
			engine = null;
		}
	}

	public interface StateListener {
		void onStateChanged(Context context1, int newEvent);
	}
}
