/*
 * Chart series element with no attributes whose children are written, in append order, inside one
 * tag in the chart namespace. isValidateMember accepts instances of the listed chart types and of
 * CT_ShapeProperties from the drawingml package. appendMember adds anything without checking.
 * serialize delegates to each child's own serialize under the child's own tag name, so container
 * children such as CT_AxDataSource recurse further down.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_AreaSer extends OfficeElement {
	public static final long serialVersionUID = -1;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
	}

	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		// isInstance also matches subclasses. A null element fails every test and returns false.
		if(CT_UnsignedInt.class.isInstance(element)){
			return true;
		}
		if(CT_UnsignedInt.class.isInstance(element)){
			return true;
		}
		if(CT_SerTx.class.isInstance(element)){
			return true;
		}
		if(CT_ShapeProperties.class.isInstance(element)){
			return true;
		}
		if(CT_PictureOptions.class.isInstance(element)){
			return true;
		}
		if(CT_DPt.class.isInstance(element)){
			return true;
		}
		if(CT_DLbls.class.isInstance(element)){
			return true;
		}
		if(CT_Trendline.class.isInstance(element)){
			return true;
		}
		if(CT_ErrBars.class.isInstance(element)){
			return true;
		}
		if(CT_AxDataSource.class.isInstance(element)){
			return true;
		}
		if(CT_NumDataSource.class.isInstance(element)){
			return true;
		}
		if(CT_ExtensionList.class.isInstance(element)){
			return true;
		}
		
		return false;
	}

	@Override
	public void serialize(OfficeElement mbr, XmlSerializer serializer,
			String nodeName) {
		try{
			
			String uri="http://schemas.openxmlformats.org/drawingml/2006/chart";

			// mbr, not this, is what gets written. Passing an object of another class throws
			// ClassCastException, which the catch reports and rethrows.
			CT_AreaSer p = (CT_AreaSer)mbr;
			Iterator<OfficeElement> it;

			serializer.startTag(uri, nodeName);
			
			it = p.getMembers();
			while(it.hasNext()){
				OfficeElement m=it.next();
				// A failure inside a CT_AxDataSource child is printed by CT_AxDataSource, then
				// printed again here, and reaches the caller wrapped at least twice in
				// RuntimeException.
				m.serialize(m, serializer, m.getTagName());
			}	
			
			serializer.endTag(uri, nodeName);			
		}catch(Exception e){
			System.err.println("CT_AreaSer");
			System.err.println(e);
			throw new RuntimeException(e);
		}	
		
	}
}
