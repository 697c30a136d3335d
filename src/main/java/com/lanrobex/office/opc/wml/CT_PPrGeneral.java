/*
 * Holds a paragraph-properties element in the WordprocessingML main namespace as an ordered list
 * of child elements, and writes it through an XmlPull serializer. appendMember adds children in
 * insertion order. serialize walks them through getMembers and has each child write itself under
 * its own tag name, between one start tag and one end tag. isValidateMember reports whether an
 * element's type is one this container lists as a child type. Instances are mutable and marked not
 * thread-safe.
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
public class CT_PPrGeneral
	extends OfficeElement{

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

    /**
     * Appends with no type check, because isValidateMember is a separate query. Any OfficeElement
     * is stored, and a null entry would fail later in serialize.
     */
    public void appendMember(OfficeElement element){
    	members.add(element);

    }
    
    public Iterator<OfficeElement> getMembers(){
    	return members.iterator();
    }

	/**
	 * Returns true when element is an instance of one of the listed property types, for example a
	 * CT_Jc or CT_Spacing; subclasses also match because isInstance is used. Returns false
	 * otherwise, including for null, since isInstance(null) is false.
	 */
	public boolean isValidateMember(OfficeElement element){

		if(CT_String.class.isInstance(element))
			return true;
		if(CT_OnOff.class.isInstance(element))
			return true;
		if(CT_OnOff.class.isInstance(element))
			return true;
		if(CT_OnOff.class.isInstance(element))
			return true;
		if(CT_FramePr.class.isInstance(element))
			return true;
		if(CT_OnOff.class.isInstance(element))
			return true;
		if(CT_NumPr.class.isInstance(element))
			return true;
		if(CT_OnOff.class.isInstance(element))
			return true;
		if(CT_PBdr.class.isInstance(element))
			return true;
		if(CT_Shd.class.isInstance(element))
			return true;
		if(CT_Tabs.class.isInstance(element))
			return true;
		if(CT_OnOff.class.isInstance(element))
			return true;
		if(CT_OnOff.class.isInstance(element))
			return true;
		if(CT_OnOff.class.isInstance(element))
			return true;
		if(CT_OnOff.class.isInstance(element))
			return true;
		if(CT_OnOff.class.isInstance(element))
			return true;
		if(CT_OnOff.class.isInstance(element))
			return true;
		if(CT_OnOff.class.isInstance(element))
			return true;
		if(CT_OnOff.class.isInstance(element))
			return true;
		if(CT_OnOff.class.isInstance(element))
			return true;
		if(CT_OnOff.class.isInstance(element))
			return true;
		if(CT_Spacing.class.isInstance(element))
			return true;
		if(CT_Ind.class.isInstance(element))
			return true;
		if(CT_OnOff.class.isInstance(element))
			return true;
		if(CT_OnOff.class.isInstance(element))
			return true;
		if(CT_OnOff.class.isInstance(element))
			return true;
		if(CT_Jc.class.isInstance(element))
			return true;
		if(CT_TextDirection.class.isInstance(element))
			return true;
		if(CT_TextAlignment.class.isInstance(element))
			return true;
		if(CT_TextboxTightWrap.class.isInstance(element))
			return true;
		if(CT_DecimalNumber.class.isInstance(element))
			return true;
		if(CT_DecimalNumber.class.isInstance(element))
			return true;
		if(CT_Cnf.class.isInstance(element))
			return true;
		if(CT_PPrChange.class.isInstance(element))
			return true;

		return false;
	}

	/**
	* 把该Java类输出到XML
	* 
	* @param element
	* @param serializer
	* @param tagname
	* 		其对应于XML元素的标签名字，这个由使用者指定。
	*/	
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tagname){
		try{
			String namespace = "";
			// Fields come from the element argument, not from this. An argument of another type
			// throws ClassCastException, which the catch wraps.
			CT_PPrGeneral obj = (CT_PPrGeneral)element;
		
			namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			serializer.startTag(namespace, tagname);

			Iterator<OfficeElement> it = obj.getMembers();
			while(it.hasNext()){
				OfficeElement tmpElement= it.next();
				// Each child picks its own tag through getTagName, so the tagname parameter names
				// only this outer element.
				tmpElement.serialize(tmpElement, serializer, tmpElement.getTagName());
			}
			serializer.endTag(namespace, tagname);	
		}
		catch(Exception e){
			// Any exception is printed and rethrown, so the caller's serializer may be left with
			// this start tag unclosed.
			System.err.println("CT_PPrGeneral");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
	public static final long serialVersionUID = -1L;
}
