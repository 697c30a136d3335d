/*
 * Turns a parsed slide master part into its preserve flag, name, background, root shape tree and
 * the three master text styles: title, body and other. convert reads the CT_SlideMaster stored
 * under parentPath and does nothing when that path is missing. A background is built from a direct
 * bgPr fill or from a bgRef resolved later against a Theme, as for slide layouts. Colour mapping
 * is applied in two separate ways. setColorMapOver uses the colorScheme field, which
 * setColorScheme must fill in first. setColorOverMap reads clrMap from the stored part and applies
 * it to a scheme passed in as an argument.
 */
package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMapping;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_StyleMatrixReference;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Background;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_CommonSlideData;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_SlideMaster;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_SlideMasterTextStyles;
import com.lanrobex.office.powerpoint.model.ColorSchemeOverride;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ReferenceProperty;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.HashMap;

import javax.annotation.CheckForNull;

public class SlideMasterConvertor extends SheetConvertor {

	/**
	 * Each style stays null unless the matching txStyles child is present.
	 */
	public ListProperties titleStyle, bodyStyle, otherStyle;
	public String slideMasterName;
	public int slideMasterId;
	/**
	 * Target scheme for setColorMapOver. It is null until setColorScheme is called.
	 */
	public ColorSchemeOverride colorScheme;
	public boolean preserve;


	/**
	 * Unlike the layout convertor, the path comes before the entity here and the class and content
	 * types come last. The id is supplied by the caller, not read from the XML.
	 */
	public SlideMasterConvertor(int slideMasterId, PPTContext pptContext,
			ResourcePath path, XMLResourceEntity entity,
			HashMap<ResourcePath, Key> imageMap, Class<?> cls,
			String contentTypes) {
		this(pptContext,path, entity, imageMap, cls, contentTypes);
		this.slideMasterId = slideMasterId;

	}

	public SlideMasterConvertor(PPTContext pptContext, ResourcePath path,
			XMLResourceEntity entity, HashMap<ResourcePath, Key> imageMap, Class<?> cls,
			String contentTypes) {
		super(pptContext,cls, contentTypes, path, entity, imageMap);

	}

	@Override
	public void convert(ResourceEntityContainer relsEntitys,
			ResourcePath parentPath) {
		if (relsEntitys.contain(parentPath)) {
			@SuppressWarnings("unchecked")
			CT_SlideMaster slideLayout = ((XMLResourceEntity<CT_SlideMaster>) relsEntitys
					.get(parentPath)).getResource();
			preserve = slideLayout.preserve;
			CT_CommonSlideData commSlideData = slideLayout.cSld;
			// The name is only overwritten when the cSld name attribute is present.
			String name = commSlideData.name;
			if (name != null) {
				this.slideMasterName = name;
			}
			CT_Background background = commSlideData.bg;
			if (background != null) {
				Background backgrd = null;
				// A direct bgPr takes precedence over bgRef. With neither, backgrd stays null and
				// the background field is set to null.
				if (background.bgPr != null) {

					FillConvertor convertor = new FillConvertor(relsEntity,
							this.path, imageMap);
					FillProperty fillProperty = convertor
							.convert(commSlideData.bg.bgPr);
					backgrd = new Background(pptContext,
							commSlideData.bg.bgPr.shadeToTitle);
					backgrd.setFillProperty(fillProperty);

				} else if (background.bgRef != null) {
					backgrd = new Background(pptContext, false);

					final CT_StyleMatrixReference bgRef = commSlideData.bg.bgRef;
					// The narrowed index is captured so the fill can be resolved in whatever Theme
					// is later passed to getProperty.
					final int idx = (int) bgRef.idx;
					backgrd.setFillProperty(new ReferenceProperty<FillProperty>() {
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


				this.background = backgrd;
			}
			// The shape tree is converted after the background, whatever the background case was.
			rootShape = getRootShape(commSlideData.spTree);
			CT_SlideMasterTextStyles styles = slideLayout.txStyles;
			// Each of the three text styles is filled independently through setListProperties into
			// a fresh ListProperties, so any subset may be present.
			if (styles != null) {
				if (styles.titleStyle != null) {
					titleStyle = new ListProperties();
					setListProperties(titleStyle,
							slideLayout.txStyles.titleStyle);

				}
				if (slideLayout.txStyles.bodyStyle != null) {
					bodyStyle = new ListProperties();
					setListProperties(bodyStyle,
							slideLayout.txStyles.bodyStyle);

				}

				if (slideLayout.txStyles.otherStyle != null) {

					otherStyle = new ListProperties();
					setListProperties(otherStyle,
							slideLayout.txStyles.otherStyle);

				}

			}

		}

	}

	public ListProperties getBodyStyle() {
		return bodyStyle;
	}

	public ListProperties getOtherStyle() {
		return otherStyle;
	}

	public int getSlideMasterId() {
		return slideMasterId;
	}

	public String getSlideMasterName() {
		return slideMasterName;
	}

	public ListProperties getTitleStyle() {
		return titleStyle;
	}

	public boolean isPreserve() {
		return preserve;
	}

	/**
	 * Passes the stored colorScheme field, so setColorScheme has to be called before this.
	 */
	public void setColorMapOver(CT_ColorMapping cm) {
		setColorShceme(colorScheme, cm);
	}

	public void setColorScheme(ColorSchemeOverride colorScheme) {
		this.colorScheme = colorScheme;
	}

	/**
	 * Does not touch the colorScheme field. It reads clrMap from the stored part and does nothing
	 * if the part or the mapping is absent.
	 */
	public void setColorOverMap(ResourceEntityContainer relsEntitys,
			ResourcePath parentPath,ColorSchemeOverride colorScheme) {
		if (relsEntitys.contain(parentPath)) {
			@SuppressWarnings("unchecked")
			CT_SlideMaster slideLayout = ((XMLResourceEntity<CT_SlideMaster>) relsEntitys
					.get(parentPath)).getResource();
			CT_ColorMapping mapping = slideLayout.clrMap;
			if (mapping != null) {
				setColorShceme(colorScheme, mapping);
			}
		}
	}

}
