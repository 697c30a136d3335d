package com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of shapes (OfficeArtSpgrContainer, 0xF003). Its first shape container describes the
 * group itself; the shape containers and group containers after it are its members.
 */
public class SpgrContainer extends OliveArtContainer {

	public static final short RECORD_TYPE = SPGR_CONTAINER;

	public SpgrContainer() {
		setType(RECORD_TYPE);
	}

	/** The shape container of the group itself, or null. */
	public SpContainer getGroupSpContainer() {
		for (OliveArtRecord r : children) {
			if (r instanceof SpContainer) {
				return (SpContainer) r;
			}
			if (r instanceof SpgrContainer) {
				return null;
			}
		}
		return null;
	}

	/** The members of the group in drawing order: SpContainer and SpgrContainer records. */
	public List<OliveArtRecord> getMembers() {
		List<OliveArtRecord> members = new ArrayList<OliveArtRecord>();
		SpContainer self = getGroupSpContainer();
		for (OliveArtRecord r : children) {
			if (r != self && (r instanceof SpContainer || r instanceof SpgrContainer)) {
				members.add(r);
			}
		}
		return members;
	}
}
