package com.branoro.map.sdk.plugin;

/**
 * What a web page's common plugin asks of the screen that hosts it: the floating button, the title
 * bar, the menu, going back, leaving, and logging out.
 */
public interface MideaCommonListener {

    void showFloat();

    void hideFloat();

    void showTitle();

    void hideTitle();

    void goBack();

    void logout();

    void showMenu();

    void exit();

    /** Whether the page was opened without a title bar. */
    void setFrom(boolean noTitle);
}
