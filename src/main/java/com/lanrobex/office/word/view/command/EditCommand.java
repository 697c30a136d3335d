/*
 * Base type for every undoable document edit, with static factories that build each concrete
 * command. A command is checked with validate against the current layout, then applied with
 * execute and reverted with undo. Both execute and undo may store ReflowParams that tell the
 * layout which span changed. saveState and restoreState turn a command into the one-line state
 * used by the command log. recoveryExecute and recoveryValidate are separate hooks for replaying
 * that log, and by default they do the same as execute and validate.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.entity.FlipInfo;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.view.FontFormatSet;
import com.lanrobex.office.word.view.ParagraphFormatSet;

import java.io.File;

public abstract class EditCommand {
	
	/**
	 * The factories only construct commands, with no checks, so validate still has to be called
	 * before execute.
	 */
	public static EditCommand delete(int start, int end) {
		return new DeleteCommand(start, end);
	}
	
	public static EditCommand insertBookmark(int start, int end, String name) {
		return new InsertBookmarkCommand(start, end, name);
	}
	
	public static EditCommand deleteBookmark(String name) {
		return new DeleteBookmarkCommand(name);
	}
	
	public static EditCommand insertPlainText(int start, String plainText, FontFormatSet charProps) {
		return new InsertPlainTextCommand(start, plainText, charProps);
	}
	
	public static EditCommand insertImage(int start, File f, String description) {
		return new InsertImageCommand(start, f, description);
	}
	
	public static EditCommand insertHyperlink(int start, String hyperlink, String text) {
		return new InsertHyperlinkCommand(start, hyperlink, text);
	}
	
	/** A collapsed bookmark at the start of the document. */
	public static EditCommand insertBookmark(String bookmark) {
		return new InsertBookmarkCommand(0, 0, bookmark);
	}
	
	public static EditCommand editHyperlink(int start, String hyperlink) {
		return new EditHyperlinkCommand(start, hyperlink);
	}
	
	public static EditCommand toggleListItem(int start, int end, boolean isAlphaList) {
		return new ToggleListItemCommand(start, end, isAlphaList);
	}
	
	public static EditCommand increaseIndent(int start, int end) {
		return new IncreaseIndentCommand(start, end);
	}
	
	public static EditCommand paste(WordDocument clipboard, final int index) {
		return new PasteCommand(clipboard, index);
	}
	
	public static EditCommand formatFontStyle(final int start, final int end, FontFormatSet props) {
		return new FormatFontStyleCommand(start, end, props);
	}
	
	public static EditCommand formatParagraphStyle(final int start, final int end, ParagraphFormatSet props) {
		return new FormatParagraphStyleCommand(start, end, props);
	}
	
	/**
	 * This resize factory takes int sizes, while flipGeometry takes long ones.
	 */
	public static EditCommand editImageBound(Span image, int w, int h) {
		return new EditImageBound(image, w, h);
	}
	
	public static EditCommand editFloatableBound(Span image, int w, int h) {
		return new EditFloatableBoundCommand(image, w, h);
	}
	
	public static EditCommand editGeometryBound(Span geometry, int w, int h) {
		return new EditGeometryBound(geometry, w, h);
	}
	
	public static EditCommand insertPresetGeometry(int where, String presetId, Geometry definition) {
		return new InsertPresetGeometryCommand(where, presetId, definition);
	}
	
	public static EditCommand moveImage(Span image, int x, int y) {
		return new MoveImageCommand(image, x, y);
	}
	
	public static EditCommand moveGeometry(Span image, int x, int y) {
		return new MoveGeometryCommand(image, x, y);
	}
	
	public static EditCommand flipGeometry(Span image, FlipInfo flipInfo, long w, long h) {
		return new FlipGeometryCommand(image, flipInfo, w, h);
	}
	
	public static EditCommand rotateGeometry(Span image, float angle) {
		return new RotateGeometryCommand(image, angle);
	}
	
	/**
	 * Describes one changed text span: where it starts, how many characters it had before the edit
	 * and how many after. Spans can be chained through nextReflowParams, and finalIndicator is a
	 * flag carried for whoever consumes the chain.
	 */
	public static class ReflowParams {
		
		public ReflowParams nextReflowParams = null;
		
		public boolean finalIndicator = false;
		
		public final int where;
		
		public final int before;
		
		public final int after;
		
		public ReflowParams(int where, int before, int after) {
			super();
			this.where = where;
			this.before = before;
			this.after = after;
		}
		
		public ReflowParams getNextReflowParams() {
			return nextReflowParams;
		}
		
		public boolean isFinalIndicator() {
			return finalIndicator;
		}
		
		/**
		 * Both setters return this, so a chain can be built in one expression.
		 */
		public ReflowParams setFinalIndicator(boolean isFinal) {
			finalIndicator = isFinal;
			return this;
		}
		
		public ReflowParams setNextReflowParams(ReflowParams next) {
			nextReflowParams = next;
			return this;
		}
		
	}
	
	public abstract void execute(WordDoc context);
	
	/**
	 * Commands that replay differently from a log, such as EditGeometryBound, override this.
	 */
	public void recoveryExecute(WordDoc context) {
		execute(context);
	}
	
	/**
	 * Commands that leave the text unchanged, such as bookmark deletion, return false.
	 */
	public boolean needsReflow() {
		return true;
	}
	
	public boolean needsReselect() {
		return true;
	}
	
	/**
	 * Stays null until a subclass's execute or undo sets it.
	 */
	public ReflowParams mReflowParams;
	
	public final ReflowParams reflowParams() {
		return mReflowParams;
	}
	
	public final void setReflowParams(ReflowParams reflowParams) {
		this.mReflowParams = reflowParams;
	}
	
	/**
	 * Must accept exactly what saveState produced. It is called on an instance made with the
	 * no-argument constructor.
	 */
	public abstract void restoreState(String state);
	
	public abstract String saveState();
	
	public boolean supportUndoRedo() {
		return true;
	}
	
	public abstract void undo(WordDoc context);
	
	public abstract boolean validate(WordDoc context, WordLayout target);
	
	public boolean recoveryValidate(WordDoc context, WordLayout target) {
		return validate(context, target);
	}
	
	/**
	 * Stays 0 until a validate implementation records a failure reason through setErrorMessage.
	 */
	public int mErrorMessageResId;
	
	public final void setErrorMessage(int messageResId) {
		mErrorMessageResId = messageResId;
	}
	
	public final int errorMessageResId() {
		return mErrorMessageResId;
	}
	
}
