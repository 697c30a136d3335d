/*
 * Raises or lowers the indentation of each paragraph in a selection of the main text. validate
 * widens the selection to paragraph boundaries. internalExecute then walks it paragraph by
 * paragraph: list paragraphs change list level by one, and other paragraphs shift their left
 * indent by 360 units. execute runs the forward pass, and undo runs the reverse pass over the same
 * range. The start and end are saved and restored, but the skipped set is not.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.view.Selection;

import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

public class IncreaseIndentCommand extends EditCommand {

    public static final int VERSION = 1;

    public int mStart;
    public int mEnd;

    // Start positions of list paragraphs whose level the forward pass could not change.
    private final Set<Integer> mSkipped = new HashSet<>();

    public IncreaseIndentCommand() {
    }

    public IncreaseIndentCommand(int start, int end) {
        mStart = start;
        mEnd = end;
    }

    /**
     * undo = true reverses the direction. No undo command is kept, so the reverse is computed from
     * the document as it is now; only the list paragraphs the forward pass skipped are remembered.
     */
    private void internalExecute(WordDoc doc, boolean undo) {
        WordDocument wdoc = doc.wordDocument();
        wdoc.beginUndoCommand();
        TextDocument tdocument = doc.mainTextDocument();

        int pos = mStart;
        if (!undo) {
            // Only the forward pass resets the skipped set, so undo sees what the latest execute
            // recorded.
            mSkipped.clear();
        }
        while (pos < mEnd) {
            Paragraph para = doc.getParagraph(pos);
            int paraEnd = para.end();
            int paraLen = paraEnd - pos;
            if (para.hasListItem()) {
                int level = (undo) ? -1 : 1;
                // A paragraph skipped on the way forward is not lowered on undo, so its level
                // stays where it was; a failed decrease on undo is not recorded.
                boolean skip = undo && mSkipped.contains(pos);
                if (!skip && tdocument.canIncreaseListLevel(pos, paraEnd, level)) {
                    tdocument.increaseListLevel(pos, paraLen, level);
                } else if (!undo) {
                    mSkipped.add(pos);
                }
            } else {
                // The current left indent is converted from pixels to indent units and moved by
                // 360 in the chosen direction: 720 becomes 1080 going forward, and undo brings
                // 1080 back to 720.
                int indentChar = UnitUtils.pixelsToIndent(para.leftIndent());
                int indentCharMax = indentChar + ((undo) ? -360 : 360);
                HashMapElementProperties props = new ParagraphProperties();
                props.setProperty(ParagraphProperties.LeftIndent, IntProperty.create(indentCharMax));
                tdocument.setParagraphProperties(pos, paraLen, props);
            }
            pos = paraEnd;
        }
        wdoc.endUndoCommand();
        // The reflow range keeps its length, because only properties change.
        final int len = mEnd - mStart;
        setReflowParams(new ReflowParams(mStart, len, len));
    }

    @Override
    public void execute(WordDoc doc) {
        internalExecute(doc, false);
    }

    @Override
    public void restoreState(String state) {
        Scanner scanner = new Scanner(state);
        final int version = scanner.nextInt();
        if (version != VERSION) {
            throw new UnsupportedOperationException("unknown version: " + version);
        }
        mStart = scanner.nextInt();
        mEnd = scanner.nextInt();
    }

    @Override
    public String saveState() {
        // Saved as "1 <start> <end>", which restoreState reads back in that order.
        return String.format("%d %d %d", VERSION, mStart, mEnd);
    }

    @Override
    public void undo(WordDoc doc) {
        internalExecute(doc, true);
    }

    @Override
    public boolean validate(WordDoc doc, WordLayout layout) {
        // At least one character is selected, so an empty selection at 40 becomes 40 to 41 and
        // still covers its paragraph.
        mEnd = Math.max(mStart + 1, mEnd);
        layout.normalizeSelection(new Selection(mStart, mEnd));
        RenderParagraph paraStart = layout.getRenderParagraphForCP(mStart);
        RenderParagraph paraEnd = layout.getRenderParagraphForCP(mEnd - 1);
        if (paraStart == null || paraEnd == null) {
            return false;
        }
        mStart = paraStart.start();
        mEnd = paraEnd.end();
        return true;
    }

    @Override
    public boolean needsReselect() {
        return false;
    }

}
