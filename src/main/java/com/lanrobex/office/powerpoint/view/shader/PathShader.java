/*
 * Maps a path fill mode to a color-matrix filter that scales the red, green and blue channels and
 * leaves alpha unchanged. The lighten modes also add a constant offset. Any other mode gets null,
 * meaning no filter. A shared INSTANCE is exposed, and each call builds a new filter.
 */
package com.lanrobex.office.powerpoint.view.shader;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import com.lanrobex.office.powerpoint.geometry.CommonPath;

import javax.annotation.Nullable;

/**
 * Shader associated with a particular CommonPath.Fill mode.
 */
public final class PathShader {

	public static final PathShader INSTANCE = new PathShader();

    /**
     * Get the color filter for the input {@link com.lanrobex.office.powerpoint.geometry.CommonPath.Fill Fill}.
     *
     * @param fill fill type of the path
     * @return color filter, or null if the fill type needs none
     */
    @Nullable
    public ColorFilter getPathFillFilter(CommonPath.Fill fill)
    {
        ColorMatrix matrix;
        switch (fill)
        {
            case Darken:
                // Multiplies each color channel by 0.6, e.g. 200 becomes 120, while alpha keeps
                // its value.
                matrix = new ColorMatrix(new float[] {
                        0.6f, 0, 0, 0, 0,
                        0, 0.6f, 0, 0, 0,
                        0, 0, 0.6f, 0, 0,
                        0, 0, 0, 1, 0
                });
                return new ColorMatrixColorFilter(matrix);

            case DarkenLess:
                // Milder darkening by 0.8, e.g. 200 becomes 160.
                matrix = new ColorMatrix(new float[] {
                        0.8f, 0, 0, 0, 0,
                        0, 0.8f, 0, 0, 0,
                        0, 0, 0.8f, 0, 0,
                        0, 0, 0, 1, 0
                });
                return new ColorMatrixColorFilter(matrix);

            case Lighten:
                // Scales by 0.6 and adds 102 on the 0–255 scale, so 0 becomes 102, 200 becomes 222
                // and 255 stays 255; colors move toward white without overflowing.
                matrix = new ColorMatrix(new float[] {
                        0.6f, 0, 0, 0, 102,
                        0, 0.6f, 0, 0, 102,
                        0, 0, 0.6f, 0, 102,
                        0, 0, 0, 1, 0
                });
                return new ColorMatrixColorFilter(matrix);

            case LightenLess:
                // Uses 0.8 and adds 51, so 0 becomes 51 and 255 stays 255 (0.8·255 + 51 = 255).
                matrix = new ColorMatrix(new float[] {
                        0.8f, 0, 0, 0, 51,
                        0, 0.8f, 0, 0, 51,
                        0, 0, 0.8f, 0, 51,
                        0, 0, 0, 1, 0
                });
                return new ColorMatrixColorFilter(matrix);

            // Any other fill mode, including normal filling, needs no color change, so the caller
            // gets null.
            default:
                return null;
        }
    }
}
