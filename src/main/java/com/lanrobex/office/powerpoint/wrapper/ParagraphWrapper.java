/*
 * Breaks one paragraph of a text shape into row boxes that fit a width. appendParagraph stores the
 * shape, color scheme and width in fields and loads the paragraph's properties, then
 * wrapParagraphAtPosition adds rows one after another and attaches list numbering to the first
 * row. Each row comes from wrapRow, which walks spans and asks fitWords how many characters of
 * each fit in the remaining width; fitChars splits a word that cannot fit whole.
 */
package com.lanrobex.office.powerpoint.wrapper;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.ITextShape;
import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import com.lanrobex.office.powerpoint.properties.ext.SpecialSpanEnum;
import com.lanrobex.office.powerpoint.properties.getter.ListPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.ParagraphPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.ParagraphPropertiesGetter.ParagraphIndentMeasurer;
import com.lanrobex.office.powerpoint.properties.getter.SpanPropertiesGetter;
import com.lanrobex.office.powerpoint.util.ListUtils;
import com.lanrobex.office.powerpoint.util.TextUtils;
import com.lanrobex.office.powerpoint.view.context.Font;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.context.TextResult;
import com.lanrobex.office.powerpoint.view.screenbox.BaseBox;
import com.lanrobex.office.powerpoint.view.screenbox.BaseBoxIterator;
import com.lanrobex.office.powerpoint.view.screenbox.ListItemInfo;
import com.lanrobex.office.powerpoint.view.screenbox.RowBox;
import com.lanrobex.office.util.ref.BooleanRef;
import com.lanrobex.office.util.ref.FloatRef;
import com.lanrobex.office.util.ref.IntRef;
import com.lanrobex.office.util.ref.TypeRef;

public class ParagraphWrapper {
	public ITextShape document;
	public GraphicsContext gc;
	public ParagraphPropertiesGetter parProps;
	public SpanPropertiesGetter spanProps;
	public boolean heightMayBeChanged;
	public ColorScheme colorScheme;
	public int wrapWidth;
	
	/**
	 * Numbering of the last non-empty paragraph's first row; it is kept between appendParagraph
	 * calls so auto-numbered items continue, and a paragraph without a bullet sets it to null.
	 */
	public ListItemInfo lastListItem = null;
	
	public ParagraphWrapper(GraphicsContext gc) {
		this.gc = gc;
	}

	/**
	 * Adds character advances from index 0 of s while the sum stays within availableWidth, but
	 * always keeps the first character, so at least one is returned when wordRealEnd > 0. Advances
	 * 5, 5, 5 with width 12 give 2 characters and 10; width 3 gives 1 and 5.
	 */
	private final TextResult fitChars(Font font, CharSequence s, int wordRealEnd, float availableWidth) {
		int charPos = 0;
		float charSumWidth = 0.0f;
		while (charPos < wordRealEnd) {
			final float charWidth = font.getTextAdvance(s, charPos, charPos + 1);
			if (charSumWidth + charWidth <= availableWidth) {
				charSumWidth += charWidth;
				charPos++;
			} else {
				if (charPos == 0) {
					charSumWidth += charWidth;
					charPos++;
				}
				break;
			}
		}
		return new TextResult(charPos, charSumWidth);
	}

	/**
	 * 
	 * @param s
	 *            - text to fit
	 * @param availableWidth
	 *            - maximum width of text to fit
	 * @param xpos
	 *            - horizontal position where the text starts (used to
	 *            measure tabs)
	 * @param font
	 *            - source font
	 * @param outWidth
	 *            - how wide is text, including the width of ending spaces
	 * @param outLengthWithoutSpaces
	 *            - number of characters, that should not be selectable ( e.g.
	 *            mouse should not react to spaces at end of rows when wrapped).
	 * @param outEndSpacesWidth
	 *            - the width of end "blank" spaces - doesn't contain normal
	 *            tabs.
	 * @param outEndPunctuationWidth
	 *            - not used
	 * @param outCanSplitWord
	 *            - can the word be split (introduce hyphenation)
	 * @return the number of charcters that are fitted.
	 */
	private final int fitWords(CharSequence s, float availableWidth, float xpos, Font font, FloatRef outWidth, IntRef outLengthWithoutSpaces,
			FloatRef outEndSpacesWidth, FloatRef outEndPunctuationWidth, BooleanRef outCanSplitWord) {
		// Only the first word or tab of s may be split: after the first step the flag is cleared
		// unless that step reached the end of s.
		boolean canSplitWord = outCanSplitWord.value;
		float width = 0.0f;
		final int strEnd = s.length();
		int pos = 0;
		while (pos < strEnd) {
			final char leadChar = s.charAt(pos);
			if (leadChar == '\t') {
				final float tabWidth = parProps.getTabWidth(xpos + width, gc);
				final int nextPos = pos + 1;
				final float nextWidth = tabWidth + width;
				if (nextWidth <= availableWidth) {
					width = nextWidth;
					// Whenever a tab or word is placed, spaces counted so far are no longer
					// trailing, so both trailing outputs restart at zero.
					outEndSpacesWidth.value = 0.0f;
					outLengthWithoutSpaces.value = 0;
					pos = nextPos;
				} else { // tab doesnt fit into
					// An overflowing tab is still taken when splitting is allowed, along with the
					// spaces or newlines after it, which count as trailing; otherwise fitting
					// stops before the tab.
					if (canSplitWord) {
						outEndSpacesWidth.value = 0.0f;
						outLengthWithoutSpaces.value = 0;
						int j = nextPos;
						while (j < strEnd) {
							final char c = s.charAt(j);
							if (c == ' ' || c == '\n') {
								j++;
							} else
								break;
						}
						if (j > nextPos) {
							final float spaceWidth = font.getTextAdvance(s, nextPos, j);
							outEndSpacesWidth.value += spaceWidth;
							outLengthWithoutSpaces.value += j - nextPos;
							width = nextWidth + spaceWidth;
							pos = j;
						} else {
							width = nextWidth;
							pos = nextPos;
						}
					}
					break;
				}
			} else { // whole word:
				// word end:
				int wordUsedEnd = TextUtils.findWordEnd(s, pos);
				if (wordUsedEnd == -1)
					wordUsedEnd = strEnd;

				float wordWidth;
				if (wordUsedEnd > pos) {
					final int wordRealEnd = wordUsedEnd;

					wordWidth = width > availableWidth ? 0 : font.getTextAdvance(s, pos, wordRealEnd);

					final float newWidth = width + wordWidth;
					if (newWidth <= availableWidth) {
						width = newWidth;
						outEndSpacesWidth.value = 0.0f;
						outLengthWithoutSpaces.value = 0;
						pos = wordUsedEnd;
					} else { // newWidth > availableWidth
						// fitChars counts from index 0 of s, which matches the word because only
						// the first word can be split; this return leaves outCanSplitWord
						// unchanged.
						if (canSplitWord) {
							outEndSpacesWidth.value = 0.0f;
							outLengthWithoutSpaces.value = 0;
							FloatRef tw = new FloatRef();
							TextResult res = fitChars(font, s, wordRealEnd, availableWidth);
							tw.value = res.charSumWidth;
							outWidth.value = tw.value;
							return res.charCount;
						}
						break;
					}
				}
			}
			// a word may only be split while the fitted part reaches the end of the text
			canSplitWord = pos < strEnd ? false : canSplitWord;
			// Spaces and newlines after a placed word or tab are always taken on this row, even
			// beyond the width, and added to the trailing outputs.
			int j = pos;
			while (j < strEnd) {
				final char c = s.charAt(j);
				if (c == ' ' || c == '\n') {
					j++;
				} else
					break;
			}
			if (j > pos) {
				final float spaceWidth = font.getTextAdvance(s, pos, j);
				outEndSpacesWidth.value += spaceWidth;
				outLengthWithoutSpaces.value += j - pos;
				width += spaceWidth;
				pos = j;
			}
		}
		outWidth.value = width;
		outCanSplitWord.value = canSplitWord;
		return pos;
	}

	/**
	 * parEnd is the paragraph's length here: rows are added until their lengths sum to it, wrapRow
	 * gets parBeg + parEnd as an absolute end, and each row starts where the previous one stopped.
	 */
	private void wrapParagraphAtPosition(BaseBox container, int beginPos, int parBeg, int parEnd) {
		BaseBoxIterator gc2 = container.GetChild(parBeg - beginPos);
		SpacingMeasurer sm = new SpacingMeasurer(parProps);
		boolean firstRow = true;
		ParagraphIndentMeasurer pim = new ParagraphIndentMeasurer(parProps);

		for (int offset = 0, position = parBeg; offset < parEnd;) {
			RowBox bm = new RowBox();
			spanProps.init(document, parProps, position);
			// true - if there is no real text (consists of Br or EndPar)
			final boolean isEmptySpan = !((parEnd > 1) || (spanProps.getSpecialSpanType() != SpecialSpanEnum.EmptyText));
			if (firstRow && !isEmptySpan) {
				parProps.setListSpanPropsInGc(gc, colorScheme);
				lastListItem = appendListInfo();
				if (lastListItem != null) {
					bm.setListItemInfo(lastListItem);
					float w = ListUtils.getListItemTextWidth(lastListItem, gc, parProps);
					pim.setTextBulletWidth(gc.getEMUSInPixel(w));
				}
			} else {
				pim.setTextBulletWidth(null);
			}
			wrapRow(bm, firstRow, parBeg + parEnd, position, sm, pim);
			int width = bm.Length();
			gc2.add(bm);
			gc2.previous();
			gc2.next();
			gc2.notifyExtendChanged(bm.Width(), 0);
			offset += width;
			position += width;
			firstRow = false;
		}
	}

	/**
	 * Fills one row from position up to at most parEnd, an absolute position. Spans are taken
	 * while each fits whole; the row ends at a Br span or at the first span that fits only in
	 * part.
	 */
	private void wrapRow(RowBox bm, boolean firstRow, int parEnd, int position, SpacingMeasurer sm, ParagraphIndentMeasurer pim) {
		float width = 0.0f;
		int charSum = 0;
		float fontMaxAscentNorm = 0.0f, fontMaxDescentNorm = 0.0f;
		float leftOffset;
		float aviotableWidth;
		if (firstRow) {
			aviotableWidth = pim.getFirstRowWidth(wrapWidth, gc);
			leftOffset = pim.getFirstRowStart(gc);
		} else {
			aviotableWidth = pim.getOtherRowWidth(wrapWidth, gc);
			leftOffset = pim.getOtherRowStart(gc);
		}

		// Shared by every fitWords call of the row, so trailing spaces crossing a span boundary
		// keep adding up, and splitting stays allowed after spans that fit whole.
		IntRef lengthWithoutSpaces = TypeRef.of(0);
		FloatRef endSpaceWidth = TypeRef.of(0.0f);
		FloatRef endPuncWidth = TypeRef.of(0.0f);
		BooleanRef canSplitWord = TypeRef.of(true);
		while (position < parEnd) {
			spanProps.init(document, parProps, position);
			final int spanEnd = spanProps.getSpanEnd();
			final int toGet = parEnd - position;
			// getSpanEnd is inclusive, hence + 1, and the length is cut to what remains: position
			// 10, spanEnd 14 and parEnd 13 give 5, cut to 3.
			int spanLen = spanEnd - position + 1;
			if (spanLen > toGet) {
				spanLen = toGet;
			}
			spanProps.setSpanPropsInGc(gc, colorScheme);
			Font font = gc.getFont();
			// A Br counts as one character and closes the row; its font gives the metrics only
			// when the row has none yet, so an empty line still gets a height.
			if (spanProps.getSpecialSpanType() == SpecialSpanEnum.Br) {
				charSum++;
				if (fontMaxAscentNorm == 0.0f && fontMaxDescentNorm == 0.0f) {
					fontMaxAscentNorm = font.getTextAscentNormal();
					fontMaxDescentNorm = font.getTextDescentNormal();
				}
				break;
			}
			CharSequence s = document.getText(position, spanLen);
			FloatRef twidth = new FloatRef();
			int wordCharEnd = fitWords(s, aviotableWidth - width, leftOffset + width, font, twidth, lengthWithoutSpaces, endSpaceWidth, endPuncWidth,
					canSplitWord);
			charSum += wordCharEnd;
			width += twidth.value;
			if (wordCharEnd > 0) {
				fontMaxAscentNorm = Math.max(font.getTextAscentNormal(), fontMaxAscentNorm);
				fontMaxDescentNorm = Math.max(font.getTextDescentNormal(), fontMaxDescentNorm);
			}
			if (wordCharEnd < spanLen) {
				break;
			}
			position += spanLen;
		}
		float rowHeight = fontMaxAscentNorm + fontMaxDescentNorm;
		float lineSpacing = sm.measureLineSpacing(rowHeight, gc);
		float spacedHeight = lineSpacing;
		// Equals lineSpacing × ascent / rowHeight. Example: ascent 12 and descent 4 give rowHeight
		// 16; a percent spacing of 150000 gives lineSpacing 24 and baseline 24 − 1.5 × 4 = 18.
		float baselineOffset = lineSpacing - (lineSpacing / rowHeight) * (rowHeight - fontMaxAscentNorm);
		if (firstRow) {
			float s = sm.measureBeforeSpacing(lineSpacing, gc);
			baselineOffset += s;
			spacedHeight += s;
		}
		// Space after applies only when every span up to parEnd fitted on this row; a partly
		// fitted span breaks out without advancing position.
		if (position == parEnd) {
			spacedHeight += sm.measureAfterSpacing(lineSpacing, gc);
		}
		bm.setLength(charSum);
		bm.setLengthWithoutSpaces(charSum - lengthWithoutSpaces.value);

		bm.setHeight((int) spacedHeight);

		// Adding 1.0 before the int cast gives floor(width) + 1 for non-negative widths, so 10.3
		// and 10.0 both give 11; the row width leaves trailing spaces out.
		int w = (int) (width + 1.0);
		bm.setWidth((int) (width - endSpaceWidth.value + 1.0));
		bm.setWidthWithLastSpaces(w);
		bm.setBaseLineOffset((int) baselineOffset);
	}

	public static class SpacingMeasurer {

		public int spaceAfter;
		public int spaceBefore;
		public int lineSpacing;
		public int lineSpacingType;
		public int spaceBeforeType;
		public int spaceAfterType;

		public SpacingMeasurer(ParagraphPropertiesGetter parProps) {
			this.lineSpacingType = parProps.getLineSpacingType();
			this.lineSpacing = parProps.getLineSpacing();
			this.spaceBeforeType = parProps.getSpaceBeforeType();
			this.spaceBefore = parProps.getSpaceBefore();
			this.spaceAfterType = parProps.getSpaceAfterType();
			this.spaceAfter = parProps.getSpaceAfter();
		}

		/**
		 * Type 3 converts space through gc.getPixelInPoint and ignores normalHeight; any other
		 * type scales normalHeight by space / 100000, so 150000 with height 16 gives 24.
		 */
		private float measure(float normalHeight, int type, int space, GraphicsContext gc) {
			if (type == 3) { // Points! 1/72 inch
				return gc.getPixelInPoint(space);
			} else { // procents
				return normalHeight * (space / 100000.0f); // convert to real
																// procents
			}
		}

		public float measureLineSpacing(float normalHeight, GraphicsContext gc) {
			return measure(normalHeight, lineSpacingType, lineSpacing, gc);
		}

		public float measureAfterSpacing(float normalHeight, GraphicsContext gc) {
			return measure(normalHeight, spaceAfterType, spaceAfter, gc);
		}

		public float measureBeforeSpacing(float normalHeight, GraphicsContext gc) {
			return measure(normalHeight, spaceBeforeType, spaceBefore, gc);
		}

	}

	private ListItemInfo appendListInfo() {
		ListItemInfo res = null;
		Class<TextBulletProperty.NoneBullet> none = TextBulletProperty.NoneBullet.class;
		TextBulletProperty textBullet = parProps.getTextBullet();
		if (!none.isInstance(textBullet)) {
			res = new ListItemInfo();
			int listLevel = parProps.getListLevel();
			if (textBullet instanceof TextBulletProperty.AutoNumberBullet) {
				int startNumber = ((TextBulletProperty.AutoNumberBullet) textBullet).getStartNumber();
				int[] numbers = new int[listLevel + 1];
				// Deeper than the last item: copy all its levels and start this level at
				// startNumber. Same or shallower: copy the levels above and take the larger of
				// startNumber and the last number there plus one. With startNumber 1 after [1, 3],
				// level 1 gives [1, 4], level 0 gives [2], level 2 gives [1, 3, 1].
				if (lastListItem != null && lastListItem.indexs != null) {
					if (listLevel > lastListItem.indexs.length - 1) {
						System.arraycopy(lastListItem.indexs, 0, numbers, 0, lastListItem.indexs.length);
						numbers[listLevel] = startNumber;
					} else {
						System.arraycopy(lastListItem.indexs, 0, numbers, 0, listLevel);
						numbers[listLevel] = Math.max(startNumber, lastListItem.indexs[listLevel] + 1);
					}
				} else {
					numbers[listLevel] = startNumber;
				}
				res.indexs = numbers;
			}
		}
		return res;
	}

	/**
	 * parEnd is the paragraph's length and beginPos the start of the range being wrapped; parProps
	 * is loaded at parBeg before wrapping because the spacing and indent measurers read it when
	 * built.
	 */
	public void appendParagraph(BaseBox container, ColorScheme cs, ListPropertiesGetter elementProps, ITextShape document, int beginPos, int parBeg,
			int parEnd, int wrapWidth2) {
		this.parProps = new ParagraphPropertiesGetter(elementProps);
		this.spanProps = new SpanPropertiesGetter(elementProps);
		this.colorScheme = cs;
		this.wrapWidth = wrapWidth2;
		this.document = document;
		heightMayBeChanged = false;
		parProps.init(document, parBeg);

		wrapParagraphAtPosition(container, beginPos, parBeg, parEnd);

		this.document = null;
	}
}
