/*
 * Turns one paragraph's text into per-character arrays: widths, metrics, spans, whitespace flags
 * and flags that allow a line break after a character. setPara fills every array in one pass,
 * going span run by span run, and also collects the paragraph's shapes as floatables. The layout
 * given through set is read during that pass to scale wide images and size TopAndBottom shapes, so
 * set it before calling setPara. All arrays are indexed by document position minus mParaStart.
 */
package com.lanrobex.office.word.rendering.paragraph;

import android.graphics.Rect;
import android.text.TextUtils;

import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.word.content.Floatable;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.ShapeFloatable;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.entity.WordContext;
import com.lanrobex.office.word.rendering.AbstractGeometryDrawable;
import com.lanrobex.office.word.rendering.GroupGeometryDrawable;
import com.lanrobex.office.word.rendering.IGroupScaleProvider;
import com.lanrobex.office.word.rendering.SingleGeometryDrawable;
import com.lanrobex.office.word.rendering.TextPaint;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.util.DUtils;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 对一个段落内所有字符的宽度进行计算。
 */
public class MeasuredText {
	/**
	 * Shared paint that setPara restyles for each span run. mesureSpan uses its own paint so this
	 * one is left untouched.
	 */
	public final TextPaint mWorkPaint = new TextPaint();
	/**
	 * 类似Android，用mLen标记buffer大小
	 */
	public int mLen;
	/**
	 * 段落的起始下标
	 */
	public int mParaStart;
	/**
	 * 统计段落里面所有的字符
	 */
	public char[] mChars;
	/**
	 * 记录每个字符的宽度
	 */
	public float[] mWidths;
	/**
	 * 标记可以在其后折行的字符
	 */
	public boolean[] mLineBreaks;
	/**
	 * 指示哪些是空白字符，注意和{@link MeasuredText#mLineBreaks}区别
	 */
	public boolean[] mWhiteSymbols;
	/**
	 * 和字符一一对应，记录每个字符对应{@link Span}
	 */
	public Span[] mSpans;
	/**
	 * 和字符一一对应，记录每个字符的{@link TextMetrics}
	 */
	public TextMetrics[] mTMs;
	/**
	 * 段落里的浮动图形，随着段落被计算，也被附加到{@link MeasuredText}中
	 */
	public List<Floatable> floatables = new ArrayList<Floatable>();
	/**
	 * Can be null. setPara then skips image scaling and gives TopAndBottom shapes their own width.
	 */
	public WordLayout wordLayout;

	/**
	 * 补充的单词分隔符
	 */
	public static final String SUPPLEMENTARY_WORD_SEPERATORS = "!%),.:;<>?]}\u00A2\u00A8\u00B0\u00B7\u02C7"
			+ "\u02C9+-\u2015\u2016\u2019\u201D\u2026\u2030\u2032\u2033\u203A\u3000\u2103\u2236\u3001\u3002"
			+ "\u3003\u3009\u300B\u300D\u300F\u3011\u3015\u3017\u301E\uFE36\uFE3A\uFE3E\uFE40\uFE44\uFE5A"
			+ "\uFE5C\uFE5E\uFF01\uFF02\uFF05\uFF07\uFF09\uFF0C\uFF0E\uFF1A\uFF1B\uFF1F\uFF3D\uFF40\uFF5C"
			+ "\uFF5D\uFF5E\uFFE0$([{\u00A3\u00A5\u00B7\u2018\u201C\u3008\u300A\u300C\u300E\u3010\u3014"
			+ "\u3016\u301D\uFE59\uFE5B\uFE5D\uFF04\uFF08\uFF0E\uFF3B\uFF5B\uFFE1\uFFE5";

	/**
	 * Boundary used by isLineBreak: characters at or above it are treated as the wide-script
	 * group.
	 */
	public static final char CHAR_FIRST_CJK = 0x2E80;
	public static final char CHAR_SPACE = 0x20;
	public static final char CHAR_TAB = 0x09;
	public static final char CHAR_PARA_END = 0x0A;
	public static final char CHAR_SLASH = 0x2F;

	// Pua for web line break
	public static final char CHAR_WEB_BREAK = 0xe002;

	public static final String ImageChar = "\uE005";

	// Pua for geometry object.
	public static final String GeometryChar = "\uE008";

	/**
	 * 段落内所有字符
	 */
	public char[] chars() {
		return mChars;
	}

	public List<Floatable> floatables() {
		return floatables;
	}

	/**
	 * 标记可以在其后折行的字符。
	 */
	public boolean[] lnbreaks() {
		return mLineBreaks;
	}

	/**
	 * 每个字符的宽度
	 */
	public float[] widths() {
		return mWidths;
	}

	/**
	 * Clears only the floatables. The per-character arrays stay until the next setPara replaces
	 * them.
	 */
	public void reset() {
		floatables.clear();
	}

	public void set(WordLayout layout) {
		this.wordLayout = layout;
	}

	/**
	 * 遍历段落的每个字符，生成字符的宽度和高度，高度记录为{@link TextMetrics}.
	 * 
	 * @param doc
	 * @param imageLoader
	 * @param start
	 *            段落起始位置
	 * @param end
	 *            段落结束位置
	 */
	public void setPara(WordDoc doc, WordImageLoader imageLoader, int start,
			int end) {

		// mParaStart equals start, so nTextPos - start and nTextPos - mParaStart index the same
		// slot.
		mParaStart = start;
		mLen = end - start;

		// Fresh arrays on each call, so nothing from a previous paragraph leaks into this one.
		mChars = new char[mLen];
		mLineBreaks = new boolean[mLen];
		mWhiteSymbols = new boolean[mLen];

		mWidths = new float[mLen];
		mTMs = new TextMetrics[mLen];
		mSpans = new Span[mLen];

		floatables.clear();

		CharSequence text = doc.getText(start, end);
		// For null or empty text the arrays keep their defaults: zero widths, false flags and null
		// spans and metrics.
		if (text == null || "".equals(text.toString())) {
			return;
		}

		// Copies mLen characters, so the returned text must be at least end - start long.
		TextUtils.getChars(text, 0, mLen, mChars, 0);

		// A scratch buffer of mLen is enough for any run, because a run never passes end.
		float[] tmp = new float[mLen];

		int nTextPos = start;
		while (nTextPos < end) {
			Span span = mSpans[nTextPos - start];
			if (span == null) {
				span = doc.getSpan(nTextPos);
				mSpans[nTextPos - start] = span;
			}
			// A run is clamped to the paragraph end even when its span reaches further.
			int nEndPos = Math.min(span.end(), end);

			// Styles the paint once per run, then measures every character of the run in one call.
			// The branches below override single slots.
			span.stylePaint(doc, mWorkPaint);
			TextMetrics tm = TextMetrics.fromPaint(mWorkPaint);
			mWorkPaint.getTextWidths(mChars, nTextPos - mParaStart, nEndPos
					- nTextPos, tmp);
			System.arraycopy(tmp, 0, mWidths, nTextPos - mParaStart, nEndPos
					- nTextPos);
			boolean superBreak = span.specialLineEndSymbol();
			boolean superNonBreak = span.specialNonWhiteSymbol();
			boolean superWhite = span.specialWhiteSymbol();

			for (; nTextPos < nEndPos; ++nTextPos) {

				char c = mChars[nTextPos - start];

				// Whitespace flags mark what counts as blank, while line-break flags mark where a
				// line may end. A special white symbol sets both flags.
				mWhiteSymbols[nTextPos - start] = isSpaceOrTab(nTextPos)
						|| c == CHAR_PARA_END || superWhite;
				// Images and shapes always allow a break after them, as do all three
				// special-symbol kinds.
				mLineBreaks[nTextPos - start] = isLineBreak(nTextPos, end)
						|| superBreak || superWhite || superNonBreak
						|| span.image() ||span.isShape();

				mSpans[nTextPos - start] = span;
				mTMs[nTextPos - start] = tm;
				// Paragraph ends and special line-end symbols take no horizontal space.
				if (c == CHAR_PARA_END || superBreak) {
					mWidths[nTextPos - start] = 0.0f;
				} else if (c == CHAR_TAB) {
					// TODO: 处理tabstop
					float width = 0.0f;
					// Starts from zero, so every tab gets the first default stop: (0 + 30) / 30 =
					// 1, giving a width of 30.
					width = nextDefaultTabStop(width);
					mWidths[nTextPos - start] = width;
				} else if (superWhite || superNonBreak) {
					// Special symbols are measured by their replacement text, not by the stored
					// character.
					String sw = span.specialSymbolReplaceText();
					float width = mWorkPaint.measureText(sw, 0, sw.length());
					mWidths[nTextPos - start] = width;
				} else if (span.image()) {
					DUtils.m(this, "span.image()");
					// The image size is fetched once and cached on the span, so later passes skip
					// the loader.
					if (!span.imageSizeValid()) {
						// 如果没有计算好大小，先算好。
						ImageSource imageSource = doc.getImageSource(span
								.imageId());
						Rect imageSize = new Rect();
						imageLoader.getImageSize(imageSource, imageSize);
						span.setImageSize(imageSize.width(), imageSize.height());
					}

					// Clamping to at least 1 keeps the width and height positive even when the
					// loader reports an empty size.
					int imageWidth = Math.max(1, span.imageWidth());
					int imageHeight = Math.max(1, span.imageHeight());

					if (wordLayout != null) {
						int layoutWidth = wordLayout.width();
						if (imageWidth > layoutWidth) {
							// If picture's width is bigger than layout's width,
							// adjust picture size.
							double ratio = (double) layoutWidth
									/ (double) imageWidth;
							imageWidth = layoutWidth;
							// The image is scaled down with its aspect ratio kept: 800x600 in a
							// 400-wide layout gives a ratio of 0.5 and a size of 400x300. The
							// height is truncated by the int cast.
							imageHeight = (int) (ratio * (double) imageHeight);
						}
					}

					mTMs[nTextPos - start] = TextMetrics
							.fromImage(imageHeight);
					mWidths[nTextPos - start] = imageWidth;

				} else {
					// The run was measured in its original case, so the uppercased character is
					// stored and measured again on its own.
					if (span.allCaps() || span.smallCaps()) {
						mChars[nTextPos - start] = Character.toUpperCase(c);
						float width = mWorkPaint.measureText(mChars, nTextPos
								- start, 1);
						mWidths[nTextPos - start] = width;
					} else if (span.isShape()) {
						DUtils.m(this, "span.isShape()");
						Shape shape = doc.getShape(span.getShapeId());
						Rectangle shapeBounds = shape.ShapeBounds();
						ShapeAroundType aroundType = (ShapeAroundType) shape
								.getShapeTransform().getAroundType().getValue();

						// Only Inline and TopAndBottom shapes take room in the line. Every other
						// wrap type gets zero width and height here and is laid out only as a
						// floatable.
						switch (aroundType) {
						case Inline:
							mTMs[nTextPos - start] = TextMetrics
									.fromGeometry((int) shapeBounds.height);
							mWidths[nTextPos - start] = shapeBounds.width;
							break;
						case Square:
						case Tight:
						case Through:
							mTMs[nTextPos - start] = TextMetrics.fromGeometry(0);
							mWidths[nTextPos - start] = 0;
							break;
						case TopAndBottom:
							mTMs[nTextPos - start] = TextMetrics
									.fromGeometry((int) shapeBounds.height);
							if (wordLayout == null) {
								mWidths[nTextPos - start] = shapeBounds.width;
							} else {
								// The shape's character gets the full layout width, whatever the
								// shape's own width is.
								mWidths[nTextPos - start] = wordLayout.width();
							}
							break;
						case FloatOverText:
						case LineInTextBelow:
							mTMs[nTextPos - start] = TextMetrics.fromGeometry(0);
							mWidths[nTextPos - start] = 0;
							break;
						default:
							mTMs[nTextPos - start] = TextMetrics.fromGeometry(0);
							mWidths[nTextPos - start] = 0;
							break;
						}

						// Every known wrap type, Inline included, also gets a drawable and is
						// added to floatables.
						if (aroundType != ShapeAroundType.UnKnown) {
							ShapeFloatable geometryFloatable;
							IGroupScaleProvider pro = AbstractGeometryDrawable
									.createScaleProvider();
							AbstractGeometryDrawable draw = null;
							if (shape.isSingleShape()) {
								draw = new SingleGeometryDrawable(
										span.getShapeId(), shape,
										doc.wordDocument(), imageLoader, pro,
										false);
							} else if (shape.isGroupShape()) {
								draw = new GroupGeometryDrawable(
										span.getShapeId(), shape,
										doc.wordDocument(), imageLoader, pro,
										false);
							}
							draw.setParentWordLayout(wordLayout);
							geometryFloatable = new ShapeFloatable(span, draw);
							floatables.add(geometryFloatable);
						}
						
					} else if (span.revision()) {

						// The global revising style decides how revision spans are measured.
						switch (WordContext.getInstance().mRevisingStyle) {
						// Revision text is zeroed in width and metrics for the final-state view.
						case FinalStat:
							mTMs[nTextPos - start] = TextMetrics.make(0);
							mWidths[nTextPos - start] = 0.0f;
							break;
						case OriginalStat:
							// Calls delete(false) on the span, with width and metrics left as
							// measured.
							span.delete(false);
							break;
						default:
							break;
						}
					}

				}
			}
		}
	}

	private boolean isLineBreak(int nTextPos, int end) {
		char c = mChars[nTextPos - mParaStart];
		boolean break_ = false;

		// The break rule depends on which side of CHAR_FIRST_CJK the current and next characters
		// fall, looking only one character ahead and never past end.
		if (c < CHAR_FIRST_CJK) {
			if (c == CHAR_TAB || c == CHAR_SPACE || c == CHAR_PARA_END) {
				break_ = true;
			} else if (c == CHAR_SLASH) {
				// Slashes allow a break unless a digit follows, so "1/2" stays whole while "a/b"
				// may break after the slash.
				break_ = true;

				int nextPos = nTextPos + 1;
				// '/'的下一个字符是数字，则不能折行。
				if (nextPos < end && Character.isDigit(mChars[nextPos - mParaStart])) {
					break_ = false;
				}
			}

			// 与CJK字符混排时能够折行
			int nextpos = nTextPos + 1;
			// Any character before a wide-script character allows a break, even one that was not a
			// break candidate itself.
			if (nextpos < end && mChars[nextpos - mParaStart] >= CHAR_FIRST_CJK) {
				break_ = true;
			}
		} else {
			// A wide-script character followed by a narrow letter or digit allows a break between
			// them.
			int nextpos = nTextPos + 1;
			if (nextpos < end && mChars[nextpos - mParaStart] < CHAR_FIRST_CJK) {
				if (Character.isLetterOrDigit(mChars[nextpos - mParaStart])) {
					break_ = true;
				}
			}

			// 两个相邻的ideographic字符之间可以折行
			if (isIdeographic(c, true) && nextpos < end
					&& isIdeographic(mChars[nextpos - mParaStart], false)) {
				// The following character is tested with prior false, so no break falls before the
				// characters that isIdeographic excludes.
				break_ = true;
			}
		}
		return break_;
	}

	private boolean isSpaceOrTab(int nTextPos) {
		char c = mChars[nTextPos - mParaStart];
		return c == CHAR_SPACE || c == CHAR_TAB;
	}

	/**
	 * 判断是否为ideographic字符，prior为false时将小假名等字符排除在外
	 * 
	 * @param c
	 *            待判定的字符
	 * @param prior
	 *            为true时不排除小假名等字符
	 */
	public final static boolean isIdeographic(char c, boolean prior) {
		// Accepts fixed code point ranges. Only the two ranges that contain switch tables depend
		// on prior.
		if (c >= 0x2E80 && c <= 0x2FFF) {
			return true;
		} else if (c == 0x3000) {
			return true;
		} else if (c >= 0x3040 && c <= 0x309F) {
			// With prior true the whole range counts. With prior false the code points listed in
			// the switch fall through to false.
			if (prior) {
				return true;
			}

			switch (c) {
			case 0x3041:
			case 0x3043:
			case 0x3045:
			case 0x3047:
			case 0x3049:
			case 0x3063:
			case 0x3083:
			case 0x3085:
			case 0x3087:
			case 0x308E:
			case 0x3095:
			case 0x3096:
			case 0x309B:
			case 0x309C:
			case 0x309D:
			case 0x309E:
				break;
			default:
				return true;
			}
			return false;
		} else if (c >= 0x30A0 && c <= 0x30FF) {
			// Same rule as the previous range: prior true accepts everything, prior false rejects
			// the listed code points.
			if (prior) {
				return true;
			}
			switch (c) {
			case 0x30A0:
			case 0x30A1:
			case 0x30A3:
			case 0x30A5:
			case 0x30A7:
			case 0x30A9:
			case 0x30C3:
			case 0x30E3:
			case 0x30E5:
			case 0x30E7:
			case 0x30EE:
			case 0x30F5:
			case 0x30F6:
			case 0x30FB:
			case 0x30FC:
			case 0x30FD:
			case 0x30FE:
				break;
			default:
				return true;
			}
			return false;
		} else if (c >= 0x3400 && c <= 0x4DB5) {
			return true;
		} else if (c >= 0x4E00 && c <= 0x9FBB) {
			return true;
		} else if (c >= 0xF900 && c <= 0xFAD9) {
			return true;
		} else if (c >= 0xA000 && c <= 0xA48F) {
			return true;
		} else if (c >= 0xA490 && c <= 0xA4CF) {
			return true;
		} else if (c >= 0xFE62 && c <= 0xFE66) {
			return true;
		} else if (c >= 0xff10 && c <= 0xff19) {
			return true;
		}
		return false;
	}

	/**
	 * Spacing between default tab stops, in the same units as the measured widths.
	 */
	public final static int TAB_INCREMENT = 30;

	/**
	 * Returns the next multiple of 30 strictly after curX: 45 gives 60, and 60 gives 90.
	 */
	public static float nextDefaultTabStop(float curX) {
		return (int) ((curX + TAB_INCREMENT) / TAB_INCREMENT) * TAB_INCREMENT;
	}

	/**
	 * 扩展的一些单词分隔符
	 * 
	 * @param i
	 */
	public boolean isSupplementaryWordSeperator(int i) {
		// i is a document position and must lie inside the current paragraph. A character is a
		// separator when a break is allowed after it or when it appears in
		// SUPPLEMENTARY_WORD_SEPERATORS.
		return lnbreaks()[i - mParaStart]
				|| SUPPLEMENTARY_WORD_SEPERATORS.indexOf(mChars[i
						- mParaStart]) != -1;
	}

	public Span[] spans() {
		return mSpans;
	}

	public TextMetrics[] tms() {
		return mTMs;
	}

	public boolean[] whites() {
		return mWhiteSymbols;
	}

	/**
	 * 根据span计算字符的{@link TextMetrics}
	 * 
	 * @param doc
	 * @param span
	 */
	public static TextMetrics mesureSpan(WordDoc doc, Span span) {
		// Uses a fresh paint, so calling this static helper never disturbs an instance's
		// mWorkPaint.
		TextPaint paint = new TextPaint();
		span.stylePaint(doc, paint);
		return TextMetrics.fromPaint(paint);
	}
}
