/*
 * Carries one region reference, read as a word or given to the constructor; the record stores it
 * and defines no drawing of its own.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class InvertRegion extends EMFRecord {
    public int region;

    public InvertRegion() {
        super(298);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.region = stream.readWord();
    }

    public InvertRegion(int region) {
        this();
        this.region = region;
    }
}
