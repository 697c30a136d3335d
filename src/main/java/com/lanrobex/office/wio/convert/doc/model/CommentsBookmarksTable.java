/*
 * Reads a table of comment tags, one 32-bit tag per comment, indexed by comment number. The
 * constructor checks a fixed header and constant values in every entry and throws AssertionError
 * on any mismatch, so only input of this exact shape loads. getTag also throws AssertionError for
 * an index out of range.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class CommentsBookmarksTable
{
	public int[] _commentTags;

	public CommentsBookmarksTable(OLEStream stream, int size)	throws IOException
	{
		// only the extended form, marked by 0xFFFF and followed by the count, is accepted
		int PIE = stream.getUShort();
		if (PIE != 0xFFFF)
		{
			throw new AssertionError();
		}
		if (PIE == 0xFFFF)
		{
			PIE = stream.getUShort();
			// The count may not exceed 16380.
			if (PIE > 16380)
			{
				throw new AssertionError();
			}
		}
		// The third header value must be 10.
		if (stream.getUShort() != 10)
		{
			throw new AssertionError();
		}
		_commentTags = new int[PIE];
		for (int i = 0 ; i < PIE; i++)
		{
			// Each entry is 12 bytes: two unsigned shorts that must read 0 and 256, the tag, and 4
			// skipped bytes.
			if (stream.getUShort() != 0)
			{
				throw new AssertionError();
			}
			if (stream.getUShort() != 256)
			{
				throw new AssertionError();
			}
			_commentTags[i] = stream.getInt();
			stream.seek(OLEOutputStream2.SeekType.current, 4);
		}
	}
	public int getTag(int commentIndex)
	{
		if (_commentTags == null)
		{
			throw new AssertionError();
		}
		if (commentIndex < 0)
		{
			throw new AssertionError();
		}
		if (commentIndex >= _commentTags.length)
		{
			throw new AssertionError();
		}
		return commentIndex < 0 || commentIndex >= _commentTags.length ? -1
				: _commentTags[commentIndex];
	}
	
}
