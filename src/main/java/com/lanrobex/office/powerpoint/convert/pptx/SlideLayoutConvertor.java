/*
 * Turns a parsed slide layout part into layout flags, names, layout type, background and root
 * shape tree, kept in public fields that the getters return. convert looks up the CT_SlideLayout
 * stored under parentPath in the resource container and changes nothing when that path is absent.
 * A background comes either from a direct bgPr fill, converted through FillConvertor, or from a
 * bgRef that is resolved later against a Theme. setColorOverMap is a separate pass that reads the
 * same part and applies its clrMapOvr to a ColorSchemeOverride supplied by the caller.
 */
package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMappingOverride;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_StyleMatrixReference;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Background;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_CommonSlideData;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_SlideLayout;
import com.lanrobex.office.powerpoint.model.ColorSchemeOverride;
import com.lanrobex.office.powerpoint.model.objects.SlideLayout;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.ReferenceProperty;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.HashMap;

import javax.annotation.CheckForNull;

public class SlideLayoutConvertor extends SheetConvertor {

	public String matchingName;
	public SlideLayout.SlideLayoutType type;
	public int slideLayoutId;
	public boolean preserve, showMasterShapes,
			showMasterPlaceholderAnimations, userDrawn;
	public String slideLayoutName;

	/**
	 * The id comes from the caller, not from the XML; this constructor delegates to the plain one
	 * and then records it.
	 */
	public SlideLayoutConvertor(int slideLayoutId, PPTContext pptContext,
			Class<?> cls, String contentTypes, ResourcePath path,
			XMLResourceEntity entity,
			HashMap<ResourcePath, Key> imageMap) {
		this(pptContext, cls, contentTypes, path, entity, imageMap);
		this.slideLayoutId = slideLayoutId;

	}

	@Override
	public void convert(ResourceEntityContainer resources,
			ResourcePath parentPath) {
		// When the part is absent, every field keeps its default: null for objects, false for
		// flags and 0 for the id.
		if (resources.contain(parentPath)) {
			@SuppressWarnings("unchecked")
			CT_SlideLayout slideLayout = ((XMLResourceEntity<CT_SlideLayout>) resources
					.get(parentPath)).getResource();

			showMasterShapes = slideLayout.showMasterSp;
			showMasterPlaceholderAnimations = slideLayout.showMasterPhAnim;
			String name = slideLayout.matchingName;
			// Optional attributes only overwrite a field when present, so a null attribute leaves
			// the earlier value in place.
			if (name != null) {
				matchingName = name;
			}
			String type = slideLayout.type;
			if (type != null) {
				// The raw attribute string is mapped to the enum through Utils.
				this.type = Utils.getSlideLayoutTypeByValue(type);
			}
			preserve = slideLayout.preserve;
			userDrawn = slideLayout.userDrawn;
			CT_CommonSlideData commSlideData = slideLayout.cSld;
			String namers = commSlideData.name;
			if (namers != null) {
				slideLayoutName = namers;
			}
			CT_Background backgr = commSlideData.bg;

			if (backgr != null) {
				Background bg = null;
				// A direct bgPr wins over bgRef. If neither is set, bg stays null and background
				// is assigned null below.
				if (backgr.bgPr != null) {
					// The relationships, path and image map come from the superclass fields, so
					// that image fills can be resolved against this part.
					FillConvertor convertor = new FillConvertor(relsEntity,
							path, imageMap);
					final FillProperty fillProperty = convertor
							.convert(commSlideData.bg.bgPr);
					bg = new Background(pptContext,
							commSlideData.bg.bgPr.shadeToTitle);
					bg.setFillProperty(fillProperty);
				} else if (backgr.bgRef != null) {

					bg = new Background(pptContext, false);

					final CT_StyleMatrixReference bgRef = commSlideData.bg.bgRef;
					// The index is narrowed to int and captured as a final, so the fill can be
					// looked up in whichever Theme is handed to getProperty later. The theme does
					// not need to be known at conversion time.
					final int idx = (int) bgRef.idx;
					bg.setFillProperty(new ReferenceProperty<FillProperty>() {
						public static final long serialVersionUID = -8650011361603805998L;

						@Override
						public @CheckForNull
						FillProperty getProperty(Theme theme) {
							return theme.getFillPropertyById(idx);
						}

						@Override
						public @CheckForNull
						ColorProperty getStyleColor() {
							return ColorConvertor.convertCTColor(bgRef);
						}
					});
				}
				background = bg;
			}

			// The shape tree is converted whether or not a background was found.
			rootShape = getRootShape(commSlideData.spTree);

		}

	}

	public String getMatchingName() {
		return matchingName;
	}

	public int getSlideLayoutId() {
		return slideLayoutId;
	}

	public String getSlideLayoutName() {
		return slideLayoutName;
	}

	public SlideLayout.SlideLayoutType getType() {
		return type;
	}

	public boolean isPreserve() {
		return preserve;
	}

	public boolean isShowMasterPlaceholderAnimations() {
		return showMasterPlaceholderAnimations;
	}

	public boolean isShowMasterShapes() {
		return showMasterShapes;
	}

	public boolean isUserDrawn() {
		return userDrawn;
	}

	/**
	 * Reads only clrMapOvr from the stored part. It does nothing when the part is missing or
	 * carries no override.
	 */
	public void setColorOverMap(ResourceEntityContainer resources,
			ResourcePath parentPath,ColorSchemeOverride colorSchemeOverride) {
		if (resources.contain(parentPath)) {
			@SuppressWarnings("unchecked")
			CT_SlideLayout slideLayout = ((XMLResourceEntity<CT_SlideLayout>) resources
					.get(parentPath)).getResource();

			CT_ColorMappingOverride cm = slideLayout.clrMapOvr;
			if (cm != null) {
				setColorShceme(colorSchemeOverride, cm);
			}
		}
	}

	public SlideLayoutConvertor(PPTContext pptContext, Class<?> cls,
			String contentTypes, ResourcePath path, XMLResourceEntity entity,
			HashMap<ResourcePath, Key> imageMap) {
		super(pptContext, cls, contentTypes, path, entity, imageMap);
	}

}
