/*
 * Models a page-size element with optional w, h, orient and code attributes, written through an
 * XmlPull serializer as one element in the WordprocessingML main namespace. serialize opens the
 * tag, writes each attribute that is non-null, then writes each appended child under its own tag
 * name in insertion order, and closes the tag.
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
public class CT_PageSz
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
    public String orient;

    @Nullable
    public BigInteger code;

    /**
     * w and h are strings and go out unchanged, while code is a BigInteger written in decimal.
     * With w set to "12240" and code to 9, the output is w="12240" and code="9".
     */
    @Nullable
    public String w;

    @Nullable
    public String h;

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
			// Reads the attributes from the element argument, not from this. An argument that is
			// not a CT_PageSz throws ClassCastException, which the catch wraps.
			CT_PageSz obj = (CT_PageSz)element;
		
			namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			serializer.startTag(namespace, tagname);

			// Attributes go out in the order w, h, orient, code, not declaration order. All four
			// are optional and are written only when set.
			if(obj.w != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w", obj.w.toString());
			if(obj.h != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "h", obj.h.toString());
			if(obj.orient != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "orient", obj.orient.toString());
			if(obj.code != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "code", obj.code.toString());
			Iterator<OfficeElement> it = obj.getMembers();
			while(it.hasNext()){
				OfficeElement tmpElement= it.next();
				tmpElement.serialize(tmpElement, serializer, tmpElement.getTagName());
			}
			serializer.endTag(namespace, tagname);	
		}
		catch(Exception e){
			// Errors are printed and rethrown.
			System.err.println("CT_PageSz");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
	public static final long serialVersionUID = -1L;
}
