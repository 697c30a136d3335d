/*
 * Reads a window origin with readPointL(false) and passes it to the device's setWindowOrigin on
 * draw; toString formats the same point, so (10, -5) prints as " x: 10 y: -5".
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class SetWindowOrgEx extends EMFRecord{

    public Point point;

    public SetWindowOrgEx() {
        super(10);
    }

    /**
     * Leaves point null; read must set it before draw or toString.
     */
    public SetWindowOrgEx(int type) {
        super(type);
    }

    @Override
    public void draw(PlaybackDevice output) {
        output.setWindowOrigin(point);
    }

    @Override
    public String toString() {
        return super.toString() + String.format(" x: %1$d y: %2$d", point.x, point.y);
    }

    @Override
    public void read(InputStreamWrapper wrapper, int size) throws IOException {
        point = wrapper.readPointL(false);
    }
}
