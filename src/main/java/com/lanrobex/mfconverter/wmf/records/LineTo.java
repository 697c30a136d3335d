package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * The point comes as y, then x.
 */
public class LineTo extends com.lanrobex.mfconverter.emf.records.LineTo {
    public LineTo() {
        super(531);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        int y = stream.readSignedShort();
        int x = stream.readSignedShort();
        this.point = new Point(x, y);
    }
}
