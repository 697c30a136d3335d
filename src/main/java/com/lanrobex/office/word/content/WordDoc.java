/*
 * Answers position-based queries about a parsed word-processing document and its main text, for a
 * layout engine. It gives paragraph, span, table, row and cell extents and properties, plus
 * bookmarks, fields and hyperlinks, all keyed by character offsets into the main text. Paragraph
 * and Span objects are built fresh on each call by initializing a property getter at the position
 * and copying its values across. It also keeps one shared list of floating objects, each tagged
 * with its owning layout. The inner Memento moves one layout's floatables aside with save and puts
 * them back with restore, and a lookup by position searches both lists.
 */
package com.lanrobex.office.word.content;

import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.impl.RangesTree;
import com.lanrobex.office.wio.docmodel.impl.RangesTree.Range;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.BookmarkProperties;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.properties.ListPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.wio.util.FormulaParser;
import com.lanrobex.office.wio.util.ListUtils;
import com.lanrobex.office.word.content.Paragraph.Align;
import com.lanrobex.office.word.content.Paragraph.LineSpacingRule;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.util.DUtils;
import com.lanrobex.office.word.util.SUtils;
import com.lanrobex.office.word.view.Selection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * The document range is fixed at 0 to the main text length, and offset refuses to move it.
 */
public class WordDoc extends CPRange {

	public static final boolean DEBUG = false;

	public WordDocument mWordDocument;
	public ITextDocument mMainTextDocument;
	/**
	 * Shared by every layout; each entry reports its owner through getOwnerLayout, which the
	 * clearing and saving methods compare by identity.
	 */
	public List<Floatable> mFloatables = new ArrayList<Floatable>();
	/**
	 * getSpan reuses this one getter and re-initializes it at each position; isInFormatResivion
	 * builds its own so this one is left as it was.
	 */
	public SpanPropertiesGetter mSpanProps = new SpanPropertiesGetter();
	public final Memento mMemento = new Memento();

	public WordDoc() {
	}

	public void addFloatables(List<Floatable> posGraphics) {
		// Removing first means adding the same floatables twice leaves a single copy of each
		// rather than duplicates.
		removeFloatables(posGraphics);
		mFloatables.addAll(posGraphics);
	}

	public CellProperties cellProps(int tableCp, int tableLevel) {
		// fetches properties for the cell; this is table cell whose table is
		// specified by 'tableCp' position and 'tableLevel' is table nesting
		// level at specified position
		final ElementProperties levelPropertiesAt = mMainTextDocument.getLevelPropertiesAt(tableCp, tableLevel,
				ElementPropertiesType.cellProperties);
		// A missing or wrongly typed result falls back to default properties, so callers never get
		// null; tableProps and rowProps do the same.
		if (!(levelPropertiesAt instanceof CellProperties)) {
			return new CellProperties();
		}
		return (CellProperties) levelPropertiesAt;
	}

	public void clearAll() {
		mFloatables.clear();
	}

	public void clearFloatables(WordLayout word) {
		// Removes only entries whose owner is this exact layout object; floatables of other
		// layouts stay.
		final Iterator<Floatable> iterator = mFloatables.iterator();
		while (iterator.hasNext()) {
			final Floatable floatable = iterator.next();
			if (floatable.getOwnerLayout() == word) {
				iterator.remove();
			}
		}
	}

	public int end() {
		return mMainTextDocument.getTextLength();
	}

	public Floatable findFloatableByCp(WordLayout word, int cp) {
		final Iterator<Floatable> iterator = mFloatables.iterator();
		while (iterator.hasNext()) {
			// The live list is searched before the memento's saved list, and the first floatable
			// at that position wins; null comes back only when neither list has one.
			final Floatable floatable = iterator.next();
			if (floatable.cp() == cp) {
				return floatable;
			}
		}
		final Iterator<Floatable> memIt = mMemento.mSavedFloatables.iterator();
		while (memIt.hasNext()) {
			final Floatable floatable = memIt.next();
			if (floatable.cp() == cp) {
				return floatable;
			}
		}
		return null;
	}

	public List<String> getBookmarkNames() {
		final List<String> result = new ArrayList<String>();
		if (mMainTextDocument.hasBookmarks()) {
			final Collection<Range<BookmarkProperties>> bookmarks = mMainTextDocument.getBookmarks();

			final List<Range<BookmarkProperties>> list = new ArrayList<Range<BookmarkProperties>>();
			list.addAll(bookmarks);
			// Sorting by start offset returns the names in document order; subtracting
			// non-negative offsets cannot overflow.
			Collections.sort(list, new Comparator<Range<?>>() {
				public int compare(Range<?> a, Range<?> b) {
					return (a.getStart() - b.getStart());
				}
			});
			final Iterator<Range<BookmarkProperties>> iterator = list.iterator();
			while (iterator.hasNext()) {
				final Range<BookmarkProperties> bookmark = iterator.next();
				// A bookmark without a name contributes an empty string, so the result always has
				// one entry per bookmark.
				result.add(((ElementProperties) bookmark.getProperties()).getStringProperty(BookmarkProperties.Name, ""));
			}
		}
		return result;
	}

	public CPRange getBookmarkRange(String name) {
		final Range<BookmarkProperties> bookmark = mMainTextDocument.getBookmark(name);
		if (bookmark == null) {
			return null;
		}
		final int start = bookmark.getStart();
		final int end = bookmark.getEnd();
		// A Selection serves as the returned range; an unknown name gives null rather than an
		// exception.
		return new Selection(start, end);
	}

	public RangesTree.Range<?>[] getContainingRanges(int cp) {
		final List<Range<?>> result = new ArrayList<Range<?>>();

		final ListIterator<FieldProperties> fieldsIterator = mMainTextDocument.getFieldsAtPosition(cp);
		// Each field covering the position contributes its own range, so nested fields yield
		// several entries.
		while (fieldsIterator.hasNext()) {
			final FieldProperties fieldProperties = fieldsIterator.next();
			result.add(mMainTextDocument.getFieldRange(fieldProperties, cp));
		}

		return result.toArray(new Range<?>[0]);
	}

	public List<Floatable> getFloatables() {
		return Collections.unmodifiableList(mFloatables);
	}

	public String getFontName(int fontId) {
		return mWordDocument.getFontName(fontId);
	}

	public String getHyperlink(int cp) {
		final ListIterator<FieldProperties> fieldsIterator = mMainTextDocument.getFieldsAtPosition(cp);
		ElementProperties hyperlinkField = null;
		// The loop stops at the first field whose trimmed formula begins with the hyperlink field
		// name, following the iterator's order; other fields at the same spot are ignored.
		while (fieldsIterator.hasNext() && hyperlinkField == null) {
			final FieldProperties fieldProperties = fieldsIterator.next();
			final String string = fieldProperties.getStringProperty(FieldProperties.Formula, "").trim();
			if (string.startsWith(FieldProperties.HyperlinkFieldName)) {
				hyperlinkField = fieldProperties;
			}
		}
		if (hyperlinkField == null) {
			return null;
		}
		final FormulaParser hyperlinkUrlParser = new FormulaParser();
		hyperlinkUrlParser.parse(hyperlinkField);
		// The parser pulls the URL out of the field's formula; with no hyperlink field at all,
		// null is returned before any parsing.
		return hyperlinkUrlParser.getURL();
	}

	public int getImageCount() {
		return mWordDocument.getImagesCount();
	}

	public ImageSource getImageSource(int id) {
		return mWordDocument.getImage(id);
	}

	public String getListItemText(int currIndex, int[] from) {
		final ParagraphPropertiesGetter paraProps = new ParagraphPropertiesGetter();
		paraProps.init(mWordDocument, mMainTextDocument, currIndex);
		return ListUtils.getListItemText(mWordDocument, from, paraProps);
	}

	public int getParaLength(int start) {
		// Level 0 selects the top-level length query, so this is the paragraph's length wherever
		// the position lies.
		final int levelElementLength = levelElementLength(start, 0, ElementPropertiesType.paragraphProperties);
		return levelElementLength;
	}

	public Paragraph getParagraph(int start) {
		// Positions outside 0 to end are rejected before any property lookup.
		if (!contains(start)) {
			throw new IllegalArgumentException("bad character position: " + start);
		}
		final int length = getParaLength(start);
		final Paragraph result = new Paragraph(start, start + length);
		final ITextDocument doc = mMainTextDocument;
		final ParagraphPropertiesGetter paraProps = new ParagraphPropertiesGetter();
		paraProps.init(mWordDocument, doc, start);

		final Align[] ALIGNS = { Align.LEFT, Align.CENTER, Align.RIGHT, Align.BOTH, Align.DISTRIBUTE };
		// An alignment code past the table falls back to 0; codes 3 and 4 then map to LEFT too, so
		// only LEFT, CENTER or RIGHT are stored. For example, code 4 gives LEFT, code 1 gives
		// CENTER and code 9 gives LEFT.
		final int alignment = (paraProps.getAlignment() < ALIGNS.length ? paraProps.getAlignment() : 0);
		result.mAlign = ALIGNS[alignment == 3 || alignment == 4 ? 0 : alignment];
		result.mRawLeftIndent = paraProps.getLeftIndent();
		result.mRawRightIndent = paraProps.getRightIndent();
		result.mRawFirstLineIndent = paraProps.getFirstLineIndent();
		result.mRawSpacingBefore = paraProps.getSpacingBefore();
		result.mRawSpacingAfter = paraProps.getSpacingAfter();
		// Rule 0 means a multiplier; any other value is treated as a fixed line spacing.
		result.mLineSpacingRule = paraProps.getLineSpacingRule() == 0 ? LineSpacingRule.MULTIPLIER
				: LineSpacingRule.FIXED;
		result.mRawLineSpacing = paraProps.getLineSpacing();
		result.mListId = paraProps.getListId();
		final String paraText = getText(start, start + length).toString().trim();
		// A blank or whitespace-only paragraph whose list id is 32 loses its list id (set to -1);
		// other ids are kept even on blank paragraphs.
		if ("".equals(paraText)) {
			if (result.mListId == 32) {
				result.mListId = -1;
			}
		}

		DUtils.m(this, "WordDoc getParagraph", "start: " + start);
		DUtils.m(this, "WordDoc getParagraph", "mListId: " + paraProps.getListId());

		if (result.hasListItem()) {
			result.mListLevel = paraProps.getListLevel();
			final ListPropertiesGetter listProps = paraProps.getListProps();
			// One start number per list level, read from the list properties in level order.
			result.mListStartNumber = new int[ListProperties.Lvl.length];
			for (int i = 0; i < result.mListStartNumber.length; i++) {
				result.mListStartNumber[i] = listProps.getStart(i);
			}
			result.mListStyleSpan = new Span();
			result.mListStyleSpan.mRawTextSize = listProps.getFontSize();
			// The list marker gets the list's font size and fully opaque black (ARGB 0xff000000),
			// whatever the paragraph text colour.
			result.mListStyleSpan.mTextColor = 0xff000000;
		}

		return result;
	}

	public Shape getShape(int id) {
		return wordDocument().getShape(id);
	}

	public Span getSpan(int start) {
		mSpanProps.init(mWordDocument, mMainTextDocument, start);
		final Span result = new Span();
		result.mStart = start;
		// getSpanEnd is inclusive, hence the +1: start 10 with span end 14 gives length 5 and mEnd
		// 15.
		int length = mSpanProps.getSpanEnd() + 1 - start;
		int commentsLength = mMainTextDocument.howLongIsCommentSpan(start);

		// A shorter comment run cuts the span so comment text gets its own span: with length 5 and
		// a comment length of 2, mEnd becomes 12. A zero or longer comment length keeps the full
		// span.
		if (commentsLength > 0 && commentsLength < length) {
			result.mEnd = start + commentsLength;
		} else {
			result.mEnd = start + length;
		}
		// mStart and mEnd must already be set, because the attribute step reads the span's text
		// and checks comments at its start.
		setSpanAttributes(result, mSpanProps);
		return result;
	}

	public Table getTable(int start, int tableLevel) {
		if (!contains(start)) {
			throw new IllegalArgumentException("bad character position: " + start);
		}
		// Level 0 is accepted here and uses the top-level length query in levelElementLength.
		if (tableLevel < 0) {
			// Level 1 is the outermost table; each nested table adds one.
			throw new IllegalArgumentException("bad nesting level: " + tableLevel);
		}
		final int end = start + tableLength(start, tableLevel);
		final Table result = new Table(start, end, tableLevel);
		// The table fills in its rows and cells by querying back through this document.
		result.populate(this);
		return result;
	}

	public CharSequence getText(int start, int end) {
		// The underlying call takes a start and a length, so the end offset is converted to a
		// length here.
		return mMainTextDocument.getText(start, end - start);
	}

	public boolean isInComment(int position) {
		return mMainTextDocument.isInComment(position);
	}

	public boolean isInEndNote(int position) {
		// A complete span is built just to read one flag, which also re-initializes the shared
		// span getter.
		final Span span = getSpan(position);
		return span.mEndnoteSymbol;
	}

	public boolean isInFootNote(int position) {
		final Span span = getSpan(position);
		return span.mFootnoteSymbol;
	}

	public boolean isInFormatResivion(int position) {
		final SpanPropertiesGetter spanProps = new SpanPropertiesGetter();
		spanProps.init(mWordDocument, mMainTextDocument, position);
		return spanProps.isRevisionSpan();
	}

	public boolean isInHyperlink(int position) {
		// True only when a hyperlink field covers the position and its parsed URL is non-empty.
		return !SUtils.isEmpty(getHyperlink(position));
	}

	public boolean isInRange(int position) {
		final ListIterator<FieldProperties> fieldsIterator = mMainTextDocument.getFieldsAtPosition(position);
		// Any field counts, not just hyperlinks.
		return fieldsIterator.hasNext();
	}

	public TextDocument mainTextDocument() {
		// Returns null when the main text is some other ITextDocument implementation.
		if (mMainTextDocument instanceof TextDocument) {
			return (TextDocument) mMainTextDocument;
		}
		return null;
	}

	public int nestingLevel(int start) {
		return mMainTextDocument.getTableLevel(start);
	}

	public void offset(int delta) {
		throw new UnsupportedOperationException();
	}

	public void removeFloatableByCp(int cp) {
		// Only the first match in the live list is removed; saved floatables are not touched.
		final Iterator<Floatable> iterator = mFloatables.iterator();
		while (iterator.hasNext()) {
			final Floatable floatable = iterator.next();
			if (floatable.cp() == cp) {
				iterator.remove();
				return;
			}
		}
	}

	public void removeFloatables(List<Floatable> posGraphics) {
		mFloatables.removeAll(posGraphics);
	}

	public void restoreFloatables() {
		mMemento.restore();
	}

	public TableRowProperties rowProps(int tableCp, int tableLevel) {
		final ElementProperties levelPropertiesAt = mMainTextDocument.getLevelPropertiesAt(tableCp, tableLevel,
				ElementPropertiesType.tableRowProperties);
		if (!(levelPropertiesAt instanceof TableRowProperties)) {
			return new TableRowProperties();
		}
		return (TableRowProperties) levelPropertiesAt;
	}

	/**
	 * Hands off to Memento.save, which keeps this layout's floatables and then removes them from
	 * the live list.
	 */
	public void saveAndEmptyFloatables(WordLayout word) {
		mMemento.save(word);
	}

	public int start() {
		return 0;
	}

	public int tableCellLength(int position, int level) {
		return levelElementLength(position, level, ElementPropertiesType.cellProperties);
	}

	public int tableLength(int start, int level) {
		final int levelElementLength = levelElementLength(start, level, ElementPropertiesType.tableProperties);
		return levelElementLength;
	}

	public TableProperties tableProps(int tableCp, int tableLevel) {
		final ElementProperties levelPropertiesAt = mMainTextDocument.getLevelPropertiesAt(tableCp, tableLevel,
				ElementPropertiesType.tableProperties);
		if (!(levelPropertiesAt instanceof TableProperties)) {
			return new TableProperties();
		}
		return (TableProperties) levelPropertiesAt;
	}

	public int tableRowLength(int position, int level) {
		return levelElementLength(position, level, ElementPropertiesType.tableRowProperties);
	}

	public WordDocument wordDocument() {
		return mWordDocument;
	}

	public static WordDoc wrap(WordDocument doc) {
		return new WordDoc(doc);
	}

	public static WordDoc wrap(WordDocument doc, ITextDocument text) {
		return new WordDoc(doc, text);
	}

	public WordDoc(WordDocument doc) {
		this(doc, doc.getMainText());
	}

	public WordDoc(WordDocument doc, ITextDocument text) {
		mWordDocument = doc;
		mMainTextDocument = text;
	}

	private int levelElementLength(int start, int level, ElementPropertiesType elementType) {
		// Level 0 asks for the element's length at top level; any other level asks for the element
		// at that table nesting depth.
		return level == 0 ? mMainTextDocument.howLongIsElementAt(start, elementType) : mMainTextDocument
				.howLongIsLevelElementAt(start, level, elementType);
	}

	private void setSpanAttributes(Span span, SpanPropertiesGetter spanProps) {
		span.mFontId = spanProps.getFontId();
		span.mRawTextSize = spanProps.getFontSize();
		span.mTextColor = spanProps.getTextColor();
		span.mBackColor = spanProps.getBackColor();
		span.mBold = spanProps.isBold() ? true : false;
		span.mItalic = spanProps.isItalic() ? true : false;
		span.mStrikeThrough = spanProps.striked();
		span.mShadow = spanProps.isShadow() ? true : false;
		span.mEmboss = spanProps.isEmboss() ? true : false;
		span.mEngrave = spanProps.isEngrave() ? true : false;
		span.mOutline = spanProps.isOutline() ? true : false;
		span.mAllCaps = spanProps.isAllCaps() ? true : false;
		span.mSmallCaps = spanProps.isSmallCaps() ? true : false;
		span.mInsert = spanProps.isInsertText() ? true : false;
		span.mDelete = spanProps.isDeleteText() ? true : false;
		// A format revision is flagged only for a revision span that is not continuous.
		span.mFormatRevision = spanProps.isRevisionSpan() ? !spanProps.isContinuouslySpan() : false;
		// The comment flag depends only on whether a comment is present at the span's first
		// position.
		span.mComment = mMainTextDocument.getCommentsAtPosition(span.mStart).hasNext();
		// baseline type: 1 = superscript, 2 = subscript
		final int baselineType = spanProps.getBaselineType();
		span.mSuperscript = baselineType == 1;
		span.mSubscript = baselineType == 2;
		span.mUnderlineType = spanProps.getUnderline();
		// The underline colour is read only when the span is underlined; otherwise the field keeps
		// its default.
		if (span.underline()) {
			span.mUnderlineColor = spanProps.getUnderlineColor();
		}
		if (spanProps.isSpecialSymbolSpan()) {
			// Only the span's first character decides the special-symbol kind; three specific
			// characters select column, automatic line and page break, and any other special
			// symbol is replaced by a space when shown.
			final char code = getText(span.start(), span.end()).charAt(0);
			if (code == '\uE001') {
				span.mColumnBreakSymbol = true;
			} else if (code == '\uE002') {
				span.mAutoLineBreakSymbol = true;
			} else if (code == '\uE000') {
				span.mPageBreakSymbol = true;
				span.mWhiteSymbolReplaceText = " ";
			} else {
				span.mOtherWhiteSymbol = true;
				span.mWhiteSymbolReplaceText = " ";
			}
		} else if (spanProps.isFootNoteSpan()) {
			span.mFootnoteSymbol = true;
			span.mWhiteSymbolReplaceText = "[*]";
		} else if (spanProps.isEndNoteSpan()) {
			span.mEndnoteSymbol = true;
			span.mWhiteSymbolReplaceText = "[*]";
		} else if (spanProps.isImageSpan()) {
			span.mImage = true;
			span.mImageId = spanProps.getImageId();
			span.mImageRawWidth = spanProps.getImageWidth();
			span.mImageRawHeight = spanProps.getImageHeight();
		} else if (spanProps.isShapeSpan()) {
			span.isShape = true;
			span.shapeId = spanProps.getShapeId();
		}
	}

	/**
	 * As an inner class it works directly on the enclosing document's floatable list.
	 */
	public class Memento {
		public List<Floatable> mSavedFloatables = new ArrayList<Floatable>();

		public void restore() {
			// Saved floatables are appended to the end of the live list, then the saved list is
			// emptied, so a second restore adds nothing.
			mFloatables.addAll(mSavedFloatables);
			mSavedFloatables.clear();
		}

		public void save(WordLayout word) {
			// Clearing first means a new save replaces whatever an earlier save kept but never
			// restored; those earlier floatables are then dropped from both lists.
			mSavedFloatables.clear();
			// Only the given layout's floatables are kept before they are removed.
			for (Floatable floatable : mFloatables) {
				if (floatable.getOwnerLayout() == word) {
					mSavedFloatables.add(floatable);
				}
			}
			clearFloatables(word);
		}
	}
}
