/*
 * Holds run-level formatting children in two forms: an ordered list and one typed field per kind.
 * It writes only the list back out as XML. appendMember is the single entry point that keeps the
 * two forms in step. It always appends to members, then fills the matching field, choosing by
 * class and, for CT_OnOff and CT_HpsMeasure, also by tag name. serialize reads only members, so
 * the typed fields serve for lookup and do not affect output. isValidateMember is a separate class
 * test that appendMember does not call.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_RPrOriginal
        extends OfficeElement {

    public static final long serialVersionUID = -1L;

	/**
	 * Typed shortcuts that only appendMember fills. They start null and stay null until a matching
	 * child arrives. Setting one directly does not add it to members, so that value would not be
	 * written.
	 */
	public CT_String rStyle;
	public CT_Fonts rFonts;
	public CT_OnOff b;
	public CT_OnOff bCs;
	public CT_OnOff i;
	public CT_OnOff iCs;
	public CT_OnOff caps;
	public CT_OnOff smallCaps;
	public CT_OnOff strike;
	public CT_OnOff dstrike;
	public CT_OnOff outline;
	public CT_OnOff shadow;
	public CT_OnOff emboss;
	public CT_OnOff imprint;
	public CT_OnOff noProof;
	public CT_OnOff snapToGrid;
	public CT_OnOff vanish;
	public CT_OnOff webHidden;
	public CT_Color color;
	public CT_SignedTwipsMeasure spacing;
	public CT_TextScale w;
	public CT_HpsMeasure kern;
	public CT_SignedHpsMeasure position;
	public CT_HpsMeasure sz;
	public CT_HpsMeasure szCs;
	public CT_Highlight highlight;
	public CT_Underline u;
	public CT_TextEffect effect;
	public CT_Border bdr;
	public CT_Shd shd;
	public CT_FitText fitText;
	public CT_VerticalAlignRun vertAlign;
	public CT_OnOff rtl;
	public CT_OnOff cs;
	public CT_Em em;
	public CT_Language lang;
	public CT_EastAsianLayout eastAsianLayout;
	public CT_OnOff specVanish;
	public CT_OnOff oMath;

	/**
	 * The source of truth for output order. It may hold several children of the same kind, even
	 * though each typed field keeps only the last of them.
	 */
	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement e) {
		// Appending first means every element is kept for output, including ones that no branch
		// below recognises.
		members.add(e);

    	// The first matching isInstance test wins, so if one checked class extends another, the
    	// earlier branch takes it. Any CT_String becomes rStyle, whatever its tag name.
    	if (CT_String.class.isInstance(e)) {
    		rStyle = (CT_String)e;
    	} else if (CT_Fonts.class.isInstance(e)) {
    		rFonts = (CT_Fonts)e;
    	} else if (CT_OnOff.class.isInstance(e)) {
			// Many flags share the CT_OnOff class, so the tag name picks the field, and a tag
			// outside this chain leaves every field unchanged. For example, appending two CT_OnOff
			// children tagged "b" leaves b pointing at the second one, while members holds both
			// and both are written.
			CT_OnOff aCT_OnOff = (CT_OnOff)e;

    		if (aCT_OnOff.getTagName().equals("b")) {
    			b = aCT_OnOff;
    		} else if (aCT_OnOff.getTagName().equals("bCs")) {
    			bCs = aCT_OnOff;
    		} else if (aCT_OnOff.getTagName().equals("i")) {
    			i = aCT_OnOff;
    		} else if (aCT_OnOff.getTagName().equals("iCs")) {
    			iCs = aCT_OnOff;
    		} else if (aCT_OnOff.getTagName().equals("caps")) {
    			caps = aCT_OnOff;
    		} else if (aCT_OnOff.getTagName().equals("smallCaps")) {
    			smallCaps = aCT_OnOff;
    		} else if (aCT_OnOff.getTagName().equals("strike")) {
    			strike = aCT_OnOff;
    		} else if (aCT_OnOff.getTagName().equals("dstrike")) {
    			dstrike = aCT_OnOff;
    		} else if (aCT_OnOff.getTagName().equals("outline")) {
    			outline = aCT_OnOff;
    		} else if (aCT_OnOff.getTagName().equals("shadow")) {
    			shadow = aCT_OnOff;
    		} else if (aCT_OnOff.getTagName().equals("emboss")) {
    			emboss = aCT_OnOff;
    		} else if (aCT_OnOff.getTagName().equals("imprint")) {
    			imprint = aCT_OnOff;
    		} else if (aCT_OnOff.getTagName().equals("noProof")) {
    			noProof = aCT_OnOff;
    		} else if (aCT_OnOff.getTagName().equals("snapToGrid")) {
    			snapToGrid = aCT_OnOff;
    		} else if (aCT_OnOff.getTagName().equals("vanish")) {
    			vanish = aCT_OnOff;
    		} else if (aCT_OnOff.getTagName().equals("webHidden")) {
    			webHidden = aCT_OnOff;
    		} else if (aCT_OnOff.getTagName().equals("rtl")) {
    			rtl = aCT_OnOff;
    		} else if (aCT_OnOff.getTagName().equals("cs")) {
    			cs = aCT_OnOff;
    		} else if (aCT_OnOff.getTagName().equals("specVanish")) {
    			specVanish = aCT_OnOff;
    		} else if (aCT_OnOff.getTagName().equals("oMath")) {
    			oMath = aCT_OnOff;
    		}
    	} else if (CT_Color.class.isInstance(e)) {
    		color = (CT_Color)e;
    	} else if (CT_SignedTwipsMeasure.class.isInstance(e)) {
    		spacing = (CT_SignedTwipsMeasure)e;
    	} else if (CT_TextScale.class.isInstance(e)) {
    		w = (CT_TextScale)e;
    	} else if (CT_HpsMeasure.class.isInstance(e)) {
			// kern, sz and szCs share CT_HpsMeasure, so they are told apart by tag name in the
			// same way. A CT_HpsMeasure with any other tag name sets no field.
			CT_HpsMeasure aCT_HpsMeasure = (CT_HpsMeasure)e;

    		if (aCT_HpsMeasure.getTagName().equals("kern")) {
    			kern = aCT_HpsMeasure;
    		} else if (aCT_HpsMeasure.getTagName().equals("sz")) {
    			sz = aCT_HpsMeasure;
    		} else if (aCT_HpsMeasure.getTagName().equals("szCs")) {
    			szCs = aCT_HpsMeasure;
    		}
    	} else if (CT_SignedHpsMeasure.class.isInstance(e)) {
    		position = (CT_SignedHpsMeasure)e;
    	} else if (CT_Highlight.class.isInstance(e)) {
    		highlight = (CT_Highlight)e;
    	} else if (CT_Underline.class.isInstance(e)) {
    		u = (CT_Underline)e;
    	} else if (CT_TextEffect.class.isInstance(e)) {
    		effect = (CT_TextEffect)e;
    	} else if (CT_Border.class.isInstance(e)) {
    		bdr = (CT_Border)e;
    	} else if (CT_Shd.class.isInstance(e)) {
    		shd = (CT_Shd)e;
    	} else if (CT_FitText.class.isInstance(e)) {
    		fitText = (CT_FitText)e;
    	} else if (CT_VerticalAlignRun.class.isInstance(e)) {
    		vertAlign = (CT_VerticalAlignRun)e;
    	} else if (CT_Em.class.isInstance(e)) {
    		em = (CT_Em)e;
    	} else if (CT_Language.class.isInstance(e)) {
    		lang = (CT_Language)e;
    	} else if (CT_EastAsianLayout.class.isInstance(e)) {
    		eastAsianLayout = (CT_EastAsianLayout)e;
    	}
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns true when e is an instance of any class that appendMember maps to a field, and false
	 * for null or anything else. Tag names are not examined, so a CT_OnOff with an unrecognised
	 * tag still passes.
	 */
	public boolean isValidateMember(OfficeElement e) {
		if (CT_String.class.isInstance(e)) {
			return true;
		 } else if (CT_Fonts.class.isInstance(e)) {
			return true;
		 } else if (CT_OnOff.class.isInstance(e)) {
			return true;
		 } else if (CT_OnOff.class.isInstance(e)) {
			return true;
		 } else if (CT_OnOff.class.isInstance(e)) {
			return true;
		 } else if (CT_OnOff.class.isInstance(e)) {
			return true;
		 } else if (CT_OnOff.class.isInstance(e)) {
			return true;
		 } else if (CT_OnOff.class.isInstance(e)) {
			return true;
		 } else if (CT_OnOff.class.isInstance(e)) {
			return true;
		 } else if (CT_OnOff.class.isInstance(e)) {
			return true;
		 } else if (CT_OnOff.class.isInstance(e)) {
			return true;
		 } else if (CT_OnOff.class.isInstance(e)) {
			return true;
		 } else if (CT_OnOff.class.isInstance(e)) {
			return true;
		 } else if (CT_OnOff.class.isInstance(e)) {
			return true;
		 } else if (CT_OnOff.class.isInstance(e)) {
			return true;
		 } else if (CT_OnOff.class.isInstance(e)) {
			return true;
		 } else if (CT_Color.class.isInstance(e)) {
			return true;
		 } else if (CT_SignedTwipsMeasure.class.isInstance(e)) {
			return true;
		 } else if (CT_TextScale.class.isInstance(e)) {
			return true;
		 } else if (CT_HpsMeasure.class.isInstance(e)) {
			return true;
		 } else if (CT_SignedHpsMeasure.class.isInstance(e)) {
			return true;
		 } else if (CT_HpsMeasure.class.isInstance(e)) {
			return true;
		 } else if (CT_HpsMeasure.class.isInstance(e)) {
			return true;
		 } else if (CT_Highlight.class.isInstance(e)) {
			return true;
		 } else if (CT_Underline.class.isInstance(e)) {
			return true;
		 } else if (CT_TextEffect.class.isInstance(e)) {
			return true;
		 } else if (CT_Border.class.isInstance(e)) {
			return true;
		 } else if (CT_Shd.class.isInstance(e)) {
			return true;
		 } else if (CT_FitText.class.isInstance(e)) {
			return true;
		 } else if (CT_VerticalAlignRun.class.isInstance(e)) {
			return true;
		 } else if (CT_OnOff.class.isInstance(e)) {
			return true;
		 } else if (CT_OnOff.class.isInstance(e)) {
			return true;
		 } else if (CT_Em.class.isInstance(e)) {
			return true;
		 } else if (CT_Language.class.isInstance(e)) {
			return true;
		 } else if (CT_EastAsianLayout.class.isInstance(e)) {
			return true;
		 } else if (CT_OnOff.class.isInstance(e)) {
			return true;
		 } else if (CT_OnOff.class.isInstance(e)) {
			return true;
		 }
		
		return false;
	}	



    /**
     * Children are written in append order, each under its own tag name. Exceptions are printed to
     * standard error and rethrown.
     */
    @Override
    public void serialize(OfficeElement e, XmlSerializer xs, String tag) {
        try {

            // Works on e rather than this. The cast fails with ClassCastException for any other
            // type.
            CT_RPrOriginal aCT_RPrOriginal = (CT_RPrOriginal)e;
            xs.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);

            Iterator<OfficeElement> it = aCT_RPrOriginal.getMembers();
            while(it.hasNext()) {
                // Each child is passed itself as the element to write and its own getTagName as
                // the tag, so the parent never chooses a child's tag name.
                OfficeElement ee = it.next();
                ee.serialize(ee, xs, ee.getTagName());
            }

            xs.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
        } catch (Exception f) {
            // The class name is printed first so the exception can be traced to this element
            // before it is wrapped in a RuntimeException for the caller.
            System.err.println("CT_" + "RPrOriginal");
            System.err.println(f);
            throw new RuntimeException(f);
        }
    }


}
