package com.lanrobex.office.OOXML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.DrawML.theme.ThemeParser;
import com.lanrobex.office.opc.sml.CT_PivotArea;
import com.lanrobex.zip.ZipFileImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/** Opening an OOXML package: content types and the package relationships of a small docx. */
public class OOXMLPackageTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String CT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
			+ "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
			+ "<Default Extension=\"png\"/>"
			+ "<Override PartName=\"/word/document.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/>"
			+ "</Types>";

	private static String rels(boolean withCore) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
				+ "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" Target=\"word/document.xml\"/>"
				+ (withCore ? "<Relationship Id=\"rId2\" Type=\"http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties\" Target=\"docProps/core.xml\"/>" : "")
				+ "</Relationships>";
	}

	private ZipFileImpl zip(String... nameAndText) throws IOException {
		File f = tmp.newFile();
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f));
		for (int i = 0; i < nameAndText.length; i += 2) {
			out.putNextEntry(new ZipEntry(nameAndText[i]));
			out.write(nameAndText[i + 1].getBytes(StandardCharsets.UTF_8));
			out.closeEntry();
		}
		out.close();
		return new ZipFileImpl(f, false);
	}

	@Test
	public void readsContentTypesAndDocumentRelations() throws Exception {
		ZipFileImpl zip = zip("[Content_Types].xml", CT, "_rels/.rels", rels(true));
		try {
			ContentTypes ct = new ContentTypes();
			ct.init(zip);
			assertEquals("application/vnd.openxmlformats-package.relationships+xml", ct._defaults.get("rels"));
			assertEquals("application/xml", ct._defaults.get("xml"));
			assertNull("a Default without ContentType is skipped", ct._defaults.get("png"));
			assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml",
					ct._overrides.get("/word/document.xml"));

			OODocumentRels rels = new OODocumentRels(zip);
			assertEquals("word/document.xml", rels.getOfficeDocument());
			assertEquals("docProps/core.xml", rels.getCoreProperties());
			assertEquals("rId3", rels.createNewRelationship("media/a.png", XMLRelationship.TYPE_OFFICE_IMAGE, null)._Id);
			// a leading slash in a part name finds the entry too
			assertEquals("_rels/.rels", zip.getEntry("/_rels/.rels").getName());
		} finally {
			zip.close();
		}
	}

	@Test
	public void packageWithoutContentTypesIsMissingStream() throws Exception {
		ZipFileImpl zip = zip("_rels/.rels", rels(true));
		try {
			new ContentTypes().init(zip);
			fail("no [Content_Types].xml");
		} catch (OOXMLStreamMissing expected) {
		} finally {
			zip.close();
		}
	}

	@Test
	public void relationsWithoutCorePropertiesAreRefused() throws Exception {
		ZipFileImpl zip = zip("_rels/.rels", rels(false));
		try {
			new OODocumentRels(zip);
			fail("no core properties");
		} catch (OOXMLException expected) {
			assertEquals("Missing core properties.", expected.getMessage());
		} finally {
			zip.close();
		}
	}

	@Test
	public void duplicateRelationshipIdIsRefused() throws Exception {
		String dup = rels(true).replace("rId2", "rId1");
		ZipFileImpl zip = zip("_rels/.rels", dup);
		try {
			new OOXMLRelations(zip);
			fail("rId1 twice");
		} catch (OOXMLException expected) {
		} finally {
			zip.close();
		}
	}

	@Test
	public void themePictureFillKeepsItsPlaceInTheFillList() throws Exception {
		String a = "http://schemas.openxmlformats.org/drawingml/2006/main";
		String solid = "<a:solidFill><a:srgbClr val=\"336699\"/></a:solidFill>";
		String theme = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><a:theme xmlns:a=\"" + a + "\""
				+ " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" name=\"Plain\">"
				+ "<a:themeElements><a:clrScheme name=\"Plain\"><a:dk1><a:srgbClr val=\"000000\"/></a:dk1></a:clrScheme>"
				+ "<a:fontScheme name=\"Plain\"><a:majorFont><a:latin typeface=\"Arial\"/></a:majorFont>"
				+ "<a:minorFont><a:latin typeface=\"Arial\"/></a:minorFont></a:fontScheme>"
				+ "<a:fmtScheme name=\"Plain\"><a:fillStyleLst>" + solid
				+ "<a:blipFill><a:blip r:embed=\"rId1\"/><a:stretch><a:fillRect/></a:stretch></a:blipFill>" + solid
				+ "</a:fillStyleLst><a:lnStyleLst><a:ln w=\"9525\">" + solid + "</a:ln></a:lnStyleLst>"
				+ "<a:bgFillStyleLst>" + solid + "</a:bgFillStyleLst></a:fmtScheme></a:themeElements></a:theme>";
		ZipFileImpl zip = zip("word/theme/theme1.xml", theme);
		try {
			DrawMLTheme parsed = new DrawMLTheme();
			new ThemeParser(zip, "word/theme/theme1.xml", parsed).Parse(null);
			// a shape's fillRef idx="2" picks the second fill: the picture fill
			assertEquals(3, parsed.getFillProperties().size());
			assertEquals(3, parsed.getFill(1).fillType);
			assertEquals(0, parsed.getFill(2).fillType);
		} finally {
			zip.close();
		}
	}

	@Test
	public void newPivotAreaIsWrittenWithoutItsUnsetAttributes() throws Exception {
		CT_PivotArea area = new CT_PivotArea();
		StringWriter out = new StringWriter();
		XmlSerializer s = XmlPullParserFactory.newInstance().newSerializer();
		s.setOutput(out);
		s.setPrefix("", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
		area.serialize(area, s, "pivotArea");
		s.endDocument();
		// field, offset, axis and fieldPosition have no default: unset, they are left out
		assertEquals("<pivotArea type=\"normal\" dataOnly=\"true\" labelOnly=\"false\" grandRow=\"false\" grandCol=\"false\""
				+ " cacheIndex=\"false\" outline=\"true\" collapsedLevelsAreSubtotals=\"false\""
				+ " xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" />", out.toString());
	}
}
