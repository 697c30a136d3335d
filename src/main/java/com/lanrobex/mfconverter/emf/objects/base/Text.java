/*
 * Holds the fields shared by text-output records and parses them in record order: reference point,
 * character count, string offset, options, bounds, width-array offset, then the character bytes,
 * alignment padding and one width per character. Subclasses set the bytes per character through
 * getCharLength, which read uses for both the buffer length and the padding. The fields string,
 * hasRect, rect and sizeFactor keep their defaults until a setter changes them.
 */
package com.lanrobex.mfconverter.emf.objects.base;

import android.graphics.Point;
import android.graphics.Rect;

import com.lanrobex.mfconverter.base.ReadableObject;
import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public abstract class Text implements ReadableObject
{
	public Point pos;

	public int stringLength;

	public int offString;

	public int options;

	public Rect bounds;

	public int offDx;

	public byte[] stringBytes;

	public int[] widths; // buffer of string width

	/**
	 * Sum of every entry in widths as read; stays 0 when the count is 0.
	 */
	public int widthsSum;

	public String string;

	public boolean hasRect = false;

	public Rect rect = null;

	public float sizeFactor = 1.0f;

	public Rect getBounds()
	{
		return bounds;
	}

	public int getOffDx()
	{
		return offDx;
	}

	public int getOffString()
	{
		return offString;
	}

	public int getOptions()
	{
		return options;
	}

	public Point getPos()
	{
		return pos;
	}

	public Rect getRect()
	{
		return rect;
	}

	public float getSizeFactor()
	{
		return sizeFactor;
	}

	public String getString()
	{
		return string;
	}

	public byte[] getStringBytes()
	{
		return stringBytes;
	}

	public int getStringLength()
	{
		return stringLength;
	}

	public int getWidthSum()
	{
		return widthsSum;
	}

	public int[] getWidths()
	{
		return widths;
	}

	public boolean hasRect()
	{
		return hasRect;
	}

	/**
	 * Bytes per character; read multiplies the character count by it to size stringBytes and to
	 * compute the padding.
	 */
	public abstract int getCharLength();

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException
	{
		// Each wrapper call consumes the next field, so reordering these lines shifts every later
		// value.
		pos = wrapper.readPointL();
		int charCount = wrapper.readDWord();
		setStringLength(charCount);
		offString = wrapper.readDWord();
		options = wrapper.readDWord();
		bounds = wrapper.readRectL();
		setOffDx(wrapper.readDWord());

		// the string data and its widths both have to fit into the record
		if (charCount < 0 || (long) charCount * (getCharLength() + 4L) > size)
			throw new IOException("Invalid character count: " + charCount);
		// Doing the check in long keeps a huge count from wrapping; since it bounds the product by
		// size, the int product here cannot overflow. Example: 10 characters of 2 bytes need 10 *
		// 6 = 60 bytes.
		stringBytes = wrapper.readByte_(charCount * getCharLength());

		// skip the padding that aligns the string data to a 4-byte boundary
		if ((charCount * getCharLength()) % 4 != 0)
			for (int i = 0; i < 4 - (charCount * getCharLength()) % 4; i++)
				wrapper.readByte();

		// Padding example: 3 characters of 2 bytes make 6 bytes, and 6 % 4 = 2, so 2 filler bytes
		// were skipped before the widths.
		widths = new int[charCount];
		widthsSum = 0;
		for (int i = 0; i < charCount; i++)
		{
			widths[i] = wrapper.readDWord();
			widthsSum += widths[i];
		}
		setWidths(widths);
	}

	public void setBounds(Rect bounds)
	{
		this.bounds = bounds;
	}

	public void setHasRect(boolean hasRect)
	{
		this.hasRect = hasRect;
	}

	public void setOffDx(int offDx)
	{
		this.offDx = offDx;
	}

	public void setOffString(int offString)
	{
		this.offString = offString;
	}

	public void setOptions(int options)
	{
		this.options = options;
	}

	public void setPos(Point pos)
	{
		this.pos = pos;
	}

	public void setRect(Rect rect)
	{
		this.rect = rect;
	}

	public void setSizeFactor(float sizeFactor)
	{
		this.sizeFactor = sizeFactor;
	}

	public void setString(String string)
	{
		this.string = string;
	}

	public void setStringBytes(byte[] stringBytes)
	{
		this.stringBytes = stringBytes;
	}

	public void setStringLength(int stringLength)
	{
		this.stringLength = stringLength;
	}

	public void setWidths(int[] widths)
	{
		this.widths = widths;
	}
}
