package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;
import olivejavax.oliveannotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>
 * Java class for CT_Cnf.
 * 
 */
@NotThreadSafe
public class CT_Cnf extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nullable
	public String val;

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

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement child) {
		members.add(child);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Rejects every non-null child; a null child throws from getClass.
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

			CT_Cnf obj = (CT_Cnf) element;

			// namespace supplies the element's local name; the URI is always wordprocessingml.
			serializer.startTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					namespace);

			// Writes val, then the twelve position flags, in a fixed order. All thirteen fields
			// are @Nullable, yet each must be non-null, because a null throws and the catch below
			// prints and rethrows it.
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"val", obj.val.toString());
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"firstRow", obj.firstRow.toString());
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"lastRow", obj.lastRow.toString());
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"firstColumn", obj.firstColumn.toString());
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"lastColumn", obj.lastColumn.toString());
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"oddVBand", obj.oddVBand.toString());
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"evenVBand", obj.evenVBand.toString());
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"oddHBand", obj.oddHBand.toString());
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"evenHBand", obj.evenHBand.toString());
			// The four corner attributes follow the band attributes; attribute order in the output
			// matches the order of these calls.
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"firstRowFirstColumn",
							obj.firstRowFirstColumn.toString());
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"firstRowLastColumn",
							obj.firstRowLastColumn.toString());
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"lastRowFirstColumn",
							obj.lastRowFirstColumn.toString());
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"lastRowLastColumn",
							obj.lastRowLastColumn.toString());
			// Children are written only after all thirteen attributes.
			Iterator<OfficeElement> iter = obj.getMembers();
			while (iter.hasNext()) {
				OfficeElement child = iter.next();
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
