package com.drarezo.session.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.drarezo.session.Alice;
import com.drarezo.session.activity.ChatFileActivity;
import com.drarezo.viewer.PdfFragment;
import com.github.barteksc.pdfviewer.PDFView;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * Bob's files in alice's chat: tapped, the file screen downloads each from the file server and opens it; the file
 * entry hands a document to the document viewer, which shows its text, or a PDF to its pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ChatFileTest {

    /** The screen that the intent (by action or class) starts, as Android resolves it. */
    static Activity show(Intent intent) throws Exception {
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        return AppRun.show(intent.setClassName(target.packageName, target.name));
    }

    /** Alice taps bob's file in the chat, downloads it on the file screen and opens it: the viewer that opens. */
    static DocumentViewerActivity open(Activity chat, String name) throws Exception {
        Activity viewer = show(AppRun.started(entry(chat, name), Alice.WAIT));
        assertTrue(viewer instanceof DocumentViewerActivity);
        return (DocumentViewerActivity) viewer;
    }

    /** Alice taps bob's file in the chat, downloads it on the file screen and opens it: the file entry that opens. */
    static Activity entry(Activity chat, String name) throws Exception {
        assertNotNull(Alice.bubble(chat, name, Alice.WAIT));
        Alice.tap(Alice.find(chat.findViewById(R.id.chat_list_view), name));
        Activity file = AppRun.next(chat, Alice.WAIT);
        assertTrue(file instanceof ChatFileActivity);

        Button button = file.findViewById(R.id.btn_download);
        button.performClick();
        // not on Wi-Fi: asked first
        assertTrue("asked whether to download", AppRun.waitFor(Alice.WAIT, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("the file is downloaded", AppRun.waitFor(Alice.WAIT,
                () -> file.getString(R.string.mc_chat_file_open).contentEquals(button.getText())));
        // the button takes one tap in 500 ms (throttleFirst, on a timer thread that a loaded machine runs late):
        // tapped again until the file opens
        Intent[] opened = new Intent[1];
        long[] tapped = {System.currentTimeMillis()};
        AppRun.waitFor(Alice.WAIT, () -> {
            if ((opened[0] = shadowOf(file).getNextStartedActivity()) != null) {
                return true;
            }
            if (System.currentTimeMillis() - tapped[0] > 1500) {
                tapped[0] = System.currentTimeMillis();
                button.performClick();
            }
            return false;
        });
        Intent started = opened[0];
        assertNotNull("the file is opened", started);
        return show(started);
    }

    @Test
    public void filesAreDownloadedAndOpenedInTheViewer() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            BobFiles.send(bob, 7, "plan.txt", "First line\nSecond line\n".getBytes(StandardCharsets.UTF_8));
            DocumentViewerActivity viewer = open(chat, "plan.txt");
            ViewGroup[] content = new ViewGroup[1];
            DrawnText[] drawn = new DrawnText[1];
            assertTrue("the viewer shows the text", AppRun.waitFor(Alice.WAIT,
                    () -> (content[0] = viewer.findViewById(R.id.content_container)) != null && content[0].getChildCount() > 0
                    && (drawn[0] = DrawnText.of(content[0].getChildAt(0))).text.indexOf("First line") >= 0));
            assertEquals("First line|Second line|", drawn[0].text.toString());

            // a PDF goes to the PDF pages
            File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sample.pdf");
            Samples.write("pdf", pdf);
            BobFiles.send(bob, 7, "budget.pdf", Files.readAllBytes(pdf.toPath()));
            DocumentViewerActivity pages = open(chat, "budget.pdf");
            assertTrue(AppRun.waitFor(Alice.WAIT, () -> pages.findViewById(R.id.viewer_pdf_view) != null));
            assertTrue(pages.documentFragment instanceof PdfFragment);
            // its two pages drawn, the first of two told
            assertTrue("the pages are drawn", AppRun.waitFor(Alice.WAIT, () -> drawn(pages.findViewById(R.id.viewer_pdf_view), 2)));
            assertTrue(AppRun.print(pages), AppRun.print(pages).contains("1/2"));
        }
    }

    /** Whether the PDF view shows that many pages, each drawn with some ink. */
    static boolean drawn(PDFView view, int pages) {
        if (view.getPageCount() != pages) {
            return false;
        }
        ViewGroup column = (ViewGroup) view.getChildAt(0);
        for (int i = 0; i < pages; i++) {
            Bitmap page = ((BitmapDrawable) ((ImageView) column.getChildAt(i)).getDrawable()).getBitmap();
            int[] pixels = new int[page.getWidth() * page.getHeight()];
            page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
            if (Arrays.stream(pixels).allMatch(p -> p == Color.WHITE)) {
                return false;
            }
        }
        return true;
    }
}
