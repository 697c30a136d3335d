package com.lanrobex.office.powerpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Opening a .pptx as the viewer does: a session built for the file extracts, converts, and is ready. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PptxSessionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
	static final String PKG = "http://schemas.openxmlformats.org/package/2006/relationships";
	static final String REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
	static final String NS = " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:r=\"" + REL
			+ "\" xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\"";
	static final String CT = "application/vnd.openxmlformats-officedocument.presentationml.";
	static final String TREE = "<p:spTree><p:nvGrpSpPr><p:cNvPr id=\"1\" name=\"\"/><p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr>"
			+ "<p:grpSpPr/>%s</p:spTree>";

	static String rels(String... typeAndTarget) {
		StringBuilder b = new StringBuilder(XML + "<Relationships xmlns=\"" + PKG + "\">");
		for (int i = 0; i < typeAndTarget.length; i += 2) {
			String type = typeAndTarget[i].startsWith("http") ? typeAndTarget[i] : REL + "/" + typeAndTarget[i];
			b.append("<Relationship Id=\"rId").append(i / 2 + 1).append("\" Type=\"").append(type)
					.append("\" Target=\"").append(typeAndTarget[i + 1]).append("\"/>");
		}
		return b.append("</Relationships>").toString();
	}

	static File pptx(File f) throws Exception {
		String text = "<p:sp><p:nvSpPr><p:cNvPr id=\"2\" name=\"Title 1\"/><p:cNvSpPr/><p:nvPr/></p:nvSpPr>"
				+ "<p:spPr><a:xfrm><a:off x=\"0\" y=\"0\"/><a:ext cx=\"9144000\" cy=\"1000000\"/></a:xfrm></p:spPr>"
				+ "<p:txBody><a:bodyPr/><a:p><a:r><a:t>Hello</a:t></a:r></a:p></p:txBody></p:sp>";
		String[] parts = {
				"[Content_Types].xml", XML + "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
						+ "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
						+ "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
						+ "<Override PartName=\"/ppt/presentation.xml\" ContentType=\"" + CT + "presentation.main+xml\"/>"
						+ "<Override PartName=\"/ppt/slideMasters/slideMaster1.xml\" ContentType=\"" + CT + "slideMaster+xml\"/>"
						+ "<Override PartName=\"/ppt/slideLayouts/slideLayout1.xml\" ContentType=\"" + CT + "slideLayout+xml\"/>"
						+ "<Override PartName=\"/ppt/slides/slide1.xml\" ContentType=\"" + CT + "slide+xml\"/>"
						+ "<Override PartName=\"/ppt/slides/slide2.xml\" ContentType=\"" + CT + "slide+xml\"/>"
						+ "</Types>",
				"_rels/.rels", rels("officeDocument", "ppt/presentation.xml"),
				"ppt/presentation.xml", XML + "<p:presentation" + NS + ">"
						+ "<p:sldMasterIdLst><p:sldMasterId id=\"2147483648\" r:id=\"rId1\"/></p:sldMasterIdLst>"
						+ "<p:sldIdLst><p:sldId id=\"256\" r:id=\"rId3\"/><p:sldId id=\"257\" r:id=\"rId2\"/></p:sldIdLst>"
						+ "<p:sldSz cx=\"9144000\" cy=\"6858000\"/><p:notesSz cx=\"6858000\" cy=\"9144000\"/></p:presentation>",
				"ppt/_rels/presentation.xml.rels",
				rels("slideMaster", "slideMasters/slideMaster1.xml", "slide", "slides/slide1.xml", "slide", "slides/slide2.xml"),
				"ppt/slideMasters/slideMaster1.xml", XML + "<p:sldMaster" + NS + "><p:cSld>" + String.format(TREE, "")
						+ "</p:cSld><p:clrMap bg1=\"lt1\" tx1=\"dk1\" bg2=\"lt2\" tx2=\"dk2\" accent1=\"accent1\" accent2=\"accent2\""
						+ " accent3=\"accent3\" accent4=\"accent4\" accent5=\"accent5\" accent6=\"accent6\" hlink=\"hlink\" folHlink=\"folHlink\"/>"
						+ "<p:sldLayoutIdLst><p:sldLayoutId id=\"2147483649\" r:id=\"rId1\"/></p:sldLayoutIdLst></p:sldMaster>",
				"ppt/slideMasters/_rels/slideMaster1.xml.rels", rels("slideLayout", "../slideLayouts/slideLayout1.xml"),
				"ppt/slideLayouts/slideLayout1.xml", XML + "<p:sldLayout" + NS + "><p:cSld name=\"Blank\">"
						+ String.format(TREE, "") + "</p:cSld></p:sldLayout>",
				"ppt/slideLayouts/_rels/slideLayout1.xml.rels", rels("slideMaster", "../slideMasters/slideMaster1.xml"),
				"ppt/slides/slide1.xml", XML + "<p:sld" + NS + "><p:cSld>" + String.format(TREE, text) + "</p:cSld></p:sld>",
				"ppt/slides/_rels/slide1.xml.rels", rels("slideLayout", "../slideLayouts/slideLayout1.xml"),
				"ppt/slides/slide2.xml", XML + "<p:sld" + NS + "><p:cSld name=\"first\">" + String.format(TREE, "")
						+ "</p:cSld></p:sld>",
				"ppt/slides/_rels/slide2.xml.rels", rels("slideLayout", "../slideLayouts/slideLayout1.xml"), };
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f));
		for (int i = 0; i < parts.length; i += 2) {
			out.putNextEntry(new ZipEntry(parts[i]));
			out.write(parts[i + 1].getBytes(StandardCharsets.UTF_8));
			out.closeEntry();
		}
		out.close();
		return f;
	}

	final StringBuilder events = new StringBuilder();

	/** Builds and runs a session for the file, as the viewer does, until it is ready or fails. */
	private DocumentSession open(File f) throws Exception {
		final CountDownLatch ended = new CountDownLatch(1);
		DocumentSession session = new AndroidDocumentSessionBuilder(f, RuntimeEnvironment.getApplication())
				.setSessionStatusListener(new DocumentSessionStatusListener() {
					public void onSessionStarted() { }
					public void onDocumentProgressChanged(int progress) { }
					public void onDocumentReady() { events.append("ready"); ended.countDown(); }
					public void onDocumentException(Exception e) { events.append("error ").append(e.getMessage()); ended.countDown(); }
					public void onSessionEnded() { }
				}).build();
		assertEquals(false, session.isRequirePassword());
		session.startSession();
		assertTrue("the session ends within 30 s", ended.await(30, TimeUnit.SECONDS));
		return session;
	}

	@Test
	public void pptxOpensWithItsSlidesInOrder() throws Exception {
		DocumentSession session = open(pptx(tmp.newFile("deck.pptx")));
		assertEquals("ready", events.toString());
		PPTContext context = session.getPPTContext();
		assertEquals(2, context.getSlideCount());
		int first = context.getPresentationProperties().getFirstSlideNumber();
		// slide2.xml (no shapes) comes first in the slide list, slide1.xml (one text shape) second
		assertEquals("slides come in the presentation's order", 0, context.getSlide(first).getRootShape().getChildCount());
		assertEquals(1, context.getSlide(first + 1).getRootShape().getChildCount());
		assertEquals("Title 1", context.getSlide(first + 1).getRootShape().getChildIterator().next().getName());
		session.endSession();
	}

	@Test
	public void missingFileOrPresentationIsAnError() throws Exception {
		File gone = new File(tmp.getRoot(), "gone.pptx");
		try {
			new AndroidDocumentSessionBuilder(gone, RuntimeEnvironment.getApplication()).build();
			fail("no such file");
		} catch (FileNotFoundException expected) {
		}

		File empty = tmp.newFile("empty.pptx");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(empty));
		out.putNextEntry(new ZipEntry("_rels/.rels"));
		out.write(rels().getBytes(StandardCharsets.UTF_8));
		out.close();
		DocumentSession session = open(empty);
		assertTrue(events.toString(), events.toString().startsWith("error "));
		session.endSession();
	}
}
