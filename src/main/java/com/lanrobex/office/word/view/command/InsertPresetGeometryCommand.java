/*
 * Inserts a preset shape as one private-use character at a position. It creates the shape from the
 * stored name and geometry and binds the shape's id to that character. The model edits form one
 * combined undo step, which undo replays. Only the version and position are saved, so restoreState
 * does not bring back the name or geometry.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.word.content.ShapeFactory;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.rendering.WordLayout;

import java.util.Scanner;

public class InsertPresetGeometryCommand extends EditCommand {
    public static final int VERSION = 1;

    public int mWhere;
    public String name;
    public Geometry mGeometry;
    public CombinedUndoCommand mLegacyUndoCommand;

    public InsertPresetGeometryCommand(final int where, String name, Geometry geometry) {
        mWhere = where;
        this.name = name;
        this.mGeometry = geometry;
    }

    @Override
    public void execute(final WordDoc doc) {
        WordDocument wdoc = doc.wordDocument();
        TextDocument txt = doc.mainTextDocument();
        wdoc.beginUndoCommand();
        // This is the same anchor character that MoveGeometryCommand reinserts when a shape is
        // moved.
        txt.insert(mWhere, "\ue008");
        // The id returned for the new shape is what ties the character to the shape below.
        int shapeId = wdoc.insertShape(ShapeFactory.createSingleShape(name, mGeometry));
        HashMapElementProperties spAttr = new SpanProperties();
        spAttr.setProperty(SpanProperties.ShapeId, IntProperty.create(shapeId));
        // Marks the one inserted character with the shape id.
        txt.setCharacterProperties(mWhere, 1, spAttr);
        mLegacyUndoCommand = wdoc.endUndoCommand();
        // Nothing removed and one character added at mWhere.
        setReflowParams(new ReflowParams(mWhere, 0, 1));
    }

    @Override
    public void restoreState(final String state) {
        Scanner sc = new Scanner(state);
        int ver = sc.nextInt();
        if (ver != VERSION) {
            throw new UnsupportedOperationException("unknown version: " + ver);
        }
        mWhere = sc.nextInt();
    }

    @Override
    public String saveState() {
        return String.format("%d %d", VERSION, mWhere);
    }

    @Override
    public void undo(final WordDoc doc) {
        // Uses the combined model undo captured in execute, so execute must have run before undo.
        mLegacyUndoCommand.undo();
        doc.wordDocument().decreaseDocVersion();
        setReflowParams(new ReflowParams(mWhere, 1, 0));
    }

    @Override
    public boolean validate(final WordDoc doc, final WordLayout layout) {

        // Only the position is checked; the name and geometry are not examined.
        if (!doc.contains(mWhere)) {
            return false;
        }
        return true;
    }

}
