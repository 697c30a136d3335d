package com.lanrobex.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.drarezo.session.viewer.DrawnText;
import com.drarezo.session.viewer.Samples;
import com.lanrobex.office.powerpoint.view.screenbox.TableBox;
import com.lanrobex.office.powerpoint.view.screenbox.TableCellBox;
import com.lanrobex.office.word.DocumentViewDelegate;
import com.lanrobex.sdk.beta.DocumentViewBetaController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Office engine's document views, made and loaded as the viewer does: what a page draws (text, tables in tables,
 * pictures, slides, cells, charts), turning pages and zooming, and a workbook's password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DocumentViewsTest {

	/** The view of a document of the kind (see Samples.write), loaded with the password; events as Samples.open. */
	private static DocumentView open(String kind, String password, StringBuilder events) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File file = new File(activity.getFilesDir(), "document." + kind.substring(kind.lastIndexOf('.') + 1));
		Samples.write(kind, file);
		return Samples.open(activity, file, password, events);
	}

	private static DocumentView open(String kind) throws Exception {
		StringBuilder events = new StringBuilder();
		DocumentView view = open(kind, null, events);
		assertEquals("loaded", events.toString());
		return view;
	}

	@Test
	public void cellsNestedTablesAndPicturesOfAWordDocumentAreDrawnOnceEach() throws Exception {
		DocumentViewDelegate word = (DocumentViewDelegate) open("docx");
		// the inner table is laid out in its cell, the cell's own paragraph after it
		DrawnText drawn = DrawnText.of(word.asView());
		assertEquals("Quarterly note|Cell A1|Cell B1|Cell A2|Inner cell|Cell B2|", drawn.text.toString());
		assertEquals(1, drawn.bitmaps);

		// laid out again at another scale: the picture stays one floating object
		word.getController().zoomIn();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, word.view.document.getFloatables().size());
		assertEquals(1, DrawnText.of(word.asView()).bitmaps);
	}

	@Test
	public void slidesTurnZoomAndGoToAPage() throws Exception {
		DocumentView deck = open("pptx");
		PageViewController pages = (PageViewController) deck.getController();
		assertEquals(2, pages.getPageCount());
		DrawnText first = DrawnText.of(deck.asView());
		assertTrue(first.text.toString(), first.text.toString().startsWith("Plan for spring|"));
		assertEquals("the picture", 1, first.bitmaps);

		int width = deck.getController().getMaxScrollX();
		deck.getController().zoomIn();
		assertTrue("zoomed in, the slide is wider than the view", deck.getController().getMaxScrollX() > width);

		assertTrue(pages.gotoPage(2));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pages.getCurrentPage());
		assertTrue(DrawnText.of(deck.asView()).text.toString().startsWith("Second slide|"));
		assertFalse("no third slide", pages.gotoPage(3));
		assertEquals(2, pages.getCurrentPage());
	}

	@Test
	public void slidePrintedAsPngIsAPngImage() throws Exception {
		DocumentView deck = open("pptx");
		File dir = new File(deck.asView().getContext().getFilesDir(), "pages");
		((DocumentViewBetaController) deck.getController()).printPageAsImages(Arrays.asList(1), 160, 90, 1, true, 0, dir,
				"png", null);
		byte[] head = Arrays.copyOf(Files.readAllBytes(new File(dir, "0.png").toPath()), 4);
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, head);
	}

	/** The sample slides with each paragraph given the alignment. */
	private static DocumentView slidesAligned(String algn) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File sample = new File(activity.getFilesDir(), "sample.pptx");
		Samples.write("pptx", sample);
		File file = new File(activity.getFilesDir(), "document-" + algn + ".pptx");
		try (ZipFile in = new ZipFile(sample); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			for (ZipEntry entry : Collections.list(in.entries())) {
				byte[] part = in.getInputStream(entry).readAllBytes();
				out.putNextEntry(new ZipEntry(entry.getName()));
				out.write(entry.getName().endsWith(".xml") ? new String(part, StandardCharsets.UTF_8)
						.replace("<a:p><a:r>", "<a:p><a:pPr algn=\"" + algn + "\"/><a:r>").getBytes(StandardCharsets.UTF_8) : part);
			}
		}
		StringBuilder events = new StringBuilder();
		DocumentView view = Samples.open(activity, file, null, events);
		assertEquals("loaded", events.toString());
		return view;
	}

	@Test
	public void justifiedParagraphOfOneRowIsDrawnAsALeftAlignedOne() throws Exception {
		// its only row is its last: its spaces are not widened to the box's width
		String left = DrawnText.of(slidesAligned("l").asView()).runs.toString();
		assertTrue(left, left.startsWith("Plan for spring@"));
		assertEquals(left, DrawnText.of(slidesAligned("just").asView()).runs.toString());
	}

	@Test
	public void rowInsertedBetweenTheRowsOfATableLeavesTheLaterRowsOnTheirCells() {
		TableBox table = new TableBox();
		TableCellBox[] cells = new TableCellBox[5];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = new TableCellBox();
		}
		// two rows of two cells, added as the slide's table layout adds them
		table.addCell(cells[0]);
		table.addCell(cells[1]);
		table.endRow();
		table.addCell(cells[2]);
		table.addCell(cells[3]);
		table.endRow();
		// a row of one cell put before the second row
		table.addCellsAt(table.getIterator(2));
		table.addCell(cells[4]);
		table.endRow();
		assertEquals("[[0, 1], [2], [3, 4]]", Arrays.deepToString(table.m_table));
		assertSame(cells[4], table.GetCell(2));
		assertSame(cells[2], table.GetCell(3));
	}

	@Test
	public void textOfBinarySlidesIsDrawn() throws Exception {
		assertTrue(DrawnText.of(open("ppt").asView()).text.toString().startsWith("Budget review|"));
	}

	@Test
	public void chartOfASheetIsDrawnOverItsCells() throws Exception {
		String drawn = DrawnText.of(open("xlsx").asView()).text.toString();
		// the cells, then the chart: its title, its value axis (0 to 22), its categories
		assertTrue(drawn, drawn.startsWith("Month|Units|Jan|10|Feb|20|Units sold|0|2|4|"));
		assertTrue(drawn, drawn.contains("|22|Jan|Feb|"));
	}

	@Test
	public void largeNumberOfGeneralFormatIsDrawnInScientificNotation() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File sample = new File(activity.getFilesDir(), "sample.xlsx");
		Samples.write("xlsx", sample);
		// the sample workbook with a cell of General format below its table
		File file = new File(activity.getFilesDir(), "document.xlsx");
		try (ZipFile in = new ZipFile(sample); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			for (ZipEntry entry : Collections.list(in.entries())) {
				String part = new String(in.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
				out.putNextEntry(new ZipEntry(entry.getName()));
				out.write(part.replace("</sheetData>", "<row r=\"4\"><c r=\"B4\"><v>123456789012.5</v></c></row></sheetData>")
						.getBytes(StandardCharsets.UTF_8));
			}
		}
		StringBuilder events = new StringBuilder();
		String drawn = DrawnText.of(Samples.open(activity, file, null, events).asView()).text.toString();
		assertEquals("loaded", events.toString());
		assertTrue(drawn, drawn.contains("|1.23457E+11|"));
	}

	@Test
	public void encryptedWorkbookOpensWithItsPasswordOnly() throws Exception {
		StringBuilder events = new StringBuilder();
		open("locked.xlsx", "tulips", events);
		assertEquals("wrong password", events.toString());
		events.setLength(0);
		String drawn = DrawnText.of(open("locked.xlsx", Samples.PASSWORD, events).asView()).text.toString();
		assertEquals("loaded", events.toString());
		assertTrue(drawn, drawn.startsWith("Month|Units|"));
	}
}
