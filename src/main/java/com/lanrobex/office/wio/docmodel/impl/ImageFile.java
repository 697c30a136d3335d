package com.lanrobex.office.wio.docmodel.impl;

import com.lanrobex.office.wio.docmodel.ImageSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads images from a local file.
 */
public class ImageFile implements ImageSource {
	public static final long serialVersionUID = -6988696555425839476L;

	public File _file;
	public String _mimeType;

	/**
	 * Ctor.
	 * 
	 * @param file
	 *            image file.
	 * @param mimeType
	 *            MIME type of the image.
	 */
	public ImageFile(final File file, final String mimeType) {
		_file = file;
		_mimeType = mimeType;
	}

	@Override
	public String getMimeType() {
		return _mimeType;
	}

	@Override
	public InputStream getStream() throws IOException {
		return new FileInputStream(_file);
	}

}
