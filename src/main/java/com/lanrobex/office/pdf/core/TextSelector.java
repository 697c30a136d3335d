/*
 * Picks the words inside a rectangular selection from text laid out as rows of words, and hands
 * them to a TextProcessor line by line. select filters rows by vertical overlap with the box, then
 * works out a horizontal range for each row depending on whether the row sticks out above and/or
 * below the box. For each kept row it calls onStartLine, then onWord for each matching word, then
 * onEndLine, even when no word in the row matches.
 */
package com.lanrobex.office.pdf.core;

import android.graphics.RectF;

import java.util.ArrayList;

public class TextSelector {
    public final TextWord mText[][];
    public final RectF mSelectBox;

    public TextSelector(TextWord[][] text, RectF selectBox)
    {
        mText = text;
        mSelectBox = selectBox;
    }

    public void select(TextProcessor tp)
    {
        if (mText == null || mSelectBox == null)
            return;
        ArrayList<TextWord []> lines = new ArrayList<TextWord []>();

        for (TextWord [] line: mText)
        {
            // A row's vertical extent is taken from its first word, so each row must hold at least
            // one word.
            if (line[0].bottom > mSelectBox.top &&
                    line[0].top < mSelectBox.bottom)
                lines.add(line);
        }
        for (TextWord [] line: lines)
        {
            boolean startedBefore = line[0].top < mSelectBox.top;
            boolean finishesAfter = line[0].bottom > mSelectBox.bottom;
            float start = Float.NEGATIVE_INFINITY;
            float finish = Float.POSITIVE_INFINITY;

            // The box lies within one row, so only words between its left and right edges count;
            // min/max allow a box whose left is greater than its right.
            if (startedBefore && finishesAfter)
            {
                start = Math.min(mSelectBox.left, mSelectBox.right);
                finish = Math.max(mSelectBox.left, mSelectBox.right);
            }
            else if (startedBefore)
            {
                start = mSelectBox.left;
            }
            else if (finishesAfter)
            {
                finish = mSelectBox.right;
            }

            tp.onStartLine();
            for (TextWord word: line)
            {
                // A word is taken if any part of it overlaps the range.
                if (word.right > start && word.left < finish)
                    tp.onWord(word);
            }
            tp.onEndLine();
        }
    }
}
