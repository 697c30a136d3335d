package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.fragment.ApproveOrBlockRegionsOptionFragment;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Lets the user choose which countries may join a meeting; the choice comes back as
 * "RESULT_SELECT_REGIONS_ITEM".
 */
public class ApproveOrBlockRegionsOptionActivity extends ZMActivity {

    public static final String EXTRA_REGIONS_ITEM = "regionsItem";

    public static void show(Activity from, ApproveOrBlockRegionsOptionParcelItem item, int requestCode) {
        Intent intent = new Intent(from, ApproveOrBlockRegionsOptionActivity.class);
        intent.putExtra(EXTRA_REGIONS_ITEM, item);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ApproveOrBlockRegionsOptionParcelItem item = getIntent().getParcelableExtra(EXTRA_REGIONS_ITEM);
            ApproveOrBlockRegionsOptionFragment.show(this, item == null ? new ApproveOrBlockRegionsOptionParcelItem() : item);
        }
    }
}
