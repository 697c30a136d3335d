package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * Reads the saved-state index as a signed 16-bit value, so a stored negative such as -1 stays -1.
 * The class builds on the EMF RestoreDC record.
 */
public class RestoreDC extends com.lanrobex.mfconverter.emf.records.RestoreDC {
    public int nSavedDc;

    public RestoreDC() {
        super(295);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.nSavedDc = stream.readSignedShort();
    }

    public RestoreDC(int nSavedDc) {
        this();
        this.nSavedDc = nSavedDc;
    }
}
