/*
 * Reads a plex from a stream and serializes it back: a list of positions followed by a fixed-size
 * raw structure for each interval. The constructor reads count + 1 positions, then count
 * structures of _sizeOfStruct bytes, and pairs positions x and x + 1 with structure x in a
 * GenericPropertyNode. For example, cbPLC 28 and sizeOfStruct 8 give (28 - 4) / 12 = 2 nodes.
 * toByteArray rebuilds that layout from the nodes.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.wio.convert.doc.OLEStream;

import java.io.IOException;
import java.util.ArrayList;

public class PlexOfCps {
	public ArrayList _props;
	public int _count;
	public int _sizeOfStruct;
	
	/**
	 * Starts empty with _count 0; only addProperty raises the count that length() reports.
	 */
	public PlexOfCps(int sizeOfProperty){
		_props = new ArrayList();
		_sizeOfStruct = sizeOfProperty;
	}
	
    public PlexOfCps(OLEStream ole, int cbPLC, int sizeOfStruct) throws IOException {
        _count = (cbPLC - 4) / (sizeOfStruct + 4);
        //size of the structure in the data stream
        _sizeOfStruct = sizeOfStruct;
        
		this._props = new ArrayList( _count );
		
		//read the positions, then the properties
		int[] positions = new int[_count + 1];
		for (int x = 0; x <= _count; x++)
		{
			positions[x] = ole.getInt();
		}
		for (int x = 0; x < _count; x++)		
		{
			_props.add( new GenericPropertyNode(
                positions[x], positions[x + 1], ole.getByteArray(_sizeOfStruct)));
		}
    }    
    
    public void addProperty(GenericPropertyNode property){
    	_props.add(property);
    	_count++;
    }
    
    public GenericPropertyNode getProperty(int index){
    	return (GenericPropertyNode)_props.get(index);
    }

    public byte[] toByteArray(){
    	int count = _props.size();
    	int size = 4 * (count + 1);
    	// Two nodes with an 8-byte structure give 12 bytes of positions plus 16 bytes of
    	// structures, 28 in all, which matches the size the stream constructor consumes.
    	int total = size + count * _sizeOfStruct;
    	byte[] bytes0 = new byte[total];
    	GenericPropertyNode node = null;
    	for(int i = 0;i<count;i++){
    		node = (GenericPropertyNode)_props.get(i);
    		LittleEndian.putInt(bytes0, i* 4, node.getStart());
    		byte[] bytes1 = node.getBytes();
    		System.arraycopy(bytes1, 0, bytes0, size + i * _sizeOfStruct, _sizeOfStruct);
    	}
    	// Only the last node's end is written, so each node's end is taken to equal the next
    	// node's start; with no nodes this writes a single 0 into a 4-byte array.
    	LittleEndian.putInt(bytes0, 4 * count, node == null ? 0 : node.getEnd());
    	return bytes0;
    }
    
    public int length(){
    	return _count;
    }
}
