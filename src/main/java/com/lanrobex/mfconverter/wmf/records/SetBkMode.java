package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * The background mode as a word; an optional reserved word may follow.
 */
public class SetBkMode extends com.lanrobex.mfconverter.emf.records.SetBkMode {
    public SetBkMode() {
        super(258);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.mode = stream.readWord();
    }
}
