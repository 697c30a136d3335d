package com.drarezo.session.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drarezo.start.Shell;
import com.drarezo.viewer.PdfFragment;
import com.lanrobex.office.powerpoint.PptxSessionTest;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppRun;

/**
 * Documents opened as a signed-in user opens a file of a chat's file list or of the file picker: the file screen
 * (FileEntryActivity) hands it to the document viewer, whose Office engine shows its pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class,
        shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class, PptxSessionTest.NativeHeap.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class DocumentViewerTest {

    @Before
    public void newInstall() {
        Shell.newInstall();
    }

    /** Signs in (when asked), then opens the document of the kind (see Samples.write) from the file screen; the viewer shown. */
    private static Activity open(String kind, boolean signIn) throws Exception {
        if (signIn) {
            assertNotNull("signed in", AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        }
        String extension = kind.substring(kind.lastIndexOf('.') + 1);
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "Report." + extension);
        Samples.write(kind, file);
        Intent intent = new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".FileEntryActivity")
                .setClassName(RuntimeEnvironment.getApplication(), "com.drarezo.session.activity.FileEntryActivity")
                .putExtra("path", file.getPath()).putExtra("name", file.getName());
        Intent viewer = AppRun.started(AppRun.show(intent), 5000);
        assertNotNull("the file screen hands the document on", viewer);
        // started by its action, as Android resolves it
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(viewer, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        return AppRun.show(viewer.setClassName(target.packageName, target.name));
    }

    /** What the document's page shows, once it shows the text (within 10 s). */
    private static DrawnText pages(Activity viewer, String shown) throws Exception {
        ViewGroup content = viewer.findViewById(R.id.content_container);
        DrawnText[] drawn = new DrawnText[1];
        AppRun.waitFor(10000, () -> content != null && content.getChildCount() > 0
                && (drawn[0] = DrawnText.of(content.getChildAt(0))).text.indexOf(shown) >= 0);
        return drawn[0];
    }

    @Test
    public void documentsOfEachKindShowTheirPages() throws Exception {
        DrawnText word = pages(open("docx", true), "Quarterly note");
        assertEquals("Quarterly note|Cell A1|Cell B1|Cell A2|Inner cell|Cell B2|", word.text.toString());
        assertEquals("the picture", 1, word.bitmaps);
        assertTrue(pages(open("doc", false), "Quarterly note").text.toString().startsWith("Quarterly note|Cell A1|"));
        assertEquals("First line|Second line|", pages(open("txt", false), "First line").text.toString());
        DrawnText slide = pages(open("pptx", false), "Plan for spring");
        assertTrue(slide.text.toString(), slide.text.toString().startsWith("Plan for spring|"));
        assertEquals("the picture", 1, slide.bitmaps);
        // the evaluation marks of the unlicensed engine stay
        assertTrue(slide.text.toString().contains("For evaluation only"));
        assertTrue(pages(open("ppt", false), "Budget review").text.toString().startsWith("Budget review|"));
        String sheet = pages(open("xlsx", false), "Units sold").text.toString();
        assertTrue(sheet, sheet.startsWith("Month|Units|Jan|10|Feb|20|Units sold|"));

        // a PDF goes to the PDF pages (drawn by the platform's renderer)
        DocumentViewerActivity pdf = (DocumentViewerActivity) open("pdf", false);
        assertTrue(AppRun.waitFor(5000, () -> pdf.findViewById(R.id.viewer_pdf_view) != null));
        assertTrue(pdf.documentFragment instanceof PdfFragment);
    }

    @Test
    public void wrongPasswordIsAskedAgain() throws Exception {
        Activity viewer = open("locked.xlsx", true);
        AlertDialog[] last = new AlertDialog[1];
        for (String password : new String[] {"tulips", Samples.PASSWORD}) {
            // the document is read in the background: it asks once it finds the encryption
            assertTrue("the password is asked for", AppRun.waitFor(10000, () -> {
                AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
                return shown != null && shown != last[0] && shown.isShowing();
            }));
            AlertDialog asked = last[0] = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) Shadows.shadowOf(asked).getView()).setText(password);
            asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRun.waitFor(10000, () -> ShadowAlertDialog.getLatestAlertDialog() != asked
                    || ((ViewGroup) viewer.findViewById(R.id.content_container)).getChildAt(0).getWidth() > 0
                    && DrawnText.of(((ViewGroup) viewer.findViewById(R.id.content_container)).getChildAt(0)).text.length() > 0);
        }
        assertEquals("Incorrect password.", ShadowToast.getTextOfLatestToast());
        assertTrue(pages(viewer, "Month").text.toString().startsWith("Month|Units|"));
        assertTrue(!viewer.isFinishing());
    }

    @Test
    public void damagedFileIsRefusedWithAMessage() throws Exception {
        Activity viewer = open("damaged.pptx", true);
        AppRun.waitFor(10000, viewer::isFinishing);
        assertTrue(viewer.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Load fail."));
    }
}
