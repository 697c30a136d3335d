/*
 * Builds a SlideMaster model from the MainMasterContainer record stored under this master's
 * persist id. convertFromDocument first runs the inherited prepare step and then turns the
 * master's drawing into a root shape and an optional background. Next it converts the theme
 * through ThemeConvertor and applies the color scheme mapping. Last, it derives body, title and
 * other list styles from the master's text style atoms, using the shared font map and color scheme
 * keys. The result is kept in m_slideMaster, so getSlideMaster returns it after a successful
 * conversion and null before one.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.PersistResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.DrawingContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.MainMasterContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.model.objects.SlideMaster;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.Map;

/**
 * 该类用来提供幻灯片母版
 */
public class SlideMasterConvertor  extends SheetConvertor{
	
	/**
	 * This is the font table passed on to ListPropertiesConvertor. The constructor stores the
	 * caller's map as given.
	 */
	public Map<Integer ,FontProperties> m_fontMap;
	/**
	 * This field is assigned only when convertFromDocument finds a MainMasterContainer, and stays
	 * unchanged otherwise.
	 */
	public SlideMaster m_slideMaster;
	public SlideMasterConvertor(int slideMasterId,PPTContext pptContext,Map<Integer ,Key>  slideSchemeColorSchemeAtom,Map<Integer ,FontProperties>  fontMap,ResourceEntityContainer resourceEntityContainer,Utils.SheetType type) {
		super(slideMasterId,pptContext,slideSchemeColorSchemeAtom,resourceEntityContainer,type);
		this.m_fontMap=fontMap;
	}

	public SlideMaster convertFromDocument() {
		this.prepare();
		// The master record is keyed by m_persistId. To convert a different master, call
		// setSlideMasterId before this method.
		ResourcePath mainMasterContainerPath = new ResourcePath("/", "MainMasterContainer",
				m_persistId);
		if (m_resourceEntityContainer.contain(mainMasterContainerPath)) {
			PersistResourceEntity pre_document = (PersistResourceEntity) m_resourceEntityContainer
					.get(mainMasterContainerPath);
			Record recordComponent = pre_document.getResource();
			if (recordComponent instanceof MainMasterContainer) {
				MainMasterContainer mainMasterContainer = (MainMasterContainer) recordComponent;
				DrawingContainer drawingContainer = mainMasterContainer.getDrawingContainer();
				RootShape rootShape = createRootShape(drawingContainer);
				ThemeConvertor themeConvertor=new ThemeConvertor(m_persistId, m_pptContext);
				Theme theme=themeConvertor.convertFromMainMaster(m_resourceEntityContainer);
				m_slideMaster=new SlideMaster(m_pptContext,theme,rootShape);
				// The mapping is written into the new master's override map, so this call must
				// come after the SlideMaster is constructed.
				setColorSchemeMapping(m_slideMaster.getColorSchemeOverrideMap());
				Background background = null;
				 // A background is built only when the drawing has a DgContainer with a first
				 // SpContainer. Otherwise this method never calls setBackground.
				 if (drawingContainer.getDgContainer() != null
					      && drawingContainer.getDgContainer().
					              getFirstSpContainerFromDgContainer() != null) {
					          background = createBackground(drawingContainer.
					              getDgContainer()
					              .getFirstSpContainerFromDgContainer());
					        }
				 if(background!=null){
					 m_slideMaster.setBackground(background);
				 }
				 ListPropertiesConvertor listPropertiesConvertor=new ListPropertiesConvertor(m_fontMap,m_slideSchemeColorSchemeAtom);
				 TextMasterStyleAtom bodyTextMasterStyleAtom = mainMasterContainer.getBodyTextMasterStyleAtom();
				 TextMasterStyleAtom titleTextMasterStyleAtom = mainMasterContainer.getTitleTextMasterStyleAtom();
				 TextMasterStyleAtom otherStyleAtom = mainMasterContainer.getOtherTextMasterStyleAtom();
				 // If the master has no other-text style atom, the inherited
				 // m_otherTextMasterStyleAtom is used instead. If both are null, no other style is
				 // set below.
				 otherStyleAtom = (otherStyleAtom == null) ? m_otherTextMasterStyleAtom : otherStyleAtom;
				 if(bodyTextMasterStyleAtom!=null){
					 // Each style call passes its own atom first and then the title, body and
					 // other atoms. The leading number differs per style: 1 for body, 0 for title
					 // and 4 for other.
					 ListProperties body=listPropertiesConvertor.convertListProperties(1, bodyTextMasterStyleAtom, titleTextMasterStyleAtom, bodyTextMasterStyleAtom, otherStyleAtom);
					 m_slideMaster.setBodyStyle(body); 
				 }
				 if(titleTextMasterStyleAtom!=null){
					 ListProperties title=listPropertiesConvertor. convertListProperties(0, titleTextMasterStyleAtom, titleTextMasterStyleAtom, bodyTextMasterStyleAtom, otherStyleAtom);
					 m_slideMaster.setTitleStyle(title);; 
				 }
				 if(otherStyleAtom!=null){
					 ListProperties other=listPropertiesConvertor.convertListProperties(4, otherStyleAtom, titleTextMasterStyleAtom, bodyTextMasterStyleAtom, otherStyleAtom);
					 m_slideMaster.setOtherStyle(other); 
				 }

				return m_slideMaster;
			}
		}
		// Null means the record is missing or has another type. In that case m_slideMaster keeps
		// whatever an earlier call left in it.
		return null;
	}
	public int getSlideMasterId() {
		return m_persistId;
	}
	public void setSlideMasterId(int slideMasterId) {
		// This only changes the persist id used by the next convertFromDocument call. A previously
		// built m_slideMaster is not cleared.
		this.m_persistId = slideMasterId;
	}
	public SlideMaster getSlideMaster() {
		return m_slideMaster;
	}
}
