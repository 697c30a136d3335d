/*
 * Writes a list element with no attributes; its children are serialized in insertion order between
 * a start tag and an end tag in the SpreadsheetML main namespace. isValidateMember accepts only
 * CT_Extension instances, while appendMember stores any element without checking.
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
public class CT_ExtensionList extends OfficeElement {
	public static final long serialVersionUID = -1L;


	public CT_ExtensionList() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		try
		{
			CT_ExtensionList ctExtensionList = (CT_ExtensionList)obj;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// An empty members list still produces the start and end tags, giving an element with
			// no children.
			Iterator<OfficeElement> iterator = ctExtensionList.getMembers();
			while (iterator.hasNext()) {
				OfficeElement member = iterator.next();
				member.serialize(member, xmlSerializer, member.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch(Exception e)
		{
			System.err.println("CT_ExtensionList");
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
		// getClass throws NullPointerException for null, so a null argument is reported by an
		// exception rather than by false.
		m.getClass();
		if (CT_Extension.class.isInstance(m)) return true;
		else return false;
	}

}
