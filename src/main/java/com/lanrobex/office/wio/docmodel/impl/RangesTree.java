/*
 * Attaches property objects of type T to stretches of text and keeps them aligned as text is
 * inserted and deleted. Non-empty ranges live in `ranges`, where each element sits at the last
 * position of a run and holds every property covering that run, so a position's properties are
 * read from the element at or after it. Zero-length ranges live in the optional `emptyRanges`,
 * keyed by their position. addRange, removeRange and deleteText return undo commands that replay
 * private primitives, while insertText, the iterators and the queries read or adjust both trees
 * directly. Mutating primitives bump changeCount, which the fail-fast iterators report, and an
 * open-ended range needs beginRange before its matching endRange.
 */
package com.lanrobex.office.wio.docmodel.impl;

import com.lanrobex.list.IntArrayList;
import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.util.FailFast;
import com.lanrobex.office.wio.docmodel.tree.ElementsTree;
import com.lanrobex.office.wio.docmodel.tree.IElementsTree;
import com.lanrobex.office.wio.docmodel.tree.IElementsTreeIterator;
import com.lanrobex.office.wio.view.bean.TextRange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import junit.framework.Assert;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.google.common.base.Preconditions;
import support.assertions.api.core.Checks;

/**
 * This class is used for keeping properties concerning text ranges.
 */
public class RangesTree<T extends Serializable> implements Serializable {

	public static final long serialVersionUID = 2194609750060155898L;

	/**
	 * Snapshot of one range: its properties, a start, and an end one past its last position; an
	 * empty range has start equal to end.
	 */
	public static class Range<T extends Serializable> implements Serializable {

		public static final long serialVersionUID = 7237973748195059347L;

		public Range() {
		}

		public T properties;

		public int startPosition;

		public int endPosition;

		@Override
		public boolean equals(final Object obj) {
			// Equality ignores positions and compares the properties objects by identity.
			return ((Range<T>) obj).properties == properties;
		}

		public int getEnd() {
			return endPosition;
		}

		public T getProperties() {
			return properties;
		}

		public int getStart() {
			return startPosition;
		}
	}

	/**
	 * Test applied to each stored properties object by getRange(IPredicate); the first object for
	 * which it returns true is chosen.
	 */
	public static interface IPredicate<T> {

		boolean eval(T props);
	}

	/**
	 * Undo record for deleteText. deletedHolders and deletedPositions are parallel lists: the
	 * first emptyCount entries come from emptyRanges and the rest from ranges, each with its
	 * position before the deletion. startPos and length describe the deleted stretch, which grows
	 * when consecutive backward deletions are merged into one record.
	 */
	public static class RangeDeleteUndoCommand<T extends Serializable> implements Serializable {

		public static final long serialVersionUID = 8022790131356669159L;

		public int emptyCount;

		public List<RangeElementHolder<T>> deletedHolders = new ArrayList<RangeElementHolder<T>>();

		public IntArrayList deletedPositions = new IntArrayList();

		public int length;

		public int startPos;

		/**
		 * Appends, in position order, every element of the given tree from startPos up to but
		 * excluding maxPos, together with its position; no clone is made here.
		 */
		private void saveDeletedHolders(final IElementsTree<RangeElementHolder<T>> ranges, final int startPos, final int maxPos) {
			final IElementsTreeIterator<RangeElementHolder<T>> it = ranges.getIterator(startPos);
			while (it.hasNext()) {
				final int pos = it.getNextElementPosition();
				if (pos >= maxPos) {
					break;
				}
				deletedHolders.add(it.next());
				deletedPositions.add(pos);
			}
		}

		public void clear() {
			deletedPositions.clear();
			deletedHolders.clear();
		}

		/**
		 * Redo reruns only the structural deletion; the saved holders are kept for the next undo.
		 */
		public void redo(final RangesTree<T> rangesTree) {
			rangesTree.deleteTextPrv(startPos, length);
		}

		/**
		 * Reverses deleteTextPrv in two steps, first the empty ranges and then the runs, and
		 * finally repairs the run boundary just before startPos.
		 */
		public void undo(final RangesTree<T> rangesTree) {
			if (rangesTree.emptyRanges != null) {
				// Drops the holder that deleteTextPrv left at startPos, which merged the empty
				// ranges from both ends of the deleted stretch; the saved copies, including the
				// clone taken from maxPos, are put back after the shift.
				rangesTree.emptyRanges.removeElements(startPos, startPos + 1);
				rangesTree.emptyRanges.shiftRight(startPos, length);
				for (int i = 0; i < emptyCount; i++) {
					rangesTree.emptyRanges.setElementAtPosition(deletedHolders.get(i), deletedPositions.get(i));
				}
			} else {
				// Without empty-range tracking no empty holders could have been saved.
				Assert.assertEquals(0, emptyCount);
			}
			rangesTree.ranges.shiftRight(startPos, length);
			// Reinserts the saved run holders at their positions from before the deletion.
			for (int i = emptyCount; i < deletedHolders.size(); i++) {
				rangesTree.ranges.setElementAtPosition(deletedHolders.get(i), deletedPositions.get(i));
			}
			// If the element covering startPos - 1 now lies at or after startPos, a clone of the
			// holder covering startPos + length is placed at startPos - 1 to end a run there; that
			// boundary is removed again when its holder equals the first restored run holder, so
			// equal neighbours are not left split.
			if (startPos > 0 && emptyCount < deletedHolders.size()) {
				final int prevEnd = rangesTree.ranges.getExactPositionOfElement(startPos - 1);
				if (prevEnd >= startPos) {
					final RangeElementHolder<T> nextStart = rangesTree.getRangeAtPosition(startPos + length);
					rangesTree.ranges.setElementAtPosition(nextStart.clone(), startPos - 1);
				}
				if (rangesTree.ranges.getElementAtPosition(startPos - 1).equals(deletedHolders.get(emptyCount))) {
					rangesTree.ranges.removeElements(startPos - 1, startPos);
				}
			}
		}
	}

	/**
	 * Walks spans from startPos up to endPos, a span being a stretch between consecutive
	 * boundaries in either tree; each next() yields an iterator over the ranges ending, continuing
	 * or starting at the current span's start.
	 */
	public class RangeSpansIterator extends FailFast implements IRangeSpansIterator<T> {

		/**
		 * Start of the span next() returns; after the last step it may pass endPos, because whole
		 * spans are skipped at once.
		 */
		public int nextPos;

		public final int endPos;

		public RangeSpansIterator(final int startPos, final int endPos) {
			Assert.assertTrue(startPos >= 0);
			Assert.assertTrue(endPos >= startPos);
			nextPos = startPos;
			this.endPos = endPos;
		}

		@Override
		public int getChangeCount() {
			return changeCount;
		}

		@Override
		public int getNextPos() throws NoSuchElementException {
			checkValidity();
			if (!this.hasNext()) {
				throw new NoSuchElementException();
			}
			return nextPos;
		}

		@Override
		public boolean hasNext() {
			checkValidity();
			return nextPos < endPos;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

		@Override
		public ISpannedRangesIterator<T> next() throws NoSuchElementException {
			checkValidity();
			if (!this.hasNext()) {
				throw new NoSuchElementException();
			}
			final RangeElementHolder<T> holder = getRangeAtPosition(nextPos);
			// The sentinel from getEmptyHolderForEmptyRanges stands in when no empty range sits
			// exactly at nextPos, so it is never identical to holder even when both are empty.
			final RangeElementHolder<T> emptyHolder =
				(
						emptyRanges != null
						&& emptyRanges.getExactPositionOfElement(nextPos) == nextPos
				) ? emptyRanges.getElementAtPosition(nextPos) : getEmptyHolderForEmptyRanges();
			// At position 0 there is no previous run, so the shared EMPTY holder is used, which
			// makes every range in holder count as starting.
			final RangeElementHolder<T> prevHolder =
				nextPos > 0
				? getRangeAtPosition(nextPos - 1)
				: getEmptyHolder();
			final int length = howLongIsRangeSpan(nextPos);
			// A negative length means no boundary follows in either tree, so iteration ends after
			// this span.
			if (length < 0) {
				nextPos = endPos;
			} else {
				nextPos += length;
			}
			return new SpannedRangesIterator(prevHolder, holder, emptyHolder);
		}
	}

	/**
	 * List-style iterator over the ranges at one position: first the properties of the run holder,
	 * then those of the empty-range holder. Phases are told apart by comparing currentHolder with
	 * holder and emptyHolder by identity, which is why the two must be distinct objects.
	 * Index-based and mutating operations throw UnsupportedOperationException.
	 */
	public class RangesIterator extends FailFast implements IRangesIterator<T> {

		public RangeElementHolder<T> holder;

		public RangeElementHolder<T> emptyHolder;

		public int nextIndex;

		/**
		 * The holder being walked; nextIndex is the index in it of the element next() returns.
		 */
		public RangeElementHolder<T> currentHolder;

		public RangesIterator(final RangeElementHolder<T> holder, final RangeElementHolder<T> emptyHolder) {
			this.holder = holder;
			this.emptyHolder = emptyHolder;
			// An empty run holder is skipped at once, so iteration begins with the empty ranges.
			currentHolder = holder.isEmpty()
					? emptyHolder
					: holder;
		}

		@Override
		public int getChangeCount() {
			return changeCount;
		}

		@Override
		public boolean hasNext() {
			checkValidity();
			return nextIndex < currentHolder.size();
		}

		@Override
		public boolean hasPrevious() {
			checkValidity();
			// At index 0 of the empty-range phase, going back is still possible when the run
			// holder had elements.
			return nextIndex > 0
				|| (currentHolder == emptyHolder
					&& !holder.isEmpty());
		}

		@Override
		public boolean isNextRangeEmpty() {
			if (!hasNext()) {
				throw new NoSuchElementException();
			}
			return currentHolder == emptyHolder;
		}

		@Override
		public int nextIndex() {
			throw new UnsupportedOperationException();
		}

		@Override
		public int previousIndex() {
			throw new UnsupportedOperationException();
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

		@Override
		public void add(final T o) {
			throw new UnsupportedOperationException();
		}

		@Override
		public T next() throws NoSuchElementException {
			checkValidity();
			if (nextIndex >= currentHolder.size()) {
				throw new NoSuchElementException();
			}
			final T result = currentHolder.get(nextIndex);
			nextIndex++;
			// Having passed the last run element, switches to the empty-range holder at index 0,
			// so hasNext then reflects the empty ranges.
			if (currentHolder == holder && nextIndex == holder.size()) {
				currentHolder = emptyHolder;
				nextIndex = 0;
			}
			return result;
		}

		@Override
		public T previous() {
			checkValidity();
			T result;
			if (nextIndex > 0) {
				nextIndex--;
				result = currentHolder.get(nextIndex);
			} else {
				// Steps back from the start of the empty-range phase to the last run element;
				// leaving nextIndex on it means a following next() returns the same element again,
				// as ListIterator requires.
				if (currentHolder == emptyHolder && !holder.isEmpty()) {
					currentHolder = holder;
					nextIndex = currentHolder.size() - 1;
					result = currentHolder.get(nextIndex);
				} else {
					throw new NoSuchElementException();
				}
			}
			return result;
		}

		@Override
		public void set(final T o) {
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * Zero-length ranges keyed by their position, or null when the tree was built without tracking
	 * them; addEmptyRange requires it to be non-null.
	 */
	@Nullable
	public IElementsTree<RangeElementHolder<T>> emptyRanges;

	/**
	 * Runs of positions: each element marks the last position of a run and its holder lists every
	 * property covering that run; a position with no element at or after it gets the shared EMPTY
	 * holder.
	 */
	@Nonnull
	public IElementsTree<RangeElementHolder<T>> ranges;

	/**
	 * Incremented by the insertion, deletion and range add or remove primitives; iterators report
	 * it through getChangeCount.
	 */
	public int changeCount;

	/**
	 * When false, insertText keeps text inserted at a run boundary out of ranges that start there.
	 */
	public boolean canInsertTextAtRangeStart;

	/**
	 * Defaults canInsertTextAtRangeStart to true, so insertText makes no boundary adjustment.
	 */
	public RangesTree(final boolean trackEmptyRanges) {
		this(trackEmptyRanges, true);
	}

	public RangesTree(final boolean trackEmptyRanges, final boolean canInsertTextAtRangeStart) {
		super();
		this.canInsertTextAtRangeStart = canInsertTextAtRangeStart;
		ranges = new ElementsTree<RangeElementHolder<T>>();
		if (trackEmptyRanges) {
			emptyRanges = new ElementsTree<RangeElementHolder<T>>();
		} else {
			emptyRanges = null;
		}
	}

	/**
	 * Places holders.get(i) at positions.get(i) for each i; the two lists are parallel and
	 * positions are in target's coordinates.
	 */
	public static <T extends Serializable> void add(final IElementsTree<RangeElementHolder<T>> target, final List<RangeElementHolder<T>> holders, final IntArrayList positions) {
		for (int i = 0; i < holders.size(); i++) {
			target.setElementAtPosition(holders.get(i), positions.get(i));
		}
	}

	/**
	 * Adds range to the holder already at position in emptyRanges, or creates a holder there, so
	 * several empty ranges at one position share one element.
	 */
	private void addEmptyRange(final int position, final T range) {
		Assert.assertNotNull(emptyRanges);
		final int nextPosition = emptyRanges.getExactPositionOfElement(position);
		if (nextPosition == position) {
			final RangeElementHolder<T> holder = emptyRanges.getElementAtPosition(position);
			holder.add(range);
		} else {
			final RangeElementHolder<T> holder = new RangeElementHolder<T>();
			holder.add(range);
			emptyRanges.setElementAtPosition(holder, position);
		}
	}

	public void addFrom(final RangesTree<T> another, final int startPos, final int maxPos, final int destStartPos) {
		addFrom(another, startPos, maxPos, destStartPos, null, null, null, null);
	}

	/**
	 * Copies the elements of another tree from startPos up to maxPos to destStartPos in this tree,
	 * empty ranges only when this tree tracks them; each list pair, when given, receives what was
	 * written so the caller can undo it.
	 */
	public void addFrom(
			final RangesTree<T> another,
			final int startPos,
			final int maxPos,
			final int destStartPos,
			@Nullable final List<RangeElementHolder<T>> undoEmptyRanges,
			@Nullable final IntArrayList undoEmptyPositions,
			@Nullable final List<RangeElementHolder<T>> undoNonEmptyRanges,
			@Nullable final IntArrayList undoNonEmptyPositions) {
		if (emptyRanges != null) {
			copyHolders(another.emptyRanges, emptyRanges, startPos, maxPos, destStartPos, undoEmptyRanges, undoEmptyPositions);
		}
		copyHolders(another.ranges, ranges, startPos, maxPos, destStartPos, undoNonEmptyRanges, undoNonEmptyPositions);
	}

	/**
	 * Puts holders back at recorded positions, such as the lists filled by addFrom; the
	 * empty-range lists are ignored when this tree does not track empty ranges.
	 */
	public void addFrom(final List<RangeElementHolder<T>> emptyRanges, final IntArrayList emptyPositions, final List<RangeElementHolder<T>> nonEmptyRanges,
			final IntArrayList nonEmptyPositions) {
		if (this.emptyRanges != null) {
			add(this.emptyRanges, emptyRanges, emptyPositions);
		}
		add(ranges, nonEmptyRanges, nonEmptyPositions);
	}

	/**
	 * Applies the range at once through the command's redo, which also tells doc about the style
	 * change, and returns the command so it can be undone; equal start and end add an empty range.
	 */
	public RangeAddUndoCommand addRange(final int startPos, final int endPos, final T range, final TextDocument doc) {
		final RangeAddUndoCommand undoCommand = new RangeAddUndoCommand();
		undoCommand.startPos = startPos;
		undoCommand.endPos = endPos;
		undoCommand.range = range;
		undoCommand.doc = doc;
		undoCommand.redo();
		return undoCommand;
	}

	/**
	 * Adds range to every run in [startPos, endPos), first cutting runs that cross either end so
	 * only covered positions change. For example, with one element at 9 holding H, adding R over 3
	 * to 6 places a clone of H at 2, then a clone at 5, and adds R to the holder at 5, giving runs
	 * 0..2 H, 3..5 H+R and 6..9 H.
	 */
	public void addRangePrv(final int startPos, final int endPos, final T range) {
		RangeElementHolder<T> holder;
		Preconditions.checkArgument(startPos <= endPos);
		Preconditions.checkArgument(startPos >= 0);
		changeCount++;
		if (startPos == endPos) {
			addEmptyRange(startPos, range);
			return;
		}
		if (startPos > 0) {
			// The run covering startPos - 1 reaches startPos or beyond, so a boundary is added at
			// startPos - 1 with a clone, keeping the two parts from sharing one holder that the
			// loop below changes.
			final int nextPosition = getExactPositionOfRange(startPos - 1);
			if (nextPosition >= startPos) {
				holder = getRangeAtPosition(startPos);
				ranges.setElementAtPosition(holder.clone(), startPos - 1);
			}
		}
		final int nextPosition = getExactPositionOfRange(endPos - 1);
		if (nextPosition >= endPos) {
			holder = getRangeAtPosition(endPos);
			ranges.setElementAtPosition(holder.clone(), endPos - 1);
		}
		// Each element reached from startPos ends a run inside the new range; the loop stops at
		// the one at endPos - 1, which the split above ensures exists.
		final IElementsTreeIterator<RangeElementHolder<T>> it = ranges.getIterator(startPos);
		while (true) {
			Assert.assertTrue(it.hasNext());
			final int pos = it.getNextElementPosition();
			it.next().add(range);
			if (pos >= endPos - 1) {
				break;
			}
		}
	}

	/**
	 * Opens a range at beginPosition with no end yet by adding it to the run that ends at
	 * Integer.MAX_VALUE - 1, the slot reserved for open ranges; endRange later closes it.
	 */
	public synchronized void beginRange(final int beginPosition, final T range) {
		changeCount++;
		Checks.checkRange(beginPosition, Integer.MAX_VALUE, "Position");
		// The run at beginPosition must already reach the reserved slot or have no element after
		// it.
		Assert.assertTrue(getExactPositionOfRange(beginPosition) >= Integer.MAX_VALUE - 1);
		// Splits off the positions before beginPosition when they share its run, so only positions
		// from beginPosition on gain the range.
		if (beginPosition > 0 && beginPosition <= getExactPositionOfRange(beginPosition - 1)) {
			final RangeElementHolder<T> holder = getRangeAtPosition(beginPosition);
			ranges.setElementAtPosition(holder.clone(), beginPosition - 1);
		}
		final int endPos = Integer.MAX_VALUE - 1;
		// With no element at or after endPos, one is created there from a clone of the holder
		// returned for endPos, so the open run has an element to hold the range.
		if (getExactPositionOfRange(endPos) == Integer.MAX_VALUE) {
			final RangeElementHolder<T> holder = getRangeAtPosition(endPos);
			ranges.setElementAtPosition(holder.clone(), endPos);
		}
		// After the steps above, beginPosition and the reserved slot must resolve to the same
		// holder object, so adding the range once covers the whole open run.
		final RangeElementHolder<T> holder = ranges.getElementAtPosition(beginPosition);
		Assert.assertTrue(ranges.getElementAtPosition(endPos) == holder);
		holder.add(range);
	}

	/**
	 * True when the stretch of prop around startPos begins exactly at startPos and ends exactly at
	 * endPos; removeRangePrv uses it to check that it gets a complete range.
	 */
	private boolean isWholeRange(final int startPos, final int endPos, final T prop) {
		final TextRange range = new TextRange();
		getRangeStartAndEnd(prop, startPos, range);
		return range.getStart() == startPos && range.getEnd() == endPos;
	}

	/**
	 * Deletes length positions from startPos and returns an undo record. Passing the record of the
	 * previous deletion, which must have started exactly where this one ends, extends that record
	 * instead, so one undo restores both consecutive backward deletions.
	 */
	public RangeDeleteUndoCommand<T> deleteText(final int startPos, final int length, RangeDeleteUndoCommand<T> rc) {
		final List<RangeElementHolder<T>> rangesUndo;
		final IntArrayList positionsUndo;
		int emptyCount;
		int i;

		if (rc == null) {
			rc = new RangeDeleteUndoCommand<T>();
			rc.startPos = startPos;
			rc.length = length;
			rangesUndo = null;
			positionsUndo = null;
			emptyCount = 0;
			i = 0;
		} else {
			// The earlier deletion must begin right at this one's end.
			Assert.assertEquals(rc.startPos, startPos + length);
			rc.startPos = startPos;
			rc.length += length;
			rangesUndo = rc.deletedHolders;
			positionsUndo = rc.deletedPositions;
			emptyCount = rc.emptyCount;
			// New lists are started so the holders of this deletion come first in each part,
			// followed by the earlier ones copied over below.
			rc.deletedHolders = new ArrayList<RangeElementHolder<T>>();
			rc.deletedPositions = new IntArrayList();
			i = 0;
		}

		// First pass - save deleted items:
		final int maxPos = startPos + length;
		if (emptyRanges != null) {
			rc.saveDeletedHolders(emptyRanges, startPos, maxPos);
			if (rangesUndo != null) {
				for (i = 0; i < emptyCount; i++) {
					rc.deletedHolders.add(rangesUndo.get(i));
					rc.deletedPositions.add(positionsUndo.get(i));
				}
			} else if (emptyRanges.getExactPositionOfElement(maxPos) == maxPos) {
				final RangeElementHolder<T> holder = emptyRanges.getElementAtPosition(maxPos);
				rc.deletedHolders.add(holder.clone());
				rc.deletedPositions.add(maxPos);
			}
			// Everything saved so far came from emptyRanges, which fixes the split point undo
			// relies on.
			rc.emptyCount = rc.deletedHolders.size();
		}
		rc.saveDeletedHolders(ranges, startPos, maxPos);
		// Earlier deleted run holders follow the new ones, matching the order undo expects.
		if (rangesUndo != null) {
			for (i = emptyCount; i < rangesUndo.size(); i++) {
				rc.deletedHolders.add(rangesUndo.get(i));
				rc.deletedPositions.add(positionsUndo.get(i));
			}
		}
		// Second pass - the whole work:
		deleteTextPrv(startPos, length);
		return rc;
	}

	/**
	 * Removes positions [startPos, startPos + length) from both trees without recording anything;
	 * beforehand it moves a run end that falls inside the deleted stretch to startPos - 1 and
	 * merges the runs meeting at the cut when their holders are equal.
	 */
	public void deleteTextPrv(final int startPos, final int length) {
		changeCount++;
		final int maxPos = startPos + length;
		if (startPos > 0) {
			// End of the run holding startPos; if it lies inside the deleted stretch,
			// deletePositions would drop that boundary.
			final int rangeEnd = getExactPositionOfRange(startPos);
			if (rangeEnd < maxPos) {
				boolean split = true;
				// startPos - 1 shares that run, so its holder is placed at startPos - 1 to keep a
				// run end before the cut.
				if (getExactPositionOfRange(startPos - 1) == rangeEnd) {
					final RangeElementHolder<T> holder = getRangeAtPosition(rangeEnd);
					ranges.setElementAtPosition(holder, startPos - 1);
					// When the run after rangeEnd reaches maxPos or beyond, the left and right
					// runs were already adjacent, so no merge check is made.
					if (getExactPositionOfRange(rangeEnd + 1) >= maxPos) {
						split = false;
					}
				}
				if (split) {
					Assert.assertEquals(getExactPositionOfRange(startPos - 1), startPos - 1);
					final RangeElementHolder<T> leftHolder = getRangeAtPosition(startPos - 1);
					// The run left of the cut and the one at maxPos become neighbours, so the
					// boundary between them is removed when their holders are equal.
					if (leftHolder.equals(getRangeAtPosition(maxPos))) {
						ranges.removeElements(startPos - 1, startPos);
					}
				}
			}
		}
		ranges.deletePositions(startPos, maxPos);
		if (emptyRanges != null) {
			final RangeElementHolder<T> startHolder;
			// Empty ranges at startPos are held aside so they survive the deletion and are
			// combined with any holder found at startPos afterwards.
			if (emptyRanges.getExactPositionOfElement(startPos) == startPos) {
				startHolder = emptyRanges.getElementAtPosition(startPos);
			} else {
				startHolder = null;
			}
			emptyRanges.deletePositions(startPos, maxPos);
			if (startHolder != null) {
				if (emptyRanges.getExactPositionOfElement(startPos) == startPos) {
					final RangeElementHolder<T> newStartHolder = emptyRanges.getElementAtPosition(startPos);
					final int size = startHolder.size();
					for (int i = 0; i < size; i++) {
						newStartHolder.add(startHolder.get(i));
					}
				} else {
					emptyRanges.setElementAtPosition(startHolder.clone(), startPos);
				}
			}
		}
	}

	/**
	 * Closes an open range begun by beginRange so that it ends at endPosition, exclusive:
	 * positions from endPosition on leave the open run while earlier ones keep the range, or it
	 * becomes an empty range when it covered nothing.
	 */
	public synchronized void endRange(final int endPosition, final T range) {

		changeCount++;
		Assert.assertTrue(endPosition >= 0);
		Assert.assertTrue(getExactPositionOfRange(endPosition) == Integer.MAX_VALUE - 1);
		final RangeElementHolder<T> holder = ranges.getElementAtPosition(endPosition);
		Assert.assertTrue(holder.contains(range));
		// At position 0 nothing can be covered, so the range is moved to an empty range at 0.
		if (endPosition == 0) {
			addEmptyRange(0, range);
			holder.remove(range);
		} else {
			// When the open run also covers endPosition - 1, a clone still holding the range is
			// left at endPosition - 1 and the range is dropped from the open run, which now starts
			// at endPosition.
			if (ranges.getExactPositionOfElement(endPosition - 1) >= endPosition) {
				ranges.setElementAtPosition(holder.clone(), endPosition - 1);
				holder.remove(range);
			} else {
				// Otherwise the open run already starts at endPosition; if the run before it lacks
				// the range, the range covered no position and is recorded as empty at
				// endPosition, and the boundary is removed when the neighbouring holders have
				// become equal.
				holder.remove(range);
				final RangeElementHolder<T> leftRange = ranges.getElementAtPosition(endPosition - 1);
				if (!leftRange.contains(range)) {
					addEmptyRange(endPosition, range);
					if (leftRange.equals(holder)) {
						ranges.removeElements(endPosition - 1, endPosition);
					}
				}
			}
		}
		// An open run with no ranges left is dropped by removing the reserved slot.
		if (holder.isEmpty()) {
			ranges.removeElements(Integer.MAX_VALUE - 1, Integer.MAX_VALUE);
		}
	}

	/**
	 * Builds one Range per property object, matched with its own equals and hashCode, by scanning
	 * runs in order and taking the start of the first run holding it and the end of the last one,
	 * so a property in separate stretches is reported as one span across the gap. For example,
	 * elements at 4 holding A and at 9 holding A and B give A over 0 to 10 and B over 5 to 10.
	 * Empty ranges are added with start equal to end.
	 */
	public Collection<Range<T>> getAllRanges() {
		final Map<T, Range<T>> map = new HashMap<T, Range<T>>();
		IElementsTreeIterator<RangeElementHolder<T>> it;
		{
			int startPos = 0;
			it = ranges.getIterator(0);
			while (it.hasNext()) {
				int pos = it.getNextElementPosition();
				// Turns the run's last position into an exclusive end, which is also the start of
				// the next run.
				pos++;
				final RangeElementHolder<T> holder = it.next();
				for (int i = 0; i < holder.size(); i++) {
					final T prop = holder.get(i);
					Range<T> r = map.get(prop);
					if (r == null) {
						r = new Range<T>();
						map.put(prop, r);
						r.properties = prop;
						r.startPosition = startPos;
					}
					r.endPosition = pos;
				}
				startPos = pos;
			}
		}
		if (emptyRanges != null) {
			it = emptyRanges.getIterator(0);
			while (it.hasNext()) {
				final int pos = it.getNextElementPosition();
				final RangeElementHolder<T> holder = it.next();
				for (int i = 0; i < holder.size(); i++) {
					final T prop = holder.get(i);
					// A property may not be both an empty range and a run range.
					Assert.assertTrue(map.get(prop) == null);
					Range<T> r = new Range<T>();
					map.put(prop, r);
					r.properties = prop;
					r.startPosition = pos;
					r.endPosition = pos;
				}
			}
		}
		return map.values();
	}

	/**
	 * Returns the first property accepted by predicate, searching runs in position order and then
	 * empty ranges, with its contiguous extent from the first run holding it; null when nothing
	 * matches.
	 */
	@Nullable
	public Range<T> getRange(final IPredicate<T> predicate) {
		int startPos = 0;
		IElementsTreeIterator<RangeElementHolder<T>> it = ranges.getIterator(0);
		while (it.hasNext()) {
			int pos = it.getNextElementPosition();
			pos++;
			final RangeElementHolder<T> holder = it.next();
			for (int i = 0; i < holder.size(); i++) {
				final T prop = holder.get(i);
				if (predicate.eval(prop)) {
					// Extends the end over following runs that still hold the same property and
					// stops at the first that does not.
					while (it.hasNext()) {
						final int nextpos = it.getNextElementPosition();
						if (!it.next().contains(prop)) {
							break;
						}
						pos = nextpos + 1;
					}
					final Range<T> result = new Range<T>();
					result.properties = prop;
					result.startPosition = startPos;
					result.endPosition = pos;
					return result;
				}
			}
			startPos = pos;
		}
		if (emptyRanges != null) {
			it = emptyRanges.getIterator(0);
			while (it.hasNext()) {
				final int pos = it.getNextElementPosition();
				final RangeElementHolder<T> holder = it.next();
				for (int i = 0; i < holder.size(); i++) {
					final T prop = holder.get(i);
					if (predicate.eval(prop)) {
						final Range<T> result = new Range<T>();
						result.properties = prop;
						result.startPosition = pos;
						result.endPosition = pos;
						return result;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Wraps the stretch found by getRangeStartAndEnd for properties around position into a Range.
	 */
	public Range<T> getRange(final T properties, final int position) {
		TextRange r = new TextRange();
		this.getRangeStartAndEnd(properties, position, r);
		Range<T> ret = new Range<T>();
		ret.startPosition = r.getStart();
		ret.endPosition = r.getEnd();
		ret.properties = properties;
		return ret;
	}

	/**
	 *
	 * Gets the beginning of the range span containing given position.
	 *
	 * <p>
	 * The range span is the area of document that contains zero, one or
	 * more text ranges. It ends where a range ends or where an empty range
	 * (start position equal to end position) lies.
	 * </p>
	 *
	 * @param position the position from which the calculations are started
	 * @see #getRangesAtPosition(int)
	 * @see #howLongIsRangeSpan(int)
	 * @return the beginning of range span containing given position.
	 */
	public int getRangeSpanBegin(final int position) {
		// If tree doesn't track empty ranges, then the empty ranges simply
		// isn't possible to detect.
		if (emptyRanges == null) {
			return ranges.getPreviousElementPosition(position) + 1;
		}

		final int emptyRangePos = emptyRanges.getExactPositionOfElement(position);
		if (emptyRangePos == position) {
			return position;
		} else {
			// One past the later of the two preceding elements; for example, previous elements at
			// 2 in ranges and 6 in emptyRanges give a span start of 7.
			return Math.max(
					emptyRanges.getPreviousElementPosition(position),
					ranges.getPreviousElementPosition(position)) + 1;
		}

	}

	/**
	 * Spans over the whole document; iteration stops early once no boundary remains.
	 */
	public IRangeSpansIterator<T> getRangeSpans() {
		return new RangeSpansIterator(0, Integer.MAX_VALUE);
	}

	public IRangeSpansIterator<T> getRangeSpans(final int startPos, final int endPos) {
		return new RangeSpansIterator(startPos, endPos);
	}

	/**
	 * Finds the stretch of runs around position whose holders all contain range and stores its
	 * start and length in textRange; the holder at position must contain range. For example, with
	 * elements at 2 without R, 6 and 9 with R, and 12 without R, position 7 gives last element 9
	 * and first element 6, so start 3 and length 9 - 3 + 1 = 7.
	 */
	public void getRangeStartAndEnd(final T range, final int position, final TextRange textRange) {
		// Find the first range after:
		final IElementsTreeIterator<RangeElementHolder<T>> it = ranges.getIterator(position);
		Assert.assertTrue(it.hasNext());
		Assert.assertTrue(it.next().contains(range));
		while (it.hasNext()) {
			final RangeElementHolder<T> h = it.next();
			if (!h.contains(range)) {
				// Undoes the step onto a holder without range; the unconditional previous() below
				// then moves back over the last holder that has it, so its position is the
				// inclusive end.
				it.previous();
				break;
			}
		}
		it.previous();
		final int endPos = it.getNextElementPosition();
		// Find the first range before:
		final IElementsTreeIterator<RangeElementHolder<T>> it2 = ranges.getIterator(position);
		while (it2.hasPrevious()) {
			final RangeElementHolder<T> h = it2.previous();
			if (!h.contains(range)) {
				// Steps forward again past the first earlier holder without range, leaving it2
				// before the first holder that has it.
				it2.next();
				break;
			}
		}
		// The stretch starts one past the element preceding that first holder.
		final int prevPos = ranges.getPreviousElementPosition(it2.getNextElementPosition());
		final int startPos = prevPos + 1;
		final int length = endPos - startPos + 1;
		textRange.set(startPos, length);
	}

	/**
	 * Iterator over the run's properties at position, followed by any empty ranges located exactly
	 * there.
	 */
	public IRangesIterator<T> getRangesAtPosition(final int position) {
		final RangeElementHolder<T> holder = getRangeAtPosition(position);
		if (emptyRanges != null && emptyRanges.getExactPositionOfElement(position) == position) {
			final RangeElementHolder<T> emptyHolder = emptyRanges.getElementAtPosition(position);
			return new RangesIterator(holder, emptyHolder);
		} else {
			final RangeElementHolder<T> emptyHolder = getEmptyHolderForEmptyRanges();
			return new RangesIterator(holder, emptyHolder);
		}
	}

	/**
	 * Maps the negative no-element result to Integer.MAX_VALUE, so comparisons with positions
	 * treat it as a run reaching past everything.
	 */
	private int getExactPositionOfRange(final int position) {
		final int result = ranges.getExactPositionOfElement(position);
		if (result < 0) {
			return Integer.MAX_VALUE;
		} else {
			return result;
		}
	}

	/**
	 * Shared empty holder returned for positions not covered by any run; it must stay empty, which
	 * the assertion checks on each call, and addRangePrv clones it before changing anything.
	 */
	public static <T extends Serializable> RangeElementHolder<T> getEmptyHolder() {
		Assert.assertTrue(EMPTY.isEmpty());
		return (RangeElementHolder<T>) EMPTY;
	}

	public static <T extends Serializable> RangeElementHolder<T> getEmptyHolderForEmptyRanges() {
		// A separate instance from EMPTY, because iterators compare holders
		// by identity.
		Assert.assertTrue(OTHER_EMPTY.isEmpty());
		return (RangeElementHolder<T>) OTHER_EMPTY;
	}

	/**
	 * Never returns null: positions without a run element get the shared EMPTY holder.
	 */
	private RangeElementHolder<T> getRangeAtPosition(final int position) {
		final RangeElementHolder<T> holder = ranges.getElementAtPosition(position);
		if (holder == null) {
			return getEmptyHolder();
		} else {
			return holder;
		}
	}

	/**
	 *
	 * Calculates how long is range span.
	 *
	 * @param startPos position where the span begins.
	 * @return the length of the span or -1 if no span end follows the position.
	 */
	public int howLongIsRangeSpan(final int startPos) {
		// Without empty-range tracking the span reaches to the end of the current run.
		if (emptyRanges == null) {
			final int rangeEnd = ranges.getExactPositionOfElement(startPos);
			if (rangeEnd >= 0) {
				return rangeEnd - startPos + 1;
			} else {
				return -1;
			}
		}

		final int emptyRangeEnd = emptyRanges.getExactPositionOfElement(startPos);
		if (emptyRangeEnd == startPos) {
			// A span starting on an empty range is one position long.
			return 1;
		}
		final int rangeEnd = ranges.getExactPositionOfElement(startPos);
		if (rangeEnd >= 0) {
			final int end = rangeEnd + 1;
			if (emptyRangeEnd < 0) {
				return end - startPos;
			} else {
				// Otherwise the span stops at whichever comes first, the run end or the next empty
				// range; from 3, with the run ending at 9 and an empty range at 6, the length is
				// min(6, 10) - 3 = 3.
				return Math.min(emptyRangeEnd, end) - startPos;
			}
		} else {
			if (emptyRangeEnd >= 0) {
				return emptyRangeEnd - startPos;
			} else {
				return -1;
			}
		}
	}

	/**
	 * Opens a gap of length positions at position in both trees; unless canInsertTextAtRangeStart
	 * is set, the inserted text receives only ranges present on both sides of the insertion point.
	 */
	public void insertText(final int position, final int length) {
		changeCount++;
		ranges.shiftRight(position, length);
		// Correct start of range and end of range:
		if (!canInsertTextAtRangeStart) {
			// At position 0 nothing precedes the insertion, so if the first run has ranges a new
			// empty holder is placed at length - 1 to keep the inserted text out of them.
			if (position == 0) {
				if (!getRangeAtPosition(0).isEmpty()) {
					ranges.setElementAtPosition(new RangeElementHolder<T>(), length - 1);
				}
			} else {
				final int prevRangeEnd = getExactPositionOfRange(position - 1);
				// A run boundary at position - 1 means the inserted text joined the right-hand
				// run; otherwise it lies inside one run and keeps its ranges.
				if (prevRangeEnd < position) {
					final RangeElementHolder<T> left = getRangeAtPosition(position - 1);
					final RangeElementHolder<T> right = getRangeAtPosition(position);
					// If every range on the right also covers the left, nothing starts at the
					// insertion point and the text may stay in the right-hand run.
					if (!left.containsAll(right)) {
						RangeElementHolder<T> merged;
						// When right holds all of left, left's boundary is dropped and its holder
						// is placed at the end of the inserted text, extending the left run over
						// it; otherwise the inserted text gets a new run with only the shared
						// ranges. For example, left {A} and right {A, B} give the inserted text A
						// only, with B starting after it.
						if (right.containsAll(left)) {
							ranges.removeElements(position - 1, position);
							merged = left;
						} else {
							merged = left.intersect(right);
						}
						ranges.setElementAtPosition(merged, position + length - 1);
					}
				}
			}
		}
		if (emptyRanges != null) {
			emptyRanges.shiftRight(position + 1, length);
		}
	}

	public boolean isEmpty() {
		return ranges.isEmpty() && (emptyRanges == null || emptyRanges.isEmpty());
	}

	/**
	 * True when an empty range sits at position or some range covering position - 1 does not cover
	 * position.
	 */
	public boolean isEndOfRange(final int position) {
		// If tree doesn't track empty ranges, then the empty ranges simply
		// isn't possible to detect.
		if (emptyRanges != null && emptyRanges.getExactPositionOfElement(position) == position) {
			return true;
		}
		if (position == 0) {
			return false;
		}
		final int prevRangeEnd = ranges.getExactPositionOfElement(position - 1);
		// Only a run boundary at position - 1 can end a range here; the spanned iterator lists
		// left-hand ranges missing on the right first, so its first element answers the question.
		if (prevRangeEnd < position) {
			final RangeElementHolder<T> rightHolder = getRangeAtPosition(position);
			final RangeElementHolder<T> leftHolder = getRangeAtPosition(position - 1);
			final RangeElementHolder<T> emptyHolder = getEmptyHolderForEmptyRanges();
			final SpannedRangesIterator it = new SpannedRangesIterator(leftHolder, rightHolder, emptyHolder);
			while (it.hasNext()) {
				if (it.isNextRangeEnding()) {
					return true;
				}
				it.next();
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * A position counts as in range when its run has properties or an empty range sits exactly
	 * there.
	 */
	public boolean isPositionInRange(final int position) {
		final RangeElementHolder<T> holder = getRangeAtPosition(position);
		if (holder.isEmpty()
				&& (emptyRanges == null
				|| emptyRanges.getExactPositionOfElement(position) != position)) {
			return false;
		}
		return true;
	}

	/**
	 * Mirror of addRange: redo removes the range and undo adds it back, both notifying doc.
	 */
	public RangeRemoveUndoCommand removeRange(final Range<T> range, final TextDocument doc) {
		final RangeRemoveUndoCommand rrc = new RangeRemoveUndoCommand();
		rrc.startPos = range.startPosition;
		rrc.endPos = range.endPosition;
		rrc.range = range.properties;
		rrc.doc = doc;
		rrc.redo();
		return rrc;
	}

	/**
	 * Removes a complete range previously added with the same bounds, then joins the runs at each
	 * end that have become equal.
	 */
	public void removeRangePrv(final int startPos, final int endPos, final T range) {
		RangeElementHolder<T> holder;
		changeCount++;
		if (startPos == endPos) {
			// The removed empty range must exist:
			Assert.assertNotNull(emptyRanges);
			Assert.assertEquals(startPos, emptyRanges.getExactPositionOfElement(startPos));
			holder = emptyRanges.getElementAtPosition(startPos);
			// With other empty ranges at the position only this one is taken out; removing the
			// last one removes the element itself.
			if (holder.size() > 1) {
				holder.remove(range);
			} else {
				Assert.assertEquals(1, holder.size());
				Assert.assertSame(range, holder.get(0));
				emptyRanges.removeElements(startPos, startPos + 1);
			}
			return;
		}
		// Removal must cover exactly the range's own stretch, otherwise runs outside it would keep
		// the property.
		Assert.assertTrue(isWholeRange(startPos, endPos, range));
		final IElementsTreeIterator<RangeElementHolder<T>> it = ranges.getIterator(startPos);
		while (true) {
			Assert.assertTrue(it.hasNext());
			final int pos = it.getNextElementPosition();
			holder = it.next();
			holder.remove(range);
			if (pos >= endPos - 1) {
				break;
			}
		}
		Assert.assertTrue(endPos > 0);
		Assert.assertEquals(endPos - 1, getExactPositionOfRange(endPos - 1));
		RangeElementHolder<T> rightHolder = getRangeAtPosition(endPos - 1);
		// The right end is joined first, then the left, each by deleting the boundary element when
		// the holders on both sides are equal.
		if (rightHolder.equals(getRangeAtPosition(endPos))) {
			ranges.removeElements(endPos - 1, endPos);
		}
		Assert.assertTrue((startPos == 0) || (startPos - 1) == getExactPositionOfRange(startPos - 1));
		if (startPos > 0) {
			holder = getRangeAtPosition(startPos - 1);
			if (holder.equals(getRangeAtPosition(startPos))) {
				ranges.removeElements(startPos - 1, startPos);
			}
		}
	}

	/**
	 * Copies each element of from in [startPos, maxPos) to to, shifted by destStartPos - startPos,
	 * and records each written holder and target position when undo lists are given; an element at
	 * 14 copied with startPos 10 and destStartPos 3 lands at 7.
	 */
	public static <T extends Serializable> void copyHolders(
			final IElementsTree<RangeElementHolder<T>> from,
			final IElementsTree<RangeElementHolder<T>> to,
			final int startPos,
			final int maxPos,
			final int destStartPos,
			@Nullable final List<RangeElementHolder<T>> undoRanges,
			@Nullable final IntArrayList undoPositions) {
		int pos;
		RangeElementHolder<T> rh;
		final IElementsTreeIterator<RangeElementHolder<T>> iter = from.getIterator(startPos);
		while (iter.hasNext()) {
			pos = iter.getNextElementPosition();
			if (pos >= maxPos) {
				break;
			}
			rh = iter.next();
			final int targetPos = pos + destStartPos - startPos;
			to.setElementAtPosition(rh, targetPos);
			if (undoRanges != null) {
				undoRanges.add(rh);
				undoPositions.add(targetPos);
			}
		}
	}

	/**
	 * Command that adds range over [startPos, endPos) on redo and removes it on undo, notifying
	 * doc after each.
	 */
	public class RangeAddUndoCommand extends UndoCommand {

		public static final long serialVersionUID = -2431400046694229236L;

		public int startPos;

		public int endPos;

		public T range;

		public TextDocument doc;

		/**
		 * Drops the reference to the properties object; the positions stay.
		 */
		@Override
		public void clear() {
			range = null;
		}

		/**
		 * An empty range is reported to doc as one position long; with doc null nothing is
		 * notified.
		 */
		public void notifyDocument() {
			if (doc != null) {
				if (startPos == endPos) {
					doc.notifyStyleChanged(startPos, 1);
				} else {
					doc.notifyStyleChanged(startPos, endPos - startPos);
				}
			}
		}

		@Override
		public void redo() {
			addRangePrv(startPos, endPos, range);
			notifyDocument();
		}

		@Override
		public void undo() {
			removeRangePrv(startPos, endPos, range);
			notifyDocument();
		}
	}

	/**
	 * Same fields as the add command with the two directions swapped; removeRange returns it.
	 */
	public class RangeRemoveUndoCommand extends RangeAddUndoCommand {

		public static final long serialVersionUID = 4830978278458663178L;

		@Override
		public void redo() {
			super.undo();
		}

		@Override
		public void undo() {
			super.redo();
		}
	}

	/**
	 * Iterator for a span start: first the ranges in prevHolder that do not continue into holder,
	 * which are ending, then the ranges of holder, then the empty ranges at the position.
	 */
	public class SpannedRangesIterator extends RangesIterator implements ISpannedRangesIterator<T> {

		@Nullable
		public RangeElementHolder<T> prevHolder;

		public SpannedRangesIterator(final RangeElementHolder<T> prevHolder, final RangeElementHolder<T> holder, final RangeElementHolder<T> emptyHolder) {
			super(holder, emptyHolder);
			// When the previous position uses the very same holder object there is no boundary, so
			// prevHolder stays null; no left-side range is listed and no run range counts as
			// starting.
			if (prevHolder != holder) {
				this.prevHolder = prevHolder;
				// Find the first previous range that does not continue here:
				final int nri = getNextEndingRangeIndex(0);
				// If any previous range ends here, iteration starts in prevHolder at that index
				// instead of holder.
				if (nri < prevHolder.size()) {
					currentHolder = this.prevHolder;
					nextIndex = nri;
				}
			} else {
				this.prevHolder = null;
			}
		}

		/**
		 * Returns the first index in <code>prevHolder</code>, starting at the
		 * given one, whose range is not contained in <code>holder</code>.
		 */
		private int getNextEndingRangeIndex(int nri) {
			Assert.assertNotNull(prevHolder);
			while (nri < prevHolder.size() && holder.contains(prevHolder.get(nri))) {
				nri++;
			}
			return nri;
		}

		@Override
		public boolean isNextRangeEnding() {
			checkValidity();
			if (nextIndex >= currentHolder.size()) {
				throw new NoSuchElementException();
			}
			// True in the prevHolder phase and also in the empty-range phase, since an empty range
			// starts and ends at the same place.
			return currentHolder != holder;
		}

		@Override
		public boolean isNextRangeStarting() {
			checkValidity();
			if (nextIndex >= currentHolder.size()) {
				throw new NoSuchElementException();
			}
			// A run range is starting when it was absent from the previous position's holder;
			// empty ranges always start here and ranges in prevHolder never do.
			if (currentHolder == holder) {
				final T next = holder.get(nextIndex);
				return prevHolder != null && !prevHolder.contains(next);
			} else if (currentHolder == emptyHolder) {
				return true;
			}
			return false;
		}

		@Override
		public T next() {
			final T next = super.next();
			// Skip previous ranges that continue in the current span:
			if (currentHolder == prevHolder) {
				nextIndex = getNextEndingRangeIndex(nextIndex);
				if (nextIndex == prevHolder.size()) {
					currentHolder = holder.isEmpty()
							? emptyHolder
							: holder;
					nextIndex = 0;
				}
			}
			return next;
		}
	}

	/**
	 * Shared holder returned for positions without runs; it must stay empty.
	 */
	public static final RangeElementHolder<Serializable> EMPTY = new RangeElementHolder<Serializable>();

	/**
	 * Separate empty sentinel standing in for absent empty ranges, kept distinct from EMPTY for
	 * identity checks.
	 */
	public static final RangeElementHolder<Serializable> OTHER_EMPTY = new RangeElementHolder<Serializable>();
}
