package com.drarezo.session.viewer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** Small documents made for the tests: each file as an Office program would lay it out, with made-up content. */
final class Samples {

    static final String CT = "http://schemas.openxmlformats.org/package/2006/content-types";
    static final String RELS = "http://schemas.openxmlformats.org/package/2006/relationships";
    static final String R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
    static final String A = "http://schemas.openxmlformats.org/drawingml/2006/main";
    static final String PIC = "http://schemas.openxmlformats.org/drawingml/2006/picture";
    static final String WP = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";

    private Samples() {
    }

    static void write(String kind, File f) throws IOException {
        switch (kind) {
            case "docx":
                zip(f, docx());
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

    /** A Word document: a paragraph, a 2x2 table, a picture. */
    static Object[] docx() throws IOException {
        StringBuilder table = new StringBuilder("<w:tbl><w:tblPr><w:tblW w:w=\"0\" w:type=\"auto\"/></w:tblPr>"
                + "<w:tblGrid><w:gridCol w:w=\"3000\"/><w:gridCol w:w=\"3000\"/></w:tblGrid>");
        for (int r = 1; r <= 2; r++) {
            table.append("<w:tr>");
            for (char c = 'A'; c <= 'B'; c++) {
                table.append("<w:tc><w:tcPr><w:tcW w:w=\"3000\" w:type=\"dxa\"/></w:tcPr><w:p><w:r><w:t>Cell ")
                        .append(c).append(r).append("</w:t></w:r></w:p></w:tc>");
            }
            table.append("</w:tr>");
        }
        table.append("</w:tbl>");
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
                        + "<w:p><w:r><w:t>Quarterly note</w:t></w:r></w:p>" + table + picture
                        + "<w:sectPr><w:pgSz w:w=\"11906\" w:h=\"16838\"/><w:pgMar w:top=\"1440\" w:right=\"1440\" w:bottom=\"1440\" w:left=\"1440\"/></w:sectPr></w:body></w:document>" };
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
