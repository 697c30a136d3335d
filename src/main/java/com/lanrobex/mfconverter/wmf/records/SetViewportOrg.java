package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.SetViewportOrgEx;

import java.io.IOException;

/**
 * Reads a viewport origin into a fresh Point for the inherited SetViewportOrgEx, signed y before
 * x, so any earlier Point is replaced rather than updated.
 */
public class SetViewportOrg extends SetViewportOrgEx {
    public SetViewportOrg() {
        super(525);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.point = new Point();
        this.point.y = stream.readSignedShort();
        this.point.x = stream.readSignedShort();
    }
}
