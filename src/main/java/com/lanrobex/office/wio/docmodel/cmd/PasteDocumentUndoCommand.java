/*
 * Pastes the main text of a clipboard WordDocument into a target TextDocument at a position. It
 * keeps every properties holder it places, paired by index with its target position, so redo can
 * set the same holders again. apply inserts the text through the inherited apply, then places
 * span, paragraph and section elements as new mapped holders. It then moves the clip's own table
 * holders with recomputed levels and adds the fields, all shifted by the insert position. undo
 * leaves the text removal to the superclass and only drops the span element split off before the
 * paste; clear after an undo trims styles, fonts and list definitions back to the counts saved by
 * apply.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.list.IntArrayList;
import com.lanrobex.office.wio.docmodel.impl.DocumentMapper;
import com.lanrobex.office.wio.docmodel.impl.PropertiesHolder;
import com.lanrobex.office.wio.docmodel.impl.RangeElementHolder;
import com.lanrobex.office.wio.docmodel.impl.TablePropertiesHolder;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.docmodel.tree.IElementsTree;
import com.lanrobex.office.wio.docmodel.tree.IElementsTreeIterator;
import com.lanrobex.util.CombinedCharSequence;

import java.util.ArrayList;

public class PasteDocumentUndoCommand extends InsertTextUndoCommand {
	// maps properties of the pasted document into the target document; only set while apply() runs
	public transient DocumentMapper _docMapper;

	/**
	 * Each holder list runs parallel to the position list of the same tree below: holder i was set
	 * at position i, and redo replays the pairs in that order.
	 */
	public ArrayList<PropertiesHolder> _spanTreeProperties = new ArrayList<PropertiesHolder>();
	public ArrayList<PropertiesHolder> _paragraphTreeProperties = new ArrayList<PropertiesHolder>();
	public ArrayList<PropertiesHolder> _sectionTreeProperties = new ArrayList<PropertiesHolder>();
	public ArrayList<TablePropertiesHolder> _tableTreeProperties = new ArrayList<TablePropertiesHolder>();
	public ArrayList<RangeElementHolder<FieldProperties>> _fieldEmptyProperties = new ArrayList<RangeElementHolder<FieldProperties>>();
	public ArrayList<RangeElementHolder<FieldProperties>> _fieldProperties = new ArrayList<RangeElementHolder<FieldProperties>>();

	public IntArrayList _spanTreePropsPositions = new IntArrayList();
	public IntArrayList _paragraphTreePropsPositions = new IntArrayList();
	public IntArrayList _sectionTreePropsPositions = new IntArrayList();
	public IntArrayList _tableTreePropsPositions = new IntArrayList();
	public IntArrayList _bookmarkEmptyPropsPositions = new IntArrayList();
	public IntArrayList _bookmarkPropsPositions = new IntArrayList();
	public IntArrayList _fieldEmptyPropsPositions = new IntArrayList();
	public IntArrayList _fieldPropsPositions = new IntArrayList();

	// sizes of the target document's structures before pasting, restored on clear() after undo
	public int _numStyles;
	public int _numFonts;
	public int _numLists;
	public int _numImages;

	/**
	 * Set by undo and reset by redo; clear() trims the target document only while it is true.
	 */
	public boolean _thisCommandIsUndone = false;

	/**
	 * Range passed to notifyStyleChanged for the pasted table holders; -1 means none was sent, so
	 * redo sends none either.
	 */
	public int _notifyStart = -1;
	public int _notifyLength = -1;

	public static final long serialVersionUID = 2964340068964777801L;

	/**
	 * Returns the number of characters added to the target: the clip's text length, plus one when
	 * a paragraph mark is put before a clip that starts inside a table. For a 12-character clip
	 * starting in a table that is 13.
	 */
	public int apply(WordDocument clip, TextDocument target, int position) {
		WordDocument targetDoc = target.getWordDocument();
		_docMapper = new DocumentMapper(clip, targetDoc);

		// The counts are read before pasteProperties maps any clip property through _docMapper.
		_numStyles = targetDoc.getStyles().getStylesCount();
		_numFonts = targetDoc.getFontsCount();
		_numLists = targetDoc.getListDefinitions().size();
		_numImages = targetDoc.getImagesCount();

		TextDocument tdoc = (TextDocument) clip.getMainText(); // holds pasted properties in trees

		int currentDocumentVersion = target.getCurrentDocumentVersion();
		int text_new_length = tdoc.getTextLength();
		CharSequence text_new = tdoc.getText(0, text_new_length);
		int structure_shift = text_new.length();
		// A table level above zero at clip offset 0 means the clip starts inside a table. A
		// newline is then inserted ahead of the clip text, and position and structure_shift grow
		// by one, so every clip tree lands one character later. With position 40 the mark sits at
		// 40 and clip offset 0 maps to 41.
		if (tdoc.getTableLevel(0) > 0) {
			ElementProperties pp = target.getPropertiesAt(position, ElementPropertiesType.paragraphProperties);
			// Cloned so the new mark's holder does not share the properties object of the
			// paragraph at the insert position.
			pp = pp.clone();
			text_new = new CombinedCharSequence("\n", text_new);
			apply(position, text_new, false, target);

			// the paragraph properties of the insert position go to the extra paragraph mark inserted before the table
			PropertiesHolder tt = new PropertiesHolder(pp, currentDocumentVersion);
			target.paragraphs.setElementAtPosition(tt, position);
			_paragraphTreeProperties.add(tt);
			_paragraphTreePropsPositions.add(position);
			position += 1;
			structure_shift += 1;
		} else {
			apply(position, text_new, false, target);
		}

		// Only a span element at position - 1 that is longer than one character is split. Its new
		// holder takes the properties found at position, and it is recorded first in the span
		// lists, which undo checks.
		if (position > 0 && target.howLongIsElementAt(position - 1, ElementPropertiesType.spanProperties) > 1) {
			// a span running over the character before the inserted text gets its own element there
			ElementProperties pp = target.getPropertiesAt(position, ElementPropertiesType.spanProperties);
			PropertiesHolder tt = new PropertiesHolder(pp, currentDocumentVersion);
			target.spans.setElementAtPosition(tt, position - 1);
			_spanTreeProperties.add(tt);
			_spanTreePropsPositions.add(position - 1);
		}

		// paste all property trees (clip is used as an elements source)
		pasteProperties(tdoc.spans, target.spans, position, currentDocumentVersion, _spanTreeProperties, _spanTreePropsPositions);
		pasteProperties(tdoc.paragraphs, target.paragraphs, position, currentDocumentVersion, _paragraphTreeProperties, _paragraphTreePropsPositions);
		pasteProperties(tdoc.sections, target.sections, position, currentDocumentVersion, _sectionTreeProperties, _sectionTreePropsPositions);
		pasteTableProperties(tdoc.tables, target.tables, position, _tableTreeProperties, _tableTreePropsPositions);
		// Fields are read from clip offsets 0 to the text length and added at position, filling
		// the two field holder lists and their positions that redo hands back to addFrom.
		target.fields.addFrom(tdoc.fields, 0, text_new_length, position, _fieldEmptyProperties, _fieldEmptyPropsPositions, _fieldProperties, _fieldPropsPositions);

		_docMapper = null;

		notifyParagraphPaste();

		return structure_shift;
	}

	/**
	 * Notifies the paragraph at the insert position of a style change.
	 */
	private void notifyParagraphPaste() {
		_textDocument.notifyStyleChanged(_position, 1);
	}

	/**
	 * Wraps each element of the clip tree in a new holder and maps it into the target through
	 * _docMapper, so it only works while apply has the mapper set. Each holder is placed at its
	 * clip offset plus targetShift: an element at offset 5 with targetShift 40 goes to 45.
	 */
	private void pasteProperties(IElementsTree shiftedTree, IElementsTree targetTree, int targetShift, int currentDocumentVersion,
			ArrayList<PropertiesHolder> outHolders, IntArrayList outPositions) {

		IElementsTreeIterator docItor = shiftedTree.getIterator(0);
		while (docItor.hasNext()) {
			int position = docItor.getNextElementPosition();
			PropertiesHolder tt = new PropertiesHolder((ElementProperties) docItor.next(), currentDocumentVersion);
			_docMapper.initProperties(tt, currentDocumentVersion);

			int newPos = position + targetShift;
			targetTree.setElementAtPosition(tt, newPos);

			outHolders.add(tt);
			outPositions.add(newPos);
		}
	}

	/**
	 * Moves the clip's own table holders into the target and rewrites their levels on top of the
	 * target's table level at targetShift. A holder that begins a table raises the level and takes
	 * it as its begin level; one that ends a table lowers it only after its own _tableLevel is
	 * set. With target level 1, a first holder that begins a table gets begin level 2 and
	 * _tableLevel 2, and the holder ending that table brings the count back to 1.
	 */
	private void pasteTableProperties(IElementsTree shiftedTree, IElementsTree targetTree, int targetShift,
			ArrayList<TablePropertiesHolder> outHolders, IntArrayList outPositions) {

		int currentTableLevel = _textDocument.getTableLevel(targetShift);
		boolean startedInTable = true;
		int end = -1;
		IElementsTreeIterator<TablePropertiesHolder> docItor = (IElementsTreeIterator<TablePropertiesHolder>) shiftedTree.getIterator(0);
		while (docItor.hasNext()) {
			int position = docItor.getNextElementPosition();
			end = position;
			TablePropertiesHolder tt = docItor.next(); // the same object is reused in the target tree
			if (startedInTable) {
				startedInTable = false;
				// reset the first holder's properties
				tt._beginElementLevel = currentTableLevel + 1;
				tt._cellProperties = null;
				tt._rowProperties = null;
				tt._tableProperties = null;
			}

			if (tt.isElementBegin(ElementPropertiesType.tableProperties)) {
				currentTableLevel++;
				tt._beginElementLevel = currentTableLevel;
			}
			tt._tableLevel = currentTableLevel;
			if (tt.isElementEnd(ElementPropertiesType.tableProperties)) {
				currentTableLevel--;
			}

			int newPos = targetShift + position;
			targetTree.setElementAtPosition(tt, newPos);

			outHolders.add(tt);
			outPositions.add(newPos);
		}
		// end is the clip offset of the last holder, so the notified range runs from targetShift
		// through that holder: last offset 30 at targetShift 40 notifies 31 characters from 40.
		// With no holders, or only one at offset 0, nothing is notified and _notifyLength stays
		// -1.
		if (end > 0) {
			_notifyStart = targetShift;
			_notifyLength = end + 1;
			_textDocument.notifyStyleChanged(_notifyStart, _notifyLength);
		}
	}

	/**
	 * Sets the very holders recorded by apply back at their recorded positions, pair by pair.
	 */
	private void redoPasteProperties(IElementsTree targetTree,
			ArrayList<PropertiesHolder> shiftedHolders, IntArrayList targetPositions) {

		int count = shiftedHolders.size();
		for (int i = 0; i < count; i++) {
			PropertiesHolder tt = shiftedHolders.get(i);
			targetTree.setElementAtPosition(tt, targetPositions.get(i));
		}
	}

	private void redoPasteTableProperties(IElementsTree targetTree,
			ArrayList<TablePropertiesHolder> shiftedHolders, IntArrayList targetPositions) {

		int count = shiftedHolders.size();
		for (int i = 0; i < count; i++) {
			TablePropertiesHolder tt = shiftedHolders.get(i);
			targetTree.setElementAtPosition(tt, targetPositions.get(i));
		}
	}

	@Override
	public void redo() {
		// The text goes back first; the recorded positions were taken with the pasted text in
		// place.
		super.redo();
		redoPasteProperties(_textDocument.spans, _spanTreeProperties, _spanTreePropsPositions);
		redoPasteProperties(_textDocument.paragraphs, _paragraphTreeProperties, _paragraphTreePropsPositions);
		redoPasteProperties(_textDocument.sections, _sectionTreeProperties, _sectionTreePropsPositions);
		redoPasteTableProperties(_textDocument.tables, _tableTreeProperties, _tableTreePropsPositions);
		// Fields are added from the recorded lists, not copied from the clip again.
		_textDocument.fields.addFrom(_fieldEmptyProperties, _fieldEmptyPropsPositions, _fieldProperties, _fieldPropsPositions);

		if (_notifyLength > 0) {
			_textDocument.notifyStyleChanged(_notifyStart, _notifyLength);
		}

		_thisCommandIsUndone = false;

		notifyParagraphPaste();
	}

	@Override
	public void undo() {
		super.undo();
		// A first recorded span position of _position - 1 marks the element split off in apply; it
		// is removed after super.undo() has taken the pasted text out.
		if (_spanTreePropsPositions.get(0) == _position - 1) { // span element added directly before the pasted content
			_textDocument.spans.removeElements(_position - 1, _position);
		}

		_thisCommandIsUndone = true;
	}


	@Override
	public void clear() {
		// Only after an undo are styles and fonts cut back by size, and list definitions beyond
		// _numLists removed from the end down.
		if (_thisCommandIsUndone) {
			WordDocument targetDoc = _textDocument.getWordDocument();

			targetDoc.getStyles().setSize(_numStyles);
			targetDoc.setFontsSize(_numFonts);

			for (int i = targetDoc.getListDefinitions().size(); i > _numLists; i--) {
				targetDoc.getListDefinitions().remove(i - 1);
			}
		}

		super.clear();

		_spanTreeProperties = null;
		_paragraphTreeProperties = null;
		_sectionTreeProperties = null;
		_tableTreeProperties = null;
		_spanTreePropsPositions = null;
		_paragraphTreePropsPositions = null;
		_sectionTreePropsPositions = null;
		_tableTreePropsPositions = null;
	}


}
