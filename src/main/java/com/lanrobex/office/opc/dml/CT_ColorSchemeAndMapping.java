package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * A class represent CT_ColorSchemeAndMapping complexType in DML Schema
 * 
 * Color Scheme That Contains Color Mapping
 */
@NotThreadSafe
public class CT_ColorSchemeAndMapping extends OfficeElement {

	/**
	 * Generated serial version UID.
	 */
	public static final long serialVersionUID = -1L;
	
	/**
	 * Element List.
	 */
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();
	


	/**
	 * append member.
	 * @param member to be append.
	 */
	public void appendMember(OfficeElement member) {

		members.add(member);
	}

	/**
	 * Get iterator of child.
	 * @return Iterator of current children.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}


	/**
	 * Only CT_ColorScheme and CT_ColorMapping are valid children. appendMember does not call this
	 * check, so it stores any element.
	 */
	public boolean isValidateMember(OfficeElement child) {
		if (CT_ColorScheme.class.isInstance(child))
			return true;
		if (CT_ColorMapping.class.isInstance(child))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer out, String name) {
		try {
			CT_ColorSchemeAndMapping objectCT_ColorSchemeAndMapping = (CT_ColorSchemeAndMapping) elem;
			String namespace = "http://schemas.openxmlformats.org/drawingml/2006/main";
			out.startTag(namespace, name);
			
			Iterator<OfficeElement> objectVector = objectCT_ColorSchemeAndMapping.getMembers();
			OfficeElement obj = null;
			while (objectVector.hasNext()) {
				obj = objectVector.next();
				// Each child writes itself under its own tag name, in append order. Members must
				// therefore be appended in schema order, and a null member throws here.
				obj.serialize(obj, out, obj.getTagName());
			}
			out.endTag(namespace, name);

		} catch (Exception e) {
			// Any exception ends serialization at that point. It is printed to standard error and
			// rethrown unchecked so the caller knows the output is incomplete.
			System.err.println("CT_ColorSchemeAndMapping");
			System.err.println(e);
			throw new RuntimeException("CT_ColorSchemeAndMapping serialization failed", e);
		}
	}
	

}
