package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Stores mapper flag bits read as one double word, so all 32 bits fit in the int field; the
 * constructor takes the same value.
 */
public class SetMapperFlags extends EMFRecord {
    public int mapperValues;

    public SetMapperFlags() {
        super(561);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.mapperValues = stream.readDWord();
    }

    public SetMapperFlags(int mapperValues) {
        this();
        this.mapperValues = mapperValues;
    }
}
