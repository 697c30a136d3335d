/*
 * Reads a text colour through readColor and hands it as is to the device's setTextColor on draw;
 * toString appends it in hex, so 0xff0000 prints as ff0000.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class SetTextColor extends EMFRecord{
    public int color;

    public SetTextColor() {
        super(24);
    }

    public SetTextColor(int color) {
        this();
        this.color = color;
    }

    @Override
    public void draw(PlaybackDevice output) {
        output.setTextColor(color);
    }

    @Override
    public String toString() {
        return super.toString() + String.format(" %1$h", color);
    }

    @Override
    public void read(InputStreamWrapper wrapper, int size) throws IOException {
        color = wrapper.readColor();
    }
}
