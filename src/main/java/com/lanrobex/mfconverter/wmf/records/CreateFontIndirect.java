package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.objects.LogFont;

import java.io.IOException;

/**
 * A font put into the first free slot of the object table. The face name is a null-terminated
 * string of 8-bit characters (at most 32 bytes).
 */
public class CreateFontIndirect extends EMFRecord {
    public LogFont font;

    public CreateFontIndirect() {
        super(763);
    }

    @Override
    public void draw(PlaybackDevice device) {
        device.saveRecordObject(font);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        int height = stream.readSignedShort();
        int width = stream.readSignedShort();
        int escapement = stream.readSignedShort();
        int orientation = stream.readSignedShort();
        int weight = stream.readSignedShort();
        boolean italic = stream.readByte() != 0;
        boolean underline = stream.readByte() != 0;
        boolean strikeout = stream.readByte() != 0;
        int charSet = stream.readUnsignedByte();
        int outPrecision = stream.readUnsignedByte();
        int clipPrecision = stream.readUnsignedByte();
        int quality = stream.readUnsignedByte();
        int pitchAndFamily = stream.readUnsignedByte();
        byte[] name = stream.readByte_(Math.max(0, Math.min(32, recordSize - 18)));
        int length = 0;
        while (length < name.length && name[length] != 0) {
            length++;
        }
        this.font = new LogFont(height, width, escapement, orientation, weight, italic, underline, strikeout, charSet,
                outPrecision, clipPrecision, quality, pitchAndFamily, new String(name, 0, length, "ISO-8859-1"));
    }
}
