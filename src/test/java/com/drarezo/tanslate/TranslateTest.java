package com.drarezo.tanslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.branoro.bean.ConfigBean;
import com.drarezo.start.bean.LanguageItemBean;
import com.branoro.serviceno.Services;
import com.mobile.boe.StartTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Translation as the chat asks it (ChatPopupMenuHelper): the languages offered, then a message translated. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class TranslateTest {

    @Test
    public void languagesThenAMessageTranslated() throws Exception {
        Activity login = Services.signIn("alice", "alice-pw");
        List<String> languages = new ArrayList<>();
        for (LanguageItemBean language : TranslateHelper.Companion.getSupportLan(login).blockingFirst()) {
            languages.add(language.getEntype());
        }
        assertTrue(languages.toString(), languages.contains("en") && languages.contains("zh"));
        // the language chosen for translations (kept as MultiLanguageFragment keeps it)
        ConfigBean.getInstance().config("sys_translate_language", "en");
        TranslateResult result = TranslateHelper.Companion.translate(login, new TranslateParams("你好", "")).blockingFirst();
        assertEquals("hello", result.getTranslated());
    }
}
