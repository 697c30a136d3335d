/*
 * Resolves the properties of one paragraph in a text shape and turns them into layout values. init
 * locates the paragraph at a text position, records its bounds and primes the getter for the first
 * span. getProperty falls back to the list getter at the paragraph's level when the paragraph has
 * no value of its own. The nested measurer turns margins, first-line indent and bullet width into
 * reserved space and pixel offsets. The bullet methods take their size, color and typeface from
 * the first span's font, and props stays null until init has run.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorSchemeTextColorOverride;
import com.lanrobex.office.powerpoint.model.shape.ITextShape;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.TabElement;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;
import com.lanrobex.office.powerpoint.view.context.Font;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public class ParagraphPropertiesGetter extends ParagraphPropertiesGetterBase {

    /**
     * Holds the horizontal space that a paragraph's margins and indent take, in EMUs, and converts
     * it to pixels through a GraphicsContext. Margins and indent are read once, in the
     * constructor, so later changes to the paragraph are not picked up.
     */
    public static class ParagraphIndentMeasurer {
        public int leftMargin;
        public int rightMargin;
        public int firstLineIndent;

        /**
         * First-line total of left margin, first-line offset and right margin;
         * otherLineReserveSpace is the same total without the first-line offset.
         */
        public int firstLineReserveSpace;
        public int otherLineReserveSpace;

        /**
         * Null until a bullet width is set; while it is null, the first line reserves the plain
         * indent.
         */
        public Integer textBulletWidth;

        public ParagraphIndentMeasurer(ParagraphPropertiesGetter paraAttr) {
            this.leftMargin = paraAttr.getLeftMargin();
            this.rightMargin = paraAttr.getRightMargin();
            this.firstLineIndent = paraAttr.getFirstLineIndent();

            recalculateWidth();
        }

        /**
         * Traced with leftMargin 100 and rightMargin 50, bullet width 30. An indent of 40 reserves
         * 190, because the indent covers the bullet. An indent of 10 reserves 180, because the
         * bullet is wider and the indent is not negative. An indent of -20 reserves 160, because
         * the bullet pokes out of the hanging indent by 10. An indent of -40 reserves 150, because
         * the bullet fits inside the hanging indent.
         */
        private void recalculateWidth() {
            if (textBulletWidth != null) {
                if (textBulletWidth <= this.firstLineIndent) {
                    firstLineReserveSpace = leftMargin + this.firstLineIndent + rightMargin;
                } else if (this.firstLineIndent >= 0) {
                    firstLineReserveSpace = leftMargin + textBulletWidth + rightMargin;
                } else if (firstLineIndent + textBulletWidth >= 0) {
                    firstLineReserveSpace = leftMargin + textBulletWidth + this.firstLineIndent + rightMargin;
                } else {
                    firstLineReserveSpace = leftMargin + rightMargin;
                }
            } else {
                firstLineReserveSpace = leftMargin + this.firstLineIndent + rightMargin;
            }

            this.otherLineReserveSpace = leftMargin + rightMargin;
        }

        /**
         * Subtracting rightMargin leaves the left margin plus the first-line offset, which is the
         * x where first-line text begins.
         */
        public float getFirstRowStart(GraphicsContext gc) {
            return gc.getPixelInEMUSExtract(firstLineReserveSpace - rightMargin);
        }

        /**
         * Width left for first-line text once both margins and the first-line offset are taken
         * from the given pixel width.
         */
        public float getFirstRowWidth(float width, GraphicsContext gc) {
            return width - gc.getPixelInEMUSExtract(firstLineReserveSpace);
        }

        public float getOtherRowStart(GraphicsContext gc) {
            return gc.getPixelInEMUSExtract(otherLineReserveSpace - rightMargin);
        }

        public float getOtherRowWidth(float width, GraphicsContext gc) {
            return width - gc.getPixelInEMUSExtract(otherLineReserveSpace);
        }

        public float getRightSpacing(GraphicsContext gc) {
            return gc.getPixelInEMUSExtract(rightMargin);
        }

        /**
         * With a positive indent the bullet sits at the left margin; otherwise it starts at
         * leftMargin plus the indent, inside the hanging area.
         */
        public float getTextBulletStart(GraphicsContext gc) {
            return firstLineIndent > 0 ? gc.getPixelInEMUSExtract(leftMargin) : gc.getPixelInEMUSExtract(leftMargin + firstLineIndent);
        }

        /**
         * Recalculates only when the width really changes; a null argument keeps any earlier
         * width, so the width can never return to null.
         */
        public void setTextBulletWidth(@Nullable Integer width) {
            if (this.textBulletWidth == null) {
                if (width != null) {
                    this.textBulletWidth = width;
                    recalculateWidth();
                }
            } else {
                if (width != null && !this.textBulletWidth.equals(width)) {
                    this.textBulletWidth = width;
                    recalculateWidth();
                }
            }
        }
    }

    /**
     * Level-based fallback for properties this paragraph lacks.
     */
    public ListPropertiesGetter list;
    public ParagraphProperties props;
    /**
     * Text positions set by init; endOfParagraph is beginOfParagraph plus the paragraph element's
     * length.
     */
    public int beginOfParagraph;
    public int endOfParagraph;
    /**
     * Span getter reused across init calls and primed at the start of the paragraph; its font
     * supplies the bullet's size, color and typeface when they follow the text.
     */
    public SpanPropertiesGetter firstSpanProps;

    public ParagraphPropertiesGetter(ListPropertiesGetter list) {
        this.list = list;
        firstSpanProps = new SpanPropertiesGetter(list);
    }

    @Override
    @CheckForNull
    @SuppressWarnings("unchecked")
    public SpanProperties getDefaultSpanProperties() {
        // Reads only this paragraph's own properties, not the list fallback, and returns null when
        // it has no span container.
        ContainerProperty<SpanProperties> prop = (ContainerProperty<SpanProperties>) props.getProperty(ParagraphProperties.DefaultSpanProperties);
        if (prop != null) {
            return prop.getProperties();
        }
        return null;
    }

    /**
     * Returns the pixel distance from position to the next tab stop. With no tab list it steps in
     * multiples of tabWidth: if tabWidth converts to 48 pixels and position is 100, the stops are
     * 48, 96 and 144, so the result is 44. A position at or below 0 skips the loop and returns
     * minus the position. With a list, it walks the listed stops in order, then steps past the
     * last one by tabWidth, and stops at the first stop at least 0.5 pixels ahead.
     */
    private float getTabWidth(float position, GraphicsContext gc, int tabWidth) {
        List<TabElement> defaultTabList = getTabList().getArrayCopy();
        float pos = 0.0F;
        int index = 0;
        if (defaultTabList == null) {
            // No tab stops: advance in steps of the given tab width (EMUs)
            while (position > pos) {
                index += tabWidth;
                pos = gc.getPixelInEMUSExtract(index);
            }
            return pos - position;
        }

        TabElement elem;
        int size = defaultTabList.size();
        do {
            if (index < size) {
                elem = defaultTabList.get(index);
                pos = gc.getPixelInEMUSExtract(elem.getPosition());
            } else {
                pos += gc.getPixelInEMUSExtract(tabWidth);
                elem = null;
            }
            index++;
        } while (pos - position < 0.5f);

        float result = pos - position;
        float defaultWidth = gc.getPixelInEMUSExtract(ParagraphProperties.getDefaultTabWidth());
        // A listed non-center stop returns its exact distance; a center stop, or a stop stepped
        // past the list, is widened to at least the default tab width.
        if ((elem != null) && (elem.getAlignment() != TabElement.Alignment.Center)) {
            return result;
        }
        if (result < defaultWidth) {
            return defaultWidth;
        } else {
            return result;
        }
    }

    /**
     * Wraps the scheme with the first span's text color, converted by formARGBBase, and passes the
     * wrapper to getTextBulletColor.
     */
    public int computeTextBulletColor(ColorScheme scheme) {
        return getTextBulletColor(new ColorSchemeTextColorOverride(scheme, ColorProperty.formARGBBase(firstSpanProps.getTextColor(scheme))));
    }

    /**
     * Type 3 uses the stored size as it is. Type 1 scales the first span's font size: a stored
     * value of 50000 with font size 2400 gives 50000*2400/1000/100 = 1200. Any other type throws
     * IllegalArgumentException.
     */
    public int computeTextBulletSize() {
        if (isTextBulletSizeFollowText()) {
            return firstSpanProps.getFontSize();
        } else {
            int type = getTextBulletSizeType();
            if (type == 3) {
                return getTextBulletSize();
            } else if (type == 1) {
                return getTextBulletSize() * firstSpanProps.getFontSize() / 1000 / 100;
            }
        }
        throw new IllegalArgumentException();
    }

    @CheckForNull
    public String computeTextBulletTypeface() {
        // Uses the first span's Latin font when the bullet follows the text; otherwise it uses the
        // bullet's own typeface, which may be null.
        if (isTextBulletTypefaceFollowText()) {
            return firstSpanProps.getLatinFontName();
        }
        return getTextBulletTypeface();
    }

    public int getParagraphBegin() {
        return beginOfParagraph;
    }

    public int getParagraphEnd() {
        return endOfParagraph;
    }

    /**
     * Looks up the paragraph's own value first; if that is absent, it asks the list getter at the
     * paragraph's level, whose binding chain continues the search.
     */
    @Override
    public Property getProperty(int id) {
        Property prop = props.getProperty(id);
        if (prop == null) {
            int level = 0;
            // ListLevel holds the paragraph level. A missing level means 0, and negative levels clamp
            // to 0.
            IntProperty levelProp = (IntProperty) props.getProperty(ParagraphProperties.ListLevel);
            if (levelProp != null) {
                level = levelProp.getValue();
                level = level < 0 ? 0 : level;
            }
            return list.getParagraphProperty(level, id);
        }
        return prop;
    }

    /**
     * props is set first, so this getter is ready when it is passed to firstSpanProps.init. The
     * end is measured from the paragraph's start rather than from begin, because begin can fall
     * inside the paragraph.
     */
    public void init(ITextShape shape, int begin) {
        this.props = (ParagraphProperties) shape.getPropertiesAt(begin, ElementPropertiesType.ParagraphProperties);
        this.firstSpanProps.init(shape, this, begin);
        this.beginOfParagraph = shape.getBeginingOfElementAt(begin, ElementPropertiesType.ParagraphProperties);
        this.endOfParagraph = beginOfParagraph + shape.howLongIsElementAt(beginOfParagraph, ElementPropertiesType.ParagraphProperties);
    }

    public boolean isParagraphStart(int pos) {
        return (beginOfParagraph == pos);
    }

    /**
     * Resets the context's font to a plain style for drawing a bullet: baseline type 0, no bold,
     * italic, caps, strike or underline, and underline color 0. It then applies the computed
     * bullet color, the size converted from points to pixels, and the typeface.
     */
    public void setListSpanPropsInGc(GraphicsContext gc, ColorScheme scheme) {
        Font font = gc.getFont();
        font.setBaselineType(0);
        font.setBold(false);
        font.setCaps(SpanStyle.CapsType.None);
        font.setItalic(false);
        font.setStriked(SpanStyle.StrikeThroughType.None);
        font.setTextColor(computeTextBulletColor(scheme));
        font.setTextSize(gc.getPixelInPoint(computeTextBulletSize()));
        font.setTypeface(computeTextBulletTypeface());
        font.setUnderline(SpanStyle.UnderlineType.NONE);
        font.setUnderlineColor(0);
    }

    /**
     * The paragraph default tab width is the step used after the listed stops.
     */
    public float getTabWidth(float position, GraphicsContext gc) {
        return getTabWidth(position, gc, ParagraphProperties.getDefaultTabWidth());
    }

}
