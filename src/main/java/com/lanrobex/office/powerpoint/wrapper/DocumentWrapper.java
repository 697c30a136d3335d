/*
 * Base for layout wrappers that keep one text shape and lay its content out into a screen box;
 * subclasses supply wrapTextShape, and paragraph lookups go through the shape's paragraph
 * elements.
 */
package com.lanrobex.office.powerpoint.wrapper;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.ITextShape;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.properties.getter.ListPropertiesGetter;
import com.lanrobex.office.powerpoint.view.screenbox.BaseBox;

public abstract class DocumentWrapper {
	public ITextShape textShape;
	public DocumentWrapper(ITextShape textShape2) {
		this.textShape = textShape2;
	}

	public abstract void wrapTextShape(BaseBox container, ColorScheme cs,
			ListPropertiesGetter lpg);

	/**
	 * Asks the shape for the start position of the paragraph element that contains base.
	 */
	public final int getBeginingOfParagraph(int base) {
		return getTextShape().getBeginingOfElementAt(base,
				ElementPropertiesType.ParagraphProperties);
	}

	public final ITextShape getTextShape() {
		return textShape;
	}

}
