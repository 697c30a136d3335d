package common.app.share;

import com.branoro.model.MenuInfo;

/**
 * Told what the user chose in the share sheet of a web page.
 */
public interface ShareResultCallback {

    /** Add a shortcut of the page to the home screen. */
    void onAddShortcut();

    /** Load the page again. */
    void onReload();

    /** One of the page's own menu items was chosen. */
    void onOptionsSelected(MenuInfo info);

    /** Show the details of the page's module. */
    void onOpenModuleDetail();

    /** Show or hide the page's floating button. */
    void onFloatToggle(boolean showFloat);
}
