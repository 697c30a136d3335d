package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.WMFPlaybackDevice;

import java.io.IOException;

/**
 * Stores a palette index, read as one word from the stream or given to the constructor; both
 * routes fill the same public field.
 */
public class SelectPalette extends EMFRecord {
    public int paletteIndex;

    public SelectPalette() {
        super(564);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.paletteIndex = stream.readWord();
    }

    public SelectPalette(int paletteIndex) {
        this();
        this.paletteIndex = paletteIndex;
    }

    public void draw(WMFPlaybackDevice device) {
    }

}
