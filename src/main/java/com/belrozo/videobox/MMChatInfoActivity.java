package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.belrozo.videobox.fragment.MMChatInfoFragment;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Shows the information of one chat (MMChatInfoFragment). When the group is deleted or left, it
 * closes with RESULT_OK and "groupDestroyed" set, so the chat behind it closes too.
 */
public class MMChatInfoActivity extends ZMActivity {

    public static final String RESULT_GROUP_DESTROYED = "groupDestroyed";

    public static void show(Activity from, String sessionId, boolean isGroup, int requestCode) {
        Intent intent = new Intent(from, MMChatInfoActivity.class);
        intent.putExtra(MMChatInfoFragment.ARG_SESSION_ID, sessionId);
        intent.putExtra(MMChatInfoFragment.ARG_IS_GROUP, isGroup);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        if (savedInstanceState == null) {
            MMChatInfoFragment fragment = new MMChatInfoFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(content.getId(), fragment, MMChatInfoFragment.class.getName()).commit();
        }
    }

    /** The group of this chat is gone. */
    public void onGroupDestroyed() {
        Intent data = new Intent();
        data.putExtra(RESULT_GROUP_DESTROYED, true);
        setResult(RESULT_OK, data);
        finish();
    }
}
