/*
 * Holds section boundaries and their descriptors as a PLC table, built by appending or read back
 * from a stream. The no-argument constructor seeds coordinate 0, append adds a coordinate plus a
 * descriptor, and finish overwrites the last coordinate. For example, append(10), append(25),
 * finish(40) leaves coordinates [0, 10, 40] with two descriptors, one more coordinate than data
 * entries.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class SectionsTable extends PLCTable<SectionDescriptor> {
	
	public SectionsTable() {
		characterCoordinates.add(0);
	}

	public void append(int start, int sedFc) {
		characterCoordinates.add(start);
		SectionDescriptor sd = new SectionDescriptor(sedFc);
			
		_data.add(sd);
	}

	// replaces the last character position with the end position
	public void finish(int endCp) {
		characterCoordinates.set(characterCoordinates.size()-1, endCp);
	}

	@Override
	public synchronized SectionDescriptor loadSingleData(OLEStream file) throws IOException {
		SectionDescriptor data = new SectionDescriptor(file);
		return data;
	}

	@Override
	public int getDataSize() {
		// Each descriptor takes 12 bytes in the stream.
		return 12;
	}

	@Override
	public synchronized int writeSingleData(OLEOutputStream2 file,
			SectionDescriptor data) throws IOException {
		return data.write(file);
	}

	public SectionsTable(OLEStream _wordDocument, int fc) throws IOException {
		super(_wordDocument, fc);
	}
}
