/*
 * Builds a BizAVManage from a type string: only FACTORY_TYPE_BV yields a new BizBVManage, and any
 * other value gives null. The result is also kept in the public manage field.
 */
package com.dalvidor.avlibrary;

import com.dalvidor.avlibrary.bv.BizBVManage;

public class BizAVManageFactory {

    public static final String AV_VERSION="0.0.0";
    public static final String FACTORY_TYPE_BV="FACTORY_TYPE_BV";
    public BizAVManage manage;

    public BizAVManage getBizAVManage(String type)
    {
        if(FACTORY_TYPE_BV.equals(type))
        {
            manage=new BizBVManage();
        }
        else
            manage=null;
        return manage;
    }

}
