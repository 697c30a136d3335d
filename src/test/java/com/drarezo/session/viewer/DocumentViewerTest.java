package com.drarezo.session.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.drarezo.custom.archive.activity.FileActivity;
import com.drarezo.meeting.MeetingRunTest;
import com.drarezo.session.Alice;
import com.drarezo.start.Shell;
import com.drarezo.web.McCordovaActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.apache.cordova.ExposedJsApi;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * Bob's documents in alice's chat, as she downloads and opens them: the file screen (FileEntryActivity) hands each to
 * the document viewer, whose Office engine shows its pages; a web page's previews through its bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class,
        shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class DocumentViewerTest {

    @Before
    public void newInstall() {
        Shell.newInstall();
    }

    @Test
    public void documentsOfEachKindShowTheirPages() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            DrawnText word = shows(fromChat(bob, chat, "docx", "Report.docx"), "Quarterly note", false);
            assertEquals("Quarterly note|Cell A1|Cell B1|Cell A2|Inner cell|Cell B2|", word.text.toString());
            assertEquals("the picture", 1, word.bitmaps);
            assertTrue(shows(fromChat(bob, chat, "doc", "Report.doc"), "Quarterly note", false).text.toString()
                    .startsWith("Quarterly note|Cell A1|"));
            assertEquals("First line|Second line|", shows(fromChat(bob, chat, "txt", "Report.txt"), "First line", false).text.toString());
            DrawnText slide = shows(fromChat(bob, chat, "pptx", "Report.pptx"), "Plan for spring", false);
            assertTrue(slide.text.toString(), slide.text.toString().startsWith("Plan for spring|"));
            assertEquals("the picture", 1, slide.bitmaps);
            // the evaluation marks of the unlicensed engine stay
            assertTrue(slide.text.toString().contains("For evaluation only"));
            assertTrue(shows(fromChat(bob, chat, "ppt", "Report.ppt"), "Budget review", false).text.toString().startsWith("Budget review|"));
            String sheet = shows(fromChat(bob, chat, "xlsx", "Report.xlsx"), "Units sold", false).text.toString();
            assertTrue(sheet, sheet.startsWith("Month|Units|Jan|10|Feb|20|Units sold|"));
        }
    }

    /** A document with a table whose borders are red: the viewer draws the cells' borders in red. */
    @Test
    public void tableBordersShowInTheirColour() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sent-Grid.docx");
            Samples.zip(file, redGrid());
            BobFiles.send(bob, 7, "Grid.docx", Files.readAllBytes(file.toPath()));
            Activity viewer = ChatFileTest.open(Alice.chatWith("bob"), "Grid.docx");
            shows(viewer, "Cell B1", false);
            View page = ((ViewGroup) viewer.findViewById(R.id.content_container)).getChildAt(0);
            // the lines' colours as the view draws them
            List<Integer> lines = DrawnText.of(page).lineColours;
            assertTrue("red borders: " + lines, lines.contains(Color.RED));
        }
    }

    /** A chart whose title is a cell's text (a reference, not rich text) is drawn beside the cells, with that text and its axes. */
    @Test
    public void chartWithACellLinkedTitleIsDrawn() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity viewer = chartBook(bob, "<c:rich><a:bodyPr/><a:p><a:r><a:t>Units sold</a:t></a:r></a:p></c:rich>",
                    "<c:strRef><c:f>Sales!$B$1</c:f><c:strCache><c:ptCount val=\"1\"/><c:pt idx=\"0\"><c:v>Units</c:v></c:pt></c:strCache></c:strRef>");
            String sheet = shows(viewer, "Month", false).text.toString();
            // the cells, then the chart: its title (the cell's text), its values' scale and its categories
            assertTrue(sheet, sheet.startsWith("Month|Units|Jan|10|Feb|20|Units|0|2|4|6|8|10|12|14|16|18|20|22|Jan|Feb|"));
        }
    }

    /** A chart title in the theme's text colour (tx1) is drawn in the theme's dark colour (dk1), black here. */
    @Test
    public void chartTitleInTheThemeTextColourIsDark() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity viewer = chartBook(bob, "<a:p><a:r>",
                    "<a:p><a:pPr><a:defRPr><a:solidFill><a:schemeClr val=\"tx1\"/></a:solidFill></a:defRPr></a:pPr><a:r>");
            int colour = shows(viewer, "Units sold", false).textColours.get("Units sold");
            assertEquals(Integer.toHexString(colour), Color.BLACK, colour);
        }
    }

    /** Bob's workbook (Samples.xlsx) with a piece of its chart changed, as alice opens it from the chat. */
    private static Activity chartBook(ImPeer bob, String from, String to) throws Exception {
        Object[] parts = Samples.xlsx();
        for (int i = 0; i < parts.length; i += 2) {
            if ("xl/charts/chart1.xml".equals(parts[i])) {
                parts[i + 1] = ((String) parts[i + 1]).replace(from, to);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sent-Chart.xlsx");
        Samples.zip(file, parts);
        BobFiles.send(bob, 7, "Chart.xlsx", Files.readAllBytes(file.toPath()));
        return ChatFileTest.open(Alice.chatWith("bob"), "Chart.xlsx");
    }

    /** A Word document holding a table of two cells with single red borders on every side, inside ones too. */
    private static Object[] redGrid() throws IOException {
        Object[] parts = Samples.docx();
        String border = " w:val=\"single\" w:sz=\"8\" w:space=\"0\" w:color=\"FF0000\"/>";
        String borders = "<w:tblBorders><w:top" + border + "<w:left" + border + "<w:bottom" + border + "<w:right" + border
                + "<w:insideH" + border + "<w:insideV" + border + "</w:tblBorders></w:tblPr>";
        String table = Samples.table(Samples.para("Cell A1"), Samples.para("Cell B1")).replace("</w:tblPr>", borders);
        for (int i = 0; i < parts.length; i += 2) {
            if ("word/document.xml".equals(parts[i])) {
                String body = (String) parts[i + 1];
                parts[i + 1] = body.substring(0, body.indexOf("<w:body>") + 8) + Samples.para("Grid") + table
                        + body.substring(body.indexOf("<w:sectPr>"));
            }
        }
        return parts;
    }

    /** Bob's file of the kind (see Samples.write) in alice's chat: alice downloads it and opens it in the viewer. */
    private static DocumentViewerActivity fromChat(ImPeer bob, Activity chat, String kind, String name) throws Exception {
        return ChatFileTest.open(chat, sent(bob, kind, name));
    }

    /** Bob sends alice a file of the kind (see Samples.write) by the name. */
    private static String sent(ImPeer bob, String kind, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sent-" + name);
        Samples.write(kind, file);
        BobFiles.send(bob, 7, name, Files.readAllBytes(file.toPath()));
        return name;
    }

    /**
     * What the viewer's document shows, once it shows the text (the document view laid out); the viewer's own download
     * first, when it has one.
     */
    private static DrawnText shows(Activity viewer, String text, boolean download) throws Exception {
        ViewGroup[] content = new ViewGroup[1];
        DrawnText[] drawn = new DrawnText[1];
        assertTrue("the viewer shows " + text, AppRun.waitFor(Alice.WAIT, () -> (!download || soon())
                && (content[0] = viewer.findViewById(R.id.content_container)) != null && content[0].getChildCount() > 0
                && content[0].getChildAt(0).getWidth() > 0 && (drawn[0] = DrawnText.of(content[0].getChildAt(0))).text.indexOf(text) >= 0));
        return drawn[0];
    }

    /**
     * Runs the download library's next message on the main looper when it is due within 10 ms: the library hands its
     * messages on 10 ms late. The clock runs on for those only, the sandbox's licence check being 3 s away.
     */
    private static boolean soon() {
        long now = SystemClock.uptimeMillis();
        long due = -1;
        MessageQueue queue = Looper.getMainLooper().getQueue();
        synchronized (queue) {
            for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null && m.getWhen() - now <= 10;
                    m = ReflectionHelpers.getField(m, "next")) {
                Object callback = m.getTarget() == null ? null : ReflectionHelpers.getField(m.getTarget(), "mCallback");
                if (callback != null && callback.getClass().getName().startsWith("com.liulishuo.filedownloader.")) {
                    due = Math.max(0, m.getWhen() - now);
                    break;
                }
            }
        }
        if (due >= 0) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(due));
        }
        return true;
    }

    /**
     * A workbook of the binary format (.xls) shows its cells (a formula's cached result, a date in its format); the bar
     * under the sheet goes to its other sheets, a hidden one left out.
     */
    @Test
    public void binaryWorkbookShowsEachOfItsSheets() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity viewer = fromChat(bob, Alice.chatWith("bob"), "xls", "Sales.xls");
            String sales = shows(viewer, "Month", false).text.toString();
            assertTrue(sales, sales.startsWith("Month|Units|Jan|10|Feb|20.5|30.5|1/31/24|"));
            assertTrue("the bar: the sheet's name and the arrow to the next one: " + sales, sales.endsWith("|\u203A|Sales|"));

            View sheet = ((ViewGroup) viewer.findViewById(R.id.content_container)).getChildAt(0);
            tap(sheet, sheet.getWidth() - 10, sheet.getHeight() - 10);
            assertTrue(shows(viewer, "Rent", false).text.toString().endsWith("|\u2039|Costs|"));
            // no way on to the hidden sheet: the same sheet stays
            tap(sheet, sheet.getWidth() - 10, sheet.getHeight() - 10);
            assertTrue(shows(viewer, "Rent", false).text.toString().endsWith("|\u2039|Costs|"));
            tap(sheet, 10, sheet.getHeight() - 10);
            assertTrue(shows(viewer, "Month", false).text.toString().endsWith("|Sales|"));
        }
    }

    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Alice.idle();
    }

    /** A wrong password for a protected workbook (an .xlsx, an .xls) is told, and the viewer closes. */
    @Test
    public void wrongPasswordClosesTheViewer() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            for (String kind : new String[] {"xlsx", "xls"}) {
                Activity viewer = fromChat(bob, chat, "locked." + kind, "Budget." + kind);
                AlertDialog asked = answer("tulips");
                assertTrue("the viewer closes", AppRun.waitFor(Alice.WAIT, viewer::isFinishing));
                assertEquals("Incorrect password.", ShadowToast.getTextOfLatestToast());
                assertTrue("not asked again", ShadowAlertDialog.getLatestAlertDialog() == asked);
            }
        }
    }

    /**
     * A workbook that Excel's default password protects opens without a question; a protected workbook (.xls) and
     * document (.doc), and a document and workbook that POI encrypts as Office 2007 does (standard encryption), show
     * their content with their password.
     */
    @Test
    public void protectedFilesOpenWithTheirPassword() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            assertTrue(shows(fromChat(bob, chat, "default.xls", "Shared.xls"), "Month", false).text.toString()
                    .startsWith("Month|Units|Jan|10|"));
            assertNull("no password asked", ShadowAlertDialog.getLatestAlertDialog());
            Activity book = fromChat(bob, chat, "locked.xls", "Locked.xls");
            answer(Samples.PASSWORD);
            assertTrue(shows(book, "Month", false).text.toString().startsWith("Month|Units|Jan|10|"));
            Activity doc = fromChat(bob, chat, "locked.doc", "Locked.doc");
            answer(Samples.PASSWORD);
            assertTrue(shows(doc, "Quarterly note", false).text.toString().startsWith("Quarterly note|Cell A1|"));
            Activity standard = fromChat(bob, chat, "standard.docx", "Standard.docx");
            answer(Samples.PASSWORD);
            assertTrue(shows(standard, "Quarterly note", false).text.toString().startsWith("Quarterly note|Cell A1|"));
            Activity sheet = fromChat(bob, chat, "standard.xlsx", "Standard.xlsx");
            answer(Samples.PASSWORD);
            assertTrue(shows(sheet, "Units sold", false).text.toString().startsWith("Month|Units|Jan|10|"));
        }
    }

    /** A document that Office 2010 encrypts (agile encryption with SHA-1) shows its content with its password. */
    @Test
    public void agileEncryptedDocumentOpensWithItsPassword() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity agile = fromChat(bob, Alice.chatWith("bob"), "agile.docx", "Agile.docx");
            answer(Samples.PASSWORD);
            assertTrue(shows(agile, "Quarterly note", false).text.toString().startsWith("Quarterly note|Cell A1|"));
        }
    }

    /**
     * Types the password into the viewer's question and opens; the document is read in the background, and the
     * question comes once the encryption is found.
     */
    private static AlertDialog answer(String password) throws Exception {
        assertTrue("the password is asked for", AppRun.waitFor(Alice.WAIT, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(asked).getView()).setText(password);
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return asked;
    }

    /**
     * A .rar from the chat (RAR 4, and RAR 5 as rar writes by default) is unpacked and its files listed; a protected
     * one asks for its password, and says when it is wrong.
     */
    @Test
    public void archivesFromTheChatAreUnpacked() throws Exception {
        // the phone's storage permission, given
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            lists(AppRun.next(ChatFileTest.entry(chat, sent(bob, "rar", "Notes.rar")), Alice.WAIT), "notes.txt");
            lists(AppRun.next(ChatFileTest.entry(chat, sent(bob, "rar5", "Plans.rar")), Alice.WAIT), "notes.txt", "plan.txt");

            for (String kind : new String[] {"locked.rar", "locked.rar5"}) {
                Activity entry = ChatFileTest.entry(chat, sent(bob, kind, kind.endsWith("5") ? "Sealed.rar" : "Locked.rar"));
                assertTrue("the password is asked for", AppRun.waitFor(Alice.WAIT, () -> ShadowDialog.getLatestDialog() != null
                        && ShadowDialog.getLatestDialog().isShowing()));
                Dialog asked = ShadowDialog.getLatestDialog();
                EditText password = asked.findViewById(com.branoro.wrap.R.id.input_password);
                password.setText("tulips");
                asked.findViewById(R.id.confirm_tv).performClick();
                String wrong = entry.getString(R.string.archive_pwd_error);
                assertTrue("a wrong password is told", AppRun.waitFor(Alice.WAIT, () -> wrong.equals(ShadowToast.getTextOfLatestToast())));
                ShadowToast.reset();
                password.setText(Samples.PASSWORD);
                asked.findViewById(R.id.confirm_tv).performClick();
                lists(AppRun.next(entry, Alice.WAIT), kind.endsWith("5") ? new String[] {"notes.txt", "plan.txt"} : new String[] {"notes.txt"});
            }
        }
    }

    /** The archive's file screen lists the files. */
    private static void lists(Activity files, String... names) throws Exception {
        assertTrue(files instanceof FileActivity);
        for (String name : names) {
            assertTrue(name, AppRun.waitFor(Alice.WAIT, () -> AppRun.print(files).contains(name)));
        }
    }

    /**
     * A web page's bridge call previews a document: one of the page's own files (file://), and one by its address,
     * downloaded first; shows a PDF's pages and a text file by their address.
     */
    @Test
    public void aPagePreviewsDocumentsAndShowsText() throws Exception {
        Activity main = AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        // a module's page (the meeting module, opened from the app store), once loaded
        Intent module = MeetingRunTest.meetingShortcut(main);
        Activity page = AppRun.show(module.setComponent(module.resolveActivity(main.getPackageManager())));
        assertTrue(AppRun.waitFor(Alice.WAIT, () -> Shadows.shadowOf(((McCordovaActivity) page).getWebView()).getLastLoadedUrl() != null));

        File own = new File(page.getFilesDir(), "www/docs/Report.docx");
        own.getParentFile().mkdirs();
        Samples.write("docx", own);
        shows(call(page, "MCDocumentViewerPlugin", "previewWithFiles", "{\"type\":\"docx\",\"url\":\"file://" + own + "\"}"),
                "Quarterly note", false);

        String deck = StandIns.shared().files().put("bob", "Plan.pptx", Files.readAllBytes(write("pptx").toPath()));
        shows(call(page, "MCDocumentViewerPlugin", "previewWithFiles", "{\"type\":\"pptx\",\"url\":\""
                + StandIns.shared().downloadUrl(deck) + "\",\"title\":\"Plan\"}"), "Plan for spring", true);

        String minutes = StandIns.shared().files().put("bob", "Minutes.pdf", Files.readAllBytes(write("pdf").toPath()));
        ViewGroup pdfs = call(page, "PdfPlugin", "showPdf", "{\"url\":\"" + StandIns.shared().downloadUrl(minutes)
                + "\",\"title\":\"Minutes\"}").findViewById(com.branoro.wrap.R.id.recycle_view);
        assertTrue("the PDF's pages are drawn", AppRun.waitFor(Alice.WAIT, () -> pdfs.getChildCount() > 0
                && ChatFileTest.drawn((PDFView) pdfs.getChildAt(0), 2)));

        String notes = StandIns.shared().files().put("bob", "notes.txt", Files.readAllBytes(write("txt").toPath()));
        Activity text = call(page, "PdfPlugin", "showTxt", "{\"url\":\"" + StandIns.shared().downloadUrl(notes)
                + "\",\"title\":\"Notes\",\"identifier\":\"notes-1\"}");
        TextView content = text.findViewById(com.galmelix.base.R.id.content);
        assertTrue("the text shows", AppRun.waitFor(Alice.WAIT, () -> soon() && "First line\nSecond line\n".contentEquals(content.getText())));
    }

    @Test
    public void aPdfAtAnAddressWithoutSchemeIsRefusedWithAMessage() throws Exception {
        Activity main = AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        Intent module = MeetingRunTest.meetingShortcut(main);
        Activity page = AppRun.show(module.setComponent(module.resolveActivity(main.getPackageManager())));
        assertTrue(AppRun.waitFor(Alice.WAIT, () -> Shadows.shadowOf(((McCordovaActivity) page).getWebView()).getLastLoadedUrl() != null));
        // the page hands over an address relative to itself
        Activity pdf = call(page, "PdfPlugin", "showPdf", "{\"url\":\"docs/Minutes.pdf\",\"title\":\"Minutes\"}");
        String failed = pdf.getString(R.string.p_session_pdf_load_failed);
        assertTrue("the viewer says the PDF cannot be loaded", AppRun.waitFor(Alice.WAIT,
                () -> failed.equals(ShadowToast.getTextOfLatestToast())));
    }

    private static File write(String kind) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sample." + kind);
        Samples.write(kind, file);
        return file;
    }

    /** The screen that the last start asks for, as Android resolves it. */
    private static Activity shown(Activity from) throws Exception {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            intent = Shadows.shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("a screen opens", intent);
        return AppRun.show(intent.setComponent(intent.resolveActivity(from.getPackageManager())));
    }

    /** The page's script calls the plugin through the bridge (cordova.exec); the screen the plugin opens. */
    private static Activity call(Activity page, String plugin, String action, String argument) throws Exception {
        WebView web = ((McCordovaActivity) page).getWebView();
        JsPromptResult secret = new JsPromptResult(r -> { });
        Shadows.shadowOf(web).getWebChromeClient().onJsPrompt(web, Shadows.shadowOf(web).getLastLoadedUrl(), "", "gap_init:0", secret);
        ((ExposedJsApi) Shadows.shadowOf(web).getJavascriptInterface("_cordovaNative"))
                .exec(Integer.parseInt(secret.getStringResult()), plugin, action, plugin + "1", "[" + argument + "]");
        return shown(page);
    }

    @Test
    public void damagedFileIsRefusedWithAMessage() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity viewer = fromChat(bob, Alice.chatWith("bob"), "damaged.pptx", "Broken.pptx");
            AppRun.waitFor(10000, viewer::isFinishing);
            assertTrue(viewer.isFinishing());
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Load fail."));
        }
    }
}
