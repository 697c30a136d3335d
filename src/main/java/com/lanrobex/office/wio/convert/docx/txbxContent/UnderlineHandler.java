/*
 * Copies the attributes of a u element into a CT_Underline and gives it to the parent consumer as
 * soon as the start tag is parsed, because the element has no children to wait for. Each of the
 * five attributes is looked up as the namespace prefix joined directly to the local name. An
 * attribute is copied only when present, so absent ones leave CT_Underline's fields as they were.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Underline;

import org.xml.sax.Attributes;

public class UnderlineHandler extends OOXMLFixedTagAttrOnlyHandler {
    public CT_Underline underline;
    public IUnderlineConsumer parentConsumer;

    public UnderlineHandler(IUnderlineConsumer parentConsumer) {
        super("u");
        this.parentConsumer = parentConsumer;
        this.underline = new CT_Underline();
        this.underline.setTagName("u");
    }

    public void StartParsingTag(String uri, Attributes atts, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(uri, atts, parser);
        // The prefix comes from the namespace registered under id -1. It is joined straight onto
        // each attribute name, so a lookup succeeds only if the qualified name in the document
        // matches that prefix.
        String name = parser.GetNameSpaceByID(-1).getPrefix();
        String valueval = atts.getValue(name + "val");
        if(valueval != null) {
            // Values are stored as the raw attribute strings, with no check against any list of
            // underline kinds or colour format.
            this.underline.val = valueval;
        }

        String colorcolor = atts.getValue(name + "color");
        if(colorcolor != null) {
            this.underline.color = colorcolor;
        }

        String themeColorthemeColor = atts.getValue(name + "themeColor");
        if(themeColorthemeColor != null) {
            this.underline.themeColor = themeColorthemeColor;
        }

        String themeTintthemeTint = atts.getValue(name + "themeTint");
        if(themeTintthemeTint != null) {
            this.underline.themeTint = themeTintthemeTint;
        }

        String themeShadethemeShade = atts.getValue(name + "themeShade");
        if(themeShadethemeShade != null) {
            this.underline.themeShade = themeShadethemeShade;
        }

        // Delivery happens inside StartParsingTag, not at tag end, so the consumer receives the
        // object even before the parser moves past the element.
        this.parentConsumer.addUnderline(this.underline);
    }

    public interface IUnderlineConsumer {
        void addUnderline(CT_Underline underline);
    }
}
