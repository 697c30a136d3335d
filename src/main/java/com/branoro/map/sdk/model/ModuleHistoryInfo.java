package com.branoro.map.sdk.model;

/**
 * One recently used app of a group session: the app-centre module it stands for.
 */
public class ModuleHistoryInfo {

    private ModuleInfo module;

    public ModuleHistoryInfo() {
    }

    public ModuleHistoryInfo(ModuleInfo module) {
        this.module = module;
    }

    public ModuleInfo getModule() {
        return module;
    }

    public void setModule(ModuleInfo module) {
        this.module = module;
    }
}
