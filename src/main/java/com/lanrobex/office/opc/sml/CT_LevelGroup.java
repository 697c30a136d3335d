/*
 * Describes a level group, with name, uniqueName and caption as required attributes and
 * uniqueParent and id as optional ones, and writes it as a spreadsheetml element. Children are
 * expected to be group-member lists. serialize emits whatever was appended, after the attributes.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_LevelGroup extends OfficeElement {
	public static final long serialVersionUID = -1;
	//name
	@Nonnull 
	public String name;
	//unique name.
	@Nonnull 
	public String uniqueName;
	//caption.
	@Nonnull 
	public String caption;
	//uniqueParent	
	@Nullable 
	public String uniqueParent;
	//id	
	@Nullable 
	public Integer id;
	
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_LevelGroup() {
		this.members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(OfficeElement e) {
		members.add(e);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public boolean isValidateMember(OfficeElement member) {
		// Accepts CT_GroupMembers instances and their subclasses only.
		if(CT_GroupMembers.class.isInstance(member))
			return true;	
		return false;
	}
	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer xml, String childtag) {
		try {
			CT_LevelGroup o = (CT_LevelGroup) obj;
			xml.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", childtag);
			// The three required attributes go out without null checks, so leaving any of them
			// unset makes serialize throw.
			xml.attribute("", "name", o.name.toString());
			xml.attribute("", "uniqueName", o.uniqueName.toString());
			xml.attribute("", "caption", o.caption.toString());
			// Optional attributes are omitted when null instead of being written empty: id = 2
			// gives id="2", while a null id writes nothing.
			if (o.uniqueParent != null)
				xml.attribute("", "uniqueParent", o.uniqueParent.toString());
			if (o.id != null)
				xml.attribute("", "id", o.id.toString());
			// All attributes must be written before the first child tag, which is why this loop
			// follows them.
			for (Iterator<OfficeElement> it = o.getMembers(); it.hasNext(); ) {
				OfficeElement member = it.next();
				member.serialize(member, xml, member.getTagName());
			}
			xml.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", childtag);
		} catch (Exception e) {
			System.err.println("CT_LevelGroup");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
