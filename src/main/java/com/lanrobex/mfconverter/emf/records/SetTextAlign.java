/*
 * Holds text alignment flags as one raw integer: read or the int constructor sets mode, and draw
 * passes it unchanged to the device's setTextAlignMode.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFInputStream;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class SetTextAlign extends EMFRecord {

    public SetTextAlign() {
        super(22);
    }

    public SetTextAlign(int mode) {
        this();
        this.mode = mode;
    }

    public int mode;

    /**
     * TA_LEFT, TA_TOP and TA_NOUPDATECP all equal 0, so a mode value cannot be traced back to one
     * constant; TA_CENTER (6) also contains the bit of TA_RIGHT (2), so a bitwise AND test against
     * 2 matches centred text as well.
     */
    public enum TextAlignmentMode{

        TA_LEFT(0), TA_TOP(0), TA_NOUPDATECP(0), TA_UPDATECP(1), TA_RIGHT(2), TA_CENTER(6), TA_BOTTOM(8), TA_BASELINE(24);
        public int mode;

        TextAlignmentMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }
    }

    @Override
    public void draw(PlaybackDevice output) {
        output.setTextAlignMode(mode);
    }

    /**
     * Builds a new record from one DWORD rather than filling this instance.
     */
    public EMFRecord read(int size, EMFInputStream is, int length) throws IOException {
        return new SetTextAlign(is.readDWord());
    }

    @Override
    public String toString() {
        return super.toString() + String.format(" %1$h", mode);
    }

    @Override
    public void read(InputStreamWrapper wrapper, int size) throws IOException {
        mode = wrapper.readDWord();
    }
}
