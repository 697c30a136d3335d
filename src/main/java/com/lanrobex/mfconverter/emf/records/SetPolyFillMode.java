/*
 * Keeps a polygon fill rule as a raw integer and turns it into an Android Path.FillType only when
 * drawn or printed, through getFillType. The field is set either by read from the stream or by the
 * one-argument constructor, while the three-argument read builds a fresh record instead of filling
 * this one.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFInputStream;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class SetPolyFillMode extends EMFRecord{

    public int fillType;

    public SetPolyFillMode() {
        super(19);
    }

    public SetPolyFillMode(int fillType) {
        this();
        this.fillType = fillType;
    }

    @Override
    public void draw(PlaybackDevice output) {
        output.setFillType(getFillType(fillType));
    }

    /**
     * Maps 2 to WINDING and every other value, including 1, 0 and negatives, to EVEN_ODD; for
     * example 5 yields EVEN_ODD.
     */
    public Path.FillType getFillType(int fillType) {
        Path.FillType type;
        switch (fillType) {
            case 0x1:
                type = Path.FillType.EVEN_ODD;
                break;
            case 0x2:
                type = Path.FillType.WINDING;
                break;
            default:
                type = Path.FillType.EVEN_ODD;
        }
        return type;
    }

    public EMFRecord read(int size, EMFInputStream wrapper, int length) throws IOException {
        return new SetPolyFillMode(wrapper.readDWord());
    }

    @Override
    public String toString() {
        return super.toString() + " mode: " + getFillType(fillType);
    }

    @Override
    public void read(InputStreamWrapper wrapper, int size) throws IOException {
        fillType = wrapper.readDWord();
    }
}
