/*
 * Models a margins element whose seven attributes are all required strings, written through an
 * XmlPull serializer. serialize opens a tag in the WordprocessingML main namespace and writes top,
 * right, bottom, left, header, footer and gutter in that fixed order. It then writes any appended
 * children under their own tag names and closes the tag.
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
public class CT_PageMar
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
     * Stored as a string and written verbatim, so the caller supplies the exact text; "1440" is
     * written as top="1440". The other six fields behave the same way.
     */
    @Nonnull
    public String top;

    @Nonnull
    public String right;

    @Nonnull
    public String bottom;

    @Nonnull
    public String left;

    @Nonnull
    public String header;

    @Nonnull
    public String footer;

    @Nonnull
    public String gutter;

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
			// Fields are read from the element argument, not from this.
			CT_PageMar obj = (CT_PageMar)element;
		
			namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			serializer.startTag(namespace, tagname);

			// No null checks are made. The first unset field throws NullPointerException after the
			// start tag and any earlier attributes have been written, and the catch turns it into
			// a RuntimeException.
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "top", obj.top.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "right", obj.right.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bottom", obj.bottom.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "left", obj.left.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "header", obj.header.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "footer", obj.footer.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "gutter", obj.gutter.toString());
			Iterator<OfficeElement> it = obj.getMembers();
			while(it.hasNext()){
				OfficeElement tmpElement= it.next();
				tmpElement.serialize(tmpElement, serializer, tmpElement.getTagName());
			}
			serializer.endTag(namespace, tagname);	
		}
		catch(Exception e){
			// Errors are printed and rethrown.
			System.err.println("CT_PageMar");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
	public static final long serialVersionUID = -1L;
}
