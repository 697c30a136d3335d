/*
 * Reads a mapping mode as one DWORD, turns it into a MapModeEnum through findByVal, and on draw
 * passes that enum to the device's setMapMode. toString prints the enum's name, so it needs read
 * to have set mapMode first.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.enums.MapModeEnum;

import java.io.IOException;

public class SetMapMode extends EMFRecord {

    public MapModeEnum mapMode;

    public SetMapMode(int type) {
        super(type);
    }

    public SetMapMode() {
        this(17);
    }

    @Override
    public void draw(PlaybackDevice output) {
        output.setMapMode(mapMode);
    }

    @Override
    public String toString() {
        return super.toString() + " mode: " + mapMode.name();
    }

    @Override
    public void read(InputStreamWrapper wrapper, int size) throws IOException {
        mapMode = MapModeEnum.findByVal(wrapper.readDWord());
    }
}
