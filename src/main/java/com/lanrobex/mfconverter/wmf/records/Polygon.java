package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * Reads a point count as a word, then that many points through readPointS, into the fields
 * inherited from the EMF polygon record.
 */
public class Polygon extends com.lanrobex.mfconverter.emf.records.Polygon {
    public Polygon() {
        super(804);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.numberOfPoints = stream.readWord();
        this.points = stream.readPointS(this.numberOfPoints);
    }
}
