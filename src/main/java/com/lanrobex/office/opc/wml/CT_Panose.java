/*
 * Models an element that carries one required val string, written through an XmlPull serializer.
 * serialize opens a tag in the WordprocessingML main namespace, writes val, writes any appended
 * children under their own tag names, and closes the tag.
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
public class CT_Panose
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
     * Required: serialize calls toString on it with no null check. An unset val throws
     * NullPointerException after the start tag has been written.
     */
    @Nonnull
    public String val;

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
			// The value comes from the element argument, not from this.
			CT_Panose obj = (CT_Panose)element;
		
			namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			serializer.startTag(namespace, tagname);

			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", obj.val.toString());
			Iterator<OfficeElement> it = obj.getMembers();
			while(it.hasNext()){
				OfficeElement tmpElement= it.next();
				tmpElement.serialize(tmpElement, serializer, tmpElement.getTagName());
			}
			serializer.endTag(namespace, tagname);	
		}
		catch(Exception e){
			// Errors are printed and rethrown here.
			System.err.println("CT_Panose");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
	public static final long serialVersionUID = -1L;
}
