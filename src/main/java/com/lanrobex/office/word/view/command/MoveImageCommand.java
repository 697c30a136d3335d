/*
 * Moves an inline image character. Reinserting writes the picture character with the span's image
 * id and its size, converted from pixels by UnitUtils, as plain element properties. Deletion is
 * the base one-character delete, with nothing else removed. validate adds the rule that the span
 * must be an image.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SizeProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

public class MoveImageCommand extends MoveOneCharElementCommand {

    public MoveImageCommand(Span span, int where, int toWhere) {
        super(span, where, toWhere);
    }

    private void insertImage(final int where, final WordDoc doc) {
        TextDocument txt = doc.mainTextDocument();
        txt.insert(where, "\ue005");
        int pictId = span.imageId();
        int imgWidth = span.imageWidth();
        int imgHeight = span.imageHeight();
        // The image id and size go straight onto the character; unlike the shape move, no shape id
        // is attached.
        HashMapElementProperties spAttr = new HashMapElementProperties();
        spAttr.setProperty(SpanProperties.Image, IntProperty.create(pictId));
        // The span's sizes are taken in pixels and converted to the units returned by
        // pixelsToimageSize before being stored.
        int width = UnitUtils.pixelsToimageSize(imgWidth);
        int height = UnitUtils.pixelsToimageSize(imgHeight);
        spAttr.setProperty(SpanProperties.ImageSize, new SizeProperty(width, height));
        txt.setCharacterProperties(where, 1, spAttr);
    }

    @Override
    public void deleteElement(final int where, final WordDoc doc) {
        // Only the single character is removed; no floatable is cleared here, unlike the shape
        // move.
        super.deleteElement(where, doc);
    }


    @Override
    public void insertElement(int where, WordDoc doc) {
        insertImage(where, doc);
    }

    @Override
    public boolean validate(WordDoc doc, WordLayout layout) {
        if (!super.validate(doc, layout))
            return false;

        // Checked only after the base class's position checks pass.
        if (!span.image()) {
            return false;
        }
        return true;
    }
}
