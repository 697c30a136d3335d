/*
 * Wraps one VBAInfoAtom in a container record of type 1023. A new container creates a default atom
 * and appends it as its only child. A parsed container splits its body into child records and
 * keeps a reference to the VBAInfoAtom among them. writeOut emits the header fields followed by
 * the children list.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * VBAInfoContainer
 */
public class VBAInfoContainer extends RecordContainer {

    /**
     * Child Records
     */
    public VBAInfoAtom m_vBAInfoAtom;

    /**
     * Constructor
     */
    public VBAInfoContainer() {
        this.setOptions((short) 15);
        this.setInstance(VBAINFOCONTAINER);
        this.setType((short) TYPE);
        m_vBAInfoAtom = new VBAInfoAtom();
        // The atom must be in the children list, because writeOut serializes m_children and not
        // the field.
        appendChildRecord(m_vBAInfoAtom);
    }

    /**
     * @return vBAInfoAtom
     */
    public VBAInfoAtom getVBAInfoAtom() {
        return m_vBAInfoAtom;
    }

    /**
     * @param vBAInfoAtom
     */
    public void setVBAInfoAtom(VBAInfoAtom vBAInfoAtom) {
        // Only the field changes here; the children list, which writeOut uses, is left as it was.
        this.m_vBAInfoAtom = vBAInfoAtom;
    }

    /**
     *
     * @param out
     * @throws IOException
     *
     */
    @Override
    public void writeOut(OutputStream out) throws IOException {
        writeOut(this.getOptions(), this.getType(), m_children, out);
    }

    /**
     *
     * @param b
     * @param startIndex
     * @param length
     *
     */
    public VBAInfoContainer(byte[] b, int startIndex, int length) {
        super();
        readHeader(b, startIndex);

        // The children start right after the 8-byte header and span the length read from that
        // header.
        m_children = Record.findChildRecords(b, startIndex + 8,
                getLength());

        // If several VBAInfoAtom children appear, the last one is kept; if there are none, the
        // field stays null.
        for (int x = 0; x != m_children.length; x++) {
            if (m_children[x] instanceof VBAInfoAtom) {
                m_vBAInfoAtom = (VBAInfoAtom) m_children[x];
            }
        }
    }
    
    public long getRecordType() {
        return TYPE;
    }

    /**
     * VBAINFOCONTAINER
     */
    public static final int VBAINFOCONTAINER = 1;

    /**
     * Type 1023
     */
    public static final int TYPE = 1023;

}
