/*
 * Wraps an Android Canvas with one Paint for lines, rectangles and paths and one anti-aliased
 * TextPaint for text, so chart code can draw frames, fills and text through short calls. Color,
 * text size and typeface live on these shared paints and apply to every later call until changed,
 * so callers set them before drawing. Text helpers add plain, rotated, ellipsis-truncated and
 * word-wrapped output; both wrap methods break lines greedily at spaces, tabs and newlines using
 * per-character widths, and one also paints a padded box behind each line.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Basic class for drawing chart elements on some canvas - wraps painter and text paint
 *
 */
public class BaseDrawer {
	/**
	 * Alignment codes for the align argument of the wrap methods; any other value lays text out
	 * like LEFT.
	 */
	public static final int LEFT = 0;
	public static final int CENTER = 1;
	public static final int RIGHT = 2;
		
	public Canvas canvas;

	/**
	 * Shared by frame, line, rectangle and path drawing; its color persists between calls, and
	 * drawTextWrappedFill uses it for the background boxes.
	 */
	public Paint painter;
	public TextPaint tpaint;

	public BaseDrawer(Canvas canvas) {
		this.canvas = canvas;
		painter = new Paint ();
		tpaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	}
	
	/**
	 * Draws the four sides one pixel outside rc, so the frame surrounds the rectangle without
	 * covering its edge pixels.
	 */
	public void drawFrame(Rect rc, int c) {
        painter.setColor (c);
        canvas.drawLine(rc.left - 1, rc.top - 1, rc.right + 1, rc.top - 1, painter);
        canvas.drawLine(rc.left - 1, rc.top - 1, rc.left - 1, rc.bottom + 1, painter);
        canvas.drawLine(rc.left - 1, rc.bottom + 1, rc.right + 1, rc.bottom + 1, painter);
        canvas.drawLine(rc.right + 1, rc.top - 1, rc.right + 1, rc.bottom + 1, painter);
	}

	public void drawText(String s, float x, float y) {
        if (s != null && s.length () > 0) {
            canvas.drawText (s, x, y, tpaint);
        }
	}
	
	/**
	 * Rotates about the canvas origin, then draws at the pre-rotated point so the text starts at
	 * screen position (x, a), half a line height below y; e.g. x = 100, a = 50 gives (35.36,
	 * 106.07), which the -45 degree rotation maps back to (100, 50).
	 */
	public void drawText45Up(String s, float x, float y) {
        if (s != null && s.length () > 0) {
            // 0.7071068 = 1 / sqrt(2) = 0.5 * sqrt (2), -45 degree rotating
            float a = y + getTextHeight() / 2;
            canvas.save();
            canvas.rotate (-45);
            canvas.drawText (s, 0.7071068f * (x - a), 0.7071068f * (x + a), tpaint);
            canvas.restore();
        }
	}
       
	/**
	 * Rotates about (x, y) itself, so the text reads bottom to top from that point; save and
	 * restore keep the rotation from affecting later drawing.
	 */
	public void drawText90Up(String s, float x, float y) {
        if (s != null && s.length () > 0) {
            canvas.save();
            canvas.rotate (-90, x, y);
            canvas.drawText (s, x, y, tpaint);
            canvas.restore();
        }
	}

	/**
	 * The ellipsis is prefixed before measuring so room for it is reserved; if the whole prefixed
	 * string fits, s is drawn unchanged.
	 */
	public void drawTextTrunc(String s, float x, float y, float width) {
        if (s != null && s.length () > 0) {
            /* Check if string can be displayed in a given size */
            String szSpace = new String ("..."); //$NON-NLS-1$
            String szAct = szSpace + s;
            int nChars = szAct.length ();
            float widths[] = new float[nChars];
            tpaint.getTextWidths (szAct, widths);
            float sz = 0;
            int i = 0;

            for (i = 0; i < nChars; i++) {
                sz += widths[i];
                if (sz >= width)
                    break;
            }

            /* If the whole string fits, show it */
            if (i >= nChars) {
                canvas.drawText (s, x, y, tpaint);
            }
            else {
                // i indexes the prefixed string at the first character that reached width;
                // stepping back and dropping the 3-character prefix plus one more keeps i - 4
                // characters of s, so a break at i = 10 draws 5 characters and the dots. Below 4
                // nothing is drawn.
                i--;

                /* If even 3 chars don't fit, drawing of string is dissabled*/
                if (i >= 4) {
                    String szNew = s.substring (0, i - 4) + "..."; //$NON-NLS-1$
                    canvas.drawText (szNew, x, y, tpaint);
                }
            }
        }
	}
       
       
	/**
	 * The canvas clip is replaced by co for the whole call and the old bounds are put back at the
	 * end, so text beyond co is cut off.
	 */
	public void drawTextWrapped(String s, Rect co, int align) {
        if (s == null)
            return;

        int len = s.length ();
        if (len <= 0)
            return;

        float xInc = 0;
        float x = co.left;
        float y = co.top;
        
        float widths[] = new float[len];

        tpaint.getTextWidths (s, widths);
        float space = (float) co.width();

        int i = 0, iStart = 0;
        float sz;
        char c;
        int iLastDelimPlace = 0; // last possible delim sign
        float szTotalLDP = 0; // total string length for iLastDelimPlace
        
        /* baseline of the first line */
        Paint.FontMetrics m = tpaint.getFontMetrics();
        // Ascent is negative, so the first baseline lies minus ascent below `co.top`.
        y += -m.ascent;
        Rect oldClip = canvas.getClipBounds();
        canvas.clipRect(co, Region.Op.REPLACE);
    
        while (i < len) {
            //wraptext logic
            sz = 0;
            iLastDelimPlace = 0;

            // Scans from the line start, remembering the last space or tab and the width before
            // it; stops at a newline, when the width exceeds co's width, or at the end, which
            // counts as a break at len. With no break point found, the whole string is drawn on
            // one line and wrapping ends.
            while (true) {
                if (i >= len) {
                    iLastDelimPlace = len;
                    szTotalLDP = sz;
                    break;
                }

                c = s.charAt (i);

                if (isCharDelimiter (c)) {
                    iLastDelimPlace = i;
                    szTotalLDP = sz;
                }

                if (c == '\n') {
                    iLastDelimPlace = i;
                    szTotalLDP = sz;
                    break;
                }

                sz += widths[i];
                if (sz > space)
                    break;
                i++;
            }

            /* Draw text with eliminating delim signs on begin and end of line */
            if (iLastDelimPlace > 0) {
                // The offset uses the width up to the break, excluding the delimiter; a 60-pixel
                // line in a 100-pixel box shifts 20 for CENTER and 40 for RIGHT.
                if (align == CENTER)
                    xInc = (space - szTotalLDP) / 2;
                else if (align == RIGHT)
                    xInc = space - szTotalLDP;

                String szString = s.substring (iStart, iLastDelimPlace);
                canvas.drawText (szString, x + xInc, y, tpaint);
                y += tpaint.getFontSpacing();
                xInc = 0;

                // Only a scan that ran off the end sets len, so this was the last line.
                if (iLastDelimPlace >= len) //ya dvigayus tolko v odnom sluchae iLastDelimPlace == len
                    break;
                // Skips the single delimiter or newline at the break; further spaces are kept at
                // the start of the next line.
                iStart = iLastDelimPlace + 1; //preodilet char v situacii s char + <spase>
                i = iStart;
            }
            else {
                //V etom sluchae budet kriviy text  - bezdelimny, shire, chem boundbox
                canvas.drawText(s, x + xInc, y, tpaint);
                xInc = 0;
                break;
            }
        }
        
        canvas.clipRect(oldClip, Region.Op.REPLACE);
	}

    /**
     * Same line breaking as drawTextWrapped but without clipping; before each line it fills a box
     * behind the text in painter's current color.
     */
    public void drawTextWrappedFill (String s, Rect co, int align) {
        if (s == null)
            return;

        int len = s.length ();
        if (len <= 0)
            return;

        float xInc = 0;
        float x = co.left;
        float y = co.top;

        float widths[] = new float[len];
        tpaint.getTextWidths (s, widths);
        float space = (float) co.width();

        int i = 0, iStart = 0;
        float sz;
        char c;
        int iLastDelimPlace = 0; // last possible delim sign
        float szTotalLDP = 0; // total string length for iLastDelimPlace

        /* baseline of the first line */
        Paint.FontMetrics m = tpaint.getFontMetrics();
        y += -m.ascent;
        Rect txt = new Rect ();

        while (i < len) {
						//wraptext logic
            sz = 0;
            iLastDelimPlace = 0;

            while (true) {
                if (i >= len) {
                    iLastDelimPlace = len;
                    szTotalLDP = sz;
                    break;
                }

                c = s.charAt (i);

                if (isCharDelimiter (c)) {
                    iLastDelimPlace = i;
                    szTotalLDP = sz;
                }

                if (c == '\n') {
                    iLastDelimPlace = i;
                    szTotalLDP = sz;
                    break;
                }

                sz += widths[i];
                if (sz > space)
                    break;
                i++;
            }

            /* Draw text with eliminating delim signs on begin and end of line */
            if (iLastDelimPlace > 0) {

                if (align == CENTER)
                    xInc = (space - szTotalLDP) / 2;
                else if (align == RIGHT)
                    xInc = space - szTotalLDP;
                else
                	xInc = 0;

                String szString = s.substring (iStart, iLastDelimPlace);

                int h;
                tpaint.getTextBounds(s, iStart, iLastDelimPlace, txt );
                h = txt.height();
                // Pads the line's tight bounds, which are relative to the baseline origin, by a
                // quarter of their height and moves them to the drawing position; h is an int, so
                // h = 22 gives a 5-pixel border.
                float border = h / 4;

                txt.left = (int) (txt.left + (x + xInc - border));
                txt.top = (int) (txt.top + (y - border));
                txt.right = (int) (txt.right + (x + xInc + border));
                txt.bottom = (int) (txt.bottom + (border + y));
                canvas.drawRect(txt, painter);
                canvas.drawText (szString, x + xInc, y, tpaint);

                y += tpaint.getFontSpacing();
                xInc = 0;

                if (iLastDelimPlace >= len) //ya dvigayus tolko v odnom sluchae iLastDelimPlace == len
                    break;
                iStart = iLastDelimPlace + 1; //preodilet char v situacii s char + <spase>
                i = iStart;
            }
            else {
                //V etom sluchae budet kriviy text  - bezdelimny, shire, chem boundbox
                canvas.drawText(s, x + xInc, y, tpaint);
                xInc = 0;
                break;
            }
        }
    }
    
	/**
	 * Forces FILL for this call only and restores the previous style; the new color stays on
	 * painter.
	 */
	public void fillPath(Path path, int c) {
		painter.setColor(c);
		Paint.Style old = painter.getStyle();
		painter.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, painter);
		painter.setStyle(old);
	}
	
	public void fillRect(Rect rc, int bc) {
		painter.setColor (bc);
		canvas.drawRect (rc, painter);		
	}
	
	public float getTextAscent() {
		float asc = tpaint.getFontMetrics().ascent;
		return asc;
	}
	
	public float getTextDescent() {
		float desc = tpaint.getFontMetrics().descent;
		return desc;
	}
	
	/**
	 * Returns the font's recommended line spacing, not a glyph height; the wrap methods advance
	 * baselines by the same value.
	 */
	public float getTextHeight() {
		float res = tpaint.getFontSpacing();
		return res;
	}
		
	/**
	 * Measures tight glyph bounds, which can be narrower than the advance drawText uses; s must
	 * not be null, and an empty string gives 0.
	 */
	public float getTextWidth(String s) {
		float res = 0;
        int len = s.length();
        if (len > 0) {
            Rect bc = new Rect ();
            tpaint.getTextBounds (s, 0, len, bc);
            res = bc.width();
        }
		return res;
	}

	public void line(float x1, float y1, float x2, float y2) { 
		canvas.drawLine(x1, y1, x2, y2, painter);
	}
	
	public void setColor(int c) {
		painter.setColor(c);
	}

	public void setNormalTypeface() {
		Typeface tf = Typeface.create("Verdana",Typeface.NORMAL );  //$NON-NLS-1$
		tpaint.setTypeface(tf );
	}
	
	/**
	 * Set color for text drawing
	 * @param c
	 */
	public void setTextColor(int c) {
		tpaint.setColor(c);
	}

	/**
	 * Set font size
	 * @param size
	 */
	public void setTextSize(float size) {
		tpaint.setTextSize(size);
	}
		
	public void setTitleTypeface() {
		Typeface tf = Typeface.create("Verdana",Typeface.BOLD );  //$NON-NLS-1$
		tpaint.setTypeface(tf );
	}

    /**
     * Only spaces and tabs are break points here; the wrap loops treat newlines separately as
     * forced breaks.
     */
    public boolean isCharDelimiter(char c) {
        return (c == ' ' || c == '\t');
    }
}
