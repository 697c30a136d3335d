package com.lanrobex.office.powerpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanrobex.office.powerpoint.model.objects.Slide;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.CurrentUserAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.PersistDirectoryAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.UserEditAtom;
import com.lanrobex.olewriter.OleWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Opening a binary .ppt as the viewer does: the session reads the persist objects and converts them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PptSessionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A record: header (version and instance, type, length), then its body. */
	static byte[] rec(int ver, int instance, int type, byte[]... body) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int len = 0;
		for (byte[] part : body) len += part.length;
		int vi = ver | (instance << 4);
		b.write(vi); b.write(vi >> 8); b.write(type); b.write(type >> 8);
		b.write(len); b.write(len >> 8); b.write(len >> 16); b.write(len >> 24);
		for (byte[] part : body) b.write(part, 0, part.length);
		return b.toByteArray();
	}

	static byte[] ints(int... v) {
		byte[] b = new byte[v.length * 4];
		for (int i = 0; i < v.length; i++)
			for (int k = 0; k < 4; k++) b[i * 4 + k] = (byte) (v[i] >> (8 * k));
		return b;
	}

	/** A sheet's drawing: the patriarch group shape, then the given shapes. */
	static byte[] drawing(int id, byte[]... shapes) {
		byte[] group = rec(15, 0, 0xF004, rec(1, 0, 0xF009, ints(0, 0, 0, 0)), rec(2, 0, 0xF00A, ints(id << 10, 5)));
		byte[][] members = new byte[shapes.length + 1][];
		members[0] = group;
		System.arraycopy(shapes, 0, members, 1, shapes.length);
		return rec(15, 0, 1036, rec(15, 0, 0xF002, rec(0, id, 0xF008, ints(1 + shapes.length, (id << 10) + shapes.length)),
				rec(15, 0, 0xF003, members)));
	}

	/**
	 * The deck: a master and a slide with the given shapes, the slide's outline texts after it in the slide list,
	 * and a "Pictures" stream when pictures is not null.
	 */
	static File ppt(File f, byte[] pictures, byte[] outline, byte[]... shapes) throws Exception {
		// DocumentAtom: slide size, notes size, server zoom, notes and handout master refs, first slide number...
		byte[] documentAtom = rec(1, 0, 1001, ints(5760, 4320, 4320, 5760, 1, 2, 0, 0), new byte[] { 1, 0, 0, 0, 0, 0, 0, 0 });
		// the master list (instance 1) names the master, persist 2; the slide list (instance 0) the slide, persist 3
		byte[] masters = rec(15, 1, 4080, rec(0, 0, 1011, ints(2, 0, 0, 0x80000000, 0)));
		byte[] slides = rec(15, 0, 4080, rec(0, 0, 1011, ints(3, 0, 0, 256, 0)), outline);
		byte[] document = rec(15, 0, 1000, documentAtom, masters, slides);
		byte[] master = rec(15, 0, 1016, rec(2, 0, 1007, ints(0, 0, 0, 0, 0), new byte[] { 0, 0, 0, 0 }), drawing(1),
				rec(0, 1, 2032, ints(0xFFFFFF, 0, 0x808080, 0, 0xFFFFFF, 0x4080C0, 0xFF0000, 0x00FF00)));
		byte[] slide = rec(15, 0, 1006, rec(2, 0, 1007, ints(0, 0, 0, 0x80000000, 0), new byte[] { 0, 0, 0, 0 }), drawing(2, shapes));
		ByteArrayOutputStream doc = new ByteArrayOutputStream();
		doc.write(document);
		int masterAt = doc.size();
		doc.write(master);
		int slideAt = doc.size();
		doc.write(slide);
		int dirAt = doc.size();
		new PersistDirectoryAtom(1, new int[] { 0, masterAt, slideAt }).writeOut(doc);
		int editAt = doc.size();
		UserEditAtom edit = new UserEditAtom();
		edit.setOffsetPersistDirectory(dirAt);
		edit.setDocPersistIdRef(1);
		edit.setPersistIdSeed(3);
		edit.writeOut(doc);
		ByteArrayOutputStream user = new ByteArrayOutputStream();
		CurrentUserAtom cu = new CurrentUserAtom();
		cu.setOffsetToCurrentEdit(editAt);
		cu.writeOut(user);
		OleWriter w = new OleWriter(f);
		w.createStream("Current User").write(user.toByteArray());
		w.createStream("PowerPoint Document").write(doc.toByteArray());
		if (pictures != null) w.createStream("Pictures").write(pictures);
		w.close();
		return f;
	}

	/** Opens the deck as the viewer does; events gets "ready" or "error" and the exception. */
	static DocumentSession open(File deck, final StringBuilder events) throws Exception {
		final CountDownLatch ended = new CountDownLatch(1);
		DocumentSession session = new AndroidDocumentSessionBuilder(deck, RuntimeEnvironment.getApplication())
				.setSessionStatusListener(new DocumentSessionStatusListener() {
					public void onSessionStarted() { }
					public void onDocumentProgressChanged(int progress) { }
					public void onDocumentReady() { events.append("ready"); ended.countDown(); }
					public void onDocumentException(Exception e) { events.append("error ").append(e); ended.countDown(); }
					public void onSessionEnded() { }
				}).build();
		session.startSession();
		assertTrue("the session ends within 30 s", ended.await(30, TimeUnit.SECONDS));
		return session;
	}

	@Test
	public void pptOpensWithItsSlide() throws Exception {
		StringBuilder events = new StringBuilder();
		DocumentSession session = open(ppt(tmp.newFile("deck.ppt"), null, new byte[0]), events);
		assertEquals("ready", events.toString());
		PPTContext context = session.getPPTContext();
		assertEquals(1, context.getSlideCount());
		Slide slide = context.getSlide(context.getPresentationProperties().getFirstSlideNumber());
		assertNotNull("the slide takes the layout of its master", slide.getParent());
		session.endSession();
	}

	@Test
	public void pptWithAPictPictureOpens() throws Exception {
		// a PICT picture with two UIDs (instance 0x543): the UIDs, the metafile header (size, bounds, size in
		// EMUs, compressed size, deflate, no filter), then the picture deflated (empty here)
		byte[] pict = rec(0, 0x543, 0xF01C, new byte[32], ints(0, 0, 0, 100, 100, 1270000, 1270000, 8),
				new byte[] { 0, (byte) 0xFE }, new byte[] { 0x78, (byte) 0x9C, 3, 0, 0, 0, 0, 1 });
		StringBuilder events = new StringBuilder();
		DocumentSession session = open(ppt(tmp.newFile("picture.ppt"), pict, new byte[0]), events);
		assertEquals("ready", events.toString());
		assertEquals(1, session.getPPTContext().getSlideCount());
		session.endSession();
	}

	@Test
	public void centreTitleWithoutMasterStyleShowsItsText() throws Exception {
		// the slide's outline text: a centre title header (type 6) and its characters, no style runs; the master
		// has no text style of type 6. A shape shows it through its outline text reference (index 0).
		ByteArrayOutputStream outline = new ByteArrayOutputStream();
		outline.write(rec(0, 0, 3999, ints(6)));
		outline.write(rec(0, 0, 4000, "Title".getBytes(StandardCharsets.UTF_16LE)));
		byte[] title = rec(15, 0, 0xF004, rec(2, 1, 0xF00A, ints((2 << 10) + 1, 0xA00)),
				rec(0, 0, 0xF010, ints(500, 500, 5000, 1500)), rec(15, 0, 0xF00D, rec(0, 0, 3998, ints(0))));
		StringBuilder events = new StringBuilder();
		DocumentSession session = open(ppt(tmp.newFile("title.ppt"), null, outline.toByteArray(), title), events);
		assertEquals("ready", events.toString());
		PPTContext context = session.getPPTContext();
		Slide slide = context.getSlide(context.getPresentationProperties().getFirstSlideNumber());
		TextShape shape = (TextShape) slide.getRootShape().getChildIterator().next();
		assertEquals("Title", shape.getText(0, shape.getTextLength()).toString());
		session.endSession();
	}
}
