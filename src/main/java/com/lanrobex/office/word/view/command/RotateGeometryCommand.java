/*
 * Rotates a shape by a relative angle as one undoable edit and requests a reflow of the single
 * character that anchors it. execute reads the shape's current rotation, adds the delta and writes
 * the result, then stamps the shape id onto the anchor character, all inside one model undo
 * command. undo writes the saved rotation back directly and then undoes that command. Only mWhere
 * is saved and restored; span and the angles are not.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.geometry.DegreeProperty;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

import java.util.Scanner;

public class RotateGeometryCommand extends EditCommand {
	public static final int VERSION = 1;
	public Span span;
	public CombinedUndoCommand mLegacyUndoCommand;
	public int mWhere;
	public float newRotate;
	public float oldRotate;
	public float deltaRotate;

	public RotateGeometryCommand(Span span, float rotate) {
		this.span = span;
		this.mWhere = span.start();
		this.deltaRotate = rotate;
	}

	@Override
	public boolean needsReselect() {
		return false;
	}

	private void internalRotateShape(WordDoc wordDoc, Shape shape) {
		// For example, oldRotate 30 and deltaRotate 15 give newRotate 45, so 45 * 60000 = 2700000
		// is rounded and passed on.
		long degree = Math.round((double) (newRotate * 60000.0F));
		shape.updateRotation(DegreeProperty.create((int) degree));
	}

	@Override
	public void execute(WordDoc wordDoc) {
		final WordDocument doc = wordDoc.wordDocument();
		doc.beginUndoCommand();

		int shapeId = this.span.getShapeId();
		Shape shape = wordDoc.wordDocument().getShape(shapeId);
		
		// The old rotation is read from the shape on every execute, so running execute again adds
		// the delta on top of whatever rotation the shape has at that point.
		this.oldRotate = shape.Rotaion();
		this.newRotate = this.oldRotate + this.deltaRotate;
		
		internalRotateShape(wordDoc, shape);
		
		TextDocument textDoc = wordDoc.mainTextDocument();
		HashMapElementProperties sp = new SpanProperties();
		// ShapeId is set to the shape id on the single character at mWhere. This happens
		// inside the same undo command as the rotation.
		sp.setProperty(SpanProperties.ShapeId,
				IntProperty.create(shapeId));
		textDoc.setCharacterProperties(mWhere, 1, sp);

		mLegacyUndoCommand = doc.endUndoCommand();

		setReflowParams(new ReflowParams(mWhere, 1, 1));
	}

	@Override
	public void restoreState(String transferData) {
		Scanner scanner = new Scanner(transferData);
		final int version = scanner.nextInt();
		switch (version) {
		case VERSION:
			mWhere = scanner.nextInt();
			break;
		default:
			throw new UnsupportedOperationException("unknown version: "
					+ version);
		}
	}

	@Override
	public String saveState() {
		return String.format("%d %d", VERSION, mWhere);
	}

	@Override
	public void undo(WordDoc wordDoc) {
		int shapeId = this.span.getShapeId();
		Shape shape = wordDoc.wordDocument().getShape(shapeId);
		// Overwriting newRotate lets internalRotateShape reuse the same conversion to write back
		// the saved angle.
		this.newRotate = this.oldRotate;
		internalRotateShape(wordDoc, shape);
		mLegacyUndoCommand.undo();
		wordDoc.wordDocument().decreaseDocVersion();
		setReflowParams(new ReflowParams(mWhere, 1, 1));
	}

	@Override
	public boolean validate(WordDoc wordDoc, WordLayout layout) {
		// Both execute and undo look the shape up through span, so the command is valid only for a
		// non-null shape span whose anchor lies inside the document.
		if (wordDoc.contains(mWhere) && (span != null && span.isShape())) {
			return true;
		}
		return false;
	}

}
