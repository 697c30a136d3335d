package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * The text alignment as a word; an optional reserved word may follow.
 */
public class SetTextAlign extends com.lanrobex.mfconverter.emf.records.SetTextAlign {
    public SetTextAlign() {
        super();
        this.recordId = 302;
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.mode = stream.readWord();
    }
}
