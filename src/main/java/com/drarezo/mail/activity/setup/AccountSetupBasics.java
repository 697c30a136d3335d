package com.drarezo.mail.activity.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drarezo.mail.activity.AddMailActivity;

/**
 * The first step of setting up an account by hand (address and password), used when no mail
 * configuration is given: the sign-in screen in its add mode.
 */
public final class AccountSetupBasics {

    private AccountSetupBasics() {
    }

    public static void actionNewAccount(Context context) {
        Intent intent = new Intent(context, AddMailActivity.class);
        intent.putExtra(AddMailActivity.EXTRA_MODE, AddMailActivity.MODE_ADD);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
