/*
 * Holds a VML office clip-path element with one attribute, v, and an ordered child list. It
 * flushes pending output, then writes the element in the Office namespace through an XmlPull
 * serializer.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ClipPath extends OfficeElement{

	/**
	 * Written as attribute v in the Office namespace, the same one the element uses, unlike the
	 * unqualified attributes of the other classes here. serialize skips it when null.
	 */
	@Nonnull
	public String v;

	public static final long serialVersionUID = -1L;
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_ClipPath(){
		members=new LinkedList<OfficeElement>();
	}
	public void appendMember(OfficeElement e){
		members.add(e);
		
	}

	public  Iterator<OfficeElement>  getMembers(){
		return members.iterator();
	}

	/**
	 * Returns false for any element.
	 */
	public boolean  isValidateMember(OfficeElement e){
		Class c=e.getClass();
		return false;
	}

	
	@Override
	public void serialize(OfficeElement e1,XmlSerializer serializer,String tagName ){
		try {
			CT_ClipPath u=(CT_ClipPath)e1;
			serializer.flush();
			String uri="urn:schemas-microsoft-com:office:office";
			serializer.startTag(uri, tagName);

		
			if (u.v!=null)
				serializer.attribute("urn:schemas-microsoft-com:office:office","v",u.v.toString());
	
	
			// Children follow the attribute, and each one writes itself under its own tag name.
			Iterator<OfficeElement> iter=u.getMembers();
			while (iter.hasNext()){
				OfficeElement e=iter.next();
				 OfficeElement temp=e;
				 e.serialize(temp,serializer,e.getTagName());
				}
	
			serializer.endTag(uri, tagName);
			
		}
		catch (Exception e){
			System.err.println("CT_ClipPath");
			System.err.println(e);
			throw new RuntimeException(e);
		}
		
	}
}
