/*
 * Pairs each image format constant with a MIME type string, which the constructor stores and
 * getMime returns unchanged.
 */
package com.lanrobex.office.powerpoint.model;

public enum BlipType {
	JPG("image/jpeg"), PNG("image/png"), WMF("image/x-wmf"), EMF(
			"image/x-emf"), BMP("image/bmp"), DIB("image/dib"), GIF("image/gif"), TIFF(
			"image/tiff"), PICT("image/pict"), UNKNOW("");

	/**
	 * Set once per constant by the constructor.
	 */
	public String mine;

	BlipType(String mine) {
		this.mine = mine;
	}

	/**
	 * Returns MIME type string
	 */
	public String getMime() {
		return mine;
	}
}
