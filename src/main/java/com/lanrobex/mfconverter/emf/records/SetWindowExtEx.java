/*
 * Sets the window extent: size, read by BaseExt or given to the constructor, goes to
 * setWindowSize, after which resetMatrix is called on the device.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Rect;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.emf.records.base.BaseExt;

public class SetWindowExtEx extends BaseExt {

    public SetWindowExtEx() {
        super(9);
    }

    public SetWindowExtEx(int type) {
        super(type);
    }

    /**
     * Stores the given Rect reference as the extent.
     */
    public SetWindowExtEx(Rect size) {
        this();
        this.size = size;
    }

    @Override
    public void draw(PlaybackDevice output) {
        output.setWindowSize(size);
        output.resetMatrix();
    }
}
