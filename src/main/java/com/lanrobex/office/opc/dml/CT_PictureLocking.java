/*
 * Models DrawingML picture lock settings: eleven optional string flags written as attributes, plus
 * an optional extension-list child. appendMember keeps every child in members and points extLst at
 * any CT_OfficeArtExtensionList. isValidateMember accepts only that type. serialize emits the
 * start tag, each non-null flag in a fixed order, then the members in append order, then the end
 * tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PictureLocking extends OfficeElement{

	public static final long serialVersionUID = -1L;

	/**
	 * The flags are raw strings written verbatim, with no boolean parsing. A null flag means its
	 * attribute is left out entirely.
	 */
	@Nullable
	public String noGrp;
	@Nullable
	public String noSelect;
	@Nullable
	public String noRot;
	@Nullable
	public String noChangeAspect;
	@Nullable
	public String noMove;
	@Nullable
	public String noResize;
	@Nullable
	public String noEditPoints;
	@Nullable
	public String noAdjustHandles;
	@Nullable
	public String noChangeArrowheads;
	@Nullable
	public String noChangeShapeType;
	@Nullable
	public String noCrop;

	/**
	 * appendMember sets this to the most recently appended extension list. serialize never reads
	 * it; output comes only from members.
	 */
	public CT_OfficeArtExtensionList extLst;

	public CT_PictureLocking() {
		super();
	}

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	@Override
	public void appendMember(OfficeElement e) {
		// The child is stored even when isValidateMember would reject it. Only the extLst link
		// depends on the child's type.
		this.members.add(e);
		if(CT_OfficeArtExtensionList.class.isInstance(e)){
			CT_OfficeArtExtensionList ele = (CT_OfficeArtExtensionList)e;
			this.extLst = ele;
		}
	}

	@Override
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	@Override
	public boolean isValidateMember(OfficeElement e) {
		Class <CT_OfficeArtExtensionList> myClass = CT_OfficeArtExtensionList.class;
		// A null e throws here, before the type test.
		Class tempClass = e.getClass();
		if(myClass.isInstance(e)){
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmls, String tagName) {
		try {
			CT_PictureLocking toClean = (CT_PictureLocking)obj;
			// In the DrawingML main namespace, like most elements in this package.
			xmls.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			// Each lock flag that is set is written.
			if(toClean.noGrp != null){
				xmls.attribute("", "noGrp", toClean.noGrp.toString());
			}
			if(toClean.noSelect != null){
				xmls.attribute("", "noSelect", toClean.noSelect.toString());
			}
			// Attribute order follows these if-blocks. With only noRot and noCrop set, the tag
			// carries noRot first, then noCrop.
			if(toClean.noRot != null){
				xmls.attribute("", "noRot", toClean.noRot.toString());
			}
			if(toClean.noChangeAspect != null){
				xmls.attribute("", "noChangeAspect", toClean.noChangeAspect.toString());
			}
			if(toClean.noMove != null){
				xmls.attribute("", "noMove", toClean.noMove.toString());
			}
			if(toClean.noResize != null){
				xmls.attribute("", "noResize", toClean.noResize.toString());
			}
			if(toClean.noEditPoints != null){
				xmls.attribute("", "noEditPoints", toClean.noEditPoints.toString());
			}
			if(toClean.noAdjustHandles != null){
				xmls.attribute("", "noAdjustHandles", toClean.noAdjustHandles.toString());
			}
			if(toClean.noChangeArrowheads != null){
				xmls.attribute("", "noChangeArrowheads", toClean.noChangeArrowheads.toString());
			}
			if(toClean.noChangeShapeType != null){
				xmls.attribute("", "noChangeShapeType", toClean.noChangeShapeType.toString());
			}
			if(toClean.noCrop != null){
				xmls.attribute("", "noCrop", toClean.noCrop.toString());
			}

			// Children come after all the attributes, since XmlSerializer accepts attributes only
			// before any child content.
			Iterator<OfficeElement> it = toClean.getMembers();
			while(it.hasNext()){
				OfficeElement child = it.next();
				child.serialize(child, xmls, child.getTagName());	
			}
			xmls.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

		} catch (Exception ex) {
			System.err.println("CT_PictureLocking");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
