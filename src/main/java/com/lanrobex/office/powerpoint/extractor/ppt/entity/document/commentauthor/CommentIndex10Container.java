/*
 * Reads and writes a container record holding an author name string and a CommentIndex10Atom. The
 * byte constructor reads the header, splits the body into child records, and keeps typed
 * references to the matching children. Writing goes through the child array.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.commentauthor;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

public class CommentIndex10Container extends RecordContainer {

	/** The type for the record */
	public final static int TYPE = 12004;
	
	public final static int COMMENTINDEX10CONTAINER = 0;
	
	public final static int AUTHORNAME = 0;
	
	public CString m_authorNameAtom;
	
	public CommentIndex10Atom m_commentIndex10Atom;
	
	public CommentIndex10Container() {
		this.setOptions((short) 15);
		this.setType((short) CommentIndex10Container.TYPE);
	}

	/**
	 * @return the authorNameAtom
	 */
	public CString getAuthorNameAtom() {
		return m_authorNameAtom;
	}

	/**
	 * @return the commentIndex10Atom
	 */
	public CommentIndex10Atom getCommentIndex10Atom() {
		return m_commentIndex10Atom;
	}

	/**
	 * @param authorNameAtom the authorNameAtom to set
	 */
	public void setAuthorNameAtom(CString authorNameAtom) {
		this.m_authorNameAtom = authorNameAtom;
	}
	
	/**
	 * @param commentIndex10Atom the commentIndex10Atom to set
	 */
	public void setCommentIndex10Atom(CommentIndex10Atom commentIndex10Atom) {
		this.m_commentIndex10Atom = commentIndex10Atom;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record#writeOut(java.io.OutputStream)
	 */
	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Output comes only from m_children, so setAuthorNameAtom and setCommentIndex10Atom change
		// the getters but not the bytes written.
		this.writeOut(this.getOptions(), this.getType(), this.m_children, out);
	}

	public CommentIndex10Container(byte[] source, int start, int len) {
		this.readHeader(source, start);
		// children follow the 8-byte record header
		this.m_children = Record.findChildRecords(source, start + 8, len - 8);
		// When several children share a type, each later one overwrites the field, so the last one
		// wins; children of other types stay only in m_children.
		for(int i = 0; i != m_children.length; i++) {
			if(m_children[i] instanceof CString) {
				m_authorNameAtom = (CString) m_children[i];
			}
			else if(m_children[i] instanceof CommentIndex10Atom) {
				m_commentIndex10Atom = (CommentIndex10Atom) m_children[i];
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record#getRecordType()
	 */
	@Override
	public long getRecordType() {
		return TYPE;
	}
	
	
}
