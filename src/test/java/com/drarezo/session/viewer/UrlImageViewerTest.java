package com.drarezo.session.viewer;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.branoro.serviceno.Services;
import com.drarezo.session.activity.UrlImageViewerActivity;
import com.drarezo.session.widget.biv.view.BigImageView;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.StandIns;

/** A service number's picture: tapped in its chat, the URL image viewer shows it (fetched from its address). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class UrlImageViewerTest {

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pictureOfAServiceNumberOpensInTheViewer() throws Exception {
        Services.elsewhere("alice", "alice-pw", "/mpm/v5/subscription/add?sid=sn-news");
        String url = StandIns.shared().downloadUrl(StandIns.shared().files().put("sn-news", "notice.png", "im", BobFiles.picture()));
        StandIns.shared().serviceNumbers().publishPicture("sn-news", url);
        Activity home = AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        Activity list = Services.subscribedNumbers(home);
        Services.tap(list, "Company News");
        Activity chat = Services.next(list);
        View[] picture = new View[1];
        // the picture takes taps once it is shown
        assertTrue("the chat shows the picture", AppRun.waitFor(30000,
                () -> (picture[0] = chat.findViewById(R.id.image)) != null && picture[0].hasOnClickListeners()));
        picture[0].performClick();
        Activity viewer = ChatFileTest.show(AppRun.started(chat, 30000));
        assertTrue(viewer instanceof UrlImageViewerActivity);
        assertTrue("the viewer shows the picture", AppRun.waitFor(30000, () -> {
            BigImageView image = find(viewer.getWindow().getDecorView(), BigImageView.class);
            return image != null && image.getInnerImageView() != null && image.getInnerImageView().getVisibility() == View.VISIBLE;
        }));
    }
}
