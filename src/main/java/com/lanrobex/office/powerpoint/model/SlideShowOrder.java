/*
 * Iterators that yield slide numbers for a slide show, bounded by getMinSlideNumber (1) and
 * getMaxSlideNumber (10). All walks the whole range, Range walks a window of consecutive slides
 * clipped to the bounds, and Custom walks a given list and skips entries outside the bounds. Each
 * subclass keeps a cursor that its constructor sets by calling reset, and a later reset restarts
 * the walk.
 */
package com.lanrobex.office.powerpoint.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class SlideShowOrder implements Iterator<Integer> {

	public int getMinSlideNumber() {
		return 1;
	}

	public int getMaxSlideNumber() {
		return 10;
	}

	@Override
	public void remove() {
		// No subclass overrides this, so removal is refused for every slide order.
		throw new UnsupportedOperationException();
	}
	
	public abstract void reset();

	public static class All extends SlideShowOrder {

		public int nextSlide;

		public All() {
			reset();
		}
		
		@Override
		public boolean hasNext() {
			return nextSlide <= this.getMaxSlideNumber();
		}

		@Override
		public void reset() {
			nextSlide = this.getMinSlideNumber();
		}

		@Override
		public Integer next() {
			if (nextSlide > this.getMaxSlideNumber()) {
				throw new NoSuchElementException();
			}
			// Post-increment returns the current slide and advances, so after 10 hasNext turns
			// false.
			return nextSlide++;
		}

	}

	public static class Range extends SlideShowOrder {

		public int start;
		public int pages ;

		public int nextSlide;
		
		public Range(int start, int pages) {
			this.start = start;
			this.pages = pages;
			reset();
		}
		
		@Override
		public boolean hasNext() {
			// The last slide is start + pages - 1, capped at the maximum; start 8 and pages 5 give
			// min(12, 10) = 10, so slides 8, 9 and 10.
			return nextSlide <= Math.min(start + pages - 1, this.getMaxSlideNumber());
		}

		@Override
		public void reset() {
			// A start below the minimum, such as 0 or -3, begins at slide 1.
			nextSlide = Math.max(start, this.getMinSlideNumber());
		}

		@Override
		public Integer next() {
			// Pulls the cursor back to the lower bound if the public field was set below it.
			if (this.getMinSlideNumber() > nextSlide) {
				nextSlide = this.getMinSlideNumber();
			}
			if (!hasNext()) {
				throw new NoSuchElementException();
			}
			return nextSlide++;
		}

	}
	
	public static class Custom extends SlideShowOrder {
		public List<Integer> slides;
		public int nextIndex;

		public Custom(List<Integer> slides) {
			this.slides = slides;
			reset();
		}
		
		@Override
		public boolean hasNext() {
			// Looks ahead without moving nextIndex and is true only if some remaining entry is in
			// range.
			if (nextIndex >= slides.size()) {
				return false;
			}
			for (int i = nextIndex; i < slides.size(); i++) {
				int slide = slides.get(i);
				if (slide >= this.getMinSlideNumber() && slide <= this.getMaxSlideNumber()) {
					return true;
				}
			}
			return false;
		}

		@Override
		public void reset() {
			nextIndex = 0;
		}

		@Override
		public Integer next() {
			for (int i = nextIndex; i < slides.size(); i++) {
				int slide = slides.get(i);
				if (slide >= this.getMinSlideNumber() && slide <= this.getMaxSlideNumber()) {
					// The cursor moves past the returned entry, so the list [0, 3, 12, 5] yields 3
					// and then 5.
					nextIndex = i + 1;
					return slide;
				}
			}
			throw new NoSuchElementException();
		}
		
		public static class Builder {
			
			public List<Integer> slides;
			
			public Builder() {
				slides = new ArrayList<>();
			}
			
			public Builder append(int slide) {
				slides.add(slide);
				return this;
			}
			
			/**
			 * The built Custom shares the builder's list, so later append calls also change it.
			 */
			public Custom build() {
				return new Custom(slides);
			}
		}
		
	}
}
