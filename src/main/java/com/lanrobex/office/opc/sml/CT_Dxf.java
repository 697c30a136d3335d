/*
 * Models an XML element with no attributes that holds an ordered list of child elements. Children
 * are added with appendMember and kept in insertion order in members; serialize opens a tag in the
 * SpreadsheetML main namespace, has each child serialize itself under its own tag name, and closes
 * the tag. isValidateMember reports whether an element's class is one of seven allowed child
 * types, but neither appendMember nor serialize consults it.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Dxf extends OfficeElement {
	public static final long serialVersionUID = -1L;


	public CT_Dxf() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		try
		{
			CT_Dxf ctdxf = (CT_Dxf)obj;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			Iterator<OfficeElement> iterator = ctdxf.getMembers();
			while (iterator.hasNext()) {
				OfficeElement member = iterator.next();
				// Each child is passed itself as obj, so the cast in its own serialize matches its
				// class; the tag name comes from the child, not from this parent.
				member.serialize(member, xmlSerializer, member.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch(Exception e)
		{
			System.err.println("CT_Dxf");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}


	@Nonnull
	public List<OfficeElement> members;

	public void appendMember(OfficeElement m) {
		members.add(m);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement m) {
		// getClass throws NullPointerException for a null argument, so null fails here instead of
		// returning false.
		m.getClass();
		if (CT_Font.class.isInstance(m)) return true;
		if (CT_NumFmt.class.isInstance(m)) return true;
		if (CT_Fill.class.isInstance(m)) return true;
		if (CT_CellAlignment.class.isInstance(m)) return true;
		if (CT_Border.class.isInstance(m)) return true;
		if (CT_CellProtection.class.isInstance(m)) return true;
		if (CT_ExtensionList.class.isInstance(m)) return true;
		return false;
	}

}
