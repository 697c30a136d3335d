/*
 * Keeps the property children of a CT_BorderBox node and writes them as a nested math element.
 * isValidateMember chains several instance tests, and the only types it accepts are CT_OnOff and
 * CT_CtrlPr. serialize writes the start tag named by the caller, then each member under the name
 * that member reports, then the end tag.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_BorderBoxPr extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();
	public void appendMember(OfficeElement e){
		members.add(e);
	}
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public CT_BorderBoxPr() {
	}
	public boolean isValidateMember(OfficeElement e){
		// The chain returns true for a CT_OnOff or CT_CtrlPr instance, subclasses included, and
		// false for anything else or for null. Which CT_OnOff test matches makes no difference to
		// the result.
		if(CT_OnOff.class.isInstance(e))
			return true;
		else if(CT_OnOff.class.isInstance(e))
			return true;
		else if(CT_OnOff.class.isInstance(e))
			return true;
		else if(CT_OnOff.class.isInstance(e))
			return true;
		else if(CT_OnOff.class.isInstance(e))
			return true;
		else if(CT_OnOff.class.isInstance(e))
			return true;
		else if(CT_OnOff.class.isInstance(e))
			return true;
		else if(CT_OnOff.class.isInstance(e))
			return true;
		else if(CT_CtrlPr.class.isInstance(e))
			return true;
		else
			return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s,String tagname){
		try {
			CT_BorderBoxPr element = (CT_BorderBoxPr)e;
			s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
			for(Iterator<OfficeElement> _iter = element.getMembers();_iter.hasNext();){
				OfficeElement temp = _iter.next();
				temp.serialize(temp, s, temp.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
		} catch (Exception e1) {
			System.err.println(CT_BorderBoxPr.class.getSimpleName());
			System.err.println(e1);
			throw new RuntimeException(e1);
		}
	}
}
