/*
 * Activity base that turns on the action bar and gives the parent class the custom action bar
 * layout to inflate.
 */
package com.drarezo.custom.archive.activity;

import android.os.Bundle;

import com.branoro.activity.McBaseActivity;
import com.mobile.boe.R;

public class ArchiveBaseActivity extends McBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getCustomActionBarLayout() {
        return R.layout.view_custom_actionbar;
    }

    @Override
    public boolean hasActionbar() {
        return true;
    }
}
