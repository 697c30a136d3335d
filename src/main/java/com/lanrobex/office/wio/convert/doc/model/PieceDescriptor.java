package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * This is a useful class for accessing the piece descriptor structure.
 * It allows you to work more naturally with properties of the structure.
 * More information about this structure can be found in the Word File Format
 * document.
 */
public class PieceDescriptor {
	public static final int COMPRESSED_MARK = 0x40000000;
	public static final int OFFSET_MARK = 0x3FFFFFFF;
    
	public short descriptor;
    public int textOffset;
    public boolean unicode;
	public short prm;
    
	public PieceDescriptor(OLEStream ole) throws IOException{
		//read the descriptor from the stream and figure out whether it is
        //compressed or unicode.
		descriptor = ole.getShort();
		
        // read textOffset
		textOffset = ole.getInt();

		prm = ole.getShort();
		
		if((textOffset & COMPRESSED_MARK) == 0){
			unicode = true;
		}else{
            unicode = false;
            textOffset &= OFFSET_MARK;
            textOffset= textOffset / 2;
        }
	}
	
	public PieceDescriptor( int offset, boolean unicode ){
		this.unicode = unicode;
        descriptor = (short)0x50;
		textOffset = offset;
  		prm = 0;
	}
	
	@Override
	public boolean equals(Object obj){
		PieceDescriptor other = (PieceDescriptor)obj;
		return descriptor == other.descriptor && 
			   prm == other.prm && 
			   unicode == other.unicode;
	}
	
	public int getFilePosition(){
		return textOffset;
	}
	
	public boolean isUnicode(){
		return unicode;
	}

	@Override
	public String toString()
    {
		return String.valueOf(textOffset);
	}
	
	public void write( OLEOutputStream2 oleStream ) throws IOException
    {
		//we can just write back out to the output stream
        oleStream.putShort(descriptor);

        if (unicode)
        {
            oleStream.putInt(textOffset);
        }
        else
        {
            oleStream.putInt(COMPRESSED_MARK | textOffset * 2);
        }
		oleStream.putShort(prm);
	}

	public static int getSizeInBytes() {
		return 8;
	}
}
