/*
 * Turns one slide shape's text, taken from binary presentation records, into text content plus
 * span and paragraph property trees. generatePropertiesTree finds the text either through an
 * outline reference into the slide text list or in the text box wrapper itself, appends it to
 * m_textTree, then fills both property trees. With a StyleTextPropAtom, generateSpanTree and
 * generateParagraphTree cut the text at run and line boundaries and resolve pieces through layered
 * master-style fallbacks; without one, master text runs or level-0 master styles are used.
 * Property sets are stored at the last character they cover, and the trees and font map must be
 * assigned beforehand.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.drawing.util.Color;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter.HeadersFootersAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter.HeadersFootersContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.DateTimeMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FooterMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.GenericDateMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.MasterTextPropAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.MasterTextPropRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OliveArtTextBoxWrapper;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OutlineTextRefAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.SlideNumberMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextPropAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TabStop;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextAutoNumberScheme;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextBytesAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFException;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCharsAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextHeaderAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleLevel;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFException9;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFException;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextRuler;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextRulerAtom;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.text.ITextTree;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.HashMapElementProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.TabElement;
import com.lanrobex.office.powerpoint.properties.TabsProperty;
import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.ParagraphStyle;
import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;
import com.lanrobex.office.powerpoint.properties.ext.SpecialSpanEnum;
import com.lanrobex.office.powerpoint.properties.ext.TextBulletNumberType;
import com.lanrobex.office.powerpoint.tree.IElementsTree;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * An instance carries the conversion state for one slide in public fields. generatePropertiesTree
 * overwrites m_shapeId on every call, and prepare may overwrite the title and body masters. Shapes
 * are therefore converted one after another, each call appending to the same text tree and writing
 * into the same two property trees unless the setters swap them in between.
 */
public class TextTreeConvertor {
	/**
	 * The kind of bullet resolved for a paragraph. It decides which object, if any, goes into TextBullet.
	 */
	public enum BulletType {
		CharBullet, AutoNumberBullet, BlipBullet, NoneBullet
	}

	/**
	 * Text type values that prepare compares with TextMasterStyleAtom.getTextType to choose the
	 * title and body master styles. Elsewhere in the class, placeholder ids and text types are
	 * compared with literal numbers, so these two constants do not cover those checks.
	 */
	private static final int TITLE_TYPE = 0;
	private static final int BODY_TYPE = 1;

	/**
	 * Receives the plain text through appendText. Positions in both property trees count
	 * characters of this text, in which each SHIFT_BREAK is written as a single space by
	 * generateTextContentTree.
	 */
	public ITextTree m_textTree;
	/**
	 * Span properties, each stored at the index of the last character its span covers; break
	 * markers are stored at the position of the break itself.
	 */
	public IElementsTree<SpanProperties> m_spanPropertiesTree;
	/**
	 * Paragraph properties, each stored at the index of the last character of its paragraph piece,
	 * which for a line ending in \r is the \r itself.
	 */
	public IElementsTree<ParagraphProperties> m_paragraphPropertiesTree;
	/**
	 * Paragraph extension records. One entry is picked by the pp9rt value of a character run in
	 * generateParagraphPropertiesTree, and the whole set is scanned by hasAutoNumberBullet; null
	 * disables both.
	 */
	public StyleTextProp9Atom m_styleTextProp9Atom;
	/**
	 * Slide text list used when a shape refers to its text through an OutlineTextRefAtom; its
	 * header sets are fetched for m_slideId.
	 */
	public SlideListWithTextContainer m_slideListWithTextContainer;
	/**
	 * Title master style chosen by prepare from m_textMasterStyleAtoms; it is the fallback for
	 * placeholder ids and text types 0 and 6, at the current level only.
	 */
	public TextMasterStyleAtom m_titleTextMasterStyleAtom;
	/**
	 * Body master style chosen by prepare; it is the fallback for ids 1, 5, 7 and 8, at the
	 * current level and then at level 0.
	 */
	public TextMasterStyleAtom m_bodyTextMasterStyleAtom;
	/**
	 * Set only through its setter. It is the fallback for id 4 and is used for text type 4 when no
	 * entry of m_textMasterStyleAtoms has that type.
	 */
	public TextMasterStyleAtom m_otherTextMasterStyleAtom;
	/**
	 * Set only through its setter. Text type 2 uses it in generatePropertiesTree even when
	 * m_textMasterStyleAtoms holds a matching entry.
	 */
	public TextMasterStyleAtom m_notesTextMasterStyleAtom;

	/**
	 * Every master style atom available; searched by text type in prepare and again in
	 * generatePropertiesTree. Entries must be non-null.
	 */
	public TextMasterStyleAtom m_textMasterStyleAtoms[];

	/**
	 * Scheme colours read by getTextColor and getBulletColor when a colour value names a scheme
	 * slot; it must be set whenever such a value can occur.
	 */
	public SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;
	/**
	 * Supplies the date flags, the date format id, the user date text and the footer text for
	 * date, footer and slide-number placeholders in the direct text path.
	 */
	public HeadersFootersContainer m_slideHeadersFootersContainer;
	/**
	 * Copied from the wrapper at the start of each generatePropertiesTree call and not read
	 * elsewhere in this class.
	 */
	public int m_shapeId;

	/**
	 * Selects which slide's header sets are read from m_slideListWithTextContainer in the outline
	 * text path.
	 */
	public int m_slideId;
	/**
	 * Written as decimal text into slide-number placeholders in place of the shape's own text.
	 */
	public int m_slideNumber;

	/**
	 * Font records keyed by font reference. Bullet and span typefaces are looked up here with the
	 * resolved reference, so the map must be non-null before any tree is built.
	 */
	public Map<Integer, FontProperties> m_fontMap;

	/**
	 * Leaves every field at its default; the trees, text tree, font map and master atoms still
	 * have to be assigned through the setters or fields.
	 */
	public TextTreeConvertor() {
	}

	/**
	 * Returns one of the ruler's five indents for levels 0 to 4 and 0 for any other level, so an
	 * indent level of 5 or more yields no indent. The value read from the ruler is cast to int.
	 */
	private int getIndent(TextRulerAtom o, int i) {
		TextRuler ruler = o.getTextRuler();

		int indentRet = 0;
		switch (i) {
		case 0:
			indentRet = (int) (ruler.getIndent1());
			break;
		case 1:
			indentRet = (int) (ruler.getIndent2());
			break;
		case 2:
			indentRet = (int) (ruler.getIndent3());
			break;
		case 3:
			indentRet = (int) (ruler.getIndent4());
			break;
		case 4:
			indentRet = (int) (ruler.getIndent5());
			break;
		}

		return indentRet;
	}

	/**
	 * Same level mapping as getIndent, applied to the ruler's five left margins; levels outside 0
	 * to 4 give 0.
	 */
	private int getLeftMargin(TextRulerAtom o, int i) {
		TextRuler ruler = o.getTextRuler();

		int marginRet = 0;
		switch (i) {
		case 0:
			marginRet = (int) (ruler.getLeftMargin1());
			break;
		case 1:
			marginRet = (int) (ruler.getLeftMargin2());
			break;
		case 2:
			marginRet = (int) (ruler.getLeftMargin3());
			break;
		case 3:
			marginRet = (int) (ruler.getLeftMargin4());
			break;
		case 4:
			marginRet = (int) (ruler.getLeftMargin5());
			break;
		}
		return marginRet;
	}

	/**
	 * Turns a stored colour value into an opaque Color, or null for -1. A value whose low 24 bits
	 * are zero and whose top byte is 0 to 7 names a scheme slot, so 0x03000000 takes slot 3 from
	 * m_slideSchemeColorSchemeAtom, while 0x00123456 is used as a literal colour.
	 */
	private Color getTextColor(int colorIndex) {
		int colorIndexNorm = colorIndex;
		if (colorIndex == -1) {
			return null;
		}
		// Arithmetic shift keeps the sign, so values with the top bit set give a negative byte
		// here and never reach the scheme lookup.
		int result = colorIndex >> 24;

		// The value 0 also passes both tests and becomes scheme slot 0; getBulletColor differs
		// exactly on this point.
		if (colorIndexNorm % 0x01000000 == 0 && (result >= 0 && result <= 7)) {
			// Using Slide Scheme Color Scheme
			colorIndexNorm = m_slideSchemeColorSchemeAtom.getColor(result);
		}
		Color color = new Color(colorIndexNorm, true);
		// The colour is rebuilt with its red and blue components exchanged and alpha fixed at 255,
		// whatever alpha the first construction produced.
		Color color2 = new Color(color.getBlue(), color.getGreen(),
				color.getRed(), 255);

		return color2;
	}

	/**
	 * Same conversion as getTextColor, including the red and blue exchange, except that the value
	 * 0 is not read as scheme slot 0 and is converted as the literal colour 0.
	 */
	private Color getBulletColor(int colorIndex) {
		int colorIndexNorm = colorIndex;
		if (colorIndex == -1) {
			return null;
		}
		int result = colorIndex >> 24;

		// The extra test for zero is the only difference from getTextColor: 0x02000000 still maps
		// to slot 2, but 0 does not map to slot 0.
		if (colorIndexNorm != 0 && colorIndexNorm % 0x01000000 == 0
				&& (result >= 0 && result <= 7)) {
			// Using Slide Scheme Color Scheme
			colorIndexNorm = m_slideSchemeColorSchemeAtom.getColor(result);
		}

		Color color = new Color(colorIndexNorm, true);
		Color color2 = new Color(color.getBlue(), color.getGreen(),
				color.getRed(), 255);

		return color2;
	}

	/**
	 * Answers whether any paragraph described by m_styleTextProp9Atom is auto-numbered; it stops
	 * at the first entry whose BulletHasAutoNumber is 1. Because it inspects the whole set rather
	 * than one paragraph, a single numbered paragraph switches generateParagraphTree onto its
	 * run-pairing path and lets auto numbering be tried for every paragraph.
	 */
	private boolean hasAutoNumberBullet() {
		boolean hasAutoNumberBullet = false;
		if (m_styleTextProp9Atom != null) {
			StyleTextProp9 styleTextProp9s[] = m_styleTextProp9Atom
					.getStyleTextProp9Set();

			for (int i = 0; i != styleTextProp9s.length; ++i) {
				StyleTextProp9 styleTextProp9 = styleTextProp9s[i];

				if (1 == styleTextProp9.getTextPFException9()
						.getBulletHasAutoNumber()) {
					hasAutoNumberBullet = true;
					break;
				}
			}
		}
		return hasAutoNumberBullet;
	}

	/**
	 * Picks the first master atom of text type 0 as the title style and the first of type 1 as the
	 * body style, and stops scanning once both are found. A type with no match leaves its field at
	 * whatever it held before, which may be a value from an earlier call or a direct assignment.
	 */
	private void prepare() {
		if (m_textMasterStyleAtoms != null) {
			boolean foundTitleMasterTextStyle = false;
			boolean foundBodyMasterTextStyle = false;

			// The loop runs over the whole array when one of the two types is missing, so a later
			// duplicate never replaces an earlier match.
			for (int i = 0; i != m_textMasterStyleAtoms.length; ++i) {
				if (m_textMasterStyleAtoms[i].getTextType() == TITLE_TYPE) {
					m_titleTextMasterStyleAtom = m_textMasterStyleAtoms[i];
					foundTitleMasterTextStyle = true;
				} else if (BODY_TYPE == m_textMasterStyleAtoms[i]
						.getTextType()) {
					m_bodyTextMasterStyleAtom = m_textMasterStyleAtoms[i];
					foundBodyMasterTextStyle = true;
				}

				if (foundTitleMasterTextStyle && foundBodyMasterTextStyle) {
					break;
				}
			}
		}
	}


	    /**
	     * One piece of text lying inside a single paragraph run and a single character run.
	     * generateSpanTree creates these, and the Vector form of generateSpanPropertiesTree turns
	     * each into span properties.
	     */
	    public class TextRun {
        /**
         * Offset of the piece within the whole text passed to generateSpanTree; spans of the piece
         * are placed relative to it.
         */
        public int m_start;
        /**
         * Length of the piece after the possible one-character trim at the end of the text, so it
         * always matches m_runText's length.
         */
        public int m_len;
        public TextPFRun m_textPFRun;
        public TextCFRun m_textCFRun;
        /**
         * Receive the ownTextPFRun and ownTextCFRun flags that the cutting branch in
         * generateSpanTree computed for this piece.
         */
        public boolean m_paragraphShared;
        public boolean m_spanShared;
        /**
         * Substring of the whole text starting at m_start and m_len characters long; it may
         * contain SHIFT_BREAK, which the span generator splits on.
         */
        public String m_runText;

        public TextRun(String runText, int start, int len, 
        		TextPFRun textPFRun,
        		TextCFRun textCFRun, boolean paragraphShared, boolean spanShared) {
            m_runText = runText;
            m_start = start;
            m_len = len;
            m_textPFRun = textPFRun;
            m_textCFRun = textCFRun;
            m_paragraphShared = paragraphShared;
            m_spanShared = spanShared;
        }

        public int getLen() {
            return m_len;
        }

        public String getRunText() {
            return m_runText;
        }

        public int getStart() {
            return m_start;
        }

        public TextCFRun getTextCFRun() {
            return m_textCFRun;
        }

        public TextPFRun getTextPFRun() {
            return m_textPFRun;
        }

        public boolean isParagraphShared() {
            return m_paragraphShared;
        }

        public boolean isSpanShared() {
            return m_spanShared;
        }

        public void setLen(int len) {
            m_len = len;
        }

        public void setParagraphShared(boolean paragraphShared) {
            m_paragraphShared = paragraphShared;
        }

        public void setRunText(String runText) {
            m_runText = runText;
        }

        public void setSpanShared(boolean spanShared) {
            m_spanShared = spanShared;
        }

        public void setStart(int start) {
            m_start = start;
        }

        public void setTextCFRun(TextCFRun textCFRun) {
            m_textCFRun = textCFRun;
        }

        public void setTextPFRun(TextPFRun textPFRun) {
            m_textPFRun = textPFRun;
        }
    }


	/**
	 * A paragraph piece from generateParagraphTree paired with its paragraph run and with the
	 * character run that covers the piece's last character; these pairs drive the property
	 * generation in that method.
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
	 * A piece of text cut where either a paragraph run or a \r-terminated line ends, together with
	 * the paragraph run it lies in.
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
	 * A piece cut where either a character run or a line ends, together with its character run;
	 * only its length and run are used when pairing.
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


	/**
	 * Builds the paragraph properties of one piece and stores them at startTextPosition +
	 * charCount - 1. Each property comes from the run's own TextPFException if set; otherwise, for
	 * master runs, from the caller's master atom at the indent level, then the master of the
	 * placeholder's kind at that level, then that master's level 0, then a fixed default.
	 * Non-master runs mostly go straight to the default, except where a branch below says
	 * otherwise.
	 */
	public ParagraphProperties generateParagraphPropertiesTree(
			final boolean masterRun, final int placeholderId,
			final TextMasterStyleAtom masterStyleAtom,
			final int startTextPosition, final int charCount,
			final TextPFRun pfRun, final TextCFRun cfRun, final TextRulerAtom ruler) {
		// Indent level of the paragraph; it selects the master style level in every lookup below
		// and the ruler entry when a ruler is used.
		final short curLevel = pfRun.getIndentLevel();

		// Exception from the caller's master atom at curLevel. The loop stops at getCLevels, so a
		// level equal to or beyond that count leaves this null and every chain simply skips it.
		TextPFException masterStylePFException = null;
		if (masterStyleAtom != null) {
			final TextMasterStyleLevel[] textMasterStyleLevels = masterStyleAtom
					.getTextMasterStyleLevels();
			for (int i = 0; i != masterStyleAtom.getCLevels(); ++i) {
				if (curLevel == i) {
					masterStylePFException = textMasterStyleLevels[i]
							.getTextPFException();
					break;
				}
			}
		}

		TextPFException titleTextPFException = null;
		// Ids 0 and 6 use the title master at the current level; unlike the other kinds, no
		// level-0 fallback is captured for titles.
		if (6 == placeholderId || placeholderId == 0) {
			if (m_titleTextMasterStyleAtom != null) {
				final TextMasterStyleLevel[] textMasterStyleLevels = m_titleTextMasterStyleAtom
						.getTextMasterStyleLevels();
				for (int i = 0; i != m_titleTextMasterStyleAtom.getCLevels(); ++i) {
					if (curLevel == i) {
						titleTextPFException = textMasterStyleLevels[i]
								.getTextPFException();
						break;
					}
				}
			}
		}

		// Ids 1, 5, 7 and 8 use the body master. Level 0 is captured before the break, so for
		// curLevel 0 both variables hold the same exception, and for a level beyond the last one
		// only the level-0 variable is set.
		TextPFException bodyTextPFException = null;
		TextPFException bodyTextTopLevelTextPFException = null;
		if (5 == placeholderId || 7 == placeholderId || 8 == placeholderId
				|| 1 == placeholderId) {
			if (m_bodyTextMasterStyleAtom != null) {
				final TextMasterStyleLevel[] textMasterStyleLevels = m_bodyTextMasterStyleAtom
						.getTextMasterStyleLevels();
				for (int i = 0; i != m_bodyTextMasterStyleAtom.getCLevels(); ++i) {
					if (i == 0) {
						bodyTextTopLevelTextPFException = textMasterStyleLevels[i]
								.getTextPFException();
					}
					if (curLevel == i) {
						bodyTextPFException = textMasterStyleLevels[i]
								.getTextPFException();
						break;
					}
				}
			}
		}

		// Id 4 uses the other-text master with the same two variables: the current level and level
		// 0.
		TextPFException otherTextPFException = null;
		TextPFException otherTextTopLevelTextPFException = null;
		if (4 == placeholderId) {
			if (m_otherTextMasterStyleAtom != null) {
				final TextMasterStyleLevel[] textMasterStyleLevels = m_otherTextMasterStyleAtom
						.getTextMasterStyleLevels();
				for (int i = 0; i != m_otherTextMasterStyleAtom.getCLevels(); ++i) {
					if (i == 0)
						otherTextTopLevelTextPFException = textMasterStyleLevels[i]
								.getTextPFException();
					if (curLevel == i) {
						otherTextPFException = textMasterStyleLevels[i]
								.getTextPFException();
						break;
					}
				}
			}
		}

		// Id 2 uses the notes master in the same way; if m_notesTextMasterStyleAtom is null, both
		// stay null.
		TextPFException notesTextPFException = null;
		TextPFException notesTextTopLevelTextPFException = null;
		if (2 == placeholderId) {
			if (m_notesTextMasterStyleAtom != null) {
				final TextMasterStyleLevel[] textMasterStyleLevels = m_notesTextMasterStyleAtom
						.getTextMasterStyleLevels();
				for (int i = 0; i != m_notesTextMasterStyleAtom.getCLevels(); ++i) {
					if (i == 0)
						notesTextTopLevelTextPFException = textMasterStyleLevels[i]
								.getTextPFException();
					if (curLevel == i) {
						notesTextPFException = textMasterStyleLevels[i]
								.getTextPFException();
						break;
					}
				}
			}
		}

		// The run's own paragraph exception must be non-null, because every property chain below
		// reads it first.
		final TextPFException textPFException = pfRun.getTextPFException();

		// Every property resolved below is set on this object, which is both stored in the
		// paragraph tree and returned to the caller.
		final ParagraphProperties tmpParagraphStyle = new ParagraphProperties();

		int marLeft;
		int indent;
		// A ruler applies only to non-master runs and then replaces margin and indent entirely,
		// ignoring the run's own values and all masters.
		if (ruler != null && !masterRun) {
			// Levels above 4 give margin and indent 0 from the ruler, which makes FirstLineIndent
			// 0 as well.
			marLeft = this.getLeftMargin(ruler, curLevel);
			indent = this.getIndent(ruler, curLevel);
		} else {
			// Left margin chain for master runs: own value, caller's level, kind master at the
			// level, kind master level 0, else 0. Title ids stop after the title master.
			if (textPFException.hasLeftMarginProp())
				marLeft = textPFException.getLeftMargin();
			else if (masterRun) {
				if (6 == placeholderId || placeholderId == 0) {
					if (masterStylePFException != null
							&& masterStylePFException.hasLeftMarginProp())
						marLeft = masterStylePFException.getLeftMargin();
					else if (titleTextPFException != null
							&& titleTextPFException.hasLeftMarginProp())
						marLeft = titleTextPFException.getLeftMargin();
					else
						marLeft = 0;
				} else if (5 == placeholderId || 7 == placeholderId
						|| 8 == placeholderId || 1 == placeholderId) {
					// Body ids: caller's level first, then the body master at the current level,
					// then body level 0, then 0.
					if (masterStylePFException != null
							&& masterStylePFException.hasLeftMarginProp())
						marLeft = masterStylePFException.getLeftMargin();
					else if (bodyTextPFException != null
							&& bodyTextPFException.hasLeftMarginProp())
						marLeft = bodyTextPFException.getLeftMargin();
					else if (bodyTextTopLevelTextPFException != null
							&& bodyTextTopLevelTextPFException.hasLeftMarginProp())
						marLeft = bodyTextTopLevelTextPFException.getLeftMargin();
					else
						marLeft = 0;
				} else if (4 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasLeftMarginProp())
						marLeft = masterStylePFException.getLeftMargin();
					else if (otherTextPFException != null
							&& otherTextPFException.hasLeftMarginProp())
						marLeft = otherTextPFException.getLeftMargin();
					else if (otherTextTopLevelTextPFException != null
							&& otherTextTopLevelTextPFException
									.hasLeftMarginProp())
						marLeft = otherTextTopLevelTextPFException.getLeftMargin();
					else
						marLeft = 0;
				} else if (2 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasLeftMarginProp())
						marLeft = masterStylePFException.getLeftMargin();
					else if (notesTextPFException != null
							&& notesTextPFException.hasLeftMarginProp())
						marLeft = notesTextPFException.getLeftMargin();
					else if (notesTextTopLevelTextPFException != null
							&& notesTextTopLevelTextPFException
									.hasLeftMarginProp())
						marLeft = notesTextTopLevelTextPFException.getLeftMargin();
					else
						marLeft = 0;
				} else {
					// Any id outside the known kinds, for example 3, consults only the caller's
					// master atom before defaulting to 0.
					if (masterStylePFException != null
							&& masterStylePFException.hasLeftMarginProp())
						marLeft = masterStylePFException.getLeftMargin();
					else
						marLeft = 0;
				}
			} else {
				// Non-master runs without their own margin still fall back for ids 4 and 2,
				// caller's level first, then the kind master, then its level 0.
				if (4 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasLeftMarginProp())
						marLeft = masterStylePFException.getLeftMargin();
					else if (otherTextPFException != null
							&& otherTextPFException.hasLeftMarginProp())
						marLeft = otherTextPFException.getLeftMargin();
					else if (otherTextTopLevelTextPFException != null
							&& otherTextTopLevelTextPFException
									.hasLeftMarginProp())
						marLeft = otherTextTopLevelTextPFException.getLeftMargin();
					else
						marLeft = 0;
				} else if (2 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasLeftMarginProp())
						marLeft = masterStylePFException.getLeftMargin();
					else if (notesTextPFException != null
							&& notesTextPFException.hasLeftMarginProp())
						marLeft = notesTextPFException.getLeftMargin();
					else if (notesTextTopLevelTextPFException != null
							&& notesTextTopLevelTextPFException
									.hasLeftMarginProp())
						marLeft = notesTextTopLevelTextPFException.getLeftMargin();
					else
						marLeft = 0;
				} else {
					// Non-master runs of every other id, titles and body included, get margin 0
					// when the run itself has none.
					marLeft = 0;
				}
			}

			// Indent uses the same chain shape as the left margin, with the same non-master
			// fallback limited to ids 4 and 2.
			if (textPFException.hasIndentProp())
				indent = textPFException.getIndent();
			else if (masterRun) {
				if (6 == placeholderId || placeholderId == 0) {
					if (masterStylePFException != null
							&& masterStylePFException.hasIndentProp())
						indent = masterStylePFException.getIndent();
					else if (titleTextPFException != null
							&& titleTextPFException.hasIndentProp())
						indent = titleTextPFException.getIndent();
					else
						indent = 0;
				} else if (5 == placeholderId || 7 == placeholderId
						|| 8 == placeholderId || 1 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasIndentProp())
						indent = masterStylePFException.getIndent();
					else if (bodyTextPFException != null
							&& bodyTextPFException.hasIndentProp())
						indent = bodyTextPFException.getIndent();
					else if (bodyTextTopLevelTextPFException != null
							&& bodyTextTopLevelTextPFException.hasIndentProp())
						indent = bodyTextTopLevelTextPFException.getIndent();
					else
						indent = 0;
				} else if (4 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasIndentProp())
						indent = masterStylePFException.getIndent();
					else if (otherTextPFException != null
							&& otherTextPFException.hasIndentProp())
						indent = otherTextPFException.getIndent();
					else if (otherTextTopLevelTextPFException != null
							&& otherTextTopLevelTextPFException.hasIndentProp())
						indent = otherTextTopLevelTextPFException.getIndent();
					else
						indent = 0;
				} else if (2 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasIndentProp())
						indent = masterStylePFException.getIndent();
					else if (notesTextPFException != null
							&& notesTextPFException.hasIndentProp())
						indent = notesTextPFException.getIndent();
					else if (notesTextTopLevelTextPFException != null
							&& notesTextTopLevelTextPFException.hasIndentProp())
						indent = notesTextTopLevelTextPFException.getIndent();
					else
						indent = 0;
				} else {
					if (masterStylePFException != null
							&& masterStylePFException.hasIndentProp())
						indent = masterStylePFException.getIndent();
					else
						indent = 0;
				}
			} else {
				if (4 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasIndentProp())
						indent = masterStylePFException.getIndent();
					else if (otherTextPFException != null
							&& otherTextPFException.hasIndentProp())
						indent = otherTextPFException.getIndent();
					else if (otherTextTopLevelTextPFException != null
							&& otherTextTopLevelTextPFException.hasIndentProp())
						indent = otherTextTopLevelTextPFException.getIndent();
					else
						indent = 0;
				} else if (2 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasIndentProp())
						indent = masterStylePFException.getIndent();
					else if (notesTextPFException != null
							&& notesTextPFException.hasIndentProp())
						indent = notesTextPFException.getIndent();
					else if (notesTextTopLevelTextPFException != null
							&& notesTextTopLevelTextPFException.hasIndentProp())
						indent = notesTextTopLevelTextPFException.getIndent();
					else
						indent = 0;
				} else {
					indent = 0;
				}
			}
		}
		// 1/576 inch is one unit of left margin
		// convert inch to Emus,where 1emu = 1/914400 inch
		tmpParagraphStyle.setProperty(ParagraphProperties.LeftMargin,
				WidthProperty.create(2,
						(int) (marLeft / 576.0f * 914400.0f)));
		// FirstLineIndent is the indent measured from the margin, converted with the same factor.
		// Example: marLeft 288 and indent 0 give a left margin of 288 / 576 * 914400 = 457200 and
		// a first-line indent of -457200, a hanging line; a margin of 1 unit gives 1587.5,
		// truncated to 1587.
		tmpParagraphStyle.setProperty(ParagraphProperties.FirstLineIndent,
				WidthProperty
						.create(2,
								(int) ((indent - marLeft) / 576.0f * 914400.0f)));
		// ListLevel receives the raw indent level, unconverted.
		tmpParagraphStyle.setProperty(ParagraphProperties.ListLevel,
				IntProperty.create(curLevel));

		// Alignment is written only when the run has its own value or is a master run. A
		// non-master run without its own alignment leaves Alignment_2 unset, whereas the other scalar
		// properties always get a value.
		if (textPFException.hasParagraphAlignProp())
			tmpParagraphStyle
					.setProperty(
							ParagraphProperties.Alignment_2,
							EnumProperty
									.create(Utils.getTextParagraphAlign(textPFException
											.getTextAlignment())));
		else if (masterRun) {
			// With neither an own nor an inherited alignment, title ids default to centre; body,
			// other, notes and unknown ids default to left.
			if (6 == placeholderId || placeholderId == 0) {
				ParagraphStyle.Alignment alignment = ParagraphStyle.Alignment.Center;
				if (masterStylePFException != null
						&& masterStylePFException.hasParagraphAlignProp())
					alignment = Utils
							.getTextParagraphAlign(masterStylePFException
									.getTextAlignment());
				else if (titleTextPFException != null
						&& titleTextPFException.hasParagraphAlignProp())
					alignment = Utils
							.getTextParagraphAlign(titleTextPFException
									.getTextAlignment());
				tmpParagraphStyle.setProperty(
						ParagraphProperties.Alignment_2,
						EnumProperty.create(alignment));
			} else if (5 == placeholderId || 7 == placeholderId
					|| 8 == placeholderId || 1 == placeholderId) {
				// Body ids walk caller's level, body master at the level, then body level 0; the
				// first level defining alignment decides.
				ParagraphStyle.Alignment alignment = ParagraphStyle.Alignment.Left;
				if (masterStylePFException != null
						&& masterStylePFException.hasParagraphAlignProp())
					alignment = Utils
							.getTextParagraphAlign(masterStylePFException
									.getTextAlignment());
				else if (bodyTextPFException != null
						&& bodyTextPFException.hasParagraphAlignProp())
					alignment = Utils.getTextParagraphAlign(bodyTextPFException
							.getTextAlignment());
				else if (bodyTextTopLevelTextPFException != null
						&& bodyTextTopLevelTextPFException
								.hasParagraphAlignProp())
					alignment = Utils
							.getTextParagraphAlign(bodyTextTopLevelTextPFException
									.getTextAlignment());
				tmpParagraphStyle.setProperty(
						ParagraphProperties.Alignment_2,
						EnumProperty.create(alignment));
			} else if (4 == placeholderId) {
				ParagraphStyle.Alignment alignment = ParagraphStyle.Alignment.Left;
				if (masterStylePFException != null
						&& masterStylePFException.hasParagraphAlignProp())
					alignment = Utils
							.getTextParagraphAlign(masterStylePFException
									.getTextAlignment());
				else if (otherTextPFException != null
						&& otherTextPFException.hasParagraphAlignProp())
					alignment = Utils.getTextParagraphAlign(otherTextPFException
							.getTextAlignment());
				else if (otherTextTopLevelTextPFException != null
						&& otherTextTopLevelTextPFException
								.hasParagraphAlignProp())
					alignment = Utils
							.getTextParagraphAlign(otherTextTopLevelTextPFException
									.getTextAlignment());
				tmpParagraphStyle.setProperty(
						ParagraphProperties.Alignment_2,
						EnumProperty.create(alignment));
			} else if (2 == placeholderId) {
				ParagraphStyle.Alignment alignment = ParagraphStyle.Alignment.Left;
				if (masterStylePFException != null
						&& masterStylePFException.hasParagraphAlignProp())
					alignment = Utils
							.getTextParagraphAlign(masterStylePFException
									.getTextAlignment());
				else if (notesTextPFException != null
						&& notesTextPFException.hasParagraphAlignProp())
					alignment = Utils.getTextParagraphAlign(notesTextPFException
							.getTextAlignment());
				else if (notesTextTopLevelTextPFException != null
						&& notesTextTopLevelTextPFException
								.hasParagraphAlignProp())
					alignment = Utils
							.getTextParagraphAlign(notesTextTopLevelTextPFException
									.getTextAlignment());
				tmpParagraphStyle.setProperty(
						ParagraphProperties.Alignment_2,
						EnumProperty.create(alignment));
			} else {
				// Unknown ids consult only the caller's master atom, else left.
				ParagraphStyle.Alignment alignment = ParagraphStyle.Alignment.Left;
				if (masterStylePFException != null
						&& masterStylePFException.hasParagraphAlignProp())
					alignment = Utils
							.getTextParagraphAlign(masterStylePFException
									.getTextAlignment());
				tmpParagraphStyle.setProperty(
						ParagraphProperties.Alignment_2,
						EnumProperty.create(alignment));
			}
		}

		// A non-master run without its own default tab size gets 0. The value goes into DefaultTabSpace
		// unconverted, unlike the margin and indent.
		short defaultTabSize;
		if (textPFException.hasDefaultTabSizeProp())
			defaultTabSize = textPFException.getDefaultTabSize();
		else if (masterRun) {
			// Default tab size for master runs: the title kind tries the caller's level then the
			// title master; other kinds add their level 0; anything unresolved gives 0.
			if (6 == placeholderId || placeholderId == 0) {
				if (masterStylePFException != null
						&& masterStylePFException.hasDefaultTabSizeProp())
					defaultTabSize = masterStylePFException.getDefaultTabSize();
				else if (titleTextPFException != null
						&& titleTextPFException.hasDefaultTabSizeProp())
					defaultTabSize = titleTextPFException.getDefaultTabSize();
				else
					defaultTabSize = 0;
			} else if (5 == placeholderId || 7 == placeholderId
					|| 8 == placeholderId || 1 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasDefaultTabSizeProp())
					defaultTabSize = masterStylePFException.getDefaultTabSize();
				else if (bodyTextPFException != null
						&& bodyTextPFException.hasDefaultTabSizeProp())
					defaultTabSize = bodyTextPFException.getDefaultTabSize();
				else if (bodyTextTopLevelTextPFException != null
						&& bodyTextTopLevelTextPFException
								.hasDefaultTabSizeProp())
					defaultTabSize = bodyTextTopLevelTextPFException
							.getDefaultTabSize();
				else
					defaultTabSize = 0;
			} else if (4 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasDefaultTabSizeProp())
					defaultTabSize = masterStylePFException.getDefaultTabSize();
				else if (otherTextPFException != null
						&& otherTextPFException.hasDefaultTabSizeProp())
					defaultTabSize = otherTextPFException.getDefaultTabSize();
				else if (otherTextTopLevelTextPFException != null
						&& otherTextTopLevelTextPFException
								.hasDefaultTabSizeProp())
					defaultTabSize = otherTextTopLevelTextPFException
							.getDefaultTabSize();
				else
					defaultTabSize = 0;
			} else if (2 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasDefaultTabSizeProp())
					defaultTabSize = masterStylePFException.getDefaultTabSize();
				else if (notesTextPFException != null
						&& notesTextPFException.hasDefaultTabSizeProp())
					defaultTabSize = notesTextPFException.getDefaultTabSize();
				else if (notesTextTopLevelTextPFException != null
						&& notesTextTopLevelTextPFException
								.hasDefaultTabSizeProp())
					defaultTabSize = notesTextTopLevelTextPFException
							.getDefaultTabSize();
				else
					defaultTabSize = 0;
			} else {
				if (masterStylePFException != null
						&& masterStylePFException.hasDefaultTabSizeProp())
					defaultTabSize = masterStylePFException.getDefaultTabSize();
				else
					defaultTabSize = 0;
			}
		} else {
			// Non-master runs get 0 without consulting any master, whatever the placeholder kind.
			defaultTabSize = 0;
		}

		tmpParagraphStyle.setProperty(ParagraphProperties.DefaultTabSpace,
				WidthProperty.create(2,
						defaultTabSize));

		final boolean vertical;
		if (textPFException.hasTextDirectionProp()) {
			// Only a text direction of exactly 1 counts as vertical; any other value, such as 0 or
			// 2, gives false. The result is written to RightToLeft.
			if (1 == textPFException
					.getTextDirection())
				vertical = true;
			else
				vertical = false;
		} else if (masterRun) {
			if (6 == placeholderId || placeholderId == 0) {
				if (masterStylePFException != null
						&& masterStylePFException.hasTextDirectionProp())
					if (1 == masterStylePFException
							.getTextDirection())
						vertical = true;
					else
						vertical = false;
				else if (titleTextPFException != null
						&& titleTextPFException.hasTextDirectionProp())
					if (1 == titleTextPFException
							.getTextDirection())
						vertical = true;
					else
						vertical = false;
				else
					vertical = false;
			} else if (5 == placeholderId || 7 == placeholderId
					|| 8 == placeholderId || 1 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasTextDirectionProp())
					if (1 == masterStylePFException
							.getTextDirection())
						vertical = true;
					else
						vertical = false;
				else if (bodyTextPFException != null
						&& bodyTextPFException.hasTextDirectionProp())
					if (1 == bodyTextPFException
							.getTextDirection())
						vertical = true;
					else
						vertical = false;
				else if (bodyTextTopLevelTextPFException != null
						&& bodyTextTopLevelTextPFException
								.hasTextDirectionProp())
					if (1 == bodyTextTopLevelTextPFException
							.getTextDirection())
						vertical = true;
					else
						vertical = false;
				else
					vertical = false;
			} else if (4 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasTextDirectionProp())
					if (1 == masterStylePFException
							.getTextDirection())
						vertical = true;
					else
						vertical = false;
				else if (otherTextPFException != null
						&& otherTextPFException.hasTextDirectionProp())
					if (1 == otherTextPFException
							.getTextDirection())
						vertical = true;
					else
						vertical = false;
				else if (otherTextTopLevelTextPFException != null
						&& otherTextTopLevelTextPFException
								.hasTextDirectionProp())
					if (1 == otherTextTopLevelTextPFException
							.getTextDirection())
						vertical = true;
					else
						vertical = false;
				else
					vertical = false;
			} else if (2 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasTextDirectionProp())
					if (1 == masterStylePFException
							.getTextDirection())
						vertical = true;
					else
						vertical = false;
				else if (notesTextPFException != null
						&& notesTextPFException.hasTextDirectionProp())
					if (1 == notesTextPFException
							.getTextDirection())
						vertical = true;
					else
						vertical = false;
				else if (notesTextTopLevelTextPFException != null
						&& notesTextTopLevelTextPFException
								.hasTextDirectionProp())
					if (1 == notesTextTopLevelTextPFException
							.getTextDirection())
						vertical = true;
					else
						vertical = false;
				else
					vertical = false;
			} else {
				if (masterStylePFException != null
						&& masterStylePFException.hasTextDirectionProp())
					if (1 == masterStylePFException
							.getTextDirection())
						vertical = true;
					else
						vertical = false;
				else {
					vertical = false;
				}
			}

		} else {
			// Non-master runs without their own direction are never vertical.
			vertical = false;
		}

		tmpParagraphStyle.setProperty(ParagraphProperties.RightToLeft,
				BooleanProperty.create(vertical));

		// Character wrap defaults to true when no layer defines it, which includes every
		// non-master run without its own value; the result is written to EastAsianLineBreak.
		final boolean characterWrap;
		if (textPFException.hasCharWrapProp())
			characterWrap = textPFException.isCharWrap();
		else if (masterRun) {
			if (6 == placeholderId || placeholderId == 0) {
				if (masterStylePFException != null
						&& masterStylePFException.hasCharWrapProp())
					characterWrap = masterStylePFException.isCharWrap();
				else if (titleTextPFException != null
						&& titleTextPFException.hasCharWrapProp())
					characterWrap = titleTextPFException.isCharWrap();
				else
					characterWrap = true;
			} else if (5 == placeholderId || 7 == placeholderId
					|| 8 == placeholderId || 1 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasCharWrapProp())
					characterWrap = masterStylePFException.isCharWrap();
				else if (bodyTextPFException != null
						&& bodyTextPFException.hasCharWrapProp())
					characterWrap = bodyTextPFException.isCharWrap();
				else if (bodyTextTopLevelTextPFException != null
						&& bodyTextTopLevelTextPFException.hasCharWrapProp())
					characterWrap = bodyTextTopLevelTextPFException
							.isCharWrap();
				else
					characterWrap = true;
			} else if (4 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasCharWrapProp())
					characterWrap = masterStylePFException.isCharWrap();
				else if (otherTextPFException != null
						&& otherTextPFException.hasCharWrapProp())
					characterWrap = otherTextPFException.isCharWrap();
				else if (otherTextTopLevelTextPFException != null
						&& otherTextTopLevelTextPFException.hasCharWrapProp())
					characterWrap = otherTextTopLevelTextPFException
							.isCharWrap();
				else
					characterWrap = true;
			} else if (2 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasCharWrapProp())
					characterWrap = masterStylePFException.isCharWrap();
				else if (notesTextPFException != null
						&& notesTextPFException.hasCharWrapProp())
					characterWrap = notesTextPFException.isCharWrap();
				else if (notesTextTopLevelTextPFException != null
						&& notesTextTopLevelTextPFException
								.hasCharWrapProp())
					characterWrap = notesTextTopLevelTextPFException
							.isCharWrap();
				else
					characterWrap = true;
			} else {
				if (masterStylePFException != null
						&& masterStylePFException.hasCharWrapProp())
					characterWrap = masterStylePFException.isCharWrap();
				else {
					characterWrap = true;
				}
			}
		} else {
			characterWrap = true;
		}

		tmpParagraphStyle.setProperty(ParagraphProperties.EastAsianLineBreak,
				BooleanProperty.create(characterWrap));

		// Font alignment stays Automatic when no level defines it. A non-master run without its
		// own value keeps Automatic, and FontAlignment is always written.
		ParagraphStyle.TextAlignment fontAlign = ParagraphStyle.TextAlignment.Automatic;
		if (textPFException.hasFontAlignProp())
			fontAlign = Utils.getTextFontAlign(textPFException.getFontAlign());
		else if (masterRun) {
			if (6 == placeholderId || placeholderId == 0) {
				if (masterStylePFException != null
						&& masterStylePFException.hasFontAlignProp())
					fontAlign = Utils.getTextFontAlign(masterStylePFException
							.getFontAlign());
				else if (titleTextPFException != null
						&& titleTextPFException.hasFontAlignProp())
					fontAlign = Utils.getTextFontAlign(titleTextPFException
							.getFontAlign());
			} else if (5 == placeholderId || 7 == placeholderId
					|| 8 == placeholderId || 1 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasFontAlignProp())
					fontAlign = Utils.getTextFontAlign(masterStylePFException
							.getFontAlign());
				else if (bodyTextPFException != null
						&& bodyTextPFException.hasFontAlignProp())
					fontAlign = Utils.getTextFontAlign(bodyTextPFException
							.getFontAlign());
				else if (bodyTextTopLevelTextPFException != null
						&& bodyTextTopLevelTextPFException.hasFontAlignProp())
					fontAlign = Utils
							.getTextFontAlign(bodyTextTopLevelTextPFException
									.getFontAlign());
			} else if (4 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasFontAlignProp())
					fontAlign = Utils.getTextFontAlign(masterStylePFException
							.getFontAlign());
				else if (otherTextPFException != null
						&& otherTextPFException.hasFontAlignProp())
					fontAlign = Utils.getTextFontAlign(otherTextPFException
							.getFontAlign());
				else if (otherTextTopLevelTextPFException != null
						&& otherTextTopLevelTextPFException.hasFontAlignProp())
					fontAlign = Utils
							.getTextFontAlign(otherTextTopLevelTextPFException
									.getFontAlign());
			} else if (2 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasFontAlignProp())
					fontAlign = Utils.getTextFontAlign(masterStylePFException
							.getFontAlign());
				else if (notesTextPFException != null
						&& notesTextPFException.hasFontAlignProp())
					fontAlign = Utils.getTextFontAlign(notesTextPFException
							.getFontAlign());
				else if (notesTextTopLevelTextPFException != null
						&& notesTextTopLevelTextPFException
								.hasFontAlignProp())
					fontAlign = Utils
							.getTextFontAlign(notesTextTopLevelTextPFException
									.getFontAlign());
			} else {
				if (masterStylePFException != null
						&& masterStylePFException.hasFontAlignProp())
					fontAlign = Utils.getTextFontAlign(masterStylePFException
							.getFontAlign());
			}
		}
		tmpParagraphStyle.setProperty(ParagraphProperties.FontAlignment,
				EnumProperty.create(fontAlign));

		// Word wrap follows the same chains and also defaults to true; the result is written to
		// LatinLineBreak.
		final boolean wordWrap;
		if (textPFException.hasWordWrapProp())
			wordWrap = textPFException.isWordWrap();
		else if (masterRun) {
			if (6 == placeholderId || placeholderId == 0) {
				if (masterStylePFException != null
						&& masterStylePFException.hasWordWrapProp())
					wordWrap = masterStylePFException.isWordWrap();
				else if (titleTextPFException != null
						&& titleTextPFException.hasWordWrapProp())
					wordWrap = titleTextPFException.isWordWrap();
				else
					wordWrap = true;
			} else if (5 == placeholderId || 7 == placeholderId
					|| 8 == placeholderId || 1 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasWordWrapProp())
					wordWrap = masterStylePFException.isWordWrap();
				else if (bodyTextPFException != null
						&& bodyTextPFException.hasWordWrapProp())
					wordWrap = bodyTextPFException.isWordWrap();
				else if (bodyTextTopLevelTextPFException != null
						&& bodyTextTopLevelTextPFException.hasWordWrapProp())
					wordWrap = bodyTextTopLevelTextPFException.isWordWrap();
				else
					wordWrap = true;
			} else if (4 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasWordWrapProp())
					wordWrap = masterStylePFException.isWordWrap();
				else if (otherTextPFException != null
						&& otherTextPFException.hasWordWrapProp())
					wordWrap = otherTextPFException.isWordWrap();
				else if (otherTextTopLevelTextPFException != null
						&& otherTextTopLevelTextPFException.hasWordWrapProp())
					wordWrap = otherTextTopLevelTextPFException.isWordWrap();
				else
					wordWrap = true;
			} else if (2 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasWordWrapProp())
					wordWrap = masterStylePFException.isWordWrap();
				else if (notesTextPFException != null
						&& notesTextPFException.hasWordWrapProp())
					wordWrap = notesTextPFException.isWordWrap();
				else if (notesTextTopLevelTextPFException != null
						&& notesTextTopLevelTextPFException.hasWordWrapProp())
					wordWrap = notesTextTopLevelTextPFException.isWordWrap();
				else
					wordWrap = true;
			} else {
				if (masterStylePFException != null
						&& masterStylePFException.hasWordWrapProp())
					wordWrap = masterStylePFException.isWordWrap();
				else
					wordWrap = true;
			}
		} else {
			wordWrap = true;
		}
		tmpParagraphStyle.setProperty(ParagraphProperties.LatinLineBreak,
				BooleanProperty.create(wordWrap));

		// Overflow follows the same chains but defaults to false; the result is written to
		// HangingPunctuation.
		final boolean overflow;
		if (textPFException.hasOverflowProp())
			overflow = textPFException.isOverFlow();
		else if (masterRun) {
			if (6 == placeholderId || placeholderId == 0) {
				if (masterStylePFException != null
						&& masterStylePFException.hasOverflowProp())
					overflow = masterStylePFException.isOverFlow();
				else if (titleTextPFException != null
						&& titleTextPFException.hasOverflowProp())
					overflow = titleTextPFException.isOverFlow();
				else
					overflow = false;
			} else if (5 == placeholderId || 7 == placeholderId
					|| 8 == placeholderId || 1 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasOverflowProp())
					overflow = masterStylePFException.isOverFlow();
				else if (bodyTextPFException != null
						&& bodyTextPFException.hasOverflowProp())
					overflow = bodyTextPFException.isOverFlow();
				else if (bodyTextTopLevelTextPFException != null
						&& bodyTextTopLevelTextPFException.hasOverflowProp())
					overflow = bodyTextTopLevelTextPFException.isOverFlow();
				else
					overflow = false;
			} else if (4 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasOverflowProp())
					overflow = masterStylePFException.isOverFlow();
				else if (otherTextPFException != null
						&& otherTextPFException.hasOverflowProp())
					overflow = otherTextPFException.isOverFlow();
				else if (otherTextTopLevelTextPFException != null
						&& otherTextTopLevelTextPFException.hasOverflowProp())
					overflow = otherTextTopLevelTextPFException.isOverFlow();
				else
					overflow = false;
			} else if (2 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasOverflowProp())
					overflow = masterStylePFException.isOverFlow();
				else if (notesTextPFException != null
						&& notesTextPFException.hasOverflowProp())
					overflow = notesTextPFException.isOverFlow();
				else if (notesTextTopLevelTextPFException != null
						&& notesTextTopLevelTextPFException
								.hasOverflowProp())
					overflow = notesTextTopLevelTextPFException.isOverFlow();
				else
					overflow = false;
			} else {
				if (masterStylePFException != null
						&& masterStylePFException.hasOverflowProp())
					overflow = masterStylePFException.isOverFlow();
				else
					overflow = false;
			}
		} else {
			overflow = false;
		}
		tmpParagraphStyle.setProperty(ParagraphProperties.HangingPunctuation,
				BooleanProperty.create(overflow));

		// Line spacing resolves like the other scalars for master runs, defaulting to 0. Unlike
		// margin or alignment, non-master runs without their own value still consult kind masters
		// for ids 7, 1, 4 and 2, skipping the caller's master atom.
		short lineSpacing;
		if (textPFException.hasLineSpacingProp())
			lineSpacing = textPFException.getLineSpacing();
		else if (masterRun) {
			if (6 == placeholderId || placeholderId == 0) {
				if (masterStylePFException != null
						&& masterStylePFException.hasLineSpacingProp())
					lineSpacing = masterStylePFException.getLineSpacing();
				else if (titleTextPFException != null
						&& titleTextPFException.hasLineSpacingProp())
					lineSpacing = titleTextPFException.getLineSpacing();
				else
					lineSpacing = 0;
			} else if (5 == placeholderId || 7 == placeholderId
					|| 8 == placeholderId || 1 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasLineSpacingProp())
					lineSpacing = masterStylePFException.getLineSpacing();
				else if (bodyTextPFException != null
						&& bodyTextPFException.hasLineSpacingProp())
					lineSpacing = bodyTextPFException.getLineSpacing();
				else if (bodyTextTopLevelTextPFException != null
						&& bodyTextTopLevelTextPFException.hasLineSpacingProp())
					lineSpacing = bodyTextTopLevelTextPFException
							.getLineSpacing();
				else
					lineSpacing = 0;
			} else if (4 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasLineSpacingProp())
					lineSpacing = masterStylePFException.getLineSpacing();
				else if (otherTextPFException != null
						&& otherTextPFException.hasLineSpacingProp())
					lineSpacing = otherTextPFException.getLineSpacing();
				else if (otherTextTopLevelTextPFException != null
						&& otherTextTopLevelTextPFException.hasLineSpacingProp())
					lineSpacing = otherTextTopLevelTextPFException
							.getLineSpacing();
				else
					lineSpacing = 0;
			} else if (2 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasLineSpacingProp())
					lineSpacing = masterStylePFException.getLineSpacing();
				else if (notesTextPFException != null
						&& notesTextPFException.hasLineSpacingProp())
					lineSpacing = notesTextPFException.getLineSpacing();
				else if (notesTextTopLevelTextPFException != null
						&& notesTextTopLevelTextPFException
								.hasLineSpacingProp())
					lineSpacing = notesTextTopLevelTextPFException
							.getLineSpacing();
				else
					lineSpacing = 0;
			} else {
				if (masterStylePFException != null
						&& masterStylePFException.hasLineSpacingProp())
					lineSpacing = masterStylePFException.getLineSpacing();
				else
					lineSpacing = 0;
			}
		} else {
			// Non-master ids 7 and 1 use the body master at the level, then body level 0; ids 5
			// and 8 and the title ids get 0 here.
			if (7 == placeholderId || 1 == placeholderId) {
				if (bodyTextPFException != null
						&& bodyTextPFException.hasLineSpacingProp())
					lineSpacing = bodyTextPFException.getLineSpacing();
				else if (bodyTextTopLevelTextPFException != null
						&& bodyTextTopLevelTextPFException.hasLineSpacingProp())
					lineSpacing = bodyTextTopLevelTextPFException
							.getLineSpacing();
				else
					lineSpacing = 0;
			} else if (4 == placeholderId) {
				if (otherTextPFException != null
						&& otherTextPFException.hasLineSpacingProp())
					lineSpacing = otherTextPFException.getLineSpacing();
				else if (otherTextTopLevelTextPFException != null
						&& otherTextTopLevelTextPFException.hasLineSpacingProp())
					lineSpacing = otherTextTopLevelTextPFException
							.getLineSpacing();
				else
					lineSpacing = 0;
			} else if (2 == placeholderId) {
				if (notesTextPFException != null
						&& notesTextPFException.hasLineSpacingProp())
					lineSpacing = notesTextPFException.getLineSpacing();
				else if (notesTextTopLevelTextPFException != null
						&& notesTextTopLevelTextPFException
								.hasLineSpacingProp())
					lineSpacing = notesTextTopLevelTextPFException
							.getLineSpacing();
				else
					lineSpacing = 0;
			} else {
				lineSpacing = 0;
			}
		}
		// Negative values are converted with first argument 3, the rest with 1. Example: -240
		// gives -240 / 8 = -30, times 100, negated to 3000; -250 also gives 3100 because integer
		// division truncates toward zero before multiplying. A positive 100 becomes 100000, and 0
		// becomes 0 with argument 1.
		if (lineSpacing < 0) {
			tmpParagraphStyle.setProperty(
					ParagraphProperties.LineSpacing,
					WidthProperty
							.create(3,
									-(lineSpacing / 8 * 100)));
		} else {
			tmpParagraphStyle.setProperty(
					ParagraphProperties.LineSpacing,
					WidthProperty.create(1,
							lineSpacing * 1000));
		}

		// Space before uses exactly the same chains as line spacing, including the non-master
		// fallback for ids 7, 1, 4 and 2.
		short spaceBefore;
		if (textPFException.hasSpaceBeforeProp())
			spaceBefore = textPFException.getSpaceBefore();
		else if (masterRun) {
			if (6 == placeholderId || placeholderId == 0) {
				if (masterStylePFException != null
						&& masterStylePFException.hasSpaceBeforeProp())
					spaceBefore = masterStylePFException.getSpaceBefore();
				else if (titleTextPFException != null
						&& titleTextPFException.hasSpaceBeforeProp())
					spaceBefore = titleTextPFException.getSpaceBefore();
				else
					spaceBefore = 0;
			} else if (5 == placeholderId || 7 == placeholderId
					|| 8 == placeholderId || 1 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasSpaceBeforeProp())
					spaceBefore = masterStylePFException.getSpaceBefore();
				else if (bodyTextPFException != null
						&& bodyTextPFException.hasSpaceBeforeProp())
					spaceBefore = bodyTextPFException.getSpaceBefore();
				else if (bodyTextTopLevelTextPFException != null
						&& bodyTextTopLevelTextPFException
								.hasSpaceBeforeProp())
					spaceBefore = bodyTextTopLevelTextPFException
							.getSpaceBefore();
				else
					spaceBefore = 0;
			} else if (4 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasSpaceBeforeProp())
					spaceBefore = masterStylePFException.getSpaceBefore();
				else if (otherTextPFException != null
						&& otherTextPFException.hasSpaceBeforeProp())
					spaceBefore = otherTextPFException.getSpaceBefore();
				else if (otherTextTopLevelTextPFException != null
						&& otherTextTopLevelTextPFException
								.hasSpaceBeforeProp())
					spaceBefore = otherTextTopLevelTextPFException
							.getSpaceBefore();
				else
					spaceBefore = 0;
			} else if (2 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasSpaceBeforeProp())
					spaceBefore = masterStylePFException.getSpaceBefore();
				else if (notesTextPFException != null
						&& notesTextPFException.hasSpaceBeforeProp())
					spaceBefore = notesTextPFException.getSpaceBefore();
				else if (notesTextTopLevelTextPFException != null
						&& notesTextTopLevelTextPFException
								.hasSpaceBeforeProp())
					spaceBefore = notesTextTopLevelTextPFException
							.getSpaceBefore();
				else
					spaceBefore = 0;
			} else {
				if (masterStylePFException != null
						&& masterStylePFException.hasSpaceBeforeProp())
					spaceBefore = masterStylePFException.getSpaceBefore();
				else
					spaceBefore = 0;
			}
		} else {
			// Non-master runs: body ids 7 and 1, other id 4 and notes id 2 fall back to their
			// masters; every other id gets 0.
			if (7 == placeholderId || 1 == placeholderId) {
				if (bodyTextPFException != null
						&& bodyTextPFException.hasSpaceBeforeProp())
					spaceBefore = bodyTextPFException.getSpaceBefore();
				else if (bodyTextTopLevelTextPFException != null
						&& bodyTextTopLevelTextPFException
								.hasSpaceBeforeProp())
					spaceBefore = bodyTextTopLevelTextPFException
							.getSpaceBefore();
				else
					spaceBefore = 0;
			} else if (4 == placeholderId) {
				if (otherTextPFException != null
						&& otherTextPFException.hasSpaceBeforeProp())
					spaceBefore = otherTextPFException.getSpaceBefore();
				else if (otherTextTopLevelTextPFException != null
						&& otherTextTopLevelTextPFException
								.hasSpaceBeforeProp())
					spaceBefore = otherTextTopLevelTextPFException
							.getSpaceBefore();
				else
					spaceBefore = 0;
			} else if (2 == placeholderId) {
				if (notesTextPFException != null
						&& notesTextPFException.hasSpaceBeforeProp())
					spaceBefore = notesTextPFException.getSpaceBefore();
				else if (notesTextTopLevelTextPFException != null
						&& notesTextTopLevelTextPFException
								.hasSpaceBeforeProp())
					spaceBefore = notesTextTopLevelTextPFException
							.getSpaceBefore();
				else
					spaceBefore = 0;
			} else {
				spaceBefore = 0;
			}
		}
		// Same sign split and arithmetic as line spacing: -96 becomes 1200, and 20 becomes 20000.
		if (spaceBefore < 0) {
			tmpParagraphStyle
					.setProperty(
							ParagraphProperties.SpaceBefore,
							WidthProperty
									.create(3,
											-(spaceBefore / 8 * 100)));
		} else {
			tmpParagraphStyle.setProperty(ParagraphProperties.SpaceBefore,
					WidthProperty.create(1,
							spaceBefore * 1000));
		}

		short spaceAfter;
		if (textPFException.hasSpaceAfterProp())
			spaceAfter = textPFException.getSpaceAfter();
		else if (masterRun) {
			if (6 == placeholderId || placeholderId == 0) {
				if (masterStylePFException != null
						&& masterStylePFException.hasSpaceAfterProp())
					spaceAfter = masterStylePFException.getSpaceAfter();
				else if (titleTextPFException != null
						&& titleTextPFException.hasSpaceAfterProp())
					spaceAfter = titleTextPFException.getSpaceAfter();
				else
					spaceAfter = 0;
			} else if (5 == placeholderId || 7 == placeholderId
					|| 8 == placeholderId || 1 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasSpaceAfterProp())
					spaceAfter = masterStylePFException.getSpaceAfter();
				else if (bodyTextPFException != null
						&& bodyTextPFException.hasSpaceAfterProp())
					spaceAfter = bodyTextPFException.getSpaceAfter();
				else if (bodyTextTopLevelTextPFException != null
						&& bodyTextTopLevelTextPFException
								.hasSpaceAfterProp())
					spaceAfter = bodyTextTopLevelTextPFException
							.getSpaceAfter();
				else
					spaceAfter = 0;
			} else if (4 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasSpaceAfterProp())
					spaceAfter = masterStylePFException.getSpaceAfter();
				else if (otherTextPFException != null
						&& otherTextPFException.hasSpaceAfterProp())
					spaceAfter = otherTextPFException.getSpaceAfter();
				else if (otherTextTopLevelTextPFException != null
						&& otherTextTopLevelTextPFException
								.hasSpaceAfterProp())
					spaceAfter = otherTextTopLevelTextPFException
							.getSpaceAfter();
				else
					spaceAfter = 0;
			} else if (2 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasSpaceAfterProp())
					spaceAfter = masterStylePFException.getSpaceAfter();
				else if (notesTextPFException != null
						&& notesTextPFException.hasSpaceAfterProp())
					spaceAfter = notesTextPFException.getSpaceAfter();
				else if (notesTextTopLevelTextPFException != null
						&& notesTextTopLevelTextPFException
								.hasSpaceAfterProp())
					spaceAfter = notesTextTopLevelTextPFException
							.getSpaceAfter();
				else
					spaceAfter = 0;
			} else {
				if (masterStylePFException != null
						&& masterStylePFException.hasSpaceAfterProp())
					spaceAfter = masterStylePFException.getSpaceAfter();
				else
					spaceAfter = 0;
			}
		} else {
			if (7 == placeholderId || 1 == placeholderId) {
				if (bodyTextPFException != null
						&& bodyTextPFException.hasSpaceAfterProp())
					spaceAfter = bodyTextPFException.getSpaceAfter();
				else if (bodyTextTopLevelTextPFException != null
						&& bodyTextTopLevelTextPFException
								.hasSpaceAfterProp())
					spaceAfter = bodyTextTopLevelTextPFException
							.getSpaceAfter();
				else
					spaceAfter = 0;
			} else if (4 == placeholderId) {
				if (otherTextPFException != null
						&& otherTextPFException.hasSpaceAfterProp())
					spaceAfter = otherTextPFException.getSpaceAfter();
				else if (otherTextTopLevelTextPFException != null
						&& otherTextTopLevelTextPFException
								.hasSpaceAfterProp())
					spaceAfter = otherTextTopLevelTextPFException
							.getSpaceAfter();
				else
					spaceAfter = 0;
			} else if (2 == placeholderId) {
				if (notesTextPFException != null
						&& notesTextPFException.hasSpaceAfterProp())
					spaceAfter = notesTextPFException.getSpaceAfter();
				else if (notesTextTopLevelTextPFException != null
						&& notesTextTopLevelTextPFException
								.hasSpaceAfterProp())
					spaceAfter = notesTextTopLevelTextPFException
							.getSpaceAfter();
				else
					spaceAfter = 0;
			} else {
				spaceAfter = 0;
			}
		}
		// Same conversion again: -100 / 8 truncates to -12, giving 1200, so remainders below 8 are
		// dropped.
		if (spaceAfter < 0) {
			tmpParagraphStyle
					.setProperty(
							ParagraphProperties.SpaceAfter,
							WidthProperty
									.create(3,
											-(spaceAfter / 8 * 100)));
		} else {
			tmpParagraphStyle
					.setProperty(
							ParagraphProperties.SpaceAfter,
							WidthProperty.create(
									1,
									spaceAfter * 1000));
		}

		// Bullet defaults: the scheme text colour, no bullet, size 100 and font reference 0.
		// Colour, size and font reach the output only if some layer below yields a bullet type
		// other than NoneBullet.
		ColorProperty bulletColor = ColorProperty
				.fromColorScheme(ColorScheme.ColorSchemeEnum.TextColor);
		BulletType bulletType = BulletType.NoneBullet;
		Character bulletChar = null;
		TextBulletProperty.AutoNumberBullet bulletNumber = null;
		TextBulletProperty.CharBullet bulletCharObj = null;
		short bulletFont = 0;
		short bulletSize = 100;
		// A bullet flag that is both present and valid starts the auto-number or character bullet
		// search; in every other case the else branch may still inherit a bullet from the masters.
		if (textPFException.hasBulletProp() && textPFException.isBulletPropValid()) {
			TextCFException textCFException = null;
			TextPFException9 textPFException9 = null;
			// The paragraph's extension record is reached through the character run: pp9rt indexes
			// the StyleTextProp9 set directly, so it has to lie within the set. No record is
			// fetched when cfRun is null, as in the paragraph-only path of generateParagraphTree.
			if (cfRun != null) {
				textCFException = cfRun.getTextCFException();
				if (masterRun) {
					if (textCFException != null) {
						final short pp9rt = textCFException.getPP9rt();
						if (m_styleTextProp9Atom != null) {
							textPFException9 = m_styleTextProp9Atom
									.getStyleTextProp9Set()[pp9rt]
									.getTextPFException9();
						}
					}
				} else {
					// Non-master runs trust pp9rt only when the character exception has a font
					// style; master runs accept any non-null character exception.
					if ((textCFException != null)
							&& (textCFException.hasFontStyle())) {
						final short pp9rt = textCFException.getPP9rt();
						if (m_styleTextProp9Atom != null) {
							textPFException9 = m_styleTextProp9Atom
									.getStyleTextProp9Set()[pp9rt]
									.getTextPFException9();
						}
					}

				}
			}
			// Auto numbering needs some paragraph of m_styleTextProp9Atom to be auto-numbered,
			// plus this paragraph's record to carry a bullet number with auto-number flag 1. When
			// all hold, no character bullet is searched for, even if the run names a bullet
			// character.
			if (cfRun != null && hasAutoNumberBullet()
					&& (textPFException9 != null)
					&& textPFException9.hasBulletNumber()
					&& 1 == textPFException9.getBulletHasAutoNumber()) {
				boolean autoNumberedBullet;
				if (textCFException != null && m_styleTextProp9Atom != null
						&& textPFException9 != null
						&& textPFException9.hasBulletNumber()) {
					if (1 == textPFException9.getBulletHasAutoNumber())
						autoNumberedBullet = true;
					else
						autoNumberedBullet = false;
					// Numbering defaults to ArabicPeriod starting at 1. With a scheme, the type
					// comes through Utils.getTextBulletNumberType and the start from the scheme,
					// so a start number of 3 makes the first paragraph number 3.
					TextBulletNumberType numberingType = TextBulletNumberType.ArabicPeriod;
					short startValue;
					if (autoNumberedBullet) {
						if (textPFException9.hasBulletScheme()) {
							final TextAutoNumberScheme scheme = textPFException9
									.getTextAutoNumberScheme();
							numberingType = Utils
									.getTextBulletNumberType(scheme.getScheme());
							startValue = scheme.getStartNum();
						} else
							startValue = 1;
						bulletType = BulletType.AutoNumberBullet;
						bulletNumber = TextBulletProperty.AutoNumberBullet
								.create(numberingType, startValue);
					}
				}
			} else {
				// Character bullet: the run's own character wins; otherwise the kind's chain is
				// walked. This chain runs for non-master runs too. Title ids 0 and 6 reach the
				// last branch and so consult only the caller's master atom, never the title
				// master.
				if (textPFException.hasBulletCharProp())
					bulletChar = Character.valueOf(textPFException
							.getBulletChar());
				else if (5 == placeholderId || 7 == placeholderId
						|| 8 == placeholderId || 1 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasBulletCharProp())
						bulletChar = Character.valueOf(masterStylePFException
								.getBulletChar());
					else if (bodyTextPFException != null
							&& bodyTextPFException.hasBulletCharProp())
						bulletChar = Character.valueOf(bodyTextPFException
								.getBulletChar());
					else if (bodyTextTopLevelTextPFException != null
							&& bodyTextTopLevelTextPFException.hasBulletCharProp())
						bulletChar = Character.valueOf(bodyTextTopLevelTextPFException
								.getBulletChar());
				} else if (4 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasBulletCharProp())
						bulletChar = Character.valueOf(masterStylePFException
								.getBulletChar());
					else if (otherTextPFException != null
							&& otherTextPFException.hasBulletCharProp())
						bulletChar = Character.valueOf(otherTextPFException
								.getBulletChar());
					else if (otherTextTopLevelTextPFException != null
							&& otherTextTopLevelTextPFException.hasBulletCharProp())
						bulletChar = Character.valueOf(otherTextTopLevelTextPFException
								.getBulletChar());
				} else if (2 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasBulletCharProp())
						bulletChar = Character.valueOf(masterStylePFException
								.getBulletChar());
					else if (notesTextPFException != null
							&& notesTextPFException.hasBulletCharProp())
						bulletChar = Character.valueOf(notesTextPFException
								.getBulletChar());
					else if (notesTextTopLevelTextPFException != null
							&& notesTextTopLevelTextPFException.hasBulletCharProp())
						bulletChar = Character.valueOf(notesTextTopLevelTextPFException
								.getBulletChar());
				} else {
					if (masterStylePFException != null
							&& masterStylePFException.hasBulletCharProp())
						bulletChar = Character.valueOf(masterStylePFException
								.getBulletChar());
				}

				// A bullet results only when some layer supplied a character; otherwise bulletType
				// stays NoneBullet although the run's bullet flag was set and valid.
				if (bulletChar != null) {
					bulletType = BulletType.CharBullet;
					bulletCharObj = TextBulletProperty.CharBullet
							.create(bulletChar.charValue());
				}

			}
			// Colour, size and font share one rule: an own value that is present but invalid keeps
			// the default and stops the search. Without an own value only master runs look
			// further, through body ids 5, 7 and 8, other id 4 and notes id 2; id 1 and the title
			// ids keep the defaults.
			if (textPFException.hasBulletColorProp()) {
				if (textPFException.isBulletColorPropValid()) {
					bulletColor = ColorProperty.formARGBBase(getBulletColor(
							textPFException.getBulletColor().getColorValue()).getRGB());
				}
			} else if (masterRun) {
				if (5 == placeholderId || 7 == placeholderId
						|| 8 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasBulletColorProp())
						bulletColor = ColorProperty.formARGBBase(getBulletColor(
								masterStylePFException.getBulletColor().getColorValue()).getRGB());
					else if (bodyTextPFException != null
							&& bodyTextPFException.hasBulletColorProp())
						bulletColor = ColorProperty.formARGBBase(getBulletColor(
								bodyTextPFException.getBulletColor().getColorValue()).getRGB());
					else if (bodyTextTopLevelTextPFException != null
							&& bodyTextTopLevelTextPFException.hasBulletColorProp())
						bulletColor = ColorProperty.formARGBBase(getBulletColor(
								bodyTextTopLevelTextPFException.getBulletColor().getColorValue()).getRGB());
				} else if (4 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasBulletColorProp())
						bulletColor = ColorProperty.formARGBBase(getBulletColor(
								masterStylePFException.getBulletColor().getColorValue()).getRGB());
					else if (otherTextPFException != null
							&& otherTextPFException.hasBulletColorProp())
						bulletColor = ColorProperty.formARGBBase(getBulletColor(
								otherTextPFException.getBulletColor().getColorValue()).getRGB());
					else if (otherTextTopLevelTextPFException != null
							&& otherTextTopLevelTextPFException.hasBulletColorProp())
						bulletColor = ColorProperty.formARGBBase(getBulletColor(
								otherTextTopLevelTextPFException.getBulletColor().getColorValue()).getRGB());
				} else if (2 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasBulletColorProp())
						bulletColor = ColorProperty.formARGBBase(getBulletColor(
								masterStylePFException.getBulletColor().getColorValue()).getRGB());
					else if (notesTextPFException != null
							&& notesTextPFException.hasBulletColorProp())
						bulletColor = ColorProperty.formARGBBase(getBulletColor(
								notesTextPFException.getBulletColor().getColorValue()).getRGB());
					else if (notesTextTopLevelTextPFException != null
							&& notesTextTopLevelTextPFException.hasBulletColorProp())
						bulletColor = ColorProperty.formARGBBase(getBulletColor(
								notesTextTopLevelTextPFException.getBulletColor().getColorValue()).getRGB());
				}
			}
			// The size default of 100 stays unless a layer supplies a value; a supplied 0 is
			// turned back into 100 when the size is written.
			if (textPFException.hasBulletSizeProp()) {
				if (textPFException.isBulletSizePropValid())
					bulletSize = textPFException.getBulletSize();
			} else if (masterRun) {
				if (5 == placeholderId || 7 == placeholderId
						|| 8 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasBulletSizeProp())
						bulletSize = masterStylePFException.getBulletSize();
					else if (bodyTextPFException != null
							&& bodyTextPFException.hasBulletSizeProp())
						bulletSize = bodyTextPFException.getBulletSize();
					else if (bodyTextTopLevelTextPFException != null
							&& bodyTextTopLevelTextPFException.hasBulletSizeProp())
						bulletSize = bodyTextTopLevelTextPFException.getBulletSize();
				} else if (4 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasBulletSizeProp())
						bulletSize = masterStylePFException.getBulletSize();
					else if (otherTextPFException != null
							&& otherTextPFException.hasBulletSizeProp())
						bulletSize = otherTextPFException.getBulletSize();
					else if (otherTextTopLevelTextPFException != null
							&& otherTextTopLevelTextPFException.hasBulletSizeProp())
						bulletSize = otherTextTopLevelTextPFException.getBulletSize();
				} else if (2 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasBulletSizeProp())
						bulletSize = masterStylePFException.getBulletSize();
					else if (notesTextPFException != null
							&& notesTextPFException.hasBulletSizeProp())
						bulletSize = notesTextPFException.getBulletSize();
					else if (notesTextTopLevelTextPFException != null
							&& notesTextTopLevelTextPFException.hasBulletSizeProp())
						bulletSize = notesTextTopLevelTextPFException.getBulletSize();
				}
			}
			// The bullet font reference defaults to 0 and is resolved through m_fontMap only when
			// a bullet is actually written.
			if (textPFException.hasBulletFontProp()) {
				if (textPFException.isBulletFontPropValid())
					bulletFont = textPFException.getBulletFontRef();
			} else if (masterRun) {
				if (5 == placeholderId || 7 == placeholderId
						|| 8 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasBulletFontProp())
						bulletFont = masterStylePFException.getBulletFontRef();
					else if (bodyTextPFException != null
							&& bodyTextPFException.hasBulletFontProp())
						bulletFont = bodyTextPFException.getBulletFontRef();
					else if (bodyTextTopLevelTextPFException != null
							&& bodyTextTopLevelTextPFException.hasBulletFontProp())
						bulletFont = bodyTextTopLevelTextPFException.getBulletFontRef();
				} else if (4 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasBulletFontProp())
						bulletFont = masterStylePFException.getBulletFontRef();
					else if (otherTextPFException != null
							&& otherTextPFException.hasBulletFontProp())
						bulletFont = otherTextPFException.getBulletFontRef();
					else if (otherTextTopLevelTextPFException != null
							&& otherTextTopLevelTextPFException.hasBulletFontProp())
						bulletFont = otherTextTopLevelTextPFException.getBulletFontRef();
				} else if (2 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasBulletFontProp())
						bulletFont = masterStylePFException.getBulletFontRef();
					else if (notesTextPFException != null
							&& notesTextPFException.hasBulletFontProp())
						bulletFont = notesTextPFException.getBulletFontRef();
					else if (notesTextTopLevelTextPFException != null
							&& notesTextTopLevelTextPFException.hasBulletFontProp())
						bulletFont = notesTextTopLevelTextPFException.getBulletFontRef();
				}
			}
		} else {
			// No valid bullet on the run. A master run with no bullet flag at all, outside the
			// title ids, copies character, colour, size and font from its kind's master, current
			// level before level 0. Ids outside 1, 2, 4, 7 and 8, including 5, use the caller's
			// master level instead, and only when that level has its own bullet flag.
			if (masterRun) {
				if (!textPFException.hasBulletProp() && placeholderId != 0
						&& 6 != placeholderId) {
					if (7 == placeholderId || 8 == placeholderId
							|| 1 == placeholderId) {

						if (bodyTextPFException != null
								&& bodyTextPFException.hasBulletCharProp())
							bulletChar = Character.valueOf(bodyTextPFException
									.getBulletChar());
						else if (bodyTextTopLevelTextPFException != null
								&& bodyTextTopLevelTextPFException
										.hasBulletCharProp())
							bulletChar = Character
									.valueOf(bodyTextTopLevelTextPFException
											.getBulletChar());

						if (bodyTextPFException != null
								&& bodyTextPFException.hasBulletColorProp()) {
							// A body bullet colour value of 0 is skipped, so the scheme text
							// colour default stays; the other and notes kinds pass 0 to
							// getBulletColor, which converts it as the literal colour 0.
							if (0 != bodyTextPFException.getBulletColor().getColorValue())
								bulletColor = ColorProperty.formARGBBase(getBulletColor(
										bodyTextPFException.getBulletColor().getColorValue())
										.getRGB());
						} else if (bodyTextTopLevelTextPFException != null
								&& bodyTextTopLevelTextPFException
										.hasBulletColorProp()) {
							if (0 != bodyTextTopLevelTextPFException.getBulletColor()
									.getColorValue())
								bulletColor = ColorProperty.formARGBBase(getBulletColor(
										bodyTextTopLevelTextPFException.getBulletColor()
												.getColorValue()).getRGB());
						}

						if (bodyTextPFException != null
								&& bodyTextPFException.hasBulletSizeProp())
							bulletSize = bodyTextPFException.getBulletSize();
						else if (bodyTextTopLevelTextPFException != null
								&& bodyTextTopLevelTextPFException
										.hasBulletSizeProp())
							bulletSize = bodyTextTopLevelTextPFException
									.getBulletSize();

						if (bodyTextPFException != null
								&& bodyTextPFException.hasBulletFontProp())
							bulletFont = bodyTextPFException.getBulletFontRef();
						else if (bodyTextTopLevelTextPFException != null
								&& bodyTextTopLevelTextPFException
										.hasBulletFontProp())
							bulletFont = bodyTextTopLevelTextPFException
									.getBulletFontRef();

					} else if (4 == placeholderId) {

						if (otherTextPFException != null
								&& otherTextPFException.hasBulletCharProp())
							bulletChar = Character.valueOf(otherTextPFException
									.getBulletChar());
						else if (otherTextTopLevelTextPFException != null
								&& otherTextTopLevelTextPFException
										.hasBulletCharProp())
							bulletChar = Character
									.valueOf(otherTextTopLevelTextPFException
											.getBulletChar());

						// Other-text bullet colour follows the current level, then level 0, with
						// no special case for the value 0.
						if (otherTextPFException != null
								&& otherTextPFException.hasBulletColorProp())
							bulletColor = ColorProperty.formARGBBase(getBulletColor(
									otherTextPFException.getBulletColor().getColorValue())
									.getRGB());
						else if (otherTextTopLevelTextPFException != null
								&& otherTextTopLevelTextPFException
										.hasBulletColorProp())
							bulletColor = ColorProperty.formARGBBase(getBulletColor(
									otherTextTopLevelTextPFException.getBulletColor()
											.getColorValue()).getRGB());

						if (otherTextPFException != null
								&& otherTextPFException.hasBulletSizeProp())
							bulletSize = otherTextPFException.getBulletSize();
						else if (otherTextTopLevelTextPFException != null
								&& otherTextTopLevelTextPFException
										.hasBulletSizeProp())
							bulletSize = otherTextTopLevelTextPFException
									.getBulletSize();

						if (otherTextPFException != null
								&& otherTextPFException.hasBulletFontProp())
							bulletFont = otherTextPFException.getBulletFontRef();
						else if (otherTextTopLevelTextPFException != null
								&& otherTextTopLevelTextPFException
										.hasBulletFontProp())
							bulletFont = otherTextTopLevelTextPFException
									.getBulletFontRef();

					} else if (2 == placeholderId) {

						if (notesTextPFException != null
								&& notesTextPFException.hasBulletCharProp())
							bulletChar = Character.valueOf(notesTextPFException
									.getBulletChar());
						else if (notesTextTopLevelTextPFException != null
								&& notesTextTopLevelTextPFException
										.hasBulletCharProp())
							bulletChar = Character
									.valueOf(notesTextTopLevelTextPFException
											.getBulletChar());

						if (notesTextPFException != null
								&& notesTextPFException.hasBulletColorProp())
							bulletColor = ColorProperty.formARGBBase(getBulletColor(
									notesTextPFException.getBulletColor().getColorValue())
									.getRGB());
						else if (notesTextTopLevelTextPFException != null
								&& notesTextTopLevelTextPFException
										.hasBulletColorProp())
							bulletColor = ColorProperty.formARGBBase(getBulletColor(
									notesTextTopLevelTextPFException.getBulletColor()
											.getColorValue()).getRGB());

						if (notesTextPFException != null
								&& notesTextPFException.hasBulletSizeProp())
							bulletSize = notesTextPFException.getBulletSize();
						else if (notesTextTopLevelTextPFException != null
								&& notesTextTopLevelTextPFException
										.hasBulletSizeProp())
							bulletSize = notesTextTopLevelTextPFException
									.getBulletSize();

						if (notesTextPFException != null
								&& notesTextPFException.hasBulletFontProp())
							bulletFont = notesTextPFException.getBulletFontRef();
						else if (notesTextTopLevelTextPFException != null
								&& notesTextTopLevelTextPFException
										.hasBulletFontProp())
							bulletFont = notesTextTopLevelTextPFException
									.getBulletFontRef();

					} else if (masterStylePFException != null
							&& masterStylePFException.hasBulletProp()) {

						if (masterStylePFException.hasBulletCharProp())
							bulletChar = Character.valueOf(masterStylePFException
									.getBulletChar());

						if (masterStylePFException.hasBulletColorProp())
							bulletColor = ColorProperty.formARGBBase(getBulletColor(
									masterStylePFException.getBulletColor().getColorValue())
									.getRGB());

						if (masterStylePFException.hasBulletSizeProp())
							bulletSize = masterStylePFException.getBulletSize();

						if (masterStylePFException.hasBulletFontProp())
							bulletFont = masterStylePFException.getBulletFontRef();
					}
				}

			} else if (1 == placeholderId
					&& textPFException.getBulletFlags() == 0
					&& masterStylePFException != null
					&& masterStylePFException.hasBulletProp()) {

				// Reached only by non-master runs of id 1 whose bullet flags are all 0 while the
				// caller's master level has a bullet; each bullet field that level defines is
				// copied.
				if (masterStylePFException.hasBulletCharProp())
					bulletChar = Character.valueOf(masterStylePFException
							.getBulletChar());

				if (masterStylePFException.hasBulletColorProp())
					bulletColor = ColorProperty.formARGBBase(getBulletColor(
							masterStylePFException.getBulletColor().getColorValue())
							.getRGB());

				if (masterStylePFException.hasBulletSizeProp())
					bulletSize = masterStylePFException.getBulletSize();

				if (masterStylePFException.hasBulletFontProp())
					bulletFont = masterStylePFException.getBulletFontRef();
			}
			// Only an inherited character creates a bullet here; an inherited colour, size or font
			// alone leaves bulletType at NoneBullet.
			if (bulletChar != null) {
				bulletType = BulletType.CharBullet;
				bulletCharObj = TextBulletProperty.CharBullet
						.create(bulletChar.charValue());
			}
		}

		// When no bullet results, only TextBullet is written and TextBulletColor, TextBulletSize and
		// TextBulletTypeface stay unset.
		if (bulletType != BulletType.NoneBullet) {
			// The TextBullet written matches bulletType: the character object for CharBullet and
			// the number object for AutoNumberBullet. Colour, size and typeface are written for
			// either kind.
			if (BulletType.CharBullet == bulletType && bulletCharObj != null
					&& bulletChar != null)
				tmpParagraphStyle.setProperty(ParagraphProperties.TextBullet,
						bulletCharObj);
			else if (BulletType.AutoNumberBullet == bulletType
					&& bulletNumber != null)
				tmpParagraphStyle.setProperty(ParagraphProperties.TextBullet,
						bulletNumber);
			tmpParagraphStyle.setProperty(
					ParagraphProperties.TextBulletColor, bulletColor);
			if (0 == bulletSize) {
				bulletSize = 100; // 100%
			}
			// Size is stored times 1000 with first argument 1: the default 100 becomes 100000 and
			// 75 becomes 75000.
			tmpParagraphStyle.setProperty(ParagraphProperties.TextBulletSize,
					WidthProperty.create(1,
							bulletSize * 1000));

			// With no layer naming a font, reference 0 is looked up; the map result is wrapped
			// exactly as returned.
			tmpParagraphStyle.setProperty(ParagraphProperties.TextBulletTypeface,
					new ContainerProperty<FontProperties>(m_fontMap.get(Integer
							.valueOf(bulletFont))));
		} else {
			tmpParagraphStyle.setProperty(ParagraphProperties.TextBullet,
					TextBulletProperty.NoneBullet.getInstance());
		}

		// Tabs start as an empty list, so TabList is always written.
		TabsProperty tabsProperty = new TabsProperty(new ArrayList<TabElement>());
		// Own tab stops win when their flag is set; if the tab stops object is null the list stays
		// empty and no master is consulted. The first getCount entries of the array are copied,
		// positions unconverted and types mapped by Utils.getTextTabType.
		if (textPFException.hasTabStopsProp()) {
			if (null != textPFException.getTabStops()) {
				final List<TabElement> tabStops = new ArrayList<TabElement>();
				final short count = textPFException.getTabStops().getCount();
				final TabStop[] textTabStopArray = textPFException
						.getTabStops().getTabStops();
				for (int i = 0; i != count; ++i) {
					final short pos = textTabStopArray[i].getPosition();
					final TabElement.Alignment type = Utils
							.getTextTabType(textTabStopArray[i].getType());
					tabStops.add(new TabElement(pos, type));
				}
				tabsProperty = new TabsProperty(tabStops);
			}
		} else if (masterRun) {
			// Master runs copy the whole tab list of the first level in the chain that defines
			// one; lists are never merged across levels. Non-master runs without their own stops
			// keep the empty list.
			if (6 == placeholderId || placeholderId == 0) {
				if (masterStylePFException != null
						&& masterStylePFException.hasTabStopsProp()) {
					final List<TabElement> tabStops = new ArrayList<TabElement>();
					final short count = masterStylePFException.getTabStops()
							.getCount();
					final TabStop[] textTabStopArray = masterStylePFException
							.getTabStops().getTabStops();
					for (int i = 0; i != count; ++i) {
						final short pos = textTabStopArray[i].getPosition();
						final TabElement.Alignment type = Utils
								.getTextTabType(textTabStopArray[i].getType());
						tabStops.add(new TabElement(pos, type));
					}
					tabsProperty = new TabsProperty(tabStops);
				} else if (titleTextPFException != null
						&& titleTextPFException.hasTabStopsProp()) {
					final List<TabElement> tabStops = new ArrayList<TabElement>();
					final short count = titleTextPFException.getTabStops()
							.getCount();
					final TabStop[] textTabStopArray = titleTextPFException
							.getTabStops().getTabStops();
					for (int i = 0; i != count; ++i) {
						final short pos = textTabStopArray[i].getPosition();
						final TabElement.Alignment type = Utils
								.getTextTabType(textTabStopArray[i].getType());
						tabStops.add(new TabElement(pos, type));
					}
					tabsProperty = new TabsProperty(tabStops);
				}
			} else if (5 == placeholderId || 7 == placeholderId
					|| 8 == placeholderId || 1 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasTabStopsProp()) {
					final List<TabElement> tabStops = new ArrayList<TabElement>();
					final short count = masterStylePFException.getTabStops()
							.getCount();
					final TabStop[] textTabStopArray = masterStylePFException
							.getTabStops().getTabStops();
					for (int i = 0; i != count; ++i) {
						final short pos = textTabStopArray[i].getPosition();
						final TabElement.Alignment type = Utils
								.getTextTabType(textTabStopArray[i].getType());
						tabStops.add(new TabElement(pos, type));
					}
					tabsProperty = new TabsProperty(tabStops);
				} else if (bodyTextPFException != null
						&& bodyTextPFException.hasTabStopsProp()) {
					final List<TabElement> tabStops = new ArrayList<TabElement>();
					final short count = bodyTextPFException.getTabStops()
							.getCount();
					final TabStop[] textTabStopArray = bodyTextPFException
							.getTabStops().getTabStops();
					for (int i = 0; i != count; ++i) {
						final short pos = textTabStopArray[i].getPosition();
						final TabElement.Alignment type = Utils
								.getTextTabType(textTabStopArray[i].getType());
						tabStops.add(new TabElement(pos, type));
					}
					tabsProperty = new TabsProperty(tabStops);
				} else if (bodyTextTopLevelTextPFException != null
						&& bodyTextTopLevelTextPFException.hasTabStopsProp()) {
					final List<TabElement> tabStops = new ArrayList<TabElement>();
					final short count = bodyTextTopLevelTextPFException
							.getTabStops().getCount();
					final TabStop[] textTabStopArray = bodyTextTopLevelTextPFException
							.getTabStops().getTabStops();
					for (int i = 0; i != count; ++i) {
						final short pos = textTabStopArray[i].getPosition();
						final TabElement.Alignment type = Utils
								.getTextTabType(textTabStopArray[i].getType());
						tabStops.add(new TabElement(pos, type));
					}
					tabsProperty = new TabsProperty(tabStops);
				}
			} else if (4 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasTabStopsProp()) {
					final List<TabElement> tabStops = new ArrayList<TabElement>();
					final short count = masterStylePFException.getTabStops()
							.getCount();
					final TabStop[] textTabStopArray = masterStylePFException
							.getTabStops().getTabStops();
					for (int i = 0; i != count; ++i) {
						final short pos = textTabStopArray[i].getPosition();
						final TabElement.Alignment type = Utils
								.getTextTabType(textTabStopArray[i].getType());
						tabStops.add(new TabElement(pos, type));
					}
					tabsProperty = new TabsProperty(tabStops);
				} else if (otherTextPFException != null
						&& otherTextPFException.hasTabStopsProp()) {
					final List<TabElement> tabStops = new ArrayList<TabElement>();
					final short count = otherTextPFException.getTabStops()
							.getCount();
					final TabStop[] textTabStopArray = otherTextPFException
							.getTabStops().getTabStops();
					for (int i = 0; i != count; ++i) {
						final short pos = textTabStopArray[i].getPosition();
						final TabElement.Alignment type = Utils
								.getTextTabType(textTabStopArray[i].getType());
						tabStops.add(new TabElement(pos, type));
					}
					tabsProperty = new TabsProperty(tabStops);
				} else if (otherTextTopLevelTextPFException != null
						&& otherTextTopLevelTextPFException.hasTabStopsProp()) {
					final List<TabElement> tabStops = new ArrayList<TabElement>();
					final short count = otherTextTopLevelTextPFException
							.getTabStops().getCount();
					final TabStop[] textTabStopArray = otherTextTopLevelTextPFException
							.getTabStops().getTabStops();
					for (int i = 0; i != count; ++i) {
						final short pos = textTabStopArray[i].getPosition();
						final TabElement.Alignment type = Utils
								.getTextTabType(textTabStopArray[i].getType());
						tabStops.add(new TabElement(pos, type));
					}
					tabsProperty = new TabsProperty(tabStops);
				}
			} else if (2 == placeholderId) {
				if (masterStylePFException != null
						&& masterStylePFException.hasTabStopsProp()) {
					final List<TabElement> tabStops = new ArrayList<TabElement>();
					final short count = masterStylePFException.getTabStops()
							.getCount();
					final TabStop[] textTabStopArray = masterStylePFException
							.getTabStops().getTabStops();
					for (int i = 0; i != count; ++i) {
						final short pos = textTabStopArray[i].getPosition();
						final TabElement.Alignment type = Utils
								.getTextTabType(textTabStopArray[i].getType());
						tabStops.add(new TabElement(pos, type));
					}
					tabsProperty = new TabsProperty(tabStops);
				} else if (notesTextPFException != null
						&& notesTextPFException.hasTabStopsProp()) {
					final List<TabElement> tabStops = new ArrayList<TabElement>();
					final short count = notesTextPFException.getTabStops()
							.getCount();
					final TabStop[] textTabStopArray = notesTextPFException
							.getTabStops().getTabStops();
					for (int i = 0; i != count; ++i) {
						final short pos = textTabStopArray[i].getPosition();
						final TabElement.Alignment type = Utils
								.getTextTabType(textTabStopArray[i].getType());
						tabStops.add(new TabElement(pos, type));
					}
					tabsProperty = new TabsProperty(tabStops);
				} else if (notesTextTopLevelTextPFException != null
						&& notesTextTopLevelTextPFException
								.hasTabStopsProp()) {
					final List<TabElement> tabStops = new ArrayList<TabElement>();
					final short count = notesTextTopLevelTextPFException
							.getTabStops().getCount();
					final TabStop[] textTabStopArray = notesTextTopLevelTextPFException
							.getTabStops().getTabStops();
					for (int i = 0; i != count; ++i) {
						final short pos = textTabStopArray[i].getPosition();
						final TabElement.Alignment type = Utils
								.getTextTabType(textTabStopArray[i].getType());
						tabStops.add(new TabElement(pos, type));
					}
					tabsProperty = new TabsProperty(tabStops);
				}
			} else {
				if (masterStylePFException != null
						&& masterStylePFException.hasTabStopsProp()) {
					final List<TabElement> tabStops = new ArrayList<TabElement>();
					final short count = masterStylePFException.getTabStops()
							.getCount();
					final TabStop[] textTabStopArray = masterStylePFException
							.getTabStops().getTabStops();
					for (int i = 0; i != count; ++i) {
						final short pos = textTabStopArray[i].getPosition();
						final TabElement.Alignment type = Utils
								.getTextTabType(textTabStopArray[i].getType());
						tabStops.add(new TabElement(pos, type));
					}
					tabsProperty = new TabsProperty(tabStops);
				}
			}
		}
		tmpParagraphStyle.setProperty(ParagraphProperties.TabList, tabsProperty);
		// Stored at the piece's last character: a piece starting at 10 with 4 characters lands at
		// 13. A charCount of 0 would place it one position before the piece.
		m_paragraphPropertiesTree.setElementAtPosition(tmpParagraphStyle,
				startTextPosition + charCount - 1);
		return tmpParagraphStyle;
	}

	/**
	 * Cuts wholeText into paragraph pieces and stores paragraph properties for each. When
	 * hasAutoNumberBullet is true or the type is 2, pieces are paired with character runs so
	 * bullets can read character-run data, and type 2 writes spans as well; otherwise only
	 * paragraph runs are cut. isTitle becomes masterRun for every piece.
	 */
	public void generateParagraphTree(boolean isTitle, int placeholderType,
			String wholeText, StyleTextPropAtom samePropAtom,
			TextRulerAtom ruler, TextMasterStyleAtom textMasterStyleAtom) {
		// Both modes split the text into lines the same way; they differ only in whether character
		// runs are cut and paired.
		if (hasAutoNumberBullet() || (2 == placeholderType)) {
			TextPFRun[] textPFRuns = samePropAtom.getTextPFRuns();
			TextCFRun[] textCFRuns = samePropAtom.getTextCFRuns();
			List<String> textList = new ArrayList<String>();

			// Every line keeps its trailing \r, and the last line has none when the text does not
			// end with \r. Example: "ab\rcd" becomes "ab\r" and "cd".
			if (!wholeText.endsWith("\r")) {
				String[] textListArray = wholeText.split("\r");
				int length = textListArray.length;
				for (int i = 0; i != length; i++) {
					textList.add(i == (length - 1) ? textListArray[i]
							: textListArray[i] + "\r");
				}
			} else {
				// split would drop empty trailing lines, so "ppt" is appended and the final
				// sentinel segment discarded: "a\r\r" yields "a\r" and "\r".
				String[] textListArray = (wholeText + "ppt").split("\r");
				int length = textListArray.length;
				for (int i = 0; i != length - 1; i++) {
					textList.add(textListArray[i] + "\r");
				}
			}

			// Three stages: paragraph pieces, character pieces, then pairs of a paragraph piece
			// with a character run that drive property generation.
			Vector<TextAndPF> TextAndPFVector = new Vector<TextAndPF>();
			Vector<TextAndCF> TextAndCFVector = new Vector<TextAndCF>();
			Vector<TextAndPFCF> TextWithPFCFVector = new Vector<TextAndPFCF>();
			// pfRunCount and textAtomLength hold what remains of the current paragraph run and
			// line; -1 means the next one has to be loaded. textOffset is the start of the next
			// piece in wholeText.
			int textOffset = 0;
			int textRun = 0;
			int pfRun = 0;
			int pfRunCount = -1;
			int textAtomLength = -1;

			// Cut the text where either a paragraph run or a line ends
			while (textOffset <= wholeText.length() && pfRun < textPFRuns.length
					&& textRun < textList.size()) {
				// Example: text "ab\rcd" with one paragraph run of 6. Step one compares 6 with the
				// line "ab\r" of 3, emits "ab\r" and leaves 3 of the run. Step two loads "cd",
				// emits it as the shorter remainder and leaves 1; the lines are exhausted and the
				// loop ends.
				TextPFRun pfLineRun = textPFRuns[pfRun];
				String text = textList.get(textRun);
				int pfRunTempCount = pfLineRun.getCount();
				int textAtomLengthTempLength = text.length();
				// isFresh holds only when both the previous run and line were finished in the same
				// step, or at the start.
				boolean isFresh = pfRunCount == -1 && textAtomLength == -1;
				if (pfRunCount == -1) {
					pfRunCount = pfRunTempCount;
				}
				if (textAtomLength == -1) {
					textAtomLength = textAtomLengthTempLength;
				}
				int textLength;
				// A fresh run and line of equal length are emitted whole and both advance; the
				// remaining branches cut at whichever remainder is shorter.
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
				// A run may reach past the end of the text; the piece is then shortened by one so
				// substring stays in range, and textOffset takes the untrimmed end, which exceeds
				// the length and ends the loop.
				int nextOffset = textOffset + textLength;
				if (nextOffset > wholeText.length()) {
					textLength--;
				}
				String textPiece = wholeText.substring(textOffset, textOffset
						+ textLength);
				TextAndPFVector.add(new TextAndPF(textPiece, pfLineRun));
				textOffset = nextOffset;
			}

			textOffset = 0;
			textRun = 0;

			// Second pass: the same cutting, now against character runs. The local named pfLineRun
			// holds a character run in this loop.
			int cfRun = 0;
			int cfRunCount = -1;
			textAtomLength = -1;
			// Cut the text where either a character run or a line ends
			while (textOffset <= wholeText.length() && cfRun < textCFRuns.length
					&& textRun < textList.size()) {
				// The character run counts may be set in place by generatePropertiesTree before
				// this call, when a placeholder string replaces the shape text.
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
			// Pairing: cfRun walks the paragraph pieces and pfRunPos the character pieces, summing
			// character lengths in textCFRunsStart until the sum equals the paragraph piece
			// length. Example: a paragraph piece of 3 over character pieces of 1 and 2 is paired
			// with the second one.
			int pfRunPos = 0;
			int textCFRunsStart = 0;
			// Pair each paragraph piece with the character run covering its end
			while (cfRun < TextAndPFVector.size()
					&& pfRunPos <= TextAndCFVector.size()) {
				String text = TextAndPFVector.get(cfRun).getRowText();
				int textLength = text.length();
				// The sum matches: the character piece added last covers the paragraph piece's
				// end. The sum restarts for the next paragraph piece while pfRunPos continues
				// where it stopped.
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

			// Position in wholeText of the current piece; each branch below moves it past the
			// piece.
			int wholeTextIndex = 0;
			for (int index = 0; index != TextWithPFCFVector.size(); index++) {
				String text = TextWithPFCFVector.get(index).getRowText();
				if ((2 == placeholderType)) {
					// For type 2 an empty line gets a bullet-less paragraph and an EmptyText span,
					// both at the position of its \r.
					if ("\r".equals(text)) {
						ParagraphProperties paragraph = new ParagraphProperties();
						paragraph.setProperty(ParagraphProperties.TextBullet,
								TextBulletProperty.NoneBullet.getInstance());
						int position = wholeTextIndex++;
						m_paragraphPropertiesTree.setElementAtPosition(
								paragraph, position);
						SpanProperties span = new SpanProperties();
						span.setProperty(SpanProperties.SpecialType,
								EnumProperty.create(SpecialSpanEnum.EmptyText));
						m_spanPropertiesTree.setElementAtPosition(span,
								position);
					} else {
						// isTitle goes in as masterRun, and below it is also the isLastParagraph
						// flag of every span.
						generateParagraphPropertiesTree(isTitle,
								placeholderType, textMasterStyleAtom,
								wholeTextIndex, text.length(),
								TextWithPFCFVector.get(index).getTextPFRun(),
								TextWithPFCFVector.get(index).getTextCFRun(),
								ruler);
						// Spans take their indent level from the paragraph run, so they look up
						// the same master level as their paragraph.
						short indentLevel = TextWithPFCFVector.get(index)
								.getTextPFRun().getIndentLevel();
						// Spans are split at SHIFT_BREAK and each break gets a Br span of its own
						// at one position. Example: "ab", a break, then "cd" starting at 10 stores
						// spans at 11 for "ab", 12 for the Br and 14 for "cd".
						if (text.contains(Utils.SHIFT_BREAK)) {
							if (text.endsWith(Utils.SHIFT_BREAK)) {
								// A trailing break survives through the sentinel: every real
								// segment is followed by a Br, and the sentinel segment is left
								// out by stopping one early.
								String[] texts = (text + "ppt")
										.split(Utils.SHIFT_BREAK);
								int length = texts.length;
								int wholeTextIndex_span = wholeTextIndex;
								for (int i = 0; i != length - 1; i++) {
									// An empty segment, as between two adjacent breaks, gets no
									// text span, but the break after it still gets its Br.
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
									span.setProperty(SpanProperties.SpecialType,
											EnumProperty
													.create(SpecialSpanEnum.Br));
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
									if (i != length - 1) {
										SpanProperties span = new SpanProperties();
										span.setProperty(
												SpanProperties.SpecialType,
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
						// Moves past the whole piece, breaks included, so the next piece starts
						// right after it.
						wholeTextIndex += text.length();
					}
				} else {
					// Outside type 2 an empty line gets only a bullet-less paragraph;
					// ++wholeTextIndex - 1 stores it at the \r and advances past it in one step.
					if ("\r".equals(text)) {
						ParagraphProperties paragraph = new ParagraphProperties();
						paragraph.setProperty(ParagraphProperties.TextBullet,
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
			// Paragraph-only mode: lines and paragraph runs are cut exactly as above, but no
			// character run reaches generateParagraphPropertiesTree, so auto numbering is not
			// attempted there.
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
				// st keeps the untrimmed end, like nextOffset in the first mode, so a trimmed
				// final piece also ends the loop.
				int st = textOffset + textLength;
				if ((textOffset + textLength) > wholeText.length()) {
					textLength--;
				}
				String textPiece = wholeText.substring(textOffset, textOffset
						+ textLength);
				// A bare \r piece gets a bullet-less paragraph at textOffset, which is that
				// character's own position, and bypasses the property chains.
				if ("\r".equals(textPiece)) {
					ParagraphProperties paragraph = new ParagraphProperties();
					paragraph.setProperty(ParagraphProperties.TextBullet,
							TextBulletProperty.NoneBullet.getInstance());
					m_paragraphPropertiesTree.setElementAtPosition(paragraph,
							textOffset);
				} else {
					// Other pieces go through the full resolution with a null character run; the
					// result lands at textOffset + length - 1.
					generateParagraphPropertiesTree(isTitle, placeholderType,
							textMasterStyleAtom, textOffset, textPiece.length(),
							pfLineRun, null, ruler);
				}
				textOffset = st;
			}
		}
	}


	/**
	 * Entry point for one shape. prepare refreshes the title and body masters, then the text comes
	 * either from the slide text list through the outline reference or from the wrapper's own
	 * atoms. An outline index out of range, missing text atoms and whitespace-only text produce no
	 * output. isStyleDefault is passed on as masterRun and isLastParagraph.
	 */
	public void generatePropertiesTree(OliveArtTextBoxWrapper oliveArtTextBoxWrapper, boolean isStyleDefault) {
		m_shapeId = oliveArtTextBoxWrapper.getShapeId();
		// prepare runs on every call, so a new m_textMasterStyleAtoms array takes effect for the
		// next shape.
		prepare();
		OutlineTextRefAtom outlineTextRefAtom = oliveArtTextBoxWrapper.getOutlineTextRefAtom();
		if (outlineTextRefAtom != null) {
			// idx picks one of this slide's header sets; a negative or too large index makes the
			// whole call do nothing.
			int idx = outlineTextRefAtom.getIndex();
			int textType = -1;
			String text = null;
			TextHeaderAtom textHeaderAtom = null;
			TextBytesAtom textBytesAtom = null;
			TextCharsAtom textCharsAtom = null;
			if (this.m_slideListWithTextContainer != null) {
				SlideListWithTextContainer.TextHeaderSet[] textHeaderSets = this.m_slideListWithTextContainer.getTextHeaderSet(this.m_slideId);
				if(idx>=0&&idx<textHeaderSets.length){
					SlideListWithTextContainer.TextHeaderSet textHeaderSet = textHeaderSets[idx];
					{
						// init some variables
						textHeaderAtom = textHeaderSet.getTextHeaderAtom();
						textBytesAtom = textHeaderSet.getTextBytesAtom();
						textCharsAtom = textHeaderSet.getTextCharsAtom();
					}
					// A set without either text atom has nothing to convert; when one exists, the
					// set's header atom must exist too, since its text type is read next.
					if(textBytesAtom == null && textCharsAtom == null) return;
					textType = textHeaderAtom.getTextType();
					{
						if (textBytesAtom != null) {
							// The bytes atom is used when both exist; Utils.getText also receives
							// the text type.
							text = Utils.getText(textBytesAtom.getTextString(), textType);
						} else if (textCharsAtom != null) {
							text = Utils.getText(textCharsAtom.getTextString(), textType);
						}
					}
					// Blank text is rejected before anything is appended to m_textTree, so no
					// positions are consumed for it.
					if (text == null || text.trim().length() <= 0)
						return;

					// Master style matching the text type. Type 4 falls back to the other-text
					// master if nothing matches, and type 2 always uses the notes master,
					// replacing any match.
					TextMasterStyleAtom textMasterStyleAtom = null;
					{
						if (this.m_textMasterStyleAtoms != null) {
							for (int i = 0; i != this.m_textMasterStyleAtoms.length; i++) {
								if (this.m_textMasterStyleAtoms[i].getTextType() == textType) {
									textMasterStyleAtom = this.m_textMasterStyleAtoms[i];
									break;
								}
							}
						}
						if (null == textMasterStyleAtom && 4 == textType) {
							textMasterStyleAtom = this.m_otherTextMasterStyleAtom;
						}
						if (2 == textType) {// slide notes为1或4没有区别，2为单独的
							textMasterStyleAtom = this.m_notesTextMasterStyleAtom;
						}
					}
					MasterTextPropAtom masterTextPropAtom;
					StyleTextPropAtom styleTextPropAtom;
					{
						// The text is appended before either property path runs, and it is
						// appended in every path that gets this far.
						generateTextContentTree(text);
						styleTextPropAtom = textHeaderSet.getStyleTextPropAtom();
						if (null != styleTextPropAtom) {
							// The parent text size is the full text length. No ruler is passed on
							// this path, so margin and indent come from the runs and masters.
							styleTextPropAtom.setParentTextSize(text.length());
							this.generateSpanTree(isStyleDefault, textType,
									text, styleTextPropAtom, null, textMasterStyleAtom);
							this.generateParagraphTree(isStyleDefault, textType,
									text, styleTextPropAtom, null, textMasterStyleAtom);
							// Style runs complete the shape; master text runs and level-0 styling
							// are not applied on top.
							return;
						}
					}
					// These convertors serve only the two fallbacks below: master text runs and
					// level-0 styling.
					ParagraphPropertiesConvertor paragraphPropertiesConvertor = new ParagraphPropertiesConvertor(this.m_fontMap,
							this.m_slideSchemeColorSchemeAtom);
					SpanPropertiesConvertor spanPropertiesConvertor = new SpanPropertiesConvertor(this.m_fontMap,
							this.m_slideSchemeColorSchemeAtom);

					// sentinel so that split keeps the empty segment after a trailing "\r"
					StringBuilder sb = new StringBuilder(text);
					sb.append("ppt");

					{
						masterTextPropAtom = oliveArtTextBoxWrapper.getMasterTextPropAtom();
						// Both a master text run atom and a master style are needed. The level
						// count is the length of the level array, not getCLevels.
						if (masterTextPropAtom != null && textMasterStyleAtom != null) {
							MasterTextPropRun[] runs = masterTextPropAtom.getMasterTextPropRuns();
							int nRuns = runs.length;
							TextMasterStyleLevel[] levels = textMasterStyleAtom.getTextMasterStyleLevels();
							int nLevel = levels.length;

							int offset = 0;
							if (textType >= 5) {
								for (int i = 0; i != nRuns; i++) {
									MasterTextPropRun run = runs[i];
									offset += run.getCount();
									// offset has already advanced, so a run whose level has no
									// master entry leaves its characters without properties from
									// this path, and later runs keep their correct positions.
									// Example: counts 4, 3 and 6 with the middle one skipped store
									// at 3 and 12.
									if(run.getIndentLevel()>=nLevel)continue;
									TextMasterStyleLevel level = levels[run
											.getIndentLevel()];
									int count = offset;
									// The span convertor gets the run's level, the text type and
									// the title, body and other masters; the notes master is not
									// passed.
									SpanProperties spanProperties = spanPropertiesConvertor
											.convertSpanProperties(
													run.getIndentLevel(), textType,
													level.getTextCFException(),
													m_titleTextMasterStyleAtom,
													m_bodyTextMasterStyleAtom,
													m_otherTextMasterStyleAtom);
									// Each run is placed at its end position minus one. Counts are
									// added up across runs.
									this.m_spanPropertiesTree
											.setElementAtPosition(spanProperties, count - 1);

									// The paragraph convertor also receives the span properties
									// just built for the same run.
									ParagraphProperties paragraphProperties = paragraphPropertiesConvertor
											.convertParagraphProperties(run
													.getIndentLevel(), textType,
													level.getTextPFException(),
													spanProperties,
													m_titleTextMasterStyleAtom,
													m_bodyTextMasterStyleAtom,
													m_otherTextMasterStyleAtom);
									this.m_paragraphPropertiesTree
											.setElementAtPosition(paragraphProperties, count - 1);
								}
							} else {
								for (int i = 0; i != nRuns; i++) {
									MasterTextPropRun run = runs[i];
									offset += run.getCount();
									if(run.getIndentLevel()>=nLevel)continue;
									TextMasterStyleLevel level = levels[run
											.getIndentLevel()];
									int count = offset;
									SpanProperties spanProperties = spanPropertiesConvertor
											.convertSpanProperties(
													run.getIndentLevel(), textType,
													level.getTextCFException(),
													m_titleTextMasterStyleAtom,
													m_bodyTextMasterStyleAtom,
													m_otherTextMasterStyleAtom);
									this.m_spanPropertiesTree
											.setElementAtPosition(spanProperties, count - 1);

									ParagraphProperties paragraphProperties = paragraphPropertiesConvertor
											.convertParagraphProperties(run
													.getIndentLevel(), textType,
													level.getTextPFException(),
													spanProperties,
													m_titleTextMasterStyleAtom,
													m_bodyTextMasterStyleAtom,
													m_otherTextMasterStyleAtom);
									this.m_paragraphPropertiesTree
											.setElementAtPosition(paragraphProperties, count - 1);
								}
							}// else
							// Returns even when every run was skipped, so the level-0 fallback
							// below never runs once both atoms exist.
							return;
						}
					}

					HashMapElementProperties paragraphProperties;
					SpanProperties spanProperties;
					TextMasterStyleLevel[] levels;
					{
						int count;
						count = text.length();
						{
							// These text types get master level 0 styling when a master style
							// exists. Anything else gets empty span and paragraph properties at
							// the last character.
							if (textMasterStyleAtom != null && (6 == textType || 0 == textType || 5 == textType
									|| 7 == textType || 8 == textType
									|| 1 == textType || 4 == textType
									|| 2 == textType)) {
								levels = textMasterStyleAtom
										.getTextMasterStyleLevels();
								// The first master level applies to the whole text whatever its
								// indent, so the master must have at least one level.
								TextMasterStyleLevel level = levels[0];
								// With line breaks each \r-ended piece gets its own span and
								// paragraph at its last character. Example: "Hi\r\rYo\r" gives
								// "Hi\r" at 2, "\r" at 3 with no bullet, and "Yo\r" at 6.
								if (text.contains("\r")) {
									// positions of the "\r"-separated pieces start at the beginning of the text
									count = 0;
									if (text.endsWith("\r")) {
										{
											// The loop stops before the sentinel segment, so only
											// real lines are stored, and the method then returns
											// without the pass below.
											String[] subStrings = sb.toString().split("\r");
											int nSub = subStrings.length;
											String subString;
											int length = 0;
											for (int i = 0; i != nSub - 1; i++) {
												subString = new StringBuilder(subStrings[i]).append("\r").toString();
												length = subString.length();
												SpanProperties tmp = spanPropertiesConvertor.convertSpanProperties(
														0, textType, level
																.getTextCFException(),
														m_titleTextMasterStyleAtom,
														m_bodyTextMasterStyleAtom,
														m_otherTextMasterStyleAtom);
												m_spanPropertiesTree.setElementAtPosition(tmp, count + length - 1);
												
												// A piece that is only \r still gets its span above,
												// but its paragraph is built directly instead of
												// through the convertor.
												if("\r".equals(subString)){
													// empty paragraph gets no bullet
													paragraphProperties = new ParagraphProperties();
													paragraphProperties.setProperty(ParagraphProperties.TextBullet, TextBulletProperty.NoneBullet.getInstance());
												}else {
													paragraphProperties = paragraphPropertiesConvertor.convertParagraphProperties(
															0, textType, level.getTextPFException(), tmp, 
															m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
												}
												((IElementsTree) m_paragraphPropertiesTree).setElementAtPosition(paragraphProperties, 
														count + length - 1);
												count += length;
											}
											return;
										}
									}
									{
										// Without a trailing \r, split keeps inner empty lines and
										// the last piece has no \r. Example: "Hi\rYo" gives "Hi\r"
										// at 2 and "Yo" at 4.
										String[] subStrings = text.split("\r");
										int nSub = subStrings.length;
										int length = 0;
										for (int i = 0; i != nSub; i++) {
											String subS;
											if(i == (nSub - 1))
												subS = subStrings[i];
											else
												subS = new StringBuilder(subStrings[i]).append("\r").toString();
											length = subS.length();
											spanProperties = spanPropertiesConvertor.convertSpanProperties(
													0, textType, level
															.getTextCFException(),
													m_titleTextMasterStyleAtom,
													m_bodyTextMasterStyleAtom,
													m_otherTextMasterStyleAtom);
											m_spanPropertiesTree
													.setElementAtPosition(spanProperties, count + length - 1);
											
											if("\r".equals(subS)){
												// empty paragraph gets no bullet
												paragraphProperties = new ParagraphProperties();
												paragraphProperties.setProperty(ParagraphProperties.TextBullet, TextBulletProperty.NoneBullet.getInstance());
											}else{
												paragraphProperties=paragraphPropertiesConvertor
												.convertParagraphProperties(0, textType,
														level.getTextPFException(), spanProperties,
														m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom, 
														m_otherTextMasterStyleAtom);
											}
											((IElementsTree) m_paragraphPropertiesTree).setElementAtPosition(paragraphProperties, count + length - 1);
											count += length;
										}
									}
								} else {
									// Single-line text: one span and one paragraph, both at count
									// - 1, the last character.
									spanProperties = spanPropertiesConvertor.convertSpanProperties(
											0, textType, level.getTextCFException(),
											m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom,
											m_otherTextMasterStyleAtom);
									m_spanPropertiesTree.setElementAtPosition(spanProperties, count - 1);
									{
										paragraphProperties = paragraphPropertiesConvertor
												.convertParagraphProperties(0, textType,
														level.getTextPFException(), spanProperties,
														m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom, 
														m_otherTextMasterStyleAtom);
									}
									((IElementsTree) m_paragraphPropertiesTree).setElementAtPosition(paragraphProperties, count - 1);
								}
							} else {
								// Types outside the list, or a missing master, get empty property
								// sets at the last character, so the text is still covered in both
								// trees.
								spanProperties = new SpanProperties();
								m_spanPropertiesTree.setElementAtPosition(spanProperties, count - 1);
								paragraphProperties = new ParagraphProperties();
								((IElementsTree) m_paragraphPropertiesTree).setElementAtPosition(paragraphProperties,	count - 1);
							}
						}
					}

				}
			}
		}else{
			// Direct path: the text lives in the wrapper itself. The blank checks and master
			// selection match the outline path, and placeholders may replace the text.
			TextHeaderAtom textHeaderAtom;
			TextBytesAtom textBytesAtom;
			TextCharsAtom textCharsAtom;
			int textType = -1;
			String text = null;
			{
				// init some variables
				textHeaderAtom = oliveArtTextBoxWrapper.getTextHeaderAtom();
				textBytesAtom = oliveArtTextBoxWrapper.getTextBytesAtom();
				textCharsAtom = oliveArtTextBoxWrapper.getTextCharsAtom();
			}
			if(textBytesAtom == null && textCharsAtom == null) return;
			// Once a text atom exists, the wrapper's header atom must exist as well, since its
			// text type is read here.
			textType = textHeaderAtom.getTextType();
			{
				if (textBytesAtom != null) {
					text = Utils
							.getText(textBytesAtom.getTextString(), textType);
				} else if (textCharsAtom != null) {
					text = Utils
							.getText(textCharsAtom.getTextString(), textType);
				}
			}
			if (text == null || text.trim().length() <= 0)
				return;
			TextMasterStyleAtom textMasterStyleAtom = null;
			{
				if (this.m_textMasterStyleAtoms != null) {
					for (int i = 0; i != this.m_textMasterStyleAtoms.length; i++) {
						if (this.m_textMasterStyleAtoms[i].getTextType() == textType) {
							textMasterStyleAtom = this.m_textMasterStyleAtoms[i];
							break;
						}
					}
				}
				if (null == textMasterStyleAtom && 4 == textType) {
					textMasterStyleAtom = this.m_otherTextMasterStyleAtom;
				}
				if (2 == textType) {// slide notes为1或4没有区别，2为单独的
					textMasterStyleAtom = this.m_notesTextMasterStyleAtom;
				}
			}
			// Header and footer settings; formatId -1 and empty strings stand for nothing found.
			// Only the today-date and user-date flags and the format id are used below.
			short formatId=-1;
			boolean hasTodayDate=false,hasUserDate=false;
			String dateString="",footerString="",slideNumberString="";
			
			if(this.m_slideHeadersFootersContainer != null){
				HeadersFootersAtom headersFootersAtom = this.m_slideHeadersFootersContainer.getHeadersFootersAtom();
				if(headersFootersAtom != null){
					{
						headersFootersAtom.hasDate();
						hasTodayDate = headersFootersAtom.hasTodayDate();
						hasUserDate = headersFootersAtom.hasUserDate();
						formatId = headersFootersAtom.getFormatId();
						headersFootersAtom.hasFooter();
						headersFootersAtom.hasSlideNumber();
					}
				}
			}
			GenericDateMCAtom genericDateMCAtom = oliveArtTextBoxWrapper.getGenericDateMCAtom();
			DateTimeMCAtom dateTimeMCAtom = oliveArtTextBoxWrapper.getDateTimeMCAtom();
			FooterMCAtom footerMCAtom = oliveArtTextBoxWrapper.getFooterMCAtom();
			SlideNumberMCAtom slideNumberMCAtom = oliveArtTextBoxWrapper.getSlideNumberMCAtom();
			{
				// The placeholder kind follows the MC atom the wrapper carries, checked as date,
				// then footer, then slide number. The chosen string replaces the shape text in
				// m_textTree, and an empty string appends nothing at all.
				if(genericDateMCAtom != null || dateTimeMCAtom != null){
					if (hasTodayDate) {
						// Today's date is formatted from the header format id; a user date needs
						// the user date atom in the container, else the string stays empty.
						dateString = Utils.getGenericDateString(formatId);
					}else if(hasUserDate){
						if(this.m_slideHeadersFootersContainer != null
								&& this.m_slideHeadersFootersContainer.getUserDateAtom() != null){
							dateString = this.m_slideHeadersFootersContainer.getUserDateAtom().getTextString();
						}
					}
					if(dateString.length()>0){
						generateTextContentTree(dateString);
					}
				}else if(footerMCAtom != null){
					if(this.m_slideHeadersFootersContainer != null
							&& this.m_slideHeadersFootersContainer.getFooterAtom() != null){
						// Footer text comes from the container's footer atom; without one the
						// placeholder appends nothing.
						footerString = this.m_slideHeadersFootersContainer.getFooterAtom().getTextString();
					}
					if(footerString.length()>0){
						generateTextContentTree(footerString);
					}
				}else if(slideNumberMCAtom != null){
					// The slide number is the constructor value, written in decimal.
					slideNumberString = String.valueOf(m_slideNumber);
					if(slideNumberString.length()>0){
						generateTextContentTree(slideNumberString);
					}
				}else{
					// Ordinary shapes append their own text, breaks turned into spaces.
					generateTextContentTree(text);
				}
			}
			{
				StyleTextPropAtom styleTextPropAtom = oliveArtTextBoxWrapper.getStyleTextPropAtom();
				TextRulerAtom textRulerAtom = oliveArtTextBoxWrapper.getTextRulerAtom();
				// The parent text size is the shape text length even when a replacement string is
				// converted below.
				if(styleTextPropAtom != null){
					styleTextPropAtom.setParentTextSize(text.length());
					if((genericDateMCAtom != null || dateTimeMCAtom != null) && dateString.length()>0){
						// The first character and paragraph runs are resized in place to the
						// replacement length so they span it; each run list needs at least one
						// entry.
						styleTextPropAtom.getTextCFRuns()[0].setCount(dateString.length());
						styleTextPropAtom.getTextPFRuns()[0].setCount(dateString.length());
						// Both trees are built over the date string with the shape's ruler, which
						// generateParagraphPropertiesTree uses for non-master runs.
						this.generateSpanTree(isStyleDefault, textType, dateString, styleTextPropAtom, textRulerAtom, textMasterStyleAtom);
						this.generateParagraphTree(isStyleDefault, textType, dateString, styleTextPropAtom, textRulerAtom,textMasterStyleAtom);
					} else if(footerMCAtom != null && footerString.length()>0){
						styleTextPropAtom.getTextCFRuns()[0].setCount(footerString.length());
						styleTextPropAtom.getTextPFRuns()[0].setCount(footerString.length());
						this.generateSpanTree(isStyleDefault, textType, footerString, styleTextPropAtom, textRulerAtom, textMasterStyleAtom);
						this.generateParagraphTree(isStyleDefault, textType, footerString, styleTextPropAtom, textRulerAtom,textMasterStyleAtom);
					} else if(slideNumberMCAtom != null && slideNumberString.length()>0){
						styleTextPropAtom.getTextCFRuns()[0].setCount(slideNumberString.length());
						styleTextPropAtom.getTextPFRuns()[0].setCount(slideNumberString.length());
						this.generateSpanTree(isStyleDefault, textType, slideNumberString, styleTextPropAtom, textRulerAtom, textMasterStyleAtom);
						this.generateParagraphTree(isStyleDefault, textType, slideNumberString, styleTextPropAtom, textRulerAtom,textMasterStyleAtom);
					} else{
						// Type 2 gets no span tree from this call, only paragraph properties.
						if(2 != textType)//目前对 'notes' slide的TextTypeHeader不显示
							this.generateSpanTree(isStyleDefault, textType, text, styleTextPropAtom, textRulerAtom, textMasterStyleAtom);
						this.generateParagraphTree(isStyleDefault, textType, text, styleTextPropAtom, textRulerAtom,textMasterStyleAtom);
					}
					return;
				}
			}
			{
				// Without a style atom the same two fallbacks as the outline path apply: master
				// text runs, then level-0 styling.
				ParagraphPropertiesConvertor paragraphPropertiesConvertor = new ParagraphPropertiesConvertor(m_fontMap,m_slideSchemeColorSchemeAtom);
				SpanPropertiesConvertor spanPropertiesConvertor = new SpanPropertiesConvertor(m_fontMap,m_slideSchemeColorSchemeAtom);
				MasterTextPropAtom masterTextPropAtom;
				HashMapElementProperties paragraphProperties;
				SpanProperties spanProperties;
				TextMasterStyleLevel[] levels;
				// The levels are read before the master-run check, and stay null when there is no
				// master style for the text type.
				levels = textMasterStyleAtom == null ? null : textMasterStyleAtom.getTextMasterStyleLevels();
			
				{	
					masterTextPropAtom = oliveArtTextBoxWrapper.getMasterTextPropAtom();
					// Same per-run placement as the outline path; it returns after the runs even
					// if every one was skipped for its level.
					if(masterTextPropAtom!=null&&levels!=null){
						int nLevel=levels.length;
						MasterTextPropRun[] runs=masterTextPropAtom.getMasterTextPropRuns();
					
						int nRuns=runs.length;
						int offset=0;
						if(textType>=5){
							for(int i=0;i!=nRuns;i++){
								MasterTextPropRun run=runs[i];
								offset+=run.getCount();
								if(run.getIndentLevel()>=nLevel)continue;
								TextMasterStyleLevel level=levels[run.getIndentLevel()];
								int count=offset;
								spanProperties=spanPropertiesConvertor.convertSpanProperties(
										run.getIndentLevel(), textType,level.getTextCFException(), 
										m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
								m_spanPropertiesTree.setElementAtPosition(spanProperties,count-1);
								ParagraphProperties convertedProperties=paragraphPropertiesConvertor.convertParagraphProperties(
										run.getIndentLevel(), textType,level.getTextPFException(), spanProperties,
										m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom,m_otherTextMasterStyleAtom);
								m_paragraphPropertiesTree.setElementAtPosition(convertedProperties,count-1);
							}
						}else{
							for(int i=0;i!=nRuns;i++){
								MasterTextPropRun run=runs[i];
								offset+=run.getCount();
								if(run.getIndentLevel()>=nLevel)continue;
								TextMasterStyleLevel level=levels[run.getIndentLevel()];
								int count=offset;
								spanProperties=spanPropertiesConvertor.convertSpanProperties(
										run.getIndentLevel(), textType,level.getTextCFException(), 
										m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
								m_spanPropertiesTree.setElementAtPosition(spanProperties,count-1);
								ParagraphProperties convertedProperties=paragraphPropertiesConvertor.convertParagraphProperties(
										run.getIndentLevel(), textType,level.getTextPFException(), spanProperties,
										m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom,m_otherTextMasterStyleAtom);
								m_paragraphPropertiesTree.setElementAtPosition(convertedProperties,count-1);
							}
						}
						return;
					} 
				}
		
				HashMapElementProperties elementProperties;
				TextMasterStyleLevel level, levels2[];
				{	
					int count;
					count=text.length();
					{
						// Level-0 fallback, as in the outline path: the first master level styles
						// the whole text, split at \r so each line is stored at its own last
						// character and empty lines get no bullet.
						if( textMasterStyleAtom!=null&&(6==textType||0==textType||5==textType||7==textType||8==textType||
							1==textType||4==textType||2==textType))
						{
							levels2 = textMasterStyleAtom.getTextMasterStyleLevels();
							level = levels2[0];
							if(text.contains("\r")){
								// positions of the "\r"-separated pieces start at the beginning of the text
								count=0;
								// Trailing \r: the sentinel keeps empty final lines, the sentinel
								// piece itself is left out, and the method returns.
								if( text.endsWith("\r")){
									// sentinel so that split keeps the empty segment after a trailing "\r"
									StringBuilder sb = new StringBuilder(text);
									sb.append("ppt");
									{
										String[] subStrings = sb.toString().split("\r");
										int nSub = subStrings.length;
										String subString;
										int length = 0;
										for(int i=0;i!=nSub-1;i++){
											subString = new StringBuilder(subStrings[i]).append("\r").toString();
											length = subString.length();
											spanProperties = spanPropertiesConvertor.convertSpanProperties(0, textType, level.getTextCFException(), 
													m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
											m_spanPropertiesTree.setElementAtPosition(spanProperties,count+length-1);
											
											if("\r".equals(subString)){
												// empty paragraph gets no bullet
												elementProperties = new ParagraphProperties();
												elementProperties.setProperty(ParagraphProperties.TextBullet, TextBulletProperty.NoneBullet.getInstance());
											}else {
												elementProperties = paragraphPropertiesConvertor.convertParagraphProperties(
														0, textType, level.getTextPFException(), spanProperties, 
														m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
											}
											((IElementsTree) m_paragraphPropertiesTree).setElementAtPosition(elementProperties,count+length-1);
											count+=length;
										}
										return;
									}
								}
								{
									// Otherwise the last piece carries no \r. Example: "A\rB"
									// stores at 1 and 2.
									String[] subStrings = text.split("\r");
									int nSub=subStrings.length;
									int length=0;
									for(int i=0;i!=nSub;i++){
										String sub;
										if(i==nSub-1)sub=subStrings[i];
										else sub=new StringBuilder(subStrings[i]).append("\r").toString();
										length=sub.length();
										spanProperties=spanPropertiesConvertor.convertSpanProperties(0, textType,
												level.getTextCFException(), m_titleTextMasterStyleAtom,
												m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
										m_spanPropertiesTree.setElementAtPosition(spanProperties,count+length-1);
										
										if("\r".equals(sub)){
											// empty paragraph gets no bullet
											elementProperties = new ParagraphProperties();
											elementProperties.setProperty(ParagraphProperties.TextBullet, TextBulletProperty.NoneBullet.getInstance());
										}else{
											elementProperties=paragraphPropertiesConvertor.convertParagraphProperties(
													0, textType,level.getTextPFException(), spanProperties,
													m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom,m_otherTextMasterStyleAtom);
										}
										((IElementsTree) m_paragraphPropertiesTree).setElementAtPosition(elementProperties,count+length-1);
										count+=length;
									}
								}
							} else {
								// Single line: stored at text.length() - 1.
								spanProperties = spanPropertiesConvertor.convertSpanProperties(0, textType,
										level.getTextCFException(), m_titleTextMasterStyleAtom,
										m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
								m_spanPropertiesTree.setElementAtPosition(spanProperties,count-1);
								{
									elementProperties=paragraphPropertiesConvertor.convertParagraphProperties(
											0, textType,level.getTextPFException(), spanProperties,
											m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom,m_otherTextMasterStyleAtom);
								}
								((IElementsTree) m_paragraphPropertiesTree).setElementAtPosition(elementProperties,count-1);
							}
						} else {
							// Empty property sets keep the last character covered when no master
							// applies.
							spanProperties = new SpanProperties();
							m_spanPropertiesTree.setElementAtPosition(spanProperties,count-1);
							elementProperties=new ParagraphProperties();
							((IElementsTree) m_paragraphPropertiesTree).setElementAtPosition(elementProperties,count-1);
						}
					}
				}
			}
		}
	}

	/**
	 * Sets the slide identity and font map; the trees, text tree, master atoms and colour scheme
	 * still come from setters.
	 */
	public TextTreeConvertor(int slideId, int slideNumber, Map<Integer, FontProperties> fontMap) {
		this();

		m_slideId = slideId;
		m_slideNumber = slideNumber;
		m_fontMap = fontMap;
	}

	/**
	 * Writes spans for every non-empty TextRun from generateSpanTree, taking the indent level from
	 * the run's paragraph run. Runs containing SHIFT_BREAK are split, with a Br span at each
	 * break's position.
	 */
	public void generateSpanPropertiesTree(boolean isSpanContainsText, int textType,
			TextMasterStyleAtom textMasterStyleAtom, Vector<TextRun> textRunList, TextRulerAtom textRulerAtom) {

		for (int i = 0; i != textRunList.size(); i++) {

			TextRun textRun = textRunList.get(i);
			String runText = textRun.getRunText();

			if (runText.length() > 0) {
				TextPFRun textPFRun = textRun.getTextPFRun();
				short indentLevel = textPFRun.getIndentLevel();
				if (runText.contains(Utils.SHIFT_BREAK)) {
					// A trailing break is kept by the sentinel, and the loop stops one early, so
					// each real segment is followed by a Br.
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
							start += s[j].length();
							span = new SpanProperties();
							span.setProperty(SpanProperties.SpecialType, EnumProperty
									.create(SpecialSpanEnum.Br));
							// start++ stores the Br at the break's own position and then moves
							// past it. Example: a run at 5 holding "ab" and a break stores the
							// span at 6 and the Br at 7.
							m_spanPropertiesTree.setElementAtPosition(span, start++);
						}
					} else {

						String[] s = runText.split(Utils.SHIFT_BREAK);
						int count = s.length;
						int start = textRun.getStart();
						for (int j = 0; j != count; j++) {
							if (s[j].length() > 0) {
								generateSpanPropertiesTree(isSpanContainsText, indentLevel, textType,
										textMasterStyleAtom, start, s[j].length(), textRun.getTextCFRun());
							}
							start += s[j].length();
							// No Br follows the last segment, because the text does not end with a
							// break.
							if (j != count - 1) {
								SpanProperties span;
								span = new SpanProperties();
								span.setProperty(SpanProperties.SpecialType, EnumProperty
										.create(SpecialSpanEnum.Br));
								m_spanPropertiesTree.setElementAtPosition(span,
										start++);
							}
						}
					}
				} else {
					// No breaks: one span for the whole run at its start + length - 1.
					generateSpanPropertiesTree(isSpanContainsText, indentLevel, textType, textMasterStyleAtom,
							textRun.getStart(), textRun.getLen(), textRun.getTextCFRun());
				}
			}
		}
	}

	/**
	 * Cuts text at every paragraph-run and character-run boundary into TextRuns, each inside one
	 * run of each kind, then passes the list on. i is the text offset and k and j the paragraph
	 * and character run indexes.
	 */
	public void generateSpanTree(boolean isSpanContainsText, int textType, String text,
			StyleTextPropAtom styleTextPropAtom, TextRulerAtom textRulerAtom, TextMasterStyleAtom masterStyleAtom) {

		TextPFRun[] textPFRuns = styleTextPropAtom.getTextPFRuns();
		TextCFRun[] textCFRuns = styleTextPropAtom.getTextCFRuns();

		int i = 0;
		int j = 0;
		// Remaining characters of the current paragraph and character runs; -1 loads the next
		// run's full count.
		int currentParagraphCount = -1;
		int currentCharacterCount = -1;
		Vector<TextRun> textRunList = new Vector<TextRun>();

		// Stops once the offset passes the text end or either run list is used up.
		for (int k = 0; i <= text.length() && k < textPFRuns.length && j < textCFRuns.length;) {
			TextPFRun textPFRun = textPFRuns[k];
			TextCFRun textCFRun = textCFRuns[j];
			int paragraphCount = textPFRun.getCount();
			int characterCount = textCFRun.getCount();
			boolean ownTextPFRun = true;
			boolean ownTextCFRun = true;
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
			// Both runs fresh and equally long: emitted whole. Otherwise the shorter remainder is
			// emitted and its run advances, both when equal. Example: "abcde", paragraph run 5,
			// character runs 2 and 3: "ab" leaves 3 of the paragraph run, then "cde" ends both.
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

			// As in generateParagraphTree, a run reaching past the end is cut by one character,
			// and i moves to the untrimmed end, stopping the loop.
			int end = i + runLength;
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
	 * Appends text to m_textTree with each SHIFT_BREAK replaced by a single space, so a break
	 * occupies one position, matching the single position given to Br spans. Example: "x", two
	 * breaks, "y" appends "x", two spaces, "y".
	 */
	public void generateTextContentTree(String text) {

		if (text.contains(Utils.SHIFT_BREAK)) {
			// A trailing break is kept by the sentinel; its segment is not appended, but the last
			// space is.
			if (text.endsWith(Utils.SHIFT_BREAK)) {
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
					// An empty segment adds no text, while the space for its following break is
					// still appended.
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
	 * Counts \r characters. The sentinel keeps split from dropping trailing empty pieces, so the
	 * piece count is always one more than the \r count: "a\rb\r" gives 2 and "\r\r" gives 2.
	 */
	public int getReturnCharacterCount(String text) {
		String s = text;
		s += "ppt";
		String[] re = s.split("\r");
		return re.length - 1;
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

	/**
	 * generateSpanPropertiesTree
	 * 
	 * (TextMasterStyleLevel补齐,通过Run区找TextCFException)
	 * 
	 * @param level
	 * @param textType
	 * @param paragraphStyleAtom
	 * @param spanStartIndex
	 * @param spanLength
	 * @param textCFRun
	 * @return
	 * 
	 * 此方法可以这样理解 首先有四层设置项即run中的定义,样式中当前层的定义,MasterSheet中当前层的定义,
	 * 和MasterSheet中第0层的定义
	 * 在这几层属性设置中，需要一层一层的合并，
	 * 最终得到的是文本属性的最大集合,靠前的层中已有的属性优先采用
	 */
	public SpanProperties generateSpanPropertiesTree(boolean isLastParagraph,
			int level, int textType, TextMasterStyleAtom paragraphStyleAtom,
			int spanStartIndex, int spanLength, TextCFRun textCFRun) {
		// Layers apply only with isLastParagraph; otherwise the run's own values stand, except
		// size for type 1 and colour. The result is stored at spanStartIndex + spanLength - 1 and
		// returned.
		TextMasterStyleLevel[] m_TextMasterStyleLevel;
		// Caller's master level at this indent level; null when the level is at or past
		// getCLevels.
		TextCFException unionParagraphException = null;
		if (null != paragraphStyleAtom) {
			m_TextMasterStyleLevel = paragraphStyleAtom
					.getTextMasterStyleLevels();
			for (int i = 0; i != paragraphStyleAtom.getCLevels(); ++i) {
				if (level == i) {
					unionParagraphException = m_TextMasterStyleLevel[i]
							.getTextCFException();
					break;
				}
			}
		}
		// Title types 0 and 6 use the title master at the current level only, with no level-0
		// entry.
		TextCFException titleCFException = null;
		// MasterSheet中的文本项定义,最终目的是对样式中的项进行补齐
		if (6 == textType || 0 == textType) {
			if (null != m_titleTextMasterStyleAtom) {
				m_TextMasterStyleLevel = m_titleTextMasterStyleAtom
						.getTextMasterStyleLevels();
				for (int i = 0; i != m_titleTextMasterStyleAtom.getCLevels(); ++i) {
					if (level == i) {
						titleCFException = m_TextMasterStyleLevel[i]
								.getTextCFException();
						break;
					}
				}
			}
		}
		// Body types keep both the current level and level 0; level 0 is taken before the break,
		// so for level 0 both hold the same exception.
		TextCFException bodyCFException = null;
		TextCFException bodyLevel0CFException = null;
		if ((5 == textType || 7 == textType || 8 == textType || 1 == textType)
				&& null != m_bodyTextMasterStyleAtom) {
			m_TextMasterStyleLevel = m_bodyTextMasterStyleAtom
					.getTextMasterStyleLevels();
			for (int i = 0; i != m_bodyTextMasterStyleAtom.getCLevels(); ++i) {
				{// 第0层的设置用来补齐当前层中没有的定义
					if (0 == i) {
						bodyLevel0CFException = m_TextMasterStyleLevel[i]
								.getTextCFException();
					}
				}
				if (level == i) {
					bodyCFException = m_TextMasterStyleLevel[i]
							.getTextCFException();
					break;
				}

			}
		}
		// Type 4 uses the other-text master and type 2 the notes master, each with the same two
		// slots.
		TextCFException otherCFException = null;
		TextCFException otherLevel0CFException = null;
		if (4 == textType && null != m_otherTextMasterStyleAtom) {
			m_TextMasterStyleLevel = m_otherTextMasterStyleAtom
					.getTextMasterStyleLevels();
			for (int i = 0; i != m_otherTextMasterStyleAtom.getCLevels(); ++i) {
				{
					if (0 == i) {
						otherLevel0CFException = m_TextMasterStyleLevel[i]
								.getTextCFException();
					}
				}
				if (level == i) {
					otherCFException = m_TextMasterStyleLevel[i]
							.getTextCFException();
					break;
				}

			}
		}
		TextCFException notesCFException = null;
		TextCFException notesLevel0CFException = null;
		if (2 == textType && null != m_notesTextMasterStyleAtom) {
			m_TextMasterStyleLevel = m_notesTextMasterStyleAtom
					.getTextMasterStyleLevels();
			for (int i = 0; i != m_notesTextMasterStyleAtom.getCLevels(); ++i) {
				{
					if (0 == i) {
						notesLevel0CFException = m_TextMasterStyleLevel[i]
								.getTextCFException();
					}
				}
				if (level == i) {
					notesCFException = m_TextMasterStyleLevel[i]
							.getTextCFException();
					break;
				}
			}
		}
		// run中的文本项定义
		TextCFException runCFException = textCFRun.getTextCFException();

		// Defaults when no layer sets a value: not kumi, size 18, not bold or italic, DARK colour,
		// no underline, baseline 0 and font reference 0. textCFRun must be non-null, since every
		// chain reads its exception first.
		boolean bIsKumi = false;
		int nFontSize = 0;
		boolean bIsBold = false;
		boolean bIsItalic = false;
		ColorProperty dwTextColor = ColorProperty.DARK;
		boolean bIsStrikethrough = false;
		short nSuperscript = 0;
		short nFontRef = 0;
		short nIdxEastAsianFont = 0;
		short nIdxAnsiFont = 0;
		short nIdxSymbolFont = 0;

		SpanProperties spanProperties = new SpanProperties();
		// KUMI
		if (runCFException.hasKumiProp()) {
			bIsKumi = runCFException.isKumi();
		} else if (isLastParagraph) {
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasKumiProp()) {
					bIsKumi = unionParagraphException.isKumi();
				} else if (null != titleCFException
						&& titleCFException.hasKumiProp()) {
					bIsKumi = titleCFException.isKumi();
				}
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasKumiProp()) {
					bIsKumi = unionParagraphException.isKumi();
				} else if (null != bodyCFException
						&& bodyCFException.hasKumiProp()) {
					bIsKumi = bodyCFException.isKumi();
				} else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasKumiProp()) {
					bIsKumi = bodyLevel0CFException.isKumi();
				}
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasKumiProp()) {
					bIsKumi = unionParagraphException.isKumi();
				} else if (null != otherCFException
						&& otherCFException.hasKumiProp()) {
					bIsKumi = otherCFException.isKumi();
				} else if (null != otherLevel0CFException
						&& otherLevel0CFException.hasKumiProp()) {
					bIsKumi = otherLevel0CFException.isKumi();
				}
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasKumiProp()) {
					bIsKumi = unionParagraphException.isKumi();
				} else if (null != notesCFException
						&& notesCFException.hasKumiProp()) {
					bIsKumi = notesCFException.isKumi();
				} else if (null != notesLevel0CFException
						&& notesLevel0CFException.hasKumiProp()) {
					bIsKumi = notesLevel0CFException.isKumi();
				}
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasKumiProp()) {
					bIsKumi = unionParagraphException.isKumi();
				}
			}
		}
		// Bold, italic, underline, baseline and the four font references resolve like kumi: the
		// run, then with isLastParagraph the caller's level, the kind master at the level and,
		// except for titles, its level 0. Without isLastParagraph only the run counts.
		spanProperties.setProperty(SpanProperties.Kumimoji,
				BooleanProperty.create(bIsKumi));

		// SIZE
		short sFontSize = 18;
		// With isLastParagraph set, size stops at each kind's master at the current level and
		// never reaches a level-0 entry.
		if (runCFException.hasFontSizeProp())
			sFontSize = runCFException.getFontSize();
		else if (isLastParagraph) {
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontSizeProp())
					sFontSize = unionParagraphException.getFontSize();
				else if (null != titleCFException
						&& titleCFException.hasFontSizeProp())
					sFontSize = titleCFException.getFontSize();
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontSizeProp())
					sFontSize = unionParagraphException.getFontSize();
				else if (null != bodyCFException
						&& bodyCFException.hasFontSizeProp())
					sFontSize = bodyCFException.getFontSize();
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontSizeProp())
					sFontSize = unionParagraphException.getFontSize();
				else if (null != otherCFException
						&& otherCFException.hasFontSizeProp())
					sFontSize = otherCFException.getFontSize();
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontSizeProp())
					sFontSize = unionParagraphException.getFontSize();
				else if (null != notesCFException
						&& notesCFException.hasFontSizeProp())
					sFontSize = notesCFException.getFontSize();
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontSizeProp())
					sFontSize = unionParagraphException.getFontSize();
			}
		} else {
			// Without isLastParagraph, type 1 still takes size from the caller's level, the body
			// level and body level 0.
			if (1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontSizeProp())
					sFontSize = unionParagraphException.getFontSize();
				else if (null != bodyCFException
						&& bodyCFException.hasFontSizeProp())
					sFontSize = bodyCFException.getFontSize();
				else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasFontSizeProp())
					sFontSize = bodyLevel0CFException.getFontSize();
			}
		}
		// A size of 0 counts as unset and becomes 18; stored times 100 with first argument 3, so
		// 24 becomes 2400.
		nFontSize = sFontSize == 0 ? 18 : sFontSize;
		spanProperties.setProperty(SpanProperties.FontSize,
				WidthProperty.create(
						3,
						(nFontSize) * 100));

		// BOLD
		if (runCFException.hasBoldProp())
			bIsBold = runCFException.isBold();
		else if (isLastParagraph) {
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasBoldProp())
					bIsBold = unionParagraphException.isBold();
				else if (null != titleCFException
						&& titleCFException.hasBoldProp())
					bIsBold = titleCFException.isBold();
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasBoldProp())
					bIsBold = unionParagraphException.isBold();
				else if (null != bodyCFException && bodyCFException.hasBoldProp())
					bIsBold = bodyCFException.isBold();
				else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasBoldProp())
					bIsBold = bodyLevel0CFException.isBold();
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasBoldProp())
					bIsBold = unionParagraphException.isBold();
				else if (null != otherCFException
						&& otherCFException.hasBoldProp())
					bIsBold = otherCFException.isBold();
				else if (null != otherLevel0CFException
						&& otherLevel0CFException.hasBoldProp())
					bIsBold = otherLevel0CFException.isBold();
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasBoldProp())
					bIsBold = unionParagraphException.isBold();
				else if (null != notesCFException
						&& notesCFException.hasBoldProp())
					bIsBold = notesCFException.isBold();
				else if (null != notesLevel0CFException
						&& notesLevel0CFException.hasBoldProp())
					bIsBold = notesLevel0CFException.isBold();
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasBoldProp())
					bIsBold = unionParagraphException.isBold();
			}
		}
		spanProperties.setProperty(SpanProperties.Bold,
				BooleanProperty.create(bIsBold));

		// ITALIC
		if (runCFException.hasItalicProp())
			bIsItalic = runCFException.isItalic();
		else if (isLastParagraph) {
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasItalicProp())
					bIsItalic = unionParagraphException.isItalic();
				else if (null != titleCFException
						&& titleCFException.hasItalicProp())
					bIsItalic = titleCFException.isItalic();
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasItalicProp())
					bIsItalic = unionParagraphException.isItalic();
				else if (null != bodyCFException
						&& bodyCFException.hasItalicProp())
					bIsItalic = bodyCFException.isItalic();
				else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasItalicProp())
					bIsItalic = bodyLevel0CFException.isItalic();
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasItalicProp())
					bIsItalic = unionParagraphException.isItalic();
				else if (null != otherCFException
						&& otherCFException.hasItalicProp())
					bIsItalic = otherCFException.isItalic();
				else if (null != otherLevel0CFException
						&& otherLevel0CFException.hasItalicProp())
					bIsItalic = otherLevel0CFException.isItalic();
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasItalicProp())
					bIsItalic = unionParagraphException.isItalic();
				else if (null != notesCFException
						&& notesCFException.hasItalicProp())
					bIsItalic = notesCFException.isItalic();
				else if (null != notesLevel0CFException
						&& notesLevel0CFException.hasItalicProp())
					bIsItalic = notesLevel0CFException.isItalic();
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasItalicProp())
					bIsItalic = unionParagraphException.isItalic();
			}
		}
		spanProperties.setProperty(SpanProperties.Italic,
				BooleanProperty.create(bIsItalic));

		
		
		// Font COLOR
		if (runCFException.hasFontColorProp())
			dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
					runCFException.getColor().getColorValue()).getRGB());
		else if (isLastParagraph) {
			// Colour with isLastParagraph follows the usual chains. Without it, types 7, 4 and 2
			// still use their kind master at the level then level 0, and other types the caller's
			// level.
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							unionParagraphException.getColor().getColorValue()).getRGB());
				} else if (null != titleCFException
						&& titleCFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							titleCFException.getColor().getColorValue()).getRGB());
				}
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							unionParagraphException.getColor().getColorValue()).getRGB());
				} else if (null != bodyCFException
						&& bodyCFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							bodyCFException.getColor().getColorValue()).getRGB());
				} else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							bodyLevel0CFException.getColor().getColorValue()).getRGB());
				}
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							unionParagraphException.getColor().getColorValue()).getRGB());
				} else if (null != otherCFException
						&& otherCFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							otherCFException.getColor().getColorValue()).getRGB());
				} else if (null != otherLevel0CFException
						&& otherLevel0CFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							otherLevel0CFException.getColor().getColorValue()).getRGB());
				}
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							unionParagraphException.getColor().getColorValue()).getRGB());
				} else if (null != notesCFException
						&& notesCFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							notesCFException.getColor().getColorValue()).getRGB());
				} else if (null != notesLevel0CFException
						&& notesLevel0CFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							notesLevel0CFException.getColor().getColorValue()).getRGB());
				}
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							unionParagraphException.getColor().getColorValue()).getRGB());
				}
			}
		} else if (7 == textType) {
			// Without isLastParagraph, only type 7 of the body types reaches the body masters;
			// types 1, 5 and 8 use the caller's level or DARK.
			if (null != bodyCFException
					&& bodyCFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						bodyCFException.getColor().getColorValue()).getRGB());
			} else if (null != bodyLevel0CFException
					&& bodyLevel0CFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						bodyLevel0CFException.getColor().getColorValue()).getRGB());
			}
		} else if (4 == textType) {
			if (null != otherCFException
					&& otherCFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						otherCFException.getColor().getColorValue()).getRGB());
			} else if (null != otherLevel0CFException
					&& otherLevel0CFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						otherLevel0CFException.getColor().getColorValue()).getRGB());
			}
		} else if (2 == textType) {
			if (null != notesCFException
					&& notesCFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						notesCFException.getColor().getColorValue()).getRGB());
			} else if (null != notesLevel0CFException
					&& notesLevel0CFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						notesLevel0CFException.getColor().getColorValue()).getRGB());
			}
		} else if (null != unionParagraphException
				&& unionParagraphException.hasFontColorProp()) {
			dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
					unionParagraphException.getColor().getColorValue()).getRGB());
		}
		spanProperties.setProperty(SpanProperties.TextFill, new FillProperty.SolidFill(
				dwTextColor));

		// underline
		if (runCFException.hasUnderlineProp())
			bIsStrikethrough = runCFException.isUnderline();
		else if (isLastParagraph) {
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasUnderlineProp())
					bIsStrikethrough = unionParagraphException.isUnderline();
				else if (null != titleCFException
						&& titleCFException.hasUnderlineProp())
					bIsStrikethrough = titleCFException.isUnderline();
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasUnderlineProp())
					bIsStrikethrough = unionParagraphException.isUnderline();
				else if (null != bodyCFException
						&& bodyCFException.hasUnderlineProp())
					bIsStrikethrough = bodyCFException.isUnderline();
				else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasUnderlineProp())
					bIsStrikethrough = bodyLevel0CFException.isUnderline();
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasUnderlineProp())
					bIsStrikethrough = unionParagraphException.isUnderline();
				else if (null != otherCFException
						&& otherCFException.hasUnderlineProp())
					bIsStrikethrough = otherCFException.isUnderline();
				else if (null != otherLevel0CFException
						&& otherLevel0CFException.hasUnderlineProp())
					bIsStrikethrough = otherLevel0CFException.isUnderline();
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasUnderlineProp())
					bIsStrikethrough = unionParagraphException.isUnderline();
				else if (null != notesCFException
						&& notesCFException.hasUnderlineProp())
					bIsStrikethrough = notesCFException.isUnderline();
				else if (null != notesLevel0CFException
						&& notesLevel0CFException.hasUnderlineProp())
					bIsStrikethrough = notesLevel0CFException.isUnderline();
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasUnderlineProp())
					bIsStrikethrough = unionParagraphException.isUnderline();
			}
		}
		// The flag maps to SINGLE or NONE; no other underline kind is produced here.
		spanProperties.setProperty(SpanProperties.Underline,
				EnumProperty.create(bIsStrikethrough ? SpanStyle.UnderlineType.SINGLE
						: SpanStyle.UnderlineType.NONE));

		// underline color
		if (runCFException.hasFontColorProp())
			dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
					runCFException.getColor().getColorValue()).getRGB());
		else if (isLastParagraph) {
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							unionParagraphException.getColor().getColorValue()).getRGB());
				} else if (null != titleCFException
						&& titleCFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							titleCFException.getColor().getColorValue()).getRGB());
				}
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							unionParagraphException.getColor().getColorValue()).getRGB());
				} else if (null != bodyCFException
						&& bodyCFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							bodyCFException.getColor().getColorValue()).getRGB());
				} else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							bodyLevel0CFException.getColor().getColorValue()).getRGB());
				}
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							unionParagraphException.getColor().getColorValue()).getRGB());
				} else if (null != otherCFException
						&& otherCFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							otherCFException.getColor().getColorValue()).getRGB());
				} else if (null != otherLevel0CFException
						&& otherLevel0CFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							otherLevel0CFException.getColor().getColorValue()).getRGB());
				}
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							unionParagraphException.getColor().getColorValue()).getRGB());
				} else if (null != notesCFException
						&& notesCFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							notesCFException.getColor().getColorValue()).getRGB());
				} else if (null != notesLevel0CFException
						&& notesLevel0CFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							notesLevel0CFException.getColor().getColorValue()).getRGB());
				}
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							unionParagraphException.getColor().getColorValue()).getRGB());
				}
			}
		} else if (7 == textType) {
			if (null != bodyCFException
					&& bodyCFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						bodyCFException.getColor().getColorValue()).getRGB());
			} else if (null != bodyLevel0CFException
					&& bodyLevel0CFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						bodyLevel0CFException.getColor().getColorValue()).getRGB());
			}
		} else if (4 == textType) {
			if (null != otherCFException
					&& otherCFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						otherCFException.getColor().getColorValue()).getRGB());
			} else if (null != otherLevel0CFException
					&& otherLevel0CFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						otherLevel0CFException.getColor().getColorValue()).getRGB());
			}
		} else if (2 == textType) {
			if (null != notesCFException
					&& notesCFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						notesCFException.getColor().getColorValue()).getRGB());
			} else if (null != notesLevel0CFException
					&& notesLevel0CFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						notesLevel0CFException.getColor().getColorValue()).getRGB());
			}
		}
		// dwTextColor here comes from a chain identical to the font colour chain on the same
		// inputs. UnderlineFill therefore always carries the same colour value as TextFill.
		spanProperties.setProperty(SpanProperties.UnderlineFill,
				new FillProperty.SolidFill(dwTextColor));

		// Strike Through
		spanProperties.setProperty(SpanProperties.StrikeThrough,
				EnumProperty.create(SpanStyle.StrikeThroughType.None));

		// Script
		if (runCFException.hasBaselineProp())
			nSuperscript = runCFException.getPosition();
		else if (isLastParagraph) {
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasBaselineProp())
					nSuperscript = unionParagraphException.getPosition();
				else if (null != titleCFException
						&& titleCFException.hasBaselineProp())
					nSuperscript = titleCFException.getPosition();
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasBaselineProp())
					nSuperscript = unionParagraphException.getPosition();
				else if (null != bodyCFException
						&& bodyCFException.hasBaselineProp())
					nSuperscript = bodyCFException.getPosition();
				else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasBaselineProp())
					nSuperscript = bodyLevel0CFException.getPosition();
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasBaselineProp())
					nSuperscript = unionParagraphException.getPosition();
				else if (null != otherCFException
						&& otherCFException.hasBaselineProp())
					nSuperscript = otherCFException.getPosition();
				else if (null != otherLevel0CFException
						&& otherLevel0CFException.hasBaselineProp())
					nSuperscript = otherLevel0CFException.getPosition();
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasBaselineProp())
					nSuperscript = unionParagraphException.getPosition();
				else if (null != notesCFException
						&& notesCFException.hasBaselineProp())
					nSuperscript = notesCFException.getPosition();
				else if (null != notesLevel0CFException
						&& notesLevel0CFException.hasBaselineProp())
					nSuperscript = notesLevel0CFException.getPosition();
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasBaselineProp())
					nSuperscript = unionParagraphException.getPosition();
			}
		}
		// Baseline position is stored times 1000 with first argument 1: -25 becomes -25000 and 30
		// becomes 30000.
		spanProperties.setProperty(SpanProperties.Baseline,
				WidthProperty.create(
						1, nSuperscript * 1000));

		// ENGLISH FONT
		if (runCFException.hasTypefaceProp())
			nFontRef = runCFException.getFontRef();
		else if (isLastParagraph) {
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasTypefaceProp())
					nFontRef = unionParagraphException.getFontRef();
				else if (null != titleCFException
						&& titleCFException.hasTypefaceProp())
					nFontRef = titleCFException.getFontRef();
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasTypefaceProp())
					nFontRef = unionParagraphException.getFontRef();
				else if (null != bodyCFException
						&& bodyCFException.hasTypefaceProp())
					nFontRef = bodyCFException.getFontRef();
				else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasTypefaceProp())
					nFontRef = bodyLevel0CFException.getFontRef();
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasTypefaceProp())
					nFontRef = unionParagraphException.getFontRef();
				else if (null != otherCFException
						&& otherCFException.hasTypefaceProp())
					nFontRef = otherCFException.getFontRef();
				else if (null != otherLevel0CFException
						&& otherLevel0CFException.hasTypefaceProp())
					nFontRef = otherLevel0CFException.getFontRef();
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasTypefaceProp())
					nFontRef = unionParagraphException.getFontRef();
				else if (null != notesCFException
						&& notesCFException.hasTypefaceProp())
					nFontRef = notesCFException.getFontRef();
				else if (null != notesLevel0CFException
						&& notesLevel0CFException.hasTypefaceProp())
					nFontRef = notesLevel0CFException.getFontRef();
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasTypefaceProp())
					nFontRef = unionParagraphException.getFontRef();
			}
		}
		// Font refs are keys into m_fontMap, with 0 used when no layer sets one. A ref absent from
		// the map gives a ContainerProperty holding null rather than an error, so callers reading
		// LatinFontName, EastAsianFontName, ComplexScriptFontName and SymbolFontName must allow a
		// null font.
		spanProperties.setProperty(SpanProperties.LatinFontName,
				new ContainerProperty<FontProperties>(this.m_fontMap.get(new Integer(
						nFontRef))));

		// EAST ASIAN FONT
		if (runCFException.hasOldEATypefaceProp())
			nIdxEastAsianFont = runCFException.getOldEAFontRef();
		else if (isLastParagraph) {
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasOldEATypefaceProp())
					nIdxEastAsianFont = unionParagraphException.getOldEAFontRef();
				else if (null != titleCFException
						&& titleCFException.hasOldEATypefaceProp())
					nIdxEastAsianFont = titleCFException.getOldEAFontRef();
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasOldEATypefaceProp())
					nIdxEastAsianFont = unionParagraphException.getOldEAFontRef();
				else if (null != bodyCFException
						&& bodyCFException.hasOldEATypefaceProp())
					nIdxEastAsianFont = bodyCFException.getOldEAFontRef();
				else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasOldEATypefaceProp())
					nIdxEastAsianFont = bodyLevel0CFException.getOldEAFontRef();
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasOldEATypefaceProp())
					nIdxEastAsianFont = unionParagraphException.getOldEAFontRef();
				else if (null != otherCFException
						&& otherCFException.hasOldEATypefaceProp())
					nIdxEastAsianFont = otherCFException.getOldEAFontRef();
				else if (null != otherLevel0CFException
						&& otherLevel0CFException.hasOldEATypefaceProp())
					nIdxEastAsianFont = otherLevel0CFException
							.getOldEAFontRef();
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasOldEATypefaceProp())
					nIdxEastAsianFont = unionParagraphException.getOldEAFontRef();
				else if (null != notesCFException
						&& notesCFException.hasOldEATypefaceProp())
					nIdxEastAsianFont = notesCFException.getOldEAFontRef();
				else if (null != notesLevel0CFException
						&& notesLevel0CFException.hasOldEATypefaceProp())
					nIdxEastAsianFont = notesLevel0CFException
							.getOldEAFontRef();
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasOldEATypefaceProp())
					nIdxEastAsianFont = unionParagraphException.getOldEAFontRef();
			}
		}
		// The East Asian reference comes from getOldEAFontRef in every layer.
		spanProperties.setProperty(SpanProperties.EastAsianFontName,
				new ContainerProperty<FontProperties>(this.m_fontMap.get(new Integer(
						nIdxEastAsianFont))));

		// ANSI FONT
		if (runCFException.hasAnsiTypefaceProp())
			nIdxAnsiFont = runCFException.getAnsiFontRef();
		else if (isLastParagraph) {
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasAnsiTypefaceProp())
					nIdxAnsiFont = unionParagraphException.getAnsiFontRef();
				else if (null != titleCFException
						&& titleCFException.hasAnsiTypefaceProp())
					nIdxAnsiFont = titleCFException.getAnsiFontRef();
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasAnsiTypefaceProp())
					nIdxAnsiFont = unionParagraphException.getAnsiFontRef();
				else if (null != bodyCFException
						&& bodyCFException.hasAnsiTypefaceProp())
					nIdxAnsiFont = bodyCFException.getAnsiFontRef();
				else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasAnsiTypefaceProp())
					nIdxAnsiFont = bodyLevel0CFException.getAnsiFontRef();
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasAnsiTypefaceProp())
					nIdxAnsiFont = unionParagraphException.getAnsiFontRef();
				else if (null != otherCFException
						&& otherCFException.hasAnsiTypefaceProp())
					nIdxAnsiFont = otherCFException.getAnsiFontRef();
				else if (null != otherLevel0CFException
						&& otherLevel0CFException.hasAnsiTypefaceProp())
					nIdxAnsiFont = otherLevel0CFException.getAnsiFontRef();
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasAnsiTypefaceProp())
					nIdxAnsiFont = unionParagraphException.getAnsiFontRef();
				else if (null != notesCFException
						&& notesCFException.hasAnsiTypefaceProp())
					nIdxAnsiFont = notesCFException.getAnsiFontRef();
				else if (null != notesLevel0CFException
						&& notesLevel0CFException.hasAnsiTypefaceProp())
					nIdxAnsiFont = notesLevel0CFException.getAnsiFontRef();
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasAnsiTypefaceProp())
					nIdxAnsiFont = unionParagraphException.getAnsiFontRef();
			}
		}
		// ComplexScriptFontName is filled from the ANSI font reference chain.
		spanProperties.setProperty(SpanProperties.ComplexScriptFontName,
				new ContainerProperty<FontProperties>(this.m_fontMap.get(new Integer(
						nIdxAnsiFont))));

		// SYMBOL FONT
		if (runCFException.hasSymbolTypefaceProp())
			nIdxSymbolFont = runCFException.getSymbolFontRef();
		else if (isLastParagraph) {
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasSymbolTypefaceProp())
					nIdxSymbolFont = unionParagraphException.getSymbolFontRef();
				else if (null != titleCFException
						&& titleCFException.hasSymbolTypefaceProp())
					nIdxSymbolFont = titleCFException.getSymbolFontRef();
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasSymbolTypefaceProp())
					nIdxSymbolFont = unionParagraphException.getSymbolFontRef();
				else if (null != bodyCFException
						&& bodyCFException.hasSymbolTypefaceProp())
					nIdxSymbolFont = bodyCFException.getSymbolFontRef();
				else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasSymbolTypefaceProp())
					nIdxSymbolFont = bodyLevel0CFException.getSymbolFontRef();
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasSymbolTypefaceProp())
					nIdxSymbolFont = unionParagraphException.getSymbolFontRef();
				else if (null != otherCFException
						&& otherCFException.hasSymbolTypefaceProp())
					nIdxSymbolFont = otherCFException.getSymbolFontRef();
				else if (null != otherLevel0CFException
						&& otherLevel0CFException.hasSymbolTypefaceProp())
					nIdxSymbolFont = otherLevel0CFException.getSymbolFontRef();
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasSymbolTypefaceProp())
					nIdxSymbolFont = unionParagraphException.getSymbolFontRef();
				else if (null != notesCFException
						&& notesCFException.hasSymbolTypefaceProp())
					nIdxSymbolFont = notesCFException.getSymbolFontRef();
				else if (null != notesLevel0CFException
						&& notesLevel0CFException.hasSymbolTypefaceProp())
					nIdxSymbolFont = notesLevel0CFException.getSymbolFontRef();
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasSymbolTypefaceProp())
					nIdxSymbolFont = unionParagraphException.getSymbolFontRef();
			}
		}
		// The symbol font reference follows the same layering as the other fonts.
		spanProperties.setProperty(SpanProperties.SymbolFontName,
				new ContainerProperty<FontProperties>(this.m_fontMap.get(new Integer(
						nIdxSymbolFont))));

		// 暂不设定
		spanProperties.setProperty(SpanProperties.ClickHyperlink,
				new ContainerProperty<>(null));

		// ClickHyperlink and MouseOverHyperlink are always set to empty containers; no layer feeds them.
		spanProperties.setProperty(SpanProperties.MouseOverHyperlink,
				new ContainerProperty<>(null));

		// Stored at the span's last character: start 7 and length 3 land at 9. The same object is
		// returned.
		this.m_spanPropertiesTree.setElementAtPosition(spanProperties,
				spanStartIndex + spanLength - 1);
		return spanProperties;
	}

}
