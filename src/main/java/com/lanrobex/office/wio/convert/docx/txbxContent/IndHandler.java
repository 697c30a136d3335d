/*
 * Reads the attributes of an ind element into a CT_Ind object and hands that object to its
 * consumer in the same step. The element takes no child content, so the object is complete as soon
 * as the opening tag has been read.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Ind;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class IndHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public interface IIndConsumer
	{
		public void addInd(CT_Ind i);
	}
	
	public CT_Ind ind;
	public IIndConsumer parentConsumer;
	
	public IndHandler(IIndConsumer parentConsumer) {
		super("ind");
		
		this.parentConsumer = parentConsumer;
		ind = new CT_Ind();
		ind.setTagName("ind");
	}	

	@Override
	public void StartParsingTag(String arg0, Attributes arg1,
			OOXMLParser arg2) throws OOXMLException {
		super.StartParsingTag(arg0, arg1, arg2);

		// Attribute names are the prefix for namespace ID -1 plus the local name, and only
		// attributes that are present are copied.
		String pre = arg2.GetNameSpaceByID(-1).getPrefix();
		
		String start = arg1.getValue(pre + "start");
		if (start != null) {
			// Plain measurement attributes are kept as raw strings and are not converted here.
			ind.start = start;
		}
		String startChars = arg1.getValue(pre + "startChars");
		if (startChars != null) {
			// The *Chars attributes are parsed as long and then wrapped in BigInteger: "200"
			// becomes 200 and "-50" becomes -50. A non-integer such as "1.5", or a value outside
			// the long range, makes Long.parseLong throw NumberFormatException out of this method.
			ind.startChars = BigInteger.valueOf(Long.parseLong(startChars));
		}
		String end = arg1.getValue(pre + "end");
		if (end != null) {
			ind.end = end;
		}
		String endChars = arg1.getValue(pre + "endChars");
		if (endChars != null) {
			ind.endChars = BigInteger.valueOf(Long.parseLong(endChars));
		}
		String left = arg1.getValue(pre + "left");
		if (left != null) {
			ind.left = left;
		}
		String leftChars = arg1.getValue(pre + "leftChars");
		if (leftChars != null) {
			ind.leftChars = BigInteger.valueOf(Long.parseLong(leftChars));
		}
		String right = arg1.getValue(pre + "right");
		if (right != null) {
			ind.right = right;
		}
		String rightChars = arg1.getValue(pre + "rightChars");
		if (rightChars != null) {
			ind.rightChars = BigInteger.valueOf(Long.parseLong(rightChars));
		}
		String hanging = arg1.getValue(pre + "hanging");
		if (hanging != null) {
			ind.hanging = hanging;
		}
		String hangingChars = arg1.getValue(pre + "hangingChars");
		if (hangingChars != null) {
			ind.hangingChars = BigInteger.valueOf(Long.parseLong(hangingChars));
		}
		String firstLine = arg1.getValue(pre + "firstLine");
		if (firstLine != null) {
			ind.firstLine = firstLine;
		}
		String firstLineChars = arg1.getValue(pre + "firstLineChars");
		if (firstLineChars != null) {
			ind.firstLineChars = BigInteger.valueOf(Long.parseLong(firstLineChars));
		}
		
		// The consumer is called here rather than at tag end, so it receives the object right
		// after the attributes are set.
		parentConsumer.addInd(ind);
	}
}
