/*
 * Parses a rounded rectangle and fills it on the playback device. read takes six signed 16-bit
 * values: the corner height and width first, then bottom, right, top and left, the reverse of the
 * order the rectangle is built in. draw rebuilds the rectangle from these fields.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class RoundRect extends EMFRecord {
    public int height;

    public int width;

    public int bottomRect;

    public int rightRect;

    public int topRect;

    public int leftRect;

    public RoundRect() {
        super(1564);
    }

    @Override
    public void draw(PlaybackDevice device) {
        Path path = new Path();
        // Width and height go to addRoundRect as the horizontal and vertical corner radii; with
        // left 0, right 100 and width 20, each corner curve spans 20 units along the horizontal
        // edges.
        path.addRoundRect(new RectF(leftRect, topRect, rightRect, bottomRect), width, height, Path.Direction.CW);
        device.fill(path);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.height = stream.readSignedShort();
        this.width = stream.readSignedShort();
        this.bottomRect = stream.readSignedShort();
        this.rightRect = stream.readSignedShort();
        this.topRect = stream.readSignedShort();
        this.leftRect = stream.readSignedShort();
    }

    public RoundRect(int height, int width, int bottomRect, int rightRect, int topRect, int leftRect) {
        this();
        this.height = height;
        this.width = width;
        this.bottomRect = bottomRect;
        this.rightRect = rightRect;
        this.topRect = topRect;
        this.leftRect = leftRect;
    }
}
