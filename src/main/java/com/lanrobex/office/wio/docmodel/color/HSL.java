package com.lanrobex.office.wio.docmodel.color;

/**
 * ColorValue class used in Conversions from REDBLUEGREEN TO HSL (Hue, Saturation,
 * Luminance).
 */
public class HSL {
    /** HSL Hue component */
    public double h = 0.0;

    /** HSL Saturation component */
    public double s = 0.0;

    /** HSL Luminance component */
    public double l = 0.0;

    public HSL() {
    }

    /**
     * Constructor
     * 
     * @param hue
     * @param saturation
     * @param luminance
     */
    public HSL(double hue, double saturation, double luminance) {
        // Goes through the setters, so constructor values are clamped the same way. The public
        // fields are not clamped when written directly.
        setH(hue);
        setS(saturation);
        setL(luminance);
    }

    // ---------------------------------------------------------------
    // Methods

    /**
     * @return the HSL Hue component
     */
    public double getH() {
        return h;
    }

    /**
     * @return the HSL Luminance component
     */
    public double getL() {
        return l;
    }

    /**
     * @return the HSL Saturation component
     */
    public double getS() {
        return s;
    }

    /**
     * Set H-Value
     * 
     * @param h
     */
    public void setH(double h) {
        // Clamps rather than wraps, so 370 becomes 360 and -10 becomes 0.
        if (h < 0)
            this.h = 0;
        else if (h > 360)
            this.h = 360;
        else
            this.h = h;
    }

    /**
     * Set L-Value
     * 
     * @param l
     */
    public void setL(double l) {
        // Matches the 0..255 scale ColorUtils uses for L.
        if (l < 0)
            this.l = 0;
        else if (l > 255)
            this.l = 255;
        else
            this.l = l;
    }

    /**
     * Set S-Value
     * 
     * @param s
     */
    public void setS(double s) {
        // Matches the 0..255 scale ColorUtils uses for S.
        if (s < 0)
            this.s = 0;
        else if (s > 255)
            this.s = 255;
        else
            this.s = s;
    }

    @Override
    public String toString() {
        return "HSL {" + h + ", " + s + ", " + l + "}";
    }
}
