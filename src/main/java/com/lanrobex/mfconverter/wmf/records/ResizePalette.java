package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Keeps the requested palette entry count, read as one word or given to the constructor; the value
 * is only stored, and nothing here resizes a palette.
 */
public class ResizePalette extends EMFRecord {
    public int numberOfEntries;

    public ResizePalette() {
        super(313);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.numberOfEntries = stream.readWord();
    }

    public ResizePalette(int numberOfEntries) {
        this();
        this.numberOfEntries = numberOfEntries;
    }
}
