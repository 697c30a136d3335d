/*
 * Relationships of the main document part. Relationships of the eleven standard types (font table,
 * styles, theme, numbering, comments, footnotes, endnotes, settings, header, footer and image) are
 * kept in memory, both by Id and by a fixed type index. Every other relationship is appended to a
 * RandomAccessFile as three UTF strings, and only its file offset is kept in memory. Offsets for
 * numeric rIds go into a sparse int array, and offsets for other ids go into a string map. Lookup
 * and writing read records back from the file, so a storage file must be set before any
 * non-standard relationship is parsed.
 */
package com.lanrobex.office.wio.convert.docx.rels;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.XMLRelationship;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.util.SerializableSparseIntArray;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;

public class DocxDocumentRels extends DocxBaseRels {
	public static final long serialVersionUID = 1L;

	public HashMap<Integer, XMLRelationship> _standartRelsByID;
    public HashMap<String, Integer> _standardTypes;
    public HashMap<String, Integer> _documentRels;
    public SerializableSparseIntArray _intDocumentRels;

    public transient RandomAccessFile _storage;

    public DocxDocumentRels() {
        super("word/", "document.xml");
    }

    @Override
    public void init() {
        super.init();
        _standardTypes = new HashMap<String, Integer>();
        // These indexes, 0 to 10, are the values getRelByStandardType accepts.
        String fontType = new String("officeDocument/2006/relationships/fontTable");  
        _standardTypes.put(fontType, new Integer(0));
        String stylesType = "officeDocument/2006/relationships/styles";
        _standardTypes.put(stylesType, new Integer(1));
        String themeType = "officeDocument/2006/relationships/theme";
        _standardTypes.put(themeType, new Integer(2));
        String numberingType = "officeDocument/2006/relationships/numbering";
        _standardTypes.put(numberingType, new Integer(3));
        String commentsType = "officeDocument/2006/relationships/comments";
        _standardTypes.put(commentsType, new Integer(4));        
        String footnotesType = "officeDocument/2006/relationships/footnotes";
        _standardTypes.put(footnotesType, new Integer(5));
        String endnotesType = "officeDocument/2006/relationships/endnotes";
        _standardTypes.put(endnotesType, new Integer(6));
        String settingsType = "officeDocument/2006/relationships/settings";
        _standardTypes.put(settingsType, new Integer(7));
        String headerType = "officeDocument/2006/relationships/header";
        _standardTypes.put(headerType, new Integer(8));        
        String footerType = "officeDocument/2006/relationships/footer";
        _standardTypes.put(footerType, new Integer(9));

        String imageType = "officeDocument/2006/relationships/image";
        _standardTypes.put(imageType, new Integer(10));
        
        _standartRelsByID = new HashMap<Integer, XMLRelationship>();
        _documentRels = new HashMap<String, Integer>();
        _intDocumentRels = new SerializableSparseIntArray();
    }

    public void doAddRelationship(String target, String rType, String idstr, String targetMode) throws OOXMLException {
    	XMLRelationship rel;
    	Integer ridID = null;
    	// Look up the standard type index, without the schema host prefix
    	if (rType.startsWith("http://schemas.openxmlformats.org/"))
    		ridID = _standardTypes.get(rType.substring(34));
    	if (ridID != null)
    	{
    		rel = new XMLRelationship(idstr, target, rType, targetMode);
    		// Also keeping the relationship in _standardRels lets the base getRelById and
    		// writeRelationships find it.
    		_standardRels.put(idstr, rel); // keep it in the standard relationships as well.
    	
    		_standartRelsByID.put(ridID, rel);
    	} else 
    	{
    		// Store this Relationship in the random access storage
    		Assert.assertNotNull(_storage);
    		try {
    			// Records are always appended at the end of the file. pos is the offset at which
    			// this record starts.
    			_storage.seek(_storage.length());
    			int pos = (int) _storage.getFilePointer();    		
    			_storage.writeUTF(target);
    			_storage.writeUTF(rType);
    			// A null TargetMode is stored as an empty string, so reading it back gives ""
    			// rather than null.
    			if (targetMode == null)
    				_storage.writeUTF(""); // just write an empty string.
    			else
    				_storage.writeUTF(targetMode);
    			// The Id decides where the offset is kept. "rId12" goes into the sparse array
    			// under key 12, while "rIdA" or "image1" go into _documentRels under the full
    			// string.
    			if (!idstr.startsWith("rId"))
    				_documentRels.put(idstr, pos);
    			else {
    				try {
    					Integer ridStr = Integer.parseInt(idstr.substring(3));
    					_intDocumentRels.append(ridStr, pos);    			
    				} catch (NumberFormatException nfe)
    				{
    					_documentRels.put(idstr, pos);
    				}
    			}
    		} catch (IOException ioe) {
    			throw new OOXMLException(ioe);
    		}    	
    		
    	}
    }

    @Override
    public void writeRelationships(OOXMLStreamWriter writer) throws IOException {
    	// The in-memory standard relationships are written first. Each stored one is then rebuilt
    	// from its file record, and numeric ids get back their "rId" prefix.
    	super.writeRelationships(writer);
    	for (int b = 0; b < _intDocumentRels.size(); b++)
    	{
    		String idstr = "rId" + _intDocumentRels.keyAt(b);
    		XMLRelationship rel = readRelationship(_intDocumentRels.valueAt(b), idstr);    		
    		writer.writeRelation(rel);    		
    	}
    	for (Map.Entry<String, Integer> entry : _documentRels.entrySet())
    	{
    		String idstr = entry.getKey();
    		XMLRelationship rel = readRelationship(entry.getValue(), idstr);    		
    		writer.writeRelation(rel);    		
    	}
    }

    private XMLRelationship readRelationship(Integer pos, String idstr) throws IOException {
    	if (pos == null || _storage == null)
    		return null;
    	// The file pointer is restored afterward, even if a read fails.
    	long backupPos = _storage.getFilePointer();
    	try {
    		_storage.seek(pos);
    		String target = _storage.readUTF();
    		String rType = _storage.readUTF();
    		String targetMode = _storage.readUTF();
    		XMLRelationship rel = new XMLRelationship(idstr, target, rType, targetMode);
    		return rel;
    	} finally {
    		_storage.seek(backupPos);    	
    	}    	
    }

    @Override
    public XMLRelationship getRelById(String id) throws OOXMLException {
    	Integer val;
    	if (id == null)
    		return null;

    	XMLRelationship rel = super.getRelById(id);
    	if (rel != null)
    		return rel;

    	// This follows the same split as doAddRelationship. A numeric suffix is looked up in the
    	// sparse array, where -1 means absent, and any other suffix is looked up in the string
    	// map. Ids without "rId" were only ever stored in the base map checked above.
    	if (!id.startsWith("rId"))
    		return null;
    	try {
    			Integer ridStr = Integer.parseInt(id.substring(3));
    			val = _intDocumentRels.get(ridStr, -1);
    			if (val == -1)
    				return null; // Couldn't find this ID.
    	} catch (NumberFormatException e)
    	{
    		val = _documentRels.get(id);
    	}
    	if (val != null)
			try {
				rel = readRelationship(val, id);
			} catch (IOException e) {
				throw new OOXMLException(e);
			}
    	return rel;
    }

    /**
     * The index is one of the _standardTypes values, for example 3 for numbering. The result is
     * null when the document has no relationship of that type.
     */
    public XMLRelationship getRelByStandardType(int index) {
    	return _standartRelsByID.get(index);
    }

    public DocxDocumentRels(IZipFile zipFile, String dfName, String dfName2, RandomAccessFile storage) throws Exception {
        super(dfName, dfName2);
        // The storage must be set before parse, because parse feeds each non-standard relationship
        // into doAddRelationship, which writes it to this file.
        if (storage != null)
            this._storage = storage;

        parse(zipFile);
    }
    
    /**
     * Only sets the storage file; the maps built by init() are left as they are.
     */
    public void init(RandomAccessFile storage) {
        this._storage = storage;
    }
}
