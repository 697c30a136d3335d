/*
 * Reads a bitmap-stretching record: destination and source coordinates, the offsets and sizes of
 * the bitmap header and pixel data, a colour-usage value, a raster operation and the destination
 * size, then decodes the bitmap into an Android Bitmap. Before decoding, read checks that both
 * data blocks lie inside the record and throws IOException otherwise. draw passes the bitmap and
 * all coordinates to ImageArtist together with the device's bitmap, canvas and brush paint, then
 * recycles the bitmap.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Bitmap;
import android.util.Log;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.enums.DIBColorEnum;
import com.lanrobex.mfconverter.emf.enums.Rop3Enum;
import com.lanrobex.mfconverter.raster.ImageArtist;
import com.lanrobex.mfconverter.raster.ImageReadHelper;
import com.lanrobex.office.andorid.ui.BitMapOpener;

import java.io.IOException;

public class StretchDIBits extends EMFRecord {

    public int x;

    public int y;

    public int xSrc;

    public int ySrc;

    public int widthSrc;

    public int heightSrc;

    public int width;

    public int height;

    /**
     * Passed to getImageFromEMF as its last argument; inside read the parameter also named size
     * hides this field, which is why the call spells out StretchDIBits.size.
     */
    public static final int size = 80;

    public StretchDIBits() {
        super(81);
    }

    public StretchDIBits(int type) {
        super(type);
    }

    public Bitmap image;
    public Rop3Enum rop3;
    public DIBColorEnum usage;
    
    @Override
    public void draw(PlaybackDevice output) {
        // When image is null only a log entry is written and nothing is drawn.
        if (image == null) {
            Log.e("RENDER", "image is null!!! for stretchDIBits: \n" + this.toString());
            return;
        }
        ImageArtist artist = new ImageArtist();
        artist.drawImage(image, output.getBitmap(), output.getCanvas(), output.getBrushPaint(),
                xSrc, ySrc, widthSrc, heightSrc, x, y, width, height, rop3);
        // The bitmap is recycled once drawn, so this record's image can be drawn only once.
        image.recycle();
    }

    @Override
    public void read(InputStreamWrapper wrapper, int size) throws IOException {
        // The bounds rectangle is read only to move past it in the stream; its value is discarded.
        wrapper.readRectL();
        x = wrapper.readLong_();
        y = wrapper.readLong_();
        xSrc = wrapper.readLong_();
        ySrc = wrapper.readLong_();
        widthSrc = wrapper.readLong_();
        heightSrc = wrapper.readLong_();
        // Offsets and sizes of the bitmap header and the pixel bits, checked against the record
        // size below and then handed to getImageFromEMF.
        int bmiOffset = wrapper.readDWord();
        int bmiSize = wrapper.readDWord();
        int bitsOffset = wrapper.readDWord();
        int bitsSize = wrapper.readDWord();
        usage = DIBColorEnum.findByVal(wrapper.readDWord());
        rop3 = Rop3Enum.findByIndex(wrapper.readDWord());
        width = wrapper.readLong_();
        height = wrapper.readLong_();

        // With a record size of 120 the limit is 128, so offset 100 with length 28 passes and
        // length 29 fails.
        if (!fitsInRecord(bmiOffset, bmiSize, size) || !fitsInRecord(bitsOffset, bitsSize, size)) {
            throw new IOException("bitmap data outside of StretchDIBits record");
        }

        byte[] data = ImageReadHelper.getImageFromEMF(wrapper, bmiOffset,
                bmiSize, bitsOffset, bitsSize, StretchDIBits.size);
        image = BitMapOpener.getBitmapFromArray(data);

    }

    /**
     * Widening to long keeps offset plus length from overflowing: in int, 0x7FFFFFFF plus 1 would
     * wrap to a negative sum and slip under the limit.
     */
    private static boolean fitsInRecord(int offset, int length, int recordSize) {
        // offsets are counted from the start of the record, including its 8-byte header
        return offset >= 0 && length >= 0
                && (long) offset + (long) length <= (long) recordSize + 8L;
    }

    @Override
    public String toString() {
        // %9$S upper-cases the rop3 name; rop3 and usage must be set by read before this runs.
        return super.toString() + String.format(
                "\n x: %1$d, y: %2$d, width: %3$d, height: %4$d, \n xSrc: %5$d, ySrc: %6$d, widthSrc: %7$d, heightSrc: %8$d, rop3: %9$S, usage: %10$s",
                x, y, width, height, xSrc, ySrc, widthSrc, heightSrc,
                rop3.name(), usage.name());
    }
}
