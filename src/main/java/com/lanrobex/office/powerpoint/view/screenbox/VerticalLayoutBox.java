/*
 * Stacks child boxes vertically and keeps running totals of height and text length, so a child can
 * be found either by text offset or by y position. Children live in a list of BoxGroups, each
 * caching the summed height and length of its boxes, so a search skips whole groups before walking
 * individual boxes. Both GetChild overloads return a VerticalLayoutIterator, and its edit
 * operations (add, remove, set and the notify methods) keep the group totals, box totals and
 * cached width in step, all while synchronized on the box. The width is cached, set to -1 when it
 * may have shrunk, and recomputed on the next Width() call.
 */
package com.lanrobex.office.powerpoint.view.screenbox;

import com.lanrobex.office.powerpoint.util.LinkedListNoSync;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import junit.framework.Assert;

public class VerticalLayoutBox extends BaseBox {
	
	// 每BoxGroup拥有的最大Box数
	public static final int MAX_BOXES_IN_GROUP = 100;
	
	/**
	 * The constructor and clear() always leave at least one group, and remove() drops a group only
	 * while more than one exists, so every search has a group to land in.
	 */
	public List<BoxGroup> _groups = new LinkedListNoSync<BoxGroup>();
	
	public int _boxHeight;
	
	public int _boxWidth;
	
	/**
	 * Sum of the lengths of all children across all groups; checkOk asserts that it equals the
	 * per-group sums, and does the same for _boxHeight.
	 */
	public int _textSize;
	
	public VerticalLayoutBox() {
		BoxGroup firstGroup = new BoxGroup();
		_groups.add(firstGroup);
	}
	
	/**
	 * Walks every child from offset 0 and keeps the largest width; an empty box gives 0.
	 */
	private void calculateWidth() {
		VerticalLayoutIterator it = this.GetChild(0);
		_boxWidth = 0;
		while(it.hasNext()){
			_boxWidth = Math.max(_boxWidth, it.next().Width());
		}
	}

	@Override
	public int Height() {
		synchronized(this){
			return _boxHeight;
		}
	}

	@Override
	public int Length() {
		synchronized(this){
			return _textSize;
		}
	}

	@Override
	public int Type() {
		return GENERALBOX;
	}

	@Override
	public int Width() {
		synchronized(this){
			// -1 marks the width as stale after a remove, a set or a width change.
			if(_boxWidth < 0){
				calculateWidth();
			}
			return _boxWidth;
		}
	}

	@Override
	public void clear() {
		synchronized(this){
			ListIterator<BoxGroup> groupsIt = _groups.listIterator();
			while(groupsIt.hasNext()){
				BoxGroup group = groupsIt.next();
				group._childs.clear();
			}
			_groups.clear();
			// An empty group is added back so that the at-least-one-group rule still holds after
			// clearing.
			_groups.add(new BoxGroup());
			_boxHeight = 0;
			_textSize = 0;
			_boxWidth = 0;
		}
	}
	
	@Override
	public void checkOk() {
		int boxHeight = 0;
		int boxTextSize = 0;
		for(BoxGroup group : _groups){
			int h = 0;
			int l = 0;
			for(BaseBox box : group._childs){
				box.checkOk();
				 l += box.Length();
				 h += box.Height();
			}
			Assert.assertEquals(l, group._textSize);
			Assert.assertEquals(h, group._height);
			
			boxHeight += h;
			boxTextSize += l;
		}
		Assert.assertEquals(boxTextSize, _textSize);
		Assert.assertEquals(boxHeight, _boxHeight);
	}
	
	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();
		
		str.append(getClass().getSimpleName());
		str.append(" [");
		str.append("Length = ").append(_textSize);
		str.append(',');
		str.append("Width = ").append(Width());
		str.append(',');
		str.append("Height = ").append(Height());
		str.append(',');
		str.append("]");

		
		Iterator<BoxGroup> groupIt = _groups.iterator();
		int index = 0;
		while(groupIt.hasNext()){
			str.append("\n\t");
			str.append(index);
			str.append("-");
			BoxGroup group = groupIt.next();
			str.append(group.toString());
			index++;
		}
		
		return str.toString();
	}

	public VerticalLayoutIterator createIterator(
			ListIterator<BoxGroup> groupIterator, BoxGroup group,
			ListIterator<BaseBox> boxIterator, int position, int textOffset) {
		return new VerticalLayoutIterator(groupIterator, group, boxIterator, position,
				textOffset);
	}
	
	/**
	 * Finds the group whose text range reaches past textOffset, falling back to the last group,
	 * and then the box inside it; the cursor is left before that box, carrying the sums of
	 * everything ahead of it. For example, with group lengths 10 and 5 and offset 12, the first
	 * group is skipped (textSize 10); in the second group a box of length 3 gives 10 + 3 > 12, so
	 * the cursor sits before it with textOffset 10. An offset past the end leaves the cursor after
	 * the last box.
	 */
	@Override
	public VerticalLayoutIterator GetChild(int textOffset) {
		synchronized(this){
			//找到包含 textOffset 的 Box
			int yOffset = 0;
			int textSize = 0;
			ListIterator<BoxGroup> groupIt = _groups.listIterator();
			BoxGroup foundGroup = null;
			while(groupIt.hasNext()){
				BoxGroup group = groupIt.next();
				int l = group._textSize;
				// The comparison is strict, so an offset equal to a group's end belongs to the
				// following group.
				if(textSize + l > textOffset){
					foundGroup = group;
					break;
				}
				if(!groupIt.hasNext()){
					foundGroup = group;
					break;
				}
				yOffset += group._height;
				textSize += l;
			}
			
			ListIterator<BaseBox> boxIt = foundGroup._childs.listIterator();
			while(boxIt.hasNext()){
				BaseBox box = boxIt.next();
				int l = box.Length();
				if(l + textSize > textOffset){
					// Steps back so that the next call to next() returns the found box.
					boxIt.previous();
					break;
				}
				yOffset += box.Height();
				textSize += l;
			}

			return createIterator(groupIt, foundGroup, boxIt, yOffset, textSize);
		}
	}

	/**
	 * Works like the text search but compares heights; x is not used. When y lies below all
	 * content, the last group and its last box are taken and their heights are taken back off the
	 * sums, so the cursor sits before the last box.
	 */
	@Override
	public VerticalLayoutIterator GetChild(int x, int y) {
		synchronized(this){
			int yOffset = 0;
			int textSize = 0;
			ListIterator<BoxGroup> groupIt = _groups.listIterator();
			BoxGroup foundGroup = null;
			boolean find = false;
			while(groupIt.hasNext()){
				foundGroup = groupIt.next();
				int h = foundGroup._height;
				if(yOffset + h > y){
					find = true;
					break;
				}
				yOffset += h;
				textSize += foundGroup._textSize;
			}
			if(!find){
				// The loop has already added the last group's totals; taking them off makes the
				// sums point at that group's start.
				yOffset -= foundGroup._height;
				textSize -= foundGroup._textSize;
			}
			
			int foundHeight = 0;
			BaseBox foundBox = null;
			ListIterator<BaseBox> boxIt = foundGroup._childs.listIterator();
			find = false;
			while(boxIt.hasNext()){
				foundBox = boxIt.next();
				foundHeight = foundBox.Height();
				if(yOffset + foundHeight > y){
					find = true;
					break;
				}
				yOffset += foundHeight;
				textSize += foundBox.Length();
			}
			if(!find && foundBox != null){
				yOffset -= foundHeight;
				textSize -= foundBox.Length();
			}
			// Moves back over the found box so that next() returns it; an empty group leaves the
			// cursor at its start.
			if(foundBox != null){
				boxIt.previous();
			}
			
			return createIterator(groupIt, foundGroup, boxIt, yOffset, textSize);
		}
	}
	
	/**
	 * _height and _textSize are cached sums over _childs, kept in step by the iterator rather than
	 * by the group itself.
	 */
	public static class BoxGroup {
		
		public LinkedListNoSync<BaseBox> _childs;
		
		public int _height;
		
		public int _textSize;
		
		public BoxGroup() {
			_childs =  new LinkedListNoSync<BaseBox>();
		}
		
		@Override
		public String toString() {
			StringBuilder str = new StringBuilder();
			str.append(BoxGroup.class.getSimpleName());
			
			Iterator<BaseBox> boxesIt = _childs.iterator();
			int index = 0;
			while(boxesIt.hasNext()){
				str.append("\n\t\t");
				str.append(index);
				str.append("-");
				str.append(boxesIt.next().toString());
				index++;
			}
			
			return str.toString();
		}
		
	}
	
	/**
	 * _groupIterator always stands just after _currentGroup, _iterator points into that group, and
	 * _yOffset/_textOffset are the sums of all boxes before the cursor.
	 */
	public class VerticalLayoutIterator implements BaseBoxIterator {
		
		public BoxGroup _currentGroup;
		
		/**
		 * Box totals as this iterator last saw them; the offset getters throw
		 * ConcurrentModificationException once an edit made through another iterator has changed
		 * the box totals.
		 */
		public int _expectedBoxHeight;
		
		public int _expectedTextSize;
		
		public int _textOffset;
		
		public int _yOffset;
		
		/**
		 * Offsets of the box last returned by next() or previous(); after an edit they are -1, and
		 * the offset getters then throw IllegalStateException.
		 */
		public int _returnedBoxYOffset = -1;
		
		public int _returnedBoxTextOffset = -1;
		
		/**
		 * Size of the box last returned by next(), to be taken back off the cursor offsets by
		 * remove() or set(); previous() sets both to 0.
		 */
		public int _removeHeight = 0;
		
		public int _removeLength = 0;
		
		public BaseBox _returnedBox = null;

		/**
		 * True when the last move was next(), so the cursor sits after the returned box and any
		 * change in that box's size also shifts the cursor.
		 */
		public boolean _afterLastReturned;
		
		public ListIterator<BoxGroup> _groupIterator;
		
		public ListIterator<BaseBox> _iterator;
		
		public VerticalLayoutIterator(
				ListIterator<BoxGroup> gropIterator, BoxGroup group,
				ListIterator<BaseBox> boxIterator, int yOffset, int textOffset) {
			synchronized(VerticalLayoutBox.this){
				_groupIterator = gropIterator;
				_currentGroup = group;
				_iterator = boxIterator;
				_textOffset = textOffset;
				_yOffset = yOffset;
				
				_returnedBoxTextOffset = textOffset;
				_returnedBoxYOffset = yOffset;
				
				_expectedBoxHeight = _boxHeight;
				_expectedTextSize = _textSize;
			}
		}

		@Override
		public void add(BaseBox box) {
			synchronized(VerticalLayoutBox.this){
				// Splitting happens before the insert, and the box then goes into whichever group
				// the split left current.
				if(_currentGroup._childs.size() > VerticalLayoutBox.MAX_BOXES_IN_GROUP){
					splitCurrentGroup();
				}
				
				BoxGroup group = _currentGroup;
				
				// The box is inserted at the cursor and the cursor moves past it, so both cursor
				// offsets grow by its size and the last-returned state is cleared.
				_iterator.add(box);
				int boxHeight = box.Height();
				int textSize = box.Length();
				group._height += boxHeight;
				group._textSize += textSize;
				_yOffset += boxHeight;
				_textOffset += textSize;
				
				_returnedBoxTextOffset = -1;
				_returnedBoxYOffset = -1;
				_returnedBox = null;
				
				_boxHeight += boxHeight;
				
				// Only a known width is widened. A stale width of -1 stays stale and is
				// recomputed lazily.
				if(_boxWidth >= 0){
					_boxWidth = Math.max(_boxWidth, box.Width());
				}
				_textSize += textSize;
				
				// This iterator updates its own expected totals along with the box totals, so it
				// stays valid after its own edit while other iterators fail their check.
				_expectedBoxHeight += boxHeight;
				_expectedTextSize += textSize;
			}
		}

		private void checkIteratorTextOffsetValid(){
			if(_expectedTextSize != VerticalLayoutBox.this._textSize){
				throw new ConcurrentModificationException();
			}
		}
		
		private void checkIteratorYOffsetValid(){
			if(_expectedBoxHeight != VerticalLayoutBox.this._boxHeight){
				throw new ConcurrentModificationException();
			}
		}

		@Override
		public BaseBoxIterator Clone() {
			// The copy comes from a fresh search on the cursor's text offset, not from copying
			// this iterator's state.
			return GetChild(_textOffset);
		}

		private void recalculateGroup(BoxGroup group) {
			int h = 0;
			int l = 0;
			ListIterator<BaseBox> it = group._childs.listIterator();
			while(it.hasNext()){
				BaseBox box = it.next();
				h += box.Height();
				l += box.Length();
			}
			group._height = h;
			group._textSize = l;
		}
		
		@Override
		public BaseBox getNext() {
			synchronized(VerticalLayoutBox.this){
				// Peeks without moving the cursor: the peeked box becomes the last returned box,
				// with _afterLastReturned false.
				next();
				return previous();
			}
		}

		@Override
		public int getTextOffset() {
			checkIteratorTextOffsetValid();
			if(_returnedBoxTextOffset < 0){
				throw new IllegalStateException();
			}
			
			return _returnedBoxTextOffset;
		}

		@Override
		public int getYOffset() {
			checkIteratorYOffsetValid();
			if(_returnedBoxYOffset < 0){
				throw new IllegalStateException();
			}
			
			return _returnedBoxYOffset;
		}

		@Override
		public boolean hasNext() {
			synchronized(VerticalLayoutBox.this){
				return _groupIterator.hasNext() || _iterator.hasNext();
			}
		}

		@Override
		public boolean hasPrevious() {
			synchronized(VerticalLayoutBox.this){
				boolean hasPre = _iterator.hasPrevious();
				if(!hasPre){
					// The group iterator stands after the current group, so stepping back once and
					// asking hasPrevious tells whether an earlier group exists; next() then
					// restores its position.
					_groupIterator.previous();
					hasPre = _groupIterator.hasPrevious();
					_groupIterator.next();
				}
				return hasPre;
			}
		}

		@Override
		public int nextIndex() {
			throw new UnsupportedOperationException();
		}

		@Override
		public void notifyExtendChanged(int deltaW, int deltaH) {
			synchronized(VerticalLayoutBox.this){
				if(_returnedBox == null){
					throw new IllegalStateException();
				}
				if(_afterLastReturned){
					_yOffset += deltaH;
				}
				_removeLength = 0;
				_removeHeight = 0;
				_returnedBoxTextOffset = -1;
				_returnedBoxYOffset = -1;
				_currentGroup._height += deltaH;
				_expectedBoxHeight += deltaH;
				_boxHeight += deltaH;
				if(deltaW != 0){
					_boxWidth = -1;
				}
				_returnedBox = null;
			}
		}
		
		@Override
		public void notifyTextSizeChanged(int deltaL) {
			synchronized(VerticalLayoutBox.this){
				if(_returnedBox == null){
					throw new IllegalStateException();
				}
				if(_afterLastReturned){
					_textOffset += deltaL;
				}
				_removeLength = 0;
				_removeHeight = 0;
				_returnedBoxTextOffset = -1;
				_returnedBoxYOffset = -1;
				_currentGroup._textSize += deltaL;
				_expectedTextSize += deltaL;
				_textSize += deltaL;
				_returnedBox = null;
			}
		}

		@Override
		public int previousIndex() {
			throw new UnsupportedOperationException();
		}

		@Override
		public void remove() {
			synchronized(VerticalLayoutBox.this){
				if(_returnedBox == null){
					throw new IllegalStateException();
				}
				
				// Offsets drop by _removeHeight/_removeLength, which are 0 when the last move was
				// previous().
				_iterator.remove();
				_yOffset -= _removeHeight;
				_textOffset -= _removeLength;
				_removeLength = 0;
				_removeHeight = 0;
				_returnedBoxTextOffset = -1;
				_returnedBoxYOffset = -1;
			
				int textSize = _returnedBox.Length();
				_currentGroup._textSize -= textSize;
				_expectedTextSize -= textSize;
				_textSize -= textSize;
				
				int boxHeight = _returnedBox.Height();
				_currentGroup._height -= boxHeight;
				_expectedBoxHeight -= boxHeight;
				_boxHeight -= boxHeight;
				
				// The removed box may have been the widest, so the width is recomputed lazily.
				_boxWidth = -1;
				_returnedBox = null;
				
				// An emptied group is dropped unless it is the only one, and the cursor moves to
				// the start of the following group; with no following group it takes the preceding
				// group's reverseListIterator, as previous() does, and steps the group iterator
				// forward so it stands after that group again.
				if(_currentGroup._childs.size() == 0 && _groups.size() > 1){
					_groupIterator.remove();
					if(_groupIterator.hasNext()){
						_currentGroup = _groupIterator.next();
						_iterator = _currentGroup._childs.listIterator();
					}
					else{
						_currentGroup = _groupIterator.previous();
						_iterator = _currentGroup._childs.reverseListIterator();
						_groupIterator.next();
					}
				}
			}
		}
		
		@Override
		public void set(BaseBox box) {
			synchronized(VerticalLayoutBox.this){
				if(_returnedBox == null){
					throw new IllegalStateException();
				}
				_iterator.set(box);
				
				// For example, if next() returned a box of height 20 at y 100, _yOffset is 120;
				// replacing it with a box of height 30 gives 130, and the group and box heights
				// gain 10. After previous() the cursor stays at 100.
				int yOffset = _yOffset - _removeHeight;
				int textOffset = _textOffset - _removeLength;
				if(_afterLastReturned){
					_yOffset = yOffset + box.Height();
					_textOffset = textOffset + box.Length();
				}
				else{
					_yOffset = yOffset;
					_textOffset = textOffset;
				}
				_removeLength = 0;
				_removeHeight = 0;
				_returnedBoxTextOffset = -1;
				_returnedBoxYOffset = -1;
				
				int deltaL = box.Length() - _returnedBox.Length();
				_currentGroup._textSize += deltaL;
				_expectedTextSize += deltaL;
				_textSize += deltaL;
				
				int deltaH = box.Height() - _returnedBox.Height();
				_currentGroup._height += deltaH;
				_expectedBoxHeight += deltaH;
				_boxHeight += deltaH;
				
				_boxWidth = -1;
				_returnedBox = null;
			}
		}

		@Override
		public BaseBox next() {
			synchronized(VerticalLayoutBox.this){
				if(!_iterator.hasNext()){
					_currentGroup = _groupIterator.next();
					_iterator = _currentGroup._childs.listIterator();
				}
				_returnedBoxTextOffset = _textOffset;
				_returnedBoxYOffset = _yOffset;
				BaseBox nextBox = _iterator.next();
				int textSize = nextBox.Length();
				int boxHeight = nextBox.Height();
				_textOffset += textSize;
				_yOffset += boxHeight;
				
				_removeLength = textSize;
				_removeHeight = boxHeight;
				_returnedBox = nextBox; 
				_afterLastReturned = true;
				return nextBox;
			}
		}

		@Override
		public BaseBox previous() {
			synchronized(VerticalLayoutBox.this){
				// At a group's start the group iterator steps back twice and forward once, so it
				// returns the preceding group and again stands just after it.
				if(!_iterator.hasPrevious()){
					_groupIterator.previous();
					_groupIterator.previous();
					_currentGroup = _groupIterator.next();
					_iterator = _currentGroup._childs.reverseListIterator();
				}

				BaseBox box = _iterator.previous();
				_yOffset -= box.Height();
				_textOffset -= box.Length();
				
				_returnedBoxYOffset = _yOffset;
				_returnedBoxTextOffset = _textOffset;
				
				// offsets are already moved back, so remove() must not subtract again
				_removeHeight = 0;
				_removeLength = 0;
				
				_returnedBox = box;
				_afterLastReturned = false;
				return box;
			}
		}
		
		private void splitCurrentGroup() {
			BoxGroup newGroup = new BoxGroup();
			
			LinkedListNoSync<BaseBox> newList = 
					newGroup._childs = _currentGroup._childs.split(_iterator);
			recalculateGroup(newGroup);
			_currentGroup._height -= newGroup._height;
			_currentGroup._textSize -= newGroup._textSize;
			
			_groupIterator.add(newGroup);
			_currentGroup = newGroup;
			_iterator = newList.listIterator();
		}
	}
}
