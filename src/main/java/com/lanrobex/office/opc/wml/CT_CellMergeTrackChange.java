/*
 * Holds required id and author values and three optional attributes for a WordprocessingML
 * element, together with appended children, and writes them through an XmlPull serializer.
 * serialize opens the tag named by its namespace argument and writes id and author, then date,
 * vMerge and vMergeOrig when they are set. It then serializes the members in order and closes the
 * tag.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>
 * Java class for CT_CellMergeTrackChange.
 * 
 */
@NotThreadSafe
public class CT_CellMergeTrackChange extends OfficeElement {
	public static final long serialVersionUID = -1L;
	/**
	 * serialize reads id.toString() without a null check, so a null id throws once the start tag
	 * is out and the catch wraps the error; author follows the same rule.
	 */
	@Nonnull
	public String id;

	@Nonnull
	public String author;

	/**
	 * Stored and written as a plain string; no parsing or format check happens here.
	 */
	@Nullable
	public String date;

	@Nullable
	public String vMerge;

	@Nullable
	public String vMergeOrig;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement child) {
		members.add(child);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement child) {
		child.getClass();
		// no member types are allowed here
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String namespace) {
		try {

			CT_CellMergeTrackChange obj = (CT_CellMergeTrackChange) element;

			serializer.startTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					namespace);

			// id and author are always written; date, vMerge and vMergeOrig are @Nullable and are
			// written only when set.
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"id", obj.id.toString());
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"author", obj.author.toString());
			if (obj.date != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"date", obj.date.toString());
			if (obj.vMerge != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"vMerge", obj.vMerge.toString());
			if (obj.vMergeOrig != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"vMergeOrig", obj.vMergeOrig.toString());
			Iterator<OfficeElement> iter = obj.getMembers();
			while (iter.hasNext()) {
				OfficeElement child = iter.next();
				// An exception from a child reaches the catch below, which prints this class name
				// and wraps the error again.
				child.serialize(child, serializer, child.getTagName());
			}

			serializer
					.endTag(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							namespace);
		} catch (Exception e) {
			System.err.println("CT_CellMergeTrackChange");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
