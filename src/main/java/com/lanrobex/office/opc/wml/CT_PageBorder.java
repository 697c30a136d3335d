/*
 * Models one page-border edge element with a required val attribute, nine optional attributes and
 * any appended children, all written by serialize through an XmlPull serializer. Optional
 * attributes appear only when non-null, in a fixed order. All attributes except id use the
 * WordprocessingML main namespace. Children follow the attributes in insertion order, each under
 * its own tag name. Instances are mutable and marked not thread-safe.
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
public class CT_PageBorder
	extends OfficeElement{

	/**
	 * Children kept in insertion order; serialize writes them after all attributes.
	 */
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(OfficeElement element){
    	members.add(element);

    }
    
    public Iterator<OfficeElement> getMembers(){
    	return members.iterator();
    }

    @Nonnull
    public String val;

    @Nullable
    public String color;

    @Nullable
    public String themeColor;

    @Nullable
    public String themeTint;

    @Nullable
    public String themeShade;

    /**
     * Written through BigInteger.toString, so the output is plain decimal; a value of 4 becomes
     * sz="4". The same holds for space.
     */
    @Nullable
    public BigInteger sz;

    @Nullable
    public BigInteger space;

    @Nullable
    public String shadow;

    @Nullable
    public String frame;

    @Nullable
    public String id;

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
			// Reads from the element argument, not from this. An argument of another type throws
			// ClassCastException, which the catch wraps.
			CT_PageBorder obj = (CT_PageBorder)element;
		
			namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			serializer.startTag(namespace, tagname);

			// val is always written; the nine nullable attributes are written only when set.
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", obj.val.toString());
			if(obj.color != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color", obj.color.toString());
			if(obj.themeColor != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeColor", obj.themeColor.toString());
			if(obj.themeTint != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeTint", obj.themeTint.toString());
			if(obj.themeShade != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeShade", obj.themeShade.toString());
			if(obj.sz != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sz", obj.sz.toString());
			if(obj.space != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "space", obj.space.toString());
			if(obj.shadow != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "shadow", obj.shadow.toString());
			if(obj.frame != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "frame", obj.frame.toString());
			// id alone is written in the officeDocument relationships namespace, so it takes
			// whatever prefix the serializer binds to that namespace.
			if(obj.id != null) serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", obj.id.toString());
			Iterator<OfficeElement> it = obj.getMembers();
			while(it.hasNext()){
				OfficeElement tmpElement= it.next();
				tmpElement.serialize(tmpElement, serializer, tmpElement.getTagName());
			}
			serializer.endTag(namespace, tagname);	
		}
		catch(Exception e){
			// Errors are printed and rethrown, so a partial element may remain in the output.
			System.err.println("CT_PageBorder");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
	public static final long serialVersionUID = -1L;
}
