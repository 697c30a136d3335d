package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.MainMasterContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.NotesContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom;
import com.lanrobex.office.powerpoint.model.ColorSchemeImpl;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;

/**
 * The theme of a master of a binary document: its colour scheme. The eight scheme colours
 * (background, text, shadow, title text, fill, accent, accent and hyperlink, accent and followed
 * hyperlink) stand for the theme colours light 1, dark 1, light 2, dark 2, accent 1 and 2,
 * hyperlink and followed hyperlink; accents 3 to 6 repeat the hyperlink, followed hyperlink,
 * shadow and title colours.
 */
public class ThemeConvertor {

	public int m_persistId;
	public PPTContext m_pptContext;

	public ThemeConvertor(int persistId, PPTContext pptContext) {
		m_persistId = persistId;
		m_pptContext = pptContext;
	}

	/** The RGB colour (0xRRGGBB) of a scheme colour, which is stored red first. */
	public static int toRGB(int schemeColor) {
		int red = schemeColor & 0xFF;
		int green = (schemeColor >> 8) & 0xFF;
		int blue = (schemeColor >> 16) & 0xFF;
		return (red << 16) | (green << 8) | blue;
	}

	public static ColorSchemeImpl convertColorScheme(SlideSchemeColorSchemeAtom atom) {
		if (atom == null) {
			atom = new SlideSchemeColorSchemeAtom();
		}
		ColorSchemeImpl scheme = new ColorSchemeImpl();
		scheme.setLight1(color(atom, 0));
		scheme.setDark1(color(atom, 1));
		scheme.setLight2(color(atom, 2));
		scheme.setDark2(color(atom, 3));
		scheme.setAccent1(color(atom, 4));
		scheme.setAccent2(color(atom, 5));
		scheme.setAccent3(color(atom, 6));
		scheme.setAccent4(color(atom, 7));
		scheme.setAccent5(color(atom, 2));
		scheme.setAccent6(color(atom, 3));
		scheme.setHyperlink(color(atom, 6));
		scheme.setHyperlinkFollowed(color(atom, 7));
		return scheme;
	}

	private static ColorProperty color(SlideSchemeColorSchemeAtom atom, int i) {
		return ColorProperty.formRGBBase(toRGB(atom.getColor(i)));
	}

	/** The theme of the master with this convertor's persist id; the default scheme without one. */
	public Theme convertFromMainMaster(ResourceEntityContainer container) {
		Record r = Utils.getPersistRecord(container, "MainMasterContainer", m_persistId);
		SlideSchemeColorSchemeAtom atom = r instanceof MainMasterContainer
				? ((MainMasterContainer) r).getSlideSchemeColorSchemeAtom() : null;
		return new Theme(null, convertColorScheme(atom));
	}

	/** The theme of the notes master with this convertor's persist id. */
	public Theme convertFromNotesMaster(ResourceEntityContainer container) {
		Record r = Utils.getPersistRecord(container, "NotesContainer", m_persistId);
		SlideSchemeColorSchemeAtom atom = r instanceof NotesContainer
				? ((NotesContainer) r).getSlideSchemeColorSchemeAtom() : null;
		return new Theme(null, convertColorScheme(atom));
	}
}
