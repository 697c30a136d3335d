package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * All five attributes are nullable and have no defaults, yet serialize writes each one, so every
 * field needs a value before writing.
 */
@NotThreadSafe
public class CT_TableStyleInfo extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public String name;
	
	@Nullable
	public Boolean showFirstColumn;
	
	@Nullable
	public Boolean showLastColumn;
	
	@Nullable
	public Boolean showRowStripes;
	
	@Nullable
	public Boolean showColumnStripes;
	
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement o) {
		members.add(o);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement o) {
		// rejects a null member with an exception; no member type is accepted
		o.getClass();

		return false;
	}

	/**
	 * The cast uses o, not this, so the fields come from the argument. Exceptions from the cast,
	 * from a null field or from the serializer are printed with the class name and rethrown.
	 */
	@Override
	public void serialize(OfficeElement o, XmlSerializer serializer,
			String tagName) {
		try {
			CT_TableStyleInfo pthis = (CT_TableStyleInfo) o;
			String tableName="http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(tableName, tagName);
			serializer.attribute("", "name", pthis.name.toString());
			serializer.attribute("", "showFirstColumn", pthis.showFirstColumn.toString());
			serializer.attribute("", "showLastColumn", pthis.showLastColumn.toString());
			serializer.attribute("", "showRowStripes", pthis.showRowStripes.toString());
			serializer.attribute("", "showColumnStripes", pthis.showColumnStripes.toString());

			Iterator<OfficeElement> elemIter = pthis.getMembers();
			while (elemIter.hasNext()) {
				OfficeElement member = elemIter.next();
				member.serialize(member, serializer, member.getTagName());
			}
			serializer.endTag(tableName, tagName);
		} catch (Exception e) {
			System.err.println("CT_TableStyleInfo");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
