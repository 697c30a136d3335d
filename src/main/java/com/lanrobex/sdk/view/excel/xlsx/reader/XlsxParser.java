/*
 * Loads an XLSX package into an HSSFWorkbook model by reading its parts in a fixed order: package
 * relationships, workbook relationships, workbook, shared strings, theme, styles, then each sheet
 * with its drawings, images, charts and comments. init opens the zip and must succeed before parse
 * does anything. Each later step reads fields set by earlier ones, such as m_docRels,
 * m_WorkbookRels, m_workbook, m_sharedStrings, m_theme and m_styles. Progress is reported on a 0
 * to 10000 scale through setProgress, which forwards it to the loader when one is set. Image and
 * chart anchors are converted from EMU offsets to the fractional cell offsets the HSSF anchor
 * uses.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import android.graphics.Paint;

import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.view.excel.document.XlsxDocumentLoader;
import com.lanrobex.sdk.view.excel.util.TempFilesPackage;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFClientAnchor;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFPatriarch;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSimpleShape;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.io.IOException;

public class XlsxParser {

    public MSZipFile m_zip = null;
    public TempFilesPackage m_tempFiles;

    public XlsxWorkbookRelsParser m_WorkbookRels = null;
    public XlsxStreamNames m_docRels = null;
    public XlsxDefinedNames m_defNames;
    public XlsxStylesParser m_styles;

    public XlsxDocumentLoader m_loader = null;
    public LoadListener loadListener = null;

    /**
     * Progress runs from 0 to 10000, so 2 * 10000 / 100 = 200 stands for two percent.
     */
    public int m_progress = 0;
    public HSSFWorkbook m_workbook = null;
    public XlsxStringsParser m_sharedStrings = null;
    public XlsxThemeParser m_theme = null;

    public XlsxParser() {
        m_zip = null;
        m_docRels = null;
        m_workbook = null;
        m_WorkbookRels = null;
        m_sharedStrings = null;
        m_theme = null;
        m_loader = null;
        loadListener = null;
        m_progress = 0;
    }

    public HSSFWorkbook getWorkbook() {
        return m_workbook;
    }

    public int getProgress() {
        return m_progress;
    }

    public void setLoaderListener(LoadListener listener) {
        this.loadListener = listener;
    }

    public void setLoader(XlsxDocumentLoader loader) {
        m_loader = loader;
    }

    public void setProgress(int progress) {
        m_progress = progress;
        if (m_loader != null) {
            m_loader.setProgress(m_progress);
        }
    }

    /**
     * Returns true only when the file loaded. On IOException m_zip stays assigned but m_defNames
     * stays null, and that null is what makes parse refuse to run. A null file name leaves every
     * field untouched.
     */
    public boolean init(String fileName, TempFilesPackage temp) {
        boolean nResult = false;

        if (fileName != null) {
            m_zip = new MSZipFile();
            try {
                m_zip.load(fileName);
                m_defNames = new XlsxDefinedNames();
                m_tempFiles = temp;
                nResult = true;
            } catch (IOException e) {

            }
        }

        return nResult;
    }

    /**
     * Each step runs only if the step before it succeeded, except for shared strings and the
     * theme. Their results only gate their own progress updates and are then overwritten by the
     * styles step, so a file without shared strings or a theme still reaches styles and sheets.
     * Returns true only when styles and sheets both succeed.
     */
    public boolean parse() {
        boolean nResult = false;

        if (m_zip != null && m_defNames != null) {

            // An interrupt aborts the load only when a listener is set; it is then reported as an
            // error and parse returns false. Without a listener the interrupt flag is not acted on
            // here.
            if (Thread.currentThread().isInterrupted() && loadListener != null) {
                loadListener.onError("load cancel", null);
                return false;
            }

            nResult = parseDocRels();
            if (nResult == true) {

                if (Thread.currentThread().isInterrupted() && loadListener != null) {
                    loadListener.onError("load cancel", null);
                    return false;

                }

                nResult = parseWorkbookRels();
                if (nResult == true) {

                    if (Thread.currentThread().isInterrupted() && loadListener != null) {
                        loadListener.onError("load cancel", null);
                        return false;

                    }

                    // Milestones are 200 here, 500 after the workbook, 1000 after shared strings,
                    // 1200 after the theme and 2000 after styles; the sheets fill the remaining
                    // 8000.
                    setProgress(2 * 10000 / 100);

                    nResult = parseWorkbook();
                    if (nResult == true) {

                        if (Thread.currentThread().isInterrupted() && loadListener != null) {
                            loadListener.onError("load cancel", null);
                            return false;

                        }

                        setProgress(5 * 10000 / 100);

                        nResult = parseSharedStrings();

                        if (nResult == true) {

                            if (Thread.currentThread().isInterrupted() && loadListener != null) {
                                loadListener.onError("load cancel", null);
                                return false;

                            }

                            setProgress(10 * 10000 / 100);
                        }

                        if (Thread.currentThread().isInterrupted() && loadListener != null) {
                            loadListener.onError("load cancel", null);
                            return false;

                        }

                        // The theme has to be read before styles and charts, which receive
                        // m_theme; it stays null when the workbook rels name no theme part.
                        nResult = parseTheme();
                        if (nResult == true) {
                            setProgress(12 * 10000 / 100);
                        }


                        if (Thread.currentThread().isInterrupted() && loadListener != null) {
                            loadListener.onError("load cancel", null);
                            return false;

                        }

                        // Styles are built against m_workbook, so this has to follow
                        // parseWorkbook.
                        nResult = parseStyles();

                        if (nResult == true) {
                            setProgress(20 * 10000 / 100);


                            if (Thread.currentThread().isInterrupted() && loadListener != null) {
                                loadListener.onError("load cancel", null);
                                return false;

                            }

                            nResult = parseSheets();

                            if (nResult == true) {
                                // Sets the full 10000 because the last sheet's step can stop a
                                // little short through integer division.
                                setProgress(10000);

                            }
                        }
                    }
                }
            }
        }

        return nResult;
    }

    private boolean parseDocRels() {
        boolean nResult = false;

        // The package relationships name the workbook part, which every later step depends on.
        m_docRels = new XlsxStreamNames();
        nResult = m_docRels.parse(m_zip);

        return nResult;
    }

    private boolean parseWorkbookRels() {
        boolean nResult = false;
        if (m_docRels != null) {
            m_WorkbookRels = new XlsxWorkbookRelsParser(m_docRels);
            // Targets in the workbook rels are resolved against the workbook's folder, for example
            // "xl/" for "xl/workbook.xml"; this is null when the workbook part has no folder.
            String strPath = m_docRels.getWorkbookRoot();
            m_WorkbookRels.setBasePath(strPath);

            nResult = m_WorkbookRels.parse(m_zip);
        }

        return nResult;
    }

    /**
     * Returns false when the workbook rels name no shared strings part; parse then goes on with
     * m_sharedStrings left null.
     */
    private boolean parseSharedStrings() {
        boolean nResult = false;

        if (m_WorkbookRels != null) {
            String strPath = m_WorkbookRels.getSStringsPath();
            if (strPath != null) {
                m_sharedStrings = new XlsxStringsParser(strPath);
                nResult = m_sharedStrings.parse(m_zip);
            }
        }

        return nResult;
    }

    private boolean parseTheme() {
        boolean nResult = false;

        if (m_WorkbookRels != null) {
            String strPath = m_WorkbookRels.getThemePath();
            if (strPath != null) {
                m_theme = new XlsxThemeParser(strPath);
                nResult = m_theme.parse(m_zip);
            }
        }

        return nResult;
    }

    private boolean parseWorkbook() {
        boolean nResult = false;
        // Requests garbage collection before building the workbook model; parseStyles does the
        // same before building styles.
        Runtime.getRuntime().gc();
        // The workbook part path comes from the package relationships, and the m_defNames and
        // m_tempFiles set in init are passed along.
        XlsxWorkbookParser workbook = new XlsxWorkbookParser(m_docRels
                .getWorkbook(), m_defNames, m_tempFiles);
        nResult = workbook.parse(m_zip);
        m_workbook = workbook.getWorkbook();

        return nResult;
    }

    private boolean parseStyles() {
        boolean nResult = false;
        Runtime.getRuntime().gc();

        if (m_WorkbookRels != null) {
            String strPath = m_WorkbookRels.getStylesPath();
            if (strPath != null) {
                m_styles = new XlsxStylesParser(m_workbook, m_theme, strPath);
                nResult = m_styles.parse(m_zip);
            }
        }

        return nResult;
    }

    /**
     * Each sheet's getId is its relationship id into the workbook rels. Returns true whenever the
     * models exist, whatever happens inside the individual sheets; with zero sheets the loop body
     * and its division never run.
     */
    private boolean parseSheets() {
        boolean nResult = false;
        int count = 0;
        if (m_workbook != null && m_WorkbookRels != null && m_docRels != null) {
            count = m_workbook.getNumberOfSheets();
            for (int nIndex = 0; nIndex < count; nIndex++) {
                if (Thread.currentThread().isInterrupted() && loadListener != null) {
                    loadListener.onError("load cancel", null);
                    return false;
                }
                HSSFSheet pSheet = m_workbook.getSheetAt(nIndex);
                String strRel = pSheet.getId();
                parseSheet(pSheet, strRel);
                // Each sheet adds an equal share of 8000 on top of 2000. With 3 sheets each share
                // is 8000 / 3 = 2666, giving 4666, 7332 and 9998.
                int progress = 8000 / count;
                setProgress(progress * (nIndex + 1) + 2000);
            }// end of the for

            nResult = true;

        }// end of the if

        return nResult;
    }

    /**
     * The sheet's rels are read first because drawings and comments are found through them once
     * the cell data is parsed.
     */
    private void parseSheet(HSSFSheet pSheet, String strRel) {

        if (pSheet != null && strRel != null) {
            String strPath = m_WorkbookRels.getByRef(strRel);
            if (strPath != null) {
                XlsxSheetRelsParser rels = new XlsxSheetRelsParser(strPath);
                rels.parse(m_zip);
                XlsxSheetParser sheetParser = new XlsxSheetParser(m_workbook,
                        pSheet, m_sharedStrings, m_styles, strPath);

                int count = m_workbook.getNumberOfSheets();
                // count is at least one here, since this is only reached from the sheet loop; with
                // 3 sheets each sheet parser gets 7500 / 3 = 2500.
                int min = 7500 / count;
                sheetParser.setParent(this);
                sheetParser.setRange(min);

                sheetParser.parse(m_zip);
                // An exception in the drawings step also skips the comments step. An exception
                // inside the comments step is caught on its own and ignored.
                try {
                    parseDrawings(sheetParser, rels, pSheet);
                    String strComPath = rels.getCommentsPath();

                    if (strComPath != null) {
                        try {
                            XlsxCommentParser comments = new XlsxCommentParser(
                                    strComPath);

                            comments.parse(m_zip);
                            comments.addComments(pSheet);
                        } catch (Exception e) {

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Walks every drawing the sheet references and resolves its id through the sheet rels to a
     * drawing part. Each image and chart in that part goes to parseImage or parseChart together
     * with the drawing part path, which they use to find the drawing's own rels.
     */
    private void parseDrawings(XlsxSheetParser sheet,
                               XlsxSheetRelsParser sheetRels, HSSFSheet pSheet) {

        if (sheet != null && sheetRels != null && pSheet != null) {
            if (sheet.hasDrawing() == true) {

                int count = sheet.getDrawingsCount();

                if (count > 0) {
                    for (int nDrawing = 0; nDrawing < count; nDrawing++) {
                        String strId = sheet.getDrawingID(nDrawing);
                        if (strId != null) {
                            String strPath = sheetRels.getByRef(strId);
                            if (strPath != null) {
                                XlsxFDParser draw = new XlsxFDParser(strPath);

                                draw.parse(m_zip);

                                // Images and charts are taken by position, so the id and the
                                // anchor at the same index belong together.
                                int countImages = draw.getNumImages();
                                for (int indexImage = 0; indexImage < countImages; indexImage++) {

                                    String strRefImageId = draw
                                            .getImage(indexImage);
                                    XlsxFDParser.Anchor imageAnchor = draw
                                            .getImageAnchor(indexImage);
                                    if (strRefImageId != null) {
                                        parseImage(pSheet, strRefImageId,
                                                imageAnchor, strPath);
                                    }
                                }

                                int countCharts = draw.getNumCharts();
                                for (int indexCharts = 0; indexCharts < countCharts; indexCharts++) {
                                    String strRefChartId = draw
                                            .getChart(indexCharts);
                                    XlsxFDParser.Anchor anchor = draw
                                            .getChartAnchor(indexCharts);

                                    if (strRefChartId != null) {
                                        parseChart(pSheet, strRefChartId,
                                                anchor, strPath);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        } else {
            return;
        }

    }

    /**
     * Resolves the image id through the drawing's rels and reads the image bytes. The bytes are
     * added to the workbook's picture list, and a picture is placed at the converted anchor on the
     * sheet's patriarch.
     */
    private void parseImage(HSSFSheet pSheet, String strId, XlsxFDParser.Anchor anchor,
                            String strRelPath) {

        if (pSheet != null && strId != null && strRelPath != null) {
            // The drawing rels are parsed again for every image and chart.
            XlsxDrawingRelsParser drawRels = new XlsxDrawingRelsParser(
                    strRelPath);
            drawRels.parse(m_zip);

            String strPath = drawRels.getByRef(strId);
            if (strPath != null) {
                XlsxImageParser img = new XlsxImageParser(strPath);
                img.parse(m_zip);
                byte[] data = img.getImageData();
                HSSFPatriarch drawing = pSheet.createDrawingPatriarch();
                // The drawing anchor's offsets are in EMU; convertXlsxAnchorToXls rescales them
                // before the picture is placed.
                HSSFClientAnchor shapeAnchor = new HSSFClientAnchor(
                        anchor.colOff1, anchor.rowOff1, anchor.colOff2,
                        anchor.rowOff2, (short) anchor.col1, anchor.row1,
                        (short) anchor.col2, anchor.row2);
                convertXlsxAnchorToXls(pSheet, shapeAnchor);
                shapeAnchor.setAnchorType(3);
                HSSFWorkbook fWorkbook = pSheet.getWorkbook();
                // picture type codes: 2 EMF, 3 WMF, 5 JPEG, 6 PNG, 7 BMP
                int format = 5;
                // The format follows the target's extension: "media/image1.png" gives 6, and an
                // unknown extension falls back to 5, the same as JPEG.
                String lower = strPath.toLowerCase();
                if (lower.endsWith("jpg") || lower.endsWith("jpeg")) {
                    format = 5;
                } else if (lower.endsWith("png")) {
                    format = 6;
                } else if (lower.endsWith("wmf")) {
                    format = 3;
                } else if (lower.endsWith("emf")) {
                    format = 2;
                } else if (lower.endsWith("bmp")) {
                    format = 7;
                } else {
                    format = 5;
                }
                // addPicture returns the picture's index in the workbook, and createPicture refers
                // to the picture by that index.
                int index = fWorkbook.addPicture(data, format);

                drawing.createPicture(shapeAnchor, index);

            }
        }

    }

    /**
     * Parses the chart part into the workbook, then adds a simple shape of type 5 at the chart's
     * converted anchor. Any Throwable from parsing or placement is printed, and the sheet goes on
     * without the shape.
     */
    private void parseChart(HSSFSheet pSheet, String strId, XlsxFDParser.Anchor anchor,
                            String strRelPath) {

        if (pSheet != null && strId != null && strRelPath != null) {
            XlsxDrawingRelsParser drawRels = new XlsxDrawingRelsParser(
                    strRelPath);
            drawRels.parse(m_zip);

            String strPath = drawRels.getByRef(strId);
            if (strPath != null) {
                XlsxBaseHandler chart = new XlsxChartParser(m_workbook, pSheet,
                        strPath, m_theme);
                try {

                    chart.parse(m_zip);

                    HSSFPatriarch drawing = pSheet.createDrawingPatriarch();
                    HSSFClientAnchor shapeAnchor = new HSSFClientAnchor(
                            anchor.colOff1, anchor.rowOff1, anchor.colOff2,
                            anchor.rowOff2, (short) anchor.col1, anchor.row1,
                            (short) anchor.col2, anchor.row2);
                    convertXlsxAnchorToXls(pSheet, shapeAnchor);
                    HSSFSimpleShape shape = new HSSFSimpleShape(null,
                            shapeAnchor);
                    shape.setShapeType(5);
                    drawing.addShape(shape);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Rewrites the four offsets in place, from EMU to a fraction of the cell they fall in, scaled
     * to 1024 across a column and 256 down a row. A column or row of zero size gives an offset of
     * 0 instead of a division by zero.
     */
    private void convertXlsxAnchorToXls(HSSFSheet pSheet, HSSFClientAnchor anchor) {
        // EMUs per point
        int coeff = 12700;
        float w1 = getColumnWidth(pSheet, anchor.getCol1());
        float w1Max = 1024.0F;

        float h1 = getRowHeight(pSheet, anchor.getRow1());
        float h1Max = 256.0F;

        float w2 = getColumnWidth(pSheet, anchor.getCol2());
        float w2Max = 1024.0F;

        float h2 = getRowHeight(pSheet, anchor.getRow2());
        float h2Max = 256.0F;

        int dx1 = 0;
        int dx2 = 0;

        int dy1 = 0;
        int dy2 = 0;

        // Example: a dx1 of 127000 EMU is 10 points. In a column whose width comes out as 64, that
        // is 10 / 64 * 1024 = 160. A dy1 of 63500 EMU in a 20 point row is 5 / 20 * 256 = 64.
        dx1 = w1 > 0 ? Math.round((anchor.getDx1() / (float) coeff) / w1 * w1Max) : 0;
        dy1 = h1 > 0 ? Math.round((anchor.getDy1() / (float) coeff) / h1 * h1Max) : 0;

        dx2 = w2 > 0 ? Math.round((anchor.getDx2() / (float) coeff) / w2 * w2Max) : 0;
        dy2 = h2 > 0 ? Math.round((anchor.getDy2() / (float) coeff) / h2 * h2Max) : 0;

        anchor.setDx1(dx1);
        anchor.setDx2(dx2);
        anchor.setDy1(dy1);
        anchor.setDy2(dy2);
    }

    /**
     * Converts the stored column width, in 256ths of a character, into widths of the digit "0" as
     * measured by a default Paint, rounding to nearest with +128. Example: a width of 2560 with a
     * digit width of 7 gives (17920 + 128) / 256 = 70.
     */
    public int getColumnWidth(HSSFSheet pSheet, int col) {
        int result;
        // Adding 0.5 before the cast rounds the measured width to the nearest whole number.
        int number_0_Width = (int) (new Paint().measureText("0") + 0.5);
        result = (pSheet.getColumnWidth(col, true) * number_0_Width + 128) / 256;
        return result;
    }

    /**
     * Gives the row height in points; a hidden row gives 0, so offsets inside it become 0.
     */
    public float getRowHeight(HSSFSheet pSheet, int row) {
        float result = 0;
        HSSFRow fRow = pSheet.getRow(row);

        if (fRow == null) {
            // A row that was never created uses the sheet default divided by 20, so a default of
            // 300 gives 15.
            result = pSheet.getDefaultRowHeight() / 20;
            return result;
        }
        if (fRow.getZeroHeight() == true) {
            result = 0;
        } else {
            result = fRow.getHeightInPoints();
        }

        return result;
    }

}
