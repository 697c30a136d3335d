package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_HeaderFooter extends OfficeElement{
	public static final long serialVersionUID = -1L;

	/**
	 * Defaults to true. Each flag is written even when it still holds its default, as "true"
	 * or "false" from Boolean.toString; a null flag is left out.
	 */
	@Nullable
	public Boolean alignWithMargins = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * Defaults to false. A null value leaves the attribute out.
	 */
	@Nullable
	public Boolean differentOddEven = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * Defaults to false. A null value leaves the attribute out.
	 */
	@Nullable
	public Boolean differentFirst = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Only ST_XstringType and its subclasses are accepted as children.
	 */
	public boolean isValidateMember(OfficeElement anotherOfficeElement) {
		Class<? extends OfficeElement> anotherClass = anotherOfficeElement
				.getClass();
		if (ST_XstringType.class.isAssignableFrom(anotherClass))
			return true;
		if (ST_XstringType.class.isAssignableFrom(anotherClass))
			return true;
		if (ST_XstringType.class.isAssignableFrom(anotherClass))
			return true;
		if (ST_XstringType.class.isAssignableFrom(anotherClass))
			return true;
		if (ST_XstringType.class.isAssignableFrom(anotherClass))
			return true;
		if (ST_XstringType.class.isAssignableFrom(anotherClass))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer,
			String tagName) {
		try {
			CT_HeaderFooter tmp = (CT_HeaderFooter) obj;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/drawingml/2006/chart",
							tagName);

			// XmlSerializer accepts attributes only before the first child, so those of the three
			// that are set are written right after startTag and before the member loop.
			if (tmp.alignWithMargins != null)
				serializer.attribute("", "alignWithMargins",
						tmp.alignWithMargins.toString());

			if (tmp.differentOddEven != null)
				serializer.attribute("", "differentOddEven",
						tmp.differentOddEven.toString());

			if (tmp.differentFirst != null)
				serializer.attribute("", "differentFirst",
						tmp.differentFirst.toString());

			Iterator<OfficeElement> iter = tmp.getMembers();
			// Children are written in insertion order, each under its own getTagName.
			while (iter.hasNext()) {
				OfficeElement thisElement = (OfficeElement) iter.next();
				thisElement.serialize(thisElement, serializer,
						thisElement.getTagName());
			}
			serializer.endTag(
					"http://schemas.openxmlformats.org/drawingml/2006/chart",
					tagName);
		} catch (Exception e) {
			// Exceptions are printed with the class name and then rethrown unchecked.
			System.err.println("CT_HeaderFooter");
			System.err.println(e);
			throw new RuntimeException(e);
		}

	}
}
