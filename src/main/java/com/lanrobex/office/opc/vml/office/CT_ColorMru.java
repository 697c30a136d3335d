/*
 * Holds a VML office most-recently-used colors element: an optional ext attribute in the VML
 * namespace, an unqualified colors attribute, and ordered children. It writes them through an
 * XmlPull serializer, with no flush before the start tag.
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
public class CT_ColorMru extends OfficeElement{

	
	@Nullable
	public String ext;
	/**
	 * Written verbatim as one attribute value; no parsing or splitting happens here.
	 */
	@Nullable
	public String colors;

	public static final long serialVersionUID = -1L;
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_ColorMru(){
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
			CT_ColorMru u=(CT_ColorMru)e1;
			String uri="urn:schemas-microsoft-com:office:office";
			serializer.startTag(uri, tagName);

		
			if (u.ext!=null)
				serializer.attribute("urn:schemas-microsoft-com:vml","ext",u.ext.toString());
	
			if (u.colors!=null)
				serializer.attribute("","colors",u.colors.toString());
	
	
			// Children come after both attributes, and each one writes itself under its own tag
			// name.
			Iterator<OfficeElement> iter=u.getMembers();
			while (iter.hasNext()){
				OfficeElement e=iter.next();
				 OfficeElement temp=e;
				 e.serialize(temp,serializer,e.getTagName());
				}
	
			serializer.endTag(uri, tagName);
			
		}
		catch (Exception e){
			// Failures print the class name and the exception; the exception is rethrown.
			System.err.println("CT_ColorMru");
			System.err.println(e);
			throw new RuntimeException(e);
		}
		
	}
}
