package com.branoro.map.sdk.model;

/**
 * A category's header row in the app grid, standing among the modules it heads.
 */
public class ModuleHeader extends ModuleInfo {

    public ModuleHeader(String categoryName) {
        this.categoryName = categoryName;
        this.name = categoryName;
    }
}
