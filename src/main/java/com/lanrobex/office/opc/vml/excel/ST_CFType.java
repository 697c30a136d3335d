package com.lanrobex.office.opc.vml.excel;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class ST_CFType extends OfficeElement{


	public static final long serialVersionUID = -1L;
	
	@Nonnull
	public List<OfficeElement> members;
	
	@Nonnull
	public String unnamed;
	
	public ST_CFType(){
		// Children are kept in append order and written after the unnamed text.
		members=new LinkedList<OfficeElement>();
	}
	public void appendMember(OfficeElement e){
		members.add(e);
		
	}

	public  Iterator<OfficeElement>  getMembers(){
		return members.iterator();
	}

	/**
	 * No member type is accepted here, and appendMember does not call this check.
	 */
	public boolean  isValidateMember(OfficeElement e){
		Class c=e.getClass();
		return false;
	}

	
	@Override
	public void serialize(OfficeElement e1,XmlSerializer serializer,String tagName ){
		try {
			ST_CFType u=(ST_CFType)e1;
			String uri="urn:schemas-microsoft-com:office:excel";
			serializer.startTag(uri, tagName);

		
				// Written without a null check, so unnamed must be set first. A null value ends
				// serialization here and the error is printed and rethrown.
				serializer.text(u.unnamed.toString());
	
	
			Iterator<OfficeElement> iter=u.getMembers();
			while (iter.hasNext()){
				OfficeElement e=iter.next();
				 OfficeElement temp=e;
				 e.serialize(temp,serializer,e.getTagName());
				}
	
			serializer.endTag(uri, tagName);
			
		}
		catch (Exception e){
			System.err.println("ST_CFType");
			System.err.println(e);
			throw new RuntimeException(e);
		}
		
	}
}
