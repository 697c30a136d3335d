/*
 * Records a text insertion into a TextTree so it can be reversed: undo deletes the range and keeps
 * the returned delete command, which redo then undoes to put the text back, so redo needs an undo
 * to have run first.
 */
package com.lanrobex.office.powerpoint.model.text;

import com.lanrobex.office.powerpoint.command.Command;

import com.google.common.base.Preconditions;

public class TextTreeInsertTextCommand extends Command {

    public static final long serialVersionUID = -5368831976012002852L;
    public int startPos;
    public int length;
    public TextTreeDeleteTextCommand redoCommand;
    public TextTree tree;

    public TextTreeInsertTextCommand(TextTree tree, int startPos, int length) {
        super();
        this.startPos = startPos;
        this.length = length;
        this.tree = tree;
    }

    /**
     * True when textPos falls just past the recorded range, e.g. startPos 5 and length 3 match
     * textPos 8, so a caller can grow this command with incrementLength.
     */
    public boolean checkForContinuance(int textPos) {
        return startPos + length == textPos;
    }

    @Override
    public void clear() {
        if (redoCommand != null) {
            redoCommand.clear();
        }
        redoCommand = null;
        tree = null;
    }

    public void incrementLength(int i) {
        this.length += i;
    }

    @Override
    public void redo() {
        Preconditions.checkNotNull(redoCommand);
        redoCommand.undo();
    }

    @Override
    public void undo() {
        Preconditions.checkNotNull(tree);
        redoCommand = tree.doDeleteText(startPos, length);
    }

}
