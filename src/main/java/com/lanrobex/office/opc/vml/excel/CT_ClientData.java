/*
 * Holds an Excel VML client-data element and writes it as XML through an XmlPull serializer. The
 * element carries an optional ObjectType attribute and an ordered list of child elements. Children
 * are added with appendMember and written by serialize in the order they were added: start tag in
 * the Excel namespace, then the attribute, then each child through that child's own serialize,
 * then the end tag. isValidateMember is a separate type filter that appendMember does not apply.
 */
package com.lanrobex.office.opc.vml.excel;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_TrueFalseBlankType;
import com.lanrobex.office.opc.xsd.integerType;
import com.lanrobex.office.opc.xsd.nonNegativeIntegerType;
import com.lanrobex.office.opc.xsd.stringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ClientData extends OfficeElement{

	/**
	 * Written as the unqualified ObjectType attribute; serialize leaves the attribute out when
	 * this is null.
	 */
	@Nonnull
	public String ObjectType;

	public static final long serialVersionUID = -1L;
	
	/**
	 * Child elements in the order they were appended. The constructor creates this list empty, and
	 * serialize reads it through getMembers, so setting it to null makes serialize fail.
	 */
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_ClientData(){
		members=new LinkedList<OfficeElement>();
	}
	/**
	 * Adds the element at the end with no type check, so any OfficeElement is accepted, even null.
	 * A null entry makes serialize throw when the loop reaches it.
	 */
	public void appendMember(OfficeElement e){
		members.add(e);
		
	}

	/**
	 * Returns a live iterator over members, not a copy. Appending while iterating throws
	 * ConcurrentModificationException on the next step.
	 */
	public  Iterator<OfficeElement>  getMembers(){
		return members.iterator();
	}

	/**
	 * Returns true when the element's runtime class is ST_TrueFalseBlankType, stringType,
	 * integerType, nonNegativeIntegerType or ST_CFType, or a subclass of one of them. It stops at
	 * the first match, and any other class gives false. For example, a subclass of integerType
	 * passes. A null argument throws NullPointerException from getClass.
	 */
	public boolean  isValidateMember(OfficeElement e){
		Class c=e.getClass();
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (stringType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (stringType.class.isAssignableFrom(c)) return true;
		if (stringType.class.isAssignableFrom(c)) return true;
		if (stringType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (integerType.class.isAssignableFrom(c)) return true;
		if (integerType.class.isAssignableFrom(c)) return true;
		if (integerType.class.isAssignableFrom(c)) return true;
		if (integerType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (integerType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (stringType.class.isAssignableFrom(c)) return true;
		if (integerType.class.isAssignableFrom(c)) return true;
		if (integerType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (stringType.class.isAssignableFrom(c)) return true;
		if (stringType.class.isAssignableFrom(c)) return true;
		if (stringType.class.isAssignableFrom(c)) return true;
		if (stringType.class.isAssignableFrom(c)) return true;
		if (stringType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (integerType.class.isAssignableFrom(c)) return true;
		if (integerType.class.isAssignableFrom(c)) return true;
		if (stringType.class.isAssignableFrom(c)) return true;
		if (stringType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (stringType.class.isAssignableFrom(c)) return true;
		if (integerType.class.isAssignableFrom(c)) return true;
		if (integerType.class.isAssignableFrom(c)) return true;
		if (integerType.class.isAssignableFrom(c)) return true;
		if (integerType.class.isAssignableFrom(c)) return true;
		if (integerType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (integerType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_CFType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (ST_TrueFalseBlankType.class.isAssignableFrom(c)) return true;
		if (stringType.class.isAssignableFrom(c)) return true;
		if (stringType.class.isAssignableFrom(c)) return true;
		if (nonNegativeIntegerType.class.isAssignableFrom(c)) return true;
		if (nonNegativeIntegerType.class.isAssignableFrom(c)) return true;
		if (stringType.class.isAssignableFrom(c)) return true;
		return false;
	}
	
	
	/**
	 * Writes e1, not this, under the caller's tag name. The order is startTag, then attributes,
	 * then children, then endTag, because XmlSerializer accepts attribute calls only directly
	 * after startTag.
	 */
	@Override
	public void serialize(OfficeElement e1,XmlSerializer serializer,String tagName ){
		try {
			// The element written is e1, not this. An argument that is not a CT_ClientData throws
			// ClassCastException, which the catch below reports and rethrows.
			CT_ClientData u=(CT_ClientData)e1;
			// Sends any output still pending in the serializer before this element begins, such as
			// a start tag that is still open.
			serializer.flush();
			String uri="urn:schemas-microsoft-com:office:excel";
			serializer.startTag(uri, tagName);

		
			if (u.ObjectType!=null)
				serializer.attribute("","ObjectType",u.ObjectType.toString());
	
	
			// Each child is passed as both receiver and argument, with its own getTagName as the
			// tag, so children nest inside this element in append order.
			Iterator<OfficeElement> iter=u.getMembers();
			while (iter.hasNext()){
				OfficeElement e=iter.next();
				 OfficeElement temp=e;
				 e.serialize(temp,serializer,e.getTagName());
				}
	
			// Must repeat the namespace and name given to startTag so the serializer closes the
			// matching element.
			serializer.endTag(uri, tagName);
			
		}
		catch (Exception e){
			// Failures are printed and rethrown. An error after startTag leaves the element
			// unclosed.
			System.err.println("CT_ClientData");
			System.err.println(e);
			// Wrapping in RuntimeException lets the serializer's checked exceptions leave a method
			// without a throws clause, and keeps the original as the cause.
			throw new RuntimeException(e);
		}
		
	}
}
