/*
 * Finds the root DocumentContainer record in a ResourceEntityContainer under path "/" and name
 * "DocumentContainer", and returns one of its three SlideListWithTextContainer lists: slides,
 * notes or masters. All three public methods do the same lookup. They differ only in which getter
 * they call on the DocumentContainer. The class keeps no state, so its methods can be called in
 * any order.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.extract.PersistResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer;

/**
 * 该类用来提供幻灯片，幻灯片母版，备注母版的列表数据
 */
public class SlideListWithTextConvertor {
	
	/**
	 * 返回所有幻灯片的列表
	 */
	public SlideListWithTextContainer getSlideListWithTextContainer(ResourceEntityContainer resourceEntityContainer){
		// The document record is looked up by folder and name alone. The slide master record, by
		// contrast, also needs a persist id.
		ResourcePath documentContainerPath = new ResourcePath("/", "DocumentContainer");
		if (resourceEntityContainer.contain(documentContainerPath)) {
			// The cast expects the entry under this path to be a PersistResourceEntity. Any other
			// entity type throws a ClassCastException here.
			PersistResourceEntity pre_document = (PersistResourceEntity) resourceEntityContainer
					.get(documentContainerPath);
			Record recordComponent = pre_document.getResource();
			// A record of any other type is treated as missing and falls through to the final
			// null.
			if (recordComponent instanceof DocumentContainer) {
				DocumentContainer documentContainer = (DocumentContainer) recordComponent;
				SlideListWithTextContainer slideListWithTextContainer = documentContainer.getSlideListWithTextContainer();
				if (slideListWithTextContainer != null) {
					return slideListWithTextContainer;
				}
			}
		}
		// Null comes back when the path is absent, the record is not a DocumentContainer, or the
		// slide list is missing, so callers must check for it.
		return null;
	}
	
	/**
	 * 返回所有备注页的列表
	 */
	public SlideListWithTextContainer getNotesListWithTextContainer(ResourceEntityContainer resourceEntityContainer){
		ResourcePath documentContainerPath = new ResourcePath("/", "DocumentContainer");
		if (resourceEntityContainer.contain(documentContainerPath)) {
			PersistResourceEntity pre_document = (PersistResourceEntity) resourceEntityContainer
					.get(documentContainerPath);
			Record recordComponent = pre_document.getResource();
			if (recordComponent instanceof DocumentContainer) {
				DocumentContainer documentContainer = (DocumentContainer) recordComponent;
				// The lookup is the same as for slides, and only the getter differs. The notes
				// list still comes back typed as SlideListWithTextContainer.
				SlideListWithTextContainer slideListWithTextContainer = documentContainer.getNotesListWithTextContainer();
				if (slideListWithTextContainer != null) {
					return slideListWithTextContainer;
				}
			}
		}
		return null;
	}
	
	/**
	 * 返回所有幻灯片母版的列表
	 */
	public SlideListWithTextContainer getMasterListWithTextContainer(ResourceEntityContainer resourceEntityContainer){
		ResourcePath documentContainerPath = new ResourcePath("/", "DocumentContainer");
		if (resourceEntityContainer.contain(documentContainerPath)) {
			PersistResourceEntity pre_document = (PersistResourceEntity) resourceEntityContainer
					.get(documentContainerPath);
			Record recordComponent = pre_document.getResource();
			if (recordComponent instanceof DocumentContainer) {
				DocumentContainer documentContainer = (DocumentContainer) recordComponent;
				// A missing master list and a missing document both end at the final null, so the
				// caller cannot tell them apart.
				SlideListWithTextContainer slideListWithTextContainer = documentContainer.getMasterListWithTextContainer();
				if (slideListWithTextContainer != null) {
					return slideListWithTextContainer;
				}
			}
		}
		return null;
	}
}
