package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.fragment.TemplateSelectFragment;
import com.belrozo.videobox.ptapp.TemplateItem;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Lets the user pick a meeting template; the pick comes back under
 * TemplateSelectFragment.ARG_SELECT_TEMPLATE_ITEM.
 */
public class TemplateOptionActivity extends ZMActivity {

    public static final String EXTRA_TEMPLATE_ITEM = "templateItem";

    public static void show(Activity from, TemplateItem selected, int requestCode) {
        Intent intent = new Intent(from, TemplateOptionActivity.class);
        intent.putExtra(EXTRA_TEMPLATE_ITEM, selected);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            TemplateItem selected = getIntent().getParcelableExtra(EXTRA_TEMPLATE_ITEM);
            TemplateSelectFragment.show(this, selected);
        }
    }
}
