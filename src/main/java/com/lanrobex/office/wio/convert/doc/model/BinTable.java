/*
 * Keeps a table of n+1 positions followed by n page numbers, where page i belongs to the interval
 * from position i up to position i+1. It is either read from a stream of known byte size or built
 * with append, and write puts it back in the same layout. getIndex maps a position to the interval
 * that holds it.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.list.IntArrayList;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class BinTable
{
    public IntArrayList characterCoordinates;
    public IntArrayList pages;

    public BinTable(OLEStream stream, int size) throws IOException
    {
        // Each page adds 8 bytes (one position and one page), plus one trailing 4-byte position;
        // for example size 28 gives (28-4)/8 = 3 pages and 4 positions.
        int count = (size - 4) / (4 + 4);
        this.characterCoordinates = new IntArrayList(count + 1);
        this.pages = new IntArrayList(count);
        for (int i = 0; i < count + 1; i++)
        {
            characterCoordinates.add(stream.getInt());
        }
        for (int j = 0; j < count; j++)
        {
            pages.add(stream.getInt());
        }
    }

    public BinTable(int firstcp)
    {
        // Starting with one position and no pages lets each append add an interval end and its
        // page, keeping the position list one entry longer than the page list.
        characterCoordinates = new IntArrayList();
        characterCoordinates.add(firstcp);
        pages = new IntArrayList();
    }

    public void append(int firstcp, int pageNumber)
    {
        characterCoordinates.add(firstcp);
        pages.add(pageNumber);
    }
    
    public int getIndex(int fcPos)
    {
        // The scan is linear, and the upper bound of each interval is exclusive; with positions 0,
        // 100 and 200, fcPos 150 gives 1, while 200 or anything below 0 gives -1.
        for (int i = 0; i < this.characterCoordinates.size()-1; i++)
        {
            if (characterCoordinates.get(i) <= fcPos && fcPos < characterCoordinates.get(i+1))
            {
                return i;
            }
        }
        return -1;
    }
    
    public int write(OLEOutputStream2 stream) throws IOException
    {
        // Each stored value takes 4 bytes, so the length is the total count of values times 4.
        int len = characterCoordinates.size() * 4 + pages.size() * 4;
        for(int i = 0; i < characterCoordinates.size(); i++)
        {
            stream.putInt(characterCoordinates.get(i));
        }
        for(int j = 0; j < pages.size(); j++)
        {
            stream.putInt(pages.get(j));
        }
        return len;
    }
}
