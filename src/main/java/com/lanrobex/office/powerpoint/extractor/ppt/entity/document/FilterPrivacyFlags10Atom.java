package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The FilterPrivacyFlags10Atom atom specifies flags that affect how privacy
 * data was removed
 */
public class FilterPrivacyFlags10Atom extends RecordAtom
{
    //Fields

    /**
     * Type
     */
    public static final int TYPE = 14000;

    /**
     * FilterPrivacyFlags10Atom
     */
    public static final int FILTERPRIVACYFLAGS10ATOM = 0;

    //Masks

    /**
     * fRemovePII
     * The filter SHOULD remove personally identifiable information. It MUST
     * notremove personally identifiable information marked with this flag
     */
    public static final int fRemovePII = 1;

    //Attributes

    /**
     * mask for flags
     */
    public int m_masks;

    /**
     * Constructor
     */
    public FilterPrivacyFlags10Atom()
    {
        // A new atom starts with m_masks at 0, so every flag reads as clear until set.
        this.setOptions((short) 0);
        this.setType((short) 14000);
        // Length counts only the body after the 8-byte header: one 4-byte mask, as writeOut emits.
        this.setLength(4);
    }

    /**
     * @return boolean
     * @param mask
     */
    public boolean getFlag(int mask)
    {
        // True when any bit of mask is set. A combination of masks asks "at least one", not "all".
        return (((getMasks() & mask) != 0));
    }

    /**
     * @return int
     */
    public int getMasks()
    {
        return m_masks;
    }

    /**
     * fRemovePII The filter SHOULD remove personally identifiable information.
     * It MUST not remove personally identifiable information marked with this
     * flag.
     *
     *            0 - Do not remove personally identifiable information.
     *            1 - Remove personally identifiable information.
     * @return boolean
     */
    public boolean isRemovePII()
    {
        return getFlag(fRemovePII);
    }

    /**
     * @param mask
     * @param value
     */
    public void setFlag(int mask, boolean value)
    {
        int masks = getMasks();
        // Setting ORs the bits in and clearing ANDs with the complement, so bits outside mask are
        // kept.
        setMasks(((value) ? (masks | mask) : (masks & ~mask)));
    }

    /**
     * @param masks
     */
    public void setMasks(int masks)
    {
        this.m_masks = masks;
    }

    /**
     * fRemovePII The filter SHOULD remove personally identifiable information.
     * It MUST not remove personally identifiable information marked with this
     * flag.
     *
     *            0 - Do not remove personally identifiable information.
     *            1 - Remove personally identifiable information.
     * @param val
     */
    public void setRemovePII(boolean val)
    {
        setFlag(fRemovePII, val);
    }

    /**
     *
     * @param out
     * @throws IOException
     *
     */
    @Override
    public void writeOut(OutputStream out) throws IOException
    {
        // Write out the header.
        writeOutHeader(out);
        // The whole 32-bit mask is written, so bits with no named constant round-trip unchanged.
        writeLittleEndian(m_masks, out);
    }

    /**
     *
     * @param b
     * @param startIndex
     * @param length
     *
     */
    public FilterPrivacyFlags10Atom(byte[] b, int startIndex,
            int length)
    {
        // Initialize the superclass
        super();

        // Read the header of this atom.
        readHeader(b, startIndex);

        // The mask sits 8 bytes past startIndex, after the header. length is not used, so b must
        // hold at least startIndex + 12 bytes.
        m_masks = LittleEndian.getInt(b, 8 + startIndex);
    }


    public long getRecordType()
    {
        return TYPE;
    }
}
