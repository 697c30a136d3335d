/*
 * Models a page-numbering element with four optional attributes and writes it through an XmlPull
 * serializer as one element in the WordprocessingML main namespace. serialize emits fmt, start,
 * chapStyle and chapSep in that order, skipping any that are null, then writes any appended
 * children under their own tag names. An instance with nothing set produces an empty element with
 * only its tag.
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
public class CT_PageNumber
	extends OfficeElement{

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(OfficeElement element){
    	members.add(element);

    }
    
    public Iterator<OfficeElement> getMembers(){
    	return members.iterator();
    }

    @Nullable
    public String fmt;

    /**
     * BigInteger values are written in decimal through toString; start set to 5 gives start="5",
     * and a negative value keeps its minus sign.
     */
    @Nullable
    public BigInteger start;

    @Nullable
    public BigInteger chapStyle;

    @Nullable
    public String chapSep;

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
			// Fields come from the element argument rather than from this. An argument of another
			// type throws ClassCastException, which the catch wraps.
			CT_PageNumber obj = (CT_PageNumber)element;
		
			namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			serializer.startTag(namespace, tagname);

			// Attributes that are left unset are omitted from the output.
			if(obj.fmt != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fmt", obj.fmt.toString());
			if(obj.start != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "start", obj.start.toString());
			if(obj.chapStyle != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "chapStyle", obj.chapStyle.toString());
			if(obj.chapSep != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "chapSep", obj.chapSep.toString());
			Iterator<OfficeElement> it = obj.getMembers();
			while(it.hasNext()){
				OfficeElement tmpElement= it.next();
				tmpElement.serialize(tmpElement, serializer, tmpElement.getTagName());
			}
			serializer.endTag(namespace, tagname);	
		}
		catch(Exception e){
			// Errors are printed and rethrown here.
			System.err.println("CT_PageNumber");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
	public static final long serialVersionUID = -1L;
}
