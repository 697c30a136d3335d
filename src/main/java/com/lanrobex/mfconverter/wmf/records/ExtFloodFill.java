/*
 * Parses a flood-fill record body into a mode, a ColorRef and a point; the second constructor
 * builds the same record from values without reading a stream.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.objects.ColorRef;

import java.io.IOException;

public class ExtFloodFill extends EMFRecord {
    public int mode;

    public ColorRef colorRef;

    public int y;

    public int x;

    public ExtFloodFill() {
        super(1352);
    }

    /**
     * Fields come in stream order: the mode, then the color that ColorRef parses from the stream
     * itself, then y before x, all read as unsigned 16-bit values.
     */
    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.mode = stream.readUnsignedShort();
        this.colorRef = new ColorRef(stream);
        this.y = stream.readUnsignedShort();
        this.x = stream.readUnsignedShort();
    }

    public ExtFloodFill(int mode, ColorRef colorRef, int y, int x) {
        this();
        this.mode = mode;
        this.colorRef = colorRef;
        this.y = y;
        this.x = x;
    }
}
