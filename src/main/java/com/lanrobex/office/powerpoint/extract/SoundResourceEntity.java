/*
 * Keeps sound bytes under a weak reference with a copy in a temp file. The bytes can then be
 * reclaimed under memory pressure and read back from the file on the next getResource.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.powerpoint.extractor.ppt.parser.PersistType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class SoundResourceEntity extends ResourceEntity<byte[]> {
	public static final long serialVersionUID = 2669489491953952150L;

	public WeakReference<byte[]> m_soundData;

	public File m_tempFile;

	public PersistType m_type;

	public SoundResourceEntity(ResourcePath path) {
		super(path);
	}

	public PersistType getType() {
		return m_type;
	}

	public void setEntity(byte[] soundData) {
		this.m_soundData = new WeakReference<byte[]>(soundData);
	}

	/**
	 * Write failures are only printed; the temp file is recorded either way.
	 */
	public void setTempFile(File tmp, byte[] soundData) {
		try (FileOutputStream fout = new FileOutputStream(tmp)) {
			fout.write(soundData);
			fout.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		this.m_tempFile = tmp;
	}

	public void setType(PersistType type) {
		this.m_type = type;
	}

	@Override
	public byte[] getResource() {
		byte[] soundData = m_soundData.get();

		if (soundData == null) {
			try {
				// the cached data was collected, reload it from the temp file
				soundData = new byte[(int) m_tempFile.length()];
				try (FileInputStream fin = new FileInputStream(m_tempFile)) {
					fin.read(soundData);
					m_soundData = new WeakReference<byte[]>(soundData);
				}
			} catch (IOException e) {
				// A failed reload returns null instead of throwing.
				return null;
			}
		}

		return soundData;
	}

}
