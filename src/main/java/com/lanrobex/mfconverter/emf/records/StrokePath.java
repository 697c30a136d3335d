/*
 * Strokes the device's current path and then clears it; bounds comes from readRectL, either into
 * this record by read or into a new record by the three-argument read.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Rect;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFInputStream;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class StrokePath extends EMFRecord{

    public Rect bounds;

    public StrokePath() {
        super(64);
    }

    public StrokePath(Rect bounds) {
        this();
        this.bounds = bounds;
    }

    @Override
    public void draw(PlaybackDevice output) {
        // The path goes to stroke with a second argument of true, and setPath(null) then runs
        // whatever getPath returned.
        output.stroke(output.getPath(), true);
        output.setPath(null);
    }

    public EMFRecord read(int size, EMFInputStream wrapper, int length) throws IOException {
        return new StrokePath(wrapper.readRectL());
    }

    @Override
    public void read(InputStreamWrapper wrapper, int size) throws IOException {
        bounds = wrapper.readRectL();
    }
}
