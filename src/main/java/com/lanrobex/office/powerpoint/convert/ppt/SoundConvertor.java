/*
 * Collects the sounds embedded in the document into a map keyed by numeric sound id.
 * getSoundFromDocument reads the SoundCollectionContainer under the root DocumentContainer. It
 * builds one SoundResource per SoundContainer from that container's id, name, extension and raw
 * data, and stores each one in m_soundMap. The same map instance is returned on every call.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.PersistResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundCollectionContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundContainer;
import com.lanrobex.office.powerpoint.model.objects.SoundResource;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取ppt中的声音
 */
public class SoundConvertor {
	public PPTContext m_pptContext;
	/**
	 * The map is created once per instance and never replaced, so entries from repeated
	 * getSoundFromDocument calls pile up in it.
	 */
	public Map<Integer, SoundResource> m_soundMap;

	public SoundConvertor() {
		m_soundMap = new HashMap<Integer, SoundResource>();
	}

	public SoundConvertor(PPTContext pptContext) {
		// Delegating to the no-argument constructor ensures the map exists before the context is
		// set.
		this();
		m_pptContext = pptContext;
	}

	public Map<Integer, SoundResource> getSoundFromDocument(ResourceEntityContainer resourceEntityContainer) {
		ResourcePath documentContainerPath = new ResourcePath("/", "DocumentContainer");
		if (resourceEntityContainer.contain(documentContainerPath)) {
			PersistResourceEntity pre_document = (PersistResourceEntity) resourceEntityContainer
					.get(documentContainerPath);
			Record recordComponent = pre_document.getResource();
			if (recordComponent instanceof DocumentContainer) {
				DocumentContainer documentContainer = (DocumentContainer) recordComponent;
				SoundCollectionContainer collectionContainer = documentContainer.getSoundCollectionContainer();
				if (collectionContainer != null) {
					SoundContainer[] soundContainers = collectionContainer.getSoundContainers();
					// An empty sound array leaves the map as it was.
					for (int i = 0; i != soundContainers.length; i++) {
						SoundContainer soundContainer = soundContainers[i];
						// The id atom's text must be a decimal integer: for example, "3" becomes
						// key 3. Any other text throws NumberFormatException and ends the loop,
						// leaving the sounds already added in the map.
						int soundId = Integer.parseInt(soundContainer.getSoundIdAtom().getTextString());
						SoundResource soundResource = new SoundResource(m_pptContext, soundId, soundContainer
								.getSoundNameAtom().getTextString(), soundContainer.getSoundExtensionAtom()
								.getTextString(), soundContainer.getSoundData().getSoundData());
						// A repeated id replaces the earlier SoundResource stored under that key.
						m_soundMap.put(soundId, soundResource);
					}
				}
			}
		}
		// The live field is returned rather than a copy. With no document or no collection, it is
		// empty unless earlier calls filled it.
		return m_soundMap;
	}

	public PPTContext getPPTContext() {
		return m_pptContext;
	}

	public Map<Integer, SoundResource> getSoundMap() {
		return m_soundMap;
	}

	public void setPPTContext(PPTContext m_pptContext) {
		this.m_pptContext = m_pptContext;
	}
}
