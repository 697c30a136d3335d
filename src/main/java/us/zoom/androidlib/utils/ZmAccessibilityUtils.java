package us.zoom.androidlib.utils;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

/**
 * What the accessibility services of the device ask of the screens.
 */
public final class ZmAccessibilityUtils {

    private ZmAccessibilityUtils() {
    }

    /**
     * Whether a screen reader (spoken feedback) is on.
     */
    public static boolean isSpokenFeedbackEnabled(Context context) {
        if (context == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /**
     * Whether the device's high-contrast text is on.
     */
    public static boolean isHighTextContrastEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return Settings.Secure.getInt(context.getContentResolver(), "high_text_contrast_enabled", 0) == 1;
    }

    public static void sendAccessibilityFocusEvent(View view) {
        sendAccessibilityFocusEvent(view, AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    public static void sendAccessibilityFocusEvent(View view, int eventType) {
        if (view != null && isSpokenFeedbackEnabled(view.getContext())) {
            view.sendAccessibilityEvent(eventType);
        }
    }

    /**
     * Has a screen reader speak the text, when one is on.
     */
    public static void announceForAccessibilityCompat(View view, CharSequence text) {
        if (view != null && text != null && isSpokenFeedbackEnabled(view.getContext())) {
            view.announceForAccessibility(text);
        }
    }

    /**
     * Has a screen reader speak the string resource, when one is on.
     */
    public static void announceForAccessibilityCompat(View view, int textRes) {
        if (view != null) {
            announceForAccessibilityCompat(view, view.getContext().getString(textRes));
        }
    }
}
