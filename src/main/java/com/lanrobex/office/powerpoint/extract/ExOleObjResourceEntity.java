/*
 * Keeps an external OLE object record without pinning it in memory. The record is held through a
 * weak reference, and its bytes are also written to a temporary file so that getResource can
 * rebuild it from that file after garbage collection. getResource dereferences both the weak
 * reference and the file, so setEntity and setTempFile must come first. Offset and persist type
 * are plain stored values with no checks.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExternalOleObjectStg;
import com.lanrobex.office.powerpoint.extractor.ppt.parser.PersistType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ExOleObjResourceEntity extends ResourceEntity<ExternalOleObjectStg> {

	public static final long serialVersionUID = 7251173381015369868L;

	/**
	 * Weak, so the record can be collected; getResource replaces it with a reloaded copy when that
	 * happens.
	 */
	public WeakReference<ExternalOleObjectStg> m_exOleObjData;
	public File m_tempFile;
	public PersistType m_type;
	public int m_offset;
	
	public ExOleObjResourceEntity(ResourcePath resPath) {
		super(resPath);
	}
	
	public int getOffset() {
		return this.m_offset;
	}

	public File getTempFile() {
		return this.m_tempFile;
	}
	
	public PersistType getType() {
		return this.m_type;
	}
	
	public void setEntity(ExternalOleObjectStg exOleObjData) {
		this.m_exOleObjData = new WeakReference<ExternalOleObjectStg>(exOleObjData);
	}
	
	public void setOffset(int offset) {
		this.m_offset = offset;
	}
	
	/**
	 * Writes the record bytes before storing tempFile. Write failures are printed, and a partly
	 * written file is deleted.
	 */
	public void setTempFile(File tempFile, ExternalOleObjectStg exOleObjData) {
		try (FileOutputStream fos = new FileOutputStream(tempFile)) {
			fos.write(exOleObjData.getRecordData());
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			tempFile.delete();
		}
		// tempFile is stored even after a failed write; if the file was deleted, a later reload
		// throws an IOException and getResource returns null.
		this.m_tempFile = tempFile;
	}
	
	public void setType(PersistType type) {
		this.m_type = type;
	}
	
	@Override
	public ExternalOleObjectStg getResource() 
	{
		ExternalOleObjectStg cachedResource = m_exOleObjData.get();
		if (cachedResource != null) {
			return cachedResource;
		} else {
			// The weakly held data was collected; reload it from the temp file
			try {
				// The whole file is read into one array sized by its length, and the record is
				// parsed from offset 0 over that full length.
				final int fileSize = (int) m_tempFile.length();
				byte[] fileContent = new byte[fileSize];
				try (FileInputStream fis = new FileInputStream(m_tempFile)) {
					fis.read(fileContent);
					ExternalOleObjectStg result = new ExternalOleObjectStg(fileContent, 0, fileSize);
					// Caching the reloaded copy weakly lets later calls share it for as long as
					// some caller still holds it.
					m_exOleObjData = new WeakReference<ExternalOleObjectStg>(result);
					return result;
				}
			} catch (IOException e) {
				return null;
			}
		}
	}
	
}
