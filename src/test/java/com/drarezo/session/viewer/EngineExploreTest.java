package com.drarezo.session.viewer;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.LoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = com.lanrobex.office.powerpoint.PptxSessionTest.NativeHeap.class)
public class EngineExploreTest {
    @Test
    public void explore() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        String kind = System.getProperty("kind", "docx");
        File f = new File(a.getFilesDir(), "sample." + kind);
        Samples.write(kind, f);
        HashMap<String, String> p = new HashMap<>();
        p.put("OP_SCALE", kind.startsWith("doc") || kind.equals("txt") ? "0.5" : "1.0");
        p.put("OP_ENCODING", "UTF-8");
        DocumentView dv = kind.startsWith("doc") || kind.equals("txt") ? DocumentViewFactory.newWordView(a, p)
                : kind.startsWith("xls") ? DocumentViewFactory.newSpreadsheetView(a, p) : DocumentViewFactory.newPresentationView(a, p);
        FrameLayout root = new FrameLayout(a);
        a.setContentView(root);
        root.addView(dv.asView());
        System.out.println("encrypted " + dv.getController().checkEncrypted(new FileInputStream(f), true));
        final StringBuilder ev = new StringBuilder();
        dv.getController().loadFile(System.getProperty("pw"), new LoadListener() {
            public void onDocumentLoaded() { ev.append("loaded;"); }
            public void onError(String d, Throwable t) { ev.append("error " + d + ";"); t.printStackTrace(System.out); }
            public void onProgressChanged(int pr) { }
            public void onWrongPassword(String d, Throwable t) { ev.append("wrongpw;"); }
        });
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end && ev.length() == 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        System.out.println("events " + ev + " at " + (System.currentTimeMillis() - end + 8000));
        View v = dv.asView();
        if (dv instanceof com.lanrobex.office.word.DocumentViewDelegate) {
            com.lanrobex.office.word.content.WordDoc d = ((com.lanrobex.office.word.DocumentViewDelegate) dv).view.document;
            for (int cp = 0; cp < d.end(); ) { com.lanrobex.office.word.content.Span sp = d.getSpan(cp); System.out.println("span " + cp + "-" + sp.end() + " image " + sp.image() + " shape " + sp.isShape() + " '" + d.getText(cp, sp.end()) + "'"); cp = Math.max(cp + 1, sp.end()); }
            System.out.println("floatables " + d.getFloatables());
            for (com.lanrobex.office.word.content.Floatable fl : d.getFloatables()) {
                com.lanrobex.office.word.rendering.AbstractGeometryDrawable g = ((com.lanrobex.office.word.content.ShapeFloatable) fl).mShapeDrawable;
                System.out.println(" fill " + g.getShape().getShapeFill() + " geometry " + g.getShape().getGeometry() + " inline " + fl.isWrapInline() + " bounds " + fl.mBounds);
                if (g instanceof com.lanrobex.office.word.rendering.SingleGeometryDrawable) { DrawnText dt = new DrawnText(); g.draw(dt); System.out.println(" alone " + dt + " fillshader " + ((com.lanrobex.office.word.rendering.SingleGeometryDrawable) g).shapeFillPaint.getShader()); }
            }
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        if (v instanceof com.lanrobex.sdk.view.excel.view.TableView) {
            com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet sh = ((com.lanrobex.sdk.view.excel.view.TableView) v).sheet;
            System.out.println("charts " + sh.m_charts.size() + " shapes " + (sh.getDrawingPatriarch() == null ? null : sh.getDrawingPatriarch().getChildren()));
        }
        System.out.println(v.getWidth() + "x" + v.getHeight() + " pages " + dv.getController().getPrintPageCount());
        long t = System.currentTimeMillis(); System.out.println("drawn: " + DrawnText.of(v) + " in " + (System.currentTimeMillis() - t));
    }
}
