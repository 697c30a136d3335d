/*
 * Lists the eight view modes, from slide view to slide thumbnail view.
 */
package com.lanrobex.office.powerpoint.properties.ext;

public enum ViewMode {
    SlideView, SlideMasterView, NotesView, HandoutView, NotesMasterView,
    OutlineView, SlideSorterView, SlideThumbnailView;
}
