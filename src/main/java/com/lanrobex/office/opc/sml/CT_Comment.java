/*
 * Models one comment element as attribute fields plus an ordered list of child elements, and
 * writes itself to an XmlSerializer. Children are added with appendMember and read back through
 * getMembers. serialize emits a start tag with no namespace, then the non-null attributes, then
 * each child in insertion order, and finally the end tag. Each child is written by its own
 * serialize under its own tag name.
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
public class CT_Comment extends OfficeElement{

    public static final long serialVersionUID = -1;

    // Elements
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();
    // Attributes
    @Nonnull
    public String ref;
    @Nonnull
    public Long authorId;
    @Nullable
    public String guid;
    @Nullable
    public Long shapeId;

    public void appendMember(OfficeElement member) {
    	members.add(member);
    }

    /**
     * Returns true only for a CT_Rst or CT_CommentPr instance, subclasses included since
     * isInstance is used; appendMember adds without this check.
     */
    public boolean isValidateMember(OfficeElement member) {
        Class<CT_Rst> classCT_Rst= CT_Rst.class;
        if (classCT_Rst.isInstance(member)) return true;
        Class<CT_CommentPr> classCT_CommentPr= CT_CommentPr.class;
        if (classCT_CommentPr.isInstance(member)) return true;
        return false;
    }
    
    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    @Override
    public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tag) {
        try{
        	// An argument that is not a CT_Comment fails this cast; the ClassCastException is
        	// caught below, printed and rethrown wrapped.
        	CT_Comment ct_CT_Comment = (CT_Comment) officeElement;
            serializer.startTag("", tag);
            if (ref != null) { 
            	serializer.attribute("", "ref", ct_CT_Comment.ref.toString());
            } 
            if (authorId != null) { 
            	serializer.attribute("", "authorId", ct_CT_Comment.authorId.toString());
            } 
            if (guid != null) { 
            	serializer.attribute("", "guid", ct_CT_Comment.guid.toString());
            } 
            if (shapeId != null) { 
            	serializer.attribute("", "shapeId", ct_CT_Comment.shapeId.toString());
            } 
            Iterator<OfficeElement> memberList = ct_CT_Comment.getMembers();
            while(memberList.hasNext()){
            	OfficeElement member = memberList.next();
            	member.serialize(member, serializer, member.getTagName());
            }
            serializer.endTag("", tag);
        }catch(Exception e){
            // Exceptions are printed and rethrown.
            System.err.println("CT_Comment");
            System.err.println(e);
            // Each enclosing element's serialize catches this wrapper and wraps it again. A
            // failure deep in the tree therefore prints the innermost class name first, then every
            // ancestor's name outward.
            throw new RuntimeException(e);
        }
    }

}
