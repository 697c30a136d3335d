/*
 * Represents an element that carries an optional val attribute and accepts no children, since
 * isValidateMember returns false for everything. serialize writes the start tag, then the
 * attribute when val is set, then any members that are present anyway, then the end tag, all in
 * the math namespace.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_BreakBin extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	/**
	 * Written as the val attribute. serialize leaves the attribute out while it is null.
	 */
	@Nullable public String val;
	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();
	public void appendMember(OfficeElement e){
		members.add(e);
	}
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public CT_BreakBin() {
	}
	public boolean isValidateMember(OfficeElement e){
		// Because this returns false for every input, no child passes the check, though members
		// can still be filled directly.
		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s,String tagname){
		try {
			CT_BreakBin element = (CT_BreakBin)e;
			s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
			// XmlSerializer only allows attributes right after startTag and before any content, so
			// this check has to come before the member loop.
			if (element.val != null) {
				s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/math", "val", element.val.toString());
			}
			for(Iterator<OfficeElement> _iter = element.getMembers();_iter.hasNext();){
				OfficeElement temp = _iter.next();
				temp.serialize(temp, s, temp.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
		} catch (Exception e1) {
			System.err.println(CT_BreakBin.class.getSimpleName());
			System.err.println(e1);
			throw new RuntimeException(e1);
		}
	}
}
