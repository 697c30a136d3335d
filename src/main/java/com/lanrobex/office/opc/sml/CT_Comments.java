/*
 * Writes a comments element whose start tag, with no namespace, carries an xmlns attribute holding
 * the spreadsheetml main namespace. After that attribute, each child (authors, comment list or
 * extension list) follows in insertion order, and then the tag is closed.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Comments extends OfficeElement {

    public static final long serialVersionUID = -1;

    // Elements
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(OfficeElement member) {
    	members.add(member);
    }

    /**
     * Allows CT_Authors, CT_CommentList and CT_ExtensionList instances; it checks type only, not
     * order or count, and appendMember keeps whatever order the caller uses.
     */
    public boolean isValidateMember(OfficeElement member) {
        Class<CT_Authors> classCT_Authors= CT_Authors.class;
        if (classCT_Authors.isInstance(member)) return true;
        Class<CT_CommentList> classCT_CommentList= CT_CommentList.class;
        if (classCT_CommentList.isInstance(member)) return true;
        Class<CT_ExtensionList> classCT_ExtensionList= CT_ExtensionList.class;
        if (classCT_ExtensionList.isInstance(member)) return true;
        return false;
    }
    
    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }
    @Override
    public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tag) {
        try{
        	CT_Comments ct_CT_Comments = (CT_Comments) officeElement;
        	serializer.startTag("", tag);
        	// The namespace is written as an ordinary attribute named xmlns, not bound with
        	// setPrefix, so it appears in the output as a default namespace declaration on this
        	// tag.
        	serializer.attribute("", "xmlns", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
        	Iterator<OfficeElement> memberList = ct_CT_Comments.getMembers();
        	while(memberList.hasNext()){
        		OfficeElement member = memberList.next();
        		member.serialize(member, serializer, member.getTagName());
        	}
        	serializer.endTag("", tag);
        }catch(Exception e){
            System.err.println("CT_Comments");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }

}
