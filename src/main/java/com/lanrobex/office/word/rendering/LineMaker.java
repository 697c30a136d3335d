/*
 * Finds where a line fits among floating rectangles. newLine slides a probe rectangle down one
 * pixel at a time until the free horizontal segments left by the intersecting floats start with
 * one at least minWidth wide. It then records the top, the height up to the nearest float below
 * and, for text lines, the segments. The helpers supply the intersecting floats, the free segments
 * and that nearest float.
 */
package com.lanrobex.office.word.rendering;

import android.graphics.Rect;
import android.graphics.RectF;

import com.lanrobex.office.word.content.Floatable;
import com.lanrobex.office.word.rendering.paragraph.TextLine;
import com.lanrobex.office.word.rendering.paragraph.TextLineSegment;
import com.lanrobex.office.word.rendering.table.TableLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class LineMaker {

	public final static boolean DEBUG = false;

	
	/**
	 * Sorts cuttingRects in place and returns segments as offsets from probe.left, with edges
	 * rounded half-up. Probe 0..100 with cuts 20..30 and 25..50 gives segment (0, 20) and lastX
	 * 30; the second cut starts at 25 ≤ 30 and ends at 50, so lastX becomes 50 and the tail (50,
	 * 50) is added.
	 */
	public static List<TextLineSegment> cutProbeRect(Rect probe,
													  List<RectF> cuttingRects) {
		List<TextLineSegment> rtn = new ArrayList<TextLineSegment>();
		if(cuttingRects.size()==0) {
			// The offset is 0, so the single segment spans the whole probe.
			rtn.add(new TextLineSegment(probe.left-probe.left, probe.width()));
			return rtn;
		}
		
		// Sorting cuttingRects from left to right
		Collections.sort(cuttingRects, new Comparator<RectF>(){
			@Override
			public int compare(RectF a, RectF b) {
				return Float.compare(a.left, b.left);
			}
		});
		
		// Calc free segments
		int lastX = probe.left;
		for(RectF cutRect : cuttingRects) {
			int left = (int)(cutRect.left+.5f);
			if(left>lastX) {
				// Add segment
				rtn.add(new TextLineSegment(lastX-probe.left, left-lastX));
				
				lastX = (int)(cutRect.right+.5f);
				if(lastX>=probe.right) break;
			} else if(cutRect.right>=lastX) {
				lastX = (int)(cutRect.right+.5f);
				if(lastX>=probe.right) break;
			}
		}
		if(lastX<probe.right) {
			// Add segment
			rtn.add(new TextLineSegment(lastX-probe.left, probe.right-lastX));
		}
		
		return rtn;
	}
	
	public static List<RectF> getCuttingFloatRects(Rect probe,
												   List<RectF> floatRects) {
		List<RectF> rects = new ArrayList<RectF>();
		for(RectF floatRect : floatRects) {
			if(floatRect.intersects(probe.left, probe.top, probe.right,
					probe.bottom)) {
				rects.add(floatRect);
			}
		}
		return rects;
	}
	
	/**
	 * Only floats starting strictly below the probe count; on equal distance the first found is
	 * kept.
	 */
	public static RectF getNearestFloatRectBelow(Rect probe, List<RectF> floatRects) {
		RectF nearest = null;
		float dist = Integer.MAX_VALUE;
		for(RectF floatRect : floatRects) {
			if(floatRect.top>probe.bottom) {
				float currentDist = floatRect.top-probe.bottom;
				if(currentDist<dist) {
					dist = currentDist;
					nearest = floatRect;
				}
			}
		}
		return nearest;
	}
	
	public static Line newLine(boolean isTextLine,
			int paraNo, int x1, int y1, int x2, int minWidth, int height,
			int topMargin, int xadjust, int yadjust, List<Floatable> floats) {
		int w = x2-x1;
		if(w<=0) throw new IllegalArgumentException("wrong arguments: left ["+x1+"] >= right ["+x2+"]");
		
		// Compensated minWidth
		if(minWidth>w) minWidth = w; // If a float is too wide
		// The probe's height includes the top margin.
		height = height+topMargin;
		Line line = isTextLine ? Line.newTextLine(paraNo, x1) : Line.newTableLine();
		TextLine textLine = line.asTextLine();
		line.setMarginTop(topMargin);
		
		Rect probe = new Rect(x1, y1, x2, y1+height);
		RectF nearestFloat = null;
		List<RectF> floatRects = new ArrayList<RectF>();
		for(Floatable f : floats) {
			RectF rect = f.immutableBounds();
			// Float bounds are moved into the line's coordinate space by subtracting the
			// adjustments.
			rect.offset(-xadjust, 0);
			rect.offset(0, -yadjust);
			floatRects.add(rect);
		}

		boolean located = false; // Found probe position
		while(!located) {
			List<RectF> cuttingRects = getCuttingFloatRects(probe, floatRects);

			List<TextLineSegment> segments = cutProbeRect(probe, cuttingRects);
			
			// Remove leading segments that are too small
			Iterator<TextLineSegment> it = segments.iterator();
			// Only leading segments narrower than minWidth are removed; the first wide enough
			// segment and every segment after it are kept.
			while(it.hasNext() && it.next().maxWidth()<minWidth) {
				it.remove();
			}
			
			if(segments.isEmpty()) {
				probe.offset(0, 1); // Moving 1 px down
				continue;
			}
			located = true;
			line.setTop(probe.top);
			
			nearestFloat = getNearestFloatRectBelow(probe, floatRects);
			if(nearestFloat==null) {
				// With no float below, the height is bounded only by a large fixed limit minus the
				// top.
				line.setMaxHeight(1000000000-probe.top);	
			} else {
				line.setMaxHeight((int)(nearestFloat.top-probe.top));
			}
			// Table lines do not keep segments.
			if(isTextLine)textLine.setSegments(segments);
		}
		return line;
		
	}
	
	public static TextLine newParaLine(int paraNo, int x1, int y1, int x2, int minWidth, int height,
			int topMargin, int xadjust, int yadjust, List<Floatable> floats) {
		return newLine(true, paraNo, x1, y1, x2, minWidth, height, topMargin, xadjust, yadjust, floats).asTextLine();
	}
	
	public static TableLine newTableLine(int y1, int minWidth, int height,
			int topMargin, int yadjust, int xadjust) {
		// Spans 0..1000000 with no floats, so the first probe is always accepted at y1. The
		// adjustments are passed to newLine by name, in newLine's own order.
		return newLine(false, -1, 0, y1, 1000000, minWidth, height,
				topMargin, xadjust, yadjust, new ArrayList<Floatable>()).asTableLine();
	}

}
