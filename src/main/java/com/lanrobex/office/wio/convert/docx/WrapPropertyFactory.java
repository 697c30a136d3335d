/*
 * Turns a shape's VML wrap settings into a WrapProperty for the document model. The constructor
 * stores an inline style string, an optional wrap element, an optional anchor-lock element and a
 * group flag. getWrapProperty reads those fields each time it is called and parses the style with
 * ExtractStyle. The wrap element's type is tried first, then the anchor lock, then the z-index in
 * the style. The wrap distances, alignments, relative anchors and margin offsets all come from the
 * parsed style and pass through DocxShapeUtils.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.opc.vml.word.CT_AnchorLock;
import com.lanrobex.office.opc.vml.word.CT_Wrap;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.HorizontalPositionProperty;
import com.lanrobex.office.wio.docmodel.geometry.IWrapPropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.VerticalPositionProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalRelativePositioning;
import com.lanrobex.office.wio.docmodel.geometry.util.TextWrappingSide;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalRelativePositioning;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

/**
 * Holds one shape's raw wrap inputs; the result is built on demand, not when the object is
 * constructed.
 */
public class WrapPropertyFactory implements IWrapPropertyFactory {

	/**
	 * Inline VML style text; when it is null, getWrapProperty returns null whatever the other
	 * fields hold.
	 */
	public String strStyle;
	/**
	 * Wrap element whose type and side attributes choose the wrap kind; it may be null.
	 */
	public CT_Wrap ct_wrap;
	/**
	 * When true, getWrapProperty returns null, so shapes inside a group get no wrap of their own.
	 */
	public boolean isInGroup;
	/**
	 * Anchor-lock element; only whether it is null is checked, and only when the wrap element did
	 * not decide the result.
	 */
	public CT_AnchorLock ct_anchorLock;

	/**
	 * Only stores the arguments; no parsing or validation happens here, so bad style text only
	 * shows up when getWrapProperty runs.
	 */
	public WrapPropertyFactory(String strStyle, CT_Wrap ct_wrap,
			CT_AnchorLock ct_anchorLock, boolean isInGroup) {
		this.strStyle = strStyle;
		this.ct_wrap = ct_wrap;
		this.ct_anchorLock = ct_anchorLock;
		this.isInGroup = isInGroup;
	}

	/**
	 * Picks the wrap kind in a fixed order. A non-null wrap type decides the result. Otherwise a
	 * present anchor lock gives inline. Otherwise a z-index starting with "-" gives behind-text,
	 * any other z-index gives in front of text, and no z-index gives inline. Each call builds a
	 * new object and parses the style again, because the public fields may have changed since the
	 * last call.
	 */
	@Override
	public WrapProperty getWrapProperty() {
		
		
		// Without style text there is nothing to position from, so the method falls through to
		// return null.
		if(this.strStyle!=null){
			// Parsed once per call; every branch below reads its distances, alignments and margins
			// from this one instance.
			ExtractStyle estyle= new ExtractStyle(this.strStyle);
			// Grouped shapes skip the whole decision chain and reach the final return null.
			if(!this.isInGroup){
				if(this.ct_wrap!=null){
					// A wrap element with no type does not return here; control goes on to the
					// anchor-lock and z-index checks.
					if(this.ct_wrap.type!=null){
						WrapProperty wp=null;
						// The type is matched with case-sensitive equals. For example, "Square"
						// matches no branch, wp stays null, and null is returned without trying
						// the anchor lock or the z-index.
						if(this.ct_wrap.type.equals("none")){
							wp= new WrapProperty.WrapInline();
						}
						else if(this.ct_wrap.type.equals("square")){
							// Square wrap is the only kind here that takes all four wrap distances
							// as well as a wrapping side.
							WrapProperty.WrapSquare.Builder builder= new WrapProperty.WrapSquare.Builder();
							// With no side attribute, text wraps on both sides; a side that is
							// present is mapped by DocxShapeUtils.getTextWrappingSide.
							TextWrappingSide tws = TextWrappingSide.Both;
							if(this.ct_wrap.side!=null){
								tws=DocxShapeUtils.getTextWrappingSide(this.ct_wrap.side);
							}
							builder.setTextWrappingSide(EnumProperty.create(tws));
							// Each distance is set only when the style names it; a distance that
							// is left out stays at whatever the builder holds by default.
							if(estyle.getMsoWrapDistanceTop()!=null){
								WidthProperty wtop= WidthProperty.create(2, DocxShapeUtils.getTwipsValue(estyle.getMsoWrapDistanceTop()));
								builder.setWrapDistanceTop(wtop);
							}
							if(estyle.getMsoWrapDistanceBottom()!=null){
								WidthProperty wbottom= WidthProperty.create(2, DocxShapeUtils.getTwipsValue(estyle.getMsoWrapDistanceBottom()));
								builder.setWrapDistanceBottom(wbottom);
							}
							if(estyle.getMsoWrapDistanceLeft()!=null){
								WidthProperty wleft= WidthProperty.create(2, DocxShapeUtils.getTwipsValue(estyle.getMsoWrapDistanceLeft()));
								builder.setWrapDistanceLeft(wleft);
							}
							if(estyle.getMsoWrapDistanceRight()!=null){
								WidthProperty wright= WidthProperty.create(2, DocxShapeUtils.getTwipsValue(estyle.getMsoWrapDistanceRight()));
								builder.setWrapDistanceRight(wright);
							}
							// The horizontal position defaults to an absolute alignment when the
							// style gives no horizontal position.
							HorizontalPositionProperty.Builder hbuilder= new HorizontalPositionProperty.Builder();
							HorizontalAlignment ha= HorizontalAlignment.Absolute;
							if(estyle.getMsoPositionHorizontal()!=null){
								ha=DocxShapeUtils.getHorizontalAlignment(estyle.getMsoPositionHorizontal());
							}
							hbuilder.setAlign(EnumProperty.create(ha));

							// The horizontal reference defaults to the column when the style gives
							// no horizontal-relative value.
							HorizontalRelativePositioning hrp=HorizontalRelativePositioning.Column;
							if(estyle.getMsoPositionHorizontalRelative()!=null){
								hrp=DocxShapeUtils.getHorizontalRelativePositioning(estyle.getMsoPositionHorizontalRelative());
							}
							hbuilder.setRelativeFrom(EnumProperty.create(hrp));
							// An offset is attached only when the style has a left margin; the
							// alignment and reference above are set either way.
							if(estyle.getMarginLeft()!=null){
								WidthProperty poffset= WidthProperty.create(2, DocxShapeUtils.getTwipsValue(estyle.getMarginLeft()));
								hbuilder.setPosOffset(poffset);
							}
							// The horizontal position is built and handed over first; the vertical
							// position below uses its own builder.
							builder.setPositionH(hbuilder.build());
							VerticalPositionProperty.Builder vbuilder= new VerticalPositionProperty.Builder();
							// The vertical alignment defaults to absolute when the style gives no
							// vertical position.
							VerticalAlignment va= VerticalAlignment.Absolute;
							if(estyle.getMsoPositionVertical()!=null){
								va=DocxShapeUtils.getVerticalAlignment(estyle.getMsoPositionVertical());
							}
							vbuilder.setAlign(EnumProperty.create(va));	
							
							// The vertical reference defaults to the paragraph when the style
							// gives no vertical-relative value.
							VerticalRelativePositioning vr= VerticalRelativePositioning.Paragraph;
							if(estyle.getMsoPositionVerticalRelative()!=null){
								vr=DocxShapeUtils.getVerticalRelativePositioning(estyle.getMsoPositionVerticalRelative());
							}
							
							vbuilder.setRelativeFrom(EnumProperty.create(vr));
							// The top margin becomes the vertical offset only when present, the
							// vertical match of the left-margin step.
							if(estyle.getMarginTop()!=null){
								WidthProperty voffset= WidthProperty.create(2, DocxShapeUtils.getTwipsValue(estyle.getMarginTop()));
								vbuilder.setPosOffset(voffset);
							}
							builder.setPositionV(vbuilder.build());
							// The built square wrap is kept in wp and returned after the type
							// chain ends.
							wp=builder.build();						
						}
						else if(this.ct_wrap.type.equals("tight")){
							// Tight wrap takes a side and only the left and right distances; a top
							// or bottom distance in the style is ignored here.
							WrapProperty.WrapTight.Builder builder= new WrapProperty.WrapTight.Builder();
							TextWrappingSide tws =TextWrappingSide.Both;
							if(this.ct_wrap.side!=null){
								tws=DocxShapeUtils.getTextWrappingSide(this.ct_wrap.side);
							}
							
							builder.setTextWrappingSide(EnumProperty.create(tws));
							
							if(estyle.getMsoWrapDistanceLeft()!=null){
								WidthProperty wleft= WidthProperty.create(2, DocxShapeUtils.getTwipsValue(estyle.getMsoWrapDistanceLeft()));
								builder.setWrapDistanceLeft(wleft);
							}
							if(estyle.getMsoWrapDistanceRight()!=null){
								WidthProperty wright= WidthProperty.create(2, DocxShapeUtils.getTwipsValue(estyle.getMsoWrapDistanceRight()));
								builder.setWrapDistanceRight(wright);
							}
							// Positioning follows the same defaults as square wrap: absolute and
							// column horizontally, absolute and paragraph vertically.
							HorizontalPositionProperty.Builder hbuilder= new HorizontalPositionProperty.Builder();
							
							HorizontalAlignment ha= HorizontalAlignment.Absolute;
							if(estyle.getMsoPositionHorizontal()!=null){
								ha=DocxShapeUtils.getHorizontalAlignment(estyle.getMsoPositionHorizontal());
							}
							hbuilder.setAlign(EnumProperty.create(ha));

							HorizontalRelativePositioning hrp=HorizontalRelativePositioning.Column;
							if(estyle.getMsoPositionHorizontalRelative()!=null){
								hrp=DocxShapeUtils.getHorizontalRelativePositioning(estyle.getMsoPositionHorizontalRelative());
							}
							hbuilder.setRelativeFrom(EnumProperty.create(hrp));
							if(estyle.getMarginLeft()!=null){
								WidthProperty poffset= WidthProperty.create(2, DocxShapeUtils.getTwipsValue(estyle.getMarginLeft()));
								hbuilder.setPosOffset(poffset);
							}
							builder.setPositionH(hbuilder.build());
							VerticalPositionProperty.Builder vbuilder= new VerticalPositionProperty.Builder();
							
							
							VerticalAlignment va= VerticalAlignment.Absolute;
							if(estyle.getMsoPositionVertical()!=null){
								va=DocxShapeUtils.getVerticalAlignment(estyle.getMsoPositionVertical());
							}
							vbuilder.setAlign(EnumProperty.create(va));	
							
							VerticalRelativePositioning vr= VerticalRelativePositioning.Paragraph;
							if(estyle.getMsoPositionVerticalRelative()!=null){
								vr=DocxShapeUtils.getVerticalRelativePositioning(estyle.getMsoPositionVerticalRelative());
							}
							vbuilder.setRelativeFrom(EnumProperty.create(vr));
							if(estyle.getMarginTop()!=null){
								WidthProperty voffset= WidthProperty.create(2, DocxShapeUtils.getTwipsValue(estyle.getMarginTop()));
								vbuilder.setPosOffset(voffset);
							}
							
							
							builder.setPositionV(vbuilder.build());				
							// The built tight wrap is stored in wp for the shared return.
							wp=builder.build();					
						}
						else if(this.ct_wrap.type.equals("through")){
							// Through wrap is filled exactly like tight wrap: a side, left and
							// right distances, and the same two positions.
							WrapProperty.WrapThrough.Builder builder= new WrapProperty.WrapThrough.Builder();
							TextWrappingSide tws =TextWrappingSide.Both;
							if(this.ct_wrap.side!=null){
								tws=DocxShapeUtils.getTextWrappingSide(this.ct_wrap.side);
							}
							
							builder.setTextWrappingSide(EnumProperty.create(tws));							
							// Only the horizontal distances are read; a top or bottom distance in
							// the style has no effect on this kind.
							if(estyle.getMsoWrapDistanceLeft()!=null){
								WidthProperty wleft= WidthProperty.create(2, DocxShapeUtils.getTwipsValue(estyle.getMsoWrapDistanceLeft()));
								builder.setWrapDistanceLeft(wleft);
							}
							if(estyle.getMsoWrapDistanceRight()!=null){
								WidthProperty wright= WidthProperty.create(2, DocxShapeUtils.getTwipsValue(estyle.getMsoWrapDistanceRight()));
								builder.setWrapDistanceRight(wright);
							}
							HorizontalPositionProperty.Builder hbuilder= new HorizontalPositionProperty.Builder();
							
							HorizontalAlignment ha= HorizontalAlignment.Absolute;
							if(estyle.getMsoPositionHorizontal()!=null){
								ha=DocxShapeUtils.getHorizontalAlignment(estyle.getMsoPositionHorizontal());
							}
							hbuilder.setAlign(EnumProperty.create(ha));

							HorizontalRelativePositioning hrp=HorizontalRelativePositioning.Column;
							if(estyle.getMsoPositionHorizontalRelative()!=null){
								hrp=DocxShapeUtils.getHorizontalRelativePositioning(estyle.getMsoPositionHorizontalRelative());
							}
							hbuilder.setRelativeFrom(EnumProperty.create(hrp));
							if(estyle.getMarginLeft()!=null){
								WidthProperty poffset= WidthProperty.create(2, DocxShapeUtils.getTwipsValue(estyle.getMarginLeft()));
								hbuilder.setPosOffset(poffset);
							}
							builder.setPositionH(hbuilder.build());
							VerticalPositionProperty.Builder vbuilder= new VerticalPositionProperty.Builder();

							VerticalAlignment va= VerticalAlignment.Absolute;
							if(estyle.getMsoPositionVertical()!=null){
								va=DocxShapeUtils.getVerticalAlignment(estyle.getMsoPositionVertical());
							}
							vbuilder.setAlign(EnumProperty.create(va));	
							VerticalRelativePositioning vr= VerticalRelativePositioning.Paragraph;
							if(estyle.getMsoPositionVerticalRelative()!=null){
								vr=DocxShapeUtils.getVerticalRelativePositioning(estyle.getMsoPositionVerticalRelative());
							}
							vbuilder.setRelativeFrom(EnumProperty.create(vr));
							if(estyle.getMarginTop()!=null){
								WidthProperty voffset= WidthProperty.create(2, DocxShapeUtils.getTwipsValue(estyle.getMarginTop()));
								vbuilder.setPosOffset(voffset);
							}							
							builder.setPositionV(vbuilder.build());		
							// The built through wrap is stored in wp for the shared return.
							wp=builder.build();					
						}
						else if(this.ct_wrap.type.equals("topAndBottom")){
							// Top-and-bottom wrap sets no wrapping side, and of the distances only
							// top and bottom are read.
							WrapProperty.WrapTopAndBottom.Builder builder= new WrapProperty.WrapTopAndBottom.Builder();
							
							if(estyle.getMsoWrapDistanceTop()!=null){
								WidthProperty wtop= WidthProperty.create(2, DocxShapeUtils.getTwipsValue(estyle.getMsoWrapDistanceTop()));
								builder.setWrapDistanceTop(wtop);
							}
							if(estyle.getMsoWrapDistanceBottom()!=null){
								WidthProperty wbottom= WidthProperty.create(2, DocxShapeUtils.getTwipsValue(estyle.getMsoWrapDistanceBottom()));
								builder.setWrapDistanceBottom(wbottom);
							}
							
							// Same horizontal defaults as the other kinds: absolute alignment
							// relative to the column unless the style says otherwise.
							HorizontalPositionProperty.Builder hbuilder= new HorizontalPositionProperty.Builder();
							HorizontalAlignment ha= HorizontalAlignment.Absolute;
							if(estyle.getMsoPositionHorizontal()!=null){
								ha=DocxShapeUtils.getHorizontalAlignment(estyle.getMsoPositionHorizontal());
							}

							hbuilder.setAlign(EnumProperty.create(ha));	
							HorizontalRelativePositioning hrp=HorizontalRelativePositioning.Column;
							if(estyle.getMsoPositionHorizontalRelative()!=null){
								hrp=DocxShapeUtils.getHorizontalRelativePositioning(estyle.getMsoPositionHorizontalRelative());
							}
							hbuilder.setRelativeFrom(EnumProperty.create(hrp));
							if(estyle.getMarginLeft()!=null){
								WidthProperty poffset= WidthProperty.create(2, DocxShapeUtils.getTwipsValue(estyle.getMarginLeft()));
								hbuilder.setPosOffset(poffset);
							}
							builder.setPositionH(hbuilder.build());
							
							// Same vertical defaults: absolute alignment relative to the paragraph
							// unless the style says otherwise.
							VerticalPositionProperty.Builder vbuilder= new VerticalPositionProperty.Builder();
							VerticalAlignment va= VerticalAlignment.Absolute;
							if(estyle.getMsoPositionVertical()!=null){
								va=DocxShapeUtils.getVerticalAlignment(estyle.getMsoPositionVertical());
							}

							vbuilder.setAlign(EnumProperty.create(va));	
							VerticalRelativePositioning vr= VerticalRelativePositioning.Paragraph;
							if(estyle.getMsoPositionVerticalRelative()!=null){
								vr=DocxShapeUtils.getVerticalRelativePositioning(estyle.getMsoPositionVerticalRelative());
							}
							vbuilder.setRelativeFrom(EnumProperty.create(vr));
							if(estyle.getMarginTop()!=null){
								WidthProperty voffset= WidthProperty.create(2, DocxShapeUtils.getTwipsValue(estyle.getMarginTop()));
								vbuilder.setPosOffset(voffset);
							}							
							builder.setPositionV(vbuilder.build());				
							// The built top-and-bottom wrap is stored in wp for the shared return.
							wp=builder.build();
						}
						// Returns whatever the type chain built, which is null when the type
						// matched none of the five values.
						return wp;
					}
				}
				// Reached only when there is no wrap element or its type is null; any anchor lock
				// makes the shape inline before the z-index is looked at.
				if(this.ct_anchorLock!=null){
					return new WrapProperty.WrapInline();
				}
				// A z-index with no wrap element and no anchor lock means a floating shape; its
				// sign picks the layer.
				if(estyle.getZIndex()!=null){
					// The sign is taken from the text, not from a parsed number. For example, "-5"
					// gives behind-text, while "0" or "12" give in front of text.
					if(estyle.getZIndex().startsWith("-")){
						// Behind-text wrap gets only positions, with no side or distances, using
						// the same defaults as the other kinds.
						WrapProperty.WrapLineInTextBelow.Builder builder= new WrapProperty.WrapLineInTextBelow.Builder();
						HorizontalPositionProperty.Builder hbuilder= new HorizontalPositionProperty.Builder();
						HorizontalAlignment ha= HorizontalAlignment.Absolute;
						if(estyle.getMsoPositionHorizontal()!=null){
							ha=DocxShapeUtils.getHorizontalAlignment(estyle.getMsoPositionHorizontal());
						}

						hbuilder.setAlign(EnumProperty.create(ha));	
						HorizontalRelativePositioning hrp=HorizontalRelativePositioning.Column;
						if(estyle.getMsoPositionHorizontalRelative()!=null){
							hrp=DocxShapeUtils.getHorizontalRelativePositioning(estyle.getMsoPositionHorizontalRelative());
						}
						hbuilder.setRelativeFrom(EnumProperty.create(hrp));
						if(estyle.getMarginLeft()!=null){
							WidthProperty poffset= WidthProperty.create(2, DocxShapeUtils.getTwipsValue(estyle.getMarginLeft()));
							hbuilder.setPosOffset(poffset);
						}
						builder.setPositionH(hbuilder.build());
						
						VerticalPositionProperty.Builder vbuilder= new VerticalPositionProperty.Builder();
						VerticalAlignment va= VerticalAlignment.Absolute;
						if(estyle.getMsoPositionVertical()!=null){
							va=DocxShapeUtils.getVerticalAlignment(estyle.getMsoPositionVertical());
						}

						vbuilder.setAlign(EnumProperty.create(va));	
						VerticalRelativePositioning vr= VerticalRelativePositioning.Paragraph;
						if(estyle.getMsoPositionVerticalRelative()!=null){
							vr=DocxShapeUtils.getVerticalRelativePositioning(estyle.getMsoPositionVerticalRelative());
						}
						vbuilder.setRelativeFrom(EnumProperty.create(vr));
						if(estyle.getMarginTop()!=null){
							WidthProperty voffset= WidthProperty.create(2, DocxShapeUtils.getTwipsValue(estyle.getMarginTop()));
							vbuilder.setPosOffset(voffset);
						}							
						builder.setPositionV(vbuilder.build());	
						// Returns right away, so the in-front-of-text branch below never runs for
						// a negative z-index.
						return builder.build();							
					}
					else{
						// Any z-index that does not start with "-" gives in-front-of-text wrap,
						// positioned with the same defaults and margin offsets.
						WrapProperty.WrapFloatOverText.Builder builder= new WrapProperty.WrapFloatOverText.Builder();
						HorizontalPositionProperty.Builder hbuilder= new HorizontalPositionProperty.Builder();
						HorizontalAlignment ha= HorizontalAlignment.Absolute;
						if(estyle.getMsoPositionHorizontal()!=null){
							ha=DocxShapeUtils.getHorizontalAlignment(estyle.getMsoPositionHorizontal());
						}

						hbuilder.setAlign(EnumProperty.create(ha));	
						HorizontalRelativePositioning hrp=HorizontalRelativePositioning.Column;
						if(estyle.getMsoPositionHorizontalRelative()!=null){
							hrp=DocxShapeUtils.getHorizontalRelativePositioning(estyle.getMsoPositionHorizontalRelative());
						}
						hbuilder.setRelativeFrom(EnumProperty.create(hrp));
						if(estyle.getMarginLeft()!=null){
							WidthProperty poffset= WidthProperty.create(2, DocxShapeUtils.getTwipsValue(estyle.getMarginLeft()));
							hbuilder.setPosOffset(poffset);
						}
						builder.setPositionH(hbuilder.build());
						
						VerticalPositionProperty.Builder vbuilder= new VerticalPositionProperty.Builder();
						VerticalAlignment va= VerticalAlignment.Absolute;
						if(estyle.getMsoPositionVertical()!=null){
							va=DocxShapeUtils.getVerticalAlignment(estyle.getMsoPositionVertical());
						}

						vbuilder.setAlign(EnumProperty.create(va));	
						VerticalRelativePositioning vr= VerticalRelativePositioning.Paragraph;
						if(estyle.getMsoPositionVerticalRelative()!=null){
							vr=DocxShapeUtils.getVerticalRelativePositioning(estyle.getMsoPositionVerticalRelative());
						}
						vbuilder.setRelativeFrom(EnumProperty.create(vr));
						if(estyle.getMarginTop()!=null){
							WidthProperty voffset= WidthProperty.create(2, DocxShapeUtils.getTwipsValue(estyle.getMarginTop()));
							vbuilder.setPosOffset(voffset);
						}							
						builder.setPositionV(vbuilder.build());	
						// Returns the in-front-of-text wrap built from the style's positions.
						return builder.build();							
					}										
				}
				else{
					// A style with no z-index, no usable wrap type and no anchor lock is treated
					// as inline.
					return new WrapProperty.WrapInline();
				}
			}
		}		
		
		// Reached only when the style text is null or the shape is in a group; an unmatched wrap
		// type also gives null, but it returns earlier.
		return null;
	}

}
