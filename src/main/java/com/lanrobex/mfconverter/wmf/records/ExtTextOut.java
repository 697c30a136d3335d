package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Point;
import android.graphics.Rect;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.objects.TextA;
import com.lanrobex.mfconverter.emf.records.base.BaseExtText;

import java.io.IOException;

/**
 * Text of 8-bit characters at (x, y): y and x, the length, the options, a rectangle when the
 * options ask for clipping or an opaque box, then the string (padded to an even length).
 */
public class ExtTextOut extends BaseExtText {
    public static final int ETO_OPAQUE = 0x0002;
    public static final int ETO_CLIPPED = 0x0004;

    public ExtTextOut() {
        super(2610);
        setText(new TextA());
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        int y = stream.readSignedShort();
        int x = stream.readSignedShort();
        int length = stream.readWord();
        int options = stream.readWord();
        if ((options & (ETO_OPAQUE | ETO_CLIPPED)) != 0) {
            int left = stream.readSignedShort();
            int top = stream.readSignedShort();
            int right = stream.readSignedShort();
            int bottom = stream.readSignedShort();
            this.bounds = new Rect(left, top, right, bottom);
        }
        this.xScale = 1;
        this.yScale = 1;
        text.setPos(new Point(x, y));
        text.setOptions(options);
        text.setStringBytes(stream.readByte_(length));
        text.setStringLength(length);
    }
}
