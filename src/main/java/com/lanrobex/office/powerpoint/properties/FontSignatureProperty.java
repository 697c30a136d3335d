/*
 * Wraps a FontSignature, which holds two int arrays; two properties are equal when both arrays
 * match element by element under Arrays.equals.
 */
package com.lanrobex.office.powerpoint.properties;

import java.io.Serializable;
import java.util.Arrays;

public class FontSignatureProperty implements Property {
	
	
	public FontSignature value;

	public FontSignature getValue() {
		return value;
	}

	public FontSignatureProperty(FontSignature value) {
		this.value = value;
	}

	@Override
	public boolean equals(Property val) {
		if (val instanceof FontSignatureProperty) {
			FontSignatureProperty p = (FontSignatureProperty) val;
			return  (Arrays.equals(p.value.fsCsb, this.value.fsCsb) && 
					Arrays.equals(p.value.fsUsb, this.value.fsUsb));
				
		} else {
			return false;
		}
		
	}

	public static final long serialVersionUID = 6456109157165957484L;

	public static class FontSignature implements Serializable{

		public static final long serialVersionUID = 5405516314340304979L;
		/**
		 * By default both arrays hold zeros: two entries here and four in fsUsb.
		 */
		public int[] fsCsb = new int[2];
		
		public int[] fsUsb = new int[4];
		
		public FontSignature() {
			
		}
		
		/**
		 * The argument order is fsUsb first, then fsCsb. The arrays are stored by reference, not
		 * copied.
		 */
		public FontSignature(int[] fsUsb, int[] fsCsb) {
			this.fsUsb = fsUsb;
			this.fsCsb = fsCsb;
		}
	}

}
