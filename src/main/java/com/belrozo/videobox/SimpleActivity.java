package com.belrozo.videobox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Shows one conferencing screen (a fragment, named by class) as the whole content of its own
 * activity. The callers' show/showForResult/showWithOptions/a forms differ only in what they start
 * from (a fragment or an activity) and in the options they pass: the request code (a result goes
 * back when it is not 0), the transition (0 none, other values the default slide), whether the
 * screen is shown without animation, and the session the screen belongs to; the options are kept
 * in the intent.
 */
public class SimpleActivity extends ZMActivity {

    public static final String EXTRA_FRAGMENT_CLASS = "fragmentClass";
    public static final String EXTRA_FRAGMENT_ARGS = "fragmentArguments";
    public static final String EXTRA_ANIM_TYPE = "animType";
    public static final String EXTRA_NO_ANIMATION = "noAnimation";
    public static final String EXTRA_SESSION_TYPE = "sessionType";
    public static final String EXTRA_OPTION = "option";
    /** The transition a caller asks for with "slide in" true. */
    public static final int ANIM_SLIDE = 3;

    /**
     * A hosted screen that wants to hear of the keyboard, the back key and the search key. Each
     * callback returns true when the screen handled the key itself.
     */
    public interface SimpleActivityListener {
        default void onKeyboardOpen() {
        }

        default void onKeyboardClosed() {
        }

        default boolean onBackPressed() {
            return false;
        }

        default boolean onSearchRequested() {
            return false;
        }

        /** The activity was sent a link (the data of a new intent). */
        default void onUriReceived(android.net.Uri uri) {
        }

        /** Whether the screen wants the back key at all; false lets the activity close. */
        default boolean isHandleBackPressed() {
            return true;
        }

        /** Whether the screen wants the search key at all. */
        default boolean isSearchEnabled() {
            return true;
        }

        /** Whether the screen hides the activity's title bar. */
        default boolean isTitleBarHidden() {
            return false;
        }

        /** Whether a touch outside the screen's dialog cancels it. */
        default boolean allowsCancelOnTouchOutside() {
            return true;
        }

        /** Whether the screen may join a meeting on its own when it opens. */
        default boolean allowsAutoJoin() {
            return true;
        }

        /** Whether a swipe may dismiss the screen's dialog. */
        default boolean allowsSwipeDismiss() {
            return isSwipeEnabled();
        }

        /** Whether a swipe may close the screen. */
        default boolean isSwipeEnabled() {
            return false;
        }

        /** Whether a tap outside the keyboard closes it. */
        default boolean isKeyboardDismissEnabled() {
            return false;
        }

        /** Whether a tap on the background closes the screen. */
        default boolean isBackgroundDismissEnabled() {
            return false;
        }

        /** A touch outside the screen's content; true when the screen handled it. */
        default boolean onTouchOutside() {
            return false;
        }

        /** Whether the screen shows something over its content. */
        default boolean isOverlayShown() {
            return false;
        }
    }

    /** A hosted screen that also hears of touches on a tip shown over it. */
    public interface ExtListener extends SimpleActivityListener {
        default boolean onTipLayerTouched() {
            return false;
        }
    }

    private boolean mKeyboardOpen;

    private static Intent intent(Context context, int sessionType, String fragmentClass, @Nullable Bundle args,
                                 int animType, boolean noAnimation, int option) {
        Intent intent = new Intent(context, SimpleActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass);
        intent.putExtra(EXTRA_FRAGMENT_ARGS, args);
        intent.putExtra(EXTRA_ANIM_TYPE, animType);
        intent.putExtra(EXTRA_NO_ANIMATION, noAnimation);
        intent.putExtra(EXTRA_SESSION_TYPE, sessionType);
        intent.putExtra(EXTRA_OPTION, option);
        return intent;
    }

    private static void start(Fragment from, Intent intent, int requestCode) {
        if (requestCode != 0) {
            from.startActivityForResult(intent, requestCode);
        } else {
            from.startActivity(intent);
        }
    }

    private static void start(Activity from, Intent intent, int requestCode) {
        if (requestCode != 0) {
            from.startActivityForResult(intent, requestCode);
        } else {
            from.startActivity(intent);
        }
    }

    public static void show(Fragment from, String fragmentClass, @Nullable Bundle args, int requestCode, int animType) {
        start(from, intent(from.requireContext(), 0, fragmentClass, args, animType, false, 0), requestCode);
    }

    public static void show(Fragment from, String fragmentClass, @Nullable Bundle args, int requestCode, int animType, int option) {
        start(from, intent(from.requireContext(), 0, fragmentClass, args, animType, false, option), requestCode);
    }

    public static void show(Fragment from, String fragmentClass, @Nullable Bundle args, int requestCode, int animType,
                            boolean noAnimation, int option) {
        start(from, intent(from.requireContext(), 0, fragmentClass, args, animType, noAnimation, option), requestCode);
    }

    public static void show(Activity from, String fragmentClass, @Nullable Bundle args, int requestCode, int animType,
                            boolean noAnimation, int option) {
        start(from, intent(from, 0, fragmentClass, args, animType, noAnimation, option), requestCode);
    }

    public static void show(Activity from, int sessionType, String fragmentClass, @Nullable Bundle args, int requestCode,
                            int animType, boolean noAnimation, int option) {
        start(from, intent(from, sessionType, fragmentClass, args, animType, noAnimation, option), requestCode);
    }

    public static void showForResult(Fragment from, String fragmentClass, @Nullable Bundle args, int requestCode,
                                     int animType, int option) {
        show(from, fragmentClass, args, requestCode, animType, option);
    }

    public static void showForResult(Fragment from, String fragmentClass, @Nullable Bundle args, int requestCode,
                                     int animType, boolean noAnimation, int option) {
        show(from, fragmentClass, args, requestCode, animType, noAnimation, option);
    }

    public static void showWithOptions(Fragment from, String fragmentClass, @Nullable Bundle args, int requestCode,
                                       int animType, int option) {
        show(from, fragmentClass, args, requestCode, animType, option);
    }

    public static void show(Fragment from, String fragmentClass, @Nullable Bundle args, int requestCode) {
        show(from, fragmentClass, args, requestCode, 0);
    }

    public static void show(Fragment from, String fragmentClass, @Nullable Bundle args, int requestCode, boolean slideIn) {
        show(from, fragmentClass, args, requestCode, slideIn ? ANIM_SLIDE : 0);
    }

    public static void show(Fragment from, String fragmentClass, @Nullable Bundle args, int requestCode, boolean slideIn,
                            int option) {
        show(from, fragmentClass, args, requestCode, slideIn ? ANIM_SLIDE : 0, option);
    }

    public static void show(Fragment from, String fragmentClass, @Nullable Bundle args, int requestCode, boolean slideIn,
                            boolean noAnimation, int option) {
        show(from, fragmentClass, args, requestCode, slideIn ? ANIM_SLIDE : 0, noAnimation, option);
    }

    public static void show(Activity from, String fragmentClass, @Nullable Bundle args, int requestCode, boolean slideIn,
                            int option) {
        show(from, fragmentClass, args, requestCode, slideIn ? ANIM_SLIDE : 0, false, option);
    }

    public static void show(Activity from, String fragmentClass, @Nullable Bundle args, int requestCode) {
        show(from, fragmentClass, args, requestCode, 0, false, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        if (getIntent().getBooleanExtra(EXTRA_NO_ANIMATION, false)) {
            overridePendingTransition(0, 0);
        }
        if (savedInstanceState == null) {
            String fragmentClass = getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS);
            if (fragmentClass == null) {
                finish();
                return;
            }
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), fragmentClass);
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS));
            getSupportFragmentManager().beginTransaction().add(content.getId(), fragment, fragmentClass).commit();
        }
        // The keyboard is taken as open while the content is shorter than the window by more than a
        // quarter of the screen.
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            View root = content.getRootView();
            boolean open = root.getHeight() - content.getHeight() > root.getHeight() / 4;
            if (open == mKeyboardOpen) {
                return;
            }
            mKeyboardOpen = open;
            SimpleActivityListener listener = hostedListener();
            if (listener != null) {
                if (open) {
                    listener.onKeyboardOpen();
                } else {
                    listener.onKeyboardClosed();
                }
            }
        });
    }

    @Nullable
    private SimpleActivityListener hostedListener() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS));
        return fragment instanceof SimpleActivityListener ? (SimpleActivityListener) fragment : null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SimpleActivityListener listener = hostedListener();
        if (listener != null && intent != null && intent.getData() != null) {
            listener.onUriReceived(intent.getData());
        }
    }

    @Override
    public void onBackPressed() {
        SimpleActivityListener listener = hostedListener();
        if (listener != null && listener.isHandleBackPressed() && listener.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSearchRequested() {
        SimpleActivityListener listener = hostedListener();
        if (listener != null && listener.isSearchEnabled() && listener.onSearchRequested()) {
            return true;
        }
        return super.onSearchRequested();
    }
}
