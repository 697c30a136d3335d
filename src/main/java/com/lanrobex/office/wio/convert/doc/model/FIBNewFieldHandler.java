package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.office.wio.convert.doc.types.FIBAbstractType;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.io.Serializable;

import junit.framework.Assert;

/**
 * The trailing FIB field array: a 16-bit count, then that many 16-bit values. The count depends on
 * the Word version.
 */
public class FIBNewFieldHandler implements Serializable {

	public static final long serialVersionUID = -2677000239337637813L;

	/** The version of Word that last saved the file */
	public static final int FIB_VERSION = 0;
	
	/** Not used */
	public static final int QUICK_SAVES = 1;

	/** Old LID theme mapping for Other languages. 0 if not set */
	public static final int LID_THEME_OTHER = 2;
	
	/** Old LID theme mapping for FE languages. 0 if not set */
	public static final int LID_THEME_FE = 3;
	
	/** Old lid theme mapping for CS languages. 0 if not set */
	public static final int LID_THEME_CS = 4;
	
	/** Array of fields */
	public short[] fields;
	
	
	/** Create empty fields sized for the given Word version */
	public FIBNewFieldHandler( FIBAbstractType.WordVersion version ) {
		if( version == FIBAbstractType.WordVersion.word97 ) {
		// With zero fields, initDefault, getField and setField all throw
		// ArrayIndexOutOfBoundsException.
		fields = new short[0];
		} else if( version == FIBAbstractType.WordVersion.word2000 ) {
			fields = new short[2];
		} else if( version == FIBAbstractType.WordVersion.word2003 ) {
			fields = new short[2];
		} else if( version == FIBAbstractType.WordVersion.word2007 ) {
			fields = new short[5];
		} else {
			// Any other version throws AssertionFailedError, so no handler is built.
			Assert.fail();
		}
	}

	
	/** Get a field */
	public short getField(int num)
	{
		return fields[num];
	}
	
	/** Get the number of fields in the record */
	public int getNumFields()
	{
		return fields.length;
	}

	public void initDefault() {
		this.fields[FIB_VERSION] = 0x010c;
	}

	/** Read the fields from a stream */
	public FIBNewFieldHandler(OLEStream stream) throws IOException {
		// The count is a signed short. A negative count makes the allocation throw
		// NegativeArraySizeException.
		short cnt = stream.getShort();
		fields = new short[cnt];
		for (int x = 0; x < cnt; x++) {
			fields[x] = stream.getShort();
		}
	}

	/** Set a field */
	public void setField(int num, short value)
	{
		fields[num] = value;
	}

	/**
	 * Writes the field count followed by the fields.
	 *
	 * @param stream
	 *            Stream to write to.
	 */
	public void write(OLEOutputStream2 stream) throws IOException {
		// The length is written back as 16 bits, matching what the reading constructor expects.
		stream.putShort((short) fields.length);
		for (int x = 0; x < fields.length; x++) {
			stream.putShort(fields[x]);
		}
	}

}
