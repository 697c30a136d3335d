/*
 * Helpers that decode property operands from a data stream into entries of a
 * HashMapElementProperties, keyed by caller-supplied property ids. They compute operand lengths by
 * size type, turn color integers into ColorProperty, and decode border and shading values. The
 * static set/create variants take values the caller has already read, and the handle variants read
 * them from the stream first.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.IOLEDataStream;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.HighlightProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

import java.io.IOException;

public class PropertiesLoader {
	
	/**
	 * Values of the unsigned byte returned by readToggleProperty; 128 and 129 only come out
	 * positive because that read is unsigned.
	 */
	public static final short TOGGLE_VALUE_FALSE = 0;
	public static final short TOGGLE_VALUE_TRUE = 1;
	public static final short TOGGLE_VALUE_FROM_STYLE = 128;
	public static final short TOGGLE_VALUE_FROM_STYLE_NOT = 129;
	public IDocDocument _doc;
	
	public PropertiesLoader(IDocDocument doc)
	{
		_doc = doc;
	}
	
	
	/**
	 * Determine the operand length of a sprm from its size type.
	 * @param dataStream the stream to read a variable length from.
	 * @param type the size type of the operand.
	 * @param param unused.
	 * @return the length of the operand in bytes.
	 */
	public int getDataLength(IOLEDataStream dataStream, byte type, short param) throws IOException
	{
        // Type 6 is the only variable-length case, and it consumes one byte from the stream to
        // learn the length; every other known type has a fixed size and reads nothing.
        short ret = 0;
        switch (type)
        {
            case 0:
            case 1:
                // operand is one byte large.
                ret = 1;
                break;
            case 2:
            case 4:
            case 5:
                // operand is two bytes large.
                ret = 2;
                break;
            case 3:
                // operand is four bytes large.
                ret = 4;
                break;
            case 6:
            	ret = dataStream.getUByte();
                break;
            case 7:
                // operand is three bytes large.
                ret = 3;
                break;
            default:
                throw new BadWordFormatException("Unknow sprm parameters size : " + type);
        }
        return ret;
	}
	
	public static ColorProperty convertDocColor(int color){
		// A color whose high byte is 0xFF maps to AUTOCOLOR. Otherwise the low byte and bits 16–23
		// swap places and the alpha byte is forced to 0xFF, so 0x000000FF becomes 0xFFFF0000.
		if (( color & 0xff000000 ) != 0xff000000 ){
    		int red = (color & 0xFF0000) >> 16;
        	int blue = (color & 0xFF) << 16;
        	color =  (color & 0xFF00) | blue | red | 0xFF000000;
        	return new ColorProperty(color);
    	}
    	else
    	{
    		return ColorProperty.AUTOCOLOR;
    	}
	}
	public static void setShd80Property(short value, HashMapElementProperties pap, int type, int color, int fill){
		// The value packs three fields into 5, 5 and 6 bits; 0xFFFF makes all three all-ones,
		// which stores pattern 0 and leaves both colors unset.
		int foreground = value & 0x1F;
		int background = (value >> 5) & 0x1F;
		int pattern = (value >> 10) & 0x3f;
		
		if(foreground == 0x1F && background == 0x1F && pattern == 0x3F){
			pap.setProperty(type, IntProperty.create(0));
		}else{
			pap.setProperty(type, IntProperty.create(pattern));
			pap.setProperty(color, HighlightProperty.convertHighlightToColorProperty(foreground));
			pap.setProperty(fill, HighlightProperty.convertHighlightToColorProperty(background));
		}	
		
	}
	
	public void handleSHD80Property(IOLEDataStream dataStream, HashMapElementProperties pap, int type, int color, int fill) throws IOException {
    	int value = dataStream.getShort();
    	setShd80Property((short)value, pap, type, color, fill);
	}
	
	/**
	 * Consumes 8 bytes, the color int first, then the border int.
	 */
	public BorderProperty readBRCOperandProperty(IOLEDataStream dataStream) throws IOException {
		int color = dataStream.getInt();
		int brc = dataStream.getInt();
		int width, style;
		
    	if(brc == 0xffffffff){
    		return BorderProperty.NIL_BORDER;
    	}else{
    		// The low byte is the width and the next byte the style. A style of 64 or above
    		// multiplies the width by 8, so 0x4002 yields width 16. A style of 0xFF returns null.
    		width = brc & 0xFF;
    		style = (brc >> 8) & 0xFF;
    		if(style >= 64){
    			width = width * 8;
    		}
    		if(style == 0xFF){
    			return null;
    		}else{
    			if(style < 0){
    				style = 1;
    			}
    			return BorderProperty.create(style, width, convertDocColor(color));
    		}
    	}
	}
	
	public static BorderProperty createBRC80Property(int brc){
		// Both 0 and -1 mean no border. Otherwise bits 8–15 become the first argument of create,
		// the low byte the second, and bits 16–23 a highlight index converted to a color.
		if(brc == -1 || brc == 0){
    		return BorderProperty.NIL_BORDER;
    	}else{
	    	short width = (short)((brc >> 8) & 0xFF);
	    	if(width < 0) {
	    		width = 1;
	    	}
	    	short offset = (short)(brc & 0xFF);

	    	ColorProperty color = HighlightProperty.convertHighlightToColorProperty((short)((brc >> 16) & 0xFF));
	    
	    	return BorderProperty.create(width, offset, color);
    	}		
	}
	
	public void handleBRC80Property(IOLEDataStream dataStream, HashMapElementProperties pap, int type) throws IOException {
		 int brc = dataStream.getInt();
    	 BorderProperty property = createBRC80Property(brc);
    	 // A missing border is not stored, so any existing entry under type is left unchanged.
    	 if (property != BorderProperty.NIL_BORDER)
    	 {
    		 pap.setProperty(type, property);
    	 }

	}
	
	public void handleBRCOperandProperty(IOLEDataStream dataStream, HashMapElementProperties pap, int type) throws IOException {
    	BorderProperty property = readBRCOperandProperty(dataStream);
        // A null (style 0xFF) or empty border adds nothing to the map.
        if(property != null && property != BorderProperty.NIL_BORDER )
        {
        	pap.setProperty(type, property);
        }
	}
	
	public short readToggleProperty(IOLEDataStream dataStream) throws IOException{
		// the signe bit can be 0. 
		return (short)dataStream.getUByte();
	}
	
	public static void setSHDOperandProperty(int patternValue, int foreground, short backgroundPattern, HashMapElementProperties pap, int type, int color, int fill )
	{
    		
    		// The first int is converted and stored under color, the second under fill, and the
    		// short pattern is stored as is under type.
    		pap.setProperty(type, IntProperty.create(backgroundPattern));
    		
    		pap.setProperty(color, convertDocColor(patternValue));
    		pap.setProperty(fill, convertDocColor(foreground));
	}
	
	public void handleSHDOperandProperty(IOLEDataStream dataStream, HashMapElementProperties pap, int type, int color, int fill) throws IOException {
    	// Consumes 10 bytes in this order: two ints and then a short.
    	int patternValue = dataStream.getInt();
    	int backgroundColor = dataStream.getInt();
    	short backgroundPattern = dataStream.getShort();
    	setSHDOperandProperty(patternValue, backgroundColor, backgroundPattern, pap, type, color, fill);
		
	}

}
