package com.lanrobex.office.compound.olivefs.filesystem;

import com.lanrobex.office.io.RAFInputStream;
import com.lanrobex.olereader.OleInputStream;
import com.lanrobex.olereader.OleReader;
import com.lanrobex.olewriter.OleOutputStream;
import com.lanrobex.olewriter.OleWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Map;

/**
 * A compound (OLE2) file held in memory as a tree of storages and streams: read from a file's
 * bytes, changed, and written out again.
 */
public class OliveFSFileSystem {

	public DirectoryNode m_root = new DirectoryNode("Root Entry");

	/** An empty file system. */
	public OliveFSFileSystem() {
	}

	/** Reads a whole compound file from stream, which is closed afterwards. */
	public OliveFSFileSystem(InputStream stream) throws IOException {
		File tmp = File.createTempFile("olivefs", ".bin");
		try {
			OutputStream out = new FileOutputStream(tmp);
			try {
				copy(stream, out);
			} finally {
				out.close();
				stream.close();
			}
			OleReader reader = OleReader.open(tmp);
			try {
				readStorage(reader, m_root);
			} finally {
				reader.close();
			}
		} finally {
			tmp.delete();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int r;
		while ((r = in.read(buf)) > 0) {
			out.write(buf, 0, r);
		}
	}

	private static void readStorage(OleReader reader, DirectoryNode dir) throws IOException {
		for (Map.Entry<String, Boolean> e : reader.listFiles().entrySet()) {
			String name = e.getKey();
			if (Boolean.TRUE.equals(e.getValue())) {
				DirectoryNode child = new DirectoryNode(name);
				dir.addEntry(child);
				if (reader.openStorage(name)) {
					try {
						readStorage(reader, child);
					} finally {
						reader.goBackStorage();
					}
				}
			} else {
				OleInputStream in = reader.openStream(name);
				try {
					byte[] data = new byte[(int) in.size()];
					int off = 0;
					while (off < data.length) {
						int r = in.read(data, off, data.length - off);
						if (r <= 0) {
							break;
						}
						off += r;
					}
					dir.addEntry(new DocumentNode(name, off == data.length ? data : Arrays.copyOf(data, off)));
				} finally {
					in.close();
				}
			}
		}
	}

	public DirectoryNode getRoot() {
		return m_root;
	}

	/** Drops the tree. */
	public void destroy() {
		m_root = new DirectoryNode("Root Entry");
	}

	/** Writes the whole tree as a compound file to stream (which stays open). */
	public void writeFilesystem(OutputStream stream) throws IOException {
		File tmp = File.createTempFile("olivefs", ".bin");
		try {
			OleWriter writer = new OleWriter(tmp);
			try {
				writeStorage(writer, m_root);
			} finally {
				writer.close();
			}
			InputStream in = new FileInputStream(tmp);
			try {
				copy(in, stream);
			} finally {
				in.close();
			}
		} finally {
			tmp.delete();
		}
	}

	private static void writeStorage(OleWriter writer, DirectoryNode dir) throws IOException {
		Iterable<Entry> entries = dir.m_entries;
		for (Entry e : entries) {
			if (e.isDirectoryEntry()) {
				writer.createStorage(e.getName());
				writer.openStorage(e.getName());
				try {
					writeStorage(writer, (DirectoryNode) e);
				} finally {
					writer.goBack();
				}
			} else {
				OleOutputStream out = writer.createStream(e.getName());
				try {
					out.write(((DocumentNode) e).getData());
				} finally {
					out.close();
				}
			}
		}
	}

	/**
	 * Whether the file starts with the compound file signature; its position is kept.
	 * A file that can't be read is no compound file.
	 */
	public static boolean isCompoundFile(RandomAccessFile file) {
		try {
			long pos = file.getFilePointer();
			try {
				if (file.length() < OleReader.HEADER_SIGNATURE.length) {
					return false;
				}
				file.seek(0);
				byte[] header = new byte[OleReader.HEADER_SIGNATURE.length];
				file.readFully(header);
				return Arrays.equals(header, OleReader.HEADER_SIGNATURE);
			} finally {
				file.seek(pos);
			}
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Whether the compound file is an encrypted OOXML package (it has the EncryptionInfo and
	 * EncryptedPackage streams); its position is kept.
	 */
	public static boolean isPasswordProtectedDocx(RandomAccessFile file) {
		try {
			long pos = file.getFilePointer();
			try {
				file.seek(0);
				OleReader reader = OleReader.open(new RAFInputStream(file));
				Map<String, Boolean> files = reader.listFiles();
				return Boolean.FALSE.equals(files.get("EncryptionInfo")) && Boolean.FALSE.equals(files.get("EncryptedPackage"));
			} finally {
				file.seek(pos);
			}
		} catch (IOException e) {
			return false;
		}
	}
}
