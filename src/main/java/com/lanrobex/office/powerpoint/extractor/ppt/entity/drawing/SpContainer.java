package com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;

/**
 * One shape (OfficeArtSpContainer, 0xF004): its FSP, the group rectangle of a group, the
 * property tables, the anchor, and PowerPoint's client data and client textbox.
 */
public class SpContainer extends OliveArtContainer {

	public static final short RECORD_TYPE = SP_CONTAINER;

	public SpContainer() {
		setType(RECORD_TYPE);
	}

	public ShapeAtom getShapeAtom() {
		return (ShapeAtom) getChildById(ShapeAtom.RECORD_TYPE);
	}

	public GroupShapeAtom getGroupShapeAtom() {
		return (GroupShapeAtom) getChildById(GroupShapeAtom.RECORD_TYPE);
	}

	/** The primary property table (FOPT), or null. */
	public ShapePropertyTable getShapePropertyTable() {
		return (ShapePropertyTable) getChildById(ShapePropertyTable.RECORD_TYPE);
	}

	/** The tertiary property table, or null. */
	public ShapePropertyTable getTertiaryShapePropertyTable() {
		return (ShapePropertyTable) getChildById(ShapePropertyTable.TERTIARY_RECORD_TYPE);
	}

	public ClientAnchor getClientAnchor() {
		return (ClientAnchor) getChildById(ClientAnchor.RECORD_TYPE);
	}

	public ChildAnchor getChildAnchor() {
		return (ChildAnchor) getChildById(ChildAnchor.RECORD_TYPE);
	}

	public ClientData getClientData() {
		return (ClientData) getChildById(ClientData.RECORD_TYPE);
	}

	public ClientTextBox getClientTextBox() {
		return (ClientTextBox) getChildById(ClientTextBox.RECORD_TYPE);
	}

	/**
	 * The value of a property, looked up in the primary table and then in the tertiary one;
	 * defaultValue when neither sets it.
	 */
	public int getPropertyValue(int id, int defaultValue) {
		ShapePropertyTable t = getShapePropertyTable();
		if (t != null && t.hasProperty(id)) {
			return t.getValue(id);
		}
		t = getTertiaryShapePropertyTable();
		if (t != null && t.hasProperty(id)) {
			return t.getValue(id);
		}
		return defaultValue;
	}

	/**
	 * A boolean of a property set: bit is the value bit, bit + 16 the bit telling whether the
	 * value is set (a set without any of those bits gives every value as it stands).
	 * defaultValue when the set or the bit is not set.
	 */
	public boolean getBooleanProperty(int id, int bit, boolean defaultValue) {
		ShapePropertyTable[] tables = { getShapePropertyTable(), getTertiaryShapePropertyTable() };
		for (ShapePropertyTable t : tables) {
			if (t != null && t.hasProperty(id)) {
				int v = t.getValue(id);
				// older files write the values without the "is set" bits
				if ((v & (1 << (bit + 16))) != 0 || (v >>> 16) == 0) {
					return (v & (1 << bit)) != 0;
				}
			}
		}
		return defaultValue;
	}

	/** The complex data of a property, or null. */
	public byte[] getComplexData(int id) {
		ShapePropertyTable t = getShapePropertyTable();
		byte[] data = t != null ? t.getComplexData(id) : null;
		if (data == null) {
			t = getTertiaryShapePropertyTable();
			data = t != null ? t.getComplexData(id) : null;
		}
		return data;
	}

	/** The first child record of that class, or null. */
	public OliveArtRecord getChild(Class<? extends OliveArtRecord> cls) {
		for (OliveArtRecord r : children) {
			if (cls.isInstance(r)) {
				return r;
			}
		}
		return null;
	}
}
