/*
 * Holds a page-borders container with optional zOrder, display and offsetFrom attributes and a
 * list of border children. appendMember also caches some of those children in the top, left, right
 * and bottom fields. serialize writes the attributes that are set, then every child in members in
 * insertion order under its own tag name; the cached fields play no part in output.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PageBorders
	extends OfficeElement{

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Filled only by appendMember; adding to members directly leaves these fields unchanged. A
	 * later element of the same kind overwrites the field, while both elements stay in members.
	 */
	public CT_TopPageBorder top;

	public CT_PageBorder left;

	public CT_PageBorder right;

	public CT_BottomPageBorder bottom;

    public void appendMember(OfficeElement element){
    	members.add(element);
    		// The checks run with top first, so an element that matches CT_TopPageBorder never
    		// reaches the CT_PageBorder branch.
    		if(CT_TopPageBorder.class.isInstance(element)){
    			this.top = (CT_TopPageBorder)element;
    		}
    		else if(CT_PageBorder.class.isInstance(element)){
    			CT_PageBorder obj = (CT_PageBorder)element;
    			// Left and right share one type, so the tag name decides. A CT_PageBorder tagged
    			// "left" sets left and one tagged "right" sets right; any other tag sets neither
    			// but stays in members. The comparison is case-sensitive.
    			if(obj.getTagName().equals("left"))
    				this.left = (CT_PageBorder)element;
    			if(obj.getTagName().equals("right"))
    				this.right = (CT_PageBorder)element;
    		}
    		else if(CT_BottomPageBorder.class.isInstance(element)){
    			this.bottom = (CT_BottomPageBorder)element;
    		}


    }
    
    public Iterator<OfficeElement> getMembers(){
    	return members.iterator();
    }

    @Nullable
    public String zOrder;

    @Nullable
    public String display;

    @Nullable
    public String offsetFrom;

	/**
	 * Returns true for instances of CT_TopPageBorder, CT_PageBorder or CT_BottomPageBorder,
	 * subclasses included, and false otherwise, including for null.
	 */
	public boolean isValidateMember(OfficeElement element){

		if(CT_TopPageBorder.class.isInstance(element))
			return true;
		if(CT_PageBorder.class.isInstance(element))
			return true;
		if(CT_BottomPageBorder.class.isInstance(element))
			return true;
		if(CT_PageBorder.class.isInstance(element))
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
			CT_PageBorders obj = (CT_PageBorders)element;
		
			namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			serializer.startTag(namespace, tagname);

			// The three attributes are nullable; each is written only when set.
			if(obj.zOrder != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "zOrder", obj.zOrder.toString());
			if(obj.display != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "display", obj.display.toString());
			if(obj.offsetFrom != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "offsetFrom", obj.offsetFrom.toString());
			Iterator<OfficeElement> it = obj.getMembers();
			while(it.hasNext()){
				OfficeElement tmpElement= it.next();
				tmpElement.serialize(tmpElement, serializer, tmpElement.getTagName());
			}
			serializer.endTag(namespace, tagname);	
		}
		catch(Exception e){
			// Errors are printed and rethrown here.
			System.err.println("CT_PageBorders");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
	public static final long serialVersionUID = -1L;
}
