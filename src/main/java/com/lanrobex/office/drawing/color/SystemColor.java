package com.lanrobex.office.drawing.color;

/**
 * Fixed defaults for system colors, each an opaque ARGB int with alpha byte 0xff. They do not
 * follow the device's current settings.
 */
public enum SystemColor {
	_3D_DARK(0xff696969), // Dark shadow for three-dimensional display
	// elements.
	_3D_LIGHT(0xffe3e3e3), // Light color for three-dimensional display
	// elements (for edges facing the light source.)
	ACTIVE_BORDER(0xffb4b4b4), // Active window border.
	ACTIVE_CAPTION(0xff99b4d1), // Active window caption.
	APPLICATION_WORKSPACE(0xffababab), // Background color of multiple
	// document interface (MDI) applications.
	BACKGROUND(0xff000000), // Desktop background color.
	BUTTON_FACE(0xfff0f0f0), // Face shading on push buttons.
	BUTTON_HIGHLIGHT(0xffffffff), // Edge highlight on three-dimensional
	// display elements (for 3D display
	// elements).
	BUTTON_SHADOW(0xffa0a0a0), // Dark shadow for three-dimensional display
	// elements.
	BUTTON_TEXT(0xff000000), // Text on push buttons.
	CAPTION_TEXT(0xff000000), // Text in caption, size box, and scroll bar
	// arrow box.
	GRADIENT_ACTIVE_CAPTION(0xffb9d1ea), // Right side color in the color gradient
	// of an active window's title bar.
	GRADIENT_INACTIVE_CAPTION(0xffd7e4f2), // Right side color in the color
	// gradient of an inactive window's
	// title bar.
	GRAY_TEXT(0xff6d6d6d), // Grayed (disabled) text. This color is set to #000
	// if the current display driver does not support a
	// solid gray color.
	HIGHLIGHT(0xff3399ff), // Item(s) selected in a control.
	HIGHLIGHT_TEXT(0xffffffff), // Text of item(s) selected in a control.
	HOT_LIGHT(0xff0066cc), // Color for a hyperlink or hot-tracked item.
	INACTIVE_BORDER(0xfff4f7fc), // Inactive window border.
	INACTIVE_CAPTION(0xffbfcddb), // Inactive window caption.
	INACTIVE_CAPTION_TEXT(0xff000000), // Color of text in an inactive caption.
	INFO_BACK(0xffffffe1), // Background color for tooltip controls.
	INFO_TEXT(0xff000000), // Text color for tooltip controls.
	MENU(0xfff0f0f0), // Menu background.
	MENU_BAR(0xfff0f0f0), // The background color for the menu bar when menus
	// appear as flat menus (see SPI_SETFLATMENU).
	MENU_HIGHLIGHT(0xff3399ff), // The color used to highlight menu items when
	// menu appears as a flat menu (see
	// SPI_SETFLATMENU). The highlighted menu
	// item is outlined with HIGHLIGHT.  Set
	// COLOR_MENUHILIGHT to the same color as
	// COLOR_HIGHLIGHT for flat menu appearance.
	MENU_TEXT(0xff000000), // Text in menus.
	SCROLL_BAR(0xffc8c8c8), // Scroll bar gray area.
	WINDOW(0xffffffff), // Window background.
	WINDOW_FRAME(0xff646464), // Window frame.
	WINDOW_TEXT(0xff000000), // Text in windows.
	/**
	 * Several entries share a value (BUTTON_FACE, MENU and MENU_BAR; HIGHLIGHT and
	 * MENU_HIGHLIGHT), so a color does not map back to a single constant.
	 */
	;

	/**
	 * Not final: writing it changes the color for every user of this constant.
	 */
	public int color;

	SystemColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}
}
