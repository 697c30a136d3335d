package com.branoro.serviceno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.branoro.bean.SettingBean;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.dao.ServiceDao;
import com.branoro.serviceno.dao.ServicePushDao;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.info.ServicePushInfo;
import com.drarezo.start.Shell;
import com.drarezo.web.McCordovaActivity;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.StandIns;

/**
 * A number's pushes (a text, a picture-and-text) reach its chat; the number's detail: its history and the receive mode;
 * a notice tapped opens its content page; a meeting notice's two buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class NumberDetailTest {

    @Before
    public void newInstall() {
        Shell.newInstall();
    }

    @Test
    public void pushHistoryAndReceiveMode() throws Exception {
        Services.elsewhere("alice", "alice-pw", "/mpm/v5/subscription/add?sid=sn-news");
        StandIns.shared().serviceNumbers().publish("sn-news", "Town hall on Friday at ten.");
        StandIns.shared().serviceNumbers().publishNotice("sn-news", null, "Canteen menu", "New dishes this week", "{}");
        Activity home = AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        Activity list = Services.subscribedNumbers(home);
        Services.tap(list, "Company News");
        Activity chat = Services.next(list);
        Services.waitForText(chat, "Town hall on Friday at ten.");
        // a picture-and-text push, kept on the phone since it came, shows too
        Services.waitForText(chat, "Canteen menu");
        chat.findViewById(R.id.avatar).performClick();
        FragmentActivity detail = (FragmentActivity) Services.next(chat);
        Services.waitForText(detail, "Company News");
        detail.findViewById(R.id.history_lyout).performClick();
        Activity history = Services.next(detail);
        Services.waitForText(history, "Town hall on Friday at ten.");
        Services.tap(detail, detail.getString(R.string.sn_rec_mode_title));
        Services.tapSheet(detail, detail.getResources().getStringArray(R.array.sn_rec_mode)[1]);
        assertTrue("kept as the number's receive mode",
                AppRun.waitFor(30000, () -> SettingBean.getInstance().getRecMode("sn-news") == 2));
        Services.waitForText(detail, detail.getString(R.string.sn_rec_mode_aid));
    }

    @Test
    public void aNoticeTappedOpensItsContentPage() throws Exception {
        Services.elsewhere("alice", "alice-pw", "/mpm/v5/subscription/add?sid=sn-news");
        Activity home = AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        Activity list = Services.subscribedNumbers(home);
        Services.tap(list, "Company News");
        Activity chat = Services.next(list);
        // the notice comes while she is in the number's chat
        StandIns.shared().serviceNumbers().publishNotice("sn-news", null, "Car park closed on Monday", "Level 2 is resurfaced", "{}");
        Services.tap(chat, "Car park closed on Monday");
        // the web screen, started by its action
        android.content.Intent started = Services.started(chat);
        started.setComponent(started.resolveActivity(chat.getPackageManager()));
        Activity page = AppRun.show(started);
        String url = shadowOf(((McCordovaActivity) page).getWebView()).getLastLoadedUrl();
        assertTrue(String.valueOf(url), String.valueOf(url).startsWith(StandIns.shared().baseUrl() + "/sn/imgtext/detail?"));
        // what the page's web view gets there: the notice
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("Car park closed on Monday"));
        }
    }

    @Test
    public void aMeetingNoticeShowsItsDetailsAndJoinButtons() throws Exception {
        Services.elsewhere("alice", "alice-pw", "/mpm/v5/subscription/add?sid=sn-news");
        Activity home = AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        Activity list = Services.subscribedNumbers(home);
        Services.tap(list, "Company News");
        Activity chat = Services.next(list);
        // the meeting system's notice of a meeting to join, through the number
        StandIns.shared().serviceNumbers().publishNotice("sn-news", "VMM", "Design review", "Starts now",
                "{\"vmmOperationType\":\"JOIN_NOTIFY\",\"mxMeetingInfoId\":7,\"videoMeetingId\":\"9001\"}");
        Services.waitForText(chat, "Design review");
        View root = chat.getWindow().getDecorView();
        String join = chat.getString(R.string.meeting_join_meeting);
        Services.waitForText(root, join);
        assertEquals(R.id.btn_right, Services.find(root, join).getId());
        assertEquals(R.id.btn_left, Services.find(root, chat.getString(R.string.service_read_all)).getId());
    }

    /** Pushes kept together, the first of them kept on the phone already: the later ones are kept too. */
    @Test
    public void pushesAfterOneKeptAlreadyAreKeptToo() throws Exception {
        Services.elsewhere("alice", "alice-pw", "/mpm/v5/subscription/add?sid=sn-news");
        Activity home = AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        Services.waitForText(Services.subscribedNumbers(home), "Company News");
        ServiceDao services = new ServiceDao(home);
        assertTrue("the number kept on the phone", AppRun.waitFor(30000, () -> {
            try {
                return services.findActiveBySid("sn-news") != null;
            } catch (java.sql.SQLException e) {
                return false;
            }
        }));
        ServiceInfo news = services.findActiveBySid("sn-news");
        ServiceBean.getInstance().savePush(Collections.singletonList(text("push-1", "Town hall on Friday at ten.")), news);
        ServiceBean.getInstance().savePush(Arrays.asList(text("push-1", "Town hall on Friday at ten."),
                text("push-2", "Town hall moved to eleven.")), news);
        assertNotNull("the later push kept", new ServicePushDao(home).findByPushId("push-2"));
    }

    /** A number not kept on the phone (not subscribed): its details come from the service. */
    @Test
    public void aNumberNotKeptOnThePhoneIsAskedOfTheService() throws Exception {
        Services.elsewhere("alice", "alice-pw", "/mpm/v5/subscription/delete?sid=sn-news");
        AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        FutureTask<ServiceInfo> asked = new FutureTask<>(() -> ServiceBean.getInstance().getServiceInfo("sn-news"));
        new Thread(asked).start();
        ServiceInfo news = asked.get(30, TimeUnit.SECONDS);
        assertNotNull("the number's details", news);
        assertEquals("Company News", news.getTitle());
    }

    private static ServicePushInfo text(String pushId, String content) {
        ServicePushInfo push = new ServicePushInfo();
        push.setPushId(pushId);
        push.setPushType("text");
        push.setContent(content);
        return push;
    }
}
