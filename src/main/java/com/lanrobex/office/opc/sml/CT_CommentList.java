/*
 * Container element with no attributes: serialize writes a start tag with no namespace, each child
 * in the order appendMember added it, then the matching end tag.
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
public class CT_CommentList extends OfficeElement {

    public static final long serialVersionUID = -1;

    // Elements
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(OfficeElement member) {
    	members.add(member);
    }

    /**
     * Accepts only CT_Comment instances or subclasses; appendMember does not call this, so
     * checking is left to the caller.
     */
    public boolean isValidateMember(OfficeElement member) {
        Class<CT_Comment> classCT_Comment= CT_Comment.class;
        if (classCT_Comment.isInstance(member)) return true;
        return false;
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }
    
    @Override
    public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tag) {
        try{
        	CT_CommentList ct_CT_CommentList = (CT_CommentList) officeElement;
            serializer.startTag("", tag);
            Iterator<OfficeElement> memberList = ct_CT_CommentList.getMembers();
            while(memberList.hasNext()){
            	OfficeElement member = memberList.next();
            	// The child names its own tag through getTagName, so this list does not choose how
            	// its comments are tagged; an empty list still yields the start and end tags.
            	member.serialize(member, serializer, member.getTagName());
            }                        
            serializer.endTag("", tag);  
        }catch(Exception e){
            System.err.println("CT_CommentList");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
