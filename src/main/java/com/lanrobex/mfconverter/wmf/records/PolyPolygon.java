package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.base.BasePolyPolygon;

import java.io.IOException;

/**
 * Several closed polygons: their number, the point count of each, then all the points.
 */
public class PolyPolygon extends BasePolyPolygon {
    public PolyPolygon() {
        super(1336);
    }

    @Override
    public Point[] readPoints(InputStreamWrapper stream, int numberOfPoints) throws IOException {
        return readPointS(stream, numberOfPoints);
    }

    @Override
    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        int polygons = stream.readWord();
        // every count and every point takes at least 2 bytes of the record
        if (polygons * 2 > recordSize) {
            throw new IOException("Invalid polygon count: " + polygons);
        }
        this.numberOfPolylines = new int[polygons];
        this.points = new Point[polygons][];
        int total = 0;
        for (int i = 0; i < polygons; i++) {
            this.numberOfPolylines[i] = stream.readWord();
            total += this.numberOfPolylines[i];
        }
        if (2 + polygons * 2 + total * 4 > recordSize) {
            throw new IOException("Invalid point count: " + total);
        }
        for (int i = 0; i < polygons; i++) {
            this.points[i] = readPoints(stream, this.numberOfPolylines[i]);
        }
    }
}
