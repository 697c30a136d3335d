/*
 * Opens or creates an OLE2 compound document and mirrors its directory tree as Storage and Stream
 * elements. The file constructor checks the 8-byte signature, then the extension for the given
 * OfficeType, then loads the file system and builds the whole tree from its root. The
 * no-argument-file constructor starts from an empty file system. Streams are found by name with a
 * depth-first search, creation is delegated to the owning Storage, and writeFileSystem serialises
 * the file system to a path. close destroys the file system and recursively releases the tree,
 * after which the object cannot be used.
 */
package com.lanrobex.office.compound.access;

import com.lanrobex.office.compound.exception.FileExtensionErrorException;
import com.lanrobex.office.compound.exception.FileIsNotCompoundException;
import com.lanrobex.office.compound.olivefs.filesystem.OliveFSFileSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilePermission;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;

public class CompoundFile {
	public CompoundFile(File file, OfficeType type) throws IOException {
		this(file.getAbsolutePath(), type);
	}

	public CompoundFile(String name, OfficeType type) throws IOException {
		// The signature check runs first, so a non-compound file with a correct extension gets
		// FileIsNotCompoundException.
		if (!isCompoundFile(name)) {
			throw new FileIsNotCompoundException("The file: " + name
					+ "is not compound file!");
		} else if (!checkExtension(name, type)) {
			throw new FileExtensionErrorException(
					"The extension of the file: " + name + " is not correct!");
		}

		oliveFS = new OliveFSFileSystem(new FileInputStream(name));

		fileName = name;
		root = new Storage(oliveFS.getRoot(), null);
		officeType = type;
	}

	/**
	 * fileName stays null for a document built in memory.
	 */
	public CompoundFile(OfficeType type) throws IOException {
		oliveFS = new OliveFSFileSystem();
		root = new Storage(oliveFS.getRoot(), null);
		officeType = type;
	}

	private boolean checkExtension(String name, OfficeType type) {
		// Lowercasing makes the match case-insensitive: "REPORT.DOC" passes for WORD. OTHER falls
		// through to false, so the file constructor rejects every file given that type.
		String lowerName = name.toLowerCase();

		if (OfficeType.WORD == type) {
			if (lowerName.endsWith(".doc") || lowerName.endsWith(".wps")) {
				return true;
			} else {
				return false;
			}
		}

		if (OfficeType.EXCEL == type) {
			if (lowerName.endsWith(".xls") || lowerName.endsWith(".et")) {
				return true;
			} else {
				return false;
			}
		}

		if (OfficeType.POWERPOINT == type) {
			if (lowerName.endsWith(".ppt") || lowerName.endsWith(".dps")
					|| lowerName.endsWith(".pps")) {
				return true;
			} else {
				return false;
			}
		}

		return false;
	}

	private boolean isCompoundFile(String name) throws IOException {
		RandomAccessFile raf = new RandomAccessFile(name, "r");
		long reveral;
		try {
			raf.seek(0);
			// Reads the first eight bytes as a big-endian long and compares them with a fixed
			// signature value; a file shorter than eight bytes makes readLong throw EOFException.
			reveral = raf.readLong();
		} finally {
			raf.close();
		}
		return -3400479537158350111L == reveral ? true : false;
	}

	public void close() {
		oliveFS.destroy();
		oliveFS = null;

		fileName = null;

		// 递规关闭各个目录、文件
		root.close();
		root = null;
	}
	
	public Storage createStorage(Storage own, String name)
			throws IOException {
		return own.createStorage(name);
	}

	public Stream createStream(Storage own, String name, InputStream inputStream)
			throws IOException {
		return own.createStream(name, inputStream);
	}

	public Stream findStream(final String name) {
		return findStream(root, name);
	}

	public String getFileName() {
		return fileName;
	}


	public OfficeType getOfficeType() {
		return officeType;
	}

	public Storage getRoot() {
		return root;
	}

	/**
	 * 通过流的名称返回流的内容
	 * 
	 * @throws IOException
	 */
	public byte[] getStreamData(String name) throws IOException {
		Stream stream = findStream(root, name);

		if (stream != null) {
			// Returns the stream's content; null means no stream of that name exists anywhere in
			// the tree.
			return stream.open();
		}

		return null;
	}

	public void writeFileSystem(File fileName) throws IOException {
		writeFileSystem(fileName.getAbsolutePath());
	}

	public void writeFileSystem(String fileName) throws IOException {
		FileOutputStream fos = new FileOutputStream(fileName);
		FilePermission fp = new FilePermission(fileName, "read,write,execute,delete");
		
		try {
			oliveFS.writeFilesystem(fos);
			fos.flush();
		} finally {
			fos.close();
		}
	}
	
	public Storage createStorage(String name)throws IOException {
		return createStorage(root, name);
	}

	public Stream createStream(String name, InputStream inputStream)throws IOException {
		return createStream(root, name, inputStream);
	}

	public Stream findStream(Storage parent, String name) {
		List<Element> children = parent.getChildren();

		// Depth-first: a nested storage is searched fully before later siblings, and the first
		// match in child order wins. Storage names themselves are never matched.
		for (int i = 0; i != children.size(); i++) {
			Element elem = children.get(i);

			if (elem.isStorage()) {
				Stream found = findStream((Storage) elem, name);
				if (found != null) {
					return found;
				}
			} else if (elem.isStream()) {
				if (name.equals(elem.getName())) {
					return (Stream) elem;
				}
			}
		}

		return null;
	}

	public OliveFSFileSystem oliveFS;
	public OfficeType officeType;
	public String fileName;
	public Storage root;
}
