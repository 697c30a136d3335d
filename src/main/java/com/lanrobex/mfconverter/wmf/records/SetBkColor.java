package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.WMFPlaybackDevice;
import com.lanrobex.mfconverter.wmf.objects.ColorRef;

import java.io.IOException;

/**
 * Holds a background color as a ColorRef that reads its own bytes from the stream. The constructor
 * instead keeps a reference to an already built ColorRef.
 */
public class SetBkColor extends EMFRecord {
    public ColorRef colorRef;

    public SetBkColor() {
        super(513);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.colorRef = new ColorRef(stream);
    }

    public SetBkColor(ColorRef colorRef) {
        this();
        this.colorRef = colorRef;
    }

    public void draw(WMFPlaybackDevice device) {
    }

}
