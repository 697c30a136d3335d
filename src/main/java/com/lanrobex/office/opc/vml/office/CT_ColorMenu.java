/*
 * Holds a VML office color-menu element with four unqualified color attributes and an ext
 * attribute in the VML namespace, and writes it and its children through an XmlPull serializer.
 * Unlike CT_Callout, CT_ClipPath and CT_Complex, its serialize does not flush before opening the
 * tag. Each attribute is written only when its field is non-null, in a fixed order, before any
 * child.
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
public class CT_ColorMenu extends OfficeElement{
	/**
	 * The only attribute in the VML namespace. Each field here is written verbatim and only when
	 * non-null.
	 */
	@Nullable
	public String ext;
	@Nullable
	public String strokecolor;
	@Nullable
	public String fillcolor;
	@Nullable
	public String shadowcolor;
	@Nullable
	public String extrusioncolor;


	public static final long serialVersionUID = -1L;	
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_ColorMenu(){
		members=new LinkedList<OfficeElement>();
	}
	public void appendMember(OfficeElement e){
		members.add(e);
		
	}

	public  Iterator<OfficeElement>  getMembers(){
		return members.iterator();
	}

	/**
	 * Returns false whatever the element is.
	 */
	public boolean  isValidateMember(OfficeElement e){
		Class c=e.getClass();
		return false;
	}

	
	@Override
	public void serialize(OfficeElement e1,XmlSerializer serializer,String tagName ){
		try {
			CT_ColorMenu u=(CT_ColorMenu)e1;
			// No flush comes before startTag here, so pending output stays with the serializer
			// until it writes on its own.
			String uri="urn:schemas-microsoft-com:office:office";
			serializer.startTag(uri, tagName);

		
			if (u.ext!=null)
				serializer.attribute("urn:schemas-microsoft-com:vml","ext",u.ext.toString());
	
			if (u.strokecolor!=null)
				serializer.attribute("","strokecolor",u.strokecolor.toString());
	
			if (u.fillcolor!=null)
				serializer.attribute("","fillcolor",u.fillcolor.toString());
	
			if (u.shadowcolor!=null)
				serializer.attribute("","shadowcolor",u.shadowcolor.toString());
	
			if (u.extrusioncolor!=null)
				serializer.attribute("","extrusioncolor",u.extrusioncolor.toString());
	
	
			// Each child writes itself after the attributes, using its own tag name, in append
			// order.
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
			System.err.println("CT_ColorMenu");
			System.err.println(e);
			throw new RuntimeException(e);
		}
		
	}
}
