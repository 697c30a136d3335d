/*
 * Resizes an inline image in the main text and records the new size on its anchor character.
 * execute sets the pixel size on the Span, then writes the image id and the size converted to
 * image units as character properties on the one character at mWhere. All of this happens inside
 * one undo group, whose result undo replays before lowering the document version. mWhere is the
 * span's start, taken in the constructor, and only it and the version are saved.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SizeProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

import java.util.Scanner;

public class EditImageBound extends EditCommand {

    public static final int VERSION = 1;

    public int mWhere;
    public int width;
    public int height;
    public Span imageSpan;
    public CombinedUndoCommand mLegacyUndoCommand;

    public EditImageBound(Span imageSpan, int width, int height) {
        this.width = width;
        this.height = height;
        this.imageSpan = imageSpan;
        mWhere = imageSpan.start();
    }

    @Override
    public void execute(WordDoc doc) {
        WordDocument wdoc = doc.wordDocument();
        TextDocument tdoc = doc.mainTextDocument();
        wdoc.beginUndoCommand();
        // The Span keeps the pixel values, while the character property below gets the
        // UnitUtils.pixelsToimageSize result, so both views of the size are updated.
        imageSpan.setImageSize(width, height);
        int imageId = imageSpan.imageId();
        HashMapElementProperties charProps = new HashMapElementProperties();
        // The existing image id is written together with the size, so the property set applied to
        // the character carries both.
        charProps.setProperty(SpanProperties.Image, IntProperty.create(imageId));
        int w = UnitUtils.pixelsToimageSize(width);
        int h = UnitUtils.pixelsToimageSize(height);
        charProps.setProperty(SpanProperties.ImageSize, new SizeProperty(w, h));
        tdoc.setCharacterProperties(mWhere, 1, charProps);
        mLegacyUndoCommand = wdoc.endUndoCommand();
        // Marks one character at mWhere for reflow with its length unchanged (old length 1, new
        // length 1).
        setReflowParams(new ReflowParams(mWhere, 1, 1));
    }

    @Override
    public void recoveryExecute(WordDoc doc) {
        WordDocument wdoc = doc.wordDocument();
        TextDocument tdoc = doc.mainTextDocument();
        wdoc.beginUndoCommand();
        // Recovery inserts one space at mWhere inside its own undo group and reflows that single
        // character.
        tdoc.insert(mWhere, " ");
        mLegacyUndoCommand = wdoc.endUndoCommand();
        setReflowParams(new ReflowParams(mWhere, 1, 1));
    }

    @Override
    public void restoreState(String state) {
        Scanner scanner = new Scanner(state);
        final int version = scanner.nextInt();
        if (version != VERSION) {
            throw new UnsupportedOperationException("unknown version: " + version);
        }
        mWhere = scanner.nextInt();
    }

    @Override
    public String saveState() {
        return String.format("%d %d", VERSION, mWhere );
    }

    @Override
    public void undo(WordDoc doc) {
        mLegacyUndoCommand.undo();
        doc.wordDocument().decreaseDocVersion();
        setReflowParams(new ReflowParams(mWhere, 1, 1));
    }

    @Override
    public boolean validate(WordDoc doc, WordLayout layout) {
        if (doc.contains(mWhere) == false) {
            return false;
        }
        if (imageSpan == null || imageSpan.image() == false || imageSpan.imageSizeValid() == false) {
            return false;
        }
        return true;
    }

    @Override
    public boolean needsReselect() {
        return false;
    }

}
