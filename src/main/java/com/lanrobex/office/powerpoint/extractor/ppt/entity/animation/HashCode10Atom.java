/*
 * Reads and writes a fixed-size atom record whose body is a single 32-bit little-endian hash
 * value. The parsing constructor takes the value from the 4 bytes after the 8-byte header. The
 * default constructor prepares a header that declares a 4-byte body, and writeOut emits that
 * header followed by the value.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class HashCode10Atom
        extends RecordAtom {

    public int m_hash;

    public static final int TYPE = 0x2b00;

    public static final int HASHCODE10ATOM = 0x0000;

    @Override
    public long getRecordType() {
        return TYPE;
    }

    /**
     * The len argument is not used, because the body is always read as exactly 4 bytes. For
     * example, body bytes 01 00 00 00 give m_hash = 1.
     */
    public HashCode10Atom(byte[] source, int start, int len) {

        // Get the header

        readHeader(source, start);

        // Get the argument
        m_hash = LittleEndian.getInt(source, start + 8);
    }

    public HashCode10Atom() {
        setOptions((short) (0x0000));
        setType((short) (TYPE));
        // The declared length of 4 matches the single int that writeOut emits after the header.
        setLength(4);
    }

    /**
     * @return the hash
     */
    public int getHash() {
        return m_hash;
    }

    /**
     * @param hash the hash to set
     */
    public void setHash(int hash) {
        this.m_hash = hash;
    }

    @Override
    public void writeOut(OutputStream os)
            throws IOException {
        writeOutHeader(os);
        // The value is written in little-endian order, mirroring the read in the parsing
        // constructor.
        Record.writeLittleEndian(m_hash, os);
    }
}
