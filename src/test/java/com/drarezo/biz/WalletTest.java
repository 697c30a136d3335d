package com.drarezo.biz;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;

import com.branoro.commonui.model.H5WalletInfo;
import com.branoro.commonui.util.WebHelper;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.web.McCordovaActivity;
import com.drarezo.session.Alice;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.AppRun;

/** Me -> Wallet: the wallet service's page opens, its address loaded in the page's web view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class WalletTest {

    @Test
    public void theMePagesWalletOpensTheWalletsPage() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        AppRun.waitFor(Alice.WAIT, () -> MainActivity.firstNav);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        main.findViewById(R.id.bottom_navigation_view).findViewById(R.id.tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        main.findViewById(R.id.option_wallet).performClick();
        Intent open = walletScreen(main);
        String page = ((H5WalletInfo) open.getSerializableExtra(WebHelper.H5_WALLET_INFO_EXTRA)).getUrl();
        assertTrue("the wallet's page opens", page.endsWith("/wallet/page"));
        open.setComponent(open.resolveActivity(main.getPackageManager()));
        McCordovaActivity screen = (McCordovaActivity) AppRun.show(open);
        assertTrue("its address loads in the web view", AppRun.waitFor(Alice.WAIT,
                () -> screen.getWebView() != null && page.equals(shadowOf(screen.getWebView()).getLastLoadedUrl())));
    }

    /** The wallet page that the screen (or the app) opens next, as the wallet's answer (MxMeFragment) opens it. */
    public static H5WalletInfo walletPage(Activity from) throws InterruptedException {
        return (H5WalletInfo) walletScreen(from).getSerializableExtra(WebHelper.H5_WALLET_INFO_EXTRA);
    }

    /** The screen that shows it, as started. */
    static Intent walletScreen(Activity from) throws InterruptedException {
        Intent[] wallet = new Intent[1];
        AppRun.waitFor(Alice.WAIT, () -> {
            for (Intent next; wallet[0] == null && ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    || (next = shadowOf(from).getNextStartedActivity()) != null); ) {
                wallet[0] = next.hasExtra(WebHelper.H5_WALLET_INFO_EXTRA) ? next : null;
            }
            return wallet[0] != null;
        });
        assertNotNull("a wallet page opens", wallet[0]);
        return wallet[0];
    }
}
