package com.lanrobex.office.powerpoint.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.drarezo.session.viewer.DrawnText;
import com.drarezo.session.viewer.Samples;
import com.lanrobex.office.powerpoint.PptxSessionTest;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.PageViewController;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Slides as the presentation view shows them: their text inside its insets, pictures, pages, zoom. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = PptxSessionTest.NativeHeap.class)
public class PresentationPagesTest {

	private static DocumentView open(String kind) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File file = new File(activity.getFilesDir(), "deck." + kind);
		Samples.write(kind, file);
		StringBuilder events = new StringBuilder();
		DocumentView view = Samples.open(activity, file, null, events);
		assertEquals("loaded", events.toString());
		return view;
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
	public void textOfBinarySlidesIsDrawn() throws Exception {
		assertTrue(DrawnText.of(open("ppt").asView()).text.toString().startsWith("Budget review|"));
	}
}
