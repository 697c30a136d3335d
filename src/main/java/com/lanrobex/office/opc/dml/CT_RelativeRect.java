package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Keeps l, t, r and b as strings alongside an ordered child list. serialize writes the set
 * offsets as attributes and then the children, under an element with an empty namespace.
 */
@NotThreadSafe
public class CT_RelativeRect extends OfficeElement {

	/** serialVersionUID */
	public static final long serialVersionUID = -1L;

	@Nullable
	public String l;
	
	@Nullable
	public String t;
	
	@Nullable
	public String r;
	
	@Nullable
	public String b;
	
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public CT_RelativeRect() {
		super();
	}

	public void appendMember(OfficeElement oe) {
		members.add(oe);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement oe) {
		// fails on a null element
		oe.getClass();
		return false;
	}
	
	@Override
	public void serialize(OfficeElement oe, XmlSerializer ser, String tagname) {
		CT_RelativeRect obj;
		try {
			obj = (CT_RelativeRect) oe;
			ser.startTag("", tagname);
			if (obj.l != null) {
				ser.attribute("", "l", obj.l);
			}
			if (obj.t != null) {
				ser.attribute("", "t", obj.t);
			}
			if (obj.r != null) {
				ser.attribute("", "r", obj.r);
			}
			if (obj.b != null) {
				ser.attribute("", "b", obj.b);
			}
			
			
			
			{
				Iterator<OfficeElement> iter = obj.getMembers();
				OfficeElement child;
				while (iter.hasNext()) {
					child = iter.next();
					child.serialize(child, ser, child.getTagName());
				}
			}
			ser.endTag("", tagname);
		} catch (Exception e) {
			System.err.println("CT_RelativeRect");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
