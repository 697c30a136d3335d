/*
 * Reads the theme part of an xlsx zip through SAX-style callbacks and collects its color scheme as
 * a list of named colors. The tag field tracks nesting: it goes from 0 to TAG_THEME on a drawingml
 * theme element, to TAG_THEME_ELEMENTS on themeElements and to TAG_CLR_SCHEME on clrScheme, then
 * steps back one level at each matching end tag. Inside the scheme, each slot element records its
 * name and the color element under it adds a ColorTheme with that name. Both getColor methods then
 * read the list, returning 0xFFFFFF when nothing matches.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class XlsxThemeParser extends XlsxBaseHandler
{
	public ArrayList<ColorTheme> arrColors;
	/**
	 * The zip entry opened by openZipEntry; when it is null, openZipEntry returns false.
	 */
	public String zipEntryName;
	/**
	 * Name of the open scheme slot, such as "dk1"; the next sysClr or srgbClr uses it and then
	 * resets it to null.
	 */
	public String colorName;
	/**
	 * Current nesting level: 0 outside a theme, otherwise one of the TAG_ constants; both handlers
	 * dispatch on it.
	 */
	public int tag;
	public static final int TAG_THEME = 1;
	public static final int TAG_THEME_ELEMENTS = 2;
	public static final int TAG_CLR_SCHEME = 3;

	public XlsxThemeParser(  String zipEntryName ){
		this.zipEntryName = zipEntryName;
	}
	@Override
	public boolean openZipEntry(){
		if( m_zip != null && zipEntryName != null){
			return m_zip.openStream(zipEntryName);
		}
		return false;
	}
	@Override
	public boolean HandleElementStart(String namespaceURI, String localName,
			Attributes atts) {
		// Deeper levels are checked first, and the namespace is tested only at level 0, so a theme
		// element in another namespace leaves tag at 0 and its content is ignored.
		if ( TAG_CLR_SCHEME == tag ){
			return handleElementStartColors( namespaceURI , localName, atts );
		}else if ( TAG_THEME_ELEMENTS == tag ){
			return handleElementStartThemeElements( namespaceURI, localName, atts );
		}else if ( TAG_THEME == tag ){
			return handleElementStartTheme( namespaceURI, localName, atts );		
		}
		else if ( null != namespaceURI && "http://schemas.openxmlformats.org/drawingml/2006/main".equals( namespaceURI ) && "theme".equals(localName) ){
			tag = TAG_THEME;
		}
		return true;
	}
	private boolean handleElementStartColors(String namespaceURI, String localName, Attributes atts) {
		if ( "sysClr".equals(localName) ){
			parseSysColor(atts);
		}
		else if ( "srgbClr".equals(localName) ){
			parseSRGBColor(atts);
		}
		 else {
			 // For example, <a:accent1><a:srgbClr val="4472C4"/></a:accent1> stores "accent1"
			 // here, and the srgbClr then adds 0x4472C4 under that name.
			 colorName = new String(localName);
		 }
		return true;
	}
	private boolean handleElementStartThemeElements( String namespaceURI, String localName, Attributes atts ){
		// Other children of themeElements, such as font or format schemes, leave the level
		// unchanged.
		if( 0 == localName.compareTo("clrScheme") )
			tag = TAG_CLR_SCHEME;
		return true;
	}
	private boolean handleElementStartTheme( String namespaceURI, String localName, Attributes atts ){
		if( "themeElements".equals(localName) )
			tag = TAG_THEME_ELEMENTS;
		return true;
	}

	@Override
	public boolean HandleElementEnd(String namespaceURI, String localName) {
		if( TAG_CLR_SCHEME == tag ){
			return handleElementEndColors( namespaceURI, localName );
		}
		else if( TAG_THEME_ELEMENTS == tag ){
			return handleElementEndThemeElements( namespaceURI, localName );
		}else if( TAG_THEME == tag ){
			return handleElementEndTheme( namespaceURI, localName );
		}
		return true;
	}
	private boolean handleElementEndColors( String namespaceURI, String localName ){
		// Closing slot elements such as dk1 change nothing here, because the color element has
		// already cleared colorName.
		if( "clrScheme".equals(localName) ){
			tag = TAG_THEME_ELEMENTS;
		}
		return true;
	}
	private boolean handleElementEndThemeElements( String namespaceURI, String localName ){
		if( "themeElements".equals(localName) ){
			tag = TAG_THEME;
		}
		return true;
	}
	private boolean handleElementEndTheme( String namespaceURI, String localName ){
		if( "theme".equals(localName) ){
			tag = 0;
		}
		return true;
	}
	public void addColor( int color, String colorName){
		// The list is created on first use, and insertion order is the index that getColor(int)
		// reads.
		if( arrColors == null ){
			arrColors = new ArrayList<ColorTheme>();
		} 
		ColorTheme theme  = new ColorTheme(color);
		theme.setName(colorName);
		arrColors.add(theme);
	}
	public int getColor( int index ){
		if( arrColors != null &&  index >= 0 && index < arrColors.size() ){
			return arrColors.get(index).color;
		}
		return 0xFFFFFF;
	}
	public int getColor( String colorNameIn ){
		if( arrColors != null ){
			int size = arrColors.size();
			String colorName = colorNameIn; 

			// "tx1" is looked up as "dk1", "bg1" or "bgl" as "lt1", "tx2" as "dk2" and "bg2" as "lt2";
			// other names are matched as given.
			if( colorName.compareTo("tx1") == 0 ){
				colorName = new String("dk1");
			}else if( colorName.compareTo("bgl") == 0 || colorName.compareTo("bg1") == 0 ){
				colorName = new String("lt1");
			}else if( colorName.compareTo("tx2") == 0 ){
				colorName = new String("dk2");
			}else if( colorName.compareTo("bg2") == 0 ){
				colorName = new String("lt2");
			}
			
			// A linear scan returns the first entry whose name matches; entries with a null name,
			// from a color that had no slot element before it, are skipped.
			for( int i = 0; i < size; i++  ){
				ColorTheme colorTheme = arrColors.get(i);
				if( colorTheme.colorName != null ){
					if( 0 == colorTheme.colorName.compareTo( colorName) ){
						return colorTheme.color;
					}
				}
			}
		}
		return 0xFFFFFF;
	}
	
	private void parseSysColor(Attributes atts) {
		// When lastClr is absent the color stays 0xFFFFFF; otherwise the hex text is parsed as a
		// long and cast to int, so "FF0000" gives 0xFF0000.
		int colorIndex = atts.getIndex("lastClr");
		int color = 0xFFFFFF;
		if( -1 != colorIndex )
			color = (int)Long.parseLong(atts.getValue(colorIndex), 16);
		addColor( color, colorName );
		colorName = null;
	}

	private void parseSRGBColor(Attributes atts) {
		int colorIndex = atts.getIndex("val");
		int color = 0xFFFFFF;
		if( -1 != colorIndex )
			color = (int) Long.parseLong(atts.getValue(colorIndex), 16);
		addColor( color, colorName );
		colorName = null;
	}
}
