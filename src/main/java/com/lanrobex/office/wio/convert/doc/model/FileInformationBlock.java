package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.office.wio.convert.doc.types.FIBAbstractType;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * The File Information Block at the start of the WordDocument stream of a binary Word file:
 * the fixed FibBase, the 16-bit values (FibRgW97), the 32-bit values (FibRgLw97), the table of
 * offset and length pairs into the table stream (FibRgFcLcb) and the trailing new-field array
 * (FibRgCswNew). The size of the pair table tells which Word version wrote the file.
 */
public class FileInformationBlock extends FIBAbstractType {

	public static final long serialVersionUID = 3424985339441624183L;

	/** Pair counts of FibRgFcLcb97, 2000, 2002, 2003 and 2007. */
	public static final int FC_LCB_97 = 0x5D;
	public static final int FC_LCB_2000 = 0x6C;
	public static final int FC_LCB_2002 = 0x88;
	public static final int FC_LCB_2003 = 0xA4;
	public static final int FC_LCB_2007 = 0xB7;

	public FIBShortHandler shortHandler;
	public FIBLongHandler longHandler;

	/**
	 * fc and lcb pairs in file order: fcLcb[2 * i] is the offset of structure i in the table
	 * stream, fcLcb[2 * i + 1] its length in bytes.
	 */
	public int[] fcLcb;

	public FIBNewFieldHandler newFieldHandler;

	/**
	 * An empty FIB with the defaults of a new Word 97 document.
	 */
	public FileInformationBlock() {
		initDefault();
		shortHandler = new FIBShortHandler();
		shortHandler.initDefault();
		longHandler = new FIBLongHandler();
		longHandler.initDefault();
		fcLcb = new int[2 * FC_LCB_97];
		newFieldHandler = new FIBNewFieldHandler(WordVersion.word97);
	}

	/**
	 * Reads the FIB from the start of the WordDocument stream.
	 */
	public FileInformationBlock(OLEStream stream) throws IOException {
		stream.seek(OLEOutputStream2.SeekType.begin, 0);
		read(stream);
		shortHandler = new FIBShortHandler();
		shortHandler.read(stream);
		if (isEncrypted() && stream.crypto == null) {
			// only the first 68 bytes of an encrypted file are clear: the rest is read once the stream decrypts
			return;
		}
		longHandler = new FIBLongHandler();
		longHandler.read(stream);
		int pairs = stream.getUShort();
		fcLcb = new int[2 * pairs];
		for (int i = 0; i < fcLcb.length; i++) {
			fcLcb[i] = stream.getInt();
		}
		// Files written before Word 97 end here; later ones carry at least the count.
		if (stream.position() + 2 <= stream.size()) {
			newFieldHandler = new FIBNewFieldHandler(stream);
		} else {
			newFieldHandler = new FIBNewFieldHandler(WordVersion.word97);
		}
	}

	/**
	 * The Word version that wrote the file, from the size of its pair table; an unknown size
	 * counts as the newest version not larger than it.
	 */
	public WordVersion getWordVersion() {
		int pairs = fcLcb.length / 2;
		if (pairs >= FC_LCB_2007) {
			return WordVersion.word2007;
		}
		if (pairs >= FC_LCB_2003) {
			return WordVersion.word2003;
		}
		if (pairs >= FC_LCB_2002) {
			return WordVersion.word2002;
		}
		if (pairs >= FC_LCB_2000) {
			return WordVersion.word2000;
		}
		return WordVersion.word97;
	}

	/**
	 * Offset in the table stream of structure index, or 0 when the file has no such entry.
	 */
	public int getFc(int index) {
		return 2 * index + 1 < fcLcb.length ? fcLcb[2 * index] : 0;
	}

	/**
	 * Length in bytes of structure index, or 0 when the file has no such entry.
	 */
	public int getLcb(int index) {
		return 2 * index + 1 < fcLcb.length ? fcLcb[2 * index + 1] : 0;
	}
}
