/*
 * Parses a lock element that has only attributes into one CT_Lock, which it hands to its
 * ILockConsumer at the end of StartParsingTag. Each recognised attribute is copied as a raw
 * string. An attribute that is not present leaves the matching field as CT_Lock set it.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_Lock;

import org.xml.sax.Attributes;

public class LockHandler extends OOXMLFixedTagAttrOnlyHandler {

	public CT_Lock lock;

	public ILockConsumer parentConsumer;

	public LockHandler(ILockConsumer aParentConsumer) {
		super(-6,"lock");
		if (aParentConsumer != null)
			parentConsumer = aParentConsumer;
		lock = new CT_Lock();
		lock.setTagName("lock");

	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser)
			throws OOXMLException {

		super.StartParsingTag(name, atts, parser);
		// Only ext is looked up under a prefix: the prefix of the namespace registered with ID -5
		// is put in front of "ext". Every other attribute here is matched by its bare name.
		String namespace = parser.GetNameSpaceByID(-5).getPrefix();

		String value = atts.getValue("adjusthandles");
		if (value != null) {
			lock.adjusthandles = value;
		}
		value = atts.getValue("aspectratio");
		if (value != null) {
			lock.aspectratio = value;
		}
		value = atts.getValue("cropping");
		if (value != null) {
			lock.cropping = value;
		}
		value = atts.getValue(namespace+"ext");
		if (value != null) {
			lock.ext = value;
		}
		value = atts.getValue("grouping");
		if (value != null) {
			lock.grouping = value;
		}
		value = atts.getValue("position");
		if (value != null) {
			lock.position = value;
		}
		value = atts.getValue("rotation");
		if (value != null) {
			lock.rotation = value;
		}
		value = atts.getValue("selection");
		if (value != null) {
			lock.selection = value;
		}
		value = atts.getValue("shapetype");
		if (value != null) {
			lock.shapetype = value;
		}
		value = atts.getValue("text");
		if (value != null) {
			lock.text = value;
		}
		value = atts.getValue("ungrouping");
		if (value != null) {
			lock.ungrouping = value;
		}
		value = atts.getValue("verticies");
		if (value != null) {
			lock.verticies = value;
		}
		// The lock is reported only after all twelve attribute checks, so the consumer receives
		// the object with every present attribute already copied.
		parentConsumer.addLock(lock);
	}

	public interface ILockConsumer {

		public void addLock(CT_Lock lock);

	}

}
