/*
 * Holds the attributes and child elements of a DrawingML text body properties element and writes
 * them out through an XmlPull serializer. Attributes live in nullable public fields. Children are
 * kept in append order in members, and appendMember also records the last child of each of eight
 * types in a typed field. serialize reads only the attribute fields and members, never the typed
 * fields, so a child reaches the output only by being appended.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TextBodyProperties extends OfficeElement {
	public static final long serialVersionUID = -1L;
	public @Nullable	Integer	rot	=	null;
	public @Nullable	Boolean	spcFirstLastPara	=	null;
	public @Nullable	String	vertOverflow	=	null;
	public @Nullable	String	horzOverflow	=	null;
	/**
	 * Unlike the other attributes, upright starts from the formatter's parse of the text false
	 * instead of null, so by default it takes part in output like a set value; assign null to omit
	 * it.
	 */
	public @Nullable	Boolean	upright	=	ITypeFormatter.BooleanFormatter.valueOf("false");
	public @Nullable	String	vert	=	null;
	public @Nullable	String	wrap	=	null;
	public @Nullable	String	lIns	=	null;
	public @Nullable	String	tIns	=	null;
	public @Nullable	String	rIns	=	null;
	public @Nullable	String	bIns	=	null;
	public @Nullable	Integer	numCol	=	null;
	public @Nullable	Integer	spcCol	=	null;
	public @Nullable	Boolean	rtlCol	=	null;
	public @Nullable	Boolean	fromWordArt	=	null;
	public @Nullable	String	anchor	=	null;
	public @Nullable	Boolean	anchorCtr	=	null;
	public @Nullable	Boolean	forceAA	=	null;
	public @Nullable	Boolean	compatLnSpc	=	null;
	/**
	 * Append order here is output order for child elements, and duplicates are kept.
	 */
	public List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	/**
	 * No type check is made and isValidateMember is not called, so any element is stored and later
	 * written. For the eight routed types the typed field is overwritten: after two CT_Scene3D
	 * appends both stay in members, but scene3d points to the second.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		
		if(CT_PresetTextShape.class.isInstance(member))
			prstTxWarp = (CT_PresetTextShape) member;
		else if(CT_TextNoAutofit.class.isInstance(member))
			noAutofit = (CT_TextNoAutofit) member;
		else if(CT_TextNormalAutofit.class.isInstance(member))
			normAutofit = (CT_TextNormalAutofit) member;
		else if(CT_TextShapeAutofit.class.isInstance(member))
			spAutoFit = (CT_TextShapeAutofit) member;
		else if(CT_Scene3D.class.isInstance(member))
			scene3d = (CT_Scene3D) member;
		else if(CT_Shape3D.class.isInstance(member))
			sp3d = (CT_Shape3D) member;
		else if(CT_FlatText.class.isInstance(member))
			flatTx = (CT_FlatText) member;
		else if(CT_OfficeArtExtensionList.class.isInstance(member))
			extLst = (CT_OfficeArtExtensionList) member;
	}
	
	/**
	 * Only appendMember sets these fields. Assigning one directly neither adds nor replaces a
	 * child in members. prstTxWarp stays null until a CT_PresetTextShape is appended.
	 */
	public @Nonnull	        CT_PresetTextShape                       	prstTxWarp          	;
	public	                CT_TextNoAutofit	noAutofit	;
	public	                CT_TextNormalAutofit	normAutofit	;
	public	                CT_TextShapeAutofit	spAutoFit	;
	public	                CT_Scene3D	scene3d	;
	public	                CT_Shape3D	sp3d	;
	public	                CT_FlatText	flatTx	;
	public	                CT_OfficeArtExtensionList	extLst	;
	
	/**
	 * The iterator is live, so its remove deletes the child from this element, and appending while
	 * it is in use makes its next step throw ConcurrentModificationException.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Accepts exactly the eight types appendMember routes, subclasses included because isInstance
	 * is used; a null member matches nothing and yields false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if(CT_PresetTextShape.class.isInstance(member))
			return true;
		if(CT_TextNoAutofit.class.isInstance(member))
			return true;
		if(CT_TextNormalAutofit.class.isInstance(member))
			return true;
		if(CT_TextShapeAutofit.class.isInstance(member))
			return true;
		if(CT_Scene3D.class.isInstance(member))
			return true;
		if(CT_Shape3D.class.isInstance(member))
			return true;
		if(CT_FlatText.class.isInstance(member))
			return true;
		if(CT_OfficeArtExtensionList.class.isInstance(member))
			return true;
		return false;
	}

	/**
	 * Writes data, which must be a CT_TextBodyProperties, as tagName in the DrawingML main
	 * namespace. Only attributes whose fields are non-null are written; null fields are
	 * skipped. Any exception is caught, printed with the class name and rethrown, so the end tag is
	 * not written.
	 */
	@Override
	public void serialize(OfficeElement data, XmlSerializer serializer, String tagName) {
		try {
			CT_TextBodyProperties elem = (CT_TextBodyProperties) data;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			

			// Attributes go out in this fixed order with an empty namespace, so they are
			// unqualified; upright is emitted between forceAA and compatLnSpc.
			if(elem.rot != null) serializer.attribute("", "rot", elem.rot.toString());
			if(elem.spcFirstLastPara != null) serializer.attribute("", "spcFirstLastPara", elem.spcFirstLastPara.toString());
			if(elem.vertOverflow != null) serializer.attribute("", "vertOverflow", elem.vertOverflow.toString());
			if(elem.horzOverflow != null) serializer.attribute("", "horzOverflow", elem.horzOverflow.toString());
			if(elem.vert != null) serializer.attribute("", "vert", elem.vert.toString());
			if(elem.wrap != null) serializer.attribute("", "wrap", elem.wrap.toString());
			if(elem.lIns != null) serializer.attribute("", "lIns", elem.lIns.toString());
			if(elem.tIns != null) serializer.attribute("", "tIns", elem.tIns.toString());
			if(elem.rIns != null) serializer.attribute("", "rIns", elem.rIns.toString());
			if(elem.bIns != null) serializer.attribute("", "bIns", elem.bIns.toString());
			if(elem.numCol != null) serializer.attribute("", "numCol", elem.numCol.toString());
			if(elem.spcCol != null) serializer.attribute("", "spcCol", elem.spcCol.toString());
			if(elem.rtlCol != null) serializer.attribute("", "rtlCol", elem.rtlCol.toString());
			if(elem.fromWordArt != null) serializer.attribute("", "fromWordArt", elem.fromWordArt.toString());
			if(elem.anchor != null) serializer.attribute("", "anchor", elem.anchor.toString());
			if(elem.anchorCtr != null) serializer.attribute("", "anchorCtr", elem.anchorCtr.toString());
			if(elem.forceAA != null) serializer.attribute("", "forceAA", elem.forceAA.toString());
			if(elem.upright != null) serializer.attribute("", "upright", elem.upright.toString());
			if(elem.compatLnSpc != null) serializer.attribute("", "compatLnSpc", elem.compatLnSpc.toString());
			
			// A failing child prints its own class name, wraps and rethrows, then the catch here
			// prints this class name and wraps again.
			Iterator<OfficeElement> it = elem.getMembers();
			while(it.hasNext()){
				OfficeElement membmer = it.next();
				membmer.serialize(membmer, serializer,membmer.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_TextBodyProperties");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
