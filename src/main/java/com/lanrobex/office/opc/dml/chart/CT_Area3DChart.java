/*
 * Chart container element with no attributes, written in the drawingml chart namespace. serialize
 * opens nodeName, passes each child to its own serialize under its own tag name in the order
 * appendMember added them, and closes the tag. The output order is therefore the append order, and
 * nothing is rearranged. isValidateMember accepts eight listed child types, but appendMember does
 * not consult it.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Area3DChart extends OfficeElement {
	public static final long serialVersionUID = -1;
	
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
	}

	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Answers true for an instance of any listed type, subclasses included, because isInstance is
	 * used. A null element gives false, since isInstance(null) is false.
	 */
	public boolean isValidateMember(OfficeElement element) {
		if(CT_Grouping.class.isInstance(element)){
			return true;
		}
		if(CT_Boolean.class.isInstance(element)){
			return true;
		}
		if(CT_AreaSer.class.isInstance(element)){
			return true;
		}
		if(CT_DLbls.class.isInstance(element)){
			return true;
		}
		if(CT_ChartLines.class.isInstance(element)){
			return true;
		}
		if(CT_GapAmount.class.isInstance(element)){
			return true;
		}
		if(CT_UnsignedInt.class.isInstance(element)){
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

			CT_Area3DChart p = (CT_Area3DChart)mbr;
			Iterator<OfficeElement> it;

			serializer.startTag(uri, nodeName);
			
			it = p.getMembers();
			// The LinkedList iterator fails fast. Changing members during serialize throws
			// ConcurrentModificationException, which the catch reports and rethrows.
			while(it.hasNext()){
				OfficeElement m=it.next();
				// Each child gets itself as mbr and its own tag name, so the node name of a child
				// never depends on this element.
				m.serialize(m, serializer, m.getTagName());
			}	
			
			serializer.endTag(uri, nodeName);			
		}catch(Exception e){
			System.err.println("CT_Area3DChart");
			System.err.println(e);
			throw new RuntimeException(e);
		}	
		
	}
}
