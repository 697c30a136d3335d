/*
 * Models a WordprocessingML element with two optional attributes, val and target, plus an ordered
 * list of children, and writes it as XML. serialize opens the tag in the main namespace, writes
 * the non-null attributes, lets each child serialize itself, then closes the tag. A cast failure
 * or serializer error is printed and rethrown as a RuntimeException.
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
public class CT_OptimizeForBrowser extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nullable
	public String val;
	@Nullable
	public String target;
	@Nonnull
	public List<OfficeElement> members;

	public CT_OptimizeForBrowser(){
		members = new LinkedList<OfficeElement>();
	}

		public void appendMember(OfficeElement aMember) {
			this.members.add(aMember);
		}
		
		public Iterator<OfficeElement> getMembers() {
			return this.members.iterator();
		}
		
		public boolean isValidateMember(OfficeElement aMember) {
			Class cls = aMember.getClass();
			// No child type passes this check, and appendMember does not consult it.
			return false;
		}
		


        @Override
        public void serialize(OfficeElement docElement, XmlSerializer out , String tagName) {
        try {
			CT_OptimizeForBrowser ele = null;
			ele = (CT_OptimizeForBrowser)docElement;


			out.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

			// Parallel arrays: index i pairs a name with its value, and the loop below writes them
			// in this order, val before target. With val set to "on" and target null, only val is
			// written.
			String args[] = new String[2];
			String values[] = new String[2];
			args[0] = "val";
			values[0] = ele.val;
			args[1] = "target";
			values[1] = ele.target;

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
			System.err.println("CT_OptimizeForBrowser");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
