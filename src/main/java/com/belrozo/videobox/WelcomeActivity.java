package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The first screen of the conferencing layer: it goes on to the messenger's home when an account
 * is signed on, else to sign-in, and closes.
 */
public class WelcomeActivity extends ZMActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            if (PTApp.getInstance().isWebSignedOn()) {
                startActivity(new Intent(this, IMActivity.class));
            } else {
                LoginActivity.show(this, true, true);
            }
        }
        finish();
    }
}
