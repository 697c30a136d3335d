/*
 * Holds a VML office complex element that carries only an optional ext attribute in the VML
 * namespace and ordered children. serialize flushes pending output first, then writes the element
 * through an XmlPull serializer.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Complex extends OfficeElement{

	/**
	 * Written in the VML namespace while the element itself is in the Office namespace; serialize
	 * leaves it out when null.
	 */
	@Nullable
	public String ext;

	public static final long serialVersionUID = -1L;
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_Complex(){
		members=new LinkedList<OfficeElement>();
	}
	public void appendMember(OfficeElement e){
		members.add(e);
		
	}

	public  Iterator<OfficeElement>  getMembers(){
		return members.iterator();
	}

	/**
	 * Returns false for every element.
	 */
	public boolean  isValidateMember(OfficeElement e){
		Class c=e.getClass();
		return false;
	}

	
	@Override
	public void serialize(OfficeElement e1,XmlSerializer serializer,String tagName ){
		try {
			CT_Complex u=(CT_Complex)e1;
			// Sends any pending serializer output before this element's start tag.
			serializer.flush();
			String uri="urn:schemas-microsoft-com:office:office";
			serializer.startTag(uri, tagName);

		
			if (u.ext!=null)
				serializer.attribute("urn:schemas-microsoft-com:vml","ext",u.ext.toString());
	
	
			// Children come after the attribute, in append order, and each one writes itself.
			Iterator<OfficeElement> iter=u.getMembers();
			while (iter.hasNext()){
				OfficeElement e=iter.next();
				 OfficeElement temp=e;
				 e.serialize(temp,serializer,e.getTagName());
				}
	
			serializer.endTag(uri, tagName);
			
		}
		catch (Exception e){
			// Errors are printed and rethrown.
			System.err.println("CT_Complex");
			System.err.println(e);
			throw new RuntimeException(e);
		}
		
	}
}
