package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.objects.Palette;

import java.io.IOException;

/**
 * Holds a Palette that parses itself from the stream. recordSize is not passed on, so the Palette
 * alone decides how many bytes it consumes.
 */
public class SetPalEntries extends EMFRecord {
    public Palette palette;

    public SetPalEntries() {
        super(55);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.palette = new Palette(stream);
    }

    public SetPalEntries(Palette palette) {
        this();
        this.palette = palette;
    }
}
