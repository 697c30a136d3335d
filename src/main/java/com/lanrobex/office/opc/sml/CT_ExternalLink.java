/*
 * Writes a container element in the SpreadsheetML main namespace with no attributes; its children
 * are serialized in insertion order between its start and end tags. isValidateMember accepts
 * CT_ExternalBook, CT_DdeLink, CT_OleLink and CT_ExtensionList instances. appendMember and
 * serialize check neither which of these types are present nor their order.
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
public class CT_ExternalLink extends OfficeElement {
	public static final long serialVersionUID = -1L;


	public CT_ExternalLink() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		try
		{
			// The cast throws ClassCastException when obj is another type. That exception is
			// caught, printed and rethrown, like any other failure.
			CT_ExternalLink ctExternalLink = (CT_ExternalLink)obj;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			Iterator<OfficeElement> iterator = ctExternalLink.getMembers();
			while (iterator.hasNext()) {
				OfficeElement member = iterator.next();
				// Children write themselves recursively with their own tag names, so a nested tree
				// is written depth first through this loop.
				member.serialize(member, xmlSerializer, member.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch(Exception e)
		{
			System.err.println("CT_ExternalLink");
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
		// A null argument throws from getClass rather than returning false.
		m.getClass();
		if (CT_ExternalBook.class.isInstance(m)) return true;
		if (CT_DdeLink.class.isInstance(m)) return true;
		if (CT_OleLink.class.isInstance(m)) return true;
		if (CT_ExtensionList.class.isInstance(m)) return true;
		return false;
	}

}
