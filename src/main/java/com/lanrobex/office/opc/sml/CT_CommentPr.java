/*
 * Holds the properties of a comment as Boolean and String attribute fields, with defaults set at
 * construction, plus anchor children, and writes them in the spreadsheetml main namespace.
 * serialize writes the start tag, every attribute in a fixed order, each child in insertion order,
 * and then the end tag. The fields are public and may be reassigned. A null in any field other
 * than altText makes its toString throw, and serialize catches, prints and rethrows that
 * exception.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_CommentPr extends OfficeElement {

    public static final long serialVersionUID = -1;

    // Elements
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();
    // Attributes
    @Nullable
    public Boolean locked = ITypeFormatter.BooleanFormatter.valueOf("true");
    @Nullable
    public Boolean defaultSize = ITypeFormatter.BooleanFormatter.valueOf("true");
    @Nullable
    public Boolean print = ITypeFormatter.BooleanFormatter.valueOf("true");
    @Nullable
    public Boolean disabled = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean autoFill = ITypeFormatter.BooleanFormatter.valueOf("true");
    @Nullable
    public Boolean autoLine = ITypeFormatter.BooleanFormatter.valueOf("true");
    /**
     * altText has no default; serialize omits the attribute while it is null.
     */
    @Nullable
    public String altText;
    /**
     * The alignment defaults are the strings left and top, written verbatim; serialize does not
     * check the value against any allowed set.
     */
    @Nullable
    public String textHAlign = ITypeFormatter.StringFormatter.valueOf("left");
    @Nullable
    public String textVAlign = ITypeFormatter.StringFormatter.valueOf("top");
    @Nullable
    public Boolean lockText = ITypeFormatter.BooleanFormatter.valueOf("true");
    @Nullable
    public Boolean justLastX = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean autoScale = ITypeFormatter.BooleanFormatter.valueOf("false");

    public void appendMember(OfficeElement member) {
    	members.add(member);
    }

    /**
     * True only for a CT_ObjectAnchor instance or subclass; nothing else is accepted as a child
     * here.
     */
    public boolean isValidateMember(OfficeElement member) {
        Class<CT_ObjectAnchor> classCT_ObjectAnchor= CT_ObjectAnchor.class;
        if (classCT_ObjectAnchor.isInstance(member)) return true;
        return false;
    }
    
    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }
    @Override
    public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tag) {
        try{
        	CT_CommentPr ct_CT_CommentPr = (CT_CommentPr) officeElement;
            // endTag below must receive the same namespace and tag as this call for the element to
            // close.
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
           	// Unlike CT_Comment, every attribute but a null altText is written unconditionally, so
           	// the rest appear even when they still hold defaults. Boolean.toString gives "true" or "false".
           	serializer.attribute("", "locked", ct_CT_CommentPr.locked.toString());
           	serializer.attribute("", "defaultSize", ct_CT_CommentPr.defaultSize.toString());
           	serializer.attribute("", "print", ct_CT_CommentPr.print.toString());
           	serializer.attribute("", "disabled", ct_CT_CommentPr.disabled.toString());
           	serializer.attribute("", "autoFill", ct_CT_CommentPr.autoFill.toString());
           	serializer.attribute("", "autoLine", ct_CT_CommentPr.autoLine.toString());
           	// altText is the one attribute skipped when null, so with the defaults untouched the
           	// tag carries eleven attributes, and twelve once altText is set.
           	if (ct_CT_CommentPr.altText != null)
           		serializer.attribute("", "altText", ct_CT_CommentPr.altText.toString());
           	serializer.attribute("", "textHAlign", ct_CT_CommentPr.textHAlign.toString());
           	serializer.attribute("", "textVAlign", ct_CT_CommentPr.textVAlign.toString());
           	serializer.attribute("", "lockText", ct_CT_CommentPr.lockText.toString());
           	serializer.attribute("", "justLastX", ct_CT_CommentPr.justLastX.toString());
           	serializer.attribute("", "autoScale", ct_CT_CommentPr.autoScale.toString());
           	Iterator<OfficeElement> memberList = ct_CT_CommentPr.getMembers();
           	while(memberList.hasNext()){
           		OfficeElement member = memberList.next();
           		// Each child is written inside this element before endTag; a failure in a child
           		// propagates out as a RuntimeException and is wrapped again below.
           		member.serialize(member, serializer, member.getTagName());
           	}
           	serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
        }catch(Exception e){
            System.err.println("CT_CommentPr");
            System.err.println(e);
            // The rethrown exception carries the original as its cause, so callers can inspect it
            // with getCause.
            throw new RuntimeException(e);
        }
    }

}
