/*
 * Models a 12-byte record atom that holds a persist id reference, a macro value and a version
 * number, each as a 32-bit little-endian integer. The parsing constructor and writeOut handle the
 * three values in the same order, right after the 8-byte header, so the two must change together.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * VBAInfoAtom
 */
public class VBAInfoAtom extends RecordAtom {
    
    public int m_persistIdRef;
    
    public int m_hasMacros;
    
    public int m_vbaInfoVer;
    

    /**
     * Constructor
     */
    public VBAInfoAtom() {
        super();

        this.setOptions((short) 2);
        this.setType((short) TYPE);
        // Length 12 matches the three 4-byte ints that writeOut emits after the header.
        this.setLength(12);

        // A new atom starts at version 2, while the persist id and macro value stay 0.
        m_vbaInfoVer = 2;
    }
    
    public int getHasMacros() {
        return m_hasMacros;
    }
    


    public int getPersistIdRef() {
        return m_persistIdRef;
    }
    


    public int getVbaInfoVer() {
        return m_vbaInfoVer;
    }
    


    public void setHasMacros(int hasMacros) {
        m_hasMacros = hasMacros;
    }
    


    public void setPersistIdRef(int persistId) {
        m_persistIdRef = persistId;
    }
    


    public void setVbaInfoVer(int vbaInfoVer) {
        m_vbaInfoVer = vbaInfoVer;
    }
    


    /**
     *
     * @param out
     * @throws IOException
     *
     */
    @Override
    public void writeOut(OutputStream out) throws IOException {
        // Write out the header.
        writeOutHeader(out);
        // This order must match the parsing constructor's offsets of 8, 12 and 16 bytes past
        // startIndex.
        writeLittleEndian(m_persistIdRef, out);
        writeLittleEndian(m_hasMacros, out);
        writeLittleEndian(m_vbaInfoVer, out);
    }

    /**
     *
     * @param b
     * @param startIndex
     * @param length
     *
     */
    public VBAInfoAtom(byte[] b, int startIndex, int length) {

        // Read the header of this atom.
        readHeader(b, startIndex);

        // The body begins after the 8-byte header, and the length argument is not consulted, so b
        // must hold at least 20 bytes from startIndex.
        int offset = 0 + 8;
        m_persistIdRef = LittleEndian.getInt(b, startIndex + offset);
        offset += 4;
        
        m_hasMacros = LittleEndian.getInt(b, startIndex + offset);
        offset += 4;
        
        m_vbaInfoVer = LittleEndian.getInt(b, startIndex + offset);
    }
    

    public long getRecordType() {
        return TYPE;
    }
    
    /**
     * Type 1024
     */
    public static final int TYPE = 1024;

    /**
     * VBAInfoAtom
     */
    public static final int VBAINFOATOM = 0;
}
