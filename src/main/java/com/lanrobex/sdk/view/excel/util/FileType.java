/*
 * Lists three spreadsheet file formats, each with a numeric code and a file extension chosen from
 * that code.
 */
package com.lanrobex.sdk.view.excel.util;

public enum FileType {

    XLS(1),
    XLSX(2),
    CSV(3);
    
    public int _value;
    
    FileType(int typeValue){
    	_value = typeValue;
    }
    
    public int getTypeValue(){
    	return _value;
    }
    
    public String getExtension(){
    	String extension;
    	switch (_value){
    	case 1:
    		extension = ".xls";
    		break;
    	// The default label sits above case 2, so any code outside 1 to 3 yields ".xlsx".
    	default:
    	case 2:
    		extension = ".xlsx";
    		break;
    	case 3:
    		extension = ".csv";
    		break;
    	}
    	return extension;
    }

}
