package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Rect;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.SetWindowExtEx;

import java.io.IOException;

/**
 * The extent as y, then x.
 */
public class SetWindowExt extends SetWindowExtEx {
    public SetWindowExt() {
        super(524);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        int y = stream.readSignedShort();
        int x = stream.readSignedShort();
        this.size = new Rect(0, 0, x, y);
    }
}
