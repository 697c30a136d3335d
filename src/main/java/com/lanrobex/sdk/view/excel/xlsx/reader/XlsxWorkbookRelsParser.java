/*
 * Reads the workbook relationships entry named by XlsxStreamNames and stores each usable
 * Relationship element as a RelsWorkbook, with its id and its target set against m_basePath,
 * through add. It also keeps the ids of the styles, shared strings and theme relationships. After
 * parsing, getStylesPath, getSStringsPath and getThemePath turn those ids into paths with
 * getByRef, and each returns null when no relationship of that type was seen.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import org.xml.sax.Attributes;

public class XlsxWorkbookRelsParser extends XlsxBaseRelsParser {

	public String m_stringsID = null;
	public String m_stylesID = null;
	public String m_themeID = null;
	 
	 public XlsxStreamNames m_names;
	 public XlsxWorkbookRelsParser( XlsxStreamNames inNames ){ 
		 m_names = inNames;
	 }
	 
	@Override
	public boolean openZipEntry(){
		if( m_zip == null || m_names == null){
			return false;
		}
		String entry = m_names.getWorkbookRels();
		return m_zip.openStream(entry);
	}
	public String getStylesPath(){
		return m_stylesID != null ? getByRef(m_stylesID) : null; 
	}
	public String getSStringsPath(){
		return m_stringsID != null ? getByRef(m_stringsID) : null;	 
	}
	public String getThemePath(){
		return m_themeID != null ? getByRef(m_themeID) : null;	 
	}

	@Override
	public boolean HandleElementStart(String namespaceURI, String localName,
			Attributes atts) {
		if ( null == atts ) return true;
		// Only Relationship elements are read, and one missing its Id, Target or Type attribute is
		// skipped without being stored.
		if ( this.getLastTag().name.compareTo("Relationship") == 0 ){
			int index = atts.getIndex("Id");
			if( -1 == index )
				return true;
			String id = atts.getValue(index);
			index = atts.getIndex("Target");
			if( -1 == index )
				return true;
			String target = atts.getValue(index);
			
			index = atts.getIndex("Type");
			// relationships without a type are ignored
			if( -1 == index )
				return true;
			String value = atts.getValue(index);
			WorkbookRelsType type = getType( value );
			if ( id != null && target != null ){
				// If a type appears more than once, the later relationship overwrites the stored
				// id.
				if( type == WorkbookRelsType.EStyles ){
					m_stylesID = new String(id);
				}
				if( type == WorkbookRelsType.ESStrings ){
					m_stringsID = new String(id);
				}
				if( type == WorkbookRelsType.ETheme ){
					m_themeID = new String(id);
				}
				RelsWorkbook relsData = new RelsWorkbook();
				relsData.setId(id);
				relsData.setRef( target, m_basePath );
				add(relsData);
			}
		}
		return true;
	}
	/**
	 * Strips the officeDocument relationships prefix and matches the rest exactly; for example,
	 * ".../relationships/sharedStrings" gives ESStrings, while any other suffix or prefix gives
	 * EOther.
	 */
	public WorkbookRelsType getType( String typeString ){
		WorkbookRelsType result = WorkbookRelsType.EOther;
		if( typeString != null ){
			String docMark = new String("http://schemas.openxmlformats.org/officeDocument/2006/relationships/");
			if( typeString.startsWith(docMark )){
				typeString = typeString.substring(docMark.length());
				if( typeString.compareTo("styles") == 0 )
					result = WorkbookRelsType.EStyles;
				else if( typeString.compareTo("sharedStrings") == 0 )
					result = WorkbookRelsType.ESStrings;
				else if( typeString.compareTo("theme") == 0 )
					result = WorkbookRelsType.ETheme;
			}
		}

		return result;
	}

}
