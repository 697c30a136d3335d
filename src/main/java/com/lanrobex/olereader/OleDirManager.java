/*
 * Loads each 128-byte directory entry from a sector chain into a flat list, then lets callers move
 * through it like a folder tree. The constructor follows the chain through the reader's FAT,
 * decoding each entry and clamping out-of-range sibling and child IDs to DIR_NOSTREAM. The path
 * stack holds the current storage, starting at entry 0; openStorage pushes onto it and
 * goBackStorage pops it. Lookups and listings walk the left/right sibling links under the current
 * storage's child, using a visited array so a cyclic link cannot loop forever.
 */
package com.lanrobex.olereader;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OleDirManager {

	public static final byte OBJECT_TYPE_UNKNOWN = (byte) 0x00;

	public static final byte OBJECT_TYPE_STORAGE = (byte) 0x01;

	public static final byte OBJECT_TYPE_STREAM = (byte) 0x02;
	public static final byte OBJECT_TYPE_ROOT = (byte) 0x05;
	public static final int DIR_NOSTREAM = 0xFFFFFFFF;

	public static final int DIR_ENTRY_SIZE = 128;
	public List<DirEntry> entries = new ArrayList<DirEntry>();

	public static final int MAX_PATH = 50;

	/**
	 * IDs of the storages opened so far, entry 0 first; only the first pathSize slots count, and
	 * the last of them is the current storage.
	 */
	public int[] path = new int[MAX_PATH];

	public int pathSize;

	public static class DirEntry {
		public String name;
		public byte type;
		public int left;
		public int right;
		public int child;
		public int sectorStart;
		public long streamSize;

	}

	/**
	 * Keeps DIR_NOSTREAM and IDs that index into entries; any other value, for example 7 with only
	 * 4 entries, becomes DIR_NOSTREAM so later entries.get calls stay in range.
	 */
	private int normalizeID(int id) {
		if (id == DIR_NOSTREAM || (id >= 0 && id < entries.size())) {
			return id;
		} else {
			return DIR_NOSTREAM;
		}
	}

	private DirEntry findChildEntry(String name) {
		int id = findChildEntryID(name);
		return id == DIR_NOSTREAM ? null : entries.get(id);
	}

	private int findChildEntryID(String name) {
		int parentID = path[pathSize - 1];
		boolean[] visited = new boolean[entries.size()];
		int childID = entries.get(parentID).child;
		if (childID != DIR_NOSTREAM) {
			childID = findChildEntryID(entries.get(childID), childID, name, visited);
			if (childID != DIR_NOSTREAM) {
				return childID;
			}
		}
		return DIR_NOSTREAM;
	}

	public OleDirManager(OleReader reader, int startLocation)
			throws IOException {
		path[0] = 0;
		pathSize = 1;

		ByteBuffer buffer = ByteBuffer.allocate(reader.sectorSize);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		int startID = startLocation;

		byte[] entryName = new byte[DIR_ENTRY_SIZE / 2];
		// -2 marks the end of the sector chain
		while (startID != -2) {
			OleReader.validateSectorLocation(startID);
			reader.readSector(startID, buffer);
			((Buffer) buffer).rewind();

			// With 512-byte sectors this gives 4 entries per sector; entries are appended in chain
			// order, so a list index equals its directory ID.
			int entryCount = reader.sectorSize / DIR_ENTRY_SIZE;
			for (int i = 0; i < entryCount; i++) {
				buffer.get(entryName);
				short entryNameSize = buffer.getShort();

				byte type = buffer.get();

				// color flag
				buffer.get();

				int left = buffer.getInt();
				int right = buffer.getInt();
				int child = buffer.getInt();

				int skipLen = 16 + 4 + 16;//		  guid + userFlags + timestamps
				((Buffer) buffer).position(buffer.position() + skipLen);

				int sectorStart = buffer.getInt();
				long streamSize = buffer.getLong();

				DirEntry entry = new DirEntry();

				if (type != OBJECT_TYPE_UNKNOWN
						&& (type == OBJECT_TYPE_ROOT
								|| type == OBJECT_TYPE_STORAGE || type == OBJECT_TYPE_STREAM)) {

					// The stored size counts a two-byte terminator, so a name of "Root" has size
					// 10 and only 8 bytes are decoded.
					if (entryNameSize < 2 || entryNameSize > entryName.length) {
						throw new OleCorruptedException();
					}
					entry.name = new String(entryName, 0,
							entryNameSize - 2, "UTF-16LE");
					entry.type = type;
					entry.left = left;
					entry.right = right;
					entry.child = child;
					entry.sectorStart = sectorStart;
					entry.streamSize = streamSize;
				} else {
					// Unused or unknown slots are still added, with no links and no name, so list
					// indexes stay aligned with IDs.
					entry.type = OBJECT_TYPE_UNKNOWN;
					entry.left = DIR_NOSTREAM;
					entry.right = DIR_NOSTREAM;
					entry.child = DIR_NOSTREAM;
					entry.sectorStart = -2;
					entry.streamSize = 0;
				}

				entries.add(entry);
			}

			startID = reader.fat.getNextLocation(startID);
			((Buffer) buffer).rewind();
		}

		// Normalising only after every sector is read lets links to later entries be checked
		// against the final count.
		for (DirEntry entry : entries) {
			if (entry.type != OBJECT_TYPE_UNKNOWN) {
				entry.left = normalizeID(entry.left);
				entry.right = normalizeID(entry.right);
				entry.child = normalizeID(entry.child);
			}
		}
	}

	private void listTo(int id, Map<String, Boolean> result, boolean[] visited) {
		if (id != DIR_NOSTREAM && !visited[id]) {
			visited[id] = true;
			DirEntry entry = entries.get(id);
			result.put(entry.name, entry.type == OBJECT_TYPE_STORAGE);
			listTo(entry.left, result, visited);
			listTo(entry.right, result, visited);
		}
	}

	/**
	 * Depth-first over the left subtree, then the right; names compare case-insensitively, and an
	 * already visited or unknown-type entry ends that branch.
	 */
	private int findChildEntryID(DirEntry entry, int entryID, String name, boolean[] visited) {
		if (entry.type != OBJECT_TYPE_UNKNOWN && !visited[entryID]) {
			visited[entryID] = true;
			int result;

			if (name.equalsIgnoreCase(entry.name)) {
				return entryID;
			}

			result = entry.left;
			if (result != DIR_NOSTREAM) {
				result = findChildEntryID(entries.get(result), result, name, visited);
			}
			if (result != DIR_NOSTREAM) {
				return result;
			}

			result = entry.right;
			if (result != DIR_NOSTREAM) {
				result = findChildEntryID(entries.get(result), result, name, visited);
			}
			if (result != DIR_NOSTREAM) {
				return result;
			}
		}
		return DIR_NOSTREAM;
	}

	public boolean openStorage(String name) {
		int entryID = findChildEntryID(name);
		if (entryID != DIR_NOSTREAM) {
			DirEntry entry = entries.get(entryID);
			if (entry.type == OBJECT_TYPE_STORAGE) {
				// Only storages can be entered; naming a stream leaves path unchanged and returns
				// false.
				path[pathSize++] = entryID;
				return true;
			}
		}
		return false;
	}

	public boolean goBackStorage() {
		if (pathSize > 1) {
			pathSize--;
			return true;
		}
		return false;
	}

	/**
	 * Maps each name among the current storage's children to true for storages and false
	 * otherwise; a duplicate name keeps whichever entry was visited last.
	 */
	public Map<String, Boolean> listFiles() {
		HashMap<String, Boolean> result = new HashMap<String, Boolean>();
		int pid = path[pathSize - 1];
		boolean[] visited = new boolean[entries.size()];
		listTo(entries.get(pid).child, result, visited);
		return result;
	}

	public DirEntry findStream(String name) {
		DirEntry entry = findChildEntry(name);
		if (entry != null && entry.type == OBJECT_TYPE_STREAM) {
			return entry;
		} else {
			return null;
		}
	}

	/**
	 * Entry 0 is read as the root, whose size and start sector describe the mini stream.
	 */
	public long getMiniStreamSize() {
		return entries.get(0).streamSize;
	}

	public int getMiniStreamStartSector() {
		return entries.get(0).sectorStart;
	}
}
