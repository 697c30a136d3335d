package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * The polygon fill mode as a word; an optional reserved word may follow.
 */
public class SetPolyFillMode extends com.lanrobex.mfconverter.emf.records.SetPolyFillMode {
    public SetPolyFillMode() {
        super();
        this.recordId = 262;
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.fillType = stream.readWord();
    }
}
