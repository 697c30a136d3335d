/*
 * PLC table whose entries are BKF records: it hands the generic table the read and write for one
 * entry and gives each entry a size of 4 bytes.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class BookmarkStartsTable extends PLCTable<BKF>
{
    public BookmarkStartsTable()
    {
    	super();
    }
    
    public BookmarkStartsTable(OLEStream stream, int size) throws IOException
    {
    	super(stream, size);
    }
    
	@Override
	public synchronized BKF loadSingleData(OLEStream stream) throws IOException 
	{
		return new BKF(stream);
	}

	@Override
	public synchronized int writeSingleData(OLEOutputStream2 stream, BKF entry)
			throws IOException 
	{
		return entry.write(stream);
	}

	@Override
	public int getDataSize() 
	{
		// Equals the bytes BKF reads in its stream constructor and reports from write.
		return 4;
	}
	
}
