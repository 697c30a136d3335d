/*
 * Reads parser input from entries of a zip archive. Each entry lookup that succeeds records the
 * entry's size in the inherited _streamSize field before the stream is handed out.
 */
package com.lanrobex.office.OOXML;

import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

public abstract class OOXMLZipParser extends OOXMLParser
{
	public IZipFile zip;

	public OOXMLZipParser(IZipFile zip, Object asyncParam) {
		super(asyncParam);
		this.zip = zip;
	}

	public OOXMLZipParser(IZipFile zip)
	{
		this.zip = zip;
	}

	/**
	 * looks up a zip entry and records its size as the stream size
	 */
	public ZipEntry getZipEntry(String binaryStreamName)
	{
            ZipEntry z = zip.getEntry(binaryStreamName);
            // A missing entry leaves _streamSize unchanged. ZipEntry.getSize gives -1 when the
            // size is unknown.
            if(z != null)
            {
                    _streamSize = z.getSize();
            }
            return z;
	}

	public InputStream getZipInputStream(String binaryStreamName)
            throws OOXMLStreamMissing, IOException
	{
            ZipEntry entry = zip.getEntry(binaryStreamName);
            if(entry == null)
            {
                    // A missing entry yields null instead of an exception, so callers must check
                    // before reading.
                    return null;
            }
            _streamSize = entry.getSize();
            return zip.getInputStream(entry);
	}
}
