/*
 * Opens the relationships part of a drawing part: the constructor stores the drawing path and its
 * folder as base path, and openZipEntry opens the sibling _rels entry.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public class XlsxDrawingRelsParser extends XlsxBaseRelsParser{
	public String m_path = null;
	
	public XlsxDrawingRelsParser (String path){
		m_path = new String (path);
		if (m_path != null){
			int i = m_path.length();
			
			if (i > 0){
				for (--i; i>=0 && '/' != m_path.charAt(i);--i);
				
				if (i > 0){
					setBasePath (m_path.substring(0, i+1));
				}
			}
		}
	}
	
	@Override
	public boolean openZipEntry(){
		boolean bRet = false;
		
		if (m_zip != null && m_path != null){
			int i = m_path.length();
			
			if (i > 0){
				--i;
				String prefix = new String ();
				String suffix = new String ();
				
				for (;i>=0 && '/' != m_path.charAt(i);--i);
				
				if (i <= 0){
					suffix = new String (m_path);
				}
				else{
					prefix = m_path.substring(0, i+1);
					suffix = m_path.substring(i+1);
				}
				
				// For "xl/drawings/drawing1.xml" this yields
				// "xl/drawings/_rels/drawing1.xml.rels"; a path with no slash, or whose only slash
				// is at index 0, keeps the whole path as suffix.
				String newPath = "_rels/";
				newPath = prefix.concat(newPath);
				newPath = newPath.concat(suffix);
				newPath = newPath.concat(".rels");
				bRet = m_zip.openStream(newPath);
			}
		}		
		
		return bRet;
	}	
}
