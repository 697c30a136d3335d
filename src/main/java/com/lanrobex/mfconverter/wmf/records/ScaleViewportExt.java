/*
 * Holds the two scale fractions of a viewport extent change, read as four words in the order y
 * denominator, y numerator, x denominator, x numerator. The values are stored as read; no division
 * happens here, so a zero denominator is not checked.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class ScaleViewportExt extends EMFRecord {
    public int yDenom;

    public int yNum;

    public int xDenom;

    public int xNum;

    public ScaleViewportExt() {
        super(1042);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.yDenom = stream.readWord();
        this.yNum = stream.readWord();
        this.xDenom = stream.readWord();
        this.xNum = stream.readWord();
    }

    public ScaleViewportExt(int yDenom, int yNum, int xDenom, int xNum) {
        this();
        this.yDenom = yDenom;
        this.yNum = yNum;
        this.xDenom = xDenom;
        this.xNum = xNum;
    }
}
