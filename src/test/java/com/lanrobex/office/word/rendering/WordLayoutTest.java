package com.lanrobex.office.word.rendering;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.drarezo.session.viewer.DrawnText;
import com.drarezo.session.viewer.Samples;
import com.lanrobex.office.powerpoint.PptxSessionTest;
import com.lanrobex.office.word.DocumentViewDelegate;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A Word document laid out and drawn by the word view: tables in tables, pictures among the text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = PptxSessionTest.NativeHeap.class)
public class WordLayoutTest {

	@Test
	public void cellsNestedTablesAndPicturesAreDrawnOnceEach() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File file = new File(activity.getFilesDir(), "note.docx");
		Samples.write("docx", file);
		StringBuilder events = new StringBuilder();
		DocumentViewDelegate word = (DocumentViewDelegate) Samples.open(activity, file, null, events);
		assertEquals("loaded", events.toString());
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
}
