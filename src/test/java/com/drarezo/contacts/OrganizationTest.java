package com.drarezo.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.session.Alice;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;

/**
 * Alice updates the organisation from its screen, walks down to her department, opens bob's card
 * and gives him a remark, which the card then shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class OrganizationTest {

    private static boolean shows(Activity activity, String text) {
        return Alice.find(activity.getWindow().getDecorView(), text) != null;
    }

    private static void tap(Activity activity, String text) {
        TextView view = Alice.find(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " is shown", view);
        Alice.tap(view);
    }

    @Test
    public void aliceBrowsesTheOrganisationAndRemarksBob() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        AppRun.waitFor(5000, () -> MainActivity.firstNav);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        main.findViewById(R.id.bottom_navigation_view).findViewById(R.id.tab_contacts).performClick();
        Alice.idle();
        Alice.tap(Alice.find(main.findViewById(R.id.viewpager), "Organization"));
        Activity org = AppRun.next(main, 5000);
        assertNotNull("the organisation opens", org);

        // "Update": asks first, then syncs the organisation; the screen shows it when the sync ends
        tap(org, "Update");
        DialogFragment ask = (DialogFragment) ((FragmentActivity) org).getSupportFragmentManager()
                .findFragmentByTag("McDialogFragment");
        assertNotNull("the update asks first", ask);
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("the synced organisation shows", AppRun.waitFor(15000, () -> shows(org, "Head Office")));

        tap(org, "Head Office");
        assertTrue("the departments show", AppRun.waitFor(5000, () -> shows(org, "Engineering") && shows(org, "Sales")));
        tap(org, "Engineering");
        assertTrue("the department's people show", AppRun.waitFor(5000, () -> shows(org, "Bob Baker")));

        tap(org, "Bob Baker");
        Activity card = AppRun.next(org, 5000);
        assertTrue("bob's card opens", card instanceof V5VCardActivity);
        assertTrue("the card shows bob", AppRun.waitFor(5000, () -> shows(card, "Bob Baker")));

        card.findViewById(R.id.mc_vcard_remarks_container).performClick();
        Intent editIntent = AppRun.started(card, 5000);
        Activity edit = AppRun.show(editIntent);
        ((TextView) edit.findViewById(com.branoro.wrap.R.id.input)).setText("Bob from the lab");
        shadowOf(edit).clickMenuItem(R.id.action_send);
        assertTrue("the remark is saved", AppRun.waitFor(10000, edit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(card).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue("the card shows the remark", AppRun.waitFor(5000, () -> shows(card, "Bob from the lab")));
    }
}
