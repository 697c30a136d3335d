/*
 * Stores up to thirteen optional attribute values for a WordprocessingML element, all as strings,
 * and writes the element through an XmlPull serializer. A caller sets whichever fields apply, may
 * append child elements, and then calls serialize with this object and its local name. serialize
 * opens the tag, writes each non-null field in a fixed sequence, nests the members in insertion
 * order, and closes the tag. Any exception is printed and rethrown wrapped in a RuntimeException.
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
 * Java class for CT_Cnf.
 * 
 */
@NotThreadSafe
public class CT_Cnf extends OfficeElement {
	public static final long serialVersionUID = -1L;
	/**
	 * Written ahead of the twelve flags, as plain text, with no check against their values.
	 */
	@Nullable
	public String val;

	/**
	 * Each flag is kept as a String, so any text set here is written exactly as given, with no
	 * conversion to a boolean.
	 */
	@Nullable
	public String firstRow;

	@Nullable
	public String lastRow;

	@Nullable
	public String firstColumn;

	@Nullable
	public String lastColumn;

	@Nullable
	public String oddVBand;

	@Nullable
	public String evenVBand;

	@Nullable
	public String oddHBand;

	@Nullable
	public String evenHBand;

	@Nullable
	public String firstRowFirstColumn;

	@Nullable
	public String firstRowLastColumn;

	@Nullable
	public String lastRowFirstColumn;

	@Nullable
	public String lastRowLastColumn;

	/**
	 * Children appended here are written after every attribute; isValidateMember rejects all
	 * types, but appendMember does not consult it.
	 */
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement child) {
		members.add(child);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns false for any non-null child; a null child throws NullPointerException from
	 * getClass.
	 */
	public boolean isValidateMember(OfficeElement child) {
		child.getClass();
		// no member types are allowed here
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String namespace) {
		try {

			// A null element passes the cast; startTag then runs, and the first field read throws
			// NullPointerException.
			CT_Cnf obj = (CT_Cnf) element;

			serializer.startTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					namespace);

			// Writes val, then the twelve position flags, in a fixed order. All thirteen fields
			// are @Nullable, and a field that is null is left out of the output.
			if (obj.val != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"val", obj.val.toString());
			// Example: with val "v", firstRow "1" and evenHBand "0" set and the rest null, the
			// attributes come out as val, firstRow, evenHBand, in that order.
			if (obj.firstRow != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"firstRow", obj.firstRow.toString());
			if (obj.lastRow != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"lastRow", obj.lastRow.toString());
			if (obj.firstColumn != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"firstColumn", obj.firstColumn.toString());
			if (obj.lastColumn != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"lastColumn", obj.lastColumn.toString());
			if (obj.oddVBand != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"oddVBand", obj.oddVBand.toString());
			if (obj.evenVBand != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"evenVBand", obj.evenVBand.toString());
			if (obj.oddHBand != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"oddHBand", obj.oddHBand.toString());
			if (obj.evenHBand != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"evenHBand", obj.evenHBand.toString());
			// The four corner flags come last among the attributes.
			if (obj.firstRowFirstColumn != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"firstRowFirstColumn",
							obj.firstRowFirstColumn.toString());
			if (obj.firstRowLastColumn != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"firstRowLastColumn",
							obj.firstRowLastColumn.toString());
			if (obj.lastRowFirstColumn != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"lastRowFirstColumn",
							obj.lastRowFirstColumn.toString());
			if (obj.lastRowLastColumn != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"lastRowLastColumn",
							obj.lastRowLastColumn.toString());
			// Children are written only after the attributes.
			Iterator<OfficeElement> iter = obj.getMembers();
			while (iter.hasNext()) {
				OfficeElement child = iter.next();
				// Each child is given its own getTagName() as the local name.
				child.serialize(child, serializer, child.getTagName());
			}

			serializer
					.endTag(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							namespace);
		} catch (Exception e) {
			// The class name and exception are printed, and the exception is rethrown.
			System.err.println("CT_Cnf");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
