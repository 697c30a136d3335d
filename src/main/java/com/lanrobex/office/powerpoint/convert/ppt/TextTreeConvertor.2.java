package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TabStop;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextAutoNumberScheme;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFException;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleLevel;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFException;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFException9;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextRulerAtom;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.TabElement;
import com.lanrobex.office.powerpoint.properties.TabsProperty;
import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.ParagraphStyle;
import com.lanrobex.office.powerpoint.properties.ext.TextBulletNumberType;
import com.lanrobex.office.powerpoint.tree.IElementsTree;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Converts one paragraph run into ParagraphProperties and records it in m_paragraphPropertiesTree.
 * Missing values are filled from master text styles chosen by placeholder id. The public fields
 * are only read here and must be set before the call. The master style atoms and
 * m_styleTextProp9Atom may be null.
 */
public class TextTreeConvertor {
	/**
	 * The kind of bullet resolved for a paragraph. It decides which object, if any, goes into 218.
	 */
	public enum BulletType {
		CharBullet, AutoNumberBullet, BlipBullet, NoneBullet
	}

	/**
	 * Every call writes into this tree, so it must be non-null.
	 */
	public IElementsTree<ParagraphProperties> m_paragraphPropertiesTree;

	public TextMasterStyleAtom m_titleTextMasterStyleAtom;

	public TextMasterStyleAtom m_bodyTextMasterStyleAtom;

	public TextMasterStyleAtom m_notesTextMasterStyleAtom;

	public TextMasterStyleAtom m_otherTextMasterStyleAtom;

	public StyleTextProp9Atom m_styleTextProp9Atom;

	/**
	 * Read only when a bullet is produced; it maps bullet font references to font properties.
	 */
	public Map<Integer, FontProperties> m_fontMap;

	/**
	 * masterRun switches master-style inheritance on for most properties. placeholderId picks the
	 * type-specific master. masterStyleAtom, cfRun and ruler may each be null. The properties are
	 * returned and also stored in the tree.
	 */
	public ParagraphProperties generateParagraphPropertiesTree(
			final boolean masterRun, final int placeholderId,
			final TextMasterStyleAtom masterStyleAtom,
			final int startTextPosition, final int charCount,
			final TextPFRun pfRun, final TextCFRun cfRun, final TextRulerAtom ruler) {
		final short curLevel = pfRun.getIndentLevel();

		TextPFException masterStylePFException = null;
		if (masterStyleAtom != null) {
			final TextMasterStyleLevel[] textMasterStyleLevels = masterStyleAtom
					.getTextMasterStyleLevels();
			// The level is found only if curLevel lies in [0, getCLevels()). A negative or deeper
			// level leaves the exception null, and every lookup below then skips it. The level
			// array must hold at least getCLevels() entries.
			for (int i = 0; i != masterStyleAtom.getCLevels(); ++i) {
				if (curLevel == i) {
					masterStylePFException = textMasterStyleLevels[i]
							.getTextPFException();
					break;
				}
			}
		}

		TextPFException titleTextPFException = null;
		// Title ids 6 and 0 read only the matching level. Unlike the body, other and notes
		// masters, the title master has no level-0 fallback.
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

		TextPFException bodyTextPFException = null;
		TextPFException bodyTextTopLevelTextPFException = null;
		if (5 == placeholderId || 7 == placeholderId || 8 == placeholderId
				|| 1 == placeholderId) {
			if (m_bodyTextMasterStyleAtom != null) {
				final TextMasterStyleLevel[] textMasterStyleLevels = m_bodyTextMasterStyleAtom
						.getTextMasterStyleLevels();
				for (int i = 0; i != m_bodyTextMasterStyleAtom.getCLevels(); ++i) {
					// Level 0 is captured before the level match. For curLevel 0 both variables
					// hold the same exception. For a curLevel past getCLevels() the top level is
					// still set while the level exception stays null.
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

		TextPFException otherTextPFException = null;
		TextPFException otherTextTopLevelTextPFException = null;
		// Id 4 uses the other master and follows the same level-0 capture as the body master.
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

		TextPFException notesTextPFException = null;
		TextPFException notesTextTopLevelTextPFException = null;
		// Id 2 uses the notes master and follows the same level-0 capture as the body master.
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

		// pfRun and its exception are dereferenced without a check, so both must be non-null.
		// Every property below uses the same lookup order. First the run's own exception is tried.
		// For master runs, the curLevel entry of masterStyleAtom comes next, then the curLevel
		// entry of the placeholder-type master, then that master's level 0, and finally a fixed
		// default.
		final TextPFException textPFException = pfRun.getTextPFException();

		final ParagraphProperties tmpParagraphStyle = new ParagraphProperties();

		int marLeft;
		int indent;
		// A ruler overrides margin and indent only for non-master runs. Master runs always resolve
		// both from the exception chain, even when a ruler is passed.
		if (ruler != null && !masterRun) {
			marLeft = this.getLeftMargin(ruler, curLevel);
			indent = this.getIndent(ruler, curLevel);
		} else {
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
					if (masterStylePFException != null
							&& masterStylePFException.hasLeftMarginProp())
						marLeft = masterStylePFException.getLeftMargin();
					else
						marLeft = 0;
				}
			} else {
				// A non-master run without its own margin inherits only for placeholder ids 4 and
				// 2. Title and body ids fall through to 0 here, and masterStylePFException is
				// still tried first for 4 and 2.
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
					marLeft = 0;
				}
			}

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
				// As with the margin, a non-master run without its own indent inherits only for
				// ids 4 and 2; every other id gets 0.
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
		tmpParagraphStyle.setProperty(201,
				WidthProperty.create(2,
						(int) (marLeft / 576.0f * 914400.0f)));
		// The indent is stored relative to the left margin. It uses the same 914400 / 576 = 1587.5
		// EMU per unit as the margin above. marLeft 288 with indent 0 gives -457200 EMU, while
		// marLeft 576 alone gives a margin of 914400 EMU. The int cast truncates toward zero, so
		// odd unit counts lose the half EMU.
		tmpParagraphStyle.setProperty(204,
				WidthProperty
						.create(2,
								(int) ((indent - marLeft) / 576.0f * 914400.0f)));
		// 203 receives the raw indent level, unconverted.
		tmpParagraphStyle.setProperty(203,
				IntProperty.create(curLevel));

		// Alignment is written only when the run has its own value or is a master run. A
		// non-master run without its own alignment leaves 205 unset, whereas the other scalar
		// properties always get a value.
		if (textPFException.hasParagraphAlignProp())
			tmpParagraphStyle
					.setProperty(
							205,
							EnumProperty
									.create(Utils.getTextParagraphAlign(textPFException
											.getTextAlignment())));
		else if (masterRun) {
			if (6 == placeholderId || placeholderId == 0) {
				// Title ids default to Center when no level defines an alignment; all other ids
				// default to Left.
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
						205,
						EnumProperty.create(alignment));
			} else if (5 == placeholderId || 7 == placeholderId
					|| 8 == placeholderId || 1 == placeholderId) {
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
						205,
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
						205,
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
						205,
						EnumProperty.create(alignment));
			} else {
				ParagraphStyle.Alignment alignment = ParagraphStyle.Alignment.Left;
				if (masterStylePFException != null
						&& masterStylePFException.hasParagraphAlignProp())
					alignment = Utils
							.getTextParagraphAlign(masterStylePFException
									.getTextAlignment());
				tmpParagraphStyle.setProperty(
						205,
						EnumProperty.create(alignment));
			}
		}

		// A non-master run without its own default tab size gets 0. The value goes into 206
		// unconverted, unlike the margin and indent.
		short defaultTabSize;
		if (textPFException.hasDefaultTabSizeProp())
			defaultTabSize = textPFException.getDefaultTabSize();
		else if (masterRun) {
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
			defaultTabSize = 0;
		}

		tmpParagraphStyle.setProperty(206,
				WidthProperty.create(2,
						defaultTabSize));

		final boolean vertical;
		// Only a direction value of exactly 1 counts as vertical. Any other value, or no value at
		// any level, gives false.
		if (textPFException.hasTextDirectionProp()) {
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
			vertical = false;
		}

		tmpParagraphStyle.setProperty(207,
				BooleanProperty.create(vertical));

		// Character wrap defaults to true when no level defines it. A non-master run without its
		// own value is always true.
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

		tmpParagraphStyle.setProperty(208,
				BooleanProperty.create(characterWrap));

		// Font alignment stays Automatic when no level defines it. A non-master run without its
		// own value keeps Automatic, and 209 is always written.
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
		tmpParagraphStyle.setProperty(209,
				EnumProperty.create(fontAlign));

		// Word wrap defaults to true when no level defines it, including every non-master run
		// without its own value.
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
		tmpParagraphStyle.setProperty(210,
				BooleanProperty.create(wordWrap));

		// Overflow defaults to false when no level defines it, including every non-master run
		// without its own value.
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
		tmpParagraphStyle.setProperty(211,
				BooleanProperty.create(overflow));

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
			// A non-master run without its own line spacing inherits from the placeholder-type
			// master and skips masterStylePFException. Of the body ids, only 7 and 1 take part
			// here; 5 and 8 get 0.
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
		// Negative spacing is stored as kind 3 with its sign flipped. The division by 8 is integer
		// division done before the multiply, so -100 gives -12, then -1200, stored as 1200; the
		// remainder of 4 is dropped. Non-negative spacing is stored as kind 1 scaled by 1000, so
		// 100 becomes 100000.
		if (lineSpacing < 0) {
			tmpParagraphStyle.setProperty(
					212,
					WidthProperty
							.create(3,
									-(lineSpacing / 8 * 100)));
		} else {
			tmpParagraphStyle.setProperty(
					212,
					WidthProperty.create(1,
							lineSpacing * 1000));
		}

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
			// Same non-master rule as line spacing: body ids 7 and 1, other id 4, notes id 2.
			// masterStylePFException is skipped.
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
		// Same encoding as line spacing. For example, -40 stores 500 as kind 3 and 20 stores 20000
		// as kind 1.
		if (spaceBefore < 0) {
			tmpParagraphStyle
					.setProperty(
							213,
							WidthProperty
									.create(3,
											-(spaceBefore / 8 * 100)));
		} else {
			tmpParagraphStyle.setProperty(213,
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
			// Same non-master rule as line spacing and space before. Every other id gets 0.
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
		// Same encoding as line spacing and space before: negative values are divided by 8 with
		// truncation, multiplied by 100 and negated; non-negative values are multiplied by 1000.
		if (spaceAfter < 0) {
			tmpParagraphStyle
					.setProperty(
							214,
							WidthProperty
									.create(3,
											-(spaceAfter / 8 * 100)));
		} else {
			tmpParagraphStyle
					.setProperty(
							214,
							WidthProperty.create(
									1,
									spaceAfter * 1000));
		}

		// Bullet defaults are the scheme text colour, size 100 (100%), font reference 0 and no
		// character. These survive wherever no level overrides them.
		ColorProperty bulletColor = ColorProperty
				.fromColorScheme(ColorScheme.ColorSchemeEnum.TextColor);
		BulletType bulletType = BulletType.NoneBullet;
		Character bulletChar = null;
		TextBulletProperty.AutoNumberBullet bulletNumber = null;
		TextBulletProperty.CharBullet bulletCharObj = null;
		short bulletFont = 0;
		short bulletSize = 100;
		// This branch handles runs whose own exception has a valid bullet flag. The else branch
		// handles flags that are absent or invalid.
		if (textPFException.hasBulletProp() && textPFException.isBulletPropValid()) {
			TextCFException textCFException = null;
			TextPFException9 textPFException9 = null;
			// cfRun may be null. Then no extended paragraph data is read and the character path
			// below is taken.
			if (cfRun != null) {
				textCFException = cfRun.getTextCFException();
				if (masterRun) {
					if (textCFException != null) {
						// pp9rt is used directly as an index into getStyleTextProp9Set(), so it
						// must lie inside that array. An out-of-range value throws
						// ArrayIndexOutOfBoundsException.
						final short pp9rt = textCFException.getPP9rt();
						if (m_styleTextProp9Atom != null) {
							textPFException9 = m_styleTextProp9Atom
									.getStyleTextProp9Set()[pp9rt]
									.getTextPFException9();
						}
					}
				} else {
					// Non-master runs look up the extended paragraph data only when the character
					// exception has a font style. Master runs look it up whenever the character
					// exception exists.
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
			// The auto-number path runs only when all of these hold: a character run,
			// hasAutoNumberBullet(), extended paragraph data with a bullet number, and an
			// auto-number flag of exactly 1. When it runs, it replaces the bullet-character lookup
			// in the else branch. Such a paragraph never takes a bulletChar from its own exception
			// or from any master.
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
					// Without a scheme, numbering is ArabicPeriod starting at 1.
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
				// This fallback applies to master and non-master runs alike. Title ids reach the
				// last branch and consult only masterStylePFException. If no level has a
				// character, the bullet stays NoneBullet even though the own flag was valid.
				if (textPFException.hasBulletCharProp())
					bulletChar = Character.valueOf((char) textPFException
							.getBulletChar());
				else if (5 == placeholderId || 7 == placeholderId
						|| 8 == placeholderId || 1 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasBulletCharProp())
						bulletChar = Character.valueOf((char) masterStylePFException
								.getBulletChar());
					else if (bodyTextPFException != null
							&& bodyTextPFException.hasBulletCharProp())
						bulletChar = Character.valueOf((char) bodyTextPFException
								.getBulletChar());
					else if (bodyTextTopLevelTextPFException != null
							&& bodyTextTopLevelTextPFException.hasBulletCharProp())
						bulletChar = Character.valueOf((char) bodyTextTopLevelTextPFException
								.getBulletChar());
				} else if (4 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasBulletCharProp())
						bulletChar = Character.valueOf((char) masterStylePFException
								.getBulletChar());
					else if (otherTextPFException != null
							&& otherTextPFException.hasBulletCharProp())
						bulletChar = Character.valueOf((char) otherTextPFException
								.getBulletChar());
					else if (otherTextTopLevelTextPFException != null
							&& otherTextTopLevelTextPFException.hasBulletCharProp())
						bulletChar = Character.valueOf((char) otherTextTopLevelTextPFException
								.getBulletChar());
				} else if (2 == placeholderId) {
					if (masterStylePFException != null
							&& masterStylePFException.hasBulletCharProp())
						bulletChar = Character.valueOf((char) masterStylePFException
								.getBulletChar());
					else if (notesTextPFException != null
							&& notesTextPFException.hasBulletCharProp())
						bulletChar = Character.valueOf((char) notesTextPFException
								.getBulletChar());
					else if (notesTextTopLevelTextPFException != null
							&& notesTextTopLevelTextPFException.hasBulletCharProp())
						bulletChar = Character.valueOf((char) notesTextTopLevelTextPFException
								.getBulletChar());
				} else {
					if (masterStylePFException != null
							&& masterStylePFException.hasBulletCharProp())
						bulletChar = Character.valueOf((char) masterStylePFException
								.getBulletChar());
				}

				if (bulletChar != null) {
					bulletType = BulletType.CharBullet;
					bulletCharObj = TextBulletProperty.CharBullet
							.create(bulletChar.charValue());
				}

			}
			// A colour that is present but invalid keeps the default and does not fall back to the
			// masters. The fallback runs only for master runs. Here the body chain covers ids 5, 7
			// and 8 but not 1, and title ids and unmatched ids keep the default.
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
			// A size that is present but invalid leaves 100 and skips the master chain. The master
			// fallback uses the same ids as the colour above.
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
			// A font that is present but invalid leaves reference 0 and skips the master chain.
			// The master fallback uses the same ids as the colour above.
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
			if (masterRun) {
				// Master runs inherit bullets only when the own exception has no bullet flag at
				// all, and never for title ids 0 and 6. A flag that is present but invalid
				// inherits nothing, so the paragraph stays without a bullet.
				if (!textPFException.hasBulletProp() && placeholderId != 0
						&& 6 != placeholderId) {
					// Body here means ids 7, 8 and 1. Id 5 falls through to the final
					// masterStylePFException branch instead of the body master.
					if (7 == placeholderId || 8 == placeholderId
							|| 1 == placeholderId) {

						if (bodyTextPFException != null
								&& bodyTextPFException.hasBulletCharProp())
							bulletChar = Character.valueOf((char) bodyTextPFException
									.getBulletChar());
						else if (bodyTextTopLevelTextPFException != null
								&& bodyTextTopLevelTextPFException
										.hasBulletCharProp())
							bulletChar = Character
									.valueOf((char) bodyTextTopLevelTextPFException
											.getBulletChar());

						if (bodyTextPFException != null
								&& bodyTextPFException.hasBulletColorProp()) {
							// A body bullet colour with value 0 is skipped and the scheme text
							// colour stays. The other and notes chains below apply a 0 value as
							// is.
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
							bulletChar = Character.valueOf((char) otherTextPFException
									.getBulletChar());
						else if (otherTextTopLevelTextPFException != null
								&& otherTextTopLevelTextPFException
										.hasBulletCharProp())
							bulletChar = Character
									.valueOf((char) otherTextTopLevelTextPFException
											.getBulletChar());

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
							bulletChar = Character.valueOf((char) notesTextPFException
									.getBulletChar());
						else if (notesTextTopLevelTextPFException != null
								&& notesTextTopLevelTextPFException
										.hasBulletCharProp())
							bulletChar = Character
									.valueOf((char) notesTextTopLevelTextPFException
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

						// For any id not matched above, each bullet attribute comes only from
						// masterStylePFException. Each is taken only if that exception carries a
						// bullet flag.
						if (masterStylePFException.hasBulletCharProp())
							bulletChar = Character.valueOf((char) masterStylePFException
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

				// A non-master run inherits bullets only for placeholder id 1, only when its
				// bullet flags are 0, and only when masterStylePFException has a bullet flag.
				// Every other non-master case leaves the defaults.
				if (masterStylePFException.hasBulletCharProp())
					bulletChar = Character.valueOf((char) masterStylePFException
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
			// Inherited colour, size and font take effect only if a bullet character was found.
			// Without one the bullet stays NoneBullet and those values are discarded.
			if (bulletChar != null) {
				bulletType = BulletType.CharBullet;
				bulletCharObj = TextBulletProperty.CharBullet
						.create(bulletChar.charValue());
			}
		}

		// When no bullet results, only 218 is written and 215 to 217 stay unset.
		if (bulletType != BulletType.NoneBullet) {
			if (BulletType.CharBullet == bulletType && bulletCharObj != null
					&& bulletChar != null)
				tmpParagraphStyle.setProperty(218,
						bulletCharObj);
			else if (BulletType.AutoNumberBullet == bulletType
					&& bulletNumber != null)
				tmpParagraphStyle.setProperty(218,
						bulletNumber);
			tmpParagraphStyle.setProperty(
					215, bulletColor);
			// A size of 0 from any level is treated as the default before the 1000 scaling, so 0
			// and 100 both store 100000.
			if (0 == bulletSize) {
				bulletSize = 100; // 100%
			}
			tmpParagraphStyle.setProperty(216,
					WidthProperty.create(1,
							bulletSize * 1000));

			// m_fontMap must be non-null whenever a bullet is produced. A font reference missing
			// from the map yields null from Map.get, and that null is wrapped as is.
			tmpParagraphStyle.setProperty(217,
					new ContainerProperty<FontProperties>(m_fontMap.get(Integer
							.valueOf(bulletFont))));
		} else {
			tmpParagraphStyle.setProperty(218,
					TextBulletProperty.NoneBullet.getInstance());
		}

		// Tabs start as an empty list, so 219 is always written.
		TabsProperty tabsProperty = new TabsProperty(new ArrayList<TabElement>());
		if (textPFException.hasTabStopsProp()) {
			// A tab-stops flag with null stops keeps the empty list and does not fall back to the
			// masters. The master branches below read their stops without this null check.
			if (null != textPFException.getTabStops()) {
				final List<TabElement> tabStops = new ArrayList<TabElement>();
				// count must lie between 0 and the array length. The loop stops only when i equals
				// count, so a larger or negative count indexes past the array.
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
		// A non-master run without its own tab stops always gets the empty list.
		tmpParagraphStyle.setProperty(219, tabsProperty);
		// The properties are stored at the run's last character, startTextPosition + charCount -
		// 1. A run starting at 10 with 5 characters is stored at 14. A charCount of 0 would store
		// it one position before the run starts.
		m_paragraphPropertiesTree.setElementAtPosition(tmpParagraphStyle,
				startTextPosition + charCount - 1);
		// The returned instance is the same object passed to the tree.
		return tmpParagraphStyle;
	}
}
