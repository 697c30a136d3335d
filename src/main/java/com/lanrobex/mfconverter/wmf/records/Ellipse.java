package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Rect;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * Ellipse inscribed in a box that comes as bottom, right, top, left.
 */
public class Ellipse extends com.lanrobex.mfconverter.emf.records.Ellipse {
    public Ellipse() {
        super(1048);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        int bottom = stream.readSignedShort();
        int right = stream.readSignedShort();
        int top = stream.readSignedShort();
        int left = stream.readSignedShort();
        this.bounds = new Rect(left, top, right, bottom);
    }
}
