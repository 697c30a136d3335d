package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.enums.Rop2Enum;

import java.io.IOException;

/**
 * META_SETROP2<br>
 * The META_SETROP2 Record defines the foreground raster operation mode to be
 * used when drawing.
 */
public class SetROP2 extends com.lanrobex.mfconverter.emf.records.SetROP2 {
    /**
     * reserved - 2 bytes - An optional field that can be ignored.
     */
    public int reserved;

    public SetROP2() {
        super(260);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.mode = Rop2Enum.findByVal(stream.readWord());
        // The trailing reserved word is optional: it is read only when recordSize exceeds 2, since
        // a shorter record ends after the mode word.
        if (recordSize > 2) {
            this.reserved = stream.readShort();
        }
    }
}
