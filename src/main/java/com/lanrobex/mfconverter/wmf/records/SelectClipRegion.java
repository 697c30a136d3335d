package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Carries one region reference, read as a word or passed to the constructor; only storage happens
 * here.
 */
public class SelectClipRegion extends EMFRecord {
    public int region;

    public SelectClipRegion() {
        super(300);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.region = stream.readWord();
    }

    public SelectClipRegion(int region) {
        this();
        this.region = region;
    }
}
