package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.objects.ColorRef;

import java.io.IOException;

public class SetPixel extends EMFRecord {
    public ColorRef colorRef;

    public int x;

    public int y;

    public SetPixel() {
        super(1055);
    }

    /**
     * Color comes first and is parsed by ColorRef, then y and x as words; y precedes x here,
     * as in the offset records.
     */
    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.colorRef = new ColorRef(stream);
        this.y = stream.readWord();
        this.x = stream.readWord();
    }

    public SetPixel(ColorRef colorRef, int x, int y) {
        this();
        this.colorRef = colorRef;
        this.x = x;
        this.y = y;
    }
}
