/*
 * Writes an element that carries a required id attribute in the relationships namespace, followed
 * by its children. serialize opens the tag in the SpreadsheetML main namespace, adds id, and then
 * lets each added child serialize itself in insertion order. isValidateMember accepts
 * CT_ExternalSheetNames, CT_ExternalDefinedNames and CT_ExternalSheetDataSet instances.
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
public class CT_ExternalBook extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * id must be non-null before serialize, because a null id throws at toString and surfaces as a
	 * RuntimeException after the start tag has been written.
	 */
	@Nonnull
	public String id;


	public CT_ExternalBook() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		try
		{
			CT_ExternalBook ctExternalBook = (CT_ExternalBook)obj;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			{
				xmlSerializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", ctExternalBook.id.toString());

			}

			Iterator<OfficeElement> iterator = ctExternalBook.getMembers();
			while (iterator.hasNext()) {
				OfficeElement member = iterator.next();
				member.serialize(member, xmlSerializer, member.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch(Exception e)
		{
			System.err.println("CT_ExternalBook");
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
		m.getClass();
		if (CT_ExternalSheetNames.class.isInstance(m)) return true;
		if (CT_ExternalDefinedNames.class.isInstance(m)) return true;
		// The order of these checks does not matter: the result is true for any instance of the
		// three classes, including their subclasses.
		if (CT_ExternalSheetDataSet.class.isInstance(m)) return true;
		return false;
	}

}
