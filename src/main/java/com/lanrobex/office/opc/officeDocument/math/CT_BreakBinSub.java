/*
 * Models an element whose content is a single optional val attribute, with every child rejected by
 * isValidateMember. serialize opens a math-namespace tag named by the caller and adds val only
 * when it is non-null. It then writes any members that were added regardless, and closes the tag.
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
public class CT_BreakBinSub extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	/**
	 * Emitted as the val attribute by serialize. When null, the attribute is omitted.
	 */
	@Nullable public String val;
	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();
	public void appendMember(OfficeElement e){
		members.add(e);
	}
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public CT_BreakBinSub() {
	}
	public boolean isValidateMember(OfficeElement e){
		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s,String tagname){
		try {
			// The cast comes before startTag, so when e is another type the ClassCastException
			// reaches the catch before any tag is written.
			CT_BreakBinSub element = (CT_BreakBinSub)e;
			s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
			// The null test comes before the member loop because an XmlPull serializer accepts
			// attribute calls only between startTag and the first child content.
			if (element.val != null) {
				s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/math", "val", element.val.toString());
			}
			for(Iterator<OfficeElement> _iter = element.getMembers();_iter.hasNext();){
				OfficeElement temp = _iter.next();
				temp.serialize(temp, s, temp.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
		} catch (Exception e1) {
			System.err.println(CT_BreakBinSub.class.getSimpleName());
			System.err.println(e1);
			throw new RuntimeException(e1);
		}
	}
}
