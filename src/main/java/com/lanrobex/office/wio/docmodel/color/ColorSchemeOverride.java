/*
 * Remaps requested palette slots to other slots before looking them up in the scheme held by
 * colorSchemeRef. Each of the twelve override fields names the slot to read in place of one source
 * slot. The constructor maps every slot to itself, and the setters repoint individual ones.
 * getSchemeColor applies the map once and then delegates, resolving the reference on every call.
 * For example, after setOverrideBackground1(ColorSchemeEnum.Light1), a request for Background1
 * becomes a request for Light1 on the referenced scheme.
 */
package com.lanrobex.office.wio.docmodel.color;

import java.io.Serializable;

public class ColorSchemeOverride implements ColorScheme, Serializable {

    public static final long serialVersionUID = -3452618454758735773L;

    public ColorSchemeReference colorSchemeRef;

    public ColorSchemeEnum overrideAccent1;

    public ColorSchemeEnum overrideAccent2;

    public ColorSchemeEnum overrideAccent3;

    public ColorSchemeEnum overrideAccent4;

    public ColorSchemeEnum overrideAccent5;

    public ColorSchemeEnum overrideAccent6;

    public ColorSchemeEnum overrideText1;

    public ColorSchemeEnum overrideText2;

    public ColorSchemeEnum overrideBackground1;

    public ColorSchemeEnum overrideBackground2;

    public ColorSchemeEnum overrideHyperlink;

    public ColorSchemeEnum overrideHyperlinkFollowed;

    /**
     * Identity mapping: until a setter runs, every request reaches the referenced scheme
     * unchanged.
     */
    public ColorSchemeOverride(ColorSchemeReference cs) {
        this.colorSchemeRef = cs;
        //by default, default theme color map is used, so all background/accent/background color 
        //use corresponding color in schemeColor palette
        overrideAccent1 = ColorSchemeEnum.Accent1;
        overrideAccent2 = ColorSchemeEnum.Accent2;
        overrideAccent3 = ColorSchemeEnum.Accent3;
        overrideAccent4 = ColorSchemeEnum.Accent4;
        overrideAccent5 = ColorSchemeEnum.Accent5;
        overrideAccent6 = ColorSchemeEnum.Accent6;
        overrideText1 = ColorSchemeEnum.Text1;
        overrideText2 = ColorSchemeEnum.Text2;
        overrideBackground1 = ColorSchemeEnum.Background1;
        overrideBackground2 = ColorSchemeEnum.Background2;
        overrideHyperlink = ColorSchemeEnum.Hyperlink;
        overrideHyperlinkFollowed = ColorSchemeEnum.HyperlinkFollowed;
    }

    @Override
    public ColorPropertyExt getSchemeColor(ColorSchemeEnum cse) {
        // Only the twelve remappable slots have cases and there is no default, so any other value,
        // such as Dark1, Light1, TextColor or StyleColor, passes through as given. A null cse
        // throws NullPointerException at the switch.
        switch (cse) {
        case HyperlinkFollowed:
            cse = overrideHyperlinkFollowed;

            break;

        case Hyperlink:
            cse = overrideHyperlink;

            break;

        case Accent1:
            cse = overrideAccent1;

            break;

        case Accent2:
            cse = overrideAccent2;

            break;

        case Accent3:
            cse = overrideAccent3;

            break;

        case Accent4:
            cse = overrideAccent4;

            break;

        case Accent5:
            cse = overrideAccent5;

            break;

        case Accent6:
            cse = overrideAccent6;

            break;

        case Text1:
            cse = overrideText1;

            break;

        case Text2:
            cse = overrideText2;

            break;

        case Background1:
            cse = overrideBackground1;

            break;

        case Background2:
            cse = overrideBackground2;

            break;
        }

        // The remapped slot is not run through this map again, so Accent1 mapped to Accent2, with
        // Accent2 mapped to Accent3, still reads Accent2 from the referenced scheme.
        ColorPropertyExt rtColor = colorSchemeRef.getColorScheme().getSchemeColor(cse);
        return rtColor;
    }

    /**
     * Each setter takes effect on the next getSchemeColor call, since lookups read these fields
     * every time.
     */
    public void setOverrideAccent1(ColorSchemeEnum overrideAccent1) {
        this.overrideAccent1 = overrideAccent1;
    }

    public void setOverrideAccent2(ColorSchemeEnum overrideAccent2) {
        this.overrideAccent2 = overrideAccent2;
    }

    public void setOverrideAccent3(ColorSchemeEnum overrideAccent3) {
        this.overrideAccent3 = overrideAccent3;
    }

    public void setOverrideAccent4(ColorSchemeEnum overrideAccent4) {
        this.overrideAccent4 = overrideAccent4;
    }

    public void setOverrideAccent5(ColorSchemeEnum overrideAccent5) {
        this.overrideAccent5 = overrideAccent5;
    }

    public void setOverrideAccent6(ColorSchemeEnum overrideAccent6) {
        this.overrideAccent6 = overrideAccent6;
    }

    public void setOverrideBackground1(ColorSchemeEnum overrideBackground1) {
        this.overrideBackground1 = overrideBackground1;
    }

    public void setOverrideBackground2(ColorSchemeEnum overrideBackground2) {
        this.overrideBackground2 = overrideBackground2;
    }

    public void setOverrideHyperlink(ColorSchemeEnum overrideHyperlink) {
        this.overrideHyperlink = overrideHyperlink;
    }

    public void setOverrideHyperlinkFollowed(ColorSchemeEnum overrideHyperlinkFollowed) {
        this.overrideHyperlinkFollowed = overrideHyperlinkFollowed;
    }

    public void setOverrideText1(ColorSchemeEnum overrideText1) {
        this.overrideText1 = overrideText1;
    }

    public void setOverrideText2(ColorSchemeEnum overrideText2) {
        this.overrideText2 = overrideText2;
    }
}
