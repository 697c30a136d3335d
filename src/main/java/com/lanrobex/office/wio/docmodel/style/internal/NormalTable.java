/*
 * Builds the default "Normal Table" table style, flagged unhide-when-used and quick-format, with
 * UI priority 99. Its only formatting is a whole-table TableFormat holding the indent and four
 * cell margins.
 */
package com.lanrobex.office.wio.docmodel.style.internal;

import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.wio.docmodel.style.StyleProperties;
import com.lanrobex.office.wio.docmodel.style.TableStyle;

public class NormalTable extends TableStyle {
	public static final long serialVersionUID = 1L;

	public static final String DEFAULT_NAME = "Normal Table";

	/**
	 * Only the whole-table format is set. LeftCellMargin and RightCellMargin get 108 and the other widths
	 * get 0, all with the same first argument 2.
	 */
	public NormalTable() {
		// With no explicit super() call, Java runs the superclass no-argument constructor before
		// these setters.
		this.setName(DEFAULT_NAME);
		this.setDefault(true);
		this.setUnhideWhenUsed(true);
		this.setUIPriority(99);
		this.setProperty(StyleProperties.qFormat, BooleanProperty.TRUE);

		TableFormat then = new TableFormat();
		// Declared as HashMapElementProperties, so only the generic setProperty is used before it
		// is handed to the format.
		HashMapElementProperties tp = new TableProperties();
		tp.setProperty(TableProperties.Indent, new WidthProperty(2, 0L));
		tp.setProperty(TableProperties.TopCellMargin, new WidthProperty(2, 0L));
		tp.setProperty(TableProperties.LeftCellMargin, new WidthProperty(2, 108L));
		tp.setProperty(TableProperties.BottomCellMargin, new WidthProperty(2, 0L));
		tp.setProperty(TableProperties.RightCellMargin, new WidthProperty(2, 108L));
		then.setTableProps(tp);

		// The format is filled first and attached last, so the style never holds a half-built
		// format.
		this.setWholeTableFormat(then);
	}

}
