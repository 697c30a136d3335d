/*
 * Does nothing: execute, undo and restoreState are empty, saveState returns null, and validate
 * returns false for any input.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

public class NullCommand extends EditCommand {
	@Override
	public void restoreState(String state) {
	}

	@Override
	public String saveState() {
		return null;
	}

	@Override
	public void undo(WordDoc doc) {
	}

	@Override
	public void execute(WordDoc txt) {
	}

	@Override
	public boolean validate(WordDoc txt, WordLayout doc) {
		return false;
	}
}
