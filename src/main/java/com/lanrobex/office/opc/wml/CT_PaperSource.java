/*
 * Models an element with two optional BigInteger attributes, first and other, written through an
 * XmlPull serializer as one element in the WordprocessingML main namespace. serialize writes
 * whichever of the two is non-null, first before other, then writes any appended children under
 * their own tag names, then the end tag.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PaperSource
	extends OfficeElement{

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(OfficeElement element){
    	members.add(element);

    }
    
    public Iterator<OfficeElement> getMembers(){
    	return members.iterator();
    }

    /**
     * Written in decimal through BigInteger.toString. With first set to 7 and other unset, the
     * output has only first="7".
     */
    @Nullable
    public BigInteger first;

    @Nullable
    public BigInteger other;

	/**
	 * Returns false for any non-null element; a null argument throws NullPointerException at
	 * getClass.
	 */
	public boolean isValidateMember(OfficeElement element){

		Class theClazz = element.getClass();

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
			// Attributes are read from the element argument, not from this. An argument of another
			// type throws ClassCastException, which the catch wraps.
			CT_PaperSource obj = (CT_PaperSource)element;
		
			namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			serializer.startTag(namespace, tagname);

			// Each attribute is written only when it is set.
			if(obj.first != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "first", obj.first.toString());
			if(obj.other != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "other", obj.other.toString());
			Iterator<OfficeElement> it = obj.getMembers();
			while(it.hasNext()){
				OfficeElement tmpElement= it.next();
				tmpElement.serialize(tmpElement, serializer, tmpElement.getTagName());
			}
			serializer.endTag(namespace, tagname);	
		}
		catch(Exception e){
			// Errors are printed and rethrown, leaving any partial output in place.
			System.err.println("CT_PaperSource");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
	public static final long serialVersionUID = -1L;
}
