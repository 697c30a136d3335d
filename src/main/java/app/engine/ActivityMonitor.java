/*
 * Tracks the lifecycle state of every live activity in one process-wide map and folds those states
 * into a single app-level state. The map is fed by the application lifecycle callbacks that
 * registerLifecycle installs. Each lifecycle event passes through dispatchState, which updates the
 * activity's entry and notifies per-activity and then global state listeners. It also notifies
 * count listeners when the folded value changes. The folded value is cached under lock and cleared
 * on each event. A wrapped window callback reports focus changes and can move currentActivity to a
 * focused activity that is still visible.
 */
package app.engine;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

import device.status.DeferredRemovalList;
import device.status.Logger;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Activity states: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed.
public class ActivityMonitor
{
  /**
   * Keyed by activity. An entry is added only on state 1 and removed after state 6 has been
   * dispatched, so lookups for any other activity fall back to state 6.
   */
  public static final Map<Activity, ActivityState> activityStates = new ConcurrentHashMap();
  public static Application application;
  /**
   * Last result of computeAppState, read and written only while holding lock; null means getState
   * must recompute it.
   */
  public static Integer cachedState;
  /**
   * Replaced on states 1 to 3, or on any state when nothing is current, and cleared when that
   * activity is destroyed; it is read and written without lock.
   */
  public static Activity currentActivity;
  public static final DeferredRemovalList<FocusChangeListener> focusListeners = new DeferredRemovalList();
  public static final Object lock = new Object();
  public static final String logTag = ActivityMonitor.class.getSimpleName();
  public static final DeferredRemovalList<CountChangeListener> countListeners = new DeferredRemovalList();
  public static final DeferredRemovalList<StateChangeListener> stateListeners = new DeferredRemovalList();

  /**
   * Folds all entries into 1 if any activity is in state 1, 2 or 3, else 2 if any is paused, else
   * 3 if any is stopped, else 4 when there are no entries or all are destroyed. Example: A resumed
   * and B stopped gives 1; after A pauses, A=4 and B=5 give 2.
   */
  public static int computeAppState()
  {
    int i = 0;
    int j = 0;
    int k = 0;
    Iterator localIterator = activityStates.values().iterator();
    int m;
    while (localIterator.hasNext())
    {
      m = ((ActivityState)localIterator.next()).getState();
      if ((m != 4) && (m != 5) && (m != 6))
        k = 1;
      else if (m == 4)
        i = 1;
      else if (m == 5)
        j = 1;
    }
    if (k != 0)
      m = 1;
    else if (i != 0)
      m = 2;
    else if (j != 0)
      m = 3;
    else
      m = 4;
    return m;
  }

  public static void dispatchState(Activity paramActivity, int paramInt)
  {
    if (paramActivity == null)
      throw new IllegalArgumentException("null activity is not supported");
    if ((currentActivity == null) || (paramInt == 1) || (paramInt == 3) || (paramInt == 2))
      currentActivity = paramActivity;
    // The app state is read before the change so that count listeners fire only when the folded
    // value actually moves.
    int k = getState();
    if (paramInt == 1)
    {
      // A repeated create is dropped before the cache is cleared or any listener runs.
      if (activityStates.containsKey(paramActivity))
      {
        Logger.warn(logTag, "maybe has been created before: %s", paramActivity.getClass().getName());
        return;
      }
      activityStates.put(paramActivity, new ActivityState());
    }
    synchronized (lock)
    {
      cachedState = null;
    }
    ActivityState localActivityState = activityStates.get(paramActivity);
    // Events for an activity with no entry are logged and dropped, such as one destroyed earlier
    // or one created before the callbacks were registered.
    if (localActivityState == null)
    {
      Logger.info(logTag, "maybe has been destroyed before: %s", paramActivity.getClass().getName());
      return;
    }
    localActivityState.setState(paramInt);
    // Listeners attached to this one activity run before the global ones.
    for (StateChangeListener localStateChangeListener1 : localActivityState.getListeners())
      localStateChangeListener1.onStateChanged(paramActivity, paramInt);
    for (StateChangeListener localStateChangeListener2 : stateListeners)
      localStateChangeListener2.onStateChanged(paramActivity, paramInt);
    int i = getState();
    // Count listeners receive the folded app state from getState, not a number of activities.
    if (i != k)
      for (CountChangeListener localCountChangeListener : countListeners)
        localCountChangeListener.onCountChanged(i);
    if (paramInt == 6)
    {
      // The entry is removed only after every listener has run. The cached state stays valid
      // because a state-6 entry already counts toward nothing in computeAppState.
      activityStates.remove(paramActivity);
      if (paramActivity == currentActivity)
        currentActivity = null;
    }
  }

  public static Activity getCurrentActivity()
  {
    return currentActivity;
  }

  public static int getActivityState(Activity paramActivity)
  {
    // Unknown activities report 6, the same code as destroyed.
    int i = 6;
    ActivityState localActivityState = activityStates.get(paramActivity);
    if (localActivityState != null)
      i = localActivityState.getState();
    return i;
  }

  public static DeferredRemovalList getFocusListeners()
  {
    return focusListeners;
  }

  public static int getState()
  {
    synchronized (lock)
    {
      // Recomputes lazily, so many events between reads cost a single pass over the map.
      if (cachedState == null)
        cachedState = Integer.valueOf(computeAppState());
      int i = cachedState.intValue();
      return i;
    }
  }

  public static void trackWindowFocus(final Activity paramActivity)
  {
    Window.Callback localCallback = paramActivity.getWindow().getCallback();
    // Wraps the window's existing callback so its other behaviour is delegated; focus listeners
    // hear every change, gained or lost.
    paramActivity.getWindow().setCallback(new WindowCallbackWrapper(localCallback)
    {
      @Override
      public void onWindowFocusChanged(boolean hasFocus)
      {
        for (FocusChangeListener localFocusChangeListener : (DeferredRemovalList<FocusChangeListener>) ActivityMonitor.getFocusListeners())
          localFocusChangeListener.onFocusChanged(paramActivity, hasFocus);
        if (hasFocus && paramActivity != ActivityMonitor.getCurrentActivity())
        {
          int i = ActivityMonitor.getActivityState(paramActivity);
          // A newly focused activity becomes current only if it is tracked and neither stopped nor
          // destroyed.
          if ((i != 6) && (i != 5))
            ActivityMonitor.setCurrentActivity(paramActivity);
        }
      }
    });
  }

  public static void watchWindowFocus(Activity paramActivity)
  {
    trackWindowFocus(paramActivity);
  }

  public static void updateActivityState(Activity paramActivity, int paramInt)
  {
    dispatchState(paramActivity, paramInt);
  }

  public static void addCountListener(CountChangeListener paramCountListener)
  {
    countListeners.add(paramCountListener);
  }

  public static Activity setCurrentActivity(Activity paramActivity)
  {
    currentActivity = paramActivity;
    return currentActivity;
  }

  public static void registerLifecycle(Context paramContext)
  {
    // The context's application context must be an Application or the cast throws. Each callback
    // maps to one state code; created also installs the focus wrapper, and saving instance state
    // is ignored.
    application = (Application)paramContext.getApplicationContext();
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
    {
      @Override
      public void onActivityCreated(Activity activity, Bundle bundle)
      {
        ActivityMonitor.updateActivityState(activity, 1);
        ActivityMonitor.watchWindowFocus(activity);
      }

      @Override
      public void onActivityDestroyed(Activity activity)
      {
        ActivityMonitor.updateActivityState(activity, 6);
      }

      @Override
      public void onActivityPaused(Activity activity)
      {
        ActivityMonitor.updateActivityState(activity, 4);
      }

      @Override
      public void onActivityResumed(Activity activity)
      {
        ActivityMonitor.updateActivityState(activity, 3);
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
      {
      }

      @Override
      public void onActivityStarted(Activity activity)
      {
        ActivityMonitor.updateActivityState(activity, 2);
      }

      @Override
      public void onActivityStopped(Activity activity)
      {
        ActivityMonitor.updateActivityState(activity, 5);
      }
    });
  }

  public static abstract interface CountChangeListener
  {
    public abstract void onCountChanged(int paramInt);
  }

  public static abstract interface FocusChangeListener
  {
    public abstract void onFocusChanged(Activity paramActivity, boolean paramBoolean);
  }

  /**
   * Per-activity record holding the latest state code and the listeners notified only for this
   * activity; state starts at 6 until dispatchState sets it.
   */
  public static class ActivityState
  {
    public final DeferredRemovalList<ActivityMonitor.StateChangeListener> listeners = new DeferredRemovalList();
    public int state = 6;

    public DeferredRemovalList<ActivityMonitor.StateChangeListener> getListeners()
    {
      return this.listeners;
    }

    public int getState()
    {
      return this.state;
    }

    public void setState(int paramInt)
    {
      this.state = paramInt;
    }
  }

  public static abstract interface StateChangeListener
  {
    public abstract void onStateChanged(Activity paramActivity, int paramInt);
  }
}
