/*
 * Holds one 512-byte page of a text stream and walks it one character at a time, as 2-byte units
 * read through LittleEndian.getShort or as single bytes, depending on charSize. A page is first
 * positioned with load, loadNext or reset. Its readable span is then limited with setTextLength or
 * setTextStartAndLength, and callers loop on getChar and next until atEnd. currentPos holds
 * absolute stream offsets, so every array access subtracts startOffset. appendChar is the writing
 * side and fills the buffer two bytes at a time.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.wio.convert.doc.OLEStream;

import java.io.IOException;

import junit.framework.Assert;

import shared.util.base.check.Checks;
public class TextPage extends MemPage {
    /**
     * Indexed by a signed byte plus 128, so bytes -128..-97 land on slots 0..31.
     */
    public static final char[] utf16Mapping = new char[32];
    static {
        utf16Mapping[0] = (char) 0x20ac;
        utf16Mapping[1] = (char) 0x0081;
        utf16Mapping[2] = (char) 0x201a;
        utf16Mapping[3] = (char) 0x0192;
        utf16Mapping[4] = (char) 0x201e;
        utf16Mapping[5] = (char) 0x2026;
        utf16Mapping[6] = (char) 0x2020;
        utf16Mapping[7] = (char) 0x2021;
        utf16Mapping[8] = (char) 0x02c6;
        utf16Mapping[9] = (char) 0x2030;
        utf16Mapping[10] = (char) 0x0160;
        utf16Mapping[11] = (char) 0x2039;
        utf16Mapping[12] = (char) 0x0152;
        utf16Mapping[13] = (char) 0x008d;
        utf16Mapping[14] = (char) 0x017d;
        utf16Mapping[15] = (char) 0x008f;
        utf16Mapping[16] = (char) 0x0090;
        utf16Mapping[17] = (char) 0x2018;
        utf16Mapping[18] = (char) 0x2019;
        utf16Mapping[19] = (char) 0x201c;
        utf16Mapping[20] = (char) 0x201d;
        utf16Mapping[21] = (char) 0x2022;
        utf16Mapping[22] = (char) 0x2013;
        utf16Mapping[23] = (char) 0x2014;
        utf16Mapping[24] = (char) 0x02dc;
        utf16Mapping[25] = (char) 0x2122;
        utf16Mapping[26] = (char) 0x0161;
        utf16Mapping[27] = (char) 0x203a;
        utf16Mapping[28] = (char) 0x0153;
        utf16Mapping[29] = (char) 0x009d;
        utf16Mapping[30] = (char) 0x017e;
        utf16Mapping[31] = (char) 0x0178;
    }
    /**
     * Bytes per character: 2 for unicode pages and 1 otherwise. next, setTextLength and
     * setTextStartAndLength all scale by it.
     */
    public int charSize;
    /**
     * Field initializers run after super(pageOffset) returns, so this takes whatever startOffset
     * holds once the MemPage constructor has run.
     */
    public int currentPos = startOffset;
    /**
     * Readable bytes counted from startOffset, not from currentPos. atEnd and getChar compare
     * against startOffset plus this value.
     */
    public int availableTextLength;

    public TextPage() {
        this(0, false);
    }

    public TextPage(int pageOffset, boolean unicode) {
        super(pageOffset);
        this.charSize = unicode ? 2 : 1;
    }

    /**
     * Stores ch low byte first at the cursor, then advances both the cursor and availableLength by
     * 2 whatever charSize is. The assertion only bounds the cursor against the 512-byte page.
     */
    public void appendChar(char ch) {
        Checks.assertLess(this.currentPos, this.startOffset + 512);
        int index = this.currentPos - this.startOffset;
        this.page[index + 0] = (byte) (ch & 0xFF);
        this.page[index + 1] = (byte) ((ch & 0xFF00) >> 8);
        this.currentPos += 2;
        this.availableLength += 2;
    }

    public boolean atEnd() {
        // This is an equality test: next steps by charSize, so the cursor is expected to land
        // exactly on the end of the span. Right after reset both sides equal startOffset, so this
        // returns true.
        if (currentPos == startOffset + availableTextLength)
            return true;
        else
            return false;
    }

    public char getChar() {
        Assert.assertTrue(currentPos < startOffset + availableTextLength);
        // On a single-byte page, 0x41 is non-negative and is returned as is. 0xA0 is -96, which
        // passes the >= -0x60 test and becomes 0xA0 after masking. 0x85 is -123 and reads slot 5
        // of utf16Mapping.
        if (charSize == 2) {
            return (char) LittleEndian.getShort(page, currentPos - startOffset);
        } else {
            // bytes 0x80..0x9F are mapped through the table, the rest are taken as is
            int ch = ((page[currentPos - startOffset]) >= -0x60 ? (page[currentPos - startOffset]) & 0xFF
                    : utf16Mapping[(page[currentPos - startOffset]) + 128]);
            return (char) ch;
        }
    }

    /**
     * Returns the absolute stream position of the cursor, not an offset inside the page.
     */
    public int getCurrentFC() {
        return currentPos;
    }

    public boolean isEmpty() {
        return currentPos == startOffset;
    }

    public boolean isFull() {
        return currentPos == startOffset + 512;
    }

    /**
     * Rewinds the cursor after super.load, so it uses startOffset as it stands once loading is
     * done.
     */
    public void load(final OLEStream stream, int binOffset, boolean unicode) throws IOException {
        super.load(stream, binOffset);
        this.charSize = unicode ? 2 : 1;
        this.currentPos = this.startOffset;
    }

    /**
     * Like load, but keeps the current charSize, so text continues on the following page with the
     * same width.
     */
    public void loadNext(final OLEStream stream, int extendingSize) throws IOException {
        super.load(stream, extendingSize);
        this.currentPos = this.startOffset;
    }

    /**
     * Moves forward one character with no bound check and returns the new absolute position.
     * Callers test atEnd before reading.
     */
    public int next() {
        currentPos += charSize;
        return currentPos;
    }

    /**
     * Re-bases the page on an arbitrary position. startOffset is the raw position itself, while
     * pageIndex is its 512-byte block: 1300 gives pageIndex 2 and startOffset 1300. The span is
     * emptied, so atEnd holds until a length is set.
     */
    public void reset(int rawPosition) {
        super.reset();
        currentPos = rawPosition;
        availableTextLength = 0;
        this.startOffset = rawPosition;
        this.pageIndex = rawPosition / 512;
    }

    public void setTextLength(int length) {
        // length is in characters and is turned into bytes, then capped by what the page holds.
        // For example, 300 unicode characters ask for 600 bytes and get availableLength if that is
        // smaller.
        availableTextLength = Math.min(availableLength, length * charSize);
    }

    public void setTextStartAndLength(int rawPosition, int count) {
        // The start must lie within the loaded bytes. The span still counts from startOffset and
        // so includes the skipped lead-in: startOffset 1024, rawPosition 1100 and count 50 at
        // charSize 2 give min(availableLength, 76 + 100).
        Checks.assertTrue(rawPosition - startOffset <= availableLength);
        availableTextLength = Math.min(availableLength, (rawPosition - startOffset)
                + (count * charSize));
        currentPos = rawPosition;
    }
}
