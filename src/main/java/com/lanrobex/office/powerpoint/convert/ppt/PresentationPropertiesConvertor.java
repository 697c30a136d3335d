package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.EnvironmentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.PresentationProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;

import java.util.Map;

/**
 * The presentation properties of a binary document: from the DocumentAtom the first slide
 * number, the slide and notes sizes (master units, 576 per inch, made EMUs), and the flags; from
 * the environment the default text style.
 */
public class PresentationPropertiesConvertor {

	/** EMUs per master unit. */
	public static final double EMUS_PER_MASTER_UNIT = 914400.0 / 576.0;

	public Map<Integer, FontProperties> m_fontMap;

	public PresentationPropertiesConvertor(Map<Integer, FontProperties> fontMap) {
		m_fontMap = fontMap;
	}

	public static int toEmus(int masterUnits) {
		return (int) Math.round(masterUnits * EMUS_PER_MASTER_UNIT);
	}

	/** null when the document has no DocumentAtom. */
	public PresentationProperties convertFromDocument(ResourceEntityContainer container) {
		DocumentContainer document = Utils.getDocumentContainer(container);
		DocumentAtom atom = document != null ? document.getDocumentAtom() : null;
		if (atom == null) {
			return null;
		}
		PresentationProperties p = new PresentationProperties();
		p.setProperty(PresentationProperties.FirstSlideNumber, IntProperty.create(atom.getFirstSlideNumber()));
		p.setProperty(PresentationProperties.SlideWidth, WidthProperty.create(WidthProperty.EMUS, toEmus(atom.getSlideSizeX())));
		p.setProperty(PresentationProperties.SlideHeight, WidthProperty.create(WidthProperty.EMUS, toEmus(atom.getSlideSizeY())));
		p.setProperty(PresentationProperties.NoteWidth, WidthProperty.create(WidthProperty.EMUS, toEmus(atom.getNotesSizeX())));
		p.setProperty(PresentationProperties.NoteHeight, WidthProperty.create(WidthProperty.EMUS, toEmus(atom.getNotesSizeY())));
		p.setProperty(PresentationProperties.EmbedTrueTypeFont, BooleanProperty.create(atom.isSaveWithFonts()));
		p.setProperty(PresentationProperties.RightToLeft, BooleanProperty.create(atom.isRightToLeft()));
		p.setProperty(PresentationProperties.ShowComments, BooleanProperty.create(atom.isShowComments()));
		p.setProperty(PresentationProperties.ShowHeaderFooterOnTitleSlide, BooleanProperty.create(!atom.isOmitTitlePlace()));

		EnvironmentContainer environment = Utils.findChild(document.getChildRecords(), EnvironmentContainer.class);
		TextMasterStyleAtom defaults = environment != null ? environment.getChild(TextMasterStyleAtom.class) : null;
		if (defaults != null) {
			ListProperties style = new ListPropertiesConvertor(m_fontMap, null).convertListProperties(
					defaults.getTextType(), defaults, null, null, defaults);
			p.setProperty(PresentationProperties.DefaultTextStyle, ContainerProperty.create(style));
		}
		return p;
	}
}
