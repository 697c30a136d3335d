package com.obvivex.emmsdk.component.ca;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.security.KeyChain;

import app.activation.ManagedDevice;
import app.device.monitor.ZipCertLoader;

import com.mobile.boe.StartTest;
import com.obvivex.emmsdk.component.ui.CertInstallActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The client's CA certificate, offered for install to the device's trust store when the store changes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManagedDevice.Device.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class CertificateInstallTest {

    @Test
    public void caIsOfferedToTheSystemInstaller() throws Exception {
        ManagedDevice device = new ManagedDevice();
        assertTrue("activated", device.signInAndActivate("alice", "alice-pw"));
        device.startedScreens();

        device.app.sendBroadcast(new Intent(KeyChain.ACTION_TRUST_STORE_CHANGED));
        device.idle();
        Intent offer = null;
        for (Intent screen : device.startedScreens()) {
            if (CertInstallActivity.class.getName().equals(screen.getComponent().getClassName())) {
                offer = screen;
            }
        }
        assertNotNull("install screen", offer);
        assertEquals("audit_ca.crt", offer.getStringExtra("cerName"));

        CertInstallActivity screen = Robolectric.buildActivity(CertInstallActivity.class, offer).setup().get();
        ShadowActivity.IntentForResult install = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(KeyChain.createInstallIntent().getAction(), install.intent.getAction());
        assertEquals("audit_ca.crt", install.intent.getStringExtra(KeyChain.EXTRA_NAME));
        try (InputStream in = device.app.getAssets().open("ca/audit_ca.crt")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            assertArrayEquals(bytes.toByteArray(), install.intent.getByteArrayExtra("CERT"));
        }
    }

    /**
     * The certificate is copied out of the app's package on first use. A package that cannot be read to the end
     * leaves no cut-off copy behind: the next use copies it whole.
     */
    @Test
    public void aCertCopyCutShortIsTakenAgainFromThePackage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] cert = new byte[300_000];
        new Random(7).nextBytes(cert);
        File whole = new File(context.getCacheDir(), "whole.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(whole))) {
            zip.putNextEntry(new ZipEntry("META-INF/zip_ca.crt"));
            zip.write(cert);
            zip.closeEntry();
        }
        byte[] bytes = Files.readAllBytes(whole.toPath());
        File cut = new File(context.getCacheDir(), "cut.apk");
        Files.write(cut.toPath(), Arrays.copyOf(bytes, bytes.length / 2));

        InputStream first = ZipCertLoader.openCertStream(context, cut.getPath(), "zip_ca.crt");
        if (first != null) {
            first.close();
        }
        try (InputStream in = ZipCertLoader.openCertStream(context, whole.getPath(), "zip_ca.crt")) {
            assertNotNull("certificate", in);
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            in.transferTo(read);
            assertArrayEquals(cert, read.toByteArray());
        }
    }
}
