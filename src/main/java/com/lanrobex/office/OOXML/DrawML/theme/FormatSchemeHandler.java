/*
 * Parses a theme format scheme. The fill style list and the background fill style list each run
 * through a FillHandler. Its FillPropertiesConsumer appends each parsed fill to the theme's fill
 * list or background fill list. The line style list goes to LineStyleListHandler. The order of
 * appending sets the indexes later passed to DrawMLTheme.getFill and getBgFill.
 */
package com.lanrobex.office.OOXML.DrawML.theme;

import com.lanrobex.office.OOXML.DrawML.handlers.DMLSequenceDescriptor;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.IFillChoiceConsumer;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;

public class FormatSchemeHandler extends OOXMLSequenceHandler {
	
	
	public	static final int	BACKGROUND_FILL = 1;

	public	FormatSchemeHandler(DrawMLTheme theme) {
		
		super("fmtScheme");
		
		_sequenceDescription = new OOXMLSequenceDescriptor[] {
				new DMLSequenceDescriptor("fillStyleLst", new FillHandler(new FillPropertiesConsumer(theme, 0)), true),
				new DMLSequenceDescriptor("lnStyleLst", new LineStyleListHandler(theme), true),
				new DMLSequenceDescriptor("bgFillStyleLst", new FillHandler(new FillPropertiesConsumer(theme, BACKGROUND_FILL)), true)
		};
	}

    public 	static class	FillPropertiesConsumer implements IFillChoiceConsumer {
		
		public DrawMLTheme _theme;
		public int	_fillType;
		
		public FillPropertiesConsumer(DrawMLTheme theme, int fillType) {
			this._theme = theme;
			this._fillType = fillType;
		}

		@Override
		public DrawMLTheme getTheme() {
			return _theme;
		}

		@Override
		public void consumeFill(FillProperties fill) {
			// 0 selects the normal fill list; any other value, including BACKGROUND_FILL, appends
			// to the background list.
			if (_fillType == 0)
				_theme.addFill(fill);
			else
				_theme.addBgFill(fill);

		}
	}
}
