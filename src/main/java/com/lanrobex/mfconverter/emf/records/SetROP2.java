/*
 * Reads a raster operation code as one DWORD, resolves it with Rop2Enum.findByVal, and passes the
 * resulting enum to the device's setRop2 when drawn.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.enums.Rop2Enum;

import java.io.IOException;

public class SetROP2 extends EMFRecord {
    public Rop2Enum mode;

    /**
     * The type is forwarded to the base; the default constructor passes 20.
     */
    public SetROP2(int type) {
        super(type);
    }

    public SetROP2() {
        this(20);
    }

    @Override
    public void draw(PlaybackDevice output) {
        output.setRop2(mode);
    }

    @Override
    public void read(InputStreamWrapper wrapper, int size) throws IOException {
        mode = Rop2Enum.findByVal(wrapper.readDWord());
    }
}
