package com.lanrobex.office.powerpoint.convert;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.PPTContextAccessor;
import com.lanrobex.office.powerpoint.convert.pptx.SlideConvertor;
import com.lanrobex.office.powerpoint.convert.pptx.SlideLayoutConvertor;
import com.lanrobex.office.powerpoint.convert.pptx.SlideMasterConvertor;
import com.lanrobex.office.powerpoint.convert.pptx.TableStylesConvertor;
import com.lanrobex.office.powerpoint.convert.pptx.ThemeConvertor;
import com.lanrobex.office.powerpoint.extract.PictureResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_OfficeStyleSheet;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.DocumentParser;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Presentation;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_SlideIdListEntry;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationship;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationships;
import com.lanrobex.office.powerpoint.model.ColorSchemeImpl;
import com.lanrobex.office.powerpoint.model.objects.BlipResource;
import com.lanrobex.office.powerpoint.model.objects.Slide;
import com.lanrobex.office.powerpoint.model.objects.SlideLayout;
import com.lanrobex.office.powerpoint.model.objects.SlideMaster;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.model.shape.Shape;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.PresentationProperties;
import com.lanrobex.office.powerpoint.properties.TableStyleProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.util.Key;
import com.lanrobex.office.powerpoint.util.KeyFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Converts the parts of an OOXML presentation, as DocumentLoader read them, into the model: the
 * pictures, table styles and presentation properties, then each slide master with its theme and
 * layouts, then the slides in presentation order.
 */
public class PPT2007Convertor extends DocumentConvertor {

	public static final String OFFICE_DOCUMENT = "officeDocument";
	public static final String SLIDE_MASTER = "slideMaster";
	public static final String SLIDE_LAYOUT = "slideLayout";
	public static final String THEME = "theme";
	public static final String TABLE_STYLES = "tableStyles";

	/** The keys of the package's pictures, by path. */
	public HashMap<ResourcePath, Key> imageMap = new HashMap<ResourcePath, Key>();
	/** The keys of the converted layouts, by the layout part's absolute path. */
	public Map<String, Key> layoutKeys = new HashMap<String, Key>();

	public void setProgress(int progress) {
		if (getConvertStatusListener() != null) {
			getConvertStatusListener().onConvertProgressChanged(progress);
		}
	}

	@Override
	public void convertContent(PPTContextAccessor accessor, ResourceEntityContainer resources) throws Exception {
		setProgress(0);
		checkCancel();
		if (accessor == null || resources == null || accessor.getPPTContext() == null) {
			return;
		}
		PPTContext context = accessor.getPPTContext();

		// the main document, through the package's relationships
		CT_Relationship main = findRelationship(getRelationships(resources, "/"), OFFICE_DOCUMENT);
		if (main == null) {
			throw new IllegalStateException("No presentation in the package");
		}
		String presentationPath = new ResourcePath("/", main.Target).getAbsolutePath();
		ElementRecord root = getPart(resources, presentationPath);
		if (!(root instanceof CT_Presentation)) {
			throw new IllegalStateException("No presentation part at " + presentationPath);
		}
		CT_Presentation presentation = (CT_Presentation) root;
		CT_Relationships presentationRels = getRelationships(resources, presentationPath);

		convertPictures(accessor, resources);
		setProgress(1000);
		checkCancel();

		accessor.setPresentationProperties(convertPresentationProperties(presentation));
		CT_Relationship tableStyles = findRelationship(presentationRels, TABLE_STYLES);
		if (tableStyles != null) {
			TableStylesConvertor tsc = new TableStylesConvertor();
			tsc.convert(resources, new ResourcePath(presentationPath, tableStyles.Target));
			for (TableStyleProperties style : tsc.getTableStyleList()) {
				accessor.appendTableStyle(style);
			}
		}
		setProgress(2000);

		// masters and their layouts
		List<CT_SlideIdListEntry> masters = presentation.sldMasterIdLst != null ? presentation.sldMasterIdLst.entries
				: new ArrayList<CT_SlideIdListEntry>();
		for (int i = 0; i < masters.size(); i++) {
			checkCancel();
			CT_Relationship rel = presentationRels != null ? presentationRels.getById(masters.get(i).rid) : null;
			if (rel != null) {
				convertMaster(accessor, resources, new ResourcePath(presentationPath, rel.Target).getAbsolutePath());
			}
			setProgress(2000 + 3000 * (i + 1) / masters.size());
		}

		// slides, in presentation order
		List<CT_SlideIdListEntry> slides = presentation.sldIdLst != null ? presentation.sldIdLst.entries
				: new ArrayList<CT_SlideIdListEntry>();
		for (int i = 0; i < slides.size(); i++) {
			checkCancel();
			CT_Relationship rel = presentationRels != null ? presentationRels.getById(slides.get(i).rid) : null;
			if (rel != null) {
				convertSlide(accessor, resources, new ResourcePath(presentationPath, rel.Target).getAbsolutePath());
			}
			setProgress(5000 + 5000 * (i + 1) / slides.size());
		}
		setProgress(CONVERT_MAX_PROGRESS);
	}

	/** Every picture of the package becomes a blip resource; imageMap keeps its key by path. */
	public void convertPictures(PPTContextAccessor accessor, ResourceEntityContainer resources) {
		PPTContext context = accessor.getPPTContext();
		KeyFactory.KeyGenerator generator = context.getIDFactory().getKeyGenerator(PPTContext.BLIP_KEY);
		for (ResourcePath path : resources.getAllResourcePath()) {
			ResourceEntity<?> entity = resources.get(path);
			if (entity instanceof PictureResourceEntity) {
				PictureResourceEntity picture = (PictureResourceEntity) entity;
				if (picture.getTempFile() == null) {
					continue;
				}
				Key key = generator.applyNewKey();
				accessor.appendBlipResource(key, new BlipResource(context, picture.getTempFile(), picture.getExtesion()));
				imageMap.put(path, key);
			}
		}
	}

	public static PresentationProperties convertPresentationProperties(CT_Presentation presentation) {
		PresentationProperties p = new PresentationProperties();
		p.setProperty(PresentationProperties.FirstSlideNumber, IntProperty.create(presentation.firstSlideNum));
		if (presentation.sldSz != null) {
			p.setProperty(PresentationProperties.SlideWidth, WidthProperty.create(WidthProperty.EMUS, (int) presentation.sldSz.cx));
			p.setProperty(PresentationProperties.SlideHeight, WidthProperty.create(WidthProperty.EMUS, (int) presentation.sldSz.cy));
		}
		if (presentation.notesSz != null) {
			p.setProperty(PresentationProperties.NoteWidth, WidthProperty.create(WidthProperty.EMUS, (int) presentation.notesSz.cx));
			p.setProperty(PresentationProperties.NoteHeight, WidthProperty.create(WidthProperty.EMUS, (int) presentation.notesSz.cy));
		}
		return p;
	}

	public void convertMaster(PPTContextAccessor accessor, ResourceEntityContainer resources, String masterPath) {
		PPTContext context = accessor.getPPTContext();
		ResourcePath path = new ResourcePath(masterPath);
		XMLResourceEntity<?> rels = getRelationshipsEntity(resources, masterPath);
		CT_Relationships masterRels = rels != null ? (CT_Relationships) rels.getResource() : null;

		Theme theme = null;
		CT_Relationship themeRel = findRelationship(masterRels, THEME);
		if (themeRel != null) {
			String themePath = new ResourcePath(masterPath, themeRel.Target).getAbsolutePath();
			ElementRecord sheet = getPart(resources, themePath);
			if (sheet instanceof CT_OfficeStyleSheet) {
				theme = new ThemeConvertor(cast(getRelationshipsEntity(resources, themePath)), new ResourcePath(themePath),
						imageMap).convert((CT_OfficeStyleSheet) sheet);
			}
		}
		if (theme == null) {
			theme = new Theme(null, new ColorSchemeImpl());
		}

		SlideMasterConvertor smc = new SlideMasterConvertor(context, path, rels, imageMap, SlideMaster.class, null);
		smc.convert(resources, path);
		RootShape rootShape = smc.getRootShape() != null ? smc.getRootShape() : createEmptyRootShape(context);
		SlideMaster master = new SlideMaster(smc.getSlideMasterName(), context, theme, rootShape);
		master.setPreserve(smc.isPreserve());
		if (smc.getBackground() != null) {
			master.setBackground(smc.getBackground());
		}
		if (smc.getTitleStyle() != null) {
			master.setTitleStyle(smc.getTitleStyle());
		}
		if (smc.getBodyStyle() != null) {
			master.setBodyStyle(smc.getBodyStyle());
		}
		if (smc.getOtherStyle() != null) {
			master.setOtherStyle(smc.getOtherStyle());
		}
		smc.setColorOverMap(resources, path, master.getColorSchemeOverrideMap());
		Key masterKey = context.getIDFactory().getKeyGenerator(PPTContext.SLIDE_MASTER_KEY).applyNewKey();
		accessor.appendSlideMaster(masterKey, master);

		if (masterRels == null) {
			return;
		}
		for (CT_Relationship rel : masterRels.Relationship) {
			if (isType(rel, SLIDE_LAYOUT)) {
				checkCancel();
				convertLayout(accessor, resources, new ResourcePath(masterPath, rel.Target).getAbsolutePath(), master,
						masterKey);
			}
		}
	}

	public void convertLayout(PPTContextAccessor accessor, ResourceEntityContainer resources, String layoutPath,
			SlideMaster master, Key masterKey) {
		if (layoutKeys.containsKey(layoutPath)) {
			return;
		}
		PPTContext context = accessor.getPPTContext();
		ResourcePath path = new ResourcePath(layoutPath);
		SlideLayoutConvertor slc = new SlideLayoutConvertor(context, SlideLayout.class, null, path,
				getRelationshipsEntity(resources, layoutPath), imageMap);
		slc.convert(resources, path);
		RootShape rootShape = slc.getRootShape() != null ? slc.getRootShape() : createEmptyRootShape(context);
		SlideLayout layout = new SlideLayout(slc.getSlideLayoutName(), context, rootShape, masterKey);
		layout.setMatchingName(slc.getMatchingName());
		layout.setPreserve(slc.isPreserve());
		layout.setUserDrawn(slc.isUserDrawn());
		layout.setShowMasterShapes(slc.isShowMasterShapes());
		layout.setShowMasterPlaceholderAnimations(slc.isShowMasterPlaceholderAnimations());
		if (slc.getType() != null) {
			layout.setType(slc.getType());
		}
		if (slc.getBackground() != null) {
			layout.setBackground(slc.getBackground());
		}
		slc.setColorOverMap(resources, path, layout.getColorSchemeOverrideMap());
		Key layoutKey = context.getIDFactory().getKeyGenerator(master.getLayoutScope()).applyNewKey();
		accessor.appendSlideLayout(layoutKey, layout);
		layoutKeys.put(layoutPath, layoutKey);
	}

	/** A slide whose layout was not converted is left out. */
	public void convertSlide(PPTContextAccessor accessor, ResourceEntityContainer resources, String slidePath) {
		PPTContext context = accessor.getPPTContext();
		XMLResourceEntity<?> rels = getRelationshipsEntity(resources, slidePath);
		CT_Relationship layoutRel = findRelationship(rels != null ? (CT_Relationships) rels.getResource() : null,
				SLIDE_LAYOUT);
		Key layoutKey = layoutRel != null
				? layoutKeys.get(new ResourcePath(slidePath, layoutRel.Target).getAbsolutePath()) : null;
		if (layoutKey == null) {
			return;
		}
		ResourcePath path = new ResourcePath(slidePath);
		SlideConvertor sc = new SlideConvertor(context, Slide.class, null, path, rels, imageMap);
		sc.convert(resources, path);
		RootShape rootShape = sc.getRootShape() != null ? sc.getRootShape() : createEmptyRootShape(context);
		Slide slide = new Slide(sc.slideName, context, rootShape, layoutKey, null);
		slide.setShowSlide(sc.showSlide);
		slide.setShowMasterShapes(sc.showMasterShapes);
		slide.setShowMasterPlaceholderAnimations(sc.showMasterPlaceholderAnimations);
		if (sc.getBackground() != null) {
			slide.setBackground(sc.getBackground());
		}
		sc.setColorOverMap(resources, path, slide.getColorSchemeOverrideMap());
		accessor.appendSlide(slide);
	}

	public static RootShape createEmptyRootShape(PPTContext context) {
		KeyFactory factory = context.getIDFactory();
		KeyFactory.Scope scope = KeyFactory.Scope.get(Shape.class, "07_Sheet_Shape");
		if (factory.getKeyGenerator(scope) == null) {
			factory.setKeyGenerator(scope, new KeyFactory.KeyGenerator(1L));
		}
		return (RootShape) new RootShape.Builder(factory.getKeyGenerator(scope).applyNewKey(), "EmptyRootShape")
				.build(context);
	}

	// ---- parts and relationships

	public static @CheckForNull ElementRecord getPart(ResourceEntityContainer resources, String absolutePath) {
		ResourceEntity<?> entity = resources.get(new ResourcePath(absolutePath));
		return entity instanceof XMLResourceEntity ? ((XMLResourceEntity<?>) entity).getResource() : null;
	}

	/** The relationships part of a part ("/" for the package's own), or null. */
	public static @CheckForNull XMLResourceEntity<?> getRelationshipsEntity(ResourceEntityContainer resources,
			String partPath) {
		String relsPath = "/".equals(partPath) ? "/_rels/.rels" : DocumentParser.getRelsPath(partPath);
		ResourceEntity<?> entity = resources.get(new ResourcePath(relsPath));
		return entity instanceof XMLResourceEntity ? (XMLResourceEntity<?>) entity : null;
	}

	public static @CheckForNull CT_Relationships getRelationships(ResourceEntityContainer resources, String partPath) {
		XMLResourceEntity<?> entity = getRelationshipsEntity(resources, partPath);
		ElementRecord root = entity != null ? entity.getResource() : null;
		return root instanceof CT_Relationships ? (CT_Relationships) root : null;
	}

	@SuppressWarnings("unchecked")
	public static XMLResourceEntity<CT_Relationships> cast(XMLResourceEntity<?> entity) {
		return (XMLResourceEntity<CT_Relationships>) entity;
	}

	/** Whether a relationship is of a type, whatever namespace (transitional or strict) names it. */
	public static boolean isType(CT_Relationship rel, String type) {
		return rel.Type != null && rel.Type.endsWith("/" + type);
	}

	public static @CheckForNull CT_Relationship findRelationship(CT_Relationships rels, String type) {
		if (rels != null) {
			for (CT_Relationship rel : rels.Relationship) {
				if (isType(rel, type)) {
					return rel;
				}
			}
		}
		return null;
	}
}
