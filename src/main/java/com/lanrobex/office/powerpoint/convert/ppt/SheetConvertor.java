package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.drawing.oliveart.constant.OliveSpt;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.component.TransformComponent;
import com.lanrobex.office.powerpoint.component.atom.Coordinate;
import com.lanrobex.office.powerpoint.component.atom.Size;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.Placeholder;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.EnvironmentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter.HeadersFootersContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.ChildAnchor;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.ClientAnchor;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.ClientData;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.ClientTextBox;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.DgContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.GroupShapeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.PlaceholderAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.ShapeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.ShapePropertyTable;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.SpContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.SpgrContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.DrawingContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.MainMasterContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.NotesContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.model.ColorScheme.ColorSchemeEnum;
import com.lanrobex.office.powerpoint.model.ColorSchemeOverride;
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
import com.lanrobex.office.powerpoint.properties.DegreeProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.LineDashProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.PercentageBoundProperty;
import com.lanrobex.office.powerpoint.properties.PlaceHolderProperties;
import com.lanrobex.office.powerpoint.properties.PresetGeometryProperty;
import com.lanrobex.office.powerpoint.properties.TextBodyProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.PlaceHolderStyle;
import com.lanrobex.office.powerpoint.properties.ext.TextBoxStyle;
import com.lanrobex.office.powerpoint.util.Key;
import com.lanrobex.office.powerpoint.util.KeyFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the convertors of the sheets of a binary document (masters, title masters, slides,
 * notes and the notes master): finds the sheet's record, its master, colour scheme, text styles
 * and text lists (prepare), and turns its drawing into the shape tree of the model and its
 * background shape into a background. Positions are in master units (576 per inch) and become
 * EMUs.
 */
public abstract class SheetConvertor {

	/** The scope the keys of converted shapes are taken from. */
	public static final KeyFactory.Scope SHAPE_SCOPE = KeyFactory.Scope.get(Shape.class, "03_Slide_Shape");

	/** EMUs per master unit. */
	public static final double EMUS_PER_MASTER_UNIT = 914400.0 / 576.0;

	/** The shape types and the preset geometries they are drawn as. */
	public static final Map<Integer, String> PRESET_GEOMETRIES = new HashMap<Integer, String>();

	static {
		String[] presets = { "1", "rect", "2", "roundRect", "3", "ellipse", "4", "diamond", "5", "triangle", "6",
				"rtTriangle", "7", "parallelogram", "8", "trapezoid", "9", "hexagon", "10", "octagon", "11", "plus",
				"12", "star5", "13", "rightArrow", "14", "rightArrow", "15", "homePlate", "16", "cube", "17",
				"wedgeRoundRectCallout", "18", "star16", "19", "arc", "20", "line", "21", "plaque", "22", "can", "23",
				"donut", "32", "straightConnector1", "33", "bentConnector2", "34", "bentConnector3", "35",
				"bentConnector4", "36", "bentConnector5", "37", "curvedConnector2", "38", "curvedConnector3", "39",
				"curvedConnector4", "40", "curvedConnector5", "41", "callout1", "42", "callout2", "43", "callout3",
				"44", "accentCallout1", "45", "accentCallout2", "46", "accentCallout3", "47", "borderCallout1", "48",
				"borderCallout2", "49", "borderCallout3", "50", "accentBorderCallout1", "51", "accentBorderCallout2",
				"52", "accentBorderCallout3", "53", "ribbon", "54", "ribbon2", "55", "chevron", "56", "pentagon", "57",
				"noSmoking", "58", "star8", "59", "star16", "60", "star32", "61", "wedgeRectCallout", "62",
				"wedgeRoundRectCallout", "63", "wedgeEllipseCallout", "64", "wave", "65", "foldedCorner", "66",
				"leftArrow", "67", "downArrow", "68", "upArrow", "69", "leftRightArrow", "70", "upDownArrow", "71",
				"irregularSeal1", "72", "irregularSeal2", "73", "lightningBolt", "74", "heart", "75", "rect", "76",
				"quadArrow", "77", "leftArrowCallout", "78", "rightArrowCallout", "79", "upArrowCallout", "80",
				"downArrowCallout", "81", "leftRightArrowCallout", "82", "upDownArrowCallout", "83",
				"quadArrowCallout", "84", "bevel", "85", "leftBracket", "86", "rightBracket", "87", "leftBrace", "88",
				"rightBrace", "89", "leftUpArrow", "90", "bentUpArrow", "91", "bentArrow", "92", "star24", "93",
				"stripedRightArrow", "94", "notchedRightArrow", "95", "blockArc", "96", "smileyFace", "97",
				"verticalScroll", "98", "horizontalScroll", "99", "circularArrow", "101", "uturnArrow", "102",
				"curvedRightArrow", "103", "curvedLeftArrow", "104", "curvedUpArrow", "105", "curvedDownArrow", "106",
				"cloudCallout", "107", "ellipseRibbon", "108", "ellipseRibbon2", "109", "flowChartProcess", "110",
				"flowChartDecision", "111", "flowChartInputOutput", "112", "flowChartPredefinedProcess", "113",
				"flowChartInternalStorage", "114", "flowChartDocument", "115", "flowChartMultidocument", "116",
				"flowChartTerminator", "117", "flowChartPreparation", "118", "flowChartManualInput", "119",
				"flowChartManualOperation", "120", "flowChartConnector", "121", "flowChartPunchedCard", "122",
				"flowChartPunchedTape", "123", "flowChartSummingJunction", "124", "flowChartOr", "125",
				"flowChartCollate", "126", "flowChartSort", "127", "flowChartExtract", "128", "flowChartMerge", "129",
				"flowChartOfflineStorage", "130", "flowChartOnlineStorage", "131", "flowChartMagneticTape", "132",
				"flowChartMagneticDisk", "133", "flowChartMagneticDrum", "134", "flowChartDisplay", "135",
				"flowChartDelay", "176", "flowChartAlternateProcess", "177", "flowChartOffpageConnector", "178",
				"callout1", "179", "accentCallout1", "180", "borderCallout1", "181", "accentBorderCallout1", "182",
				"leftRightUpArrow", "183", "sun", "184", "moon", "185", "bracketPair", "186", "bracePair", "187",
				"star4", "188", "doubleWave", "189", "actionButtonBlank", "190", "actionButtonHome", "191",
				"actionButtonHelp", "192", "actionButtonInformation", "193", "actionButtonForwardNext", "194",
				"actionButtonBackPrevious", "195", "actionButtonEnd", "196", "actionButtonBeginning", "197",
				"actionButtonReturn", "198", "actionButtonDocument", "199", "actionButtonSound", "200",
				"actionButtonMovie", "202", "rect" };
		for (int i = 0; i + 1 < presets.length; i += 2) {
			PRESET_GEOMETRIES.put(Integer.valueOf(presets[i]), presets[i + 1]);
		}
	}

	public int m_persistId;
	public PPTContext m_pptContext;
	/** The keys of the pictures by their index in the BLIP store (1-based). */
	public Map<Integer, Key> m_blipIndexKey;
	public ResourceEntityContainer m_resourceEntityContainer;
	public Utils.SheetType m_sheetType;
	/** The slide number that slide number fields show. */
	public int m_slideNumber;

	// set by prepare
	public Record m_sheetRecord;
	public DocumentContainer m_documentContainer;
	public MainMasterContainer m_mainMasterContainer;
	public SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;
	public TextMasterStyleAtom[] m_textMasterStyleAtoms;
	public TextMasterStyleAtom m_otherTextMasterStyleAtom;
	public TextMasterStyleAtom m_notesTextMasterStyleAtom;
	public SlideListWithTextContainer m_slideListWithTextContainer;
	public HeadersFootersContainer m_headersFootersContainer;
	public Map<Integer, FontProperties> m_fontCollection;

	public SheetConvertor(int persistId, PPTContext pptContext, Map<Integer, Key> blipIndexKey,
			ResourceEntityContainer resourceEntityContainer, Utils.SheetType type) {
		m_persistId = persistId;
		m_pptContext = pptContext;
		m_blipIndexKey = blipIndexKey != null ? blipIndexKey : new HashMap<Integer, Key>();
		m_resourceEntityContainer = resourceEntityContainer;
		m_sheetType = type;
	}

	/** The name the sheet's record is kept under by the extractor. */
	public String getSheetRecordName() {
		switch (m_sheetType) {
		case SlideMaster:
			return "MainMasterContainer";
		case Notes:
		case NotesMaster:
			return "NotesContainer";
		case Handout:
			return "HandoutContainer";
		default:
			return "SlideContainer";
		}
	}

	/**
	 * Finds the sheet's record, the main master it follows (by the master id of its SlideAtom;
	 * notes follow the first master), the colour scheme (its own, else its master's), the text
	 * styles of the master, the text list of the sheet's kind, its headers and footers, and the
	 * fonts of the document.
	 */
	public void prepare() {
		m_sheetRecord = Utils.getPersistRecord(m_resourceEntityContainer, getSheetRecordName(), m_persistId);
		m_documentContainer = Utils.getDocumentContainer(m_resourceEntityContainer);

		SlideAtom slideAtom = null;
		SlideSchemeColorSchemeAtom ownScheme = null;
		if (m_sheetRecord instanceof MainMasterContainer) {
			m_mainMasterContainer = (MainMasterContainer) m_sheetRecord;
		} else if (m_sheetRecord instanceof SlideContainer) {
			slideAtom = ((SlideContainer) m_sheetRecord).getSlideAtom();
			// a slide that follows its master's scheme uses the master's, whatever it holds itself
			if (slideAtom == null || !slideAtom.isFollowMasterScheme()) {
				ownScheme = ((SlideContainer) m_sheetRecord).getSlideSchemeColorSchemeAtom();
			}
		} else if (m_sheetRecord instanceof NotesContainer) {
			ownScheme = ((NotesContainer) m_sheetRecord).getSlideSchemeColorSchemeAtom();
		}
		if (m_mainMasterContainer == null) {
			m_mainMasterContainer = findMainMaster(slideAtom != null ? slideAtom.getMasterIdRef() : 0);
		}

		if (ownScheme != null) {
			m_slideSchemeColorSchemeAtom = ownScheme;
		} else if (m_mainMasterContainer != null && m_mainMasterContainer.getSlideSchemeColorSchemeAtom() != null) {
			m_slideSchemeColorSchemeAtom = m_mainMasterContainer.getSlideSchemeColorSchemeAtom();
		} else {
			m_slideSchemeColorSchemeAtom = new SlideSchemeColorSchemeAtom();
		}

		EnvironmentContainer environment = m_documentContainer != null
				? Utils.findChild(m_documentContainer.getChildRecords(), EnvironmentContainer.class) : null;
		TextMasterStyleAtom defaults = environment != null ? environment.getChild(TextMasterStyleAtom.class) : null;
		if (m_mainMasterContainer != null) {
			m_textMasterStyleAtoms = m_mainMasterContainer.getTextMasterStyleAtoms();
			m_otherTextMasterStyleAtom = m_mainMasterContainer.getOtherTextMasterStyleAtom();
			m_notesTextMasterStyleAtom = m_mainMasterContainer.getNotesTextMasterStyleAtom();
		} else {
			m_textMasterStyleAtoms = new TextMasterStyleAtom[0];
		}
		if (m_otherTextMasterStyleAtom == null) {
			m_otherTextMasterStyleAtom = defaults;
		}

		if (m_documentContainer != null) {
			switch (m_sheetType) {
			case SlideMaster:
			case SlideLayout:
				m_slideListWithTextContainer = m_documentContainer.getMasterListWithTextContainer();
				m_headersFootersContainer = m_documentContainer.getSlideHeadersFootersContainer();
				break;
			case Notes:
			case NotesMaster:
				m_slideListWithTextContainer = m_documentContainer.getNotesListWithTextContainer();
				m_headersFootersContainer = m_documentContainer.getNotesHeadersFootersContainer();
				break;
			default:
				m_slideListWithTextContainer = m_documentContainer.getSlideListWithTextContainer();
				m_headersFootersContainer = m_documentContainer.getSlideHeadersFootersContainer();
				break;
			}
		}
		m_fontCollection = new FontConvertor(m_pptContext).getFontFromDocument(m_resourceEntityContainer);
	}

	/**
	 * The main master with that master id in the master list; the first main master when none
	 * has it.
	 */
	public MainMasterContainer findMainMaster(int masterIdRef) {
		SlideListWithTextContainer masters = m_documentContainer != null
				? m_documentContainer.getMasterListWithTextContainer() : null;
		if (masters == null) {
			return null;
		}
		MainMasterContainer first = null;
		for (SlideListWithTextContainer.SlideAtomsSet set : masters.getSlideAtomsSets()) {
			Record r = Utils.getPersistRecord(m_resourceEntityContainer, "MainMasterContainer",
					set.getSlidePersistAtom().getPersistIdRef());
			if (r instanceof MainMasterContainer) {
				if (set.getSlidePersistAtom().getIdentifier() == masterIdRef) {
					return (MainMasterContainer) r;
				}
				if (first == null) {
					first = (MainMasterContainer) r;
				}
			}
		}
		return first;
	}

	// ---- shapes

	public Key createShapeKey() {
		KeyFactory factory = m_pptContext.getIDFactory();
		KeyFactory.KeyGenerator generator = factory.getKeyGenerator(SHAPE_SCOPE);
		if (generator == null) {
			generator = new KeyFactory.KeyGenerator(1L);
			factory.setKeyGenerator(SHAPE_SCOPE, generator);
		}
		return generator.applyNewKey();
	}

	/** The shape tree of the drawing; an empty root shape when there is no drawing. */
	public RootShape createRootShape(DrawingContainer drawingContainer) {
		RootShape.Builder builder = new RootShape.Builder(createShapeKey(), "RootShape");
		DgContainer dg = drawingContainer != null ? drawingContainer.getDgContainer() : null;
		SpgrContainer tree = dg != null ? dg.getSpgrContainer() : null;
		if (tree != null) {
			addMembers(builder, tree);
		}
		return (RootShape) builder.build(m_pptContext);
	}

	public void addMembers(GroupShape.Builder builder, SpgrContainer group) {
		for (OliveArtRecord member : group.getMembers()) {
			Shape shape = null;
			if (member instanceof SpgrContainer) {
				shape = convertGroup((SpgrContainer) member);
			} else if (member instanceof SpContainer) {
				shape = convertShape((SpContainer) member);
			}
			if (shape != null) {
				builder.addChild(shape);
			}
		}
	}

	/** A nested group; null when it has no shape record of its own or is deleted. */
	public GroupShape convertGroup(SpgrContainer group) {
		SpContainer self = group.getGroupSpContainer();
		ShapeAtom fsp = self != null ? self.getShapeAtom() : null;
		if (fsp == null || fsp.hasFlag(ShapeAtom.FLAG_DELETED)) {
			return null;
		}
		GroupShape.Builder builder = new GroupShape.Builder(createShapeKey(), getName(self, fsp));
		TransformComponent transform = createTransform(self, fsp);
		GroupShapeAtom space = self.getGroupShapeAtom();
		if (space != null) {
			transform.setProperty(TransformComponent.ChildOffset, Coordinate.of(toEmus(space.left), toEmus(space.top)));
			transform.setProperty(TransformComponent.ChildExtents,
					Size.of(toEmus(space.right - space.left), toEmus(space.bottom - space.top)));
		}
		builder.setTransform(transform);
		if (isHidden(self)) {
			builder.hidden(true);
		}
		addMembers(builder, group);
		return builder.build(m_pptContext);
	}

	/**
	 * One shape: a picture when it shows a picture of the store, a connector for lines and
	 * connectors, otherwise a text shape (with its text when it has some). null for deleted
	 * shapes and for shapes without a shape record.
	 */
	public Shape convertShape(SpContainer sp) {
		ShapeAtom fsp = sp.getShapeAtom();
		if (fsp == null || fsp.hasFlag(ShapeAtom.FLAG_DELETED) || fsp.hasFlag(ShapeAtom.FLAG_BACKGROUND)) {
			return null;
		}
		int shapeType = fsp.getShapeType();
		String name = getName(sp, fsp);
		PlaceHolderProperties placeHolder = convertPlaceholder(sp.getClientData());

		int pib = sp.getPropertyValue(ShapePropertyTable.PIB, 0);
		Key blip = pib > 0 ? m_blipIndexKey.get(pib) : null;
		if (blip != null && sp.getClientTextBox() == null) {
			PictureShape.Builder builder = new PictureShape.Builder(createShapeKey(), name);
			builder.setBlipFill(new FillProperty.BlipFill(blip, convertCrop(sp), new PercentageBoundProperty(0, 0, 0, 0)));
			setSimpleShape(builder, sp, fsp, false, false);
			if (placeHolder != null) {
				builder.setPlaceHolder(placeHolder);
			}
			return builder.build(m_pptContext);
		}

		if (fsp.hasFlag(ShapeAtom.FLAG_CONNECTOR) || shapeType == OliveSpt.Line
				|| (shapeType >= OliveSpt.StraightConnector1 && shapeType <= 40)) {
			ConnectionShape.Builder builder = new ConnectionShape.Builder(createShapeKey(), name);
			setSimpleShape(builder, sp, fsp, false, true);
			return builder.build(m_pptContext);
		}

		TextShape.Builder builder = new TextShape.Builder(createShapeKey(), name);
		// placeholders and text boxes are drawn without fill and line unless they set them
		boolean drawn = placeHolder == null && shapeType != OliveSpt.TextBox;
		setSimpleShape(builder, sp, fsp, drawn, drawn);
		if (placeHolder != null) {
			builder.setPlaceHolder(placeHolder);
		}
		builder.setTextBodyProperties(convertTextBody(sp));
		TextShape shape = builder.build(m_pptContext);
		ClientTextBox textBox = sp.getClientTextBox();
		if (textBox != null) {
			fillText(shape, textBox, fsp.getShapeId());
		}
		return shape;
	}

	/** The text of a shape's client textbox, with its styles, into the shape's trees. */
	public void fillText(TextShape shape, ClientTextBox textBox, int shapeId) {
		TextTreeConvertor convertor = new TextTreeConvertor(m_persistId, m_slideNumber, m_fontCollection);
		convertor.setTextTree(shape.getContentTree());
		convertor.setSpanPropertiesTree(shape.getSpanTree());
		convertor.setParagraphPropertiesTree(shape.paragraphPropTree);
		convertor.setSlideListWithTextContainer(m_slideListWithTextContainer);
		convertor.setTextMasterStyleAtoms(m_textMasterStyleAtoms);
		convertor.setOtherTextMasterStyleAtom(m_otherTextMasterStyleAtom);
		convertor.setNotesTextMasterStyleAtom(m_notesTextMasterStyleAtom);
		convertor.setSlideSchemeColorSchemeAtom(m_slideSchemeColorSchemeAtom);
		convertor.setSlideHeadersFootersContainer(m_headersFootersContainer);
		convertor.generatePropertiesTree(textBox.getTextBoxWrapper(shapeId), true);
	}

	/**
	 * The cropping of a picture: the parts cut from each side, 16.16 fractions of the picture,
	 * in thousandths of a percent.
	 */
	public static PercentageBoundProperty convertCrop(SpContainer sp) {
		return new PercentageBoundProperty(toPercentage(sp.getPropertyValue(ShapePropertyTable.CROP_FROM_LEFT, 0)),
				toPercentage(sp.getPropertyValue(ShapePropertyTable.CROP_FROM_TOP, 0)),
				toPercentage(sp.getPropertyValue(ShapePropertyTable.CROP_FROM_RIGHT, 0)),
				toPercentage(sp.getPropertyValue(ShapePropertyTable.CROP_FROM_BOTTOM, 0)));
	}

	public static int toPercentage(int fixed) {
		return (int) Math.round(fixed * 100000.0 / 65536.0);
	}

	/** The shape's name, or "Shape" and its id. */
	public static String getName(SpContainer sp, ShapeAtom fsp) {
		ShapePropertyTable t = sp.getShapePropertyTable();
		String name = t != null ? t.getStringProperty(ShapePropertyTable.SHAPE_NAME) : null;
		if (name == null) {
			t = sp.getTertiaryShapePropertyTable();
			name = t != null ? t.getStringProperty(ShapePropertyTable.SHAPE_NAME) : null;
		}
		return name != null && name.length() > 0 ? name : "Shape " + fsp.getShapeId();
	}

	public static boolean isHidden(SpContainer sp) {
		return sp.getBooleanProperty(ShapePropertyTable.GROUP_SHAPE_BOOLEANS, 1, false);
	}

	public static long toEmus(int masterUnits) {
		return Math.round(masterUnits * EMUS_PER_MASTER_UNIT);
	}

	/**
	 * Position, size, rotation and flips. The anchor of a shape turned by 45 to 135 or 225 to
	 * 315 degrees holds the bounds of the turned shape, so width and height are swapped about
	 * the centre.
	 */
	public TransformComponent createTransform(SpContainer sp, ShapeAtom fsp) {
		TransformComponent t = new TransformComponent();
		int left = 0, top = 0, right = 0, bottom = 0;
		ClientAnchor anchor = sp.getClientAnchor();
		ChildAnchor child = sp.getChildAnchor();
		if (child != null) {
			left = child.left;
			top = child.top;
			right = child.right;
			bottom = child.bottom;
		} else if (anchor != null) {
			left = anchor.left;
			top = anchor.top;
			right = anchor.right;
			bottom = anchor.bottom;
		}
		double degrees = sp.getPropertyValue(ShapePropertyTable.ROTATION, 0) / 65536.0;
		double normalized = ((degrees % 360) + 360) % 360;
		if ((normalized >= 45 && normalized < 135) || (normalized >= 225 && normalized < 315)) {
			int cx = (left + right) / 2;
			int cy = (top + bottom) / 2;
			int halfW = (right - left) / 2;
			int halfH = (bottom - top) / 2;
			left = cx - halfH;
			right = cx + halfH;
			top = cy - halfW;
			bottom = cy + halfW;
		}
		t.setProperty(TransformComponent.Offset, Coordinate.of(toEmus(left), toEmus(top)));
		t.setProperty(TransformComponent.Extents, Size.of(toEmus(right - left), toEmus(bottom - top)));
		t.setProperty(TransformComponent.Rotation, (int) Math.round(degrees * 60000));
		t.setProperty(TransformComponent.HorizontalFlip, fsp.hasFlag(ShapeAtom.FLAG_FLIP_H));
		t.setProperty(TransformComponent.VerticalFlip, fsp.hasFlag(ShapeAtom.FLAG_FLIP_V));
		return t;
	}

	/**
	 * Transform, geometry, fill and line of a shape; filledByDefault and lineByDefault for shapes
	 * drawn filled and outlined when their properties don't say.
	 */
	public void setSimpleShape(SimpleShape.Builder<?> builder, SpContainer sp, ShapeAtom fsp, boolean filledByDefault,
			boolean lineByDefault) {
		builder.setTransform(createTransform(sp, fsp));
		String preset = PRESET_GEOMETRIES.get(fsp.getShapeType());
		builder.setPresetGeometry(new PresetGeometryProperty(preset != null ? preset : "rect"));
		builder.setShapeFill(convertFill(sp, filledByDefault));
		builder.setShapeOutlineStyle(convertLine(sp, lineByDefault));
		if (isHidden(sp)) {
			builder.hidden(true);
		}
	}

	/**
	 * A colour of a property (OfficeArtCOLORREF): red, green, blue and flags; with the scheme flag
	 * the red byte is an index into the sheet's colour scheme.
	 */
	public ColorProperty convertColor(int colorRef, int opacity) {
		int flags = (colorRef >>> 24) & 0xFF;
		int rgb;
		if ((flags & 0x08) != 0 && (colorRef & 0xFF) < 8) {
			rgb = ThemeConvertor.toRGB(m_slideSchemeColorSchemeAtom.getColor(colorRef & 0xFF));
		} else {
			rgb = ThemeConvertor.toRGB(colorRef & 0xFFFFFF);
		}
		if (opacity >= 0x10000) {
			return ColorProperty.formRGBBase(rgb);
		}
		int alpha = Math.max(0, Math.min(255, (int) Math.round(opacity / 65536.0 * 255)));
		return ColorProperty.formRGBBase(alpha, 0xFF000000 | rgb);
	}

	/** The line dashings (MSOLINEDASHING) by value. */
	public static final LineDashProperty[] LINE_DASHES = { LineDashProperty.SOLID, LineDashProperty.SYSTEM_DASH,
			LineDashProperty.SYSTEM_DOT, LineDashProperty.SYSTEM_DASH_DOT, LineDashProperty.SYSTEM_DASH_DOT_DOT,
			LineDashProperty.DOT, LineDashProperty.DASH, LineDashProperty.LARGE_DASH, LineDashProperty.DASH_DOT,
			LineDashProperty.LARGE_DASH_DOT, LineDashProperty.LARGE_DASH_DOT_DOT };

	/**
	 * The fill of a shape: none when it is not filled; a picture fill for picture and texture
	 * fills whose picture is known; a linear gradient from the fill colour to the back colour for
	 * the shaded fills; otherwise the fill colour (patterns take their fore colour).
	 */
	public FillProperty convertFill(SpContainer sp, boolean filledByDefault) {
		if (!sp.getBooleanProperty(ShapePropertyTable.FILL_STYLE_BOOLEANS, 4, filledByDefault)) {
			return FillProperty.NoFill.getInstance();
		}
		int fillType = sp.getPropertyValue(ShapePropertyTable.FILL_TYPE, 0);
		if (fillType == 2 || fillType == 3) {
			int pib = sp.getPropertyValue(ShapePropertyTable.FILL_BLIP, 0);
			Key blip = pib > 0 ? m_blipIndexKey.get(pib) : null;
			if (blip != null) {
				return new FillProperty.BlipFill(blip, new PercentageBoundProperty(0, 0, 0, 0),
						new PercentageBoundProperty(0, 0, 0, 0));
			}
		}
		int color = sp.getPropertyValue(ShapePropertyTable.FILL_COLOR, 0xFFFFFF);
		int opacity = sp.getPropertyValue(ShapePropertyTable.FILL_OPACITY, 0x10000);
		if (fillType >= 4 && fillType <= 7) {
			return convertGradient(sp, convertColor(color, opacity));
		}
		return new FillProperty.SolidFill(convertColor(color, opacity));
	}

	/**
	 * A shaded fill as a linear gradient. The focus puts the back colour at the end (0), at the
	 * start (100), or in the middle with the fill colour at both ends (50; -50 the other way
	 * round); the angle (degrees, counter-clockwise from a top-to-bottom shade) turns it.
	 */
	public FillProperty convertGradient(SpContainer sp, ColorProperty fore) {
		ColorProperty back = convertColor(sp.getPropertyValue(ShapePropertyTable.FILL_BACK_COLOR, 0xFFFFFF), 0x10000);
		int focus = sp.getPropertyValue(ShapePropertyTable.FILL_FOCUS, 0);
		double angle = sp.getPropertyValue(ShapePropertyTable.FILL_ANGLE, 0) / 65536.0;
		FillProperty.LinearGradientFill.Builder builder = new FillProperty.LinearGradientFill.Builder();
		int degrees = (int) Math.round(((90 - angle) % 360 + 360) % 360);
		builder.setDegree(DegreeProperty.create(degrees * 60000));
		builder.setScaled(BooleanProperty.create(false));
		ColorProperty[] stops;
		if (focus >= 75) {
			stops = new ColorProperty[] { back, fore };
		} else if (focus >= 25) {
			stops = new ColorProperty[] { fore, back, fore };
		} else if (focus <= -25) {
			stops = new ColorProperty[] { back, fore, back };
		} else {
			stops = new ColorProperty[] { fore, back };
		}
		for (int i = 0; i < stops.length; i++) {
			builder.addStopColor(stops[i]);
			builder.addStopPosition(100000 * i / (stops.length - 1));
		}
		return builder.build();
	}

	/** The outline of a shape: none when it has no line, else its colour and width. */
	public LineProperties convertLine(SpContainer sp, boolean lineByDefault) {
		LineProperties line = new LineProperties();
		boolean hasLine = sp.getBooleanProperty(ShapePropertyTable.LINE_STYLE_BOOLEANS, 3, lineByDefault);
		if (!hasLine) {
			line.setProperty(LineProperties.Fill, FillProperty.NoFill.getInstance());
			return line;
		}
		int color = sp.getPropertyValue(ShapePropertyTable.LINE_COLOR, 0);
		int opacity = sp.getPropertyValue(ShapePropertyTable.LINE_OPACITY, 0x10000);
		line.setProperty(LineProperties.Fill, new FillProperty.SolidFill(convertColor(color, opacity)));
		line.setProperty(LineProperties.Width,
				WidthProperty.create(WidthProperty.EMUS, sp.getPropertyValue(ShapePropertyTable.LINE_WIDTH, 9525)));
		int dashing = sp.getPropertyValue(ShapePropertyTable.LINE_DASHING, 0);
		if (dashing >= 0 && dashing < LINE_DASHES.length) {
			line.setProperty(LineProperties.DashProperty, LINE_DASHES[dashing]);
		}
		return line;
	}

	/** Insets, wrapping and anchoring of a shape's text. */
	public TextBodyProperties convertTextBody(SpContainer sp) {
		TextBodyProperties body = new TextBodyProperties();
		body.setProperty(TextBodyProperties.PaddingLeft,
				WidthProperty.create(WidthProperty.EMUS, sp.getPropertyValue(ShapePropertyTable.TEXT_LEFT, 91440)));
		body.setProperty(TextBodyProperties.PaddingTop,
				WidthProperty.create(WidthProperty.EMUS, sp.getPropertyValue(ShapePropertyTable.TEXT_TOP, 45720)));
		body.setProperty(TextBodyProperties.PaddingRight,
				WidthProperty.create(WidthProperty.EMUS, sp.getPropertyValue(ShapePropertyTable.TEXT_RIGHT, 91440)));
		body.setProperty(TextBodyProperties.PaddingBottom,
				WidthProperty.create(WidthProperty.EMUS, sp.getPropertyValue(ShapePropertyTable.TEXT_BOTTOM, 45720)));
		body.setProperty(TextBodyProperties.AutoWrap,
				BooleanProperty.create(sp.getPropertyValue(ShapePropertyTable.WRAP_TEXT, 0) != 2));
		TextBoxStyle.TextBoxFlow flow;
		switch (sp.getPropertyValue(ShapePropertyTable.ANCHOR_TEXT, 0)) {
		case 1:
		case 6:
			flow = TextBoxStyle.TextBoxFlow.CENTER_LEFT;
			break;
		case 2:
		case 7:
			flow = TextBoxStyle.TextBoxFlow.BOTTOM_LEFT;
			break;
		case 3:
		case 8:
			flow = TextBoxStyle.TextBoxFlow.TOP_CENTER;
			break;
		case 4:
			flow = TextBoxStyle.TextBoxFlow.CENTER;
			break;
		case 5:
		case 9:
			flow = TextBoxStyle.TextBoxFlow.BOTTOM_CENTER;
			break;
		default:
			flow = TextBoxStyle.TextBoxFlow.TOP_LEFT;
			break;
		}
		body.setProperty(TextBodyProperties.TextBoxFlow_2, EnumProperty.create(flow));
		// text flow: 0 horizontal, 1 top to bottom, 2 bottom to top, 5 top to bottom for East Asian text
		TextBoxStyle.TextDirection direction;
		switch (sp.getPropertyValue(ShapePropertyTable.TEXT_FLOW, 0)) {
		case 1:
			direction = TextBoxStyle.TextDirection.Vertical;
			break;
		case 2:
			direction = TextBoxStyle.TextDirection.Vertical270;
			break;
		case 5:
			direction = TextBoxStyle.TextDirection.EastAsianVertical;
			break;
		default:
			direction = TextBoxStyle.TextDirection.Horizontal;
			break;
		}
		body.setProperty(TextBodyProperties.TextDirection_2, EnumProperty.create(direction));
		return body;
	}

	/** The placeholder a shape stands for, or null. */
	public static PlaceHolderProperties convertPlaceholder(ClientData clientData) {
		PlaceholderAtom atom = clientData != null ? clientData.getPlaceholderAtom() : null;
		if (atom == null) {
			return null;
		}
		PlaceHolderStyle.Type type;
		boolean horizontal = true;
		switch (atom.getPlacementId()) {
		case Placeholder.PT_MASTERTITLE:
		case Placeholder.PT_TITLE:
			type = PlaceHolderStyle.Type.Title;
			break;
		case Placeholder.PT_VERTICALTITLE:
			type = PlaceHolderStyle.Type.Title;
			horizontal = false;
			break;
		case Placeholder.PT_MASTERCENTERTITLE:
		case Placeholder.PT_CENTERTITLE:
			type = PlaceHolderStyle.Type.CenteredTitle;
			break;
		case Placeholder.PT_MASTERSUBTITLE:
		case Placeholder.PT_SUBTITLE:
			type = PlaceHolderStyle.Type.Subtitle;
			break;
		case Placeholder.PT_MASTERBODY:
		case Placeholder.PT_BODY:
		case Placeholder.PT_MASTERNOTESBODY:
		case Placeholder.PT_NOTESBODY:
			type = PlaceHolderStyle.Type.Body;
			break;
		case Placeholder.PT_VERTICALBODY:
			type = PlaceHolderStyle.Type.Body;
			horizontal = false;
			break;
		case Placeholder.PT_MASTERNOTESSLIDEIMAGE:
		case Placeholder.PT_NOTESSLIDEIMAGE:
			type = PlaceHolderStyle.Type.SlideImage;
			break;
		case Placeholder.PT_MASTERDATE:
			type = PlaceHolderStyle.Type.DateTime;
			break;
		case Placeholder.PT_MASTERSLIDENUMBER:
			type = PlaceHolderStyle.Type.SlideNumber;
			break;
		case Placeholder.PT_MASTERFOOTER:
			type = PlaceHolderStyle.Type.Footer;
			break;
		case Placeholder.PT_MASTERHEADER:
			type = PlaceHolderStyle.Type.Header;
			break;
		case Placeholder.PT_GRAPH:
			type = PlaceHolderStyle.Type.Chart;
			break;
		case Placeholder.PT_TABLE:
			type = PlaceHolderStyle.Type.Table;
			break;
		case Placeholder.PT_CLIPART:
			type = PlaceHolderStyle.Type.ClipArt;
			break;
		case Placeholder.PT_ORGCHART:
			type = PlaceHolderStyle.Type.Diagram;
			break;
		case Placeholder.PT_MEDIA:
			type = PlaceHolderStyle.Type.Media;
			break;
		case Placeholder.PT_PICTURE:
			type = PlaceHolderStyle.Type.Picture;
			break;
		case Placeholder.PT_VERTICALOBJECT:
			type = PlaceHolderStyle.Type.Object;
			horizontal = false;
			break;
		default:
			type = PlaceHolderStyle.Type.Object;
			break;
		}
		PlaceHolderProperties props = new PlaceHolderProperties();
		props.setProperty(PlaceHolderProperties.Type, EnumProperty.create(type));
		props.setProperty(PlaceHolderProperties.Horizontal, BooleanProperty.create(horizontal));
		props.setProperty(PlaceHolderProperties.Index, IntProperty.create(atom.getPosition()));
		PlaceHolderStyle.Size size = PlaceHolderStyle.Size.Full;
		if (atom.getSize() == 1) {
			size = PlaceHolderStyle.Size.Half;
		} else if (atom.getSize() == 2) {
			size = PlaceHolderStyle.Size.Quarter;
		}
		props.setProperty(PlaceHolderProperties.Size, EnumProperty.create(size));
		return props;
	}

	/**
	 * The colour mapping of a master: the backgrounds are the light theme colours, the texts the
	 * dark ones (background and text of the scheme, then shadow and title text).
	 */
	public static void setColorSchemeMapping(ColorSchemeOverride colorScheme) {
		colorScheme.setOverrideBackground1(ColorSchemeEnum.Light1);
		colorScheme.setOverrideText1(ColorSchemeEnum.Dark1);
		colorScheme.setOverrideBackground2(ColorSchemeEnum.Light2);
		colorScheme.setOverrideText2(ColorSchemeEnum.Dark2);
	}

	/** The background of a sheet from its background shape: the shape's fill. */
	public Background createBackground(SpContainer backgroundShape) {
		if (backgroundShape == null) {
			return null;
		}
		Background background = new Background(m_pptContext, false);
		background.setFillProperty(convertFill(backgroundShape, true));
		return background;
	}

	/** The background of a sheet's drawing, or null. */
	public Background createBackground(DrawingContainer drawingContainer) {
		DgContainer dg = drawingContainer != null ? drawingContainer.getDgContainer() : null;
		return dg != null ? createBackground(dg.getFirstSpContainerFromDgContainer()) : null;
	}
}
