package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.fragment.DataRegionsOptionFragment;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Lets the user pick the data centre regions of a meeting; the pick comes back as
 * "RESULT_SELECT_DATA_REGIONS_ITEM".
 */
public class DataRegionsOptionActivity extends ZMActivity {

    public static final String EXTRA_DATA_REGIONS_ITEM = "dataRegionsItem";

    public static void show(Activity from, DataRegionsParcelItem item, int requestCode) {
        Intent intent = new Intent(from, DataRegionsOptionActivity.class);
        intent.putExtra(EXTRA_DATA_REGIONS_ITEM, item);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            DataRegionsParcelItem item = getIntent().getParcelableExtra(EXTRA_DATA_REGIONS_ITEM);
            DataRegionsOptionFragment.show(this, item == null ? new DataRegionsParcelItem() : item);
        }
    }
}
