/*
 * Writes a color filter element in the spreadsheetml main namespace with an optional dxfId and a
 * cellColor attribute that is always present. Any appended children follow in list order.
 */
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
public class CT_ColorFilter extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nullable
	public Long dxfId;
	@Nullable
	public Boolean cellColor;
	
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_ColorFilter() {
		super();
		// cellColor defaults to true, so a fresh instance writes cellColor="true". It must stay
		// non-null because serialize calls toString on it without a check.
		this.cellColor = ITypeFormatter.BooleanFormatter.valueOf("true");
		members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(final OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * member.getClass() throws NullPointerException for null, and every other member is reported
	 * invalid.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		member.getClass();
		return false;
	}

	@Override
	public void serialize(final OfficeElement element, final XmlSerializer serializer, final String tagName) {
		try {
			CT_ColorFilter object = (CT_ColorFilter) element;
			
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// dxfId is written only when set, so an id of 3 gives dxfId="3" and null gives no
			// attribute.
			if(object.dxfId != null) {
				serializer.attribute("", "dxfId", object.dxfId.toString());
			}
			serializer.attribute("", "cellColor", object.cellColor.toString());

			
			Iterator<OfficeElement> it = object.getMembers();
			while (it.hasNext()) {
				OfficeElement child = it.next();
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			  
		} catch (Exception e) {
			System.err.println("CT_ColorFilter");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
