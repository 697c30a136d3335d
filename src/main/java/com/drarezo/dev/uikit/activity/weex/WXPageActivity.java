package com.drarezo.dev.uikit.activity.weex;

import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * A developer screen showing the Weex page of its data URI (e.g. a scanned page link).
 */
public class WXPageActivity extends AbsWeexActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        setContainer(container);
    }
}
