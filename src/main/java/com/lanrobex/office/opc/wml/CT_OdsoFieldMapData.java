/*
 * Holds the children of one WordprocessingML element as an ordered list and serializes them.
 * appendMember keeps any element in arrival order, and isValidateMember reports whether a child's
 * class is, or extends, one of the listed types. serialize writes the start tag, then each child
 * through its own serialize call, then the end tag, all in the main namespace.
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
public class CT_OdsoFieldMapData extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nonnull
	public List<OfficeElement> members;

	public CT_OdsoFieldMapData(){
		members = new LinkedList<OfficeElement>();
	}

		public void appendMember(OfficeElement aMember) {
			this.members.add(aMember);
		}
		
		public Iterator<OfficeElement> getMembers() {
			return this.members.iterator();
		}
		
		/**
		 * appendMember does not call this, so a child of any type can still end up in members and
		 * be written.
		 */
		public boolean isValidateMember(OfficeElement aMember) {
			Class cls = aMember.getClass();
			if (CT_MailMergeOdsoFMDFieldType.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_String.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_String.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_DecimalNumber.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_Lang.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_OnOff.class.isAssignableFrom(cls)){
				return true;
			}
			return false;
		}
		


        @Override
        public void serialize(OfficeElement docElement, XmlSerializer out , String tagName) {
        try {
			CT_OdsoFieldMapData ele = null;
			ele = (CT_OdsoFieldMapData)docElement;


			out.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);




			// Iterates the live LinkedList, so adding a member to this element while it is being
			// written throws ConcurrentModificationException.
			Iterator<OfficeElement> members = ele.getMembers();
			while (members.hasNext()) {
				OfficeElement member = members.next(); 
				member.serialize(member, out, member.getTagName());
			}



			out.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// Failures, including a cast failure at the top, are printed here and rethrown. Out may
			// be left with an unclosed start tag.
			System.err.println("CT_OdsoFieldMapData");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
