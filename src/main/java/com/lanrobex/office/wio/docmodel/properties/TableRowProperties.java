/*
 * Holds the formatting of one table row as numbered property IDs in a hash map of properties.
 * DEFAULTS collects the row values used when nothing else is given. The border IDs are read back
 * as TableCell.Border objects through a single mapping routine. getBorders reads the six edges out
 * in a fixed order, and updateBorders writes back only the edges that are still unset, taking them
 * from an array in that same order.
 */
package com.lanrobex.office.wio.docmodel.properties;

import com.lanrobex.office.word.content.TableCell;

/**
 * Properties set used for table rows elements.
 * 
 * 
 */
public class TableRowProperties extends HashMapElementProperties {

    public static final long serialVersionUID = 1L;
    
    /**
     * Values stored under HeightRule; minHeight treats HR_AUTO as no minimum and the other two
     * rules as a real height.
     */
    public static final int HR_AUTO = 0;
    public static final int HR_EXACT = 1;
    public static final int HR_AT_LEAST = 2;
	
	//basic properties
    public static int Ins = 1;
    
	//others
	public static final int CantSplit = 1100;
	public static final int CNFStyle = 1101;
	public static final int Height = 1102;
	public static final int HeightRule = 1103;

    public static int CellSpacing = 1107;
    public static int Alignment = 1108;
    public static int RepeatHeader = 1105;
    public static int Hidden = 1104;
    public static int Deleted = 1109;
    
    // add the borders properties from tblPr
    public static final int TopBorder = 1007;
    public static final int LeftBorder = 1009;
    public static final int BottomBorder = 1008;
    public static final int RightBorder = 1010;
    public static final int InsideHBorder = 1011;
    public static final int InsideVBorder = 1012;
    
	/**
	 * Row values registered in the static block below: can split, zero height with the auto rule,
	 * not hidden, no repeated header, default cell spacing, alignment 0 and not deleted.
	 */
	public static final TableRowProperties DEFAULTS;
	
	static {
		// PropertyNames.addFromClass receives this class, so it runs before any property is stored
		// in DEFAULTS.
		PropertyNames.addFromClass(TableRowProperties.class);
		DEFAULTS = new TableRowProperties();
		DEFAULTS.setProperty(CantSplit, BooleanProperty.TRUE);
		DEFAULTS.setProperty(Height, IntProperty.ZERO);
		DEFAULTS.setProperty(HeightRule, IntProperty.create(HR_AUTO));
		DEFAULTS.setProperty(Hidden, BooleanProperty.FALSE);
		DEFAULTS.setProperty(RepeatHeader, BooleanProperty.FALSE);
		DEFAULTS.setProperty(CellSpacing, WidthProperty.DEFAULT_WIDTH);
		DEFAULTS.setProperty(Alignment, IntProperty.create(0));
		DEFAULTS.setProperty(Deleted, BooleanProperty.FALSE);
	}
	
	/**
	 * A missing property and NIL_BORDER both map to the shared TableCell.Border.NIL instance, and
	 * updateBorders compares against that instance with ==. NONE_BORDER maps to NO_BORDER, which
	 * counts as set. Any other border becomes a new Border with its style and color; a missing or
	 * auto color is replaced by the fixed color 0xff000000.
	 */
	private TableCell.Border getBorder(int borderID) {
		BorderProperty prop = (BorderProperty) this.getProperty(borderID);
		
        if (prop == null) {
            return TableCell.Border.NIL;
        }
        
        if (prop == BorderProperty.NIL_BORDER) {
            return TableCell.Border.NIL;
        }
        
        if (prop == BorderProperty.NONE_BORDER) {
            return TableCell.Border.NO_BORDER;
        }
		ColorProperty pr = prop.getColor();
		int borderStyle = prop.getBorderStyle();
		if (pr != null && !pr.isAuto()) {
			return new TableCell.Border(borderStyle, pr.getARGB());
		} else {
			return new TableCell.Border(borderStyle, ColorProperty.create(0xff000000).getARGB());
		}

	}
	/*
	 * Get the table's borders
	 */
	public TableCell.Border[] getBorders(){
		
		// The order Left, Top, Right, Bottom, InsideH, InsideV matches the array indexes 0 to 5
		// that updateBorders reads.
		return new TableCell.Border[]{
				getBorder(LeftBorder), getBorder(TopBorder), getBorder(RightBorder), getBorder(BottomBorder), getBorder(InsideHBorder), getBorder(InsideVBorder)	
		};
	}
	/**
	 * The null check matters because getIntProperty falls back to 0, which equals HR_AUTO. Without
	 * it, an unset rule would be treated as auto. With it, an unset rule falls through to Height.
	 * Example: HeightRule HR_EXACT and Height 400 gives 400, while HeightRule HR_AUTO gives 0
	 * whatever the height.
	 */
	public int minHeight() {
		Property r = getProperty(HeightRule);
		if (r != null && getIntProperty(HeightRule,  0) == HR_AUTO) {
			return 0;
		}
		return getIntProperty(Height, 0);
	}
	/*
	 * @param borders using each border from these borders if related border's style is NIL for the table.
	 * @param borders Left Top Right Bottom H V
	 */
	public void updateBorders(TableCell.Border[] borders){
		// An edge is filled only when getBorder returns NIL, meaning it is absent or NIL_BORDER;
		// edges set to NO_BORDER or to a real border are kept. borders must hold at least six
		// entries, with a non-null value at every index used.
		if (getBorder(LeftBorder) == TableCell.Border.NIL){
			this.setProperty(LeftBorder, borders[0].toProperty());
		}
		if (getBorder(TopBorder) == TableCell.Border.NIL){
			this.setProperty(TopBorder, borders[1].toProperty());
		}
		if (getBorder(RightBorder) == TableCell.Border.NIL){
			this.setProperty(RightBorder, borders[2].toProperty());
		}
		if (getBorder(BottomBorder) == TableCell.Border.NIL){
			this.setProperty(BottomBorder, borders[3].toProperty());
		}
		if (getBorder(InsideHBorder) == TableCell.Border.NIL){
			this.setProperty(InsideHBorder, borders[4].toProperty());
		}
		if (getBorder(InsideVBorder) == TableCell.Border.NIL){
			this.setProperty(InsideVBorder, borders[5].toProperty());
		}	
	}
}
