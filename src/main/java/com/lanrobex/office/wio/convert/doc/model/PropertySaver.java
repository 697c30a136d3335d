/*
 * Appends formatting properties to one shared byte buffer as records. Each record is a 2-byte id
 * (sprmId) followed by an operand. The property-based dump methods fetch the property by propId
 * from ElementProperties and cast it to the expected type. Most of them write nothing when the
 * property is absent, while the value-based ones always write. Records appear in the buffer in
 * call order and are read out with getBufferAsByteArray. Colors are written with their red and
 * blue bytes swapped, and date-time strings are split into fields for DTTM.getArray, with the
 * weekday taken from dayForWeek.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.HighlightProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.util.ByteArray;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PropertySaver
{
	/**
	 * Shared output for every dump method; nothing here resets it, so successive calls keep
	 * appending to one sequence.
	 */
	public ByteArray _byteArray = new ByteArray(512);

	/**
	 * get the number of weekday
	 * @param pTime date as yyyy-MM-dd
	 * @return 1 (Monday) to 7 (Sunday)
	 */
	public static int dayForWeek(String pTime){  
	    // Calendar numbers Sunday as 1 through Saturday as 7, so Sunday is moved to 7 and every
	    // other day shifts down by one: Wednesday (4) becomes 3. If parsing fails, the trace is
	    // printed and c still holds the current time, so today's weekday is returned.
	    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); 
	    Calendar c = Calendar.getInstance();  
	    try  
	    {  
	        c.setTime(format.parse(pTime));  
	    }  
	    catch (ParseException e)  
	    {  
	        e.printStackTrace();  
	    }  
	    int dayForWeek = 0;  
	    if(c.get(Calendar.DAY_OF_WEEK) == 1){  
	        dayForWeek = 7;  
	    }else{  
	        dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;  
	    }  
	    return dayForWeek;  
	}  
	
	/**
	 * Writes a 4-byte operand after the id: size as one byte, style as one byte with any negative
	 * style replaced by 1, a color byte, and a zero byte. The color byte is 0 when the color is
	 * missing or automatic; otherwise it is the low byte of the value
	 * HighlightProperty.createByColor gives for the RGB.
	 */
	public final void dumpBRC80(ElementProperties props, int propId, int sprmId)
	{
		BorderProperty theProperty = (BorderProperty) props.getProperty(propId);
		if (theProperty == null)
			return;

		int size = theProperty.getSize();
		int borderStyle = theProperty.getBorderStyle();
		ColorProperty colorProp = theProperty.getColor();
		_byteArray.putShort((short) sprmId);
		_byteArray.putUByte((short) size);
		byte style = (borderStyle < 0) ? (byte) 1 : (byte) borderStyle;
		_byteArray.putUByte(style);
		if (colorProp == null || colorProp.isAuto())
		{
			_byteArray.putByte((byte) 0);
		}
		else
		{
			IntProperty color = HighlightProperty.createByColor(colorProp.getRGB());
			_byteArray.putByte((byte) color.getValue());
		}
		_byteArray.putByte((byte) 0);
	}

	public void dumpBRCOperand(ElementProperties props, int propId, int sprmId)
	{
		BorderProperty theProperty = (BorderProperty) props.getProperty(propId);
		if (theProperty == null || theProperty.isNilBorder())
			return;

		_byteArray.putShort((short) sprmId);
		// Length byte 8 counts the two ints dumpBRCProperty adds; both methods skip nil borders,
		// so this header is never left without its data.
		_byteArray.putByte((byte) 8);
		dumpBRCProperty(theProperty);
	}

	public void dumpBRCProperty(BorderProperty theProperty)
	{
		if (theProperty == null || theProperty.isNilBorder())
			return;

		// High byte 0xFF with the other bytes zero; kept when the color is missing or automatic.
		int colorInt = -0x1000000;
		if (theProperty.getColor() != null && !theProperty.getColor().isAuto())
		{
			// Swaps red and blue and drops alpha, so ARGB 0x80123456 becomes 0x00563412.
			int originColor = theProperty.getColor().getARGB();
			int swBlue = (originColor & 0x000000ff) << 16;
			int swRed = (originColor & 0x00ff0000) >> 16;
			colorInt = (originColor & 0x0000FF00) | swBlue | swRed;
		}

		int style = theProperty.getBorderStyle();
		if (style < 0)
		{
			style = 1;
		}

		int width = theProperty.getSize();
		if (style >= 64)
		{
			// styles from 64 on store their size in a different unit
			width /= 8;
		}
		// The width keeps only its low byte; style 70 with size 48 gives 6 after the division
		// above.
		int dxflinewidth = width & 0xFF;
		int fradv = 0;
		int fShadow = 0;
		int bx = 0;

		// bx, fShadow and fradv are all zero, so this term is 0 and brc holds the style in its
		// second byte and the width in its low byte: style 3 with width 12 gives 0x030C.
		int brc = (bx & 0xE0) | ((fShadow & 0x01) << 4) | (fradv & 0x0F);
		brc |= ((style & 0xFF) << 8);
		brc |= dxflinewidth;

		// Eight bytes in all: the color int, then the brc int.
		_byteArray.putInt(colorInt);
		_byteArray.putInt(brc);
	}
	
	 /**
     * 当word 属性的原始类型为boolean 时，作为整型来处理
     */
	public final void dumpBooleanProperty(ElementProperties props, int propId, int sprmId)
	{
		BooleanProperty bProp = (BooleanProperty) props.getProperty(propId);
		if (bProp != null)
		{
			dumpBooleanValue(sprmId, bProp.getBooleanValue());
		}
	}

	/**
	 * 当word属性的原始类型为boolean时，作为短整型来处理
	 */
	public final void dumpBooleanPropertyAsShort(ElementProperties props, int propId, int sprmId)
	{
		BooleanProperty bProp = (BooleanProperty) props.getProperty(propId);
		if (bProp != null)
		{
			dumpBooleanValueAsShort(sprmId, bProp.getBooleanValue());
		}
	}

	/**
	 * 作为整型来处理 0 用来表示 false 1 用来表示 true
	 */
	public final void dumpBooleanValue(int sprmId, boolean bValue)
	{
		// The record is 3 bytes: the 2-byte id and one value byte.
		_byteArray.putShort((short) sprmId);
		if (bValue)
		{
			_byteArray.putByte((byte) 1);
		}
		else
		{
			_byteArray.putByte((byte) 0);
		}
	}

	/**
	 * 作为短整型来处理 0 用来表示 false 1 用来表示 true
	 */
	public final void dumpBooleanValueAsShort(int sprmId, boolean bValue)
	{
		// The record is 4 bytes, because the value takes a full short here.
		_byteArray.putShort((short) sprmId);
		if (!bValue)
		{
			_byteArray.putShort((short) 0);
		}
		else
		{
			_byteArray.putShort((short) 1);
		}
	}

	public final void dumpByteValue(int sprmId, byte value)
	{
		_byteArray.putShort((short) sprmId);
		_byteArray.putByte(value);
	}

	public final void dumpColorRefProperty(ElementProperties props, int propId, int sprmId)
	{
		ColorProperty colorProperty = (ColorProperty) props.getProperty(propId);
		if (colorProperty == null)
			return;

		// Get COLORREF value ( it's the RGB color value, reversed)
		int color = -0x1000000;
		if (!colorProperty.isAuto())
		{
			// Same red/blue swap as dumpBRCProperty and getColorProperty; alpha is dropped, while
			// the default keeps 0xFF in the high byte.
			int originColor = colorProperty.getARGB();
			int swBlue = (originColor & 0x000000ff) << 16;
			int swRed = (originColor & 0x00ff0000) >> 16;
			color = (originColor & 0x0000FF00) | swBlue | swRed;
		}

		dumpIntValue(sprmId, color);
	}

	public void dumpDttmRMark(ElementProperties props, int propId, int sprmId)
	{
		int dttmValue = 0;
		if ( props.getProperty(propId) != null)
		{
			// The text must hold at least 16 characters: yyyy-MM-dd, one separator, then HH:mm.
			// Only character positions are read, so separators are not checked, and non-digit
			// fields make Integer.valueOf throw NumberFormatException.
			String value = ((StringProperty) props.getProperty(propId)).getValue();
			String year = value.substring(0, 4);
			String month = value.substring(5, 7);
			String day = value.substring(8, 10);
			String hour = value.substring(11, 13);
			String minute = value.substring(14, 16);
			int week = dayForWeek(year+"-"+month+"-"+day);
			// The year is passed as an offset from 1900, along with the weekday from dayForWeek.
			int result = DTTM.getArray(Integer.valueOf(minute), Integer.valueOf(hour), Integer.valueOf(day), Integer.valueOf(month), Integer.valueOf(year)-1900, week);
			dttmValue = result;
						
			// The record is written only when the property exists: the id, then the 4-byte DTTM
			// value.
			_byteArray.putShort((short) sprmId);
			_byteArray.putInt(dttmValue);
		}
		
	}
	
	public void dumpIbstRMark(ElementProperties props, int propId, int sprmId)
	{
		// The property's value is never read; its presence alone causes a record of the id and a
		// zero short.
		short ibstRMarkDel = 0;
		
		if ( props.getProperty(propId) != null)
		{
			_byteArray.putShort((short) sprmId);
			_byteArray.putShort(ibstRMarkDel);
		}
		
	}

	public final void dumpIntProperty(ElementProperties props, int propId, int sprmId)
	{
		IntProperty intProp = (IntProperty) props.getProperty(propId);
		if (intProp != null)
		{
			dumpIntValue(sprmId, intProp.getValue());
		}
	}

	public final void dumpIntPropertyAsByte(ElementProperties props, int propId, int sprmId)
	{
		IntProperty intProp = (IntProperty) props.getProperty(propId);
		if (intProp != null)
		{
			// Only the low 8 bits survive, so 300 is written as 44.
			dumpByteValue(sprmId, (byte) (intProp.getValue() & 0xff));
		}
	}

	public final void dumpIntPropertyAsShort(ElementProperties props, int propId, int sprmId)
	{
		IntProperty intProp = (IntProperty) props.getProperty(propId);
		if (intProp != null)
		{
			// dumpUShortValue keeps the low 16 bits, so 70000 is written as 4464.
			dumpUShortValue(sprmId, intProp.getValue());
		}
	}

	public final void dumpIntValue(int sprmId, int value)
	{
		_byteArray.putShort((short) sprmId);
		_byteArray.putInt(value);
	}

	public void dumpPropRMarkOperand(ElementProperties props, int propId, int iddValue,
			int sprmId)
	{
		// Presence of propId decides whether a record is written, but the date text comes from the
		// property at iddValue and uses the same positional layout as in dumpDttmRMark.
		StringProperty theProperty = (StringProperty) props.getProperty(propId);
		if ( theProperty == null)
		{
			return;
		}
		
		short ibst = 0;

		String value = ((StringProperty) props.getProperty(iddValue)).getValue();
		String year = value.substring(0, 4);
		String month = value.substring(5, 7);
		String day = value.substring(8, 10);
		String hour = value.substring(11, 13);
		String minute = value.substring(14, 16);
		int week = dayForWeek(year+"-"+month+"-"+day);
		
		int itDTTM = DTTM.getArray(Integer.valueOf(minute), Integer.valueOf(hour), Integer.valueOf(day), Integer.valueOf(month), Integer.valueOf(year)-1900, week);

		_byteArray.putShort((short) sprmId);
		// Length byte 7 covers what follows: the byte 1, the 2-byte ibst (always 0 here) and the
		// 4-byte DTTM.
		_byteArray.putByte((byte) 7);
        _byteArray.putByte((byte)1);
        _byteArray.putShort((short) ibst);
        _byteArray.putInt(itDTTM);
	}

	public void dumpSHDOperand(ElementProperties props, int propId, int foreColorId, int backColorId,
			int sprmId)
	{
		IntProperty property = (IntProperty) props.getProperty(propId);
		if (property == null)
			return;

		int shadingColor = -1;
		int shadingBackColor = -1;
		int shadingDescription = -1;

		int cpat = property.getValue();
		// A pattern of 0 keeps both colors at -1 (all bits set) and writes 0xFFFF as the pattern.
		// Any other pattern writes the two swapped colors from getColorProperty and the pattern's
		// low 16 bits.
		if ( cpat == 0)
		{
			shadingDescription = 0xFFFF;
		}
		else
		{
			shadingColor = getColorProperty(props, foreColorId);
			shadingBackColor = getColorProperty(props, backColorId);
			shadingDescription = cpat;
		}
		
		_byteArray.putShort((short) sprmId);
		// Length byte 10 covers two 4-byte colors and the 2-byte pattern.
		_byteArray.putByte((byte) 10);
		_byteArray.putInt(shadingColor);
		_byteArray.putInt(shadingBackColor);
		_byteArray.putShort((short) shadingDescription);
	}

	public final void dumpShortValue(int sprmId, short value)
	{
		_byteArray.putShort((short) sprmId);
		_byteArray.putShort(value);
	}

	public final void dumpUByteUShortValue(int sprmId, short byteValue, int shortValue)
	{
		_byteArray.putShort((short) sprmId);
		// The record is 5 bytes: the id, one byte, then a short, each truncated to its width.
		_byteArray.putByte((byte) byteValue);
		_byteArray.putShort((short) shortValue);
	}

	public final void dumpUByteValue(int sprmId, short value)
	{
		_byteArray.putShort((short) sprmId);
		// Keeps the low 8 bits, so 256 is written as 0.
		_byteArray.putByte((byte) (value & 0xFF));
	}

	public final void dumpUShortValue(int sprmId, int value)
	{
		_byteArray.putShort((short) sprmId);
		_byteArray.putShort((short) (value & 0xFFFF));
	}

	public final void dumpWidthOperand(ElementProperties props, int propId, int sprmId)
	{
		WidthProperty property = (WidthProperty) props.getProperty(propId);
		if (property == null)
			return;

		_byteArray.putShort((short) sprmId);

		// Every branch writes a 3-byte operand: a code byte and a short. Type 0 maps to code 0 and
		// type 3 to code 1, both with a zero value. Type 1 maps to code 2, and any other type maps
		// to code 3; both carry the property's value.
		switch (property.getType())
		{
		case 0:
			_byteArray.putByte((byte) 0);
			_byteArray.putShort((short) 0);
			break;
		case 3:
			_byteArray.putByte((byte) 1);
			_byteArray.putShort((short) 0);
			break;
		case 1:
			_byteArray.putByte((byte) 2);
			_byteArray.putShort((short) property.getValue());
			break;
		default:
			_byteArray.putByte((byte) 3);
			_byteArray.putShort((short) property.getValue());
			break;
		}
		
	}
	
	public byte[] getBufferAsByteArray()
	{
		// Returns what the dump calls have appended so far, in call order.
		return this._byteArray.getAsByteArray();
	}


	public final int getColorProperty(ElementProperties props, int propId)
	{
		// Returns the color with red and blue swapped and alpha dropped, or 0xFF000000 when the
		// property is missing or automatic; dumpSHDOperand writes this as a 4-byte int.
		ColorProperty colorProperty = (ColorProperty) props.getProperty(propId);
		int shadingForeColor = 0xFF000000;
		if (colorProperty != null && !colorProperty.isAuto())
		{
			int originForeColor = colorProperty.getARGB();
			int swBlue1 = ((originForeColor & 0x000000ff) << 16);
			int swRed1 = ((originForeColor & 0x00ff0000) >> 16);
			shadingForeColor = (originForeColor & 0x0000FF00) | swBlue1 | swRed1;
		}
		return shadingForeColor;
	}
}
