package com.lanrobex.office.powerpoint.extractor.pptx.loader;

import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.drawing.oliveart.blip.OliveArtPicture;
import com.lanrobex.office.powerpoint.extract.ExtractStatusListener;
import com.lanrobex.office.powerpoint.extract.PPTExtractor;
import com.lanrobex.office.powerpoint.extract.PictureResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.SoundResourceEntity;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.BaseHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.ChartHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.CommentAuthorsHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.CommentHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.ContentTypesHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.CorePropertiesHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.ExtendedPropertiesHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.HandoutMasterHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.NotesMasterHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.PresentationHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.RelationshipsHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.SlideHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.SlideLayoutHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.SlideMasterHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.TableStylesHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.Theme;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowPartHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.XMLType;
import com.lanrobex.office.powerpoint.extractor.pptx.ct.CT_Types;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.DocumentParser;
import com.lanrobex.zip.IZipFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;

/**
 * Reads the parts of an OOXML presentation package into the resource container: every XML part
 * by its content type into a parsed record tree (XMLResourceEntity, keyed by its absolute path),
 * every picture and sound into a temporary file. Parts of kinds the presentation does not use are
 * left out.
 */
public class DocumentLoader {

	public static final String CONTENT_TYPES = "[Content_Types].xml";
	public static final String PML = "application/vnd.openxmlformats-officedocument.presentationml.";

	/** Content types and the kinds of part they are. */
	public static final Map<String, XMLType> XML_TYPES = new HashMap<String, XMLType>();

	static {
		XML_TYPES.put(PML + "presentation.main+xml", XMLType.Presentation);
		XML_TYPES.put(PML + "slideshow.main+xml", XMLType.Presentation);
		XML_TYPES.put(PML + "template.main+xml", XMLType.Presentation);
		XML_TYPES.put("application/vnd.ms-powerpoint.presentation.macroEnabled.main+xml", XMLType.Presentation);
		XML_TYPES.put("application/vnd.ms-powerpoint.slideshow.macroEnabled.main+xml", XMLType.Presentation);
		XML_TYPES.put(PML + "presProps+xml", XMLType.PresentationProperties);
		XML_TYPES.put(PML + "viewProps+xml", XMLType.ViewProperties);
		XML_TYPES.put(PML + "tableStyles+xml", XMLType.TableStyles);
		XML_TYPES.put(PML + "slide+xml", XMLType.Slide);
		XML_TYPES.put(PML + "slideLayout+xml", XMLType.SlideLayout);
		XML_TYPES.put(PML + "slideMaster+xml", XMLType.SlideMaster);
		XML_TYPES.put(PML + "notesSlide+xml", XMLType.NotesSlide);
		XML_TYPES.put(PML + "notesMaster+xml", XMLType.NotesMaster);
		XML_TYPES.put(PML + "handoutMaster+xml", XMLType.HandoutMaster);
		XML_TYPES.put(PML + "commentAuthors+xml", XMLType.CommentAuthors);
		XML_TYPES.put(PML + "comments+xml", XMLType.Comments);
		XML_TYPES.put("application/vnd.openxmlformats-officedocument.theme+xml", XMLType.Theme);
		XML_TYPES.put("application/vnd.openxmlformats-officedocument.drawingml.chart+xml", XMLType.Chart);
		XML_TYPES.put("application/vnd.openxmlformats-package.core-properties+xml", XMLType.CoreProperties);
		XML_TYPES.put("application/vnd.openxmlformats-officedocument.extended-properties+xml",
				XMLType.ExtendedProperties);
		XML_TYPES.put("application/vnd.openxmlformats-package.relationships+xml", XMLType.Relationships);
		XML_TYPES.put("application/inkml+xml", XMLType.Ink);
	}

	/** Picture extensions and the picture types they are read as. */
	public static final Map<String, Integer> PICTURE_TYPES = new HashMap<String, Integer>();

	static {
		PICTURE_TYPES.put("png", OliveArtPicture.PNG);
		PICTURE_TYPES.put("jpg", OliveArtPicture.JPEG);
		PICTURE_TYPES.put("jpeg", OliveArtPicture.JPEG);
		PICTURE_TYPES.put("jpe", OliveArtPicture.JPEG);
		PICTURE_TYPES.put("emf", OliveArtPicture.EMF);
		PICTURE_TYPES.put("wmf", OliveArtPicture.WMF);
		PICTURE_TYPES.put("pict", OliveArtPicture.PICT);
		PICTURE_TYPES.put("pct", OliveArtPicture.PICT);
	}

	/** The handler that parses a kind of part; kinds without records of their own keep the tree as read. */
	public static BaseHandler createHandler(XMLType type) {
		switch (type) {
		case Relationships:
			return new RelationshipsHandler();
		case CoreProperties:
			return new CorePropertiesHandler();
		case ExtendedProperties:
			return new ExtendedPropertiesHandler();
		case Presentation:
			return new PresentationHandler();
		case Slide:
			return new SlideHandler();
		case TableStyles:
			return new TableStylesHandler();
		case SlideLayout:
			return new SlideLayoutHandler();
		case SlideMaster:
			return new SlideMasterHandler();
		case NotesMaster:
			return new NotesMasterHandler();
		case HandoutMaster:
			return new HandoutMasterHandler();
		case Theme:
			return new Theme();
		case Chart:
			return new ChartHandler();
		case CommentAuthors:
			return new CommentAuthorsHandler();
		case Comments:
			return new CommentHandler();
		default:
			return new UnknowPartHandler();
		}
	}

	/**
	 * Loads every part. Progress runs from 0 to PPTExtractor.EXTRACT_MAX_PROGRESS over the
	 * package's entries; a cancel request stops the loading between two parts.
	 */
	public void load(IZipFile zip, ResourceEntityContainer entities, PPTExtractor extractor,
			TempFileManager tempFileManager) throws Exception {
		ZipEntry typesEntry = zip.getEntry(CONTENT_TYPES);
		if (typesEntry == null) {
			throw new IOException("No " + CONTENT_TYPES + " in the package");
		}
		CT_Types types = (CT_Types) parse(zip, typesEntry, new ContentTypesHandler()).getRoot();

		List<ZipEntry> parts = new ArrayList<ZipEntry>();
		for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
			ZipEntry entry = e.nextElement();
			if (!entry.isDirectory() && !CONTENT_TYPES.equals(entry.getName())) {
				parts.add(entry);
			}
		}
		int sound = 0;
		for (int i = 0; i < parts.size(); i++) {
			extractor.checkCancel();
			ZipEntry entry = parts.get(i);
			String partName = "/" + entry.getName();
			ResourcePath path = new ResourcePath(partName);
			if (entities.contain(path)) {
				continue;
			}
			String contentType = types.getContentType(partName);
			String extension = getExtension(partName);
			XMLType xmlType = contentType != null ? XML_TYPES.get(contentType) : null;
			if (xmlType == null && "rels".equals(extension)) {
				xmlType = XMLType.Relationships;
			}
			if (xmlType != null) {
				XMLResourceEntity<?> entity = new XMLResourceEntity(path);
				entity.setType(xmlType);
				entity.setEntity(parse(zip, entry, createHandler(xmlType)));
				entities.add(entity);
			} else if (PICTURE_TYPES.containsKey(extension)) {
				int pictureType = PICTURE_TYPES.get(extension);
				OliveArtPicture picture = OliveArtPicture.create(pictureType);
				picture.setData(read(zip, entry));
				String suffix = OliveArtPicture.typeToExtension(pictureType);
				File temp = tempFileManager.createTempFile("PersistPicture", "Media" + i, suffix);
				File raw = tempFileManager.createTempFile("PersistPicture", "Media" + i, ".picture");
				PictureResourceEntity pictureEntity = new PictureResourceEntity(path);
				pictureEntity.setFile(temp, raw, picture);
				pictureEntity.setEntity(picture);
				pictureEntity.setExtension(suffix);
				entities.add(pictureEntity);
			} else if (contentType != null && contentType.startsWith("audio/")) {
				byte[] data = read(zip, entry);
				File temp = tempFileManager.createTempFile("SoundObject", "Sound" + (sound++), "." + extension);
				SoundResourceEntity soundEntity = new SoundResourceEntity(path);
				soundEntity.setTempFile(temp, data);
				soundEntity.setEntity(data);
				entities.add(soundEntity);
			}
			setProgress(extractor, (int) ((long) (i + 1) * PPTExtractor.EXTRACT_MAX_PROGRESS / parts.size()));
		}
	}

	public static void setProgress(PPTExtractor extractor, int progress) {
		ExtractStatusListener listener = extractor.getExtractStatusListener();
		if (listener != null) {
			listener.onExtractProgressChanged(progress);
		}
	}

	/** The lower-case extension of a part name, without the dot. */
	public static String getExtension(String partName) {
		int dot = partName.lastIndexOf('.');
		return dot >= 0 ? partName.substring(dot + 1).toLowerCase(Locale.US) : "";
	}

	public static BaseHandler parse(IZipFile zip, ZipEntry entry, BaseHandler handler) throws Exception {
		return DocumentParser.parse(zip.getInputStream(entry), handler);
	}

	public static byte[] read(IZipFile zip, ZipEntry entry) throws IOException {
		InputStream in = zip.getInputStream(entry);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[16384];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
