/*
 * Keeps running list numbers for each list id as paragraphs arrive in document order.
 * Calculator.update advances the counter of the paragraph's level and clears the deeper levels,
 * and getListNumbers then reads the current counters for that list.
 */
package com.lanrobex.office.word.rendering.paragraph;

import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.word.content.Paragraph;

import java.util.HashMap;
import java.util.Map;

public class ListItem {
	public int listId() {
		return 0;
	}

	public int[] listNumbers() {
		return null;
	}

	public static class Calculator {

		/**
		 * Maps a list id to one counter per list level; update changes the stored array in place.
		 */
		public final Map<Integer, int[]> mCurrListItems = new HashMap< Integer, int[] >();


		public int[] getListNumbers(int listId) {
			return mCurrListItems.get(listId);
		}

		public void reset() {
			mCurrListItems.clear();
		}

		public void update(Paragraph p) {
			int listId = p.listId();
			int ilvl = p.listLevel();

			int[] listNumbers;
			if (mCurrListItems.containsKey(listId)) {
				listNumbers = mCurrListItems.get(listId);
			} else {
				listNumbers = new int[ListProperties.Lvl.length];
				int[] startNumbers = p.listStartNumber();
				System.arraycopy(startNumbers, 0, listNumbers, 0, ilvl + 1);
				// On a list's first paragraph, the counter sits one below its start number, so the
				// shared increment at the end yields the start. With start numbers {1,1} at level
				// 1 this gives {1,0}, then {1,1}.
				--listNumbers[ilvl];

				mCurrListItems.put(listId, listNumbers);
			}
			// Deeper levels restart, so a later level-0 paragraph turns {1,1,...} into {2,0,...}.
			for (int i = ilvl + 1; i < listNumbers.length; ++i) {
				listNumbers[i] = 0;
			}

			++listNumbers[ilvl];
		}
	}
}
