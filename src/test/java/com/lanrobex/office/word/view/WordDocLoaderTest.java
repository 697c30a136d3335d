package com.lanrobex.office.word.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.olewriter.OleWriter;
import com.lanrobex.tempFiles.TempFilesManager;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A Word document recognised and read as the viewer does it: Recognizer, then WordDocLoader. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WordDocLoaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

	static File docx(File f, String... paragraphs) throws Exception {
		StringBuilder body = new StringBuilder();
		for (String p : paragraphs) {
			body.append("<w:p><w:r><w:t>").append(p).append("</w:t></w:r></w:p>");
		}
		String[] parts = {
				"[Content_Types].xml",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
						+ "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
						+ "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
						+ "<Override PartName=\"/word/document.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/></Types>",
				"_rels/.rels",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
						+ "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" Target=\"word/document.xml\"/></Relationships>",
				"word/_rels/document.xml.rels",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\"/>",
				"word/document.xml",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:document xmlns:w=\"" + W + "\"><w:body>" + body
						+ "<w:sectPr/></w:body></w:document>" };
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f));
		for (int i = 0; i < parts.length; i += 2) {
			out.putNextEntry(new ZipEntry(parts[i]));
			out.write(parts[i + 1].getBytes(StandardCharsets.UTF_8));
			out.closeEntry();
		}
		out.close();
		return f;
	}

	/** Recognises and loads the file as the viewer does; the text of the document as loaded. */
	static WordDocLoader load(File f) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		TempFilesPackage work = TempFilesManager.createUniqueTempFilesPackage(context, f.getPath());
		final StringBuilder events = new StringBuilder();
		WordDocLoader loader = new WordDocLoader(context, f, work, Recognizer.recognizeFormat(f), null, null);
		loader.setLoadListener(new WordDocLoader.InternalLoadListener() {
			@Override
			public void onError(String msg, Throwable t) {
				events.append("error ").append(t);
			}

			@Override
			public void onFinished() {
				events.append("finished");
			}
		});
		loader.run();
		assertEquals("finished", events.toString());
		assertTrue(loader.isFinished());
		return loader;
	}

	static String text(WordDocLoader loader) {
		return loader.wordDoc().getText(0, loader.wordDoc().end()).toString().replace('\n', '\r');
	}

	@Test
	public void docxIsRecognisedAndItsTextRead() throws Exception {
		File f = docx(tmp.newFile("a.docx"), "Hello", "World");
		assertEquals(Recognizer.Format.DOCX, Recognizer.recognizeFormat(f));
		String text = text(load(f));
		assertTrue(text, text.startsWith("Hello\rWorld"));
	}

	@Test
	public void documentSavedAsDocReadsBack() throws Exception {
		WordDocLoader loader = load(docx(tmp.newFile("b.docx"), "One", "Two"));
		File doc = new File(tmp.getRoot(), "b.doc");
		final StringBuilder events = new StringBuilder();
		WordDocSaver saver = new WordDocSaver(RuntimeEnvironment.getApplication(), doc, Recognizer.Format.DOC, loader);
		saver.setSaveListener(new WordDocSaver.InternalSaveListener() {
			@Override
			public void onError(String msg, Throwable t) {
				events.append("error ").append(t);
			}

			@Override
			public void onFinished() {
				events.append("finished");
			}
		});
		saver.run();
		assertEquals("finished", events.toString());
		assertEquals(Recognizer.Format.DOC, Recognizer.recognizeFormat(doc));
		String text = text(load(doc));
		assertTrue(text, text.startsWith("One\rTwo"));
	}

	@Test
	public void formatsByFirstBytes() throws Exception {
		// a compound file is a .doc, or a .docx when it holds the encrypted package
		File doc = tmp.newFile("x.bin");
		OleWriter w = new OleWriter(doc);
		w.createStream("WordDocument").write(new byte[16]);
		w.close();
		assertEquals(Recognizer.Format.DOC, Recognizer.recognizeFormat(doc));

		File enc = tmp.newFile("y.bin");
		w = new OleWriter(enc);
		w.createStream("EncryptionInfo").write(new byte[16]);
		w.createStream("EncryptedPackage").write(new byte[16]);
		w.close();
		assertEquals(Recognizer.Format.DOCX, Recognizer.recognizeFormat(enc));

		// anything else is read as plain text, even a file too short for a signature
		File txt = tmp.newFile("z.dat");
		FileOutputStream out = new FileOutputStream(txt);
		out.write("PK".getBytes(StandardCharsets.US_ASCII));
		out.close();
		assertEquals(Recognizer.Format.PLAIN_TEXT, Recognizer.recognizeFormat(txt));
	}
}
