/*
 * Resizes a shape that is anchored at one character of the main text. execute records the current
 * size, converts the requested pixel size into each dimension's own unit type and applies it. It
 * then re-sets the ShapeId character property on the anchor character inside the same undo unit.
 * undo puts the saved size back through the same conversion and then replays that undo unit.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

import java.util.Scanner;

public class EditGeometryBound extends EditCommand {

	public static final int VERSION = 1;
	/**
	 * Character offset of the shape's anchor, taken from the span's start.
	 */
	public int mWhere;
	/**
	 * Set by execute from the shape before resizing; undo relies on these values.
	 */
	public long oldWidth;
	public long oldHeight;
	public long width;
	public long height;
	public Span geometrySpan;
	public CombinedUndoCommand mLegacyUndoCommand;

	public EditGeometryBound(Span image, long w, long h) {
		width = w;
		height = h;
		geometrySpan = image;
		mWhere = geometrySpan.start();
	}

	/**
	 * Each dimension keeps its existing unit type, and only the value is converted from pixels.
	 * The size comes from the width and height fields, which is why undo overwrites them before
	 * calling this.
	 */
	private void internalEditShapeBounds(WordDoc context, Shape shape) {
		WidthProperty oldWidthProperty = shape.getShapeTransform().getWidth();
		WidthProperty oldHeightProperty = shape.getShapeTransform().getHeight();
		WidthProperty newWidthProperty = WidthProperty.create(
				oldWidthProperty.getType(),
				UnitUtils.shapePixelsToUnits(oldWidthProperty.getType(), width));
		WidthProperty newHeightProperty = WidthProperty.create(
				oldHeightProperty.getType(), UnitUtils
						.shapePixelsToUnits(oldHeightProperty.getType(),
								height));
		shape.updateWidth(newWidthProperty);
		shape.updateHeight(newHeightProperty);
	}

	@Override
	public void execute(WordDoc context) {
		WordDocument docModel = context.wordDocument();
		docModel.beginUndoCommand();
		int shapeId = geometrySpan.getShapeId();
		Shape sp = context.wordDocument().getShape(shapeId);

		// Recorded before the change so that undo has the earlier size to restore.
		oldWidth = sp.Width();
		oldHeight = sp.Height();

		internalEditShapeBounds(context, sp);

		final TextDocument textDocument = context.mainTextDocument();
		final HashMapElementProperties spanProperties = new SpanProperties();
		spanProperties.setProperty(SpanProperties.ShapeId,
				IntProperty.create(shapeId));
		// The ShapeId property is re-applied to the single anchor character, so the text document
		// records a change inside this undo unit.
		textDocument.setCharacterProperties(mWhere, 1, spanProperties);

		mLegacyUndoCommand = docModel.endUndoCommand();
		// Reported as one character replaced by one character at the anchor.
		setReflowParams(new ReflowParams(mWhere, 1, 1));
	}

	@Override
	public void recoveryExecute(WordDoc context) {
		WordDocument docModel = context.wordDocument();
		final TextDocument textDocument = context.mainTextDocument();
		docModel.beginUndoCommand();
		// When replaying a log, a single space is inserted at the anchor instead of resizing the
		// shape.
		textDocument.insert(mWhere, " ");
		mLegacyUndoCommand = docModel.endUndoCommand();
		setReflowParams(new ReflowParams(mWhere, 1, 1));
	}

	@Override
	public boolean needsReselect() {
		return false;
	}

	@Override
	public void restoreState(String state) {
		Scanner reader = new Scanner(state);
		int ver = reader.nextInt();
		if (ver != VERSION) {
			throw new UnsupportedOperationException("unknown version: " + ver);
		}
		mWhere = reader.nextInt();
	}

	@Override
	public String saveState() {
		return String.format("%d %d", VERSION, mWhere);
	}

	@Override
	public void undo(WordDoc context) {
		int shapeId = geometrySpan.getShapeId();
		Shape sp = context.wordDocument().getShape(shapeId);
		// The saved size is swapped into the target fields so that internalEditShapeBounds
		// restores it. After undo the requested new size is no longer held.
		width = oldWidth;
		height = oldHeight;
		internalEditShapeBounds(context, sp);
		mLegacyUndoCommand.undo();
		final WordDocument docModel = context.wordDocument();
		docModel.decreaseDocVersion();
		setReflowParams(new ReflowParams(mWhere, 1, 1));
	}

	@Override
	public boolean validate(WordDoc context, WordLayout target) {
		// Valid only when the anchor offset lies in the document and the span is a shape.
		return context.contains(mWhere) && geometrySpan != null
				&& geometrySpan.isShape();
	}

}
