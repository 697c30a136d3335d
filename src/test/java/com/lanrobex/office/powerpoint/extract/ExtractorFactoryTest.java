package com.lanrobex.office.powerpoint.extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanrobex.office.DocumentFormat;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.io.RAFInputStream;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.CurrentUserAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.PersistDirectoryAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.UserEditAtom;
import com.lanrobex.olewriter.OleWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Which reader a presentation file gets: a zip is OOXML, a compound file with the PowerPoint streams is
 * a binary .ppt (whose user-edit chain is read at once), any other compound file an encrypted OOXML.
 */
public class ExtractorFactoryTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A binary .ppt's file structure: the current user, then one edit with its persist directory. */
	private File ppt(boolean loopingChain) throws Exception {
		ByteArrayOutputStream doc = new ByteArrayOutputStream();
		new PersistDirectoryAtom(1, new int[] { 0 }).writeOut(doc);
		int editAt = doc.size();
		UserEditAtom edit = new UserEditAtom();
		edit.setOffsetPersistDirectory(0);
		edit.setOffsetLastEdit(loopingChain ? editAt : 0);
		edit.setPersistIdSeed(1);
		edit.writeOut(doc);
		ByteArrayOutputStream user = new ByteArrayOutputStream();
		CurrentUserAtom cu = new CurrentUserAtom();
		cu.setOffsetToCurrentEdit(editAt);
		cu.writeOut(user);

		File f = tmp.newFile();
		OleWriter w = new OleWriter(f);
		w.createStream("Current User").write(user.toByteArray());
		w.createStream("PowerPoint Document").write(doc.toByteArray());
		w.close();
		return f;
	}

	private static PPTExtractor open(File f) throws Exception {
		return ExtractorFactory.getFactory().newDocumentExtractor(new RAFInputStream(f));
	}

	@Test
	public void eachKindOfFileGetsItsReader() throws Exception {
		PPTExtractor ppt = open(ppt(false));
		assertTrue(ppt instanceof PPT2003Extractor);
		assertEquals(DocumentFormat.PPT, ppt.getType());
		assertEquals(false, ppt.isRequirePassword());

		File zip = tmp.newFile();
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("[Content_Types].xml"));
		out.write(new byte[] { '<', 'a', '/', '>' });
		out.close();
		PPTExtractor pptx = open(zip);
		assertTrue(pptx instanceof PPT2007Extractor);
		assertEquals(false, pptx.isRequirePassword());

		File enc = tmp.newFile();
		OleWriter w = new OleWriter(enc);
		w.createStream("EncryptionInfo").write(new byte[8]);
		w.createStream("EncryptedPackage").write(new byte[8]);
		w.close();
		PPTExtractor encrypted = open(enc);
		assertTrue(encrypted instanceof PPT2007Extractor);
		assertEquals("an encrypted package asks for its password", true, encrypted.isRequirePassword());
	}

	@Test
	public void loopingEditChainIsCorrupt() throws Exception {
		try {
			open(ppt(true));
			fail("the edit points back at itself");
		} catch (FileCorruptedException expected) {
		}
	}
}
