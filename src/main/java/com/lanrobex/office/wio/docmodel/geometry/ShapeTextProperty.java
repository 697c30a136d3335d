/*
 * Carries the four inner margins and the text document of a shape's text body, with a Builder
 * whose margin defaults match those the constructor sets. build creates the object through the
 * constructor, then overwrites all four margins and the content with the Builder's values.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.impl.IndexedTextDocument;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

/**
 * Text Body properties of a shape.
 */
public class ShapeTextProperty extends Property
{
	public static final long serialVersionUID = -8067128906083384165L;

	public WidthProperty topMargin;

	public WidthProperty bottomMargin;

	public WidthProperty leftMargin;

	public WidthProperty rightMargin;

	/**
	 * Text content containing shape text.
	 */
	public IndexedTextDocument txbxContent;


	/**
	 * Top and bottom get WidthProperty.create(2, 72L), left and right get create(2, 144L), each as
	 * its own instance; txbxContent stays null.
	 */
	public ShapeTextProperty()
	{
		super();
		this.topMargin = WidthProperty.create(2, 72L);
		this.bottomMargin = WidthProperty.create(2, 72L);
		this.leftMargin = WidthProperty.create(2, 144L);
		this.rightMargin = WidthProperty.create(2, 144L);
	}

	public WidthProperty getBottomMargin()
	{
		return bottomMargin;
	}

	public WidthProperty getLeftMargin()
	{
		return leftMargin;
	}

	public WidthProperty getRightMargin()
	{
		return rightMargin;
	}

	public WidthProperty getTopMargin()
	{
		return topMargin;
	}

	public IndexedTextDocument getTxbxContent()
	{
		return txbxContent;
	}

	@Override
	public ShapeTextProperty clone() throws CloneNotSupportedException
	{
		// FIXME : Need to clone the value.
		return this;
	}

	@Override
	public boolean equals(Property property)
	{
		// Never considered equal to another property.
		return false;
	}

	public static class Builder
	{
		/**
		 * These repeat the constructor's defaults, and build overwrites the constructor's margins,
		 * so a change to one set of defaults must be mirrored in the other to keep both creation
		 * paths alike.
		 */
		public WidthProperty topMargin = WidthProperty.create(2, 72L);

		public WidthProperty bottomMargin = WidthProperty.create(2, 72L);

		public WidthProperty leftMargin = WidthProperty.create(2, 144L);

		public WidthProperty rightMargin = WidthProperty.create(2, 144L);

		public IndexedTextDocument txbxContent;

		/**
		 * Copies references, not values, so objects passed to the setters are shared by the built
		 * instance; a margin set to null here becomes null in the result.
		 */
		public ShapeTextProperty build()
		{
			ShapeTextProperty shapeTextProperty = createShapeTextProperty();
			shapeTextProperty.topMargin = topMargin;
            shapeTextProperty.bottomMargin = bottomMargin;
            shapeTextProperty.leftMargin = leftMargin;
            shapeTextProperty.rightMargin = rightMargin;
            shapeTextProperty.txbxContent = txbxContent;
			return shapeTextProperty;
		}

		private ShapeTextProperty createShapeTextProperty()
		{
			return new ShapeTextProperty();
		}

		public Builder setBottomMargin(WidthProperty bottomMargin)
		{
			this.bottomMargin = bottomMargin;
			return this;
		}

		public Builder setLeftMargin(WidthProperty leftMargin)
		{
			this.leftMargin = leftMargin;
			return this;
		}

		public Builder setRightMargin(WidthProperty rightMargin)
		{
			this.rightMargin = rightMargin;
			return this;
		}

		public Builder setTopMargin(WidthProperty topMargin)
		{
			this.topMargin = topMargin;
			return this;
		}

		public Builder setTxbxContent(IndexedTextDocument txbxContent)
		{
			this.txbxContent = txbxContent;
			return this;
		}
	}

	@Override
	public String toString()
	{
		// A fixed label with no margin or content values.
		return "ShapeTextProperty";
	}
}
