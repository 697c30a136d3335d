package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * DrawingML main-namespace element with id and bldStep attributes and an ordered list of child
 * members.
 */
@NotThreadSafe
public class CT_AnimationDgmElement extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	/**
	 * id
	 * 
	 */
	@Nullable
	public String id;
	/**
	 * bldStep
	 * 
	 */
	@Nullable
	public String bldStep;
	
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public CT_AnimationDgmElement() {
		// Both attributes get defaults here, and bldStep starts as "sp". Serialize writes both
		// with toString and no null check, so a caller that clears either field gets a
		// RuntimeException from serialize.
		id = ITypeFormatter.StringFormatter.valueOf("{00000000-0000-0000-0000-000000000000}");
		bldStep = ITypeFormatter.StringFormatter.valueOf("sp");
	}	
	
	public void appendMember(OfficeElement member) {
		
        members.add(member);
	}
	
	public Iterator<OfficeElement> getMembers() {
		
		return members.iterator();
	}
	
	/**
	 * No child type is accepted; this always returns false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<?> clz = member.getClass();
		
		return false;
	}	
	
	@Override
	public void serialize(OfficeElement root, XmlSerializer ser, String tagName) {
		
		// Exceptions are printed to standard error and rethrown.
		try {
			CT_AnimationDgmElement obj = (CT_AnimationDgmElement)root;
			
			ser.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			ser.attribute("", "id", obj.id.toString());
			ser.attribute("", "bldStep", obj.bldStep.toString());
			Iterator<OfficeElement> iter = obj.getMembers();
			while (iter.hasNext()) {
				OfficeElement e = iter.next();
				e.serialize(e, ser, e.getTagName());
			}
			ser.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch (Exception e) {
			System.err.println("CT_AnimationDgmElement");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
