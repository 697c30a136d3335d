/*
 * Parses a stretched DIB record: a Rop3Enum raster operation, a DIBColorEnum usage, then the
 * source and destination rectangles. The remaining bytes are decoded by BitMapOpener into the
 * inherited image field. Both destination corners widen the stream's tracked bounds.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.common.InputStreamWrapperImpl;
import com.lanrobex.mfconverter.emf.enums.DIBColorEnum;
import com.lanrobex.mfconverter.emf.enums.Rop3Enum;
import com.lanrobex.mfconverter.emf.records.StretchDIBits;
import com.lanrobex.office.andorid.ui.BitMapOpener;

import java.io.IOException;

public class StretchDib extends StretchDIBits {

    public static final int size = 28;

    public StretchDib() {
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.rop3 = Rop3Enum.findByIndex(stream.readDWord());
        this.usage = DIBColorEnum.findByVal(stream.readShort());
        this.heightSrc = stream.readShort();
        this.widthSrc = stream.readShort();
        this.ySrc = stream.readShort();
        this.xSrc = stream.readShort();
        this.height = stream.readShort();
        this.width = stream.readShort();
        this.y = stream.readShort();
        this.x = stream.readShort();
        // This needs an InputStreamWrapperImpl; any other implementation makes the cast throw
        // ClassCastException.
        InputStreamWrapperImpl is = (InputStreamWrapperImpl) stream;
        is.updateMinMaxValues((short) x, y);
        is.updateMinMaxValues(x + width, y + height);
        // the rest of the record after the 22 bytes of fixed fields is the DIB
        if (recordSize < 22) {
            throw new IOException("Invalid StretchDib record size: " + recordSize);
        }
        // The 22 fixed bytes are a 4-byte rop3 plus nine 2-byte fields, so a recordSize of 122
        // leaves 100 bytes for BitMapOpener.
        byte[] im = stream.readByte(recordSize - 22);
        this.image = BitMapOpener.getBitmapFromArray(im);
    }

}
