package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.SetWindowOrgEx;

import java.io.IOException;

/**
 * Reads a window origin as signed y then x into a new Point for the inherited SetWindowOrgEx. On
 * playback it runs the inherited handling first and then resets the device matrix, so the reset
 * sees the state the inherited draw leaves.
 */
public class SetWindowOrg extends SetWindowOrgEx {
    public SetWindowOrg() {
        super(523);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.point = new Point();
        this.point.y = stream.readSignedShort();
        this.point.x = stream.readSignedShort();
    }

    @Override
    public void draw(PlaybackDevice device) {
        super.draw(device);
        device.resetMatrix();
    }
}
