/*
 * Holds the window extent scale fractions as four words: y denominator, then y numerator, then the
 * x denominator and x numerator. They are only stored, so no division occurs and zero denominators
 * pass through unchecked.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class ScaleWindowExt extends EMFRecord {
    public int yDenom;

    public int yNum;

    public int xDenom;

    public int xNum;

    public ScaleWindowExt() {
        super(1040);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.yDenom = stream.readWord();
        this.yNum = stream.readWord();
        this.xDenom = stream.readWord();
        this.xNum = stream.readWord();
    }

    public ScaleWindowExt(int yDenom, int yNum, int xDenom, int xNum) {
        this();
        this.yDenom = yDenom;
        this.yNum = yNum;
        this.xDenom = xDenom;
        this.xNum = xNum;
    }
}
