package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Holds breakCount and breakExtra, read as two words in that order or given to the constructor in
 * the same order; the values are only stored and not applied to any text here.
 */
public class SetTextJustification extends EMFRecord {
    public int breakCount;

    public int breakExtra;

    public SetTextJustification() {
        super(522);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.breakCount = stream.readWord();
        this.breakExtra = stream.readWord();
    }

    public SetTextJustification(int breakCount, int breakExtra) {
        this();
        this.breakCount = breakCount;
        this.breakExtra = breakExtra;
    }
}
