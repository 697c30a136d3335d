/*
 * Models a WordprocessingML element with one optional val attribute and an ordered list of
 * children. serialize opens the element under the given tag in the main namespace, writes val as a
 * namespaced attribute when it is non-null, writes each child in append order and closes the tag.
 * XmlSerializer requires attributes before any child content, which is why they come first.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_OnOff extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nullable
	public String val;
	@Nonnull
	public List<OfficeElement> members;

	public CT_OnOff(){
		members = new LinkedList<OfficeElement>();
	}

		public void appendMember(OfficeElement aMember) {
			this.members.add(aMember);
		}
		
		public Iterator<OfficeElement> getMembers() {
			return this.members.iterator();
		}
		
		/**
		 * Returns false for every non-null element, so a caller that checks before appending adds
		 * no children.
		 */
		public boolean isValidateMember(OfficeElement aMember) {
			Class cls = aMember.getClass();
			return false;
		}
		


        @Override
        public void serialize(OfficeElement docElement, XmlSerializer out , String tagName) {
        try {
			CT_OnOff ele = null;
			ele = (CT_OnOff)docElement;


			out.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

			String args[] = new String[1];
			String values[] = new String[1];
			args[0] = "val";
			// A null val means no attribute is written at all, not an empty one.
			values[0] = ele.val;

			for(int i=0; i<args.length; i++){
				// optional attributes are only written when set
				if (values[i] != null){
					out.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", args[i], values[i]);
				}
			}



			Iterator<OfficeElement> members = ele.getMembers();
			while (members.hasNext()) {
				OfficeElement member = members.next(); 
				member.serialize(member, out, member.getTagName());
			}



			out.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_OnOff");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
