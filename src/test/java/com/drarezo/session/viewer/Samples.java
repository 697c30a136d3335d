package com.drarezo.session.viewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.lanrobex.office.crypto.ooxml.OOXMLEncrypter;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.CurrentUserAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.PersistDirectoryAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.UserEditAtom;
import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.word.view.WordDocLoader;
import com.lanrobex.office.word.view.WordDocSaver;
import com.lanrobex.olewriter.OleWriter;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.tempFiles.TempFilesManager;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.robolectric.RuntimeEnvironment;

/**
 * Small documents made for the tests, each laid out as an Office program lays out its files, with made-up content; and
 * a document view loaded as the Office viewer loads it.
 */
public final class Samples {

    static final String CT = "http://schemas.openxmlformats.org/package/2006/content-types";
    static final String RELS = "http://schemas.openxmlformats.org/package/2006/relationships";
    static final String R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
    static final String A = "http://schemas.openxmlformats.org/drawingml/2006/main";
    static final String PIC = "http://schemas.openxmlformats.org/drawingml/2006/picture";
    static final String WP = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";

    private Samples() {
    }

    public static final String PASSWORD = "tulip-7";

    /**
     * Writes a document of the kind (docx, doc, xlsx, xls, pptx, ppt, txt, pdf, rar, rar5; "locked." before it:
     * encrypted with PASSWORD; "standard." before a docx or xlsx: encrypted with PASSWORD by POI as Office 2007 encrypts
     * (standard encryption), "agile." as Office 2010 encrypts (agile encryption, SHA-1); "default.xls": encrypted with
     * Excel's default password; "damaged." before it: cut short).
     */
    public static void write(String kind, File f) throws IOException {
        if (kind.equals("locked.xls") || kind.equals("default.xls")) {
            // POI writes the workbook encrypted (RC4 CryptoAPI) while it has a password
            Biff8EncryptionKey.setCurrentUserPassword(kind.equals("locked.xls") ? PASSWORD : Decryptor.DEFAULT_PASSWORD);
            try {
                xls(f);
            } finally {
                Biff8EncryptionKey.setCurrentUserPassword(null);
            }
            return;
        }
        if (kind.equals("locked.rar")) {
            rar(f, PASSWORD);
            return;
        }
        if (kind.equals("locked.rar5")) {
            rar5(f, PASSWORD);
            return;
        }
        if (kind.startsWith("standard.") || kind.startsWith("agile.")) {
            File plain = new File(f.getPath() + ".plain");
            write(kind.substring(kind.indexOf('.') + 1), plain);
            try (POIFSFileSystem fs = new POIFSFileSystem()) {
                EncryptionMode mode = kind.startsWith("agile.") ? EncryptionMode.agile : EncryptionMode.standard;
                Encryptor encryptor = new EncryptionInfo(mode).getEncryptor();
                encryptor.confirmPassword(PASSWORD);
                try (OutputStream out = encryptor.getDataStream(fs)) {
                    out.write(java.nio.file.Files.readAllBytes(plain.toPath()));
                }
                try (FileOutputStream out = new FileOutputStream(f)) {
                    fs.writeFilesystem(out);
                }
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
            plain.delete();
            return;
        }
        if (kind.startsWith("locked.")) {
            // the document as Office keeps it with a password: its package encrypted in a compound file
            File plain = new File(f.getPath() + ".plain");
            write(kind.substring(7), plain);
            if (kind.equals("locked.doc")) {
                lockDoc(plain, f);
            } else {
                try (OOXMLEncrypter out = OOXMLEncrypter.create(PASSWORD, f, null)) {
                    out.write(java.nio.file.Files.readAllBytes(plain.toPath()));
                }
            }
            plain.delete();
            return;
        }
        if (kind.startsWith("damaged.")) {
            // the first part of the document only, as a broken download leaves it
            write(kind.substring(8), f);
            byte[] all = java.nio.file.Files.readAllBytes(f.toPath());
            java.nio.file.Files.write(f.toPath(), java.util.Arrays.copyOf(all, all.length / 3));
            return;
        }
        switch (kind) {
            case "docx":
                zip(f, docx());
                break;
            case "xlsx":
                zip(f, xlsx());
                break;
            case "xls":
                xls(f);
                break;
            case "pptx":
                zip(f, pptx());
                break;
            case "ppt":
                ppt(f);
                break;
            case "doc":
                doc(f);
                break;
            case "pdf":
                try (FileOutputStream out = new FileOutputStream(f)) {
                    out.write(pdf("Minutes of the meeting", "Next steps"));
                }
                break;
            case "rar":
                rar(f, null);
                break;
            case "rar5":
                rar5(f, null);
                break;
            case "txt":
                try (FileOutputStream out = new FileOutputStream(f)) {
                    out.write("First line\nSecond line\n".getBytes(StandardCharsets.UTF_8));
                }
                break;
            default:
                throw new IllegalArgumentException(kind);
        }
    }

    /**
     * A workbook of the binary format (BIFF8, written by POI's HSSF) with two sheets: Sales (text, numbers, a sum with
     * its cached result, a date) and Costs; and a hidden third sheet.
     */
    static void xls(File f) throws IOException {
        try (org.apache.poi.hssf.usermodel.HSSFWorkbook book = new org.apache.poi.hssf.usermodel.HSSFWorkbook();
             FileOutputStream out = new FileOutputStream(f)) {
            org.apache.poi.ss.usermodel.Sheet sales = book.createSheet("Sales");
            Object[][] rows = {{"Month", "Units"}, {"Jan", 10.0}, {"Feb", 20.5}};
            for (int r = 0; r < rows.length; r++) {
                org.apache.poi.ss.usermodel.Row row = sales.createRow(r);
                row.createCell(0).setCellValue((String) rows[r][0]);
                if (rows[r][1] instanceof String) {
                    row.createCell(1).setCellValue((String) rows[r][1]);
                } else {
                    row.createCell(1).setCellValue((Double) rows[r][1]);
                }
            }
            sales.createRow(3).createCell(1).setCellFormula("SUM(B2:B3)");
            org.apache.poi.ss.usermodel.CellStyle date = book.createCellStyle();
            date.setDataFormat((short) 14);
            org.apache.poi.ss.usermodel.Cell day = sales.createRow(4).createCell(0);
            day.setCellValue(new java.util.GregorianCalendar(2024, 0, 31));
            day.setCellStyle(date);
            book.createSheet("Costs").createRow(0).createCell(0).setCellValue("Rent");
            book.createSheet("Notes").createRow(0).createCell(0).setCellValue("Hidden");
            book.setSheetHidden(2, true);
            book.getCreationHelper().createFormulaEvaluator().evaluateAll();
            book.write(out);
        }
    }

    /** A square PNG of one colour. */
    static byte[] png(int size, Color color) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, size, size);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A table of one row; each cell holds its content. */
    static String table(String... cells) {
        StringBuilder table = new StringBuilder("<w:tbl><w:tblPr><w:tblW w:w=\"0\" w:type=\"auto\"/></w:tblPr><w:tblGrid>");
        for (String ignored : cells) {
            table.append("<w:gridCol w:w=\"3000\"/>");
        }
        table.append("</w:tblGrid><w:tr>");
        for (String cell : cells) {
            table.append("<w:tc><w:tcPr><w:tcW w:w=\"3000\" w:type=\"dxa\"/></w:tcPr>").append(cell).append("</w:tc>");
        }
        return table.append("</w:tr></w:tbl>").toString();
    }

    static String para(String text) {
        return "<w:p><w:r><w:t>" + text + "</w:t></w:r></w:p>";
    }

    /** A Word document: a paragraph, a table of two rows (a table nested in its last cell), a picture. */
    static Object[] docx() throws IOException {
        String rows = table(para("Cell A1"), para("Cell B1"))
                + table(para("Cell A2"), table(para("Inner cell")) + para("Cell B2"));
        String picture = "<w:p><w:r><w:drawing><wp:inline><wp:extent cx=\"914400\" cy=\"914400\"/><wp:docPr id=\"1\" name=\"Picture 1\"/>"
                + "<a:graphic><a:graphicData uri=\"" + PIC + "\"><pic:pic><pic:nvPicPr><pic:cNvPr id=\"0\" name=\"image1.png\"/><pic:cNvPicPr/></pic:nvPicPr>"
                + "<pic:blipFill><a:blip r:embed=\"rId5\"/><a:stretch><a:fillRect/></a:stretch></pic:blipFill>"
                + "<pic:spPr><a:xfrm><a:off x=\"0\" y=\"0\"/><a:ext cx=\"914400\" cy=\"914400\"/></a:xfrm><a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></pic:spPr>"
                + "</pic:pic></a:graphicData></a:graphic></wp:inline></w:drawing></w:r></w:p>";
        return new Object[] {
                "[Content_Types].xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Types xmlns=\"" + CT + "\">"
                        + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                        + "<Default Extension=\"xml\" ContentType=\"application/xml\"/><Default Extension=\"png\" ContentType=\"image/png\"/>"
                        + "<Override PartName=\"/word/document.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/></Types>",
                "_rels/.rels",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"" + RELS + "\">"
                        + "<Relationship Id=\"rId1\" Type=\"" + R + "/officeDocument\" Target=\"word/document.xml\"/></Relationships>",
                "word/_rels/document.xml.rels",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"" + RELS + "\">"
                        + "<Relationship Id=\"rId5\" Type=\"" + R + "/image\" Target=\"media/image1.png\"/></Relationships>",
                "word/media/image1.png", png(16, Color.RED),
                "word/document.xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:document xmlns:w=\"" + W + "\" xmlns:r=\"" + R + "\" xmlns:wp=\"" + WP
                        + "\" xmlns:a=\"" + A + "\" xmlns:pic=\"" + PIC + "\"><w:body>"
                        + para("Quarterly note") + rows + picture
                        + "<w:sectPr><w:pgSz w:w=\"11906\" w:h=\"16838\"/><w:pgMar w:top=\"1440\" w:right=\"1440\" w:bottom=\"1440\" w:left=\"1440\"/></w:sectPr></w:body></w:document>" };
    }

    static final String S = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
    static final String C = "http://schemas.openxmlformats.org/drawingml/2006/chart";
    static final String XDR = "http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing";

    /** A workbook: one sheet of months and units, with a column chart of the units beside them. */
    static Object[] xlsx() {
        String ct = "application/vnd.openxmlformats-officedocument.";
        String chartSeries = "<c:ser><c:idx val=\"0\"/><c:order val=\"0\"/>"
                + "<c:tx><c:strRef><c:f>Sales!$B$1</c:f><c:strCache><c:ptCount val=\"1\"/><c:pt idx=\"0\"><c:v>Units</c:v></c:pt></c:strCache></c:strRef></c:tx>"
                + "<c:cat><c:strRef><c:f>Sales!$A$2:$A$3</c:f><c:strCache><c:ptCount val=\"2\"/><c:pt idx=\"0\"><c:v>Jan</c:v></c:pt><c:pt idx=\"1\"><c:v>Feb</c:v></c:pt></c:strCache></c:strRef></c:cat>"
                + "<c:val><c:numRef><c:f>Sales!$B$2:$B$3</c:f><c:numCache><c:formatCode>General</c:formatCode><c:ptCount val=\"2\"/><c:pt idx=\"0\"><c:v>10</c:v></c:pt><c:pt idx=\"1\"><c:v>20</c:v></c:pt></c:numCache></c:numRef></c:val></c:ser>";
        return new Object[] {
                "[Content_Types].xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Types xmlns=\"" + CT + "\">"
                        + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                        + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                        + "<Override PartName=\"/xl/workbook.xml\" ContentType=\"" + ct + "spreadsheetml.sheet.main+xml\"/>"
                        + "<Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\"" + ct + "spreadsheetml.worksheet+xml\"/>"
                        + "<Override PartName=\"/xl/theme/theme1.xml\" ContentType=\"" + ct + "theme+xml\"/>"
                        + "<Override PartName=\"/xl/styles.xml\" ContentType=\"" + ct + "spreadsheetml.styles+xml\"/>"
                        + "<Override PartName=\"/xl/sharedStrings.xml\" ContentType=\"" + ct + "spreadsheetml.sharedStrings+xml\"/>"
                        + "<Override PartName=\"/xl/drawings/drawing1.xml\" ContentType=\"" + ct + "drawing+xml\"/>"
                        + "<Override PartName=\"/xl/charts/chart1.xml\" ContentType=\"" + ct + "drawingml.chart+xml\"/></Types>",
                "_rels/.rels",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"" + RELS + "\">"
                        + "<Relationship Id=\"rId1\" Type=\"" + R + "/officeDocument\" Target=\"xl/workbook.xml\"/></Relationships>",
                "xl/workbook.xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><workbook xmlns=\"" + S + "\" xmlns:r=\"" + R + "\">"
                        + "<sheets><sheet name=\"Sales\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>",
                "xl/_rels/workbook.xml.rels",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"" + RELS + "\">"
                        + "<Relationship Id=\"rId1\" Type=\"" + R + "/worksheet\" Target=\"worksheets/sheet1.xml\"/>"
                        + "<Relationship Id=\"rId2\" Type=\"" + R + "/sharedStrings\" Target=\"sharedStrings.xml\"/>"
                        + "<Relationship Id=\"rId3\" Type=\"" + R + "/styles\" Target=\"styles.xml\"/>"
                        + "<Relationship Id=\"rId4\" Type=\"" + R + "/theme\" Target=\"theme/theme1.xml\"/></Relationships>",
                "xl/theme/theme1.xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><a:theme xmlns:a=\"" + A + "\" name=\"Plain\"><a:themeElements><a:clrScheme name=\"Plain\">"
                        + "<a:dk1><a:srgbClr val=\"000000\"/></a:dk1><a:lt1><a:srgbClr val=\"FFFFFF\"/></a:lt1>"
                        + "<a:dk2><a:srgbClr val=\"203040\"/></a:dk2><a:lt2><a:srgbClr val=\"E0E0E0\"/></a:lt2>"
                        + "<a:accent1><a:srgbClr val=\"3366CC\"/></a:accent1><a:accent2><a:srgbClr val=\"CC3333\"/></a:accent2>"
                        + "<a:accent3><a:srgbClr val=\"33AA33\"/></a:accent3><a:accent4><a:srgbClr val=\"8844AA\"/></a:accent4>"
                        + "<a:accent5><a:srgbClr val=\"22AACC\"/></a:accent5><a:accent6><a:srgbClr val=\"EE8822\"/></a:accent6>"
                        + "<a:hlink><a:srgbClr val=\"0000FF\"/></a:hlink><a:folHlink><a:srgbClr val=\"800080\"/></a:folHlink>"
                        + "</a:clrScheme></a:themeElements></a:theme>",
                "xl/styles.xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><styleSheet xmlns=\"" + S + "\">"
                        + "<fonts count=\"1\"><font><sz val=\"11\"/><name val=\"Calibri\"/></font></fonts>"
                        + "<fills count=\"2\"><fill><patternFill patternType=\"none\"/></fill><fill><patternFill patternType=\"gray125\"/></fill></fills>"
                        + "<borders count=\"1\"><border><left/><right/><top/><bottom/><diagonal/></border></borders>"
                        + "<cellStyleXfs count=\"1\"><xf numFmtId=\"0\" fontId=\"0\" fillId=\"0\" borderId=\"0\"/></cellStyleXfs>"
                        + "<cellXfs count=\"1\"><xf numFmtId=\"0\" fontId=\"0\" fillId=\"0\" borderId=\"0\" xfId=\"0\"/></cellXfs></styleSheet>",
                "xl/sharedStrings.xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><sst xmlns=\"" + S + "\" count=\"4\" uniqueCount=\"4\">"
                        + "<si><t>Month</t></si><si><t>Units</t></si><si><t>Jan</t></si><si><t>Feb</t></si></sst>",
                "xl/worksheets/sheet1.xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><worksheet xmlns=\"" + S + "\" xmlns:r=\"" + R + "\"><sheetData>"
                        + "<row r=\"1\"><c r=\"A1\" t=\"s\"><v>0</v></c><c r=\"B1\" t=\"s\"><v>1</v></c></row>"
                        + "<row r=\"2\"><c r=\"A2\" t=\"s\"><v>2</v></c><c r=\"B2\"><v>10</v></c></row>"
                        + "<row r=\"3\"><c r=\"A3\" t=\"s\"><v>3</v></c><c r=\"B3\"><v>20</v></c></row>"
                        + "</sheetData><drawing r:id=\"rId1\"/></worksheet>",
                "xl/worksheets/_rels/sheet1.xml.rels",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"" + RELS + "\">"
                        + "<Relationship Id=\"rId1\" Type=\"" + R + "/drawing\" Target=\"../drawings/drawing1.xml\"/></Relationships>",
                "xl/drawings/drawing1.xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><xdr:wsDr xmlns:xdr=\"" + XDR + "\" xmlns:a=\"" + A + "\" xmlns:r=\"" + R + "\" xmlns:c=\"" + C + "\">"
                        + "<xdr:twoCellAnchor><xdr:from><xdr:col>3</xdr:col><xdr:colOff>0</xdr:colOff><xdr:row>1</xdr:row><xdr:rowOff>0</xdr:rowOff></xdr:from>"
                        + "<xdr:to><xdr:col>8</xdr:col><xdr:colOff>0</xdr:colOff><xdr:row>12</xdr:row><xdr:rowOff>0</xdr:rowOff></xdr:to>"
                        + "<xdr:graphicFrame><xdr:nvGraphicFramePr><xdr:cNvPr id=\"2\" name=\"Chart 1\"/><xdr:cNvGraphicFramePr/></xdr:nvGraphicFramePr>"
                        + "<xdr:xfrm><a:off x=\"0\" y=\"0\"/><a:ext cx=\"0\" cy=\"0\"/></xdr:xfrm>"
                        + "<a:graphic><a:graphicData uri=\"" + C + "\"><c:chart r:id=\"rId1\"/></a:graphicData></a:graphic></xdr:graphicFrame><xdr:clientData/></xdr:twoCellAnchor></xdr:wsDr>",
                "xl/drawings/_rels/drawing1.xml.rels",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"" + RELS + "\">"
                        + "<Relationship Id=\"rId1\" Type=\"" + R + "/chart\" Target=\"../charts/chart1.xml\"/></Relationships>",
                "xl/charts/chart1.xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><c:chartSpace xmlns:c=\"" + C + "\" xmlns:a=\"" + A + "\" xmlns:r=\"" + R + "\">"
                        + "<c:chart><c:title><c:tx><c:rich><a:bodyPr/><a:p><a:r><a:t>Units sold</a:t></a:r></a:p></c:rich></c:tx></c:title>"
                        + "<c:plotArea><c:barChart><c:barDir val=\"col\"/><c:grouping val=\"clustered\"/>" + chartSeries
                        + "<c:axId val=\"1\"/><c:axId val=\"2\"/></c:barChart>"
                        + "<c:catAx><c:axId val=\"1\"/><c:crossAx val=\"2\"/></c:catAx><c:valAx><c:axId val=\"2\"/><c:crossAx val=\"1\"/></c:valAx></c:plotArea>"
                        + "<c:legend><c:legendPos val=\"r\"/></c:legend></c:chart></c:chartSpace>" };
    }

    static final String P = "http://schemas.openxmlformats.org/presentationml/2006/main";

    static String rels(String... typeAndTarget) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"" + RELS + "\">");
        for (int i = 0; i < typeAndTarget.length; i += 2) {
            b.append("<Relationship Id=\"rId").append(i / 2 + 1).append("\" Type=\"").append(R).append('/').append(typeAndTarget[i])
                    .append("\" Target=\"").append(typeAndTarget[i + 1]).append("\"/>");
        }
        return b.append("</Relationships>").toString();
    }

    static String tree(String shapes) {
        return "<p:spTree><p:nvGrpSpPr><p:cNvPr id=\"1\" name=\"\"/><p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr><p:grpSpPr/>" + shapes + "</p:spTree>";
    }

    /** A presentation of two slides: a text box with insets and a picture, then a text box alone. */
    static Object[] pptx() throws IOException {
        String ns = " xmlns:a=\"" + A + "\" xmlns:r=\"" + R + "\" xmlns:p=\"" + P + "\"";
        String ct = "application/vnd.openxmlformats-officedocument.presentationml.";
        String text1 = "<p:sp><p:nvSpPr><p:cNvPr id=\"2\" name=\"Text 1\"/><p:cNvSpPr txBox=\"1\"/><p:nvPr/></p:nvSpPr>"
                + "<p:spPr><a:xfrm><a:off x=\"457200\" y=\"457200\"/><a:ext cx=\"6000000\" cy=\"1000000\"/></a:xfrm><a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></p:spPr>"
                + "<p:txBody><a:bodyPr lIns=\"182880\" tIns=\"91440\" rIns=\"182880\" bIns=\"91440\"/><a:p><a:r><a:rPr sz=\"2400\"/><a:t>Plan for spring</a:t></a:r></a:p></p:txBody></p:sp>";
        String picture = "<p:pic><p:nvPicPr><p:cNvPr id=\"3\" name=\"Picture 2\"/><p:cNvPicPr/><p:nvPr/></p:nvPicPr>"
                + "<p:blipFill><a:blip r:embed=\"rId2\"/><a:stretch><a:fillRect/></a:stretch></p:blipFill>"
                + "<p:spPr><a:xfrm><a:off x=\"457200\" y=\"2000000\"/><a:ext cx=\"1828800\" cy=\"1828800\"/></a:xfrm><a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></p:spPr></p:pic>";
        String text2 = text1.replace("Plan for spring", "Second slide").replace(" lIns=\"182880\" tIns=\"91440\" rIns=\"182880\" bIns=\"91440\"", "");
        return new Object[] {
                "[Content_Types].xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Types xmlns=\"" + CT + "\">"
                        + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                        + "<Default Extension=\"xml\" ContentType=\"application/xml\"/><Default Extension=\"png\" ContentType=\"image/png\"/>"
                        + "<Override PartName=\"/ppt/presentation.xml\" ContentType=\"" + ct + "presentation.main+xml\"/>"
                        + "<Override PartName=\"/ppt/slideMasters/slideMaster1.xml\" ContentType=\"" + ct + "slideMaster+xml\"/>"
                        + "<Override PartName=\"/ppt/slideLayouts/slideLayout1.xml\" ContentType=\"" + ct + "slideLayout+xml\"/>"
                        + "<Override PartName=\"/ppt/slides/slide1.xml\" ContentType=\"" + ct + "slide+xml\"/>"
                        + "<Override PartName=\"/ppt/slides/slide2.xml\" ContentType=\"" + ct + "slide+xml\"/></Types>",
                "_rels/.rels", rels("officeDocument", "ppt/presentation.xml"),
                "ppt/presentation.xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><p:presentation" + ns + ">"
                        + "<p:sldMasterIdLst><p:sldMasterId id=\"2147483648\" r:id=\"rId1\"/></p:sldMasterIdLst>"
                        + "<p:sldIdLst><p:sldId id=\"256\" r:id=\"rId2\"/><p:sldId id=\"257\" r:id=\"rId3\"/></p:sldIdLst>"
                        + "<p:sldSz cx=\"9144000\" cy=\"6858000\"/><p:notesSz cx=\"6858000\" cy=\"9144000\"/></p:presentation>",
                "ppt/_rels/presentation.xml.rels",
                rels("slideMaster", "slideMasters/slideMaster1.xml", "slide", "slides/slide1.xml", "slide", "slides/slide2.xml"),
                "ppt/slideMasters/slideMaster1.xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><p:sldMaster" + ns + "><p:cSld>" + tree("")
                        + "</p:cSld><p:clrMap bg1=\"lt1\" tx1=\"dk1\" bg2=\"lt2\" tx2=\"dk2\" accent1=\"accent1\" accent2=\"accent2\""
                        + " accent3=\"accent3\" accent4=\"accent4\" accent5=\"accent5\" accent6=\"accent6\" hlink=\"hlink\" folHlink=\"folHlink\"/>"
                        + "<p:sldLayoutIdLst><p:sldLayoutId id=\"2147483649\" r:id=\"rId1\"/></p:sldLayoutIdLst></p:sldMaster>",
                "ppt/slideMasters/_rels/slideMaster1.xml.rels", rels("slideLayout", "../slideLayouts/slideLayout1.xml"),
                "ppt/slideLayouts/slideLayout1.xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><p:sldLayout" + ns + "><p:cSld name=\"Blank\">" + tree("") + "</p:cSld></p:sldLayout>",
                "ppt/slideLayouts/_rels/slideLayout1.xml.rels", rels("slideMaster", "../slideMasters/slideMaster1.xml"),
                "ppt/slides/slide1.xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><p:sld" + ns + "><p:cSld>" + tree(text1 + picture) + "</p:cSld></p:sld>",
                "ppt/slides/_rels/slide1.xml.rels", rels("slideLayout", "../slideLayouts/slideLayout1.xml", "image", "../media/image1.png"),
                "ppt/media/image1.png", png(16, Color.BLUE),
                "ppt/slides/slide2.xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><p:sld" + ns + "><p:cSld>" + tree(text2) + "</p:cSld></p:sld>",
                "ppt/slides/_rels/slide2.xml.rels", rels("slideLayout", "../slideLayouts/slideLayout1.xml") };
    }

    /** A record of a binary presentation: header (version and instance, type, length), then its body. */
    static byte[] rec(int ver, int instance, int type, byte[]... body) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int len = 0;
        for (byte[] part : body) {
            len += part.length;
        }
        int vi = ver | (instance << 4);
        b.write(vi);
        b.write(vi >> 8);
        b.write(type);
        b.write(type >> 8);
        b.write(ints(len), 0, 4);
        for (byte[] part : body) {
            b.write(part, 0, part.length);
        }
        return b.toByteArray();
    }

    static byte[] ints(int... v) {
        byte[] b = new byte[v.length * 4];
        for (int i = 0; i < v.length; i++) {
            for (int k = 0; k < 4; k++) {
                b[i * 4 + k] = (byte) (v[i] >> (8 * k));
            }
        }
        return b;
    }

    /** A sheet's drawing: the patriarch group, and a text box with the text when there is one. */
    static byte[] drawing(int id, String text) {
        byte[] group = rec(15, 0, 0xF004, rec(1, 0, 0xF009, ints(0, 0, 0, 0)), rec(2, 0, 0xF00A, ints(id << 10, 5)));
        byte[] shapes = group;
        if (text != null) {
            // a text box (type 202) at 1/4 inch from the top left, 4 x 1 inches (576 master units an inch)
            byte[] box = rec(15, 0, 0xF004, rec(2, 202, 0xF00A, ints((id << 10) + 1, 0xA00)),
                    rec(0, 0, 0xF010, new byte[] {(byte) 144, 0, (byte) 144, 0, (byte) 0x10, 0x09, (byte) 0xD0, 0x02}),
                    rec(15, 0, 0xF00D, rec(0, 0, 3999, ints(4)), rec(0, 0, 4000, text.getBytes(StandardCharsets.UTF_16LE))));
            shapes = new byte[group.length + box.length];
            System.arraycopy(group, 0, shapes, 0, group.length);
            System.arraycopy(box, 0, shapes, group.length, box.length);
        }
        return rec(15, 0, 1036, rec(15, 0, 0xF002, rec(0, id, 0xF008, ints(2, (id << 10) + 1)), rec(15, 0, 0xF003, shapes)));
    }

    /** A binary presentation of one slide with a text box. */
    static void ppt(File f) throws IOException {
        byte[] documentAtom = rec(1, 0, 1001, ints(5760, 4320, 4320, 5760, 1, 2, 0, 0), new byte[8]);
        byte[] masters = rec(15, 1, 4080, rec(0, 0, 1011, ints(2, 0, 0, 0x80000000, 0)));
        byte[] slides = rec(15, 0, 4080, rec(0, 0, 1011, ints(3, 0, 0, 256, 0)));
        byte[] document = rec(15, 0, 1000, documentAtom, masters, slides);
        // the master's text styles (one level, nothing set) for titles, body, notes, other text
        ByteArrayOutputStream styles = new ByteArrayOutputStream();
        for (int type = 0; type <= 4; type++) {
            styles.write(rec(0, type, 4003, new byte[] {1, 0}, ints(0, 0)));
        }
        byte[] master = rec(15, 0, 1016, rec(2, 0, 1007, ints(0, 0, 0, 0, 0), new byte[4]), drawing(1, null),
                rec(0, 1, 2032, ints(0xFFFFFF, 0, 0x808080, 0, 0xFFFFFF, 0x4080C0, 0xFF0000, 0x00FF00)), styles.toByteArray());
        byte[] slide = rec(15, 0, 1006, rec(2, 0, 1007, ints(0, 0, 0, 0x80000000, 0), new byte[4]), drawing(2, "Budget review"));
        ByteArrayOutputStream doc = new ByteArrayOutputStream();
        doc.write(document);
        int masterAt = doc.size();
        doc.write(master);
        int slideAt = doc.size();
        doc.write(slide);
        int dirAt = doc.size();
        new PersistDirectoryAtom(1, new int[] {0, masterAt, slideAt}).writeOut(doc);
        int editAt = doc.size();
        UserEditAtom edit = new UserEditAtom();
        edit.setOffsetPersistDirectory(dirAt);
        edit.setDocPersistIdRef(1);
        edit.setPersistIdSeed(3);
        edit.writeOut(doc);
        ByteArrayOutputStream user = new ByteArrayOutputStream();
        CurrentUserAtom current = new CurrentUserAtom();
        current.setOffsetToCurrentEdit(editAt);
        current.writeOut(user);
        OleWriter w = new OleWriter(f);
        w.createStream("Current User").write(user.toByteArray());
        w.createStream("PowerPoint Document").write(doc.toByteArray());
        w.close();
    }

    /** A Word 97 document: the Word document above, written in the binary format by the engine's own writer. */
    static void doc(File f) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File docx = new File(f.getPath() + ".docx");
        zip(docx, docx());
        TempFilesPackage work = TempFilesManager.createUniqueTempFilesPackage(context, docx.getPath());
        WordDocLoader loader = new WordDocLoader(docx, work, Recognizer.Format.DOCX, null, null);
        loader.setLoadListener(new WordDocLoader.InternalLoadListener() {
        });
        loader.run();
        final StringBuilder failed = new StringBuilder();
        WordDocSaver saver = new WordDocSaver(context, f, Recognizer.Format.DOC, loader);
        saver.setSaveListener(new WordDocSaver.InternalSaveListener() {
            @Override
            public void onError(String msg, Throwable t) {
                failed.append(msg);
            }
        });
        saver.run();
        docx.delete();
        if (failed.length() > 0 || !f.isFile()) {
            throw new IOException("no .doc written: " + failed);
        }
    }

    /** A PDF of a page for each line, showing it. */
    static byte[] pdf(String... lines) {
        StringBuilder kids = new StringBuilder();
        String[] objects = new String[3 + 2 * lines.length];
        objects[0] = "<< /Type /Catalog /Pages 2 0 R >>";
        objects[2] = "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>";
        for (int i = 0; i < lines.length; i++) {
            String content = "BT /F1 24 Tf 72 720 Td (" + lines[i] + ") Tj ET";
            objects[3 + 2 * i] = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents " + (5 + 2 * i)
                    + " 0 R /Resources << /Font << /F1 3 0 R >> >> >>";
            objects[4 + 2 * i] = "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream";
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects[1] = "<< /Type /Pages /Kids [" + kids + "] /Count " + lines.length + " >>";
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * The .doc encrypted as Word encrypts it with a password (RC4 CryptoAPI, MS-OFFCRYPTO 2.3.5): the encryption
     * header before the table stream (the FIB's offsets into it moved on), both streams encrypted in 512-byte blocks
     * but for the WordDocument stream's first 68 bytes and the header.
     */
    static void lockDoc(File plain, File f) throws IOException {
        try (POIFSFileSystem in = new POIFSFileSystem(plain);
             POIFSFileSystem out = new POIFSFileSystem()) {
            byte[] word = in.getRoot().createDocumentInputStream("WordDocument").readAllBytes();
            byte[] table = in.getRoot().createDocumentInputStream("1Table").readAllBytes();
            byte[] salt = new byte[16];
            byte[] verifier = "a verifier of 16".getBytes(StandardCharsets.US_ASCII);
            byte[] hash = sha1(salt, PASSWORD.getBytes(StandardCharsets.UTF_16LE));
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            // version 4.2, CryptoAPI; the header: RC4, SHA-1, 128 bits, the RSA provider, no provider name
            header.write(new byte[] {4, 0, 2, 0}, 0, 4);
            header.write(ints(4, 34, 4, 0, 0x6801, 0x8004, 128, 1, 0, 0), 0, 40);
            header.write(new byte[2], 0, 2);
            header.write(ints(16), 0, 4);
            header.write(salt, 0, 16);
            byte[] check = new byte[36];
            System.arraycopy(verifier, 0, check, 0, 16);
            System.arraycopy(sha1(verifier), 0, check, 16, 20);
            rc4(hash, check, 0);
            header.write(check, 0, 16);
            header.write(ints(20), 0, 4);
            header.write(check, 16, 20);
            int key = header.size();
            ByteBuffer fib = ByteBuffer.wrap(word).order(ByteOrder.LITTLE_ENDIAN);
            fib.putShort(10, (short) (fib.getShort(10) | 0x0100)); // fEncrypted
            fib.putInt(14, key); // lKey
            for (int i = 0, at = 154; i < fib.getShort(152); i++, at += 8) {
                if (fib.getInt(at + 4) != 0) {
                    fib.putInt(at, fib.getInt(at) + key);
                }
            }
            header.write(table, 0, table.length);
            table = header.toByteArray();
            rc4(hash, word, 68);
            rc4(hash, table, key);
            out.createDocument(new ByteArrayInputStream(word), "WordDocument");
            out.createDocument(new ByteArrayInputStream(table), "1Table");
            try (FileOutputStream o = new FileOutputStream(f)) {
                out.writeFilesystem(o);
            }
        }
    }

    static byte[] sha1(byte[]... parts) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            for (byte[] part : parts) {
                sha1.update(part);
            }
            return sha1.digest();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Encrypts data from the offset on with RC4, keyed anew for each 512-byte block of the stream. */
    static void rc4(byte[] hash, byte[] data, int from) throws IOException {
        try {
            for (int block = from / 512; block * 512 < data.length; block++) {
                Cipher rc4 = Cipher.getInstance("RC4");
                rc4.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(sha1(hash, ints(block)), 16), "RC4"));
                byte[] stream = rc4.update(new byte[512]);
                for (int i = Math.max(from, block * 512); i < Math.min(data.length, block * 512 + 512); i++) {
                    data[i] ^= stream[i % 512];
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * A RAR archive (version 4) holding notes.txt stored, encrypted as RAR 3 encrypts with a password (AES-128 with a
     * key and IV from 2^18 SHA-1 rounds over the password and the salt) when there is one.
     */
    static void rar(File f, String password) throws IOException {
        byte[] data = "First line\nSecond line\n".getBytes(StandardCharsets.UTF_8);
        byte[] packed = data;
        byte[] salt = new byte[8];
        if (password != null) {
            try {
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                byte[] iv = new byte[16];
                for (int i = 0; i < 0x40000; i++) {
                    sha1.update(password.getBytes(StandardCharsets.UTF_16LE));
                    sha1.update(salt);
                    sha1.update(new byte[] {(byte) i, (byte) (i >> 8), (byte) (i >> 16)});
                    if (i % 0x4000 == 0) {
                        iv[i / 0x4000] = ((MessageDigest) sha1.clone()).digest()[19];
                    }
                }
                byte[] digest = sha1.digest();
                byte[] key = new byte[16];
                for (int i = 0; i < 16; i++) {
                    key[i] = digest[i / 4 * 4 + 3 - i % 4];
                }
                Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
                aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                packed = aes.doFinal(Arrays.copyOf(data, (data.length + 15) / 16 * 16));
            } catch (GeneralSecurityException | CloneNotSupportedException e) {
                throw new IOException(e);
            }
        }
        CRC32 crc = new CRC32();
        crc.update(data);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // sizes, Windows, CRC, time, version 2.9, stored, name length, attributes, name (and salt)
        file.write(ints(packed.length, data.length), 0, 8);
        file.write(2);
        file.write(ints((int) crc.getValue(), 0x21000000), 0, 8);
        file.write(new byte[] {29, 0x30, 9, 0, 0x20, 0, 0, 0}, 0, 8);
        file.write("notes.txt".getBytes(StandardCharsets.US_ASCII), 0, 9);
        if (password != null) {
            file.write(salt, 0, 8);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {'R', 'a', 'r', '!', 0x1A, 0x07, 0}, 0, 7);
        rarBlock(out, 0x73, 0, new byte[6]);
        // the file (flags: a long block, with a password and salt)
        rarBlock(out, 0x74, password != null ? 0x8404 : 0x8000, file.toByteArray());
        out.write(packed, 0, packed.length);
        rarBlock(out, 0x7B, 0x4000, new byte[0]);
        try (FileOutputStream o = new FileOutputStream(f)) {
            out.writeTo(o);
        }
    }

    /** A block of a RAR archive: CRC, type, flags, size, then the rest. */
    static void rarBlock(ByteArrayOutputStream out, int type, int flags, byte[] rest) {
        byte[] block = new byte[5 + rest.length];
        block[0] = (byte) type;
        block[1] = (byte) flags;
        block[2] = (byte) (flags >> 8);
        block[3] = (byte) (rest.length + 7);
        block[4] = (byte) ((rest.length + 7) >> 8);
        System.arraycopy(rest, 0, block, 5, rest.length);
        CRC32 crc = new CRC32();
        crc.update(block);
        out.write((int) crc.getValue());
        out.write((int) crc.getValue() >> 8);
        out.write(block, 0, block.length);
    }

    /**
     * A RAR 5 archive (as rar 5 and later write by default; www.rarlab.com/technote.htm) holding notes.txt and plan.txt
     * stored, each encrypted as RAR 5 encrypts with a password when there is one: AES-256 with a key from
     * PBKDF2-HMAC-SHA256 over the password and the salt (2^15 rounds), the password's check value from 32 rounds more.
     */
    static void rar5(File f, String password) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {'R', 'a', 'r', '!', 0x1A, 0x07, 1, 0}, 0, 8);
        // the main header: type 1, no flags, no archive flags
        rar5Block(out, rar5Fields(1, 0, 0), new byte[0]);
        for (String name : new String[] {"notes.txt", "plan.txt"}) {
            byte[] data = ("In " + name + ": First line\nSecond line\n").getBytes(StandardCharsets.UTF_8);
            byte[] packed = data;
            byte[] extra = new byte[0];
            if (password != null) {
                byte[] salt = Arrays.copyOf(name.getBytes(StandardCharsets.US_ASCII), 16);
                byte[] iv = new byte[16];
                try {
                    SecretKeyFactory kdf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
                    byte[] key = kdf.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 1 << 15, 256)).getEncoded();
                    byte[] v2 = kdf.generateSecret(new PBEKeySpec(password.toCharArray(), salt, (1 << 15) + 32, 256)).getEncoded();
                    byte[] check = new byte[12];
                    for (int i = 0; i < 32; i++) {
                        check[i % 8] ^= v2[i];
                    }
                    System.arraycopy(MessageDigest.getInstance("SHA-256").digest(Arrays.copyOf(check, 8)), 0, check, 8, 4);
                    Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
                    aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                    packed = aes.doFinal(Arrays.copyOf(data, (data.length + 15) / 16 * 16));
                    // the file encryption record: size, type 1, AES-256, a check value, 2^15 rounds, salt, IV, check
                    extra = rar5Fields(48, 1, 0, 1, 15, salt, iv, check);
                } catch (GeneralSecurityException e) {
                    throw new IOException(e);
                }
            }
            CRC32 crc = new CRC32();
            crc.update(data);
            // the file header: type 2, flags (extra area, data), sizes of both, file flags (a CRC), unpacked size,
            // attributes, CRC, stored, Windows, name, the extra area
            rar5Block(out, rar5Fields(2, 3, extra.length, packed.length, 4, data.length, 0x20, ints((int) crc.getValue()),
                    0, 0, name.length(), name.getBytes(StandardCharsets.US_ASCII), extra), packed);
        }
        // the end of the archive: type 5, no flags, the last volume
        rar5Block(out, rar5Fields(5, 0, 0), new byte[0]);
        try (FileOutputStream o = new FileOutputStream(f)) {
            out.writeTo(o);
        }
    }

    /** Numbers as RAR 5's variable-length integers (7 bits a byte, low first), and bytes as they are. */
    static byte[] rar5Fields(Object... fields) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (Object field : fields) {
            if (field instanceof byte[]) {
                b.write((byte[]) field, 0, ((byte[]) field).length);
                continue;
            }
            int v = (Integer) field;
            for (; v >= 0x80; v >>>= 7) {
                b.write(v & 0x7F | 0x80);
            }
            b.write(v);
        }
        return b.toByteArray();
    }

    /** A block of a RAR 5 archive: CRC, size, the header, then its data. */
    static void rar5Block(ByteArrayOutputStream out, byte[] header, byte[] data) {
        byte[] block = rar5Fields(header.length, header);
        CRC32 crc = new CRC32();
        crc.update(block);
        out.write(ints((int) crc.getValue()), 0, 4);
        out.write(block, 0, block.length);
        out.write(data, 0, data.length);
    }

    /**
     * A document view for the file, made, put on the screen and loaded as the Office viewer does (checkEncrypted, then
     * loadFile with the password); events tells how the load ended ("loaded", "wrong password", "error").
     */
    public static DocumentView open(Activity activity, File file, String password, StringBuilder events) throws Exception {
        String name = file.getName();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("OP_SCALE", "1.0");
        DocumentView view = name.endsWith(".xlsx") ? DocumentViewFactory.newSpreadsheetView(activity, parameters)
                : name.endsWith(".pptx") || name.endsWith(".ppt") ? DocumentViewFactory.newPresentationView(activity, parameters)
                : DocumentViewFactory.newWordView(activity, parameters);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view.asView());
        activity.setContentView(root);
        try (FileInputStream in = new FileInputStream(file)) {
            view.getController().checkEncrypted(in, true);
        }
        view.getController().loadFile(password, new LoadListener() {
            public void onDocumentLoaded() {
                events.append("loaded");
            }

            public void onError(String description, Throwable error) {
                events.append("error");
            }

            public void onProgressChanged(int progress) {
            }

            public void onWrongPassword(String description, Throwable error) {
                events.append("wrong password");
            }
        });
        for (long end = System.currentTimeMillis() + 20000; events.length() == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    static void zip(File f, Object[] parts) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            for (int i = 0; i < parts.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) parts[i]));
                Object body = parts[i + 1];
                out.write(body instanceof byte[] ? (byte[]) body : ((String) body).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
    }
}
