package com.drarezo.contacts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

/** Temporary probe (messaging2). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ProbeTry {

    static void tap(Activity a, String text) {
        View v = Alice.find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void probe() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        AppRun.waitFor(5000, () -> MainActivity.firstNav);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        main.findViewById(R.id.bottom_navigation_view).findViewById(R.id.tab_contacts).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        AppRun.waitFor(2000, () -> false);
        System.out.println(AppRun.print(main));
        TextView orgEntry = Alice.find(main.findViewById(R.id.viewpager), "Organization");
        View row = orgEntry;
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        try {
            Activity o = AppRun.next(main, 3000);
            AppRun.waitFor(1500, () -> false);
            System.out.println(AppRun.print(o));
            tap(o, "Update");
            AppRun.waitFor(300, () -> false);
            androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) o).getSupportFragmentManager().findFragmentByTag("McDialogFragment")).getDialog();
            System.out.println(AppRun.print(d));
            d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            AppRun.waitFor(3000, () -> false);
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.branoro.events.HideSyncLoadingEvent());
            AppRun.waitFor(1000, () -> false);
            System.out.println(AppRun.print(o));
            for (String name : new String[] {"Head Office", "Engineering"}) {
                tap(o, name);
                AppRun.waitFor(1000, () -> false);
                System.out.println(AppRun.print(o));
            }
            tap(o, "Bob Baker");
            Activity card = AppRun.next(o, 3000);
            AppRun.waitFor(2000, () -> false);
            System.out.println(AppRun.print(card));
            card.findViewById(R.id.mc_vcard_remarks_container).performClick();
            Intent editIntent = AppRun.started(card, 3000);
            Activity edit = AppRun.show(editIntent);
            System.out.println(AppRun.print(edit));
            ((TextView) edit.findViewById(com.branoro.wrap.R.id.input)).setText("Bob from the lab");
            shadowOf(edit).clickMenuItem(R.id.action_send);
            AppRun.waitFor(3000, edit::isFinishing);
            System.out.println("edit finishing " + edit.isFinishing());
            shadowOf(card).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
            AppRun.waitFor(2000, () -> false);
            System.out.println(AppRun.print(card));
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }
}
