/*
 * Directory node of the tree, wrapping a DirectoryNode. Construction builds the whole subtree
 * eagerly: each directory entry becomes a nested Storage and each document entry a Stream. Each is
 * added after a duplicate-name check that throws DuplicateElemNameException. createStorage and
 * createStream add a node to the underlying directory and wrap it with this as parent, but do not
 * put the new element in children.
 */
package com.lanrobex.office.compound.access;

import com.lanrobex.office.compound.exception.DuplicateElemNameException;
import com.lanrobex.office.compound.olivefs.filesystem.DirectoryNode;
import com.lanrobex.office.compound.olivefs.filesystem.DocumentNode;
import com.lanrobex.office.compound.olivefs.filesystem.Entry;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

public class Storage extends Element {
	public Storage(DirectoryNode node, Element own) throws IOException {
		// parent and node must be set before buildChildren, because the children are built from
		// node and given this as their owner.
		this.parent = own;
		this.node = node;
		name = node.getName();
		buildChildren();
	}

	@Override
	public void close() {
		node = null;
		super.close();
	}

	@Override
	public boolean isStorage() {
		return true;
	}

	@Override
	public boolean isStream() {
		return false;
	}

	
	// 创建Storage
	public Storage createStorage(String name) throws IOException {
		DirectoryNode dirNode = (DirectoryNode) node.createDirectory(name);
		// The new element is not added to children, so a tree search from the root does not reach
		// it.
		return new Storage(dirNode, this);
	}

	// 创建Stream
	public Stream createStream(String name, InputStream inputStream) throws IOException {
		DocumentNode docNode = (DocumentNode) node.createDocument(name, inputStream);
		return new Stream(docNode, this);
	}

	@Override
	public List<Element> getChildren() {
		return children;
	}

	public DirectoryNode getDirectoryNode() {
		return node;
	}

	// 递规里面包含的元素，如果是文件夹，对其再进行递规创建文件、目录。
	private void buildChildren() throws IOException {
		Iterator<Entry> entries = node.getEntries();
		Element elem = null;

		while (entries.hasNext()) {
			Entry entry = entries.next();
			if (entry.isDirectoryEntry()) {
				elem = new Storage((DirectoryNode) entry, this);
			} else if (entry.isDocumentEntry()) {
				elem = new Stream((DocumentNode) entry, this);
			}

			addChild(elem);
		}
	}

	private void addChild(Element elem) {
		String name = elem.getName();

		// 循环比较同级目录中，是否有同名文件夹
		for (int i = 0; i != children.size(); i++) {
			Element e = children.get(i);
			String curName = e.getName();
			if (name.equals(curName)) {
				throw new DuplicateElemNameException(
						"The name is already exists in this storage!");
			}
		}

		children.add(elem);
	}

	// 文件夹本身
	public DirectoryNode node;
}
