package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.PictureResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DrawingGroupContainer;
import com.lanrobex.office.powerpoint.model.objects.BlipResource;
import com.lanrobex.office.powerpoint.util.Key;
import com.lanrobex.office.powerpoint.util.KeyFactory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes blip resources of the pictures of the document. Shapes name a picture by its 1-based
 * place in the BLIP store of the drawing group; the store entry tells where the picture lies in
 * the Pictures stream, under which offset the extractor keeps it. The key of each picture is
 * recorded by its index in the map handed in.
 */
public class PictureConvertor {

	public PPTContext m_pptContext;
	public Map<Integer, Key> m_blipIndexKey;

	public PictureConvertor(PPTContext pptContext, Map<Integer, Key> blipIndexKey) {
		m_pptContext = pptContext;
		m_blipIndexKey = blipIndexKey;
	}

	public Map<Key, BlipResource> getPictureResourceMapFromDocument(ResourceEntityContainer container) {
		Map<Key, BlipResource> pictures = new LinkedHashMap<Key, BlipResource>();
		DocumentContainer document = Utils.getDocumentContainer(container);
		DrawingGroupContainer group = document != null
				? Utils.findChild(document.getChildRecords(), DrawingGroupContainer.class) : null;
		if (group == null) {
			return pictures;
		}
		KeyFactory.KeyGenerator generator = m_pptContext.getIDFactory().getKeyGenerator(PPTContext.BLIP_KEY);
		if (generator == null) {
			return pictures;
		}
		// one key per picture, even when several store entries share it
		Map<Integer, Key> byOffset = new LinkedHashMap<Integer, Key>();
		List<OliveArtBSE> entries = group.getBlipStoreEntries();
		for (int i = 0; i < entries.size(); i++) {
			OliveArtBSE bse = entries.get(i);
			if (bse == null || bse.getSize() <= 0) {
				continue;
			}
			int offset = bse.getDelayOffset();
			Key key = byOffset.get(offset);
			if (key == null) {
				ResourceEntity<?> entity = container.get(new ResourcePath("/", "OliveArtPicture", offset));
				if (!(entity instanceof PictureResourceEntity)) {
					continue;
				}
				PictureResourceEntity picture = (PictureResourceEntity) entity;
				if (picture.getTempFile() == null || picture.getExtesion() == null) {
					continue;
				}
				key = generator.applyNewKey();
				byOffset.put(offset, key);
				pictures.put(key, new BlipResource(m_pptContext, picture.getTempFile(), picture.getExtesion()));
			}
			m_blipIndexKey.put(i + 1, key);
		}
		return pictures;
	}
}
