package com.drarezo.custom.activity;

import app.control.model.b_2;

import java.io.Serializable;

/**
 * Pairs a b_2 with a progress value, reset to 0 on each list load.
 */
public class UEMAppBasic implements Serializable {

    public b_2 appBasic;
    public int progress;

    public b_2 getAppBasic() {
        return appBasic;
    }

    public void setAppBasic(b_2 appBasic) {
        this.appBasic = appBasic;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
