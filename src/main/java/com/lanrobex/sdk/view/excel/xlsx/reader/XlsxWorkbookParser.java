/*
 * Parses the workbook part of an xlsx zip into an HSSFWorkbook, creating its sheets and passing
 * defined names to an XlsxDefinedNames store. m_state drives the parse: it stays 0 until a
 * workbook element creates the workbook, is STATE_WORKBOOK inside it, and is STATE_SHEETS or
 * STATE_NAMES inside sheets or definedNames, going back to STATE_WORKBOOK at their end tags. Each
 * sheet element adds a sheet with its relationship id, name and hidden flag. Each definedName
 * passes its name attribute to addName1 at the start tag and m_value to addName2 at the end tag,
 * in that order.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import com.lanrobex.sdk.view.excel.util.TempFilesPackage;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.io.IOException;

import org.xml.sax.Attributes;

public class XlsxWorkbookParser extends XlsxBaseHandler
{
	public XlsxWorkbookParser( String _sPath, XlsxDefinedNames _phDefinedNames, TempFilesPackage tempFiles ){
		_tempFiles = tempFiles;
		m_defNames = _phDefinedNames;
		// Zip entry path opened by openZipEntry.
		m_entry = new String(_sPath);
		m_state  = 0;
		m_workbook = null;
	}
	@Override
	public boolean openZipEntry(){
		if( m_zip == null ){
			return false;
		}
		return m_zip.openStream(m_entry);
	}
	@Override
	public boolean HandleElementStart( String uri, String localName, Attributes attributes ) {
		
		boolean result = true;
		// Outside STATE_WORKBOOK the sub-states are dispatched first, so the "workbook" name is
		// only acted on while the state is 0.
		if ( STATE_WORKBOOK != m_state ){
			if( m_state == STATE_SHEETS ){
				return HandleElementStartSheets( uri, localName, attributes );
			}else if( m_state == STATE_PROTECTION )
				return HandleElementStartProtection( uri, localName, attributes );
			else if( m_state == STATE_NAMES )
				return HandleElementStartNames( uri, localName, attributes );
			else if( localName.compareTo("workbook") == 0 ){
				// The state is set before the workbook is created, so if creation fails parsing
				// still goes on, and createSheet then does nothing because m_workbook stays null.
				m_state = STATE_WORKBOOK;
				createWorkbook( attributes );
			}
		}
		else
			result = HandleElementStartWorkbook( uri, localName, attributes );
		return result;
	}
	public boolean HandleElementStartProtection( String uri, String localName, Attributes attributes )
	{
		return true;
	}
	public boolean HandleElementStartSheets( String uri, String localName, Attributes attributes )
	{
		if( localName.compareTo("sheet") == 0  ){
			createSheet( attributes );
		}
		return true;
	}
	public boolean HandleElementStartWorkbook( String uri, String localName, Attributes attributes )
	{
		if( localName.compareTo("sheets") == 0  )
			m_state = STATE_SHEETS;
		else if( localName.compareTo("definedNames") == 0 )
			m_state = STATE_NAMES;
		return true;
	}
	public boolean HandleElementStartNames( String uri, String localName, Attributes attributes )
	{
		if ( localName.compareTo( "definedName" ) == 0 ){
			m_addValue = true;
			int index = attributes.getIndex("name");
			String defName = null;
			if( -1 != index ){
				defName = attributes.getValue(index);
				m_defNames.addName1(defName);		
				m_addValue = true;
			}
		}
		return true;
	}

	@Override
	public boolean HandleElementEnd(String uri, String localName) {
		boolean result = true;
		if ( STATE_WORKBOOK == m_state )
			result = HandleElementEndWorkbook( uri, localName );
		else if ( STATE_SHEETS == m_state )
			result = HandleElementEndSheets( uri, localName );
		else if ( STATE_PROTECTION == m_state )
			result = HandleElementEndProtection( uri, localName );
		else if ( STATE_NAMES == m_state )
		{
			result = HandleElementEndNames( uri, localName );
		}
		return result;
	}
	public boolean HandleElementEndProtection( String uri, String localName )
	{
		return true;
	}
	public boolean HandleElementEndSheets( String uri, String localName )
	{
		if( localName.compareTo("sheets") == 0  ){
			m_state = STATE_WORKBOOK;
		}
		return true;
	}
	public boolean HandleElementEndWorkbook( String uri, String localName )
	{
		if( localName.compareTo("workbook") == 0 ){
			m_state = 0;
		}
		return true;
	}
	public boolean HandleElementEndNames( String uri, String localName )
	{
		// Inside definedNames only the closing definedName and definedNames tags matter; a closing
		// definedName hands m_value to the store and clears it for the next name.
		if( localName.compareTo( "definedNames" ) != 0 ){
			if( localName.compareTo( "definedName" ) == 0 ){
				m_defNames.addName2(m_value);
				resetValue();
				m_addValue = false;
			}
		}
		else{
			m_state = STATE_WORKBOOK;
		}
		return true;
	}
	public void createWorkbook( Attributes attrs ){

		try {
			m_workbook = new HSSFWorkbook( _tempFiles, true );
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void createSheet( Attributes attrs ){
		if( m_workbook != null ){
			// The relationship id is looked up in the officeDocument relationships namespace; a
			// sheet element without it creates no sheet at all.
			int index = attrs.getIndex( "http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id" );
			if( -1 != index ){
				String relID = attrs.getValue(index);
				HSSFSheet newSheet = null;
				// With a name attribute the sheet is added under that name, otherwise createSheet
				// makes one with no name given.
				index = attrs.getIndex( "name" );
				if( -1 != index ){
					String name = attrs.getValue(index);
					newSheet = m_workbook.addSheet(name);
				}
				else{
					newSheet = m_workbook.createSheet();
				}
				newSheet.setId( relID );

				// Only the exact value "hidden" hides the sheet; any other state value, or none,
				// leaves it visible.
				String state = attrs.getValue("state");
                if(state != null && state.equals("hidden")) {
                    int sh = m_workbook.getSheetIndex(newSheet);
                    m_workbook.setSheetHidden(sh, true);
                }
			}
		}
	}

	/**
	 * Null until a workbook element has been seen and the HSSFWorkbook was created without an
	 * IOException.
	 */
	public HSSFWorkbook getWorkbook(){
		return m_workbook;
	}
	final static int STATE_WORKBOOK = 1;
	final static int STATE_SHEETS   = 2;
	final static int STATE_PROTECTION    = 3;
	final static int STATE_NAMES    = 4;

	/**
	 * 0 before the workbook element and after its end tag; otherwise one of the STATE_ constants.
	 */
	public int m_state = 0;
	public HSSFWorkbook  m_workbook = null;
	public String        m_entry;
	public int           m_sheetIndex;	
	public XlsxDefinedNames   m_defNames;
	public TempFilesPackage _tempFiles;
}
