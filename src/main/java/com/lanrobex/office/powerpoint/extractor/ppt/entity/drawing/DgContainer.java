package com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;

/**
 * The drawing of a sheet (OfficeArtDgContainer, 0xF002): the drawing atom, the shape tree (a
 * group container whose first shape is the sheet itself) and, for slides and masters, the
 * background shape, a shape container of its own after the tree.
 */
public class DgContainer extends OliveArtContainer {

	public static final short RECORD_TYPE = DG_CONTAINER;

	public DgContainer() {
		setType(RECORD_TYPE);
	}

	/** The shape tree, or null. */
	public SpgrContainer getSpgrContainer() {
		for (OliveArtRecord r : children) {
			if (r instanceof SpgrContainer) {
				return (SpgrContainer) r;
			}
		}
		return null;
	}

	/** The first shape container held by the drawing itself (the background shape), or null. */
	public SpContainer getFirstSpContainerFromDgContainer() {
		for (OliveArtRecord r : children) {
			if (r instanceof SpContainer) {
				return (SpContainer) r;
			}
		}
		return null;
	}
}
