/*
 * Keeps two maps from font family names to Typeface: one for .ttf files in an asset folder and one
 * for those in a filesystem folder, each filled by its own background thread. A loader reads each
 * file's TrueType 'name' table to get its family names, then maps every name to the Typeface built
 * from that file. Lookups and name listings lock a map and wait on it while its loader is alive;
 * the loader clears its thread field and calls notifyAll when done. create checks asset fonts
 * first, then folder fonts, and otherwise asks the platform by name.
 */
package com.lanrobex.office.env;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Typeface管理器，控制在SD卡指定目录查找字体文件，加载字体文件并读取字体名称。
 * 
 * 
 */
public class TypefaceManager {

	// 自定义字体
	public static Map<String, Typeface> custom = new HashMap<>();
	// 系统字体
	public static Map<String, Typeface> system = new HashMap<>();

	/**
	 * Set when a loader starts and reset to null by that same loader when it ends; readers wait on
	 * the matching map while the thread is alive.
	 */
	public static Thread systemThread = null;
	public static Thread customThread = null;

	/**
	 * 创建Typeface
	 */
	public static Typeface create(final String name, int style) {
		synchronized (system) {
			if (systemThread != null && systemThread.isAlive()) {
				try {
					// wait() releases the map's lock so the loader can fill it; the loader's final
					// notifyAll wakes this caller.
					system.wait();
				} catch (InterruptedException ex) {
					throw new RuntimeException(ex);
				}
			}

			if (system.containsKey(name)) {
				return Typeface.create(system.get(name), style);
			}
		}

		synchronized (custom) {
			if (customThread != null && customThread.isAlive()) {
				try {
					custom.wait();
				} catch (InterruptedException ex) {
					throw new RuntimeException(ex);
				}
			}

			if (custom.containsKey(name)) {
				return Typeface.create(custom.get(name), style);
			}
		}

		// Neither map has the name, so the platform resolves it, e.g. "monospace".
		return Typeface.create(name, style);
	}

	/**
	 * 获取系统默认字体，引用{@link Typeface#DEFAULT}
	 */
	public static Typeface getDefault() {
		return Typeface.DEFAULT;
	}

	/**
	 * 获取所有字体名称
	 */
	public static List<String> getFontNames() {
		final List<String> list = new ArrayList<>();

		// The three generic families come first; map keys follow and may repeat a name found in
		// both maps.
		list.add("serif");
		list.add("sans-serif");
		list.add("monospace");

		synchronized (system) {
			if (systemThread != null && systemThread.isAlive()) {
				try {
					system.wait();
				} catch (InterruptedException ex) {
					throw new RuntimeException(ex);
				}
			}
			list.addAll(system.keySet());
		}
		synchronized (custom) {
			if (customThread != null && customThread.isAlive()) {
				try {
					custom.wait();
				} catch (InterruptedException ex) {
					throw new RuntimeException(ex);
				}
			}
			list.addAll(custom.keySet());
		}
		return list;
	}

	public static boolean isFontFile(String name) {
		// Only the extension is checked, case-insensitively: "Font.TTF" matches, "Font.otf"
		// doesn't.
		return name.toLowerCase(Locale.US).endsWith(".ttf");
	}

	public static void loadCustomFont(final File folder) {
		synchronized (custom) {
			custom.clear();
			if (customThread != null && customThread.isAlive()) {
				// The previous loader is interrupted, not joined; it checks the flag under this
				// same lock before each put and stops there.
				customThread.interrupt();
			}

			customThread = new Thread() {
				@Override
				public void run() {
					final File[] listed = folder.listFiles();
					final File[] files = listed != null ? listed : new File[0];
					// Files are handled oldest-modified first, so when two files share a family
					// name the newest one's Typeface wins.
					Arrays.sort(files, new FileComparator());

					for (File ff : files) {
						if (ff.isFile() && ff.canRead()
								&& isFontFile(ff.getName())) {
							try {
								final FileInputStream fis = new FileInputStream(
										ff);
								final List<String> names;
								try {
									// The stream is only parsed for names and is closed before the
									// Typeface is created from the file path.
									names = loadFontNames(fis);
								} finally {
									fis.close();
								}

								final Typeface typeface = Typeface
										.createFromFile(ff);

								if (typeface != null) {
									synchronized (custom) {
										// Checked under the lock so a reload that interrupted this
										// thread gets no further puts from it.
										if (isInterrupted()) {
											break;
										}

										for (String name : names) {
											custom.put(name, typeface);
										}
									}
								}
							} catch (final Exception ex) {
								// A file that fails to parse or load is skipped and the loop moves
								// on.
								ex.printStackTrace();
							}
						}
					}
					synchronized (custom) {
						/*
						 * 有多个线程有可能在等待，所以使用notifyAll()
						 */
						if (customThread == this) {
							customThread = null;
						}
						custom.notifyAll();
					}
				}
			};
			customThread.start();
		}
	}

	public static List<String> loadFontNames(InputStream in) throws IOException {
		final byte[] sfnt = readBytes(in, 4);
		// A TrueType file starts with the sfnt version 0x00010000; any other header is rejected.
		if (!Arrays.equals(sfnt, new byte[] { 0, 1, 0, 0 })) {
			throw new IOException("Checksum");
		}

		final int numTables = readUInt16(in);
		// Skips searchRange, entrySelector and rangeShift, so 12 header bytes are now consumed.
		in.skip(2 + 2 + 2);

		// done counts bytes consumed so far, so a table offset can be turned into a forward skip.
		long done = 12;
		long length = 0;
		boolean found = false;

		for (int i = 0; i < numTables; ++i) {
			final byte[] tag = readBytes(in, 4);
			final long offset;
			final long skip;

			in.skip(4); // checkSum
			offset = readUInt32(in);
			length = readUInt32(in);
			done += 16;

			// Each directory entry is 16 bytes: tag, checksum, offset, length. Only a 'name' table
			// lying ahead can be reached by skipping, e.g. as the fourth entry done is 76, so
			// offset 300 skips 224 bytes.
			if (length > 0 && offset > done
					&& Arrays.equals(tag, new byte[] { 'n', 'a', 'm', 'e' })) {

				skip = (offset - done);
				if (in.skip(skip) != skip) {
					throw new EOFException();
				}
				found = true;
				break;
			}
		}

		if (!found || length <= 0) {
			throw new IOException("'name' table not found!");
		}

		final int format = readUInt16(in);
		final int count = readUInt16(in);
		final int stringOffset = readUInt16(in);
		// The name table header is format, count and stringOffset (6 bytes), then count 12-byte
		// records; any gap before stringOffset is skipped, e.g. stringOffset 90 with count 7
		// leaves 90-6-84 = 0.
		final long nameOffsetsLength = stringOffset - (2 + 2 + 2) - count * 12;
		final long nameByteLength = length - stringOffset;

		if (nameOffsetsLength < 0 || nameByteLength < 0) {
			throw new EOFException();
		}
		final List<NameRecord> nameOffsets = new ArrayList<>(count);
		final List<String> fontNames = new ArrayList<>(count);

		for (int i = 0; i < count; ++i) {
			final NameRecord record = new NameRecord();
			record.read(in);
			nameOffsets.add(record);
		}

		if (in.skip(nameOffsetsLength) != nameOffsetsLength) {
			throw new EOFException();
		}

		// Only nameID 1 (family) strings are decoded, so the read stops at the end of the furthest
		// one, e.g. records ending at 40 and 64 read 64 bytes.
		int nameBytesNeeded = 0;
		for (NameRecord record : nameOffsets) {
			if (record.nameID == 1) {
				nameBytesNeeded = Math.max(nameBytesNeeded, record.offset
						+ record.length);
			}
		}
		if (nameBytesNeeded > nameByteLength) {
			throw new EOFException();
		}

		final byte[] nameBytes = new byte[nameBytesNeeded];
		if (in.read(nameBytes) != nameBytesNeeded) {
			throw new EOFException();
		}

		for (int i = 0; i < count; ++i) {
			NameRecord record = nameOffsets.get(i);

			if (record.nameID == 1) {
				String encoding;

				// Unicode and Microsoft platform strings are UTF-16 big-endian; others are read as
				// single-byte Latin-1.
				switch (record.platformID) {
				case 0: // Unicode
				case 3: // Microsoft
					encoding = "UTF-16BE";
					break;

				default:
					encoding = "ISO-8859-1";
					break;
				}

				String name = new String(nameBytes, record.offset,
						record.length, encoding);
				// Each matching record adds one entry, so a family stored for several platforms or
				// languages may appear more than once.
				fontNames.add(name);
			}
		}
		return fontNames;
	}

	/**
	 * 加载系统字体
	 * 
	 * @param assets
	 *            {@code AssetManager}
	 * @param folder
	 *            系统字体所在路径
	 */
	public static void loadSystemFont(AssetManager assets, String folder) {
		synchronized (system) {
			system.clear();
			if (systemThread != null && systemThread.isAlive()) {
				systemThread.interrupt();
			}

			systemThread = new Thread() {
				@Override
				public void run() {
					try {
						final String[] fontFiles = assets.list(folder);
						for (String fontFile : fontFiles) {
							if (!isFontFile(fontFile)) {
								// 只处理.ttf File
								continue;
							}

							try {

								// An empty folder means the asset root, so no separator is added.
								final String path = folder.isEmpty() ? fontFile
										: folder + "/" + fontFile;
								InputStream in = assets.open(path);
								final List<String> names;
								try {
									names = loadFontNames(in);
								} finally {
									in.close();
								}
								final Typeface typeface = Typeface
										.createFromAsset(assets, path);

								if (typeface != null) {
									synchronized (system) {
										if (isInterrupted()) {
											break;
										}

										for (String name : names) {
											system.put(name, typeface);
										}
									}
								}
							} catch (final Exception ex) {
								ex.printStackTrace();
							}
						}
					} catch (final IOException ex) {
						// A failure to list the folder ends the scan; the lock block below still
						// runs so waiters wake.
						ex.printStackTrace();
					}

					synchronized (system) {
						/*
						 * 有多个线程有可能在等待，所以使用notifyAll()
						 */
						if (systemThread == this) {
							systemThread = null;
						}
						system.notifyAll();
					}
				}
			};

			systemThread.start();
		}
	}

	public static byte[] readBytes(InputStream in, int n) throws IOException {
		final byte[] bytes = new byte[n];
		// The whole n bytes must come from one read call; fewer is reported as EOFException.
		if (in.read(bytes) != n) {
			throw new EOFException();
		}
		return bytes;
	}

	public static int readUInt16(InputStream in) throws IOException {
		final int b1 = in.read();
		final int b2 = in.read();

		// read() returns -1 at end of stream, and OR-ing makes the result negative if either byte
		// was -1.
		if ((b1 | b2) < 0) {
			throw new EOFException();
		}

		int v = 0;

		// Big-endian: bytes 0x01 0x02 give 0x0102 = 258.
		v = (v << 8) + (b1 << 0);
		v = (v << 8) + (b2 << 0);
		return v;
	}

	public static long readUInt32(InputStream in) throws IOException {
		final int b1 = in.read();
		final int b2 = in.read();
		final int b3 = in.read();
		final int b4 = in.read();

		if ((b1 | b2 | b3 | b4) < 0) {
			throw new EOFException();
		}

		int v = 0;

		// Big-endian like readUInt16: four bytes are shifted in, high byte first.
		v = (v << 8) + (b1 << 0);
		v = (v << 8) + (b2 << 0);
		v = (v << 8) + (b3 << 0);
		v = (v << 8) + (b4 << 0);
		return v;
	}

	public static class FileComparator implements Comparator<File> {
		public FileComparator() {
		}

		@Override
		public int compare(File lhs, File rhs) {
			final long diff = lhs.lastModified() - rhs.lastModified();
			// Orders by last-modified time, ascending; the long difference is mapped to -1, 0 or 1
			// rather than cast to int.
			return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
		}
	}

	public static class NameRecord {

		public int platformID;
		public int platformSpecificID;
		public int languageID;
		public int nameID;
		public int length;
		public int offset;

		/**
		 * Reads one 12-byte name record as six big-endian 16-bit fields in file order; offset is
		 * relative to the string storage area.
		 */
		public void read(InputStream in) throws IOException {
			platformID = readUInt16(in);
			platformSpecificID = readUInt16(in);
			languageID = readUInt16(in);
			nameID = readUInt16(in);
			length = readUInt16(in);
			offset = readUInt16(in);
		}
	}
}
