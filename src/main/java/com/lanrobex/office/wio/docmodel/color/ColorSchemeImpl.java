/*
 * A concrete palette: twelve named colors plus an optional scheme name. The setters fill it in
 * after construction, and getSchemeColor reads it back by mapping each ColorSchemeEnum slot to its
 * field. An unset field, or a slot with no field, falls back to ColorPropertyExt.TRANSPARENT.
 */
package com.lanrobex.office.wio.docmodel.color;

import java.io.Serializable;

import javax.annotation.CheckForNull;

public class ColorSchemeImpl implements ColorScheme, Serializable {
    public static final long serialVersionUID = 6739674379317273735L;

    public ColorPropertyExt accent1;

    public ColorPropertyExt accent2;

    public ColorPropertyExt accent3;

    public ColorPropertyExt accent4;

    public ColorPropertyExt accent5;

    public ColorPropertyExt accent6;

    public ColorPropertyExt dark1;

    public ColorPropertyExt dark2;

    public ColorPropertyExt hyperlink;

    public ColorPropertyExt hyperlinkFollowed;

    public ColorPropertyExt light1;

    public ColorPropertyExt light2;

    public String schemeName;

    /**
     * Switches on cse, so a null argument throws NullPointerException before any lookup. TextColor
     * and StyleColor are not stored per scheme and give ColorPropertyExt.DARK. The override
     * wrappers in this package answer those two slots themselves before they delegate.
     */
    @Override
    public ColorPropertyExt getSchemeColor(ColorSchemeEnum cse) {

        ColorPropertyExt rtColor = null;
        switch (cse) {
        case Accent1:
            rtColor = accent1;
            break;
        case Accent2:
            rtColor = accent2;
            break;
        case Accent3:
            rtColor = accent3;
            break;
        case Accent4:
            rtColor = accent4;
            break;
        case Accent5:
            rtColor = accent5;
            break;
        case Accent6:
            rtColor = accent6;
            break;
        case Light1:
            rtColor = light1;
            break;
        case Light2:
            rtColor = light2;
            break;
        case Dark1:
            rtColor = dark1;
            break;
        case Dark2:
            rtColor = dark2;
            break;
        case HyperlinkFollowed:
            rtColor = hyperlinkFollowed;
            break;
        case Hyperlink:
            rtColor = hyperlink;
            break;
        case TextColor:
            rtColor = ColorPropertyExt.DARK;
            break;
        case StyleColor:
            rtColor = ColorPropertyExt.DARK;
            break;
        // Slots with no case here, such as Text1 or Background1, land in this branch and end up
        // TRANSPARENT below.
        default:
            rtColor = null;
            break;
        }

        // Replacing null here means callers get TRANSPARENT both for unset fields and for unmapped
        // slots. For example, a scheme whose setAccent3 was never called answers Accent3 with
        // TRANSPARENT.
        if (rtColor == null) {
            rtColor = ColorPropertyExt.TRANSPARENT;
        }

        return rtColor;
    }

    /**
     * Null when the no-argument constructor was used, hence the CheckForNull marker.
     */
    @CheckForNull
    public String getSchemeName() {
        return schemeName;
    }

    public void setAccent1(ColorPropertyExt cp) {
        this.accent1 = cp;
    }

    public void setAccent2(ColorPropertyExt cp) {
        this.accent2 = cp;
    }

    public void setAccent3(ColorPropertyExt cp) {
        this.accent3 = cp;
    }

    public void setAccent4(ColorPropertyExt cp) {
        this.accent4 = cp;
    }

    public void setAccent5(ColorPropertyExt cp) {
        this.accent5 = cp;
    }

    public void setAccent6(ColorPropertyExt cp) {
        this.accent6 = cp;
    }

    public void setDark1(ColorPropertyExt cp) {
        this.dark1 = cp;
    }

    public void setDark2(ColorPropertyExt cp) {
        this.dark2 = cp;
    }

    public void setHyperlink(ColorPropertyExt cp) {
        this.hyperlink = cp;
    }

    public void setHyperlinkFollowed(ColorPropertyExt cp) {
        this.hyperlinkFollowed = cp;
    }

    public void setLight1(ColorPropertyExt cp) {
        this.light1 = cp;
    }

    public void setLight2(ColorPropertyExt cp) {
        this.light2 = cp;
    }

    public ColorSchemeImpl(String schemeName) {
        super();
        this.schemeName = schemeName;
    }

    /**
     * Leaves every color field null, so all palette slots read as TRANSPARENT until their setters
     * are called.
     */
    public ColorSchemeImpl() {
        super();
    }

}
