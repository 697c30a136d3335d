// Stands for ButterKnife's butterknife.internal.Utils (com.jakewharton:butterknife-runtime): the view look-ups of
// the generated view bindings hand on to it.
package binding.util;

import android.view.View;

import butterknife.internal.Utils;

/**
 * Alias of ButterKnife's butterknife.internal.Utils (com.jakewharton:butterknife-runtime): the view look-ups of the generated view bindings hand on to it.
 */
public final class ButterKnifeUtils {
    private ButterKnifeUtils() {
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    /** findRequiredView with the view's type: Utils.findRequiredViewAsType */
    public static <T> T findRequiredView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findOptionalView(View source, int id, String who) {
        return (T) Utils.findOptionalViewAsType(source, id, who, View.class);
    }

    /** The view of that id in source, as that type (its callers hand in the root of the bound views). */
    public static <T> T castView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
