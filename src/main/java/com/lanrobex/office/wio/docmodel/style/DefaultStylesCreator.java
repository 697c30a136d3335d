/*
 * Builds built-in styles by name, adds them to the document's style collection and returns the new
 * style ID, with -1 meaning the name is unknown or a step failed. The getOrCreate methods first
 * ask the collection for an existing ID and create a style only when that lookup gives -1, so
 * callers can request a base or partner style without making duplicates. Heading and plain-text
 * styles come in paragraph/character pairs. Each create method adds its own style before it looks
 * up its partner, so, provided the name lookup finds the newly added style, the partner does not
 * create it a second time.
 */
package com.lanrobex.office.wio.docmodel.style;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.style.internal.DefaultParagraphFont;
import com.lanrobex.office.wio.docmodel.style.internal.Heading1;
import com.lanrobex.office.wio.docmodel.style.internal.Heading1Char;
import com.lanrobex.office.wio.docmodel.style.internal.Hyperlink;
import com.lanrobex.office.wio.docmodel.style.internal.NoList;
import com.lanrobex.office.wio.docmodel.style.internal.Normal;
import com.lanrobex.office.wio.docmodel.style.internal.NormalTable;
import com.lanrobex.office.wio.docmodel.style.internal.PlainText;
import com.lanrobex.office.wio.docmodel.style.internal.PlainTextChar;

public final class DefaultStylesCreator {

	public static int createDefaultParagraphFont(IWordDocument doc) {
		DefaultParagraphFont style = new DefaultParagraphFont();
		return doc.getStyles().addStyle(style);
	}
	
	
	/**
	 * Names are matched exactly and case-sensitively; for example "heading 1" is lower case while
	 * "Heading 1 Char" is capitalized. An unknown name adds nothing and returns -1, and a null
	 * name throws NullPointerException.
	 */
	public static int createDefaultStyle(String name, IWordDocument doc) {
		if (name.equals("Normal")) {
			return createNormalStyle(doc);
		}
		
		else if (name.equals("Default Paragraph Font")) {
			return createDefaultParagraphFont(doc);
		}
		
		else if (name.equals("heading 1")) {
			return createHeading1Style(doc);
		}
		
		else if (name.equals("Heading 1 Char")) {
			return createHeading1CharStyle(doc);
		}
		
		else if (name.equals("Plain Text")) {
			return createPlainTextStyle(doc);
		}
		
		else if (name.equals("Plain Text Char")) {
			return createPlainTextCharStyle(doc);
		}
		
		else if (name.equals("Hyperlink")) {
			return createHyperlinkStyle(doc);
		}
		
		else if (name.equals("No List")) {
			return createNoListStyle(doc);
		}
		
		else if (name.equals("Normal Table")) {
			return createNormalTableStyle(doc);
		}
				
		else { 
			return -1;
		}
	}
	
	
	/**
	 * The character style is based on the default paragraph font. linkStyles takes the paragraph
	 * style first and the character style second, the same order used in createHeading1Style.
	 */
	public static int createHeading1CharStyle(IWordDocument doc) {
		Heading1Char style = new Heading1Char(getOrCreateDefaultFontStyle(doc));
		int styleID = doc.getStyles().addStyle(style);
		int linkedStyleID = getOrCreateStyle("heading 1", doc);
		doc.getStyles().linkStyles(linkedStyleID, styleID);
		return styleID;
	}

	
	public static int createHeading1Style(IWordDocument doc) {
		Heading1 style = new Heading1(getOrCreateNormalStyle(doc));
		int styleID = doc.getStyles().addStyle(style);
		int linkedStyleID = getOrCreateStyle("Heading 1 Char", doc);
		doc.getStyles().linkStyles(styleID, linkedStyleID);
		return styleID;
	}
	
	
	/**
	 * Creates nothing and returns -1 when no default font style could be found or created.
	 */
	public static int createHyperlinkStyle(IWordDocument doc) {
		int baseStyleID = getOrCreateDefaultFontStyle(doc);		
		if (baseStyleID != -1) {
			Hyperlink style = new Hyperlink(baseStyleID);
			return doc.getStyles().addStyle(style);
		}
		
		return -1;
	}
	
	
	public static int createNoListStyle(IWordDocument doc) {
		NoList style = new NoList();
		return doc.getStyles().addStyle(style);
	}
	
	
	public static int createNormalStyle(IWordDocument doc) {
		Normal style = new Normal();
		return doc.getStyles().addStyle(style);
	}
	
	
	public static int createNormalTableStyle(IWordDocument doc) {
		NormalTable style = new NormalTable();
		return doc.getStyles().addStyle(style);
	}
	
	
	/**
	 * If the partner "Plain Text" cannot be obtained, the method returns -1, even though the
	 * character style has already been added to the collection.
	 */
	public static int createPlainTextCharStyle(IWordDocument doc) {
		int styleID = -1;
		int baseStyleID = getOrCreateDefaultFontStyle(doc);
		if (baseStyleID != -1) {
			PlainTextChar istyle = new PlainTextChar(baseStyleID, doc);
			styleID = doc.getStyles().addStyle(istyle);
			
			int linkStyleID = getOrCreateStyle("Plain Text", doc);
			if (linkStyleID != -1) {
				doc.getStyles().linkStyles(linkStyleID, styleID);
			} else {
				styleID = -1;
			}
		}
		return styleID;
	}
	
	
	/**
	 * Based on the Normal paragraph style, and linked with the paragraph ID first, like the
	 * heading pair. The method returns -1 when the partner character style cannot be obtained,
	 * although its own style has already been added.
	 */
	public static int createPlainTextStyle(IWordDocument doc) {
		int styleID = -1;
		
		// for the plain text
		int baseID = getOrCreateNormalStyle(doc);
		
		PlainText istyle = new PlainText(baseID, doc);
		styleID = doc.getStyles().addStyle(istyle);
		
		int linkStyleID = getOrCreateStyle("Plain Text Char", doc);
		if (linkStyleID != -1) {
			doc.getStyles().linkStyles(styleID, linkStyleID);
		} else {
			styleID = -1;
		}

		return styleID;
	}	
	
	
	
	//
	// Utility methods
	//
	
	public static int getOrCreateDefaultFontStyle(IWordDocument doc) {
		// Looks up the collection's default span style and creates "Default Paragraph Font" only
		// when none exists.
		int style;
		
		style = doc.getStyles().getDefaultSpanStyleId();
		if (style == -1) {
			style = createDefaultStyle("Default Paragraph Font", doc);
		}
		
		return (style == -1 ? -1 : style);
	}
	
	
	public static int getOrCreateDefaultNumberingStyle(IWordDocument doc) {
        int style = doc.getStyles().getDefaultNumberingStyleId();
        if (style == -1) {
            style = createDefaultStyle("No List", doc);
        }
        
        return (style == -1 ? -1 : style);
	}
	
	
	public static int getOrCreateDefaultTableStyle(IWordDocument doc) {
        int style = doc.getStyles().getDefaultTableStyleId();
        if (style == -1) {
            style = createDefaultStyle("Normal Table", doc);
        }
        
        return (style == -1 ? -1 : style);
	}
	
	
	public static int getOrCreateNormalStyle(IWordDocument doc) {
		int styleID = doc.getStyles().getDefaultParagraphStyleId();
		if (styleID == -1) {
			styleID = createDefaultStyle("Normal", doc);
		}
		
		return (styleID == -1 ? -1 : styleID);
	}

	
	/**
	 * Looks the style up by name and falls back to createDefaultStyle, so a name absent from the
	 * collection and not built in gives -1.
	 */
	public static int getOrCreateStyle(String name, IWordDocument doc) {
		int styleID = doc.getStyles().getStyleID(name);
		if (styleID == -1) {
			styleID = createDefaultStyle(name, doc);
		}
		
		return (styleID == -1 ? -1 : styleID);
	}	

}
