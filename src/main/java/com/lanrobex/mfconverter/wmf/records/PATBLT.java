/*
 * Reads a pattern blit: a raster operation and a destination rectangle, widening the stream's
 * tracked bounds with both corners of that rectangle. Drawing maps the operation through Rop3Enum
 * and has ImageArtist paint the device brush over that rectangle of the device bitmap and canvas,
 * with no source image. read must run before draw, because draw uses only the parsed fields.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.common.InputStreamWrapperImpl;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.enums.Rop3Enum;
import com.lanrobex.mfconverter.raster.ImageArtist;

import java.io.IOException;

public class PATBLT extends EMFRecord {
    public int rasterOperation;

    public int height;

    public int width;

    public int yLeft;

    public int xLeft;

    public PATBLT() {
        super(1565);
    }

    @Override
    public void draw(PlaybackDevice device) {
        ImageArtist imageArtist = new ImageArtist();
        Rop3Enum re = Rop3Enum.findByIndex(rasterOperation);
        imageArtist.drawImage(null, device.getBitmap(), device.getCanvas(), device.getBrushPaint(), 0, 0, 0, 0, xLeft, yLeft, width, height, re);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.rasterOperation = stream.readDWord();
        this.height = stream.readSignedShort();
        this.width = stream.readSignedShort();
        this.yLeft = stream.readSignedShort();
        this.xLeft = stream.readSignedShort();
        // The cast requires the stream to be an InputStreamWrapperImpl, or it throws
        // ClassCastException. With xLeft 10 and width 5, the second tracked corner has x 15.
        InputStreamWrapperImpl is = (InputStreamWrapperImpl) stream;
        is.updateMinMaxValues(xLeft, yLeft);
        is.updateMinMaxValues(xLeft + width, yLeft + height);
    }
}
