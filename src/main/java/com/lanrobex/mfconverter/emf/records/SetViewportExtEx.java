/*
 * Applies a viewport extent read by BaseExt: draw passes the inherited size to setViewportSize and
 * then calls resetMatrix on the device.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.emf.records.base.BaseExt;

public class SetViewportExtEx extends BaseExt {
    public SetViewportExtEx() {
        super(11);
    }

    public SetViewportExtEx(int type) {
        super(type);
    }

    @Override
    public void draw(PlaybackDevice output) {
        output.setViewportSize(size);
        output.resetMatrix();
    }
}
