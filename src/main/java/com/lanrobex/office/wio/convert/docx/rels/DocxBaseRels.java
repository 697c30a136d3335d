/*
 * Loads the relationships part that belongs to one package part and keeps each relationship in a
 * map keyed by its Id. It also tracks the highest numeric rId seen, so that ids generated later do
 * not clash with parsed ones. Parsing uses two SAX handlers. The root handler checks the
 * Relationships element and then swaps the reader over to the per-Relationship handler for every
 * later element. The object is Serializable, and the SAX reader and handler fields are transient,
 * so they exist only during a parse.
 */
package com.lanrobex.office.wio.convert.docx.rels;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLStreamMissing;
import com.lanrobex.office.OOXML.XMLOfficePrefixedString;
import com.lanrobex.office.OOXML.XMLRelationship;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.zip.ZipEntry;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class DocxBaseRels implements Serializable {
	public static final long serialVersionUID = 3098098508151205774L;

    public int _lastRelId;
    public HashMap<String, XMLRelationship> _standardRels;
    public String _streamName;
    public String _docummentRoot;
    public String _docummentFileName;

    public transient XMLReader _parser;
    public transient RelationshipHandler _rh;


    public DocxBaseRels(@Nonnull String docFileRoot, @Nonnull String docFileName) {
        super();
        init();
        _docummentRoot = docFileRoot;
        _docummentFileName = docFileName;
        // For example, the root "word/" and the name "document.xml" give
        // "word/_rels/document.xml.rels".
        _streamName = _docummentRoot+"_rels/"+_docummentFileName+".rels";

    }

    /**
     * Called from the constructor before the name fields are set. An override therefore runs
     * before the subclass constructor body, and DocxDocumentRels uses this to build its own maps.
     */
    public void init() {
        _lastRelId = 0;
        _standardRels = new HashMap<String, XMLRelationship>();
    }

    public class RelationshipsHandler extends DefaultHandler
    {
        public void startElement(String namespaceURI, String localName,
                String qName, Attributes atts) throws SAXException
        {
            // The root must be Relationships in the package-relationships namespace. Anything else
            // fails, with the tag and namespace given in the message.
            if (    ("Relationships".compareTo(localName) != 0)
                    || ("http://schemas.openxmlformats.org/package/2006/relationships".compareTo(namespaceURI) != 0)
               )
                throw new OOXMLException("TAG : " + localName + "\n" + "NS : " + namespaceURI + "\n");
            // After the root, every later start event goes to _rh, so each descendant element must
            // be a Relationship or parsing fails.
            _parser.setContentHandler(_rh);
        }
    }

    public class RelationshipHandler extends DefaultHandler
    {
        public void startElement(String namespaceURI, String localName,
                String qName, Attributes atts) throws SAXException
        {
            if (    ("Relationship".compareTo(localName) != 0)
                    || ("http://schemas.openxmlformats.org/package/2006/relationships".compareTo(namespaceURI) != 0)
               )
                throw new OOXMLException("TAG : " + localName + "\n" + "NS : " + namespaceURI + "\n");
            addRelationship(atts);
        }
    }

    public void parse(IZipFile zipFile) throws Exception {
        ZipEntry ze;
        String streamName;
        streamName = _streamName;
        // Zip entry names are looked up without a leading slash, so one is removed if present.
        if (streamName.startsWith("/"))
                streamName = streamName.substring(1);
        ze = zipFile.getEntry(streamName);

        if (ze == null) {
                throw new OOXMLStreamMissing();
        }

        InputStream is = zipFile.getInputStream(ze);
        try {
            doParse(is);
        } finally {
            // The stream is closed even when parsing throws.
            is.close();
        }
    }

    public void doParse(InputStream is) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // the handlers match local names and the namespace URI
        factory.setNamespaceAware(true);
        // Relationship parts never need external entities or DTDs
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        SAXParser saxParser = factory.newSAXParser();
        // Both the reader and _rh are stored in fields before parsing starts, because
        // RelationshipsHandler switches the reader to _rh partway through the parse.
        _parser = saxParser.getXMLReader();
        _rh = new RelationshipHandler();
        RelationshipsHandler dh = new RelationshipsHandler();
        _parser.setContentHandler(dh);
        InputSource isrc = new InputSource(is);
        _parser.parse(isrc);
    }

    public void addRelationship(Attributes atts) throws OOXMLException {
        String target;

        target = atts.getValue("Target");
        if (target == null)
                throw new OOXMLException();

        String rtype;

        rtype = atts.getValue("Type");
        if (rtype == null)
                throw new OOXMLException();

        String idstr = atts.getValue("Id");

        if (idstr == null)
                throw new OOXMLException();

        String targetMode = atts.getValue("TargetMode");

        // Only ids of the form "rId" followed by digits raise _lastRelId. For example, "rId7"
        // lifts it to 7 if it is lower, while "rIdX" or "image1" leave it unchanged. Every id is
        // still added below.
        if (idstr.startsWith("rId"))
        {
        	Integer i;
        	try 
			{
        		i = Integer.parseInt(idstr.substring(3));
        		if (i.intValue() > _lastRelId)
        			_lastRelId = i.intValue();
        	} catch (NumberFormatException e) { }
        }
        doAddRelationship(target, rtype, idstr, targetMode);
    }

    public void doAddRelationship(String target, String rtype, String idstr, String targetMode) throws OOXMLException {
        XMLRelationship rel = new XMLRelationship(idstr, target, rtype, targetMode);
        // A repeated Id ends the parse with an exception naming that id.
        if (_standardRels.containsKey(idstr))
                throw new OOXMLException("Duplicate : " + idstr);
        _standardRels.put(idstr, rel);
    }

    public void writeRelationships(@Nonnull OOXMLStreamWriter writer) throws IOException {
        for (XMLRelationship rel:_standardRels.values()) {
                writer.writeRelation(rel);
        }
    }

    /**
     * The counter is increased before use. After parsing rId1 to rId5, the next generated id is
     * "rId6".
     */
    public String generateId() {
        _lastRelId ++;
        return "rId" + _lastRelId;
    }

    public @Nonnull String getStreamName() {
        return _streamName;
    }

    /**
     * Stored without a duplicate check. Generated ids stay above every parsed numeric rId because
     * generateId counts up from the highest one.
     */
    public XMLRelationship createStandartRelationship(@Nonnull String relPath, @Nonnull String relType)
    {
        String idstr = generateId();
        XMLRelationship rel;
        XMLOfficePrefixedString rtype = new XMLOfficePrefixedString(relType);

        rel = new XMLRelationship(idstr, relPath, rtype, null);

        _standardRels.put(idstr, rel);
        return rel;
    }

    public XMLRelationship createImageRelationship(@Nonnull String imagePath)
    {
        return createStandartRelationship(imagePath, "officeDocument/2006/relationships/image");
    }

    public @Nullable String getTargetById(final @Nullable String id) throws OOXMLException {
    	XMLRelationship rel = getRelById(id);
    	if (rel != null)
    		return rel._Target;
    	return null;
    }

    /**
     * Returns null both for a null id and for an id that is not in the map.
     */
    public @Nullable XMLRelationship getRelById(final @Nullable String id) throws OOXMLException {
        XMLRelationship rel;

        if (id == null)
        	return null;
        rel  = _standardRels.get(id);
        return rel;
    }
}
