/*
 * Defines the contract for supplying Typeface objects by family name or for the bundled fonts
 * listed in InternalTypeface. Each bundled font pairs the family name that getTypefaceName returns
 * with the .ttf resource name that getResourceName returns.
 */
package com.lanrobex.office;

import android.graphics.Typeface;

public interface InternalTypefaceProvider
{
	enum InternalTypeface
	{
		Symbol("Symbol", "OliveSymbol.ttf"),

		Wingdings("Wingdings", "OliveWingding.ttf"),

		Wingdings2("Wingdings 2", "OliveWINGDNG2.ttf"),

		Wingdings3("Wingdings 3", "OliveWINGDNG3.ttf"),
		
		OliveFontCollection("OliveFontCollection","OliveFontCollection.ttf");

		/**
		 * Holds the display family name, which can contain spaces, as in "Wingdings 2".
		 */
		public String typefacetypeface;

		public String resourceName;

		InternalTypeface(String name, String res)
		{
			this.typefacetypeface = name;
			this.resourceName = res;
		}

		public String getResourceName()
		{
			return resourceName;
		}

		public String getTypefaceName()
		{
			return typefacetypeface;
		}

	}

	public Typeface getTypeface(String name);

	public Typeface getInternalTypeface(InternalTypeface type);

	public void loadBuildInTypeface(InternalTypeface type);

	public void loadAllBuildInTypeface();
}
