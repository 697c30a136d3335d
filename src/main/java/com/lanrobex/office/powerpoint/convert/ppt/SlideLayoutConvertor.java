package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideContainer;
import com.lanrobex.office.powerpoint.model.objects.SlideLayout;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.Map;

/**
 * A layout of a binary document: a title master (a slide of the master list that follows a main
 * master), with its shapes and background, under the master whose key is handed in.
 */
public class SlideLayoutConvertor extends SheetConvertor {

	public Key m_slideMasterKey;

	public SlideLayoutConvertor(int persistId, Key slideMasterKey, PPTContext pptContext,
			Map<Integer, Key> blipIndexKey, ResourceEntityContainer resourceEntityContainer, Utils.SheetType type) {
		super(persistId, pptContext, blipIndexKey, resourceEntityContainer, type);
		m_slideMasterKey = slideMasterKey;
	}

	/** null when the persist id names no slide record. */
	public SlideLayout convertFromDocument() {
		prepare();
		if (!(m_sheetRecord instanceof SlideContainer)) {
			return null;
		}
		SlideContainer slide = (SlideContainer) m_sheetRecord;
		RootShape rootShape = createRootShape(slide.getDrawingContainer());
		SlideLayout layout = new SlideLayout(m_pptContext, rootShape, m_slideMasterKey);
		layout.setType(SlideLayout.SlideLayoutType.Title);
		SlideAtom atom = slide.getSlideAtom();
		layout.setShowMasterShapes(atom == null || atom.isFollowMasterObjects());
		if (atom == null || !atom.isFollowMasterBackground()) {
			Background background = createBackground(slide.getDrawingContainer());
			if (background != null) {
				layout.setBackground(background);
			}
		}
		return layout;
	}
}
