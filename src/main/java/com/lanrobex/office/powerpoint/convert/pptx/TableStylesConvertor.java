/*
 * Turns a table style list part into one TableStyleProperties per tblStyle entry and appends each
 * to tableStyleList. Each style gets a UUID parsed from its braced styleId, its name, an optional
 * table background fill, and one TablePartProperties for each table region that is present: the
 * whole table, the bands, the first and last rows and columns, and the corner cells. Fills and
 * cell borders are stored as a ThemeableReferenceProperty in one of two forms. One is a direct
 * reference to an already converted value. The other is an anonymous ReferenceProperty that looks
 * up a theme style-matrix entry by index and carries the reference's colour.
 */
package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_StyleMatrixReference;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TablePartStyle;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableStyle;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableStyleList;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ThemeableLineStyle;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.ReferenceProperty;
import com.lanrobex.office.powerpoint.properties.StringProperty;
import com.lanrobex.office.powerpoint.properties.TablePartProperties;
import com.lanrobex.office.powerpoint.properties.TableStyleProperties;
import com.lanrobex.office.powerpoint.properties.ThemeableReferenceProperty;
import com.lanrobex.office.powerpoint.properties.UUIDProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.CheckForNull;

public class TableStylesConvertor {

	/**
	 * Accumulates across calls to convert(container, path) and is never cleared here. The getter
	 * hands out this same live list.
	 */
	public List<TableStyleProperties> tableStyleList = new ArrayList<TableStyleProperties>();

	/**
	 * Builds one region's properties from its text style (tcTxStyle) and its cell style (tcStyle).
	 * A key is set only when its source element is present.
	 */
	private TablePartProperties convertTablePart(CT_TablePartStyle part) {
		TablePartProperties partProperties = new TablePartProperties();
		if (part.tcTxStyle != null) {
			// Bold and italic go through getOnOff, so any value other than def, off or on throws.
			String v = part.tcTxStyle.b;
			if (v != null) {
				partProperties.setProperty(TablePartProperties.TextBold,
						BooleanProperty.create(getOnOff(v)));
			}
			if (part.tcTxStyle.i != null) {
				partProperties.setProperty(TablePartProperties.TextItalic,
						BooleanProperty.create(getOnOff(part.tcTxStyle.i)));
			}
			// Either a font or a fontRef marks TextFont with Property.NULL; the contents of
			// neither are read here.
			if (part.tcTxStyle.font != null) {
				partProperties.setProperty(TablePartProperties.TextFont,
						Property.NULL);
			} else if (part.tcTxStyle.fontRef != null) {
				partProperties.setProperty(TablePartProperties.TextFont,
						Property.NULL);
			}

			// The text colour is converted once for the null check and again for the stored value,
			// and is set only when non-null.
			if (ColorConvertor.convertTableStyleText(part.tcTxStyle) != null) {
				partProperties.setProperty(TablePartProperties.TextColor,
						ColorConvertor.convertTableStyleText(part.tcTxStyle));
			}

		}

		if (part.tcStyle != null) {
			// Each of the eight edges, the four sides, the inside horizontal and vertical lines
			// and the two diagonals, is converted only when present. Each edge must carry ln or
			// lnRef, or convertThemeableLineStyle throws.
			if (part.tcStyle.tcBdr != null) {
				if (part.tcStyle.tcBdr.left != null) {
					partProperties.setProperty(
							TablePartProperties.LeftCellBorder,
							convertThemeableLineStyle(part.tcStyle.tcBdr.left));
				}
				if (part.tcStyle.tcBdr.right != null) {
					partProperties.setProperty(
							TablePartProperties.RightCellBorder,
							convertThemeableLineStyle(part.tcStyle.tcBdr.right));


				}
				if (part.tcStyle.tcBdr.top != null) {
					partProperties.setProperty(
							TablePartProperties.TopCellBorder,
							convertThemeableLineStyle(part.tcStyle.tcBdr.top));

				}
				if (part.tcStyle.tcBdr.bottom != null) {
					partProperties.setProperty(
							TablePartProperties.BottomCellBorder,
							convertThemeableLineStyle(part.tcStyle.tcBdr.bottom));

				}
				if (part.tcStyle.tcBdr.insideH != null) {
					partProperties.setProperty(
							TablePartProperties.InsideHCellBorder,
							convertThemeableLineStyle(part.tcStyle.tcBdr.insideH));

				}
				if (part.tcStyle.tcBdr.insideV != null) {
					partProperties.setProperty(
							TablePartProperties.InsideVCellBorder,
							convertThemeableLineStyle(part.tcStyle.tcBdr.insideV));

				}

				if (part.tcStyle.tcBdr.tl2br != null) {
					partProperties.setProperty(
							TablePartProperties.TL2RBCellBorder,
							convertThemeableLineStyle(part.tcStyle.tcBdr.tl2br));

				}
				if (part.tcStyle.tcBdr.tr2bl != null) {
					partProperties.setProperty(
							TablePartProperties.TR2BLCellBorder,
							convertThemeableLineStyle(part.tcStyle.tcBdr.tr2bl));

				}

			}
			// A direct fill wins over fillRef. Both are stored under CellFill, wrapped so readers
			// handle direct and themed fills alike.
			if (part.tcStyle.fill != null) {
				// The FillConvertor is created without relationships or an image map, and its
				// result is wrapped as a direct reference.
				partProperties.setProperty(
						TablePartProperties.CellFill,
						ThemeableReferenceProperty
								.create(ReferenceProperty.createDirectRef(new FillConvertor()
										.convert(part.tcStyle.fill))));
			} else if (part.tcStyle.fillRef != null) {
				final CT_StyleMatrixReference styleRef = part.tcStyle.fillRef;
				// Resolution is deferred. getProperty looks up the fill at this index in whichever
				// Theme it is given, and getStyleColor converts the colour held on the reference.
				final int idx = (int) styleRef.idx;
				partProperties.setProperty(
						TablePartProperties.CellFill,
						ThemeableReferenceProperty
								.create(new ReferenceProperty<FillProperty>() {
									public static final long serialVersionUID = 1L;

									@Override
									public @CheckForNull
									FillProperty getProperty(Theme theme) {
										return theme.getFillPropertyById(idx);
									}

									@Override
									public @CheckForNull
									ColorProperty getStyleColor() {
										return ColorConvertor
												.convertCTColor(styleRef);
									}
								}));
			}
		}

		return partProperties;
	}

	/**
	 * A direct ln line is converted at once and wrapped in a ContainerProperty. An lnRef becomes a
	 * lazy lookup of the theme's line property at its index. An edge with neither throws a
	 * RuntimeException.
	 */
	private ThemeableReferenceProperty<? extends Property> convertThemeableLineStyle(
			final CT_ThemeableLineStyle l) {
		if (l.ln != null) {
			return ThemeableReferenceProperty.create(ReferenceProperty
					.createDirectRef(ContainerProperty.create(LineConvertor
							.convert(l.ln))));
		} else if (l.lnRef != null) {
			final CT_StyleMatrixReference styleRef = l.lnRef;
			final int idx = (int) styleRef.idx;
			return ThemeableReferenceProperty
					.create(new ReferenceProperty<ContainerProperty<LineProperties>>() {

						public static final long serialVersionUID = 1L;

						@Override
						public @CheckForNull
						ContainerProperty<LineProperties> getProperty(
								Theme theme) {
							return ContainerProperty.create(theme
									.getLinePropertyById(idx));
						}

						@Override
						public @CheckForNull
						ColorProperty getStyleColor() {
							return ColorConvertor.convertCTColor(styleRef);
						}
					});
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Maps on/off attribute text to a boolean. For example b="on" gives true, while "def" and
	 * "off" both give false. Any other string, null included, throws with the value in the
	 * message.
	 */
	private boolean getOnOff(String v) {
		if ("def".equals(v)) {
			return false;
		} else if ("off".equals(v)) {
			return false;
		} else if ("on".equals(v)) {
			return true;
		} else {
			throw new RuntimeException("Illgal type:" + v);
		}
	}

	/**
	 * Converts one table style. Region keys are set only for regions present in the XML, so a
	 * missing region leaves its key unset rather than holding an empty part.
	 */
	public TableStyleProperties convert(CT_TableStyle tableStyle) {
		TableStyleProperties styleProperties = new TableStyleProperties();
		// Braces become spaces and trim removes them. For example
		// "{12345678-1234-1234-1234-123456789ABC}" becomes "12345678-1234-1234-1234-123456789ABC"
		// before UUID.fromString, which throws on text that is not in GUID form.
		styleProperties.setProperty(TableStyleProperties.StyleId,
				new UUIDProperty(UUID.fromString(tableStyle.styleId
						.replace('{', ' ').replace('}', ' ').trim())));
		styleProperties.setProperty(TableStyleProperties.StyleName, new StringProperty(tableStyle.styleName));
		// The table background follows the same rule as cell fills: fill over fillRef, both under
		// TableBackgroundFill.
		if (tableStyle.tblBg != null) {
			// A direct fill is preferred; fillRef is used only when there is no direct fill, and a
			// tblBg with neither sets no background.
			if (tableStyle.tblBg.fill != null) {
				styleProperties.setProperty(
						TableStyleProperties.TableBackgroundFill,
						ThemeableReferenceProperty
								.create(ReferenceProperty.createDirectRef(new FillConvertor()
										.convert(tableStyle.tblBg.fill))));
			} else if (tableStyle.tblBg.fillRef != null) {
				final CT_StyleMatrixReference ct_ref = tableStyle.tblBg.fillRef;
				// The index is captured for lookup against a Theme supplied later; the theme is
				// not read now.
				final int idx = (int) ct_ref.idx;
				styleProperties.setProperty(
						TableStyleProperties.TableBackgroundFill,
						ThemeableReferenceProperty
								.create(new ReferenceProperty<FillProperty>() {

									public static final long serialVersionUID = 1L;

									@Override
									public @CheckForNull
									FillProperty getProperty(Theme theme) {
										return theme.getFillPropertyById(idx);
									}

									@Override
									public @CheckForNull
									ColorProperty getStyleColor() {
										return ColorConvertor
												.convertCTColor(ct_ref);
									}
								}));
			}
		}

		// Each region is converted on its own through convertTablePart and wrapped in a
		// ContainerProperty. The keys are distinct, so the order of these checks does not affect
		// the result.
		if (tableStyle.wholeTbl != null) {
			styleProperties.setProperty(TableStyleProperties.WholeTableStyle,
					ContainerProperty.create(convertTablePart(tableStyle.wholeTbl)));
		}
		if (tableStyle.band1H != null) {
			styleProperties.setProperty(TableStyleProperties.Band1HorizontalStyle,
					ContainerProperty.create(convertTablePart(tableStyle.band1H)));
		}
		if (tableStyle.band2H != null) {
			styleProperties.setProperty(TableStyleProperties.Band2HorizontalStyle,
					ContainerProperty.create(convertTablePart(tableStyle.band2H)));
		}
		if (tableStyle.band1V != null) {
			styleProperties.setProperty(TableStyleProperties.Band1VerticalStyle,
					ContainerProperty.create(convertTablePart(tableStyle.band1V)));
		}
		if (tableStyle.band2V != null) {
			styleProperties.setProperty(TableStyleProperties.Band2VerticalStyle,
					ContainerProperty.create(convertTablePart(tableStyle.band2V)));
		}
		if (tableStyle.lastCol != null) {
			styleProperties.setProperty(TableStyleProperties.LastColumnStyle,
					ContainerProperty.create(convertTablePart(tableStyle.lastCol)));
		}
		if (tableStyle.firstCol != null) {
			styleProperties.setProperty(TableStyleProperties.FirstColumnStyle,
					ContainerProperty.create(convertTablePart(tableStyle.firstCol)));
		}
		if (tableStyle.lastRow != null) {
			styleProperties.setProperty(TableStyleProperties.LastRowStyle,
					ContainerProperty.create(convertTablePart(tableStyle.lastRow)));
		}
		if (tableStyle.seCell != null) {
			styleProperties.setProperty(TableStyleProperties.SoutheastCellStyle,
					ContainerProperty.create(convertTablePart(tableStyle.seCell)));
		}
		if (tableStyle.swCell != null) {
			styleProperties.setProperty(TableStyleProperties.SouthwestCellStyle,
					ContainerProperty.create(convertTablePart(tableStyle.swCell)));
		}

		if (tableStyle.firstRow != null) {
			styleProperties.setProperty(TableStyleProperties.FirstRowStyle,
					ContainerProperty.create(convertTablePart(tableStyle.firstRow)));
		}
		if (tableStyle.neCell != null) {
			styleProperties.setProperty(TableStyleProperties.NortheastStyle,
					ContainerProperty.create(convertTablePart(tableStyle.neCell)));
		}
		if (tableStyle.nwCell != null) {
			styleProperties.setProperty(TableStyleProperties.NorthwestStyle,
					ContainerProperty.create(convertTablePart(tableStyle.nwCell)));
		}

		return styleProperties;
	}

	public List<TableStyleProperties> getTableStyleList() {
		return tableStyleList;
	}

	/**
	 * Does nothing when the part is absent. Styles are converted in document order, and an
	 * exception from any of them stops the loop, leaving the styles already converted in the list.
	 */
	public void convert(ResourceEntityContainer relsEntitys,
			ResourcePath parentPath) {
		if (relsEntitys.contain(parentPath)) {
			@SuppressWarnings("unchecked")
			CT_TableStyleList tableStyleLst = ((XMLResourceEntity<CT_TableStyleList>) relsEntitys
					.get(parentPath)).getResource();

			for (CT_TableStyle tableStyle : tableStyleLst.tblStyle) {
				tableStyleList.add(convert(tableStyle));
			}

		}
	}

}
