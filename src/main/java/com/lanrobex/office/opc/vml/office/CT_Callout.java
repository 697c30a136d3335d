/*
 * Holds a VML office callout element with fourteen optional string attributes and an ordered child
 * list, and writes it in the Office namespace through an XmlPull serializer. serialize flushes
 * pending output and opens the tag. It then writes each non-null attribute in a fixed order, has
 * every child write itself, and closes the tag. Attribute values are written exactly as stored,
 * with no parsing or checks.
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
public class CT_Callout extends OfficeElement{

	/**
	 * The only attribute placed in the VML namespace; every other field here is written with an
	 * empty namespace.
	 */
	@Nullable
	public String ext;
	@Nullable
	public String on;
	@Nullable
	public String type;
	@Nullable
	public String gap;
	@Nullable
	public String angle;
	@Nullable
	public String dropauto;
	@Nullable
	public String drop;
	@Nullable
	public String distance;
	@Nullable
	public String lengthspecified;
	@Nullable
	public String length;
	@Nullable
	public String accentbar;
	@Nullable
	public String textborder;
	@Nullable
	public String minusx;
	@Nullable
	public String minusy;

	public static final long serialVersionUID = -1L;
	/**
	 * Children in append order. Whatever isValidateMember returns, serialize writes all of them.
	 */
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_Callout(){
		members=new LinkedList<OfficeElement>();
	}
	public void appendMember(OfficeElement e){
		members.add(e);
		
	}

	public  Iterator<OfficeElement>  getMembers(){
		return members.iterator();
	}

	/**
	 * Returns false for every element; the class it reads plays no part in the result.
	 */
	public boolean  isValidateMember(OfficeElement e){
		Class c=e.getClass();
		return false;
	}

	
	@Override
	public void serialize(OfficeElement e1,XmlSerializer serializer,String tagName ){
		try {
			CT_Callout u=(CT_Callout)e1;
			serializer.flush();
			String uri="urn:schemas-microsoft-com:office:office";
			serializer.startTag(uri, tagName);

		
			// A null field leaves the attribute out entirely. An empty string still writes the
			// attribute, with an empty value.
			if (u.ext!=null)
				serializer.attribute("urn:schemas-microsoft-com:vml","ext",u.ext.toString());
	
			if (u.on!=null)
				serializer.attribute("","on",u.on.toString());
	
			if (u.type!=null)
				serializer.attribute("","type",u.type.toString());
	
			if (u.gap!=null)
				serializer.attribute("","gap",u.gap.toString());
	
			if (u.angle!=null)
				serializer.attribute("","angle",u.angle.toString());
	
			if (u.dropauto!=null)
				serializer.attribute("","dropauto",u.dropauto.toString());
	
			if (u.drop!=null)
				serializer.attribute("","drop",u.drop.toString());
	
			if (u.distance!=null)
				serializer.attribute("","distance",u.distance.toString());
	
			if (u.lengthspecified!=null)
				serializer.attribute("","lengthspecified",u.lengthspecified.toString());
	
			if (u.length!=null)
				serializer.attribute("","length",u.length.toString());
	
			if (u.accentbar!=null)
				serializer.attribute("","accentbar",u.accentbar.toString());
	
			if (u.textborder!=null)
				serializer.attribute("","textborder",u.textborder.toString());
	
			if (u.minusx!=null)
				serializer.attribute("","minusx",u.minusx.toString());
	
			if (u.minusy!=null)
				serializer.attribute("","minusy",u.minusy.toString());
	
	
			// Children come after all the attributes, because the serializer rejects attribute
			// calls once element content has started.
			Iterator<OfficeElement> iter=u.getMembers();
			while (iter.hasNext()){
				OfficeElement e=iter.next();
				 OfficeElement temp=e;
				 e.serialize(temp,serializer,e.getTagName());
				}
	
			serializer.endTag(uri, tagName);
			
		}
		catch (Exception e){
			// Errors are printed and rethrown. A failure after startTag leaves the element
			// unclosed.
			System.err.println("CT_Callout");
			System.err.println(e);
			throw new RuntimeException(e);
		}
		
	}
}
