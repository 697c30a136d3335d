package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.enums.BrushStyleEnum;
import com.lanrobex.mfconverter.emf.objects.LogBrushEx;

import java.io.IOException;

/**
 * A brush (style, colour, hatch) put into the first free slot of the object table.
 */
public class CreateBrushIndirect extends com.lanrobex.mfconverter.emf.records.CreateBrushIndirect {
    public CreateBrushIndirect() {
        super(764);
    }

    @Override
    public void draw(PlaybackDevice device) {
        device.saveRecordObject(brush);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        BrushStyleEnum style = BrushStyleEnum.findByVal(stream.readWord());
        int color = stream.readColor();
        int hatch = stream.readWord();
        this.brush = new LogBrushEx(style != null ? style : BrushStyleEnum.BS_SOLID, color, hatch);
    }
}
