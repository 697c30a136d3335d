package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.NotesContainer;
import com.lanrobex.office.powerpoint.model.objects.NoteMaster;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.Map;

/**
 * The notes master of a binary document: its shapes, background and colour scheme, and the
 * notes text style of the first main master.
 */
public class NotesMasterConvertor extends SheetConvertor {

	public NotesMasterConvertor(int persistId, PPTContext pptContext, Map<Integer, Key> blipIndexKey,
			ResourceEntityContainer resourceEntityContainer, Utils.SheetType type) {
		super(persistId, pptContext, blipIndexKey, resourceEntityContainer, type);
	}

	public NoteMaster convertFromNotes() {
		prepare();
		NotesContainer notes = m_sheetRecord instanceof NotesContainer ? (NotesContainer) m_sheetRecord : null;
		RootShape rootShape = createRootShape(notes != null ? notes.getDrawingContainer() : null);
		Theme theme = new ThemeConvertor(m_persistId, m_pptContext).convertFromNotesMaster(m_resourceEntityContainer);
		NoteMaster master = new NoteMaster(m_pptContext, theme, rootShape);
		setColorSchemeMapping(master.getColorSchemeOverrideMap());
		if (m_notesTextMasterStyleAtom != null) {
			master.setNotesStyle(new ListPropertiesConvertor(m_fontCollection, m_slideSchemeColorSchemeAtom)
					.convertListProperties(2, m_notesTextMasterStyleAtom, null, null, m_otherTextMasterStyleAtom));
		}
		Background background = notes != null ? createBackground(notes.getDrawingContainer()) : null;
		if (background != null) {
			master.setBackground(background);
		}
		return master;
	}
}
