package com.lanrobex.office.powerpoint.convert.ppt;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter.HeadersFootersContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextPropAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextRulerAtom;
import com.lanrobex.office.powerpoint.model.text.ITextTree;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.ext.SpecialSpanEnum;
import com.lanrobex.office.powerpoint.tree.IElementsTree;
import java.util.Map;
import java.util.Vector;

/**
 * Turns the text of a PowerPoint binary text block and its paragraph and character runs into a
 * text tree and a span-properties tree, and carries slide-level state for that work through its
 * setters and getters.
 */
public class TextTreeConvertor {

	public TextTreeConvertor(int slideId, int slideNumber, Map<Integer, FontProperties> fontMap) {
		this();

		m_slideId = slideId;
		m_slideNumber = slideNumber;
		m_fontMap = fontMap;
	}

	public void generateSpanPropertiesTree(boolean isSpanContainsText, int textType,
			TextMasterStyleAtom textMasterStyleAtom, Vector<TextRun> textRunList, TextRulerAtom textRulerAtom) {

		// Empty runs add nothing. A run with line breaks is cut at each break: every non-empty
		// piece gets its own span properties, and each break gets a Br span at its own position.
		for (int i = 0; i != textRunList.size(); i++) {

			TextRun textRun = textRunList.get(i);
			String runText = textRun.getRunText();

			if (runText.length() > 0) {
				TextPFRun textPFRun = textRun.getTextPFRun();
				short indentLevel = textPFRun.getIndentLevel();
				if (runText.contains(Utils.SHIFT_BREAK)) {
					if (runText.endsWith(Utils.SHIFT_BREAK)) {
						// the suffix keeps split() from dropping the trailing empty part
						runText += "ppt";
						String[] s = runText.split(Utils.SHIFT_BREAK);
						int count = s.length;
						int start = textRun.getStart();
						for (int j = 0; j != count - 1; j++) {
							SpanProperties span;
							if (s[j].length() > 0) {
								generateSpanPropertiesTree(isSpanContainsText, indentLevel, textType,
										textMasterStyleAtom, start, s[j].length(), textRun.getTextCFRun());
							}
							// Moves past the piece; the Br span then sits on the break, and
							// start++ skips the one position that break takes.
							start += s[j].length();
							span = new SpanProperties();
							span.setProperty(132, EnumProperty
									.create(SpecialSpanEnum.Br));
							m_spanPropertiesTree.setElementAtPosition(span, start++);
						}
					} else {

						// With no trailing break, the last piece is real text and gets no Br after
						// it. Breaks next to each other give empty pieces, which still each get a
						// Br.
						String[] s = runText.split(Utils.SHIFT_BREAK);
						int count = s.length;
						int start = textRun.getStart();
						for (int j = 0; j != count; j++) {
							if (s[j].length() > 0) {
								generateSpanPropertiesTree(isSpanContainsText, indentLevel, textType,
										textMasterStyleAtom, start, s[j].length(), textRun.getTextCFRun());
							}
							start += s[j].length();
							if (j != count - 1) {
								SpanProperties span;
								span = new SpanProperties();
								span.setProperty(132, EnumProperty
										.create(SpecialSpanEnum.Br));
								m_spanPropertiesTree.setElementAtPosition(span,
										start++);
							}
						}
					}
				} else {
					generateSpanPropertiesTree(isSpanContainsText, indentLevel, textType, textMasterStyleAtom,
							textRun.getStart(), textRun.getLen(), textRun.getTextCFRun());
				}
			}
		}
	}

	public void generateSpanTree(boolean isSpanContainsText, int textType, String text,
			StyleTextPropAtom styleTextPropAtom, TextRulerAtom textRulerAtom, TextMasterStyleAtom masterStyleAtom) {

		TextPFRun[] textPFRuns = styleTextPropAtom.getTextPFRuns();
		TextCFRun[] textCFRuns = styleTextPropAtom.getTextCFRuns();

		int i = 0;
		int j = 0;
		// -1 means "start from the full count of the current run"; otherwise these hold what is
		// left of a run already partly used.
		int currentParagraphCount = -1;
		int currentCharacterCount = -1;
		Vector<TextRun> textRunList = new Vector<TextRun>();

		// Walks paragraph runs (k) and character runs (j) together, cutting the text where either
		// one changes. For example, one paragraph run of 10 and character runs of 4 and 6 give the
		// pieces [0,4) and [4,10).
		for (int k = 0; i <= text.length() && k < textPFRuns.length && j < textCFRuns.length;) {
			TextPFRun textPFRun = textPFRuns[k];
			TextCFRun textCFRun = textCFRuns[j];
			int paragraphCount = textPFRun.getCount();
			int characterCount = textCFRun.getCount();
			boolean ownTextPFRun = true;
			boolean ownTextCFRun = true;
			// True whenever the last piece ended both runs at once, including on the first pass.
			boolean match = currentParagraphCount == -1 && currentCharacterCount == -1;
			if (currentParagraphCount == -1) {
				currentParagraphCount = paragraphCount;
			}

			if (currentCharacterCount == -1) {
				currentCharacterCount = characterCount;
			}

			// length of the next run and what is left of the paragraph / character run after it (-1: run used up)
			int runLength;
			int nextParagraphCount;
			int nextCharacterCount;
			if (paragraphCount == characterCount && match) {
				k++;
				j++;
				nextParagraphCount = -1;
				nextCharacterCount = -1;
				runLength = characterCount;
				ownTextCFRun = false;
				ownTextPFRun = false;
			} else if (currentParagraphCount >= paragraphCount) {
				if (currentCharacterCount < characterCount && currentParagraphCount == currentCharacterCount) {
					k++;
					j++;
					nextParagraphCount = -1;
					nextCharacterCount = -1;
					runLength = currentCharacterCount;
					ownTextPFRun = false;
				} else if (currentCharacterCount < characterCount && currentCharacterCount < currentParagraphCount) {
					j++;
					nextCharacterCount = -1;
					nextParagraphCount = currentParagraphCount - currentCharacterCount;
					runLength = currentCharacterCount;
				} else if (currentParagraphCount < currentCharacterCount) {
					k++;
					nextParagraphCount = -1;
					nextCharacterCount = currentCharacterCount - currentParagraphCount;
					runLength = currentParagraphCount;
					ownTextPFRun = false;
				} else {
					j++;
					nextCharacterCount = -1;
					nextParagraphCount = currentParagraphCount - currentCharacterCount;
					runLength = currentCharacterCount;
					ownTextCFRun = false;
				}
			} else {
				if (currentParagraphCount == currentCharacterCount) {
					k++;
					j++;
					nextParagraphCount = -1;
					nextCharacterCount = -1;
					runLength = currentParagraphCount;
					ownTextCFRun = false;
				} else if (currentParagraphCount < currentCharacterCount) {
					k++;
					nextParagraphCount = -1;
					nextCharacterCount = currentCharacterCount - currentParagraphCount;
					runLength = currentParagraphCount;
				} else {
					j++;
					nextCharacterCount = -1;
					nextParagraphCount = currentParagraphCount - currentCharacterCount;
					runLength = currentCharacterCount;
					ownTextCFRun = false;
				}
			}

			int end = i + runLength;
			// Run counts can reach one past the text, so the piece is cut back by one to keep
			// substring in range. i still moves to end, which can stop the loop.
			if (end > text.length()) {
				runLength--;
			}
			String runText = text.substring(i, i + runLength);
			TextRun textRun = new TextRun(runText, i, runLength, textPFRun, textCFRun, ownTextPFRun, ownTextCFRun);
			textRunList.add(textRun);
			currentParagraphCount = nextParagraphCount;
			currentCharacterCount = nextCharacterCount;
			i = end;
		}

		generateSpanPropertiesTree(isSpanContainsText, textType, masterStyleAtom, textRunList,
				textRulerAtom);
	}

	/**
	 * Writes the text into the text tree, putting one space in place of each break. Each break
	 * then keeps one position, the one its Br span takes in the span tree.
	 */
	public void generateTextContentTree(String text) {

		if (text.contains(Utils.SHIFT_BREAK)) {
			if (text.endsWith(Utils.SHIFT_BREAK)) {
				// The suffix keeps split() from dropping a trailing empty piece. It ends up as the
				// last element, which the loop never appends.
				text += "ppt";
				String[] s = text.split(Utils.SHIFT_BREAK);
				int count = s.length;
				for (int i = 0; i != count - 1; i++) {
					if (s[i].length() > 0) {
						m_textTree.appendText(s[i]);
					}
					m_textTree.appendText(String.valueOf((char) 0x0020));
				}
			} else {
				String[] s = text.split(Utils.SHIFT_BREAK);
				int count = s.length;
				for (int i = 0; i != count; i++) {
					if ((s[i]).length() > 0) {
						m_textTree.appendText(s[i]);
					}
					if (i != count - 1) {
						m_textTree.appendText(String.valueOf((char) 0x0020));
					}
				}
			}
		} else {
			m_textTree.appendText(text);
		}
	}

	public Map<Integer, FontProperties> getFontNameMap() {
		return m_fontMap;
	}

	public TextMasterStyleAtom getNotesTextMasterStyleAtom() {
		return m_notesTextMasterStyleAtom;
	}

	public TextMasterStyleAtom getOtherTextMasterStyleAtom() {
		return m_otherTextMasterStyleAtom;
	}

	public IElementsTree<ParagraphProperties> getParagraphPropertiesTree() {
		return m_paragraphPropertiesTree;
	}

	/**
	 * Counts the "\r" characters in the text. The suffix keeps split() from dropping trailing
	 * empty pieces, so a trailing or repeated "\r" still counts. For example, "a\rb\r" gives 3
	 * pieces and returns 2, and "" returns 0.
	 */
	public int getReturnCharacterCount(String text) {
		String s = text;
		s += "ppt";
		String[] re = s.split("\r");
		int i = re.length - 1;
		return i;
	}

	public int getShapeId() {
		return m_shapeId;
	}

	public HeadersFootersContainer getSlideHeadersFootersContainer() {
		return m_slideHeadersFootersContainer;
	}

	public int getSlideId() {
		return m_slideId;
	}

	public SlideListWithTextContainer getSlideListWithTextContainer() {
		return m_slideListWithTextContainer;
	}

	public SlideSchemeColorSchemeAtom getSlideSchemeColorSchemeAtom() {
		return m_slideSchemeColorSchemeAtom;
	}

	public IElementsTree<SpanProperties> getSpanPropertiesTree() {
		return m_spanPropertiesTree;
	}

	public StyleTextProp9Atom getStyleTextProp9Atom() {
		return m_styleTextProp9Atom;
	}

	public TextMasterStyleAtom[] getTextMasterStyleAtoms() {
		return m_textMasterStyleAtoms;
	}

	public ITextTree getTextTree() {
		return m_textTree;
	}

	public void setNotesTextMasterStyleAtom(TextMasterStyleAtom notesTextMasterStyleAtom) {
		m_notesTextMasterStyleAtom = notesTextMasterStyleAtom;
	}

	public void setOtherTextMasterStyleAtom(TextMasterStyleAtom otherTextMasterStyleAtom) {
		m_otherTextMasterStyleAtom = otherTextMasterStyleAtom;
	}

	public void setParagraphPropertiesTree(IElementsTree<ParagraphProperties> paragraphPropertiesTree) {
		m_paragraphPropertiesTree = paragraphPropertiesTree;
	}

	public void setShapeId(int shapeId) {
		m_shapeId = shapeId;
	}

	public void setSlideHeadersFootersContainer(HeadersFootersContainer slideHeadersFootersContainer) {
		m_slideHeadersFootersContainer = slideHeadersFootersContainer;
	}

	public void setSlideId(int slideId) {
		m_slideId = slideId;
	}

	public void setSlideListWithTextContainer(SlideListWithTextContainer slideListWithTextContainer) {
		m_slideListWithTextContainer = slideListWithTextContainer;
	}

	public void setSlideSchemeColorSchemeAtom(SlideSchemeColorSchemeAtom slideSchemeColorSchemeAtom) {
		m_slideSchemeColorSchemeAtom = slideSchemeColorSchemeAtom;
	}

	public void setSpanPropertiesTree(IElementsTree<SpanProperties> spanPropertiesTree) {
		m_spanPropertiesTree = spanPropertiesTree;
	}

	public void setStyleTextProp9Atom(StyleTextProp9Atom styleTextProp9Atom) {
		m_styleTextProp9Atom = styleTextProp9Atom;
	}

	public void setTextMasterStyleAtoms(TextMasterStyleAtom[] textMasterStyleAtoms) {
		m_textMasterStyleAtoms = textMasterStyleAtoms;
	}

	public void setTextTree(ITextTree textTree) {
		m_textTree = textTree;
	}

	public int m_slideId;

	public int m_slideNumber;

	public Map<Integer, FontProperties> m_fontMap;

	public StyleTextProp9Atom m_styleTextProp9Atom;

	public SlideListWithTextContainer m_slideListWithTextContainer;

	public HeadersFootersContainer m_slideHeadersFootersContainer;

	public SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;

	public ITextTree m_textTree;

	public IElementsTree<SpanProperties> m_spanPropertiesTree;

	public IElementsTree<ParagraphProperties> m_paragraphPropertiesTree;

	public TextMasterStyleAtom m_otherTextMasterStyleAtom;

	public TextMasterStyleAtom m_notesTextMasterStyleAtom;

	public TextMasterStyleAtom[] m_textMasterStyleAtoms;

	public int m_shapeId;

}
