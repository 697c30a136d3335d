/*
 * Wraps an image file as a presentation resource named after the file, classifying its format from
 * a given extension and reading its bytes through a fresh file stream on each request. Equality
 * and hashing extend the name-based rules of InternalResource with the format and the file.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.BlipType;
import com.lanrobex.office.powerpoint.model.IImageSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BlipResource extends InternalResource implements IImageSource{
	public static final long serialVersionUID = -1297126447423281509L;

	public BlipType blipType;
	public File file;
	
	public BlipResource(PPTContext context,File file, String ext) {
		super(context,file.getName());
		this.file = file;
		// Normalises the extension so ".JPG", " jpg " and "jpg" all map to JPG; only one leading
		// dot is dropped, and an empty extension throws StringIndexOutOfBoundsException at charAt.
		ext = ext.trim().toLowerCase();
		if(ext.charAt(0) == '.'){
			ext = ext.substring(1);
		}
		if("jpg".equals(ext) || "jpeg".equals(ext)){
			blipType = BlipType.JPG;
		}else if("png".equals(ext)){
			blipType = BlipType.PNG;
		}else if("emf".equals(ext)){
			blipType = BlipType.EMF;
		}else if("wmf".equals(ext)){
			blipType = BlipType.WMF;
		}else if("bmp".equals(ext)){
			blipType = BlipType.BMP;
		}else if("dib".equals(ext)){
			blipType = BlipType.DIB;
		}else if("gif".equals(ext)){
			blipType = BlipType.GIF;
		}else if("tiff".equals(ext) || "tif".equals(ext)){
			blipType = BlipType.TIFF;
		}else if("pict".equals(ext)){
			blipType = BlipType.PICT;
		}else{
			blipType = BlipType.UNKNOW;
		}
	}
	@Override
	public BlipType getMimeType() {
		return blipType;
	}

	@Override
	public InputStream getStream() throws IOException {
		// Each call opens a new stream, which the caller must close.
		return new FileInputStream(file);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((blipType == null) ? 0 : blipType.hashCode());
		result = prime * result + ((file == null) ? 0 : file.hashCode());
		return result;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// super.equals has already matched the runtime classes; this check also rejects
		// subclasses, so only exact BlipResource instances compare equal.
		if (BlipResource.class != obj.getClass())
			return false;
		BlipResource other = (BlipResource) obj;
		if (blipType != other.blipType)
			return false;
		if (file == null) {
			if (other.file != null)
				return false;
		} else if (!file.equals(other.file))
			return false;
		return true;
	}
	public File getFile(){
		return file;
	}
}
