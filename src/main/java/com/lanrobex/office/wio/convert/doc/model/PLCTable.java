/*
 * Holds a plex of character positions with one typed data item for each interval between
 * consecutive positions. The stream constructor first lets the base read the positions and then
 * calls the subclass's loadSingleData once per interval, in stream order. Writing works the same
 * way: the base writes the positions, then writeSingleData writes each item. The cursor-based
 * lookups rely on currentIndex having been set by the base's moveTo or setInitialPosition.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.ArrayList;

import junit.framework.Assert;

public abstract class PLCTable<T> extends PLCTableBase {
	
	/**
	 * Item i belongs to the interval that starts at characterCoordinates[i], so this list holds
	 * one entry fewer than the positions.
	 */
	public ArrayList<T> _data;
	
	public PLCTable() {
		_data = new ArrayList<T>();
	}
	
	abstract public T loadSingleData(OLEStream ole) throws IOException ;
	
	public void addData(T data) {
        _data.add(data);
    }
	 
	/**
     * Get the value at the current position if it starts at the given character position.
     * @param cp the character position to get the property for.
     */
    public T getDataAt(int cp)
    {
        // The cursor points one past the current entry, so this needs currentIndex of at least 1,
        // as setInitialPosition leaves it.
        if(characterCoordinates.get( currentIndex -  1 ) == cp)
        {
            return _data.get(currentIndex - 1);
        }
        return null;
    }
    
    public T getDataAtIndex(int index)
    {
        return _data.get(index);
    }

    /**
     * Scans linearly and returns the item whose start position equals cp, or null if none matches,
     * without using the cursor.
     */
    public T getDataForCP(int cp){
        int size = characterCoordinates.size();
        for(int i=0;i<size;i++){
            if (characterCoordinates.get(i) == cp) {
                return _data.get(i);
            }
        }
        return null;
    }

    public void setDataAt( int index, T data )
    {
        Assert.assertTrue(index < _data.size());
        _data.set(index, data);
    }

    abstract public int writeSingleData(OLEOutputStream2 oleStream, T data) throws IOException; 
    
    @Override
    public int write( OLEOutputStream2 oleStream ) throws IOException
    {
        // The byte count starts with 4 bytes per position, then adds whatever each writeSingleData
        // call reports.
        int len = super.write(oleStream);
        
        for(int i = 0;i<getLength();i++){
            len += writeSingleData(oleStream, _data.get(i));
        }
        
        return len;
    }
    
	/**
	 * The base has already read count + 1 positions, so getLength() gives the number of items
	 * still waiting in the stream.
	 */
	public PLCTable(OLEStream ole, int cbPLCF) throws IOException {
		super(ole, cbPLCF);
		
		int length = getLength();
        _data = new ArrayList<T>(length);
        // reading the property data
        for (int i = 0; i < length; i++)
        {
            _data.add(loadSingleData(ole));
        }		
		
	}
	
}
