package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Background;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_CommonSlideData;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Slide;
import com.lanrobex.office.powerpoint.model.ColorSchemeOverride;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.HashMap;

/**
 * Converts a slide part: its name, background, shape tree, visibility and colour mapping
 * override.
 */
public class SlideConvertor extends SheetConvertor {

	public String slideName;
	public boolean showSlide = true;
	public boolean showMasterShapes = true;
	public boolean showMasterPlaceholderAnimations = true;

	public SlideConvertor(PPTContext pptContext, Class<?> cls, String contentTypes, ResourcePath path,
			XMLResourceEntity entity, HashMap<ResourcePath, Key> imageMap) {
		super(pptContext, cls, contentTypes, path, entity, imageMap);
	}

	@Override
	public void convert(ResourceEntityContainer resources, ResourcePath parentPath) {
		if (!resources.contain(parentPath)) {
			return;
		}
		@SuppressWarnings("unchecked")
		CT_Slide slide = ((XMLResourceEntity<CT_Slide>) resources.get(parentPath)).getResource();
		showSlide = slide.show;
		showMasterShapes = slide.showMasterSp;
		showMasterPlaceholderAnimations = slide.showMasterPhAnim;
		CT_CommonSlideData cSld = slide.cSld;
		if (cSld == null) {
			return;
		}
		if (cSld.name != null) {
			slideName = cSld.name;
		}
		CT_Background bg = cSld.bg;
		// bgPr wins over bgRef; a bg with neither gives no background of its own.
		if (bg != null) {
			Background background = null;
			if (bg.bgPr != null) {
				background = new Background(pptContext, bg.bgPr.shadeToTitle);
				background.setFillProperty(createFillConvertor().convert(bg.bgPr));
			} else if (bg.bgRef != null) {
				background = new Background(pptContext, false);
				background.setFillProperty(createFillReference(bg.bgRef));
			}
			this.background = background;
		}
		rootShape = getRootShape(cSld.spTree);
	}

	/** Applies the slide's colour mapping override, if it has one, to the slide's colour scheme. */
	public void setColorOverMap(ResourceEntityContainer resources, ResourcePath parentPath,
			ColorSchemeOverride colorScheme) {
		if (resources.contain(parentPath)) {
			@SuppressWarnings("unchecked")
			CT_Slide slide = ((XMLResourceEntity<CT_Slide>) resources.get(parentPath)).getResource();
			setColorShceme(colorScheme, slide.clrMapOvr);
		}
	}
}
