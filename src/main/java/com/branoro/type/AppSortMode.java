package com.branoro.type;

/**
 * How the app page lays out the user's apps: in one freely sorted grid (CATEGORY_NONE) or grouped
 * by category (CATEGORY_YES). Posted on the EventBus when the setting changes.
 */
public enum AppSortMode {
    CATEGORY_NONE,
    CATEGORY_YES
}
