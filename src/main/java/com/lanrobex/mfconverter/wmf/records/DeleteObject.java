package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * Frees the slot at index of the object table.
 */
public class DeleteObject extends com.lanrobex.mfconverter.emf.records.DeleteObject {
    public DeleteObject() {
        super(496);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.index = stream.readWord();
    }
}
