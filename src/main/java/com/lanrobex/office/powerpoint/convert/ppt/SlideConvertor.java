package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideShowSlideInfoAtom;
import com.lanrobex.office.powerpoint.model.objects.Slide;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.Map;

/**
 * A slide of a binary document, with its shapes and text, on the layout and with the notes
 * whose keys are handed in; slide number fields show the number handed in.
 */
public class SlideConvertor extends SheetConvertor {

	public Key m_slideLayoutKey;
	public Key m_notesKey;

	public SlideConvertor(int persistId, Key slideLayoutKey, Key notesKey, PPTContext pptContext,
			Map<Integer, Key> blipIndexKey, ResourceEntityContainer resourceEntityContainer, Utils.SheetType type,
			int slideNumber) {
		super(persistId, pptContext, blipIndexKey, resourceEntityContainer, type);
		m_slideLayoutKey = slideLayoutKey;
		m_notesKey = notesKey;
		m_slideNumber = slideNumber;
	}

	/** A slide without a slide record gets an empty shape tree. */
	public Slide convertFromSlide() {
		prepare();
		SlideContainer slide = m_sheetRecord instanceof SlideContainer ? (SlideContainer) m_sheetRecord : null;
		RootShape rootShape = createRootShape(slide != null ? slide.getDrawingContainer() : null);
		Slide result = new Slide(m_pptContext, rootShape, m_slideLayoutKey, m_notesKey);
		SlideAtom atom = slide != null ? slide.getSlideAtom() : null;
		SlideShowSlideInfoAtom showInfo = slide != null
				? Utils.findChild(slide.getChildRecords(), SlideShowSlideInfoAtom.class) : null;
		result.setShowSlide(showInfo == null || !showInfo.isHidden());
		result.setShowMasterPlaceholderAnimations(true);
		result.setShowMasterShapes(atom == null || atom.isFollowMasterObjects());
		if (slide != null && (atom == null || !atom.isFollowMasterBackground())) {
			Background background = createBackground(slide.getDrawingContainer());
			if (background != null) {
				result.setBackground(background);
			}
		}
		return result;
	}
}
