/*
 * Turns a control element into a CT_Control and hands it to the parent consumer as soon as the
 * opening tag's attributes are copied. The element has no child handling, so the object is
 * complete at that point.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Control;
import com.lanrobex.office.wio.convert.docx.vml.VmlHandlerUtil;

import org.xml.sax.Attributes;

/**
 * Attribute-only handler for "control". It reads name and shapeid with the namespace -1 prefix and
 * id with the relationships (-200) prefix, and keeps them as raw strings.
 */
public class ControlHandler extends OOXMLFixedTagAttrOnlyHandler {
    public interface IControlConsumer {
        void addControl(CT_Control control);
    }

    public IControlConsumer parentConsumer;

    public CT_Control control;

    public ControlHandler(IControlConsumer parent) {
        super("control");

        this.parentConsumer = parent;

        // Initialize the output object.
        control = new CT_Control();

        control.setTagName("control");
    }

    @Override
    public void StartParsingTag(String tagname, Attributes attrs, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(tagname, attrs, parser);

        String raw;

        String wp = parser.GetNameSpaceByID(-1).getPrefix();

        raw = attrs.getValue(wp + "name");
        if (raw != null) {
            control.name = raw;
        }
        raw = attrs.getValue(wp + "shapeid");
        if (raw != null) {
            control.shapeid = raw;
        }
        // The relationship id goes through VmlHandlerUtil rather than a direct attrs lookup. Like
        // the others, it is stored only when present, so an absent attribute leaves the field at
        // its initial value.
        raw = VmlHandlerUtil.getAttribute(attrs, VmlHandlerUtil.prefixOf(parser, -200), "id");
        if (raw != null) {
            control.id = raw;
        }

        // This call comes after all three attributes are set, so the parent never sees a partly
        // filled control.
        parentConsumer.addControl(control);
   }
}
