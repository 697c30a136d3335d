/*
 * Parses a piece table into parallel arrays: size + 1 character positions, then one
 * PieceDescriptor per piece, so piece i runs from characterCoordinates[i] to
 * characterCoordinates[i + 1]. getPieceIndex maps a position back to its piece and needs the
 * positions in ascending order for binarySearch.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.OLEStream;

import java.io.IOException;
import java.util.Arrays;

public class TextPieceTable {

    public int[] characterCoordinates;
    public PieceDescriptor pieceDescriptors[];

    public TextPieceTable() {
    }

    public int getPieceIndex(int characterPosition) {
        int index = Arrays.binarySearch(characterCoordinates, characterPosition);
        // A miss returns -(insertion point) - 1, so -index - 2 is the entry just before it. With
        // {0, 100, 250}, position 150 gives -3 and then piece 1, and an exact hit on 100 also
        // gives 1.
        return (index < 0) ? -index - 2 : index;
    }

    public TextPieceTable(OLEStream table) throws IOException {
        // The byte count covers n + 1 four-byte positions and n descriptors, and dividing by 12
        // after removing 4 treats each descriptor as 8 bytes. So 40 bytes give 3 pieces, and any
        // count under 16 gives 0 and is rejected.
        int size = (table.getInt() - 4) / 12;
        if (size <= 0) {
            throw new BadWordFormatException();
        }
        pieceDescriptors = new PieceDescriptor[size];
        characterCoordinates = new int[size + 1];
        for (int i = 0; i < characterCoordinates.length; i++) {
            characterCoordinates[i] = table.getInt();
        }
        for (int i = 0; i < size; i++) {
            pieceDescriptors[i] = new PieceDescriptor(table);
        }
    }
}
