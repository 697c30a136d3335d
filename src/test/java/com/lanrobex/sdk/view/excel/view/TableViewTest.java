package com.lanrobex.sdk.view.excel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drarezo.session.viewer.DrawnText;
import com.drarezo.session.viewer.Samples;
import com.lanrobex.office.powerpoint.PptxSessionTest;
import com.lanrobex.sdk.DocumentView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Workbooks as the spreadsheet view loads and shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = PptxSessionTest.NativeHeap.class)
public class TableViewTest {

	private static DocumentView open(String kind, String password, StringBuilder events) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File file = new File(activity.getFilesDir(), "sales.xlsx");
		Samples.write(kind, file);
		return Samples.open(activity, file, password, events);
	}

	@Test
	public void chartOfASheetIsDrawnOverItsCells() throws Exception {
		StringBuilder events = new StringBuilder();
		String drawn = DrawnText.of(open("xlsx", null, events).asView()).text.toString();
		assertEquals("loaded", events.toString());
		// the cells, then the chart: its title, its value axis (0 to 22), its categories
		assertTrue(drawn, drawn.startsWith("Month|Units|Jan|10|Feb|20|Units sold|0|2|4|"));
		assertTrue(drawn, drawn.contains("|22|Jan|Feb|"));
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
