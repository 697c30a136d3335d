/*
 * Collects piece boundaries and descriptors, then serializes them as type byte 2, a byte count,
 * the positions and the descriptors. Seeding characterCoordinates with 0 keeps it one entry longer
 * than pieceDescriptors, which write relies on when it emits size + 1 positions.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.list.IntArrayList;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.ArrayList;

public class TextPieceTableWriter {

    public IntArrayList characterCoordinates;
    public ArrayList<PieceDescriptor> pieceDescriptors;

    public TextPieceTableWriter() {
        characterCoordinates = new IntArrayList();
        characterCoordinates.add(0);
        pieceDescriptors    = new ArrayList<PieceDescriptor>();
    }
    
    /**
     * charIndex becomes the end boundary of the piece at dataPos, because the previous entry
     * already marks its start.
     */
    public void append(int charIndex, int dataPos) {
        characterCoordinates.add(charIndex);
        PieceDescriptor pd = new PieceDescriptor(dataPos, true);
        pieceDescriptors.add(pd);
    }

    public int write(OLEOutputStream2 tableStream) throws IOException {
        tableStream.putByte((byte) 2);

        int size = pieceDescriptors.size();
        // Counts only the bytes after the length field. With 2 pieces and an 8-byte descriptor, it
        // is 3 * 4 + 2 * 8 = 28, and write returns 33.
        int cb = (size + 1) * 4 + size * PieceDescriptor.getSizeInBytes();

        tableStream.putInt(cb);
        for(int i = 0; i < size + 1; i++) {
            tableStream.putInt(characterCoordinates.get(i));
        }
        for(PieceDescriptor pd : pieceDescriptors) {
            pd.write(tableStream);
        }
        // the leading type byte and the length field
        return cb + 5;
    }
}
