/*
 * Holds a background colour record: read stores the colour from the stream's readColor, and draw
 * hands it unchanged to the playback device's setBackgroundColor, so read or the int constructor
 * must set it first.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class SetBkColor extends EMFRecord{
    public int color;

    public SetBkColor() {
        super(25);
    }

    public SetBkColor(int color) {
        this();
        this.color = color;
    }

    @Override
    public void draw(PlaybackDevice output) {
        output.setBackgroundColor(color);
    }

    @Override
    public String toString() {
        // %1$h prints the hash code in hex, which for an Integer is the value itself, so 255
        // prints as ff.
        return super.toString() + " color " + String.format("%1$h", color);
    }

    @Override
    public void read(InputStreamWrapper wrapper, int size) throws IOException {
        color = wrapper.readColor();
    }
}
