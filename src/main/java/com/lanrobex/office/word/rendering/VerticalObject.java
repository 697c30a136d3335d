/*
 * Object with a vertical extent, plus a binary search that finds which object in a list ordered by
 * top contains a given y.
 */
package com.lanrobex.office.word.rendering;

import java.util.List;

public interface VerticalObject {

	int top();

	int bottom();

	class Finder {

		/**
		 * Returns the last index whose top is at or below y, or 0 when y is above the first object
		 * or the list is empty; e.g. tops 0, 50, 120 and y 60 return 1.
		 */
		public static int getObjectForVertical(int y, List<? extends VerticalObject> objects) {

			// 二分检索
			int iBound = objects.size();
			int iMax = -1;
			while (iBound - iMax > 1) {
				int iMid = (iBound + iMax) / 2;
				if (getTop(iMid, objects) > y) {
					iBound = iMid;
				} else {
					iMax = iMid;
				}
			}

			if (iMax < 0) {
				return 0;
			}

			return iMax;
		}

		public static int getTop(final int index, final List<? extends VerticalObject> objects) {
			// Clamps the index into range, so -1 reads the first object and size() reads the last.
			int clampIndex = Math.max(0, index);
			// 小于0会取0，大于.size()会取.size() - 1
			clampIndex = Math.min(objects.size() - 1, clampIndex);
			VerticalObject obj = objects.get(clampIndex);
			return obj.top();
		}
	}
}
