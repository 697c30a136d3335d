package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * Reads a word-sized point count, then exactly that many points via readPointS, filling the fields
 * inherited from the EMF polyline record.
 */
public class Polyline extends com.lanrobex.mfconverter.emf.records.Polyline {
    public Polyline() {
        super(805);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.numberOfPoints = stream.readWord();
        this.points = stream.readPointS(this.numberOfPoints);
    }
}
