package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.io.Serializable;

import junit.framework.Assert;

/**
 * The 14 16-bit values of the FIB short section, indexed by the constants below. On disk a 16-bit
 * count comes before them.
 */
public class FIBShortHandler implements Serializable {

	public static final long serialVersionUID = 5957956767853344076L;

	/** Start of data in word doc FIB (word-specific) section (32 bytes) */
	public static final int START = 0x20;
	/** Count of elements (14) */
	public static final short ELEMENT_COUNT = 0x0e;
	/** Private magic marking files created by this application */
	public static final short OLIVEOFFICE_PRIVATE_CREATED = 0x6a63;
	/**
	 * Not used by Ms Office Word, but used here as a private mark indicating
	 * the document was created by this application.
	 */
	public static final int MAGIC_CREATED_PRIVATE = 0x02;
	/**
	 * Not used by Ms Office Word, but used here as a private mark indicating
	 * the document was created by this application.
	 */
	public static final int MAGIC_REVISED_PRIVATE = 0x03;
	/**
	 * System generated. Magic number that describes the version of Office Word that last saved the file.
	 * This value is also used to determine if we can open files.
	 */
	public static final int MAGIC_CREATED = 0x00;
	/**
	 * System generated. Magic number that describes the version of Office Word that last saved the file.
	 */
	public static final int MAGIC_REVISED = 0x01;
	/** Language ID */
    public static final int LANGUAGE_ID = 0x0d;

	
	/** The short array of values */
	public short[] value;


	public FIBShortHandler() {
		super();
		this.value = new short[ELEMENT_COUNT];
	}

	/** Get a short value */
	public short getValue(int num)
	{
		return value[num];
	}

	public void initDefault() {
        // Both Word magic slots get the same value. Slots 2 and 3 carry the private marker, so
        // files this application creates can be recognised later.
        this.value[MAGIC_CREATED]          = (short) 0x6A62;
        this.value[MAGIC_REVISED]          = (short) 0x6A62;
        this.value[MAGIC_CREATED_PRIVATE]  = OLIVEOFFICE_PRIVATE_CREATED;
        this.value[MAGIC_REVISED_PRIVATE]  = OLIVEOFFICE_PRIVATE_CREATED;
        this.value[LANGUAGE_ID]= 0x0409;		
	}

	/**
	 * read from stream.
	 * @throws IOException 
	 */
	public void read( OLEStream stream ) throws IOException {
	    short size = stream.getShort();
	    // A count other than 14 throws AssertionFailedError before any value is read.
	    Assert.assertEquals( ELEMENT_COUNT, size );
	    
	    for (int i = 0; i < size; ++i) {
	    	this.value[i] = stream.getShort();
	    }
	}
	
	/**
	 * This helper method used to write fib into stream.
	 * @param stream
	 * @throws IOException 
	 */
	public void write( OLEOutputStream2 stream ) throws IOException {
		// Always writes ELEMENT_COUNT values, keeping the size equal to sizeInBytes.
		stream.putShort( ELEMENT_COUNT );
		
		for (int i = 0; i < ELEMENT_COUNT; ++i)
		    stream.putShort( this.value[i] );
	}
	
	/**
	 * 14 values of 2 bytes plus the 2-byte count: 14 * 2 + 2 = 30.
	 */
	public int sizeInBytes() {
		return ELEMENT_COUNT * 2 + 2;
	}

}
