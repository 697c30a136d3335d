package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

/**
 * Handler for word docx document 's rFonts tag.
 * This handler will only handle rFonts tag attrs. 
 */
public class DocxRFontsHandler extends OOXMLFixedTagAttrOnlyHandler {
	/**
	 * Observer interface which will be called when rFonts tag attrs parsed.
	 */
	public interface DocxRFontsObserver{
		/**
		 * Will be called when rFonts tag's ascii attribute parsed.
		 * @param font the rFonts tag's ascii attribute value
		 */
		public void SetFont(String font);
		public void SetHAnsiFont(String font);
		public void SetEastAsiaFont(String font);
		public void SetCSFont(String font);
		
		public void SetAsciiThemeFont(String theme);
		public void SetHAnsiThemeFont(String theme);
		public void SetEastAsiaThemeFont(String theme);
		public void SetCSThemeFont(String theme);
	}
	
	public DocxRFontsHandler(){
		super("rFonts");
	}
	
	/**
	 * The observer receives at most one call per slot (ascii, hAnsi, eastAsia, cs) for each rFonts
	 * start tag.
	 */
	public DocxRFontsHandler(DocxRFontsObserver observer){
		super("rFonts");
		_observer = observer;
	}
	
	@Override
	public void StartParsingTag(String strName, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strName, attrs, parser);
		
		String ascii = getAttribute(attrs,"ascii", parser);
		String asciiTheme = getAttribute(attrs, "asciiTheme", parser);
		// The theme attribute takes precedence over the explicit font name for each of the four
		// slots. If both are present, only the theme setter is called. If neither is present, that
		// slot gets no call.
		if (asciiTheme != null){
			_observer.SetAsciiThemeFont(asciiTheme);
		}else if(ascii != null){
			_observer.SetFont(ascii);
		}
		String hAnsi = getAttribute(attrs, "hAnsi", parser);
		String hAnsiTheme = getAttribute(attrs, "hAnsiTheme", parser);
		if (hAnsiTheme != null){
			 _observer.SetHAnsiThemeFont(hAnsiTheme);
		}else if (hAnsi != null){
			_observer.SetHAnsiFont(hAnsi);
		}
		
		String eastAsia = getAttribute(attrs, "eastAsia", parser);
		String eastAsiaTheme = getAttribute(attrs, "eastAsiaTheme", parser);
		if (eastAsiaTheme != null){
			_observer.SetEastAsiaThemeFont(eastAsiaTheme);
		}else if (eastAsia != null){
			_observer.SetEastAsiaFont(eastAsia);
		}
		
		String cs = getAttribute(attrs, "cs", parser);
		String csTheme = getAttribute(attrs, "cstheme", parser);
		if (csTheme != null){
			_observer.SetCSThemeFont(csTheme);
		}else if (cs != null){
			_observer.SetCSFont(cs);
		}
	}
	
	public DocxRFontsObserver _observer;
}
