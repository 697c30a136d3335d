/*
 * Moves a shape's anchor character. The base class runs insert-then-delete, and this class
 * reinserts the private-use shape character carrying the span's existing shape id. On deletion it
 * also removes the floatable at that position. validate adds the rule that the span must be a
 * shape.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

public class MoveGeometryCommand extends MoveOneCharElementCommand {

    public MoveGeometryCommand(Span span, int where, int toWhere) {
        super(span, where, toWhere);
    }

    private void insertGeometry(final int where, final WordDoc doc) {
        TextDocument txt = doc.mainTextDocument();
        txt.insert(where, "\ue008");
        // Reuses the existing shape id, so no new shape is created by the move.
        int shapeId = span.getShapeId();
        HashMapElementProperties spAttr = new SpanProperties();
        spAttr.setProperty(SpanProperties.ShapeId, IntProperty.create(shapeId));
        txt.setCharacterProperties(where, 1, spAttr);
    }

    @Override
    public void deleteElement(final int where, final WordDoc doc) {
        super.deleteElement(where, doc);
        // Runs after the one-character text deletion, at the same position.
        doc.removeFloatableByCp(where);
    }

    @Override
    public void insertElement(int where, WordDoc doc) {
        insertGeometry(where, doc);
    }

    @Override
    public boolean validate(WordDoc doc, WordLayout layout) {
        if (!super.validate(doc, layout))
            return false;

        // Checked only after the base class's position checks pass.
        if (!span.isShape()) {
            return false;
        }
        return true;
    }
}
