/*
 * Models a WordprocessingML element whose children are border elements, kept both in one ordered
 * list and in six named fields. appendMember adds every child to the list first and then, for a
 * CT_Border, copies it into the field whose name equals the child's tag name. serialize writes
 * only the list, so output follows append order and the named fields only serve lookups.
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
public class CT_PBdr extends OfficeElement {
	public static final long serialVersionUID = -1L;
	public CT_Border top;
	public CT_Border left;
	public CT_Border bottom;
	public CT_Border right;
	public CT_Border between;
	public CT_Border bar;
	@Nonnull
	public List<OfficeElement> members;

	public CT_PBdr(){
		members = new LinkedList<OfficeElement>();
	}

		public void appendMember(OfficeElement aMember) {
			this.members.add(aMember);
			// A CT_Border whose tag matches none of the six names stays only in members. A second
			// border with the same tag, such as two "top" children, replaces the field, but both
			// remain in members and both are written.
			if (CT_Border.class.isInstance(aMember)){
				aMember = (CT_Border) aMember;
				// The tag name must be non-null here, since equals is called on it.
				String member = aMember.getTagName();
				String match = null;
				match = "top";
				if (member.equals(match)){
				top = (CT_Border)(aMember);
				return;
			}
				match = "left";
				if (member.equals(match)){
				left = (CT_Border)(aMember);
				return;
			}
				match = "bottom";
				if (member.equals(match)){
				bottom = (CT_Border)(aMember);
				return;
			}
				match = "right";
				if (member.equals(match)){
				right = (CT_Border)(aMember);
				return;
			}
				match = "between";
				if (member.equals(match)){
				between = (CT_Border)(aMember);
				return;
			}
				match = "bar";
				if (member.equals(match)){
				bar = (CT_Border)(aMember);
				return;
			}

			return;
			}
		}
		
		public Iterator<OfficeElement> getMembers() {
			return this.members.iterator();
		}
		
		/**
		 * Accepts CT_Border or a subclass of it. A non-border child is still stored by
		 * appendMember, which skips this check.
		 */
		public boolean isValidateMember(OfficeElement aMember) {
			Class cls = aMember.getClass();
			if (CT_Border.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_Border.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_Border.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_Border.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_Border.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_Border.class.isAssignableFrom(cls)){
				return true;
			}
			return false;
		}
		


        @Override
        public void serialize(OfficeElement docElement, XmlSerializer out , String tagName) {
        try {
			CT_PBdr ele = null;
			ele = (CT_PBdr)docElement;


			out.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);




			Iterator<OfficeElement> members = ele.getMembers();
			while (members.hasNext()) {
				OfficeElement member = members.next(); 
				member.serialize(member, out, member.getTagName());
			}



			out.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// Failures, including a docElement that is not a CT_PBdr, are printed here and
			// rethrown.
			System.err.println("CT_PBdr");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
