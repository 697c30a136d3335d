/*
 * A picture shape whose builder reuses every PictureShape.Builder setting and changes only
 * createShape, so that it makes a MovieShape.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.util.Key;

/**
 * Movie形状。Video文件也挂到该类上.
 * 本质是Picture.
 */
public class MovieShape extends PictureShape {

	public MovieShape(PPTContext context, Key ID, String name, FillProperty.BlipFill blipFill) {
		super(context, ID, name, blipFill);
	}


	/**
	 * build is inherited with return type PictureShape, so callers need a cast to use the result
	 * as a MovieShape.
	 */
	public static class Builder extends PictureShape.Builder{

		public Builder(Key ID, String name) {
			super(ID, name);
		}

		@Override
		public MovieShape createShape(PPTContext context, Key ID, String name) {
			// setBlipFill must be called before build, or this throws RuntimeException.
			if (blipFill == null) {
				throw new RuntimeException("Must have picture blip");
			}
			return new MovieShape(context, ID, name, blipFill);
		}

	}

}
