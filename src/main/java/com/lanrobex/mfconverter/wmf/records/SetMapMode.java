package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.enums.MapModeEnum;

import java.io.IOException;

/**
 * Converts a mapping-mode word into a MapModeEnum through findByVal, both when reading the stream
 * and when built from an int, and stores it in the inherited field.
 */
public class SetMapMode extends com.lanrobex.mfconverter.emf.records.SetMapMode {
    public SetMapMode() {
        super(259);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.mapMode = MapModeEnum.findByVal(stream.readWord());
    }

    public SetMapMode(int i) {
        this();
        this.mapMode = MapModeEnum.findByVal(i);
    }
}
