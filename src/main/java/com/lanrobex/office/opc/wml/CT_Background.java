/*
 * Holds one element with four optional attributes (color, themeColor, themeTint and themeShade)
 * and an ordered list of children. serialize opens the tag, writes each attribute that is set,
 * serializes each child with its own tag name, and closes the tag. isValidateMember accepts
 * CT_Drawing children only, but appendMember does not consult it.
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

@NotThreadSafe
public class CT_Background extends OfficeElement {
	public static final long serialVersionUID = -1L;
	
	@Nullable
	public java.lang.String color;
	@Nullable
	public java.lang.String themeColor;
	@Nullable
	public java.lang.String themeTint;
	@Nullable
	public java.lang.String themeShade;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * A CT_Drawing or any subclass returns true; null returns false.
	 */
	public boolean isValidateMember(OfficeElement o) {
		if (CT_Drawing.class.isInstance(o)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement object, XmlSerializer serializer,
			String tagName) {
		try {
			CT_Background o = (CT_Background) object;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// Each attribute is written only when non-null, always in the order color, themeColor,
			// themeTint, themeShade. With only color and themeShade set, exactly those two
			// attributes appear, in that order.
			if (o.color != null)
				serializer
						.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color", "" + o.color.toString());
			if (o.themeColor != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeColor", ""
						+ o.themeColor.toString());

			if (o.themeTint != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeTint", ""
						+ o.themeTint.toString());
			if (o.themeShade != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeShade", ""
						+ o.themeShade.toString());

			// Children come after every attribute, because the XmlPull serializer does not allow
			// an attribute once child content has begun.
			Iterator<OfficeElement> i = o.getMembers();
			while (i.hasNext()) {
				OfficeElement item = i.next();
				item.serialize(item, serializer, item.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

		} catch (Exception e) {
			// A failure anywhere, including a wrong object type, is printed to standard error and
			// rethrown.
			System.err.println("CT_Background");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
