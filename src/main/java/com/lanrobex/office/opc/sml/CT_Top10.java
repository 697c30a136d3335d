package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Top10 extends OfficeElement {

	public static final long serialVersionUID = -1L;

	/**
	 * top defaults to true and percent to false. val and filterVal have no defaults.
	 */
	@Nullable
	public Boolean top = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean percent = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nonnull
	public Double val;

	@Nullable
	public Double filterVal;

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
	 * top, percent and val are always written, so each must be set; filterVal is written only
	 * when set. A null value throws, and the exception is printed to stderr and rethrown.
	 */
	@Override
	public void serialize(OfficeElement o, XmlSerializer serializer,
			String tagName) {
		try {
			// o must be a CT_Top10. Any other type fails this cast and is handled by the catch
			// below.
			CT_Top10 pthis = (CT_Top10) o;

			String tableName="http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(tableName, tagName);
			serializer.attribute("", "top", pthis.top.toString());
			serializer.attribute("", "percent", pthis.percent.toString());
			serializer.attribute("", "val", pthis.val.toString());
			if (pthis.filterVal != null) {
				serializer.attribute("", "filterVal", pthis.filterVal.toString());
			}

			Iterator<OfficeElement> elemIter = pthis.getMembers();
			while (elemIter.hasNext()) {
				OfficeElement member = elemIter.next();
				member.serialize(member, serializer, member.getTagName());
			}
			serializer.endTag(tableName, tagName);
		} catch (Exception e) {
			System.err.println("CT_Top10");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
