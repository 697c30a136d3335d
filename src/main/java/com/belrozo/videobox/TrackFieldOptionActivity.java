package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.fragment.TrackFieldValueFragment;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Lets the user choose the value of a meeting's tracking field; the value comes back as
 * "RESULT_SELECT_TRACK_FIELD_ITEM".
 */
public class TrackFieldOptionActivity extends ZMActivity {

    public static final String EXTRA_TRACKING_FIELD = "trackingField";

    public static void show(Activity from, TrackingFieldInfo info, int requestCode) {
        Intent intent = new Intent(from, TrackFieldOptionActivity.class);
        intent.putExtra(EXTRA_TRACKING_FIELD, info);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            TrackFieldValueFragment.show(this, getIntent().<TrackingFieldInfo>getParcelableExtra(EXTRA_TRACKING_FIELD));
        }
    }
}
