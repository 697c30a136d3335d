/*
 * Serializes a section's properties into the inherited byte buffer as a sequence of tagged values.
 * Each property is read from the element properties and written under its own numeric tag, and the
 * checks here skip properties that are absent. dump only appends, while dumpProps clears the
 * buffer first and returns it, so each dumpProps call yields just one section's bytes.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.docmodel.properties.ArrayProperty;
import com.lanrobex.office.wio.docmodel.properties.ColumnElement;
import com.lanrobex.office.wio.docmodel.properties.ColumnsProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;
import com.lanrobex.util.ByteArray;

public class SectionPropertiesSaver extends PropertySaver {
	public static final byte[] _sectTypes = { 2, 1, 0, 3, 4 };

	// Swaps section type values 0 and 2 before writing them
	private void dumpSectionType(ElementProperties props){
		 IntProperty sectionTypeProp = (IntProperty)props.getProperty(SectionProperties.SectionType);
		 if(sectionTypeProp!=null){
			 // The value is narrowed to a byte, so only its low 8 bits survive; then 2 becomes 0,
			 // 0 becomes 2 and 1 stays 1.
			 byte sectionType = (byte)sectionTypeProp.getValue();
			 if (sectionType != 2) {
					if (sectionType == 0)
						sectionType = 2;
				}
				else
					sectionType = 0;
			 dumpByteValue(12297, sectionType);
		 }
		
	}
	public void dump(ElementProperties props) {		
		if(props!=null){
			dumpSectionType(props);
			dumpIntPropertyAsShort(props, SectionProperties.PageWidth, 45087);			
			
			dumpIntPropertyAsShort(props, SectionProperties.PageHeight, 45088);
						
			IntProperty flopi = (IntProperty)props.getProperty(SectionProperties.PageOrientation);
			if(flopi!=null){
				// Any nonzero orientation is written as 2 and zero is written as 1.
				dumpByteValue(12317,(byte)(flopi.getValue()!=0?2:1));
			}
			
			dumpIntPropertyAsShort(props,SectionProperties.SizeToHeader,45079);
			
			dumpIntPropertyAsShort(props,SectionProperties.SizeToFooter,45080);
			
			dumpIntPropertyAsShort(props,SectionProperties.LeftMargin,45089);
			
			dumpIntPropertyAsShort(props,SectionProperties.RightMargin,45090);
			
			dumpIntPropertyAsShort(props,SectionProperties.TopMargin,36899);
					
			dumpIntPropertyAsShort(props,SectionProperties.BottomMargin,36900);
			
			dumpIntPropertyAsShort(props,SectionProperties.GutterSize,45093);
			
			// column count is written zero-based
			IntProperty columnCount = (IntProperty)props.getProperty(SectionProperties.ColumnCount);
			if(columnCount!=null){
				// A count of zero or less throws AssertionError; for example, 3 columns are
				// written as 2.
				if(columnCount.getValue()<=0)
					throw new AssertionError();
				dumpUShortValue(20491, columnCount.getValue()-1);
			}
			dumpBooleanProperty(props,SectionProperties.EqualColumWidths,12293);
			
			dumpBooleanProperty(props,SectionProperties.DrawColumnLine,12313);
			
			
			dumpIntPropertyAsShort(props,SectionProperties.ColumnSpace,36876);
			
			
			ArrayProperty columnsArray = (ColumnsProperty)props.getProperty(SectionProperties.Columns);
			if(columnsArray!=null){
				int size = columnsArray.size();
				// Each column may produce zero, one or two entries, each keyed by the loop index
				// cast to short: a width of -1 writes no width entry, and a spacing of 0 writes no
				// spacing entry.
				for(short i=0;i<size;i++){
					ColumnElement columnElement = (ColumnElement) columnsArray.getElement(i);
					int width = columnElement.getWidth();
					if(width!=-1){
						dumpUByteUShortValue(61955, (short) i, width);
					}
					int spaceStr = columnElement.getSpaceBeforeFollowingColumn();
					if(spaceStr!=0){
						dumpUByteUShortValue(61956, (short) i, spaceStr);
					}
				}
				
			}
			
			dumpBooleanProperty(props,SectionProperties.TitlePage,12298);
			
			
			dumpIntProperty(props,SectionProperties.StartPageNumber,28740);			
			
		}
		
	}

	/**
	 * The returned ByteArray is the shared buffer, so the next call overwrites what a caller still
	 * holds.
	 */
	public ByteArray dumpProps(ElementProperties props) {
		_byteArray.reset();
		dump(props);
		return _byteArray;
	}
}
