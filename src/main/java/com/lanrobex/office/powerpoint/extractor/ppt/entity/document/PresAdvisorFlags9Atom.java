package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The PresAdvisorFlags9Atom record specifies presentation-advisor checking settings.
 */
public class PresAdvisorFlags9Atom extends RecordAtom
{
    //Fields
	
	/**
     * Type
     */
    public static final int TYPE = 6010;

    /**
     * PresAdvisorFlags9Atom
     */
    public static final int PRESADVISORFLAGS9ATOM = 0;
    //Masks
    /**
     * fDisableCaseStyleTitleRule
     * If set, disables the case-style title rule.
     */
    public static final int fDisableCaseStyleTitleRule = 1;
    /**
     * fDisableCaseStyleBodyRule
     * If set, disables the case-style body rule.
     */
    public static final int fDisableCaseStyleBodyRule = 2;
    /**
     * fDisableEndPunctuationTitleRule
     * If set, disables the end-punctuation title rule.
     */
    public static final int fDisableEndPunctuationTitleRule = 4;
    /**
     * fDisableEndPunctuationBodyRule
     * If set, disables the end-punctuation body rule
     */
    public static final int fDisableEndPunctuationBodyRule = 8;
    /**
     * fDisableTooManyBulletsRule
     * If set, disables the too-many-bullets rule.
     */
    public static final int fDisableTooManyBulletsRule = 16;
    /**
     * fDisableFontSizeTitleRule
     * If set, disables the font-size title rule.
     */
    public static final int fDisableFontSizeTitleRule = 32;
    /**
     * fDisableFontSizeBodyRule
     * If set, disables the font-size body rule.
     */
    public static final int fDisableFontSizeBodyRule = 64;
    /**
     * fDisableNumberOfLinesTitleRule
     * If set, disables the number-of-lines title rule.
     */
    public static final int fDisableNumberOfLinesTitleRule = 128;
    /**
     * fDisableNumberOfLinesBodyRule
     * If set, disables the number-of-lines body rule.
     */
    public static final int fDisableNumberOfLinesBodyRule = 256;
    /**
     * fDisableTooManyFontsRule
     * If set, disables the too-many-fonts rule.
     */
    public static final int fDisableTooManyFontsRule = 512;
    /**
     * fDisablePrintTip
     * If set, specifies that the print tip does not display.
     */
    public static final int fDisablePrintTip = 1024;
    //Attributes

    /**
     * mask for flags
     */
    public int m_masks;

    /**
     * Constructor
     */
    public PresAdvisorFlags9Atom()
    {
        // m_masks starts at 0, so a new atom has every advisor rule enabled and the print tip
        // shown until a disable flag is set.
        this.setOptions((short) 0);
        this.setType((short) 6010);
        // Body length 4: a single 32-bit mask after the 8-byte header, matching writeOut.
        this.setLength(4);
    }

    /**
     * @return boolean
     * @param mask
     */
    public boolean getFlag(int mask)
    {
        // True when any bit of mask is set. Passing several constants OR'ed together asks whether
        // at least one is set, not all.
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
     * fDisableCaseStyleBodyRule If set, disables the case-style body rule.
     *
     * @return boolean
     */
    public boolean isDisableCaseStyleBodyRule()
    {
        // The mask constants are the powers of two 1 through 1024, so they use bits 0 to 10 and
        // never overlap. Each isDisable... getter reads exactly one bit.
        return getFlag(fDisableCaseStyleBodyRule);
    }

    /**
     * fDisableCaseStyleTitleRule If set, disables the case-style title rule.
     *
     * @return boolean
     */
    public boolean isDisableCaseStyleTitleRule()
    {
        return getFlag(fDisableCaseStyleTitleRule);
    }

    /**
     * fDisableEndPunctuationBodyRule If set, disables the end-punctuation body
     * rule
     *
     * @return boolean
     */
    public boolean isDisableEndPunctuationBodyRule()
    {
        return getFlag(fDisableEndPunctuationBodyRule);
    }

    /**
     * fDisableEndPunctuationTitleRule If set, disables the end-punctuation
     * title rule.
     *
     * @return boolean
     */
    public boolean isDisableEndPunctuationTitleRule()
    {
        return getFlag(fDisableEndPunctuationTitleRule);
    }

    /**
     * fDisableFontSizeBodyRule If set, disables the font-size body rule.
     *
     * @return boolean
     */
    public boolean isDisableFontSizeBodyRule()
    {
        return getFlag(fDisableFontSizeBodyRule);
    }

    /**
     * fDisableFontSizeTitleRule If set, disables the font-size title rule.
     *
     * @return boolean
     */
    public boolean isDisableFontSizeTitleRule()
    {
        return getFlag(fDisableFontSizeTitleRule);
    }

    /**
     * fDisableNumberOfLinesBodyRule If set, disables the number-of-lines body
     * rule.
     *
     * @return boolean
     */
    public boolean isDisableNumberOfLinesBodyRule()
    {
        return getFlag(fDisableNumberOfLinesBodyRule);
    }

    /**
     * fDisableNumberOfLinesTitleRule If set, disables the number-of-lines title
     * rule.
     *
     * @return boolean
     */
    public boolean isDisableNumberOfLinesTitleRule()
    {
        return getFlag(fDisableNumberOfLinesTitleRule);
    }

    /**
     * fDisablePrintTip If set, specifies that the print tip does not display.
     *
     * @return boolean
     */
    public boolean isDisablePrintTip()
    {
        return getFlag(fDisablePrintTip);
    }

    /**
     * fDisableTooManyBulletsRule If set, disables the too-many-bullets rule.
     *
     * @return boolean
     */
    public boolean isDisableTooManyBulletsRule()
    {
        return getFlag(fDisableTooManyBulletsRule);
    }

    /**
     * fDisableTooManyFontsRule If set, disables the too-many-fonts rule.
     *
     * @return boolean
     */
    public boolean isDisableTooManyFontsRule()
    {
        return getFlag(fDisableTooManyFontsRule);
    }

    /**
     * fDisableCaseStyleBodyRule If set, disables the case-style body rule.
     * @param val
     */
    public void setDisableCaseStyleBodyRule(boolean val)
    {
        // Each setter touches only its own bit through setFlag; the other ten flags and any
        // unnamed bits keep their values.
        setFlag(fDisableCaseStyleBodyRule, val);
    }

    /**
     * fDisableCaseStyleTitleRule If set, disables the case-style title rule.
     * @param val
     */
    public void setDisableCaseStyleTitleRule(boolean val)
    {
        setFlag(fDisableCaseStyleTitleRule, val);
    }

    /**
     * fDisableEndPunctuationBodyRule If set, disables the end-punctuation body
     * rule
     * @param val
     */
    public void setDisableEndPunctuationBodyRule(boolean val)
    {
        setFlag(fDisableEndPunctuationBodyRule, val);
    }

    /**
     * fDisableEndPunctuationTitleRule If set, disables the end-punctuation
     * title rule.
     * @param val
     */
    public void setDisableEndPunctuationTitleRule(boolean val)
    {
        setFlag(fDisableEndPunctuationTitleRule, val);
    }

    /**
     * fDisableFontSizeBodyRule If set, disables the font-size body rule.
     * @param val
     */
    public void setDisableFontSizeBodyRule(boolean val)
    {
        setFlag(fDisableFontSizeBodyRule, val);
    }

    /**
     * fDisableFontSizeTitleRule If set, disables the font-size title rule.
     * @param val
     */
    public void setDisableFontSizeTitleRule(boolean val)
    {
        setFlag(fDisableFontSizeTitleRule, val);
    }

    /**
     * fDisableNumberOfLinesBodyRule If set, disables the number-of-lines body
     * rule.
     * @param val
     */
    public void setDisableNumberOfLinesBodyRule(boolean val)
    {
        setFlag(fDisableNumberOfLinesBodyRule, val);
    }

    /**
     * fDisableNumberOfLinesTitleRule If set, disables the number-of-lines title
     * rule.
     * @param val
     */
    public void setDisableNumberOfLinesTitleRule(boolean val)
    {
        setFlag(fDisableNumberOfLinesTitleRule, val);
    }

    /**
     * fDisablePrintTip If set, specifies that the print tip does not display.
     * @param val
     */
    public void setDisablePrintTip(boolean val)
    {
        setFlag(fDisablePrintTip, val);
    }

    /**
     * fDisableTooManyBulletsRule If set, disables the too-many-bullets rule.
     * @param val
     */
    public void setDisableTooManyBulletsRule(boolean val)
    {
        setFlag(fDisableTooManyBulletsRule, val);
    }

    /**
     * fDisableTooManyFontsRule If set, disables the too-many-fonts rule.
     * @param val
     */
    public void setDisableTooManyFontsRule(boolean val)
    {
        setFlag(fDisableTooManyFontsRule, val);
    }

    /**
     * @param mask
     * @param value
     */
    public void setFlag(int mask, boolean value)
    {
        int masks = getMasks();
        // Setting ORs the bits in; clearing ANDs with the complement. For example, with all eleven
        // flags set (0x7FF), clearing fDisablePrintTip (1024) leaves 0x3FF, which is 1023.
        setMasks(((value) ? (masks | mask) : (masks & ~mask)));
    }

    /**
     * @param masks
     */
    public void setMasks(int masks)
    {
        // The value is stored as given, including bits above 1024 that have no named flag.
        // writeOut emits them unchanged.
        this.m_masks = masks;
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
        // The full int is written little-endian, so unnamed bits read from a file survive a round
        // trip.
        writeLittleEndian(m_masks, out);
    }

    /**
     *
     * @param b
     * @param startIndex
     * @param length
     *
     */
    public PresAdvisorFlags9Atom(byte[] b, int startIndex,
            int length)
    {
        // Initialize the superclass
        super();

        // Read the header of this atom.
        readHeader(b, startIndex);

        // The mask starts right after the 8-byte header. length is not used, so b must hold at
        // least startIndex + 12 bytes.
        m_masks = LittleEndian.getInt(b, 8 + startIndex);
    }

    /**
     * Returns 6010, the same value the no-argument constructor puts in the header type.
     */
    @Override
    public long getRecordType()
    {
        return TYPE;
    }

}
