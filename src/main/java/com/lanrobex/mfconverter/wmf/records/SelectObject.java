package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * Selects the object at index of the object table into the device.
 */
public class SelectObject extends com.lanrobex.mfconverter.emf.records.SelectObject {
    public SelectObject() {
        super(301);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.index = stream.readWord();
    }
}
