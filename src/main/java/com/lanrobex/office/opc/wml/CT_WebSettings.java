/*
 * Groups child elements under one element that has no attributes of its own. serialize writes the
 * start tag, has each appended child write itself under its own tag name in append order, and then
 * closes the tag. isValidateMember reports which child types belong here. appendMember does not
 * call it, so any check has to happen before appending.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_WebSettings extends OfficeElement{
    public final static long serialVersionUID = -1l;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement member) {
		members.add(member); 
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {
		// isInstance also accepts subclasses of each listed type and returns false for null, so a
		// null member yields false rather than an exception.
		if(CT_Frameset.class.isInstance(member)){
			return true;
		}
		if(CT_Divs.class.isInstance(member)){
			return true;
		}
		if(CT_String.class.isInstance(member)){
			return true;
		}
		if(CT_OptimizeForBrowser.class.isInstance(member)){
			return true;
		}
		if(CT_OnOff.class.isInstance(member)){
			return true;
		}
		if(CT_OnOff.class.isInstance(member)){
			return true;
		}
		if(CT_OnOff.class.isInstance(member)){
			return true;
		}
		if(CT_OnOff.class.isInstance(member)){
			return true;
		}
		if(CT_OnOff.class.isInstance(member)){
			return true;
		}
		if(CT_OnOff.class.isInstance(member)){
			return true;
		}
		if(CT_DecimalNumber.class.isInstance(member)){
			return true;
		}
		if(CT_TargetScreenSz.class.isInstance(member)){
			return true;
		}
		if(CT_OnOff.class.isInstance(member)){
			return true;
		}
		return false; 
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer ,String tagName ) {
		try {
			CT_WebSettings temp = (CT_WebSettings)element;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
			Iterator<OfficeElement> it = temp.getMembers();
			while(it.hasNext()){
				OfficeElement tempChild = it.next();
				tempChild.serialize(tempChild,serializer,tempChild.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
		} catch (Exception ex) {
			// Any failure is printed with this class name and rethrown unchecked, whether it is an
			// IOException from the serializer or a RuntimeException from a child. If a child's
			// serialize follows this same pattern, it prints its own name first, so the caller
			// gets one nested RuntimeException per level.
			System.err.println(CT_WebSettings.class.getSimpleName());
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}

}
