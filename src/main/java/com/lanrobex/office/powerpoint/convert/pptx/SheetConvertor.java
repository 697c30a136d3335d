package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.component.TransformComponent;
import com.lanrobex.office.powerpoint.component.atom.Coordinate;
import com.lanrobex.office.powerpoint.component.atom.Size;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMapping;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMappingOverride;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GeomGuide;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GroupTransform2D;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_PresetGeometry2D;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationships;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeStyle;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_StyleMatrixReference;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Transform2D;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Connector;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_GroupShape;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Picture;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Placeholder;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Shape;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_ShapeNonVisual;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_TextListStyle;
import com.lanrobex.office.powerpoint.model.ColorScheme.ColorSchemeEnum;
import com.lanrobex.office.powerpoint.model.ColorSchemeOverride;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.model.shape.ConnectionShape;
import com.lanrobex.office.powerpoint.model.shape.GroupShape;
import com.lanrobex.office.powerpoint.model.shape.PictureShape;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.model.shape.Shape;
import com.lanrobex.office.powerpoint.model.shape.SimpleShape;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.PlaceHolderProperties;
import com.lanrobex.office.powerpoint.properties.PresetGeometryProperty;
import com.lanrobex.office.powerpoint.properties.ReferenceProperty;
import com.lanrobex.office.powerpoint.properties.ext.PlaceHolderStyle;
import com.lanrobex.office.powerpoint.util.Key;
import com.lanrobex.office.powerpoint.util.KeyFactory;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Base of the PPTX part convertors (slide master, layout, slide, notes): what a part's common
 * slide data holds, its background and shape tree, and the text styles and colour mapping. The
 * entity handed in is the part's relationships, through which pictures are found.
 */
public abstract class SheetConvertor {

	/** The scope the keys of converted shapes are taken from. */
	public static final KeyFactory.Scope SHAPE_SCOPE = KeyFactory.Scope.get(Shape.class, "07_Sheet_Shape");

	/** ST_PlaceholderType values and the placeholder types they stand for. */
	public static final Map<String, PlaceHolderStyle.Type> PLACEHOLDER_TYPES = new HashMap<String, PlaceHolderStyle.Type>();

	static {
		PLACEHOLDER_TYPES.put("title", PlaceHolderStyle.Type.Title);
		PLACEHOLDER_TYPES.put("body", PlaceHolderStyle.Type.Body);
		PLACEHOLDER_TYPES.put("ctrTitle", PlaceHolderStyle.Type.CenteredTitle);
		PLACEHOLDER_TYPES.put("subTitle", PlaceHolderStyle.Type.Subtitle);
		PLACEHOLDER_TYPES.put("dt", PlaceHolderStyle.Type.DateTime);
		PLACEHOLDER_TYPES.put("sldNum", PlaceHolderStyle.Type.SlideNumber);
		PLACEHOLDER_TYPES.put("ftr", PlaceHolderStyle.Type.Footer);
		PLACEHOLDER_TYPES.put("hdr", PlaceHolderStyle.Type.Header);
		PLACEHOLDER_TYPES.put("obj", PlaceHolderStyle.Type.Object);
		PLACEHOLDER_TYPES.put("chart", PlaceHolderStyle.Type.Chart);
		PLACEHOLDER_TYPES.put("tbl", PlaceHolderStyle.Type.Table);
		PLACEHOLDER_TYPES.put("clipArt", PlaceHolderStyle.Type.ClipArt);
		PLACEHOLDER_TYPES.put("dgm", PlaceHolderStyle.Type.Diagram);
		PLACEHOLDER_TYPES.put("media", PlaceHolderStyle.Type.Media);
		PLACEHOLDER_TYPES.put("sldImg", PlaceHolderStyle.Type.SlideImage);
		PLACEHOLDER_TYPES.put("pic", PlaceHolderStyle.Type.Picture);
	}

	public PPTContext pptContext;
	/** The model class the part becomes, and the part's content type. */
	public Class<?> cls;
	public String contentTypes;
	/** The part's own path. */
	public ResourcePath path;
	/** The part's relationships. */
	public XMLResourceEntity<CT_Relationships> relsEntity;
	/** The keys of the package's pictures, by path. */
	public HashMap<ResourcePath, Key> imageMap;

	public Background background;
	public RootShape rootShape;

	@SuppressWarnings("unchecked")
	public SheetConvertor(PPTContext pptContext, Class<?> cls, String contentTypes, ResourcePath path,
			XMLResourceEntity entity, HashMap<ResourcePath, Key> imageMap) {
		this.pptContext = pptContext;
		this.cls = cls;
		this.contentTypes = contentTypes;
		this.path = path;
		this.relsEntity = (XMLResourceEntity<CT_Relationships>) entity;
		this.imageMap = imageMap;
	}

	/** Reads the part at parentPath of the container. */
	public abstract void convert(ResourceEntityContainer relsEntitys, ResourcePath parentPath);

	public Background getBackground() {
		return background;
	}

	public RootShape getRootShape() {
		return rootShape;
	}

	public FillConvertor createFillConvertor() {
		return new FillConvertor(relsEntity, path, imageMap);
	}

	// ---- colour mapping

	/** Applies a colour mapping (clrMap) to the override: which theme colour each name stands for. */
	public void setColorShceme(ColorSchemeOverride colorScheme, CT_ColorMapping map) {
		if (colorScheme == null || map == null) {
			return;
		}
		ColorSchemeEnum e;
		if ((e = ColorConvertor.SCHEME_COLORS.get(map.bg1)) != null) {
			colorScheme.setOverrideBackground1(e);
		}
		if ((e = ColorConvertor.SCHEME_COLORS.get(map.tx1)) != null) {
			colorScheme.setOverrideText1(e);
		}
		if ((e = ColorConvertor.SCHEME_COLORS.get(map.bg2)) != null) {
			colorScheme.setOverrideBackground2(e);
		}
		if ((e = ColorConvertor.SCHEME_COLORS.get(map.tx2)) != null) {
			colorScheme.setOverrideText2(e);
		}
		if ((e = ColorConvertor.SCHEME_COLORS.get(map.accent1)) != null) {
			colorScheme.setOverrideAccent1(e);
		}
		if ((e = ColorConvertor.SCHEME_COLORS.get(map.accent2)) != null) {
			colorScheme.setOverrideAccent2(e);
		}
		if ((e = ColorConvertor.SCHEME_COLORS.get(map.accent3)) != null) {
			colorScheme.setOverrideAccent3(e);
		}
		if ((e = ColorConvertor.SCHEME_COLORS.get(map.accent4)) != null) {
			colorScheme.setOverrideAccent4(e);
		}
		if ((e = ColorConvertor.SCHEME_COLORS.get(map.accent5)) != null) {
			colorScheme.setOverrideAccent5(e);
		}
		if ((e = ColorConvertor.SCHEME_COLORS.get(map.accent6)) != null) {
			colorScheme.setOverrideAccent6(e);
		}
		if ((e = ColorConvertor.SCHEME_COLORS.get(map.hlink)) != null) {
			colorScheme.setOverrideHyperlink(e);
		}
		if ((e = ColorConvertor.SCHEME_COLORS.get(map.folHlink)) != null) {
			colorScheme.setOverrideHyperlinkFollowed(e);
		}
	}

	/** A layout or slide keeps its master's mapping unless it overrides it. */
	public void setColorShceme(ColorSchemeOverride colorScheme, CT_ColorMappingOverride override) {
		if (override != null && override.overrideClrMapping != null) {
			setColorShceme(colorScheme, override.overrideClrMapping);
		}
	}

	// ---- text styles

	public void setListProperties(ListProperties list, CT_TextListStyle style) {
		new TextConvertor(createFillConvertor()).setListProperties(list, style);
	}

	// ---- shapes

	public Key createShapeKey() {
		KeyFactory factory = pptContext.getIDFactory();
		KeyFactory.KeyGenerator generator = factory.getKeyGenerator(SHAPE_SCOPE);
		if (generator == null) {
			generator = new KeyFactory.KeyGenerator(1L);
			factory.setKeyGenerator(SHAPE_SCOPE, generator);
		}
		return generator.applyNewKey();
	}

	/** The shape tree (spTree) as the root shape; null when the part has none. */
	public @CheckForNull RootShape getRootShape(CT_GroupShape spTree) {
		if (spTree == null) {
			return null;
		}
		String name = spTree.nvGrpSpPr != null && spTree.nvGrpSpPr.cNvPr != null ? spTree.nvGrpSpPr.cNvPr.name : null;
		RootShape.Builder builder = new RootShape.Builder(createShapeKey(), name != null ? name : "");
		fillGroup(builder, spTree);
		return (RootShape) builder.build(pptContext);
	}

	public void fillGroup(GroupShape.Builder builder, CT_GroupShape group) {
		if (group.grpSpPr != null) {
			builder.setTransform(convertGroupTransform(group.grpSpPr.xfrm));
			FillProperty fill = createFillConvertor().convert(group.grpSpPr);
			if (fill != null) {
				builder.setFill(fill);
			}
		}
		for (ElementRecord child : group.shapes) {
			Shape shape = convertShape(child);
			if (shape != null) {
				builder.addChild(shape);
			}
		}
	}

	/** One shape of a tree; tables, charts and other graphic frames give null for now. */
	public @CheckForNull Shape convertShape(ElementRecord record) {
		if (record instanceof CT_Shape) {
			return convertTextShape((CT_Shape) record);
		} else if (record instanceof CT_GroupShape) {
			CT_GroupShape group = (CT_GroupShape) record;
			GroupShape.Builder builder = new GroupShape.Builder(createShapeKey(), getName(group.nvGrpSpPr));
			fillGroup(builder, group);
			setHidden(builder, group.nvGrpSpPr);
			return builder.build(pptContext);
		} else if (record instanceof CT_Picture) {
			return convertPicture((CT_Picture) record);
		} else if (record instanceof CT_Connector) {
			CT_Connector cxn = (CT_Connector) record;
			ConnectionShape.Builder builder = new ConnectionShape.Builder(createShapeKey(), getName(cxn.nvCxnSpPr));
			setSimpleShape(builder, cxn.spPr, cxn.style);
			setHidden(builder, cxn.nvCxnSpPr);
			return builder.build(pptContext);
		}
		return null;
	}

	public TextShape convertTextShape(CT_Shape sp) {
		TextShape.Builder builder = new TextShape.Builder(createShapeKey(), getName(sp.nvSpPr));
		setSimpleShape(builder, sp.spPr, sp.style);
		setHidden(builder, sp.nvSpPr);
		if (sp.useBgFill) {
			builder.setUseBackgroudFill(true);
		}
		PlaceHolderProperties placeHolder = convertPlaceholder(sp.nvSpPr);
		if (placeHolder != null) {
			builder.setPlaceHolder(placeHolder);
		}
		TextConvertor text = new TextConvertor(createFillConvertor());
		if (sp.txBody != null) {
			builder.setTextBodyProperties(text.convertBody(TextConvertor.child(sp.txBody, "bodyPr")));
			ListProperties list = new ListProperties();
			text.setListProperties(list, TextConvertor.child(sp.txBody, "lstStyle"));
			builder.setTextListProperties(list);
		}
		TextShape shape = builder.build(pptContext);
		if (sp.txBody != null) {
			text.fillText(shape, sp.txBody);
		}
		return shape;
	}

	/** A picture; null when its picture can't be found among the package's pictures. */
	public @CheckForNull PictureShape convertPicture(CT_Picture pic) {
		FillProperty blip = pic.blipFill != null ? createFillConvertor().convertBlip(pic.blipFill) : null;
		if (!(blip instanceof FillProperty.BlipFill)) {
			return null;
		}
		PictureShape.Builder builder = new PictureShape.Builder(createShapeKey(), getName(pic.nvPicPr));
		builder.setBlipFill((FillProperty.BlipFill) blip);
		setSimpleShape(builder, pic.spPr, pic.style);
		setHidden(builder, pic.nvPicPr);
		PlaceHolderProperties placeHolder = convertPlaceholder(pic.nvPicPr);
		if (placeHolder != null) {
			builder.setPlaceHolder(placeHolder);
		}
		return builder.build(pptContext);
	}

	public static String getName(CT_ShapeNonVisual nv) {
		return nv != null && nv.cNvPr != null && nv.cNvPr.name != null ? nv.cNvPr.name : "";
	}

	public static void setHidden(Shape.Builder<?> builder, CT_ShapeNonVisual nv) {
		if (nv != null && nv.cNvPr != null && nv.cNvPr.hidden) {
			builder.hidden(true);
		}
	}

	/** The transform, geometry, fill, line and theme styles of a shape. */
	public void setSimpleShape(SimpleShape.Builder<?> builder, CT_ShapeProperties spPr, CT_ShapeStyle style) {
		if (spPr != null) {
			if (spPr.xfrm != null) {
				builder.setTransform(convertTransform(spPr.xfrm));
			}
			if (spPr.prstGeom != null) {
				builder.setPresetGeometry(convertPresetGeometry(spPr.prstGeom));
			}
			FillProperty fill = createFillConvertor().convert(spPr);
			if (fill != null) {
				builder.setShapeFill(fill);
			}
			if (spPr.ln != null) {
				builder.setShapeOutlineStyle(LineConvertor.convert(spPr.ln));
			}
		}
		if (style != null) {
			if (style.fillRef != null) {
				builder.setDefaultShapeFill(createFillReference(style.fillRef));
			}
			if (style.lnRef != null) {
				builder.setDefaultOutlineStyle(createLineReference(style.lnRef));
			}
			if (style.fontRef != null) {
				final ColorProperty color = ColorConvertor.convertCTColor(style.fontRef);
				// The model's theme has no fonts: the reference carries the text colour only.
				builder.setDefaultTypeface(new ReferenceProperty<ContainerProperty<FontProperties>>() {
					public static final long serialVersionUID = 1L;

					@Override
					public @CheckForNull ContainerProperty<FontProperties> getProperty(Theme theme) {
						return null;
					}

					@Override
					public @CheckForNull ColorProperty getStyleColor() {
						return color;
					}
				});
			}
		}
	}

	public static ReferenceProperty<FillProperty> createFillReference(final CT_StyleMatrixReference ref) {
		final int idx = (int) ref.idx;
		final ColorProperty color = ColorConvertor.convertCTColor(ref);
		return new ReferenceProperty<FillProperty>() {
			public static final long serialVersionUID = 1L;

			@Override
			public @CheckForNull FillProperty getProperty(Theme theme) {
				return theme.getFillPropertyById(idx);
			}

			@Override
			public @CheckForNull ColorProperty getStyleColor() {
				return color;
			}
		};
	}

	public static ReferenceProperty<ContainerProperty<LineProperties>> createLineReference(
			final CT_StyleMatrixReference ref) {
		final int idx = (int) ref.idx;
		final ColorProperty color = ColorConvertor.convertCTColor(ref);
		return new ReferenceProperty<ContainerProperty<LineProperties>>() {
			public static final long serialVersionUID = 1L;

			@Override
			public @CheckForNull ContainerProperty<LineProperties> getProperty(Theme theme) {
				LineProperties line = theme.getLinePropertyById(idx);
				return line != null ? ContainerProperty.create(line) : null;
			}

			@Override
			public @CheckForNull ColorProperty getStyleColor() {
				return color;
			}
		};
	}

	public static TransformComponent convertTransform(CT_Transform2D xfrm) {
		TransformComponent t = new TransformComponent();
		t.setProperty(TransformComponent.Rotation, xfrm.rot);
		t.setProperty(TransformComponent.HorizontalFlip, xfrm.flipH);
		t.setProperty(TransformComponent.VerticalFlip, xfrm.flipV);
		if (xfrm.off != null) {
			t.setProperty(TransformComponent.Offset, Coordinate.of(xfrm.off.x, xfrm.off.y));
		}
		if (xfrm.ext != null) {
			t.setProperty(TransformComponent.Extents, Size.of(xfrm.ext.cx, xfrm.ext.cy));
		}
		return t;
	}

	public static TransformComponent convertGroupTransform(CT_GroupTransform2D xfrm) {
		TransformComponent t = new TransformComponent();
		if (xfrm == null) {
			return t;
		}
		t.setProperty(TransformComponent.Rotation, xfrm.rot);
		t.setProperty(TransformComponent.HorizontalFlip, xfrm.flipH);
		t.setProperty(TransformComponent.VerticalFlip, xfrm.flipV);
		if (xfrm.off != null) {
			t.setProperty(TransformComponent.Offset, Coordinate.of(xfrm.off.x, xfrm.off.y));
		}
		if (xfrm.ext != null) {
			t.setProperty(TransformComponent.Extents, Size.of(xfrm.ext.cx, xfrm.ext.cy));
		}
		if (xfrm.chOff != null) {
			t.setProperty(TransformComponent.ChildOffset, Coordinate.of(xfrm.chOff.x, xfrm.chOff.y));
		}
		if (xfrm.chExt != null) {
			t.setProperty(TransformComponent.ChildExtents, Size.of(xfrm.chExt.cx, xfrm.chExt.cy));
		}
		return t;
	}

	/** A preset geometry and its adjust values ("val N" formulas); other formulas are left out. */
	public static PresetGeometryProperty convertPresetGeometry(CT_PresetGeometry2D prstGeom) {
		Map<String, Double> adjusts = null;
		if (prstGeom.avLst != null && !prstGeom.avLst.gd.isEmpty()) {
			adjusts = new HashMap<String, Double>();
			for (CT_GeomGuide gd : prstGeom.avLst.gd) {
				if (gd.name != null && gd.fmla != null && gd.fmla.startsWith("val ")) {
					try {
						adjusts.put(gd.name, Double.valueOf(gd.fmla.substring(4).trim()));
					} catch (NumberFormatException e) {
						// not a number: the preset's default stays
					}
				}
			}
		}
		return new PresetGeometryProperty(prstGeom.prst, adjusts);
	}

	/** The placeholder a shape fills, or null. */
	public static @CheckForNull PlaceHolderProperties convertPlaceholder(CT_ShapeNonVisual nv) {
		CT_Placeholder ph = nv != null && nv.nvPr != null ? nv.nvPr.ph : null;
		if (ph == null) {
			return null;
		}
		PlaceHolderProperties props = new PlaceHolderProperties();
		PlaceHolderStyle.Type type = ph.type != null ? PLACEHOLDER_TYPES.get(ph.type) : PlaceHolderStyle.Type.Object;
		props.setProperty(PlaceHolderProperties.Type, EnumProperty.create(type != null ? type : PlaceHolderStyle.Type.Object));
		props.setProperty(PlaceHolderProperties.Horizontal, BooleanProperty.create(!"vert".equals(ph.orient)));
		props.setProperty(PlaceHolderProperties.Index, IntProperty.create((int) ph.idx));
		PlaceHolderStyle.Size size = PlaceHolderStyle.Size.Full;
		if ("half".equals(ph.sz)) {
			size = PlaceHolderStyle.Size.Half;
		} else if ("quarter".equals(ph.sz)) {
			size = PlaceHolderStyle.Size.Quarter;
		}
		props.setProperty(PlaceHolderProperties.Size, EnumProperty.create(size));
		props.setProperty(PlaceHolderProperties.HasCustomPrompt, BooleanProperty.create(ph.hasCustomPrompt));
		return props;
	}
}
