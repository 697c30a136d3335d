package com.lanrobex.office.powerpoint.convert.ppt;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextPropAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextRulerAtom;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import com.lanrobex.office.powerpoint.properties.ext.SpecialSpanEnum;
import com.lanrobex.office.powerpoint.tree.IElementsTree;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TextTreeConvertor {

	public IElementsTree<ParagraphProperties> m_paragraphPropertiesTree;
	public IElementsTree<SpanProperties> m_spanPropertiesTree;

	/**
	 * This pairs a text piece with the paragraph and character runs it belongs to. It is an inner
	 * class, so it needs an enclosing convertor instance.
	 */
	public class TextAndPFCF {

		public String m_rowText;
		public TextPFRun m_textPFRun;
		public TextCFRun m_textCFRun;

		public TextAndPFCF(String rowText, TextPFRun textPFRun, TextCFRun textCFRun) {
			m_rowText = rowText;
			m_textPFRun = textPFRun;
			m_textCFRun = textCFRun;
		}

		public String getRowText() {
			return m_rowText;
		}

		public TextCFRun getTextCFRun() {
			return m_textCFRun;
		}

		public TextPFRun getTextPFRun() {
			return m_textPFRun;
		}

		public void setRowText(String rowText) {
			m_rowText = rowText;
		}

		public void setTextCFRun(TextCFRun textCFRun) {
			m_textCFRun = textCFRun;
		}

		public void setTextPFRun(TextPFRun textPFRun) {
			m_textPFRun = textPFRun;
		}
	}

	/**
	 * This holds a piece of text cut where a paragraph run or a line ends, with its paragraph run.
	 */
	public class TextAndPF {

		public String m_rowText;
		public TextPFRun m_textPFRun;

		public TextAndPF(String rowText, TextPFRun textPFRun) {
			m_rowText = rowText;
			m_textPFRun = textPFRun;
		}

		public String getRowText() {
			return m_rowText;
		}

		public TextPFRun getTextPFRun() {
			return m_textPFRun;
		}

		public void setRowText(String rowText) {
			m_rowText = rowText;
		}

		public void setTextPFRun(TextPFRun textPFRun) {
			m_textPFRun = textPFRun;
		}

	}

	/**
	 * This holds a piece of text cut where a character run or a line ends, with its character run.
	 */
	public class TextAndCF {

		public String m_rowText;
		public TextCFRun m_textCFRun;

		public TextAndCF(String rowText, TextCFRun textCFRun) {
			m_rowText = rowText;
			m_textCFRun = textCFRun;
		}

		public String getRowText() {
			return m_rowText;
		}

		public TextCFRun getTextCFRun() {
			return m_textCFRun;
		}

		public void setRowText(String rowText) {
			m_rowText = rowText;
		}

		public void setTextCFRun(TextCFRun textCFRun) {
			m_textCFRun = textCFRun;
		}
	}


	public void generateParagraphTree(boolean isTitle, int placeholderType,
			String wholeText, StyleTextPropAtom samePropAtom,
			TextRulerAtom ruler, TextMasterStyleAtom textMasterStyleAtom) {
		// Only this branch cuts by character runs and writes span entries. The other branch writes
		// paragraph entries only.
		if (hasAutoNumberBullet() || (2 == placeholderType)) {
			TextPFRun[] textPFRuns = samePropAtom.getTextPFRuns();
			TextCFRun[] textCFRuns = samePropAtom.getTextCFRuns();
			List<String> textList = new ArrayList<String>();

			if (!wholeText.endsWith("\r")) {
				// The last line keeps no "\r". For example "ab\rc" gives "ab\r" and "c". An empty
				// wholeText gives one empty line.
				String[] textListArray = wholeText.split("\r");
				int length = textListArray.length;
				for (int i = 0; i != length; i++) {
					textList.add(i == (length - 1) ? textListArray[i]
							: textListArray[i] + "\r");
				}
			} else {
				// Appending "ppt" stops split from dropping trailing empty strings, and the loop
				// then skips that last tail. For example "a\r\r" gives "a\r" and "\r"; split alone
				// would give only "a", losing the empty paragraph.
				String[] textListArray = (wholeText + "ppt").split("\r");
				int length = textListArray.length;
				for (int i = 0; i != length - 1; i++) {
					textList.add(textListArray[i] + "\r");
				}
			}

			Vector<TextAndPF> TextAndPFVector = new Vector<TextAndPF>();
			Vector<TextAndCF> TextAndCFVector = new Vector<TextAndCF>();
			Vector<TextAndPFCF> TextWithPFCFVector = new Vector<TextAndPFCF>();
			int textOffset = 0;
			int textRun = 0;
			int pfRun = 0;
			int pfRunCount = -1;
			int textAtomLength = -1;

			// Cut the text where either a paragraph run or a line ends
			while (textOffset <= wholeText.length() && pfRun < textPFRuns.length
					&& textRun < textList.size()) {
				TextPFRun pfLineRun = textPFRuns[pfRun];
				String text = textList.get(textRun);
				int pfRunTempCount = pfLineRun.getCount();
				int textAtomLengthTempLength = text.length();
				// Nothing is carried over from the previous step. If the run and the line have the
				// same length, both are consumed whole.
				boolean isFresh = pfRunCount == -1 && textAtomLength == -1;
				if (pfRunCount == -1) {
					pfRunCount = pfRunTempCount;
				}
				if (textAtomLength == -1) {
					textAtomLength = textAtomLengthTempLength;
				}
				int textLength;
				if (isFresh && pfRunTempCount == textAtomLengthTempLength) {
					textLength = textAtomLengthTempLength;
					pfRunCount = -1;
					textAtomLength = -1;
					pfRun++;
					textRun++;
				} else if (pfRunCount < pfRunTempCount) {
					if (pfRunCount == textAtomLength) {
						textLength = pfRunCount;
						pfRunCount = -1;
						textAtomLength = -1;
						pfRun++;
						textRun++;
					} else if (pfRunCount < textAtomLength) {
						textLength = pfRunCount;
						// What is left of the line carries into the next step, against the next
						// paragraph run.
						textAtomLength = textAtomLength - pfRunCount;
						pfRunCount = -1;
						pfRun++;
					} else {
						textLength = textAtomLength;
						// What is left of the run carries into the next step, against the next
						// line.
						pfRunCount = pfRunCount - textAtomLength;
						textAtomLength = -1;
						textRun++;
					}
				} else if (textAtomLength < textAtomLengthTempLength) {
					if (pfRunCount == textAtomLength) {
						textLength = textAtomLength;
						pfRunCount = -1;
						textAtomLength = -1;
						pfRun++;
						textRun++;
					} else if (pfRunCount < textAtomLength) {
						textLength = pfRunCount;
						textAtomLength = textAtomLength - pfRunCount;
						pfRunCount = -1;
						pfRun++;
					} else {
						textLength = textAtomLength;
						pfRunCount = pfRunCount - textAtomLength;
						textAtomLength = -1;
						textRun++;
					}
				} else {
					if (pfRunCount < textAtomLength) {
						textLength = pfRunCount;
						textAtomLength = textAtomLength - pfRunCount;
						pfRunCount = -1;
						pfRun++;
					} else {
						textLength = textAtomLength;
						pfRunCount = pfRunCount - textAtomLength;
						textAtomLength = -1;
						textRun++;
					}
				}
				int nextOffset = textOffset + textLength;
				// A run may reach one character past the end of wholeText. The piece is shortened
				// by one so substring stays in range.
				if (nextOffset > wholeText.length()) {
					textLength--;
				}
				String textPiece = wholeText.substring(textOffset, textOffset
						+ textLength);
				TextAndPFVector.add(new TextAndPF(textPiece, pfLineRun));
				// textOffset takes the untrimmed end, so after an overlong run it passes
				// wholeText.length() and the loop ends.
				textOffset = nextOffset;
			}

			// The character cutting starts again from the beginning of the text and the first
			// line.
			textOffset = 0;
			textRun = 0;

			int cfRun = 0;
			int cfRunCount = -1;
			textAtomLength = -1;
			// Cut the text where either a character run or a line ends
			while (textOffset <= wholeText.length() && cfRun < textCFRuns.length
					&& textRun < textList.size()) {
				TextCFRun pfLineRun = textCFRuns[cfRun];
				String text = textList.get(textRun);
				int cfRunTempCount = pfLineRun.getCount();
				int textAtomLengthTempLength = text.length();
				boolean isFresh = cfRunCount == -1 && textAtomLength == -1;
				if (cfRunCount == -1) {
					cfRunCount = cfRunTempCount;
				}
				if (textAtomLength == -1) {
					textAtomLength = textAtomLengthTempLength;
				}
				int textLength;
				if (isFresh && cfRunTempCount == textAtomLengthTempLength) {
					textLength = textAtomLengthTempLength;
					cfRunCount = -1;
					textAtomLength = -1;
					cfRun++;
					textRun++;
				} else if (cfRunCount < cfRunTempCount) {
					if (cfRunCount == textAtomLength) {
						textLength = cfRunCount;
						cfRunCount = -1;
						textAtomLength = -1;
						cfRun++;
						textRun++;
					} else if (cfRunCount < textAtomLength) {
						textLength = cfRunCount;
						textAtomLength = textAtomLength - cfRunCount;
						cfRunCount = -1;
						cfRun++;
					} else {
						textLength = textAtomLength;
						cfRunCount = cfRunCount - textAtomLength;
						textAtomLength = -1;
						textRun++;
					}
				} else if (textAtomLength < textAtomLengthTempLength) {
					if (cfRunCount == textAtomLength) {
						textLength = textAtomLength;
						cfRunCount = -1;
						textAtomLength = -1;
						cfRun++;
						textRun++;
					} else if (cfRunCount < textAtomLength) {
						textLength = cfRunCount;
						textAtomLength = textAtomLength - cfRunCount;
						cfRunCount = -1;
						cfRun++;
					} else {
						textLength = textAtomLength;
						cfRunCount = cfRunCount - textAtomLength;
						textAtomLength = -1;
						textRun++;
					}
				} else {
					if (cfRunCount < textAtomLength) {
						textLength = cfRunCount;
						textAtomLength = textAtomLength - cfRunCount;
						cfRunCount = -1;
						cfRun++;
					} else {
						textLength = textAtomLength;
						cfRunCount = cfRunCount - textAtomLength;
						textAtomLength = -1;
						textRun++;
					}
				}
				int nextOffset = textOffset + textLength;
				if (nextOffset > wholeText.length()) {
					textLength--;
				}
				String textPiece = wholeText.substring(textOffset, textOffset
						+ textLength);
				TextAndCFVector.add(new TextAndCF(textPiece, pfLineRun));
				textOffset = nextOffset;
			}

			cfRun = 0;
			int pfRunPos = 0;
			int textCFRunsStart = 0;
			// Pair each paragraph piece with the character run covering its end
			while (cfRun < TextAndPFVector.size()
					&& pfRunPos <= TextAndCFVector.size()) {
				String text = TextAndPFVector.get(cfRun).getRowText();
				int textLength = text.length();
				if (textLength == textCFRunsStart) {
					TextWithPFCFVector.add(new TextAndPFCF(text,
							TextAndPFVector.get(cfRun).getTextPFRun(),
							TextAndCFVector.get(pfRunPos - 1).getTextCFRun()));
					cfRun++;
					textCFRunsStart = 0;
				} else if (textLength > textCFRunsStart) {
					textCFRunsStart += TextAndCFVector.get(pfRunPos)
							.getRowText().length();
					pfRunPos++;
				}
			}

			int wholeTextIndex = 0;
			// wholeTextIndex is the position in wholeText of the current piece, and the tree
			// entries are keyed by it.
			for (int index = 0; index != TextWithPFCFVector.size(); index++) {
				String text = TextWithPFCFVector.get(index).getRowText();
				if ((2 == placeholderType)) {
					// A lone "\r" is an empty paragraph. It gets a NoneBullet paragraph entry and
					// an EmptyText span at its position, and the index moves past it by one.
					if ("\r".equals(text)) {
						ParagraphProperties paragraph = new ParagraphProperties();
						paragraph.setProperty(218,
								TextBulletProperty.NoneBullet.getInstance());
						int position = wholeTextIndex++;
						m_paragraphPropertiesTree.setElementAtPosition(
								paragraph, position);
						SpanProperties span = new SpanProperties();
						span.setProperty(132,
								EnumProperty.create(SpecialSpanEnum.EmptyText));
						m_spanPropertiesTree.setElementAtPosition(span,
								position);
					} else {
						generateParagraphPropertiesTree(isTitle,
								placeholderType, textMasterStyleAtom,
								wholeTextIndex, text.length(),
								TextWithPFCFVector.get(index).getTextPFRun(),
								TextWithPFCFVector.get(index).getTextCFRun(),
								ruler);
						short indentLevel = TextWithPFCFVector.get(index)
								.getTextPFRun().getIndentLevel();
						if (text.contains(Utils.SHIFT_BREAK)) {
							if (text.endsWith(Utils.SHIFT_BREAK)) {
								// This uses the same sentinel trick as the paragraph split, so a
								// break at the very end still yields a trailing segment. Every
								// kept segment is followed by a Br span.
								String[] texts = (text + "ppt")
										.split(Utils.SHIFT_BREAK);
								int length = texts.length;
								int wholeTextIndex_span = wholeTextIndex;
								for (int i = 0; i != length - 1; i++) {
									// Empty segments, such as two breaks in a row, get no span
									// entry, but their Br span is still written.
									if (texts[i].length() > 0) {
										generateSpanPropertiesTree(isTitle,
												indentLevel, placeholderType,
												textMasterStyleAtom,
												wholeTextIndex_span,
												texts[i].length(),
												TextWithPFCFVector.get(index)
														.getTextCFRun());
									}
									wholeTextIndex_span += texts[i].length();
									SpanProperties span = new SpanProperties();
									span.setProperty(132,
											EnumProperty
													.create(SpecialSpanEnum.Br));
									// The break takes one position of its own. The Br span goes at
									// the position just after the segment, and wholeTextIndex_span
									// moves past it.
									m_spanPropertiesTree.setElementAtPosition(
											span, ++wholeTextIndex_span - 1);
								}
							} else {
								String[] texts = text
										.split(Utils.SHIFT_BREAK);
								int length = texts.length;
								int wholeTextIndex_span = wholeTextIndex;
								for (int i = 0; i != length; i++) {
									if (texts[i].length() > 0) {
										generateSpanPropertiesTree(isTitle,
												indentLevel, placeholderType,
												textMasterStyleAtom,
												wholeTextIndex_span,
												texts[i].length(),
												TextWithPFCFVector.get(index)
														.getTextCFRun());
									}
									wholeTextIndex_span += texts[i].length();
									// Without a trailing break, the last segment is not followed
									// by a Br span.
									if (i != length - 1) {
										SpanProperties span = new SpanProperties();
										span.setProperty(
												132,
												EnumProperty
														.create(SpecialSpanEnum.Br));
										m_spanPropertiesTree.setElementAtPosition(
												span, ++wholeTextIndex_span - 1);
									}
								}
							}
						} else {
							generateSpanPropertiesTree(
									isTitle,
									indentLevel,
									placeholderType,
									textMasterStyleAtom,
									wholeTextIndex,
									text.length(),
									TextWithPFCFVector.get(index)
											.getTextCFRun());
						}
						// This advances by the whole piece, breaks included, independent of
						// wholeTextIndex_span.
						wholeTextIndex += text.length();
					}
				} else {
					if ("\r".equals(text)) {
						ParagraphProperties paragraph = new ParagraphProperties();
						paragraph.setProperty(218,
								TextBulletProperty.NoneBullet.getInstance());
						m_paragraphPropertiesTree.setElementAtPosition(
								paragraph, ++wholeTextIndex - 1);
						continue;
					}
					generateParagraphPropertiesTree(isTitle, placeholderType,
							textMasterStyleAtom, wholeTextIndex,
							text.length(),
							TextWithPFCFVector.get(index).getTextPFRun(),
							TextWithPFCFVector.get(index).getTextCFRun(), ruler);
					wholeTextIndex += text.length();
				}
			}
		} else {
			// Here positions come straight from textOffset, and no character run is passed on.
			TextPFRun[] textPFRuns = samePropAtom.getTextPFRuns();
			List<String> textList = new ArrayList<String>();

			if (!wholeText.endsWith("\r")) {
				String[] textListArray = wholeText.split("\r");
				int length = textListArray.length;
				for (int i = 0; i != length; i++) {
					textList.add(i == (length - 1) ? textListArray[i]
							: textListArray[i] + "\r");
				}
			} else {
				String[] textListArray = (wholeText + "ppt").split("\r");
				int length = textListArray.length;
				for (int i = 0; i != length - 1; i++) {
					textList.add(textListArray[i] + "\r");
				}
			}

			int textOffset = 0;
			int textRun = 0;
			int pfRun = 0;
			int pfRunCount = -1;
			int textAtomLength = -1;

			while (textOffset <= wholeText.length() && pfRun < textPFRuns.length
					&& textRun < textList.size()) {
				TextPFRun pfLineRun = textPFRuns[pfRun];
				String text = textList.get(textRun);
				int pfRunTempCount = pfLineRun.getCount();
				int textAtomLengthTempLength = text.length();
				boolean isFresh = pfRunCount == -1 && textAtomLength == -1;
				if (pfRunCount == -1) {
					pfRunCount = pfRunTempCount;
				}
				if (textAtomLength == -1) {
					textAtomLength = textAtomLengthTempLength;
				}
				int textLength;
				if (isFresh && pfRunTempCount == textAtomLengthTempLength) {
					textLength = textAtomLengthTempLength;
					pfRunCount = -1;
					textAtomLength = -1;
					pfRun++;
					textRun++;
				} else if (pfRunCount < pfRunTempCount) {
					if (pfRunCount == textAtomLength) {
						textLength = pfRunCount;
						pfRunCount = -1;
						textAtomLength = -1;
						pfRun++;
						textRun++;
					} else if (pfRunCount < textAtomLength) {
						textLength = pfRunCount;
						textAtomLength = textAtomLength - pfRunCount;
						pfRunCount = -1;
						pfRun++;
					} else {
						textLength = textAtomLength;
						pfRunCount = pfRunCount - textAtomLength;
						textAtomLength = -1;
						textRun++;
					}
				} else if (textAtomLength < textAtomLengthTempLength) {
					if (pfRunCount == textAtomLength) {
						textLength = textAtomLength;
						pfRunCount = -1;
						textAtomLength = -1;
						pfRun++;
						textRun++;
					} else if (pfRunCount < textAtomLength) {
						textLength = pfRunCount;
						textAtomLength = textAtomLength - textLength;
						pfRunCount = -1;
						pfRun++;
					} else {
						textLength = textAtomLength;
						pfRunCount = pfRunCount - textAtomLength;
						textAtomLength = -1;
						textRun++;
					}
				} else {
					if (pfRunCount < textAtomLength) {
						textLength = pfRunCount;
						textAtomLength = textAtomLength - textLength;
						pfRunCount = -1;
						pfRun++;
					} else {
						textLength = textAtomLength;
						pfRunCount = pfRunCount - textAtomLength;
						textAtomLength = -1;
						textRun++;
					}
				}
				// st keeps the untrimmed end so textOffset can pass the text length and end the
				// loop.
				int st = textOffset + textLength;
				if ((textOffset + textLength) > wholeText.length()) {
					textLength--;
				}
				String textPiece = wholeText.substring(textOffset, textOffset
						+ textLength);
				// A lone "\r" piece gets a NoneBullet paragraph entry instead of the run's
				// properties.
				if ("\r".equals(textPiece)) {
					ParagraphProperties paragraph = new ParagraphProperties();
					paragraph.setProperty(218,
							TextBulletProperty.NoneBullet.getInstance());
					m_paragraphPropertiesTree.setElementAtPosition(paragraph,
							textOffset);
				} else {
					generateParagraphPropertiesTree(isTitle, placeholderType,
							textMasterStyleAtom, textOffset, textPiece.length(),
							pfLineRun, null, ruler);
				}
				textOffset = st;
			}
		}
	}

}
