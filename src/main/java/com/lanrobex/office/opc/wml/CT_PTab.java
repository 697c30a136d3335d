/*
 * Models an element with three required string attributes and writes it through an XmlPull
 * serializer. serialize opens a tag in the WordprocessingML main namespace, writes alignment,
 * relativeTo and leader in that order, writes any appended children under their own tag names in
 * insertion order, and closes the tag.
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
public class CT_PTab
	extends OfficeElement{

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(OfficeElement element){
    	members.add(element);

    }
    
    public Iterator<OfficeElement> getMembers(){
    	return members.iterator();
    }

    @Nonnull
    public String alignment;

    @Nonnull
    public String relativeTo;

    @Nonnull
    public String leader;

	/**
	 * Returns false for any non-null element, so no child type counts as valid; a null argument
	 * throws NullPointerException at getClass. appendMember stores elements without calling this.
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
			CT_PTab obj = (CT_PTab)element;
		
			namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			serializer.startTag(namespace, tagname);

			// None of the three attributes is checked for null. An unset one throws
			// NullPointerException here, after the start tag has already been written, and reaches
			// the caller as a RuntimeException from the catch.
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "alignment", obj.alignment.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "relativeTo", obj.relativeTo.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "leader", obj.leader.toString());
			Iterator<OfficeElement> it = obj.getMembers();
			while(it.hasNext()){
				OfficeElement tmpElement= it.next();
				tmpElement.serialize(tmpElement, serializer, tmpElement.getTagName());
			}
			serializer.endTag(namespace, tagname);	
		}
		catch(Exception e){
			// Errors are printed here and passed to the caller.
			System.err.println("CT_PTab");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
	public static final long serialVersionUID = -1L;
}
