/*
 * Parses a text-output record from the metafile stream and draws it. read fills the byte string
 * and the start point; draw later wraps them in a TextA object placed at (xStart, yStart) and
 * hands it to the playback device. read must run before draw or toString, because both use string,
 * which is null until read has run.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.objects.TextA;
import com.lanrobex.mfconverter.emf.objects.base.Text;

import java.io.IOException;

public class TextOut extends EMFRecord {
    public int sLen;
    public byte[] string;
    public int xStart, yStart;

    public TextOut(){
        super(1313);
    }

    @Override
    public void draw(PlaybackDevice canvas) {
        Text text = new TextA();
        text.setPos(new Point(xStart, yStart));
        text.setStringBytes(string);
        canvas.drawText(text, 0x02, 1, 1);
    }

    @Override
    public void read(InputStreamWrapper inputStream, int recordSize) throws IOException {
        sLen = inputStream.readSignedShort();
        //String in wmf are Ascii chars
        if (sLen <= 0){
            // A negative length is treated by its magnitude.
            sLen = Math.abs(sLen);
            // it may read a string longer than current record
            if (sLen >= (recordSize - 6))
                string = new byte[0];
            else
                string = inputStream.readByte_(sLen);
        }
        else
            string = inputStream.readByte_(sLen);
        // The string is padded to an even byte count, so an odd length is followed by one filler
        // byte: sLen 5 reads 5 bytes, then 1 more.
        if (sLen % 2 == 1) {
            inputStream.readByte();
        }
        // The record stores y before x.
        yStart = inputStream.readSignedShort();
        xStart = inputStream.readSignedShort();
    }

    @Override
    public String toString() {
        return super.toString() + " text: " + new String(string) +
                " x: " + xStart + " y: " + yStart;
    }
}
