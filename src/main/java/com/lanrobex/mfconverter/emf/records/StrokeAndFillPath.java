/*
 * Fills and then strokes the device's current path and clears it with setPath(null); bounds is
 * read from the stream or given to the constructor but draw does not use it.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;
import android.graphics.Rect;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class StrokeAndFillPath extends EMFRecord{
    public Rect bounds;

    public StrokeAndFillPath() {
        super(63);
    }

    public StrokeAndFillPath(Rect bounds) {
        this();
        this.bounds = bounds;
    }

    @Override
    public void draw(PlaybackDevice output) {
        final Path path = output.getPath();
        // With no current path nothing is drawn or cleared; fill runs before stroke so the outline
        // is painted on top of the filled interior.
        if (null != path) {
            output.fill(path);
            output.stroke(path);

            output.setPath(null);
        }
    }

    @Override
    public void read(InputStreamWrapper wrapper, int size) throws IOException {
        bounds = wrapper.readRectL();
    }
}
