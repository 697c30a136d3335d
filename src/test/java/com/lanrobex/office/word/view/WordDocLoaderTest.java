package com.lanrobex.office.word.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.wio.docmodel.properties.DocumentProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.style.Style;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.view.command.EditCommand;
import com.lanrobex.olewriter.OleWriter;
import com.lanrobex.tempFiles.TempFilesManager;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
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
		return docx(f, new String[0], paragraphs);
	}

	/** The docx, its parts replaced or added by the name and text pairs of more. */
	static File docx(File f, String[] more, String... paragraphs) throws Exception {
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
		Map<String, String> all = new LinkedHashMap<String, String>();
		for (String[] a : new String[][] { parts, more }) {
			for (int i = 0; i < a.length; i += 2) {
				all.put(a[i], a[i + 1]);
			}
		}
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f));
		for (Map.Entry<String, String> part : all.entrySet()) {
			out.putNextEntry(new ZipEntry(part.getKey()));
			out.write(part.getValue().getBytes(StandardCharsets.UTF_8));
			out.closeEntry();
		}
		out.close();
		return f;
	}

	/** Recognises and loads the file as the viewer does; the text of the document as loaded. */
	static WordDocLoader load(File f) throws Exception {
		return load(f, null);
	}

	/** As load(f), a plain text file read in the host's text encoding. */
	static WordDocLoader load(File f, String textEncoding) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		TempFilesPackage work = TempFilesManager.createUniqueTempFilesPackage(context, f.getPath());
		final StringBuilder events = new StringBuilder();
		WordDocLoader loader = new WordDocLoader(f, work, Recognizer.recognizeFormat(f), null, textEncoding);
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

	/** Saves the loaded document to the file in the format, as the viewer does. */
	static void save(WordDocLoader loader, File doc, Recognizer.Format format) {
		final StringBuilder events = new StringBuilder();
		WordDocSaver saver = new WordDocSaver(RuntimeEnvironment.getApplication(), doc, format, loader);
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
	}

	@Test
	public void documentSavedAsDocReadsBack() throws Exception {
		WordDocLoader loader = load(docx(tmp.newFile("b.docx"), "One", "Two"));
		File doc = new File(tmp.getRoot(), "b.doc");
		save(loader, doc, Recognizer.Format.DOC);
		assertEquals(Recognizer.Format.DOC, Recognizer.recognizeFormat(doc));
		String text = text(load(doc));
		assertTrue(text, text.startsWith("One\rTwo"));
	}

	static final String RELS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships"
			+ " xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">";

	@Test
	public void relationshipOfAnotherSchemaKeepsItsTypeWhenSavedAsDocx() throws Exception {
		String type = "http://schemas.microsoft.com/office/2007/relationships/stylesWithEffects";
		File f = docx(tmp.newFile("c.docx"), new String[] { "word/_rels/document.xml.rels",
				RELS + "<Relationship Id=\"rId1\" Type=\"" + type + "\" Target=\"stylesWithEffects.xml\"/></Relationships>" },
				"One");
		File saved = new File(tmp.getRoot(), "c2.docx");
		save(load(f), saved, Recognizer.Format.DOCX);
		ZipFile zip = new ZipFile(saved);
		try {
			String rels = new String(zip.getInputStream(zip.getEntry("word/_rels/document.xml.rels")).readAllBytes(),
					StandardCharsets.UTF_8);
			assertTrue(rels, rels.contains("Type=\"" + type + "\""));
		} finally {
			zip.close();
		}
	}

	@Test
	public void sectionOfColumnsSavedAsDocxReadsBack() throws Exception {
		File f = docx(tmp.newFile("f.docx"), new String[] { "word/document.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:document xmlns:w=\""
				+ W + "\"><w:body><w:p><w:r><w:t>One</w:t></w:r></w:p><w:sectPr><w:cols w:num=\"2\" w:space=\"720\" w:equalWidth=\"0\">"
				+ "<w:col w:w=\"4000\" w:space=\"720\"/><w:col w:w=\"4000\"/></w:cols></w:sectPr></w:body></w:document>" }, new String[0]);
		File saved = new File(tmp.getRoot(), "f2.docx");
		save(load(f), saved, Recognizer.Format.DOCX);
		String text = text(load(saved));
		assertTrue(text, text.startsWith("One"));
	}

	@Test
	public void titleInItsOwnDefaultNamespaceIsRead() throws Exception {
		// the root's default namespace is core-properties, the title's own is Dublin Core
		File f = docx(tmp.newFile("d.docx"), new String[] { "_rels/.rels", RELS
				+ "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" Target=\"word/document.xml\"/>"
				+ "<Relationship Id=\"rId2\" Type=\"http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties\" Target=\"docProps/core.xml\"/></Relationships>",
				"docProps/core.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
						+ "<coreProperties xmlns=\"http://schemas.openxmlformats.org/package/2006/metadata/core-properties\">"
						+ "<title xmlns=\"http://purl.org/dc/elements/1.1/\">Budget</title></coreProperties>" }, "One");
		StringProperty title = (StringProperty) load(f).wordDocument.getDocumentProperties().getProperty(DocumentProperties.Title);
		assertEquals("Budget", title == null ? null : title.getValue());
	}

	@Test
	public void themeColorsAreReadWhenASystemColorHasNoLastColor() throws Exception {
		File f = docx(tmp.newFile("e.docx"), new String[] { "word/_rels/document.xml.rels", RELS
				+ "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme\" Target=\"theme/theme1.xml\"/></Relationships>",
				"word/theme/theme1.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><a:theme xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\">"
						+ "<a:themeElements><a:clrScheme name=\"Deck\"><a:dk1><a:sysClr val=\"windowText\"/></a:dk1>"
						+ "<a:accent1><a:srgbClr val=\"123456\"/></a:accent1></a:clrScheme></a:themeElements></a:theme>",
				"word/document.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:document xmlns:w=\"" + W + "\"><w:body><w:p><w:r>"
						+ "<w:rPr><w:color w:val=\"000000\" w:themeColor=\"accent1\"/></w:rPr><w:t>Blue</w:t></w:r></w:p><w:sectPr/></w:body></w:document>" }, new String[0]);
		// the run takes its color from the theme, which the missing lastClr must not lose
		assertEquals(0xFF123456, load(f).wordDoc().getSpan(0).mTextColor);
	}

	@Test
	public void fixedWidthsOfATableAreKeptWhenSavedAsDocx() throws Exception {
		File f = docx(tmp.newFile("i.docx"), new String[] { "word/document.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:document xmlns:w=\""
				+ W + "\"><w:body><w:tbl><w:tblPr><w:tblW w:w=\"4000\" w:type=\"dxa\"/></w:tblPr><w:tblGrid><w:gridCol w:w=\"4000\"/></w:tblGrid>"
				+ "<w:tr><w:tc><w:tcPr><w:tcW w:w=\"4000\" w:type=\"dxa\"/></w:tcPr><w:p><w:r><w:t>One</w:t></w:r></w:p></w:tc></w:tr></w:tbl>"
				+ "<w:p/><w:sectPr/></w:body></w:document>" }, new String[0]);
		File saved = new File(tmp.getRoot(), "i2.docx");
		save(load(f), saved, Recognizer.Format.DOCX);
		ZipFile zip = new ZipFile(saved);
		try {
			String xml = new String(zip.getInputStream(zip.getEntry("word/document.xml")).readAllBytes(), StandardCharsets.UTF_8);
			// widths in twips (dxa) keep their value and type
			assertTrue(xml, xml.contains("<w:tblW w:w=\"4000\" w:type=\"dxa\"/>"));
			assertTrue(xml, xml.contains("<w:tcW w:w=\"4000\" w:type=\"dxa\"/>"));
		} finally {
			zip.close();
		}
	}

	@Test
	public void userDefinedStyleIsReadAsCustom() throws Exception {
		File f = docx(tmp.newFile("j.docx"), new String[] { "word/_rels/document.xml.rels", RELS
				+ "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles\" Target=\"styles.xml\"/></Relationships>",
				"word/styles.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:styles xmlns:w=\"" + W + "\">"
						+ "<w:style w:type=\"paragraph\" w:customStyle=\"1\" w:styleId=\"Mine\"><w:name w:val=\"Mine\"/></w:style></w:styles>" },
				"One");
		Styles styles = load(f).wordDocument.getStyles();
		Style mine = styles.getObject(styles.getNameId("Mine"));
		// a style with customStyle but no default attribute is still a user-defined one
		assertTrue(mine.isCustomStyle());
	}

	@Test
	public void bookmarkOfTheNameAloneIsInserted() throws Exception {
		WordDoc doc = load(docx(tmp.newFile("k.docx"), "One")).wordDoc();
		EditCommand command = EditCommand.insertBookmark("Mark");
		assertTrue(command.validate(doc, null));
		command.execute(doc);
		assertNotNull(doc.mainTextDocument().getBookmark("Mark"));
	}

	@Test
	public void emojiAndFormFeedOfPlainTextAreLeftOut() throws Exception {
		File f = tmp.newFile("g.txt");
		Files.write(f.toPath(), "a\uD83D\uDE00b\fc".getBytes(StandardCharsets.UTF_8));
		assertEquals("abc\r", text(load(f)));
	}

	@Test
	public void plainTextIsReadInTheHostsEncoding() throws Exception {
		File f = tmp.newFile("h.txt");
		Files.write(f.toPath(), "caf\u00E9".getBytes(StandardCharsets.ISO_8859_1));
		assertEquals("caf\u00E9\r", text(load(f, "ISO-8859-1")));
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
