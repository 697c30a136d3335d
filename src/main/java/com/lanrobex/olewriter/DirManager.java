/*
 * Builds the directory of the OLE file being written. Entries go into 512-byte directory sectors,
 * and each new sector is allocated through FatManager and chained after the previous one. An
 * entry's index in the list is its directory id, and the root is always id 0. The path array is a
 * stack of storage ids; each created entry is linked into the current storage's binary tree of
 * children, ordered by DirEntry.Compare. init must run before any create, open or duplicate check,
 * since these all read path, sector and entry 0.
 */
package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class DirManager {
	public static final String ROOT_ENTRY = "Root Entry";

    public DirManager(final RandomAccessFile aFile) {
        this.file = aFile;
        this.offset = 0;
        this.entries = new ArrayList<>();
        this.path = new int[DirManager.MAX_PATH];
        this.pathsize = 0;
    }

    /**
     * Returns the bytes appended for new sectors, or 0 when the entry fits in the current sector.
     * A new directory sector is placed at headerPos, and any new FAT sector goes 512 bytes after
     * it.
     */
    private int createEntry(final OleHeader header, final FatManager fatMgr, final long headerPos, final String name, final byte type,
            final byte[] classId, final byte[] tmpBuf) throws IOException {
        // test duplicate name
        if (this.dublicateNane(name)) throw new IllegalArgumentException();

        int writenBytes = 0;
        // Four 128-byte entries fill a sector. For example, at offset 384 exactly 128 bytes
        // remain, so the entry fits; at offset 512 none remain, so the fifth entry opens a new
        // sector.
        if (DirEntry.DIR_ENTRY_SIZE > 512 - this.offset) {
            this.sector = new OleSector(this.file, headerPos , tmpBuf);
            final int newSectorLocation = fatMgr.getLocationCount();
            // chain the new directory sector after the previous one
            writenBytes += fatMgr.addSector(header, headerPos + 512, this.sectorLocation, tmpBuf) + 512;
            this.sectorLocation = newSectorLocation;
            this.offset = 0;
        }
        final DirEntry dirEntry = new DirEntry(this.file, this.sector.pos + this.offset, name, type, tmpBuf, classId);
        this.entries.add(dirEntry);
        this.offset += DirEntry.DIR_ENTRY_SIZE;
        // The entry is already on disk before it is linked. Its id is its list index, which
        // updateParent stores in either the parent or a sibling.
        this.updateParent(dirEntry, this.entries.size() - 1);

        return writenBytes;
    }

    @SuppressWarnings("unqualified-field-access")
    private boolean dublicateNane(final String name) {
        int parentDirID = this.path[this.pathsize - 1];
        final DirEntry parentDirEntry = this.entries.get(parentDirID);
        int prevDirID = parentDirEntry.childSID;

        if (prevDirID == DirEntry.DIR_NOSTREAM) return false;
        else {
            DirEntry dirEntry;
            while (prevDirID != DirEntry.DIR_NOSTREAM) {
                dirEntry = this.entries.get(prevDirID);
                final int result = dirEntry.CompareStr(name);
                if (result == 0) break;
                if (result < 0) prevDirID = dirEntry.rightSID;
                else prevDirID = dirEntry.leftSID;
            }
            return prevDirID != DirEntry.DIR_NOSTREAM ? true : false;
        }
    }

    /**
     * Walks down from the parent's child, going left when the visited entry sorts after the new
     * one and right otherwise. It then attaches the new id to the last entry visited. All entries
     * are written black, so the tree's shape follows insertion order.
     */
    private void updateParent(final DirEntry newEntry, final int newEntryID) throws IOException {
        int parentDirID = this.path[this.pathsize - 1];
        final DirEntry parentDirEntry = this.entries.get(parentDirID);

        int prevDirID = parentDirEntry.childSID;
        DirEntry dirEntry = null;
        int result = 0;
        if (prevDirID == DirEntry.DIR_NOSTREAM) {// empty directory
            parentDirEntry.writeChildSid(newEntryID);
        } else {
            while (prevDirID != DirEntry.DIR_NOSTREAM) {
                dirEntry = this.entries.get(prevDirID);
                result = dirEntry.Compare(newEntry);
                if (result > 0) prevDirID = dirEntry.leftSID;
                else prevDirID = dirEntry.rightSID;
            }
            if (result > 0) dirEntry.writeLeftSid(newEntryID);
            else dirEntry.writeRightSid(newEntryID);
        }
    }

    public int createStorage(final OleHeader header, final FatManager fatMgr, final long headerPos, final String name, final byte[] classId, final byte[] tmpBuf) throws IOException {
        return this.createEntry(header, fatMgr, headerPos, name, DirEntry.TYPE_STORAGE, classId, tmpBuf);
    }

    public int createStream(final OleHeader header, final FatManager fatMgr, final long headerPos, final String name, final byte[] tmpBuf) throws IOException {
        return this.createEntry(header, fatMgr, headerPos, name, DirEntry.TYPE_STREAM, null, tmpBuf);
    }

    /**
     * Reads the start sector back from the file, because writeSectorStart updates only the file
     * and not memory.
     */
    public int getEntryStartLocation(final int entryIndex) throws IOException {
        if ((entryIndex < 0) || (entryIndex >= this.entries.size())) throw new IOException();

        return this.entries.get(entryIndex).readSectorStart();
    }

    public int getLastEntryIndex() {
        return this.entries.size() - 1;
    }

    /**
     * The root is never popped, so calling this at the root does nothing.
     */
    public void goBack() {
        if (this.pathsize > 1) this.pathsize--;
    }

    /**
     * Allocates the first directory sector at fileLocation with a new FAT chain (previous -1),
     * records its number in the header, and writes the root entry into slot 0. Returns the bytes
     * appended.
     */
    public int init(final long fileLocation, final FatManager fatMgr, final OleHeader header, final byte[] tmpBuf) throws IOException {
        this.sector = new OleSector(this.file, fileLocation, tmpBuf);
        this.sectorLocation = fatMgr.getLocationCount();
        int writenBytes = fatMgr.addSector(header, fileLocation + 512, -1, tmpBuf) + 512;
        header.setFirstDirSector(this.sectorLocation);
        final DirEntry dirEntry = new DirEntry(this.file, this.sector.pos, DirManager.ROOT_ENTRY, DirEntry.TYPE_ROOT, tmpBuf, null);
        this.entries.add(dirEntry);
        this.offset += DirEntry.DIR_ENTRY_SIZE;

        // now root entry is always 0
        this.path[0] = 0;
        this.pathsize = 1;
        return writenBytes;
    }

    public boolean openStorage(final String name) {
        if (name == null) return false;
        int parentEntryID = this.path[this.pathsize - 1];
        DirEntry parentDirEntry = this.entries.get(parentEntryID);
        // Refuses unless the current entry is a storage or the root.
        if ((parentDirEntry.type != DirEntry.TYPE_STORAGE) && (parentDirEntry.type != DirEntry.TYPE_ROOT)) return false;
        int prevDirID = parentDirEntry.childSID;

        if (prevDirID == DirEntry.DIR_NOSTREAM) return false;
        else {
            DirEntry dirEntry = null;
            while (prevDirID != DirEntry.DIR_NOSTREAM) {
                dirEntry = this.entries.get(prevDirID);
                final int result = dirEntry.CompareStr(name);
                if (result == 0) break;
                if (result < 0) prevDirID = dirEntry.rightSID;
                else prevDirID = dirEntry.leftSID;
            }
            // After the loop, a non-DIR_NOSTREAM id means dirEntry is the match. The match must be
            // a storage, and the path holds at most 50 levels including the root; on failure the
            // path is unchanged.
            if ((prevDirID != DirEntry.DIR_NOSTREAM) && (dirEntry.type == DirEntry.TYPE_STORAGE) && (this.pathsize != DirManager.MAX_PATH)) {
                this.path[this.pathsize] = prevDirID;
                this.pathsize++;
                return true;
            }
            return false;
        }
    }

    public void setEntryStartLocation(final int entryIndex, final int location) throws IOException {
        if ((entryIndex < 0) || (entryIndex >= this.entries.size())) throw new IOException();

        this.entries.get(entryIndex).writeSectorStart(location);
    }

    public void setEntryStreamSize(final int entryIndex, final long streamSize) throws IOException {
        if ((entryIndex < 0) || (entryIndex >= this.entries.size())) throw new IOException();

        this.entries.get(entryIndex).writeStreamSize(streamSize);
    }

    /**
     * The root entry's start sector and size describe the mini stream, so both setters write to
     * entry 0.
     */
    public void setMiniStreamSize(final int streamSize) throws IOException {
        final DirEntry rootEntry = this.entries.get(0);
        rootEntry.writeStreamSize(streamSize);
    }

    public void setMiniStreamStartLocation(final int location) throws IOException {
        final DirEntry rootEntry = this.entries.get(0);
        rootEntry.writeSectorStart(location);
    }

    public List<DirEntry> entries;
    public RandomAccessFile file;
    /**
     * Sector number of the directory sector being filled; it becomes the previous link when the
     * next one is chained.
     */
    public int sectorLocation;
    public OleSector sector;
    /**
     * Byte offset of the next free entry slot in that sector, from 0 to 512.
     */
    public int offset;
    public int[] path;
    public int pathsize;

    public static final int MAX_PATH = 50;

}
