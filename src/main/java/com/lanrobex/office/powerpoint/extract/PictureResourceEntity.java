/*
 * Keeps one picture so that its memory can be reclaimed. The decoded picture is only weakly held,
 * while setFile writes its bytes to disk and remembers the type and offset needed to rebuild it.
 * getResource returns the cached picture while it is still reachable and otherwise recreates it
 * from the raw-data file.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.drawing.oliveart.blip.OliveArtPicture;
import com.lanrobex.office.powerpoint.extractor.ppt.parser.PersistType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 图片实体
 * <p>
 * 图片实体包括PPT文档中的所有Blip对象
 * </p>
 * 
 */
public class PictureResourceEntity extends ResourceEntity<OliveArtPicture> {

	public static final long serialVersionUID = 3157222521113548493L;

	/**
	 * 图片引用
	 */
	public WeakReference<OliveArtPicture> m_pictureData;
	
	/**
	 * 图片的原始数据文件
	 */
	public File m_rawDataFile;
	
	/**
	 * 图片的解压后临时文件
	 */
	public File m_tempFile;

	/**
	 * 图片所在偏移
	 */
	public int m_offset;
	
	/**
	 * 图片格式类型
	 */
	public int m_pictType;
	
	/**
	 * 图片的持久对象类型
	 */
	public PersistType m_type;
	
	/**
	 * 文件扩展名
	 */
	public String m_extension;

	public PictureResourceEntity(ResourcePath path) {
		super(path);
	}

	public String getExtesion() {
		return m_extension;
	}

	public File getRawDataFile() {
		return m_rawDataFile;
	}

	public File getTempFile() {
		return m_tempFile;
	}

	public PersistType getType() {
		return m_type;
	}

	public void setEntity(OliveArtPicture picture) {
		m_pictureData = new WeakReference<OliveArtPicture>(picture);
	}

	public void setExtension(String extension) {
		this.m_extension = extension;
	}

	/**
	 * The processed data goes to tmp and the raw data to rawData; only rawData is read back by
	 * getResource. If writing throws, the exception is dropped and both files are still recorded.
	 */
	public void setFile(File tmp, File rawData, OliveArtPicture picture) {
		m_offset = picture.getOffset();
		m_pictType = picture.getType();
		try {
			FileOutputStream tmpStream = new FileOutputStream(tmp);
			try {
				tmpStream.write(picture.getData());
				tmpStream.flush();
			} finally {
				tmpStream.close();
			}
			FileOutputStream rawDataStream = new FileOutputStream(rawData);
			try {
				rawDataStream.write(picture.getRawData());
				rawDataStream.flush();
			} finally {
				rawDataStream.close();
			}
		} catch (Exception e) {
		}

		this.m_tempFile = tmp;
		this.m_rawDataFile = rawData;
	}

	public void setType(PersistType type) {
		this.m_type = type;
	}

	@Override
	public OliveArtPicture getResource() throws FileNotFoundException,
			IOException {
		// Once the weak reference has been cleared, a new picture of the stored type is built from
		// the raw bytes and the stored offset. It is then cached weakly again for later calls.
		OliveArtPicture picture = m_pictureData.get();
		if (picture == null) {
			byte[] data = new byte[(int) m_rawDataFile.length()];
			FileInputStream rawDataStream = new FileInputStream(m_rawDataFile);
			try {
				rawDataStream.read(data);
				picture = OliveArtPicture.create(m_pictType);
				picture.setRawData(data);
				picture.setOffset(m_offset);
				m_pictureData = new WeakReference<OliveArtPicture> (picture);
			} finally {
				rawDataStream.close();
			}
		}
		return picture;
	}

}
