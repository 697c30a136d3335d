/*
 * Parses one theme part of a zip package into a DrawMLTheme. The constructor splits the part path
 * into folder and file name to set up the theme's relationships. It also registers the namespace
 * IDs and creates a ThemeHandler as the base handler. Parse opens the part's stream and runs the
 * inherited parser over it, reporting through the given warnings interface.
 */
package com.lanrobex.office.OOXML.DrawML.theme;

import com.lanrobex.office.OOXML.IProgressBarInterface;
import com.lanrobex.office.OOXML.InterestingNameSpaces;
import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.OOXML.OOXMLZipParser;
import com.lanrobex.zip.IZipFile;

import java.io.InputStream;

public class ThemeParser extends OOXMLZipParser {

	/**
	 * -1000 is the ID that the DrawingML handlers register under; relationships get -200, and the
	 * null entry maps to 0.
	 */
	public final static InterestingNameSpaces[] _themeNameSpaces = {
		new InterestingNameSpaces("http://schemas.openxmlformats.org/drawingml/2006/main", -1000),
		new InterestingNameSpaces("http://schemas.openxmlformats.org/officeDocument/2006/relationships", -200),
		new InterestingNameSpaces(null, 0)
	};
	
	public String _streamName;

	public ThemeHandler _themeHandler;
	
	public String	_themePath;
	
	public ThemeRels	_themeRels;

	public	ThemeParser(final IZipFile zipFile, String fileName, DrawMLTheme theme) throws Exception {
		super(zipFile);

		this._streamName = fileName;
		this._themeHandler = new ThemeHandler(theme);
		// For "ppt/theme/theme1.xml", _themePath becomes "ppt/theme/" with the slash kept, and rel
		// becomes "theme1.xml".
		int i = _streamName.lastIndexOf('/');
		_themePath = _streamName.substring(0, i + 1);
		String rel = _streamName.substring(i + 1);
		_themeRels = new ThemeRels(zipFile, _themePath, rel);

		SetInterestingNameSpaces(_themeNameSpaces);

	}

	@Override
	public OOXMLNameSpace GetMainNameSpace() {
		// Same -1000 ID as the DrawingML entry in _themeNameSpaces.
		return GetNameSpaceByID(-1000);
	}

	@Override
	public OOXMLTagHandler createBaseHandler() {
		return _themeHandler;
	}

	public InputStream getStream() throws Exception {
		return this.getZipInputStream(_streamName);
	}

	public	void	Parse(IProgressBarInterface warnings) throws Exception {

		super.Parse(getStream(), warnings);
		
	}

}
