package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.objects.LogPen;
import com.lanrobex.mfconverter.emf.records.CreatePen;

import java.io.IOException;

/**
 * A pen (style, width, colour) put into the first free slot of the object table.
 */
public class CreatePenIndirect extends CreatePen {
    public CreatePenIndirect() {
        super(762);
    }

    @Override
    public void draw(PlaybackDevice device) {
        device.saveRecordObject(pen);
    }

    /**
     * The width is a point whose x is the pen width; its y is not used.
     */
    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        int style = stream.readWord();
        int width = stream.readSignedShort();
        stream.readSignedShort();
        this.pen = new LogPen(style, stream.readColor());
        this.pen.width = width;
    }
}
