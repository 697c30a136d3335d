package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorScheme;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_FillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_LineProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_OfficeStyleSheet;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_StyleMatrix;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationships;
import com.lanrobex.office.powerpoint.model.ColorSchemeImpl;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns a theme part into a theme: its colour scheme and the fill, line and background fill
 * styles that style matrix references pick by index. Picture fills are found through the theme
 * part's relationships.
 */
public class ThemeConvertor {

	public FillConvertor fillConvertor;

	public ThemeConvertor(XMLResourceEntity<CT_Relationships> relsEntity, ResourcePath path,
			HashMap<ResourcePath, Key> imageMap) {
		this.fillConvertor = new FillConvertor(relsEntity, path, imageMap);
	}

	public Theme convert(CT_OfficeStyleSheet sheet) {
		ColorSchemeImpl colorScheme = new ColorSchemeImpl();
		List<FillProperty> fills = new ArrayList<FillProperty>();
		List<FillProperty> backgroundFills = new ArrayList<FillProperty>();
		List<LineProperties> lines = new ArrayList<LineProperties>();
		if (sheet.themeElements != null) {
			if (sheet.themeElements.clrScheme != null) {
				colorScheme = convertColorScheme(sheet.themeElements.clrScheme);
			}
			CT_StyleMatrix matrix = sheet.themeElements.fmtScheme;
			if (matrix != null) {
				// A style that can't be shown keeps its place (as null), so later indexes still
				// pick the right style.
				if (matrix.fillStyleLst != null) {
					for (CT_FillProperties fill : matrix.fillStyleLst.fills) {
						fills.add(fillConvertor.convert(fill));
					}
				}
				if (matrix.bgFillStyleLst != null) {
					for (CT_FillProperties fill : matrix.bgFillStyleLst.fills) {
						backgroundFills.add(fillConvertor.convert(fill));
					}
				}
				if (matrix.lnStyleLst != null) {
					for (CT_LineProperties ln : matrix.lnStyleLst.ln) {
						lines.add(LineConvertor.convert(ln));
					}
				}
			}
		}
		return new Theme(sheet.name, colorScheme, fills, backgroundFills, lines);
	}

	public static ColorSchemeImpl convertColorScheme(CT_ColorScheme scheme) {
		ColorSchemeImpl colors = new ColorSchemeImpl(scheme.name);
		colors.setDark1(ColorConvertor.convertCTColor(scheme.dk1));
		colors.setLight1(ColorConvertor.convertCTColor(scheme.lt1));
		colors.setDark2(ColorConvertor.convertCTColor(scheme.dk2));
		colors.setLight2(ColorConvertor.convertCTColor(scheme.lt2));
		colors.setAccent1(ColorConvertor.convertCTColor(scheme.accent1));
		colors.setAccent2(ColorConvertor.convertCTColor(scheme.accent2));
		colors.setAccent3(ColorConvertor.convertCTColor(scheme.accent3));
		colors.setAccent4(ColorConvertor.convertCTColor(scheme.accent4));
		colors.setAccent5(ColorConvertor.convertCTColor(scheme.accent5));
		colors.setAccent6(ColorConvertor.convertCTColor(scheme.accent6));
		colors.setHyperlink(ColorConvertor.convertCTColor(scheme.hlink));
		colors.setHyperlinkFollowed(ColorConvertor.convertCTColor(scheme.folHlink));
		return colors;
	}
}
