/*
 * Inserts an inline picture as a single private-use character bound to a new image shape. validate
 * first builds mImageFile and measures mImageSize from the data file and mime type, and execute
 * depends on both. The recovery path inserts one space in place of the picture, so the text still
 * grows by one character at the same position. Only the version and position are saved, so the
 * image data is not persisted. Undo replays the combined model undo captured by whichever execute
 * path ran.
 */
package com.lanrobex.office.word.view.command;

import android.graphics.Rect;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.ImageFile;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.word.content.ShapeFactory;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.view.WordImageLoader;

import java.io.File;
import java.util.Scanner;

public class InsertImageCommand extends EditCommand {
    public static final int VERSION = 1;

    public ImageFile mImageFile;
    public Rect mImageSize;

    public int mWhere;
    public File mDataFile;
    public String mMimeType;

    public CombinedUndoCommand mLegacyUndoCommand;

    /**
     * restoreState fills in only the position, so a command built with this constructor has no
     * data file or mime type.
     */
    public InsertImageCommand() {
    }

    public InsertImageCommand(final int where, final File dataFile, final String mimeType) {
        mWhere = where;
        mDataFile = dataFile;
        mMimeType = mimeType;
    }

    @Override
    public void execute(final WordDoc doc) {
        WordDocument wdoc = doc.wordDocument();
        TextDocument txt = doc.mainTextDocument();
        wdoc.beginUndoCommand();
        // This one-character slot is what the shape is anchored to, through the properties set on
        // it below.
        txt.insert(mWhere, "\ue005");
        // Registering the picture returns the id that the new shape refers to, and the shape is
        // sized from the measured rectangle.
        int pictId = txt.insertPicture(mImageFile);
        int shapeId = wdoc.insertShape(ShapeFactory.createSingleImage(pictId, mImageSize));
        HashMapElementProperties spAttr = new SpanProperties();
        spAttr.setProperty(SpanProperties.ShapeId, IntProperty.create(shapeId));
        // Attaches the new shape's id to the single inserted character, which links the text slot
        // to the shape.
        txt.setCharacterProperties(mWhere, 1, spAttr);
        mLegacyUndoCommand = wdoc.endUndoCommand();
        setReflowParams(new ReflowParams(mWhere, 0, 1));
    }

    @Override
    public void recoveryExecute(final WordDoc doc) {
        WordDocument wdoc = doc.wordDocument();
        TextDocument txt = doc.mainTextDocument();
        wdoc.beginUndoCommand();
        // Inserts one plain space in place of the picture character, so the reflow range (0
        // removed, 1 added) matches the one execute reports.
        txt.insert(mWhere, " ");
        mLegacyUndoCommand = wdoc.endUndoCommand();
        setReflowParams(new ReflowParams(mWhere, 0, 1));
    }

    @Override
    public boolean recoveryValidate(final WordDoc doc, final WordLayout layout) {
        if (!doc.contains(mWhere)) {
            return false;
        }
        return true;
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
        mLegacyUndoCommand.undo();
        doc.wordDocument().decreaseDocVersion();
        // One character removed and none added, the reverse of either execute path.
        setReflowParams(new ReflowParams(mWhere, 1, 0));
    }

    @Override
    public boolean validate(final WordDoc doc, final WordLayout layout) {
        if (!doc.contains(mWhere)) {
            return false;
        }

        mImageFile = new ImageFile(mDataFile, mMimeType);
        mImageSize = new Rect();
        // Fills mImageSize with the image's dimensions; the third argument is passed as null.
        WordImageLoader.getImageSize(mImageFile, mImageSize, null);
        // Rect.isEmpty is true when the width or height is zero or negative, and in that case the
        // command is rejected.
        return !mImageSize.isEmpty();
    }

}
