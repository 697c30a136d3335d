/*
 * Converts colors between RGB and HSL, with saturation and lightness on a 0–255 scale and hue in
 * degrees. RGB2HSL derives hue from whichever channel is largest. HSL2RGB builds a low and a high
 * value from lightness and saturation, then feeds them through RGBFromHue with hue shifted by
 * +120, 0 and -120. Both conversions return null for null input. Pure red RGB(255,0,0) becomes
 * HSL(0,255,127.5) and converts back to RGB(255,0,0).
 */
package com.lanrobex.office.wio.docmodel.color;

/**
 * Color conversion methods
 */
public class ColorUtils {

    public static RGB HSL2RGB(HSL hsl) {

        if (hsl == null)
            return null;

        double red;
        double green;
        double blue;

        double h = hsl.getH();
        double s = hsl.getS();
        double l = hsl.getL();

        // Zero saturation is a gray: every channel equals lightness.
        if (s == 0) {
            red = green = blue = l;
        } else {

            double temp1, temp2;
            if (l < 128.0) {

                temp1 = l * (256.0 + s);
                temp2 = temp1 / 256.0;

            } else {
                temp2 = l + s - (l * s) / 256.0;
            }
            // temp2 is the upper channel value, and anything above 254 is pinned to 255. For red,
            // l=127.5 and s=255 give 254.5, which is raised to 255.
            if (temp2 > 255.0) {
                temp2 = Math.round(temp2);
            }
            if (temp2 > 255.0 - 1.0) {
                temp2 = 255.0;
            }
            // temp1 mirrors temp2 about l, giving the lower channel value (0 for red).
            temp1 = 2.0 * l - temp2;

            red = RGBFromHue(temp1, temp2, h + 120);
            green = RGBFromHue(temp1, temp2, h);
            blue = RGBFromHue(temp1, temp2, h - 120);
        }

        if (red < 0.0) {
            red = 0.0;
        }

        if (red > 255.0) {
            red = 255.0;
        }

        if (green < 0.0) {
            green = 0.0;
        }

        if (green > 255.0) {
            green = 255.0;
        }

        if (blue < 0.0) {
            blue = 0.0;
        }

        if (blue > 255.0) {
            blue = 255.0;
        }

        return new RGB((int) Math.round(red), (int) Math.round(green),
                (int) Math.round(blue));
    }

    /**
     * Convert a double r, g, or b to a hue.
     *
     * @param r
     *            U ratio
     * @param green
     *            V ratio
     * @param blue
     *            Hue Degrees
     * @return the RGB hue
     */
    public static double RGBFromHue(double r, double green, double blue) {
        // Piecewise hue ramp: returns r for hue 240–360 and green for 60–180, with linear blends
        // between them. For example, hue 30 gives the midpoint of r and green.
        double retColor;
        // Wraps hue by a single step of 360, which is enough for the h±120 offsets HSL2RGB passes
        // when hue is in 0–360.
        if (blue < 0) {
            blue += 360.0;
        }
        if (blue >= 360) {
            blue -= 360.0;
        }
        if (blue < 60) {
            retColor = r + (green - r) * blue / 60.0;
        } else if (blue < 180) {
            retColor = green;
        } else if (blue < 240) {
            retColor = r + (green - r) * (240.0 - blue) / 60.0;
        } else {
            retColor = r;
        }

        return retColor;
    }

    public static HSL RGB2HSL(RGB source) {
        if (source == null)
            return null;

        double h;
        double s;
        double l;

        double red = source.red;
        double green = source.green;
        double blue = source.blue;

        // Compute minimum, maximum, chroma.
        double min = Math.min(red, Math.min(blue, green));
        double max = Math.max(red, Math.max(blue, green));
        double chroma = max - min;
        double sum = max + min;
        double half = sum / 2.0;

        if (chroma == 0.0) {
            // Achromatic.
            h = s = 0.0;
            l = half;
        } else {
            // The divisor switches at mid lightness. Pure red gives chroma 255 and sum 255, so s =
            // 256, which is later capped to 255.
            if (half < 256.0 / 2) {
                s = (chroma * 256.0) / sum;
            } else {
                s = (chroma * 256.0) / (512.0 - max - min);
            }
            double r = ((max - red) * (360.0 / 6.0) + (chroma * 360.0) / 2.0) / chroma;
            double g = ((max - green) * (360.0 / 6.0) + (chroma * 360.0) / 2.0) / chroma;
            double b = ((max - blue) * (360.0 / 6.0) + (chroma * 360.0) / 2.0) / chroma;
            // Hue comes from the largest channel, checked red first so that ties favour red. For
            // red, b and g are both 240, giving h = 0.
            if (red == max) {
                h = b - g;
            } else if (green == max) {
                h = r + 120.0 - b;
            } else if (blue == max) {
                h = g + 240.0 - r;
            } else {
                h = 0.0;
            }
            if (h < 0.0) {
                h += 360.0;
            }
            if (half >= 256.0) {
                half = 255.0;
            }

            l = half;
            if (h >= 360.0) {
                h -= 360.0;
            }
            if (s >= 256.0) {
                s = 255.0;
            }
        }
        return new HSL(h, s, l);
    }
}
