package com.drarezo.session.viewer;

import com.lanrobex.sdk.view.excel.xlsx.reader.XlsxParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import java.io.File;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = com.lanrobex.office.powerpoint.PptxSessionTest.NativeHeap.class)
public class XlsxProbeTest {
    @Test
    public void probe() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p.xlsx");
        Samples.write("xlsx", f);
        XlsxParser p = new XlsxParser();
        System.out.println("init " + p.init(f.getPath(), null));
        for (String m : new String[] {"parseDocRels", "parseWorkbookRels", "parseWorkbook", "parseSharedStrings", "parseTheme", "parseStyles", "parseSheets"}) {
            Method mm = XlsxParser.class.getDeclaredMethod(m);
            mm.setAccessible(true);
            try { System.out.println(m + " " + mm.invoke(p)); } catch (Exception e) { e.printStackTrace(System.out); }
        }
        com.lanrobex.sdk.view.excel.xlsx.reader.XlsxDrawingRelsParser dr = new com.lanrobex.sdk.view.excel.xlsx.reader.XlsxDrawingRelsParser("xl/drawings/drawing1.xml");
        System.out.println("rels " + dr.parse(p.m_zip) + " " + dr.getByRef("rId1"));
        com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet sh = p.getWorkbook().getSheetAt(0);
        com.lanrobex.sdk.view.excel.xlsx.reader.XlsxChartParser cp = new com.lanrobex.sdk.view.excel.xlsx.reader.XlsxChartParser(p.getWorkbook(), sh, dr.getByRef("rId1"), p.m_theme);
        System.out.println("chart parse " + cp.parse(p.m_zip) + " charts " + sh.m_charts.size() + " tag " + cp.tag);
    }
}
