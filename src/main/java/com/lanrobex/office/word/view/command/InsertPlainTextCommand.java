/*
 * Inserts possibly multi-line plain text at a position, splitting it at each newline into runs of
 * characters and paragraph breaks. It then optionally applies one set of span formatting over the
 * whole inserted range. validate cleans the text and rejects an empty result. Undo does not replay
 * a stored model undo; instead it deletes the range recorded in execute's reflow params, so it
 * requires mExecuted. Only the position and text are saved, so the formatting is not restored.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.util.SUtils;
import com.lanrobex.office.word.view.FontFormatSet;

import java.util.Scanner;

public class InsertPlainTextCommand extends EditCommand {
    public static final int VERSION = 1;

    /**
     * Set only at the end of execute; undo throws while this is false.
     */
    public boolean mExecuted = false;

    public int mWhere;
    public String mText;
    public FontFormatSet mFormats;

    public InsertPlainTextCommand() {
    }

    public InsertPlainTextCommand(final int where, final String text, final FontFormatSet ffs) {
        mWhere = where;
        mText = text;
        mFormats = ffs;
    }

    @Override
    public boolean needsReselect() {
        return true;
    }

    private void insertChars(final int where, final String str,
            final TextDocument txt) {
        txt.insert(where, str);
    }

    private void insertParaBreak(final int where, final TextDocument txt) {
        txt.insert(where, "\n");
        // The new paragraph gets a cloned copy of the paragraph properties found at the break
        // position, rather than the same object.
        txt.addParagraphBreak(where,
                txt.getPropertiesAt(where, ElementPropertiesType.paragraphProperties).clone());
    }

    @Override
    public void execute(final WordDoc doc) {
        // All inserts are offset from this start by the character's index in mText, because
        // earlier pieces are inserted first, in text order.
        final int ltrDir = mWhere;
        final TextDocument txt = doc.mainTextDocument();

        char[] chars = mText.toCharArray();
        final WordDocument wdoc = doc.wordDocument();
        wdoc.beginUndoCommand();

        int n = chars.length;

        // cntCh is the start index of the pending run of characters, and cntTotal is one past its
        // end; both are indices into chars.
        int cntCh = 0;
        int cntTotal = 0;

        // each line break becomes a paragraph break, the text between them is inserted as is
        for (int i = 0; i < n; i++) {
            if (chars[i] == 0x000a) {
                // Flushes the pending run before the break so the break lands right after it.
                if (cntCh < cntTotal) {
                    String str = new String(chars, cntCh, cntTotal - cntCh);
                    insertChars(ltrDir + cntCh, str, txt);
                }

                // Trace for "ab\nc" at 5: when i is 2, "ab" is flushed at 5 and the break goes at
                // 7; on the last character, "c" is flushed at 8, giving 4 characters in all, which
                // equals mText.length().
                insertParaBreak(ltrDir + i, txt);
                cntCh = i + 1;
                cntTotal = cntCh;
            } else {
                cntTotal++;
            }

            // Flushes text after the last newline on the final iteration; when the text ends in a
            // newline, nothing is pending here.
            if (i == n - 1 && cntCh < cntTotal) {
                String str = new String(chars, cntCh, cntTotal - cntCh);
                insertChars(ltrDir + cntCh, str, txt);
            }
        }

        if (mFormats != null) {
            SpanProperties toEffect = mFormats.getSpanProps();
            // The formatting spans the full inserted length, including the paragraph-break
            // characters.
            txt.setCharacterProperties(mWhere, mText.length(), toEffect);
        }

        wdoc.endUndoCommand();
        setReflowParams(new ReflowParams(mWhere, 0, mText.length()));
        mExecuted = true;
    }

    @Override
    public void restoreState(final String state) {
        Scanner sc = new Scanner(state);
        int ver = sc.nextInt();
        if (ver != VERSION) {
            throw new UnsupportedOperationException("unknown version: " + ver);
        }
        mWhere = sc.nextInt();
        mText = SUtils.fromToken(sc.next());
    }

    @Override
    public String saveState() {
        return String.format("%d %d %s", VERSION, mWhere, SUtils.asToken(mText));
    }

    @Override
    public void undo(final WordDoc doc) {
        if (!mExecuted) {
            throw new IllegalStateException("not executed yet");
        }

        // Reads the position and inserted count from the reflow params execute set; for example,
        // (5, 0, 4) becomes a deletion of 4 characters at 5.
        ReflowParams rp = reflowParams();
        int where = rp.where;
        int before = rp.after;
        TextDocument txt = doc.mainTextDocument();
        WordDocument wdoc = doc.wordDocument();
        wdoc.beginUndoCommand();
        // The deletion runs inside its own model undo command, and that command's return value is
        // not kept.
        txt.delete(where, before);
        wdoc.endUndoCommand();
        setReflowParams(new ReflowParams(where, before, 0));
    }

    @Override
    public boolean validate(final WordDoc doc, final WordLayout layout) {
        if (!doc.contains(mWhere)) {
            return false;
        }

        mText = SUtils.clean(mText);

        // Text that cleaning reduces to nothing is rejected, so execute never sees empty text.
        if (mText.length() == 0) {
            return false;
        }

        return true;
    }

}
