package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.ColorMode;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.PrintWhat;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The PrintOptionsAtom record specifies printing options for the presentation.
 */
public class PrintOptionsAtom extends RecordAtom implements PrintWhat, ColorMode
{
    //Fields

	/**
     * Type
     */
    public static final int TYPE = 6000;

    /**
     * PrintOptionsAtom
     */
    public static final int PRINTOPTIONSATOM = 0;
    //Attributes

    /**
     * PrintWhat
     */
    public byte m_printWhat;

    /**
     * ColorMode
     */
    public byte m_colorMode;

    /**
     * PrintHiddenSlides
     * A zero value specifies that printing will not include hidden slides. A
     * nonzero value specifies that printing will include hidden slides.
     */
    public byte m_printHidden;

    /**
     * ScaleToFitPaper
     * A zero value specifies that printing will not scale slides to fit the
     * paper. A nonzero value specifies that printing will scale slides to fit
     * the paper.
     */
    public byte m_scaleToFitPaper;

    /**
     * FrameSlides
     * A zero value specifies that printed slides will not be framed. A nonzero
     * value specifies that printed slides will be framed.
     */
    public byte m_frameSlides;

    /**
     * Constructor
     */
    public PrintOptionsAtom()
    {
        // Options and type form the header that writeOutHeader emits; 6000 equals TYPE.
        this.setOptions((short) 0);
        this.setType((short) 6000);
        // Body length 5: five single-byte fields with no padding, matching the five bytes writeOut
        // emits after the header.
        this.setLength(5);
    }

    /**
     * @return colorMode
     */
    public byte getColorMode()
    {
        return m_colorMode;
    }

    /**
     * @return frameSlides
     */
    public byte getFrameSlides()
    {
        return m_frameSlides;
    }

    /**
     * @return printHidden
     */
    public byte getPrintHidden()
    {
        return m_printHidden;
    }

    /**
     * @return printWhat
     */
    public byte getPrintWhat()
    {
        return m_printWhat;
    }

    /**
     * @return scaleToFitPaper
     */
    public byte getScaleToFitPaper()
    {
        return m_scaleToFitPaper;
    }

    /**
     * @param colorMode
     */
    public void setColorMode(byte colorMode)
    {
        this.m_colorMode = colorMode;
    }

    /**
     * @param frameSlides
     */
    public void setFrameSlides(byte frameSlides)
    {
        this.m_frameSlides = frameSlides;
    }

    /**
     * @param printHidden
     */
    public void setPrintHidden(byte printHidden)
    {
        this.m_printHidden = printHidden;
    }

    /**
     * @param printWhat
     */
    public void setPrintWhat(byte printWhat)
    {
        this.m_printWhat = printWhat;
    }

    /**
     * @param scaleToFitPaper
     */
    public void setScaleToFitPaper(byte scaleToFitPaper)
    {
        this.m_scaleToFitPaper = scaleToFitPaper;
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
        // This order (printWhat, colorMode, printHidden, scaleToFitPaper, frameSlides) is the
        // stored layout. It must match the order the byte constructor reads. write(int) keeps only
        // the low 8 bits of each value.
        out.write(m_printWhat);
        out.write(m_colorMode);
        out.write(m_printHidden);
        out.write(m_scaleToFitPaper);
        out.write(m_frameSlides);
    }

    /**
     *
     * @param b
     * @param startIndex
     * @param length
     *
     */
    public PrintOptionsAtom(byte[] b, int startIndex,
            int length)
    {
        // Initialize the superclass
        super();

        // Read the header of this atom.
        readHeader(b, startIndex);
        // Offset 8 skips the header, so the fields sit at bytes 8 to 12 past startIndex. length is
        // not used, so b must reach startIndex + 13.
        int offset = 0 + 8;
        m_printWhat = b[startIndex + offset++];
        m_colorMode = b[startIndex + offset++];
        // These three flags mean zero or nonzero, but the raw byte is kept, so a nonzero value
        // other than 1 is written back as read.
        m_printHidden = b[startIndex + offset++];
        m_scaleToFitPaper = b[startIndex + offset++];
        m_frameSlides = b[startIndex + offset++];
    }

    /**
     * Returns 6000, the same value the no-argument constructor puts in the header type.
     */
    @Override
    public long getRecordType()
    {
        return TYPE;
    }
}
