/*
 * Holds a viewport origin point, read through readPointL(false) or given to a constructor, and
 * sets it on the device with setViewportOrigin when drawn.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class SetViewportOrgEx extends EMFRecord{


    public SetViewportOrgEx() {
        super(12);
    }

    /**
     * Sets only the record type; point stays null until read runs, and both draw and toString need
     * it set.
     */
    public SetViewportOrgEx(int type) {
        super(type);
    }

    public Point point;

    public SetViewportOrgEx(Point point) {
        this();
        this.point = point;
    }

    @Override
    public void draw(PlaybackDevice output) {
        output.setViewportOrigin(point);
    }

    @Override
    public String toString() {
        return super.toString() + " x: " + point.x + " y: " + point.y;
    }

    @Override
    public void read(InputStreamWrapper wrapper, int size) throws IOException {
        point = wrapper.readPointL(false);
    }
}
