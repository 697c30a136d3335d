/*
 * Keeps the children of one WordprocessingML element in arrival order and writes them out as XML.
 * appendMember stores any element without a type check, and isValidateMember is a separate test a
 * caller may run first. serialize opens the element in the main namespace under the given tag,
 * lets each child write itself under its own tag name, and then closes it.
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
public class CT_Odso extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nonnull
	public List<OfficeElement> members;

	public CT_Odso(){
		members = new LinkedList<OfficeElement>();
	}

		public void appendMember(OfficeElement aMember) {
			this.members.add(aMember);
		}
		
		public Iterator<OfficeElement> getMembers() {
			return this.members.iterator();
		}
		
		/**
		 * True when the child's class is one of the listed types or a subclass of one; a null
		 * argument throws NullPointerException at getClass.
		 */
		public boolean isValidateMember(OfficeElement aMember) {
			Class cls = aMember.getClass();
			if (CT_String.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_String.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_Rel.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_DecimalNumber.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_MailMergeSourceType.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_OnOff.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_OdsoFieldMapData.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_Rel.class.isAssignableFrom(cls)){
				return true;
			}
			return false;
		}
		


        @Override
        public void serialize(OfficeElement docElement, XmlSerializer out , String tagName) {
        try {
			CT_Odso ele = null;
			ele = (CT_Odso)docElement;


			out.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);




			Iterator<OfficeElement> members = ele.getMembers();
			while (members.hasNext()) {
				OfficeElement member = members.next(); 
				// Each child receives itself as docElement, so its own cast succeeds, and it is
				// written under its stored tag name rather than one chosen here.
				member.serialize(member, out, member.getTagName());
			}



			out.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// Reached on any failure, including a docElement that is not a CT_Odso. The exception
			// is rethrown, and tags already written stay in out.
			System.err.println("CT_Odso");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
