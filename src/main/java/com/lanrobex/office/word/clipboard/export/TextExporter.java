/*
 * Converts a range [start, end) of a TextDocument into an Android SpannableStringBuilder whose
 * character spans mirror the document's run properties. ListExportingSpanIterator walks the
 * property transitions with a TextVisitor and exposes the paragraph getter, span getter and fields
 * info of the upcoming run. exportText copies the text run by run and feeds those properties to
 * the cached generators: init for the first run, update for the following runs, and last at the
 * end. When a generator returns a span, it is attached from b4.value to the current output
 * position. Special-span runs are cut out rather than styled, and a lone image character becomes
 * the text "[image]".
 */
package com.lanrobex.office.word.clipboard.export;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.lanrobex.office.util.ref.IntRef;
import com.lanrobex.office.wio.docmodel.IFieldsInfo;
import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.TextVisitor;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetterBase;

import java.lang.ref.WeakReference;

import junit.framework.Assert;

public final class TextExporter {
	/**
	 * Cached generators, shared between calls; not thread-safe.
	 */
	public static WeakReference<IAndroidSpanGenerator[]> _generators = new WeakReference<IAndroidSpanGenerator[]>(null);

	/**
	 * Builds one instance of each of the nine generators; their order here is the order in which
	 * exportText asks them for spans and attaches them.
	 */
	public static IAndroidSpanGenerator[] createGenerators() {
		return new IAndroidSpanGenerator[] { 
				new StyleGenerator(),
				new ColorFgGenerator(),
				new ColorBgGenerator(),
				new UnderlineGenerator(),
				new StrikeThroughGenerator(),
				new BaselineGenerator(),
				new SizeGenerator(),
				new FontNameGenerator(),
				new UrlGenerator()
		};
	}
	
	/**
	 * Walks the span transitions of a range of the document.
	 */
	public static final class ListExportingSpanIterator {
		public ITextDocument _td;
		public TextVisitor _tv;
		public CharSequence _text;
		public ParagraphPropertiesGetter _nextPPG;
		public SpanPropertiesGetterBase _nextSPG;
		public IFieldsInfo _nextFI;
		public int _nextStartInTD;
		public int _prevStartInTD;
		public CharSequence _nextListText;
		public CharSequence _prevText;
		public boolean _hasNext;
		public int _end;
		public int _start;

		/**
		 * For an empty range only _hasNext is set, to false, and every other field keeps its
		 * default, so callers must check hasNext before using anything else.
		 */
		public ListExportingSpanIterator(TextDocument td, int start, int end) {
			if (!(start >= 0 && start <= end)) {
				throw new AssertionError();
			}
			if (start == end) {
				_hasNext = false;
				return;
			}
			_hasNext = true;
			_start = start;
			_end = end;
			_td = td;
			_text = td.getText(start, end - start);
			
			_tv = new TextVisitor(_td);
			_tv.startFrom(start);
			_nextStartInTD = start;
			_prevStartInTD = start;
			_nextPPG = _tv.getPPG();
			_nextListText = getListText(td, _nextPPG);
			if (null != _nextListText) {
				_nextSPG = _nextPPG.getListProps();
				_nextFI = null;
			} else {
				_nextSPG = _tv.getSPG();
				_nextFI = _tv;
			}
			_prevText = null;
		}

		/**
		 * List numbering text is not exported.
		 */
		public static CharSequence getListText(TextDocument td, ParagraphPropertiesGetter nextPPG) {
			return null;
		}

		private boolean nextIsNewParagraph() {
			return _nextStartInTD == _nextPPG.getParagraphBegin();
		}
		
		private boolean nextIsList() {
			return _nextPPG.getListId() >= 0;
		}
		
		private boolean nextIsListText() {
			return nextIsNewParagraph() && nextIsList();
		}

		public boolean hasNext() {
			return _hasNext;
		}

		public void next() {
			if (!_hasNext) {
				throw new AssertionError();
			}
			
			if (null == _nextListText) {
				_tv.nextTransition();
				_prevStartInTD = _nextStartInTD;
				_nextStartInTD = _tv.getTextPosition();
				// Once the transition lies at or past _end the walk stops, and _nextStartInTD is
				// clamped to _end so the last run is copied only up to the range end; e.g. range
				// 10..20, last run from 17, transition at 25: text indices 8..10 are copied.
				_hasNext = _nextStartInTD < _end;
				if (!_hasNext) {
					_nextStartInTD = _end;
				} else {
					_nextPPG = _tv.getPPG();
					if (null != _nextListText) {
						_nextSPG = _nextPPG.getListProps();
						_nextFI = null;
					} else {
						_nextSPG = _tv.getSPG();
						_nextFI = _tv;
					}
				}
				_prevText = null;
			} else {
				_nextSPG = _tv.getSPG();
				_nextFI = _tv;
				_prevText = _nextListText;
				_nextListText = null;
			}
		}

		public ParagraphPropertiesGetter getNextPPG() {
			return _nextPPG;
		}

		public SpanPropertiesGetterBase getNextSPG() {
			return _nextSPG;
		}

		public IFieldsInfo getNextFI() {
			return _nextFI;
		}

		/**
		 * Copies the previous run minus its first character, which exportText already appended
		 * through getFirstCharFromNext; e.g. _start 10 and a run 12..15 copy _text indices 3..5.
		 */
		public void appendPrevTextWOFirstChar(Editable text) {
			if (null != _prevText) {
				text.append(_prevText, 1, _prevText.length());
			} else {
				text.append(_text, _prevStartInTD + 1 - _start, _nextStartInTD - _start);
			}
		}

		public char getFirstCharFromNext() {
			if (!_hasNext) {
				throw new AssertionError();
			}
			if (null != _nextListText) {
				return _nextListText.charAt(0);
			} else {
				return _text.charAt(_nextStartInTD - _start);
			}
		}
	}

	public static CharSequence exportText(TextDocument td, int start, int end) {
		/*
		 * The span properties of every transition are fed into the generators, which emit the Android spans
		 * once a property run ends.
		 */
		Assert.assertTrue(start >= 0);
		Assert.assertTrue(start <= end);
		if (start == end) {
			return null;
		}
		
		ListExportingSpanIterator sti = new ListExportingSpanIterator(td, start, end);
		
		if (!sti.hasNext()) {
			return null;
		}
		IAndroidSpanGenerator[] generators = getGenerators();
		for (IAndroidSpanGenerator gen : generators) {
			// The first run starts at output offset 0.
			gen.init(sti.getNextPPG(), sti.getNextSPG(), sti.getNextFI(), 0);
		}
		
		SpannableStringBuilder text = new SpannableStringBuilder();
		// While the walk lasts, the builder ends with the first character of the upcoming run.
		text.append(sti.getFirstCharFromNext());
		final IntRef b4 = new IntRef();
		do {
			SpanPropertiesGetterBase spg = sti.getNextSPG();
			boolean next_isnot_simple = spg.isSpecialSpan();
			// Taken only when the whole range is one image character: the result is just
			// "[image]", plus SizeGenerator's span up to its end if it yields one.
			if (next_isnot_simple && spg instanceof SpanPropertiesGetter && ((SpanPropertiesGetter)spg).isImageSpan() &&
					(end - start) == 1) {
				//////////////////////////////////////
				// That's the image segmentation case
				//////////////////////////////////////
				sti.next();
				text = new SpannableStringBuilder();
				text.append("[image]");
				for (IAndroidSpanGenerator gen : generators) {
					if (gen instanceof SizeGenerator) {
						AndroidSpanGenerator sg = (AndroidSpanGenerator)gen;
					Object span = sg.last(td, b4);
					if (null != span) {
						text.setSpan(span, b4.value, text.length(), sg.getFlag());
					}
						break;
					}
				}
				return text;
			}
			sti.next();
			sti.appendPrevTextWOFirstChar(text);
			if (sti.hasNext()) {
				text.append(sti.getFirstCharFromNext());
			}
			if (!next_isnot_simple) {
				for (IAndroidSpanGenerator gen : generators) {
					Object span;
					// When another run follows, the last builder character belongs to it, so the
					// span end is one less and update sees the next run's properties; at the end,
					// last closes the run still open.
					int current = text.length();
					if (sti.hasNext()) {
						-- current;
						span = gen.update(sti.getNextPPG(), sti.getNextSPG(), sti.getNextFI(), current, b4);
					} else {
						span = gen.last(td, b4);
					}
					if (null != span) {
						int flag = gen.getFlag();
						
						// Spans that grow with text inserted at their end stop before a trailing
						// newline; e.g. "ab\nc" with the next run at 'c' gives current 3,
						// charAt(2) is '\n', so the span ends at 2.
						if (text.charAt(current - 1) == '\n' && flag == Spannable.SPAN_EXCLUSIVE_INCLUSIVE) {
							-- current;
						}
						text.setSpan(span, b4.value, current, flag);
					}
				}
			} else {
				// Deletes the last character of the run just finished, which sits one before the
				// end when the next run's first character is already appended.
				int rmStart = text.length() - 1;
				if (sti.hasNext()) {
					-- rmStart;
				}
				text.delete(rmStart, rmStart + 1);
			}
		} while (sti.hasNext());
		
		return text;
	}

	/**
	 * The weak reference lets the cached array be reclaimed; if it has been, a new array with
	 * fresh generator state is built.
	 */
	public static IAndroidSpanGenerator[] getGenerators() {
		IAndroidSpanGenerator[] result = _generators.get();
		if (result == null) {
			result = createGenerators();
			_generators = new WeakReference<IAndroidSpanGenerator[]>(result);
		}
		return result;
	}

	
}
