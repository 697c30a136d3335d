/*
 * Holds a color given by any mix of an auto flag, an indexed palette entry, an rgb string, a theme
 * index and a tint, and writes them as attributes of an element with a null namespace. None of the
 * fields has a default, so each attribute is emitted only when set, and a fresh instance writes an
 * empty element.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Color extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nullable
	public Boolean auto;
	@Nullable
	public Long indexed;
	@Nullable
	public String rgb;
	@Nullable
	public Long theme;
	@Nullable
	public Double tint;
	
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_Color() {
		super();
		members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(final OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * member.getClass() throws NullPointerException for null, and all other members are reported
	 * invalid.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		member.getClass();
		return false;
	}

	@Override
	public void serialize(final OfficeElement element, final XmlSerializer serializer, final String tagName) {
		try {
			CT_Color object = (CT_Color) element;
			
			serializer.startTag(null, tagName);
			// auto is written as "1" when true and omitted when false or null, never as "false".
			if(auto != null && auto) {
				serializer.attribute("", "auto", "1");
			}
			if(indexed != null) {
				serializer.attribute("", "indexed", object.indexed.toString());
			}
			if(rgb != null) {
				serializer.attribute("", "rgb", object.rgb.toString());
			}
			if(theme != null) {
				serializer.attribute("", "theme", object.theme.toString());
			}
			// tint uses Double.toString, so -0.25 is written as "-0.25" and 0.5 as "0.5".
			if(tint != null) {
				serializer.attribute("", "tint", object.tint.toString());
			}

			
			Iterator<OfficeElement> it = object.getMembers();
			while (it.hasNext()) {
				OfficeElement child = it.next();
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag(null, tagName);
			  
		} catch (Exception e) {
			System.err.println("CT_Color");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
