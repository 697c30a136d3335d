/*
 * Carries a background mode as a raw integer: read takes one DWORD from the stream and draw passes
 * it to the device's setBkMode without checking or mapping it.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class SetBkMode extends EMFRecord {
    public int mode;

    /**
     * Lets a caller supply another record type; the no-argument constructor passes 18.
     */
    public SetBkMode(int type) {
        super(type);
    }

    public SetBkMode() {
        this(18);
    }

    @Override
    public void draw(PlaybackDevice output) {
        output.setBkMode(mode);
    }

    @Override
    public String toString() {
        return super.toString() + " mode " + mode;
    }

    @Override
    public void read(InputStreamWrapper wrapper, int size) throws IOException {
        mode = wrapper.readDWord();
    }
}
