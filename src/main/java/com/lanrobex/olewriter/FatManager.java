/*
 * Builds the FAT for the file being written. Each FatSector covers 128 sector numbers, and
 * locationCount is the next number to hand out. addSector gives each new data sector an
 * end-of-chain entry and links it from its predecessor. When the last FAT sector is full,
 * addSector first writes a new FAT sector, and if needed a DIFAT sector, into the file. init must
 * be called once before addSector, which reads the last FatSector.
 */
package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import com.google.common.base.Preconditions;

public class FatManager {

    public FatManager(final RandomAccessFile afile) {

        this.file = afile;
        this.masterFatSector = null;
        this.fats = new ArrayList<>();
        this.locationCount = 0;
    }

    /**
     * The new FAT sector covers numbers from locationCount onward. Its first entry belongs to the
     * data sector the caller is adding, so the FAT sector takes the next number. For example, with
     * locationCount 128, the data gets 128, the FAT sector 129, and the count becomes 130.
     */
    private int addNewFatSector(final OleHeader header, final long fileLocation, final byte[] tmpBuf) throws IOException {
        final FatSector newFat = new FatSector(this.file, fileLocation, this.locationCount, tmpBuf);
        this.fats.add(newFat);
        newFat.addDataLocation(-2, tmpBuf); // end of chain for the new data sector
        final int fatLocation = ++this.locationCount;
        newFat.addDataLocation(-3, tmpBuf); // the FAT sector itself
        this.locationCount++;
        int writenBytes = 512;

        // When canAddFatLocation is false, the FAT sector's number is also recorded in a DIFAT
        // sector.
        if (header.canAddFatLocation()) {
            header.addFatSector(fatLocation);
        } else {
            header.addFatSector(fatLocation);

            // A full DIFAT sector is linked to the one about to be created, which is numbered
            // locationCount, and is then dropped so that a new one is made below.
            if ((this.masterFatSector != null) && (this.masterFatSector.getFreeSpace() <= 0)) {
                this.masterFatSector.setNextMasterFatSectorLocation(this.locationCount, tmpBuf);
                this.masterFatSector = null;
            }

            if (null == this.masterFatSector) {
                this.masterFatSector = new MasterFatSector(this.file, fileLocation + 512, tmpBuf);
                header.addDIFatSector(this.locationCount);
                newFat.addDataLocation(-4, tmpBuf); // DIFAT sector
                this.locationCount++;
                // 1024 covers the FAT sector plus the DIFAT sector placed 512 bytes after it.
                writenBytes = 1024;
            }
            this.masterFatSector.addFatSectorLocation(fatLocation, tmpBuf);
        }

        return writenBytes;
    }

    public int addSector(final OleHeader header, final long fileLocation, final int prevLocation, final byte[] tmpBuf)
            throws IOException {
        int writenBytes = 0;
        final int size = this.fats.size();
        final FatSector curFat = this.fats.get(size - 1);
        final int newEntryLocation = this.locationCount;
        // endLocation is the first number past this FAT sector's range. While the new number is
        // inside that range, only an entry is added and no bytes are appended.
        if (curFat.endLocation > newEntryLocation) {
            curFat.addDataLocation(-2, tmpBuf);
            this.locationCount++;
        } else writenBytes += this.addNewFatSector(header, fileLocation, tmpBuf);

        if (prevLocation != -1) {
            // Each FAT sector holds 128 four-byte entries, so location 300, for example, is in
            // fats[2].
            final int fatIndex = prevLocation / 128;
            this.fats.get(fatIndex).changeDataLocation(prevLocation, newEntryLocation, tmpBuf);
        }
        return writenBytes;
    }

    public int getLocationCount() {
        return this.locationCount;
    }

    public int getNextLocation(final int curLocation, final byte[] tmpBuf) throws IOException {
        final int fatIndex = curLocation / 128;
        return this.fats.get(fatIndex).getNextLocation(curLocation, tmpBuf);
    }

    public int init(final OleHeader header, final long fileLocation, final byte[] tmpBuf) throws IOException {
        Preconditions.checkState(this.locationCount == 0);
        final FatSector newFat = new FatSector(this.file, fileLocation, 0L, tmpBuf);
        newFat.addDataLocation(-3, tmpBuf);
        this.fats.add(newFat);
        header.addFatSector(0);
        this.locationCount++;
        return 512;
    }

    public List<FatSector> fats;

    public MasterFatSector masterFatSector;
    public int locationCount;
    public RandomAccessFile file;

}
