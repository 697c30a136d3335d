package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.belrozo.videobox.fragment.AddrBookFragment;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The messenger's home: the address book. Started with ACTION_JOIN_CONFERENCE, it joins the
 * meeting of the URL in EXTRA_URL_TO_JOIN_CONF.
 */
public class IMActivity extends ZMActivity {

    public static final String ACTION_JOIN_CONFERENCE = "com.belrozo.videobox.action.JOIN_CONFERENCE";
    public static final String EXTRA_URL_TO_JOIN_CONF = "urlToJoinConf";

    private boolean mPhoneNumberRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        mPhoneNumberRegistered = PTApp.getInstance().isPhoneNumberRegistered();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(content.getId(), new AddrBookFragment(), AddrBookFragment.class.getName()).commit();
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null || !ACTION_JOIN_CONFERENCE.equals(intent.getAction())) {
            return;
        }
        String url = intent.getStringExtra(EXTRA_URL_TO_JOIN_CONF);
        if (TextUtils.isEmpty(url) || !PTApp.getInstance().joinMeetingByUrl(url)) {
            Toast.makeText(this, R.string.zm_msg_im_join_meeting_failed, Toast.LENGTH_LONG).show();
        }
    }

    /** The phone number was registered (or not): the phone contacts are matched again. */
    public void onPhoneNumberRegistered(boolean phoneNumberRegistered) {
        mPhoneNumberRegistered = phoneNumberRegistered;
        ABContactsCache.getInstance().reloadAllContacts();
    }

    public boolean isPhoneNumberRegistered() {
        return mPhoneNumberRegistered;
    }
}
