/*
 * Abstract base for parsers that each read one XML part out of the zip package. The constructor
 * installs a shared table that maps namespace URIs to numeric ids, and handlers then refer to
 * namespaces by those ids. Subclasses supply the part's stream, the main namespace and the root
 * handler. Parse fetches the stream and passes it to the OOXMLZipParser parse routine.
 */
package com.lanrobex.office.wio.convert.docx.parser;

import com.lanrobex.office.OOXML.IProgressBarInterface;
import com.lanrobex.office.OOXML.InterestingNameSpaces;
import com.lanrobex.office.OOXML.OOXMLZipParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.zip.IZipFile;

import java.io.InputStream;

public abstract class DocxStreamParser extends OOXMLZipParser
{
    /**
     * Each URI gets a fixed numeric id that the rest of the code looks namespaces up by. For
     * example, -1 is the main word-processing namespace, used by GetMainNameSpace in the
     * subclasses and as the tag prefix in DocxNumHandler.
     */
    public static final InterestingNameSpaces[] documentNameSpaces = new InterestingNameSpaces[]
    {
        new InterestingNameSpaces("http://schemas.openxmlformats.org/wordprocessingml/2006/main", -1),
        new InterestingNameSpaces("http://schemas.openxmlformats.org/officeDocument/2006/relationships", -200),
        new InterestingNameSpaces("http://schemas.openxmlformats.org/package/2006/metadata/core-properties", -300),
        new InterestingNameSpaces("http://purl.org/dc/elements/1.1/", -4),
        new InterestingNameSpaces("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", -1001),
        new InterestingNameSpaces("http://schemas.openxmlformats.org/drawingml/2006/main", -1000),
        new InterestingNameSpaces("http://schemas.openxmlformats.org/drawingml/2006/picture", -1002),
        new InterestingNameSpaces("urn:schemas-microsoft-com:vml", -5),
        new InterestingNameSpaces("urn:schemas-microsoft-com:office:office", -6),
        new InterestingNameSpaces("urn:schemas-microsoft-com:office:word", -7),
        new InterestingNameSpaces("urn:schemas-microsoft-com:office:excel", -8),
        new InterestingNameSpaces("urn:schemas-microsoft-com:office:powerpoint", -9),
        new InterestingNameSpaces("http://schemas.openxmlformats.org/markup-compatibility/2006", -10),
        new InterestingNameSpaces("http://www.w3.org/XML/1998/namespace", -11),
        new InterestingNameSpaces(null,  0)
    };

    public DocxStreamNames m_DocRels;

    public DocxStreamParser(IZipFile zipFile, DocxStreamNames docRels)
    {
      // The two-argument form gives the base zip parser a null document.
      this(zipFile, docRels, null);
    }

    public DocxStreamParser(IZipFile zipFile, DocxStreamNames docRels, IDocxDocument document)
    {
        super(zipFile, document);
        this.m_DocRels = docRels;
        SetInterestingNameSpaces(documentNameSpaces);
    }

	/**
	 * May return null; the numbering parser does so when the package has no numbering part.
	 */
	public abstract InputStream getStream() throws Exception;

    public void Parse(IProgressBarInterface progressBar) throws Exception{
    	// The stream is requested only when Parse runs, not at construction. Because of this, a
    	// parser can be built before its relationships name any part.
    	super.Parse(getStream(), progressBar);
    }

}
