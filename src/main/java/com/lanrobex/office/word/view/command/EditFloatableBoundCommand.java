/*
 * Resizes a floating object by choosing, at construction, an inner command that matches the span:
 * a geometry resize for shapes, an image resize for images, or a NullCommand otherwise. execute,
 * recoveryExecute, undo and validate all delegate to that inner command. After each action this
 * wrapper copies the inner command's reflow params, because the inner command sets them only while
 * it runs.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

import java.util.Scanner;

public class EditFloatableBoundCommand extends EditCommand {
	
	public EditCommand mEditCommand;
	
	public static final int VERSION = 1;
	
	public int mWhere;
	
	public EditFloatableBoundCommand(Span image, int w, int h) {
		// A span that reports both shape and image takes the geometry path, because the shape
		// check comes first.
		if (image.isShape()) {
			mEditCommand = new EditGeometryBound(image, w, h);
		} else if (image.image()) {
			mEditCommand = new EditImageBound(image, w, h);
		} else {
			mEditCommand = new NullCommand();
		}
	}
	
	@Override
	public void execute(WordDoc context) {
		mEditCommand.execute(context);
		// Copied after the delegate runs, since the delegate's params exist only once it has
		// executed.
		setReflowParams(mEditCommand.reflowParams());
	}
	
	@Override
	public void recoveryExecute(WordDoc context) {
		mEditCommand.recoveryExecute(context);
		setReflowParams(mEditCommand.reflowParams());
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
		// The persisted state is this wrapper's mWhere alone, not the inner command's state.
		return String.format("%d %d", VERSION, mWhere);
	}
	
	@Override
	public void undo(WordDoc context) {
		mEditCommand.undo(context);
		setReflowParams(mEditCommand.reflowParams());
	}
	
	@Override
	public boolean validate(WordDoc context, WordLayout target) {
		// Validity is whatever the chosen inner command decides.
		return mEditCommand.validate(context, target);
	}
	
}
