/*
 * Holds one sound as an internal resource: an id, a file extension and the raw bytes. The full
 * constructor sets all three, and plain accessors read or replace them.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;

public class SoundResource extends InternalResource {

	public int m_soundId;
	
	public String m_soundExtension;
	
	public byte[] data;
	
	public SoundResource(PPTContext context, String path) {
		super(context, path);
	}

	public SoundResource(PPTContext context, int soundId, String path, String soundExtension, byte[] data) {
		this(context, path);
		this.m_soundId = soundId;
		this.m_soundExtension = soundExtension;
		// Goes through setData, which keeps the given array itself rather than a copy, so later
		// writes to that array show up here.
		this.setData(data);
	}

	public byte[] getData() {
		return data;
	}

	public String getSoundExtension() {
		return m_soundExtension;
	}


	public int getSoundId() {
		return m_soundId;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(byte[] data) {
		this.data = data;
	}

	public void setSoundExtension(String m_soundExtension) {
		this.m_soundExtension = m_soundExtension;
	}

	public void setSoundId(int m_soundId) {
		this.m_soundId = m_soundId;
	}
}
