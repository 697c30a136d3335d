/*
 * Lists horizontal alignment modes. Each pairs a lowercase string value with an integer flag from
 * 0 to 5.
 */
package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * <p>HorizontalAlignment类</p>
 * <p>用于定义水平位置对齐方式。</p>
 */
public enum HorizontalAlignment
{
    /**
     * <p>value：absolute</p>
     * <p>flag：0</p>
     */
    Absolute("absolute",0),

    /**
     * <p>value：left</p>
     * <p>flag：1</p>
     */
    Left("left",1),
    
    /**
     * <p>value：center</p>
     * <p>flag：2</p>
     */
    Center("center",2),
    
    /**
     * <p>value：right</p>
     * <p>flag：3</p>
     */
    Right("right",3),
    
    /**
     * <p>value：inside</p>
     * <p>flag：4</p>
     */
    Inside("inside",4),
    
    /**
     * <p>value：outside</p>
     * <p>flag：5</p>
     */
    Outside("outside",5);
    
    public String value;
    public int flag;
    
    /**
     * In every constant here the flag equals the ordinal: Absolute is 0 and Outside is 5. The
     * string is the lowercased constant name.
     */
    private HorizontalAlignment(String value,int flag){
    	this.value = value;
    	this.flag = flag;
    }
    
    /**
     * Returns the public field as it is now; the field is not final, so a direct assignment
     * changes this result too.
     */
    public int flag(){
    	return this.flag;
    }
    
    public String value(){
    	return this.value;
    }
}
