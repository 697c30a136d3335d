package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.PhotoAlbumFrameShape;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.PhotoAlbumLayout;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The PhotoAlbumInfo10Atom record specifies photo album settings for the presentation.
 */
public class PhotoAlbumInfo10Atom extends RecordAtom implements PhotoAlbumLayout, PhotoAlbumFrameShape
{
    //Fields
	
	/**
     * Type
     */
    public static final int TYPE = 14002;

    /**
     * PhotoAlbumInfo10Atom
     */
    public static final int PHOTOALBUMINFO10ATOM = 0;
    //Attributes

    /**
     * UseBlackWhite
     * A zero value specifies that the photos in the presentation are colored.
     * A nonzero value specifies that the photos are re-colored with black lines and white fill.
     */
    public byte m_useBlackWhite;

    /**
     * HasCaption
     * A zero value specifies that the slide created for a photo in this album does not contain a caption.
     * A nonzero value specifies that the slide created for a photo in this album contains a caption.
     */
    public byte m_hasCaption;

    /**
     * Layout
     * Specifies the settings for the photo album.
     */
    public byte m_layout;

    /**
     * Unused
     */
    public byte m_unused;

    /**
     * FrameShape
     * Specifies the frame shape for each picture.
     */
    public short m_frameShape;

    /**
     * Constructor
     */
    public PhotoAlbumInfo10Atom()
    {
        // Options and type form the header that writeOutHeader emits; 14002 equals TYPE.
        this.setOptions((short) 0);
        this.setType((short) 14002);
        // Body length 6: four single bytes plus the 2-byte frame shape, in the order writeOut and
        // the byte constructor use.
        this.setLength(6);
    }

    /**
     * @return frameShape
     */
    public short getFrameShape()
    {
        return m_frameShape;
    }

    /**
     * @return hasCaption
     */
    public byte getHasCaption()
    {
        return m_hasCaption;
    }

    /**
     * @return layout
     */
    public byte getLayout()
    {
        return m_layout;
    }

    /**
     * @return unused
     */
    public byte getUnused()
    {
        return m_unused;
    }

    /**
     * @return useBlackWhite
     */
    public byte getUseBlackWhite()
    {
        return m_useBlackWhite;
    }

    /**
     * @param frameShape
     */
    public void setFrameShape(short frameShape)
    {
        this.m_frameShape = frameShape;
    }

    /**
     * @param hasCaption
     */
    public void setHasCaption(byte hasCaption)
    {
        this.m_hasCaption = hasCaption;
    }

    /**
     * @param layout
     */
    public void setLayout(byte layout)
    {
        this.m_layout = layout;
    }

    /**
     * @param reserved
     */
    public void setUnused(byte reserved)
    {
        this.m_unused = reserved;
    }

    /**
     * @param useBlackWhite
     */
    public void setUseBlackWhite(byte useBlackWhite)
    {
        this.m_useBlackWhite = useBlackWhite;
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
        // OutputStream.write(int) keeps only the low 8 bits, so each byte field takes exactly one
        // byte. The order must match the reading constructor.
        out.write(m_useBlackWhite);
        out.write(m_hasCaption);
        out.write(m_layout);
        // The unused byte is written back as stored rather than forced to zero.
        out.write(m_unused);
        // The frame shape goes last, as 2 little-endian bytes.
        writeLittleEndian(m_frameShape, out);
    }

    /**
     *
     * @param b
     * @param startIndex
     * @param length
     *
     */
    public PhotoAlbumInfo10Atom(byte[] b, int startIndex,
            int length)
    {
        super();
        readHeader(b, startIndex);
        // Offset 8 skips the record header. length is not used, so b must reach startIndex + 14.
        int offset = 0 + 8;
        m_useBlackWhite = b[startIndex + offset++];
        m_hasCaption = b[startIndex + offset++];
        m_layout = b[startIndex + offset++];
        // The unused byte is kept, not skipped, so writeOut reproduces the input.
        m_unused = b[startIndex + offset++];
        // offset is 12 here; the frame shape occupies bytes 12 and 13 past startIndex.
        m_frameShape = LittleEndian.getShort(b, startIndex + offset);
    }


    public long getRecordType()
    {
        return TYPE;
    }
}
