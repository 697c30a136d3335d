package com.drarezo.session;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ExploreTest {
    static void tree(View v, String ind, StringBuilder out) {
        String id = "";
        try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { id = "" + v.getId(); }
        out.append(ind).append(v.getClass().getSimpleName()).append(' ').append(id)
           .append(" " + v.getWidth() + "x" + v.getHeight()).append(v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " GONE" : " INVIS");
        if (v instanceof TextView) out.append(" \"").append(((TextView) v).getText()).append('"');
        out.append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tree(((ViewGroup) v).getChildAt(i), ind + "  ", out);
    }

    @Test
    public void explore() throws Exception {
        long t0 = System.currentTimeMillis();
        Activity login = AppRun.launch();
        Intent next = AppRun.signIn(login, "alice", "alice-pw");
        assertNotNull(next);

        System.out.println("STICKER " + AppRun.waitFor(10000, com.drarezo.sticker.core.StickerCore::isInitialized) + " " + (System.currentTimeMillis() - t0));
        org.robolectric.shadows.ShadowLog.getLogs().stream().filter(l -> l.throwable != null).forEach(l -> { System.out.println("LOG " + l.tag + ": " + l.msg); if (l.throwable != null) l.throwable.printStackTrace(System.out); });
        Intent card = new Intent(login, com.drarezo.contacts.activity.V5VCardActivity.class).putExtra("uid", "bob").putExtra("appkey", "connect");
        Activity vcard = AppRun.show(card);
        AppRun.waitFor(8000, () -> false);
        org.robolectric.shadows.ShadowLog.getLogs().stream().filter(l -> l.type >= android.util.Log.WARN && !l.tag.startsWith("SharedPref") && !l.tag.startsWith("SecCom")).forEach(l -> System.out.println("LOG " + l.tag + ": " + l.msg + (l.throwable != null ? " " + l.throwable : "")));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        StringBuilder out = new StringBuilder();
        tree(vcard.getWindow().getDecorView(), "", out);
        Object hb = vcard.getClass().getMethod("getHeaderBinding").invoke(vcard);
        tree((View) hb.getClass().getMethod("getRoot").invoke(hb), "H ", out);
        Object ha = vcard.getClass().getMethod("getHeaderAdapter").invoke(vcard);
        out.append("header adapter count ").append(((androidx.recyclerview.widget.RecyclerView.Adapter) ha).getItemCount()).append('\n');
        System.out.println(out);
        out.setLength(0);
        vcard.findViewById(com.mobile.boe.R.id.btn_chat).performClick();
        Activity chat = AppRun.next(vcard, 3000);
        AppRun.waitFor(3000, () -> false);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        tree(chat.getWindow().getDecorView(), "", out);
        System.out.println(out);
        System.out.println("took " + (System.currentTimeMillis() - t0));
    }
}
