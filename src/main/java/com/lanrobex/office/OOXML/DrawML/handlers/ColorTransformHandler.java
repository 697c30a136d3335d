/*
 * Applies DrawML colour transforms (tint, shade and alpha) to an ARGB int held in an IntRef that
 * its creator also reads. Each recognised child element rewrites the shared value at once, so
 * several transforms stack in document order, each acting on the previous result. Every transform
 * reads its amount from the val attribute on a 0..100000 scale.
 */
package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.olive.hslf.model.ShapeColors;
import com.lanrobex.office.util.ref.IntRef;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ColorTransformHandler extends OOXMLTagHandler{
	public IntRef _color;

	public ColorTransformHandler(IntRef color){
		_color = color;
	}
	@Override
	public void handleStartElement(OOXMLParser parser, String FullName, Attributes atts)
			throws SAXException {
		String localName = StripTagName(FullName, parser);
		if(localName.compareTo("tint") == 0){
			TintColor(parser, atts);
		}else if(localName.compareTo("shade") == 0){
			ShadeColor(parser, atts);
		}else if(localName.compareTo("alpha") == 0){
			AlphaColor(parser, atts);
		}
		// This runs for recognised names too: the transform is applied from the attributes first,
		// and then the element's own children are skipped.
		parser.StartUnknownTag();
	}

	@Override
	public OOXMLNameSpace getExpectedTagNameSpace(
			OOXMLParser defaultNameSpace) {
		return defaultNameSpace.GetNameSpaceByID(-1000);
	}

	@Override
	public String getTagName() {
		return null;
	}
	
	public void TintColor(OOXMLParser parser, Attributes atts){
		String rawStr = getAttribute(atts, "val", parser);
		// An absent val leaves the colour unchanged; a non-integer one makes Integer.parseInt
		// throw NumberFormatException.
		if(rawStr == null){
			return;
		}
		
		// Scales a 0..100000 value to 0..256: 50000 gives 400000 / 3125 = 128. Tint then blends
		// toward white: a red of 0 at 128 gives (0 + 128*255) >> 8 = 127.
		int percentC = (Integer.parseInt(rawStr) << 3) / 3125;
		int c = 256-percentC;
		c = c * 255;
		
		int rC = (ShapeColors.red(_color.value) * percentC + c) >> 8;
		int gC = (ShapeColors.green(_color.value) * percentC + c) >> 8;
		int bC = (ShapeColors.blue(_color.value) * percentC + c) >> 8;	
		
		int aC = ShapeColors.alpha(_color.value);
		_color.value = ShapeColors.make_color(rC, gC, bC, aC);
	}
	
	public void ShadeColor(OOXMLParser parser, Attributes atts){
		String rawStr = getAttribute(atts, "val", parser);
		if(rawStr == null){
			return;
		}
		
		// Uses the same 0..256 scaling as TintColor, but shade scales toward black: a red of 200
		// at 50000 (128) becomes 200*128 >> 8 = 100. Alpha is kept.
		int percentC = (Integer.parseInt(rawStr) << 3) / 3125;
		
		int rC = (ShapeColors.red(_color.value) * percentC) >> 8;
		int gC = (ShapeColors.green(_color.value) * percentC) >> 8;
		int bC = (ShapeColors.blue(_color.value) * percentC) >> 8;
		
		int aC = ShapeColors.alpha(_color.value);
		_color.value = ShapeColors.make_color(rC, gC, bC, aC);
	}
	
	public void AlphaColor(OOXMLParser parser, Attributes atts){
		String rawStr = getAttribute(atts, "val", parser);
		if(rawStr == null){
			return;
		}
		// Scaled to 0..256 like the other transforms, then clamped to 255 because only one byte is
		// available: 100000 gives 256, stored as 255, and 50000 gives 128. The RGB bits are kept.
		int aC = (Integer.parseInt(rawStr) << 3) / 3125;
		
		_color.value = (_color.value & 0x00ffffff) | (Math.min(aC, 255) << 24);
	}

}
