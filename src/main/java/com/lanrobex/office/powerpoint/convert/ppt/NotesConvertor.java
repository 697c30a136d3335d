package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.NotesContainer;
import com.lanrobex.office.powerpoint.model.objects.Note;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.Map;

/**
 * The notes page of a slide of a binary document: its shapes and text, under the notes master
 * whose key is handed in.
 */
public class NotesConvertor extends SheetConvertor {

	public Key m_notesMasterKey;

	public NotesConvertor(int persistId, Key notesMasterKey, PPTContext pptContext, Map<Integer, Key> blipIndexKey,
			ResourceEntityContainer resourceEntityContainer, Utils.SheetType type) {
		super(persistId, pptContext, blipIndexKey, resourceEntityContainer, type);
		m_notesMasterKey = notesMasterKey;
	}

	public Note convertFromNotes() {
		prepare();
		NotesContainer notes = m_sheetRecord instanceof NotesContainer ? (NotesContainer) m_sheetRecord : null;
		RootShape rootShape = createRootShape(notes != null ? notes.getDrawingContainer() : null);
		return new Note(m_pptContext, rootShape, m_notesMasterKey);
	}
}
