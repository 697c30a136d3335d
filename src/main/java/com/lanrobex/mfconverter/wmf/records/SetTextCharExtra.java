package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Keeps the charExtra value, read as one word or given to the constructor; nothing here applies
 * it.
 */
public class SetTextCharExtra extends EMFRecord {
    public int charExtra;

    public SetTextCharExtra() {
        super(264);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.charExtra = stream.readWord();
    }

    public SetTextCharExtra(int charExtra) {
        this();
        this.charExtra = charExtra;
    }
}
