/*
 * Reads one zip entry, such as an embedded image, fully into a byte array.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class XlsxImageParser extends XlsxBaseHandler {
	public String m_entry = null;
	public byte[] imageData = null;
	
	public XlsxImageParser (String entry){
		if (entry != null){
			m_entry = new String(entry);
		}
	}
	
	@Override
	public boolean openZipEntry() {
		if (m_zip != null && m_entry != null){
			return m_zip.openStream(m_entry);
		}		
		return false;
	}
	
	/**
	 * Copies the entry byte by byte until read returns -1; returns true even when the entry cannot
	 * be opened or reading fails, leaving imageData unset then.
	 */
	@Override
	public boolean parse (MSZipFile  zip){
		m_zip = zip;
		if (openZipEntry()){
			try {
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				int b;
				
				while((b = m_zip.read()) != -1)
					bo.write(b);
				
				imageData = bo.toByteArray();
				bo.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
	
	/**
	 * Null until parse has read a whole entry.
	 */
	public byte[] getImageData() {
		return imageData;
	}

}
