/*
 * Holds a VML office diagram element: string and BigInteger attributes, ordered children, and a
 * direct reference to a CT_RelationTable child. appendMember records that child as it is added.
 * serialize writes the non-null attributes in a fixed order, then every child through the child's
 * own serialize, the relation table included. No flush comes before the start tag.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Diagram extends OfficeElement{
	@Nullable
	public String ext;
	/**
	 * BigInteger fields are written with toString, in decimal, so a value of 150 becomes the
	 * attribute text 150. No range check is made here.
	 */
	@Nullable
	public BigInteger dgmstyle;
	@Nullable
	public String autoformat;
	@Nullable
	public String reverse;
	@Nullable
	public String autolayout;
	@Nullable
	public BigInteger dgmscalex;
	@Nullable
	public BigInteger dgmscaley;
	@Nullable
	public BigInteger dgmfontsize;
	@Nullable
	public String constrainbounds;
	@Nullable
	public BigInteger dgmbasetextscale;
	/**
	 * Set only by appendMember and stays null until a CT_RelationTable is appended; after several
	 * appends it refers to the last one. The table reaches the output through members, not through
	 * this field, so assigning the field directly writes nothing.
	 */
	public CT_RelationTable ct_relationTable ;

	
	public static final long serialVersionUID = -1L;
	@Nonnull
	public List<OfficeElement> members;

	public CT_Diagram(){
		members=new LinkedList<OfficeElement>();
	}
	public void appendMember(OfficeElement e){
		members.add(e);
		// isInstance also matches subclasses and is false for null, so a null element goes into
		// members without changing the field.
		if (CT_RelationTable.class.isInstance(e)) ct_relationTable=(CT_RelationTable)e;
		
	}

	public  Iterator<OfficeElement>  getMembers(){
		return members.iterator();
	}

	/**
	 * Accepts only CT_RelationTable and its subclasses; a null argument throws
	 * NullPointerException from getClass.
	 */
	public boolean  isValidateMember(OfficeElement e){
		Class c=e.getClass();
		if (CT_RelationTable.class.isAssignableFrom(c)) return true;
		return false;
	}
	
	@Override
	public void serialize(OfficeElement e1,XmlSerializer serializer,String tagName ){
		try {
			CT_Diagram u=(CT_Diagram)e1;
			String uri="urn:schemas-microsoft-com:office:office";
			serializer.startTag(uri, tagName);

		
			if (u.ext!=null)
				serializer.attribute("urn:schemas-microsoft-com:vml","ext",u.ext.toString());
	
			if (u.dgmstyle!=null)
				serializer.attribute("","dgmstyle",u.dgmstyle.toString());
	
			if (u.autoformat!=null)
				serializer.attribute("","autoformat",u.autoformat.toString());
	
			if (u.reverse!=null)
				serializer.attribute("","reverse",u.reverse.toString());
	
			if (u.autolayout!=null)
				serializer.attribute("","autolayout",u.autolayout.toString());
	
			if (u.dgmscalex!=null)
				serializer.attribute("","dgmscalex",u.dgmscalex.toString());
	
			if (u.dgmscaley!=null)
				serializer.attribute("","dgmscaley",u.dgmscaley.toString());
	
			if (u.dgmfontsize!=null)
				serializer.attribute("","dgmfontsize",u.dgmfontsize.toString());
	
			if (u.constrainbounds!=null)
				serializer.attribute("","constrainbounds",u.constrainbounds.toString());
	
			if (u.dgmbasetextscale!=null)
				serializer.attribute("","dgmbasetextscale",u.dgmbasetextscale.toString());
	
	
			// All children, the relation table among them, are written after the attributes, in
			// append order.
			Iterator<OfficeElement> iter=u.getMembers();
			while (iter.hasNext()){
				OfficeElement e=iter.next();
				 OfficeElement temp=e;
				 e.serialize(temp,serializer,e.getTagName());
				}
	
			serializer.endTag(uri, tagName);
			
		}
		catch (Exception e){
			// Failures are printed and passed on to the caller.
			System.err.println("CT_Diagram");
			System.err.println(e);
			throw new RuntimeException(e);
		}
		
	}
}
