/*
 * Activity that shows an SPGestureHolder as its whole content and serves as that holder's
 * callback.
 */
package com.garvira.sportal.sdk.app;

import android.app.Activity;
import android.os.Bundle;

import com.garvira.sportal.sdk.gesture.SPGestureHolder;

public class SPGestureActivity extends Activity
        implements SPGestureHolder.OnSPGestureCallback {
    public SPGestureHolder mHolder;

    @Override
    public void OnGestureClose(int stage) {
        // Any close stage is handled like the back button, which finishes the activity by default.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHolder = SPGestureHolder.build(this, false, this);
        setContentView(mHolder.rootView());
    }
}
