/*
 * Flips a shape anchored in the main text horizontally or vertically and updates its width or
 * height. execute reads the flip type once into two flags, remembers the shape's current size, and
 * lets internalFlipShapeAndEditBound set the flip flags and the size on the Shape. It then
 * rewrites the anchor character's ShapeId inside the same undo group. undo clears the flags, runs
 * the same helper and then replays the grouped undo command. The shape is reached through
 * geometrySpan, which is not saved, so only mWhere survives saveState.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.entity.FlipInfo;
import com.lanrobex.office.word.rendering.WordLayout;

import java.util.Scanner;

public class FlipGeometryCommand extends EditCommand {

    public static final int VERSION = 1;

    public int mWhere;
    public boolean mHorizontalFlip;
    public boolean mVerticalFlip;
    public FlipInfo mFlipInfo;
    public Span geometrySpan;
    public CombinedUndoCommand mLegacyUndoCommand;
    /**
     * Size before execute, read from Shape.Width and Shape.Height; undo copies it back into
     * newWidth and newHeight for whichever flag was set.
     */
    public long oldWidth;
    public long newWidth;
    public long oldHeight;
    public long newHeight;

    public FlipGeometryCommand(Span geometrySpan, FlipInfo flipInfo, long width, long height) {
        mHorizontalFlip = false;
        mVerticalFlip = false;
        this.newWidth = width;
        this.newHeight = height;
        this.geometrySpan = geometrySpan;
        mWhere = geometrySpan.start();
        mFlipInfo = flipInfo;
    }

    private void internalFlipShapeAndEditBound(WordDoc doc, Shape data) {

        WidthProperty w = data.getShapeTransform().getWidth();
        WidthProperty h = data.getShapeTransform().getHeight();

        // A requested flip on a shape already flipped that way toggles it off; in every other case
        // the flag is set to the requested value, true or false.
        if (data.HorizontalFlip() && mHorizontalFlip) {
            data.updateHorizontalFlip(BooleanProperty.create(false));
        } else {
            data.updateHorizontalFlip(BooleanProperty.create(mHorizontalFlip));
        }

        if (data.VerticalFlip() && mVerticalFlip) {
            data.updateVerticalFlip(BooleanProperty.create(false));
        } else {
            data.updateVerticalFlip(BooleanProperty.create(mVerticalFlip));
        }

        // Only the dimension along the requested flip is rewritten: newWidth for a horizontal
        // flip, newHeight for a vertical one. Each is converted from pixels into the unit type the
        // shape already stores for that dimension.
        if (mHorizontalFlip) {
            data.updateWidth(WidthProperty.create(w.getType(), UnitUtils.shapePixelsToUnits(w.getType(), newWidth)));
        } else if (mVerticalFlip) {
            data.updateHeight(WidthProperty.create(h.getType(), UnitUtils.shapePixelsToUnits(h.getType(), newHeight)));
        }
    }

    @Override
    public void execute(WordDoc doc) {

        WordDocument wdoc = doc.wordDocument();
        wdoc.beginUndoCommand();

        int index = geometrySpan.getShapeId();
        Shape data = doc.wordDocument().getShape(index);

        // Captured before the helper changes the shape.
        oldWidth = data.Width();
        oldHeight = data.Height();
        // A single flip type is compared twice, so at most one of the two flags is true.
        mHorizontalFlip = (mFlipInfo.getFlipType() == FlipInfo.FlipType.HORIZONTAL_FLIP);
        mVerticalFlip = (mFlipInfo.getFlipType() == FlipInfo.FlipType.VERTICAL_FLIP);

        internalFlipShapeAndEditBound(doc, data);

        TextDocument tdoc = doc.mainTextDocument();
        // The character at mWhere gets its ShapeId set to the same index the shape was looked up
        // with, as one text change in the open undo group.
        HashMapElementProperties charProps = new SpanProperties();
        charProps.setProperty(SpanProperties.ShapeId, IntProperty.create(index));
        tdoc.setCharacterProperties(mWhere, 1, charProps);
        mLegacyUndoCommand = wdoc.endUndoCommand();
        setReflowParams(new ReflowParams(mWhere, 1, 1));
    }

    @Override
    public void recoveryExecute(WordDoc doc) {
        WordDocument wdoc = doc.wordDocument();
        TextDocument tdoc = doc.mainTextDocument();
        wdoc.beginUndoCommand();
        // Recovery inserts a single space at mWhere in its own undo group and reflows that one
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
        return String.format("%d %d", VERSION, mWhere);
    }

    @Override
    public void undo(WordDoc doc) {
        int index = geometrySpan.getShapeId();
        Shape data = doc.wordDocument().getShape(index);

        // Resetting the flags before calling the helper means it writes both shape flip flags as
        // false.
        if (mHorizontalFlip) {
            mHorizontalFlip = false;
            newWidth = oldWidth;
        }

        if (mVerticalFlip) {
            mVerticalFlip = false;
            newHeight = oldHeight;
        }

        internalFlipShapeAndEditBound(doc, data);

        // The grouped undo from execute is replayed after the direct shape changes above, and then
        // the document version is lowered.
        mLegacyUndoCommand.undo();
        doc.wordDocument().decreaseDocVersion();
        setReflowParams(new ReflowParams(mWhere, 1, 1));
    }

    @Override()
    public boolean validate(WordDoc doc, WordLayout layout) {
        if (doc.contains(mWhere) == false) {
            return false;
        }
        if (geometrySpan == null || geometrySpan.isShape() == false) {
            return false;
        }
        return true;
    }

    @Override
    public boolean needsReselect() {
        return false;
    }

}
