package com.drarezo.custom.activity;

import app.control.model.AppInfo2;

import java.io.Serializable;

/**
 * Pairs an AppInfo2 with a progress value, reset to 0 on each list load.
 */
public class UEMAppBasic implements Serializable {

    public AppInfo2 appBasic;
    public int progress;

    public AppInfo2 getAppBasic() {
        return appBasic;
    }

    public void setAppBasic(AppInfo2 appBasic) {
        this.appBasic = appBasic;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
