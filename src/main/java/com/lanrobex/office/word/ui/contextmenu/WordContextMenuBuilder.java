/*
 * Fills a shared WordContextMenu with labels and a click handler for three cases: a long press, a
 * text selection and a selected shape. Labels come from ResourceCenter by numeric id, and each
 * handler switches on the item position, so the order of the label array must match the case
 * numbers. When WordConfig reports read-only, the text menus shrink to their first entry and the
 * shape menu is left as it was.
 */
package com.lanrobex.office.word.ui.contextmenu;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lanrobex.office.word.WordConfig;
import com.lanrobex.office.word.rendering.RenderShapeText;
import com.lanrobex.office.word.resource.ResourceCenter;
import com.lanrobex.office.word.view.WordView;
import com.lanrobex.office.word.view.WordViewImplBase;

public class WordContextMenuBuilder {
	
	public static WordContextMenu buildOnLongPressed(
			final Context context, final WordContextMenu wordContextMenu, final WordView wordView) {
		// The active view is resolved once here and captured by the handlers, while the selection
		// handlers resolve it again on each click.
		WordViewImplBase base = (WordViewImplBase) wordView;
		final WordViewImplBase wordViewImpl = base.activeWordView();
		if (!WordConfig.isReadOnly()) {
			final String[] menus = { ResourceCenter.getText(context, 20),
					ResourceCenter.getText(context, 17),
					ResourceCenter.getText(context, 18) };
	
			wordContextMenu.setMenuItems(menus);
			wordContextMenu
					.setOnWordContextMenuItemClickListener(new WordContextMenu.OnWordContextMenuItemClickListener() {
						@Override
						public void onItemClick(ToolItem item, int position) {
							switch (position) {
							case 0:
								// The line comes from the menu's tag, which must hold an Integer
								// before this item is tapped; a null tag fails on unboxing and any
								// other type fails the cast.
								int line = (Integer) wordContextMenu.getTag();
								wordViewImpl.activeWordView().selectSurroundingText(line);
								break;
							case 1:
								wordViewImpl.paste();
								break;
							case 2:
								// The keyboard is toggled on the view passed in, not on the active
								// view.
								wordView.toggleSoftInput();
								break;
							default:
								break;
							}
						}
					});
		} else {
			// Read-only keeps only the first entry, so position 0 still maps to the same action.
			final String[] menus = { ResourceCenter.getText(context, 20) };
			
			wordContextMenu.setMenuItems(menus);
			wordContextMenu
					.setOnWordContextMenuItemClickListener(new WordContextMenu.OnWordContextMenuItemClickListener() {
						@Override
						public void onItemClick(ToolItem item, int position) {
							switch (position) {
							case 0:
								int line = (Integer) wordContextMenu.getTag();
								wordViewImpl.activeWordView().selectSurroundingText(line);
								break;
							default:
								break;
							}
						}
					});
		}
		return wordContextMenu;
	}
	
	public static WordContextMenu buildOnSelectionChange(final Context context,
			final WordContextMenu wordContextMenu, final WordView wordViewImpl) {
		if (!WordConfig.isReadOnly()) {
			final String[] menus = { ResourceCenter.getText(context, 15),
					ResourceCenter.getText(context, 16),
					ResourceCenter.getText(context, 17),
					ResourceCenter.getText(context, 18), 
					ResourceCenter.getText(context, 19) };
	
			wordContextMenu.setMenuItems(menus);
			wordContextMenu
					.setOnWordContextMenuItemClickListener(new WordContextMenu.OnWordContextMenuItemClickListener() {
						@Override
						public void onItemClick(ToolItem item, int position) {
							// Resolved on each click, so copy, cut and paste act on whichever view
							// is active at that moment.
							WordViewImplBase base = ((WordViewImplBase) wordViewImpl).activeWordView();
							switch (position) {
							case 0:
								// Copies the current selection bounds of the active view.
								base.copy(base.getSelectionStart(), base.getSelectionEnd());
								break;
							case 1:
								base.cutSelectionIfNotEmpty();
								break;
							case 2:
								base.paste();
								break;
							case 3:
								wordViewImpl.toggleSoftInput();
								break;
							// Opens the platform's input method picker through InputMethodManager.
							case 4:
								((InputMethodManager) context
										.getSystemService(Context.INPUT_METHOD_SERVICE))
										.showInputMethodPicker();
								break;
							default:
								break;
							}
						}
					});
		} else {
			final String[] menus = { ResourceCenter.getText(context, 15) };
			
			wordContextMenu.setMenuItems(menus);
			wordContextMenu
					.setOnWordContextMenuItemClickListener(new WordContextMenu.OnWordContextMenuItemClickListener() {
						@Override
						public void onItemClick(ToolItem item, int position) {
							switch (position) {
							case 0:
								// The read-only branch copies from the active view, resolved at
								// each click.
								WordViewImplBase base = ((WordViewImplBase) wordViewImpl).activeWordView();
								int start = base.getSelectionStart();
								int end = base.getSelectionEnd();
								base.copy(start, end);
								break;
							default:
								break;
							}
						}
					});
		}
		return wordContextMenu;
	}
	
	public static WordContextMenu buildOnSelectShape(final Context context,
			final WordContextMenu wordContextMenu, final WordViewImplBase wordViewImpl) {
		// In read-only mode nothing is replaced: the menu keeps whatever items and listener it had
		// before.
		if (WordConfig.isReadOnly()) {
			return wordContextMenu;
		}
		final String[] menus = { ResourceCenter.getText(context, 21),
				ResourceCenter.getText(context, 23),
				ResourceCenter.getText(context, 24)
				};
		wordContextMenu.setMenuItems(menus);
		wordContextMenu
				.setOnWordContextMenuItemClickListener(new WordContextMenu.OnWordContextMenuItemClickListener() {
					@Override
					public void onItemClick(ToolItem item, int position) {
						switch (position) {
						case 0:
							// The menu is hidden first. Editing starts only when the active view
							// is a RenderShapeText whose shape has text; otherwise the tap only
							// closes the menu.
							wordViewImpl.hideContextMenu();
							WordViewImplBase base = wordViewImpl.activeWordView();
							if (base instanceof RenderShapeText) {
								RenderShapeText shape = (RenderShapeText) base;
								if (shape.getGeometryDrawable()
										.getShape().hasShapeText()) {
									shape.getGeometryDrawable().editBegin();
									// After editBegin, the view schedules a redraw and switches to
									// the shape-text editing status.
									wordViewImpl.postInvalidate();
									wordViewImpl.enterStatus(WordView.WordOperationStatus.EditShapeText);
								}
							}
							break;
						case 1:
							// Rotates the hit shape by 90 degrees and commits it; case 2 does the
							// same with -90. mHitTarget is read from the gesture listener at click
							// time and must be non-null.
							wordViewImpl.gestureListener.mHitTarget
									.setDeltaRotate(90f);
							wordViewImpl.gestureListener.mHitTarget.commitRotate();
							wordViewImpl.hideContextMenu();
							wordViewImpl.postInvalidate();
							break;
						case 2:
							wordViewImpl.gestureListener.mHitTarget
									.setDeltaRotate(-90f);
							wordViewImpl.gestureListener.mHitTarget.commitRotate();
							wordViewImpl.hideContextMenu();
							wordViewImpl.postInvalidate();
							break;
						default:
							break;
						}
					}
				});
		return wordContextMenu;
	}
}
