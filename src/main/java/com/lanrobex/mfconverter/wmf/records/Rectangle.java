package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Rect;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * Rectangle, filled and outlined; its box comes as bottom, right, top, left.
 */
public class Rectangle extends com.lanrobex.mfconverter.emf.records.Rectangle {
    public Rectangle() {
        super(1051);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        int bottom = stream.readSignedShort();
        int right = stream.readSignedShort();
        int top = stream.readSignedShort();
        int left = stream.readSignedShort();
        this.bounds = new Rect(left, top, right, bottom);
    }
}
