/*
 * Keeps an ordered list of room-system device records plus a separately tracked current device.
 * Records are appended, looked up and removed by linear scan. Lookups by name or ID test String
 * equality on one field, while lookups by device use DeviceProperty.equals, which compares name,
 * command ID, IP address and type. The current device is set only through setCurrentUsed and reset
 * only by clear, and the delete methods leave it unchanged, so it can still point at a removed
 * record.
 */
package com.dalvidor.avlibrary.bv;

import java.util.ArrayList;
import java.util.List;

public class DeviceCollection {

    public DeviceCollection(){
        mList = new ArrayList<>();
        mCurrUsed = null;
    }

    public void append(DeviceProperty dp){
        // No duplicate check, so the same or an equal record can appear more than once.
        mList.add(dp);
    }

    public void clear()
    {
        mCurrUsed = null;
        mList.clear();
    }

    public boolean deleteByName(String devName){
        boolean ret = false;
        for ( DeviceProperty dp : mList
        ) {
            if ( dp.mName.equals(devName)){
                // Only the first entry with that name is removed, and breaking right after the
                // removal keeps the for-each loop from going on over a changed list, which would
                // throw ConcurrentModificationException.
                mList.remove(dp);
                ret = true;
                break;
            }
        }
        return ret;
    }

    public boolean deleteDevice(DeviceProperty dp)
    {
        boolean ret = false;
        // Repeats until no equal entry remains, removing one per pass with a fresh scan so that
        // all duplicates go; two equal entries take two passes and the result is true.
        while ( findByDevice(dp) ) {
            ret = true;
            for (DeviceProperty dv : mList
            ) {
                if (dv.equals(dp)) {
                    // List.remove(Object) uses Object.equals, not the overload in DeviceProperty,
                    // so it removes exactly the element this scan found.
                    mList.remove(dv);
                    break;
                }
            }
        }
        return ret;
    }

    public boolean findByDevice(DeviceProperty dp){
        boolean ret = false;
        for ( DeviceProperty dv : mList
        ) {
            if ( dv.equals(dp)){
                ret = true;
                break;
            }
        }
        return ret;
    }

    public boolean findById( final String devId ){
        boolean ret = false;
        for ( DeviceProperty dv: mList
        ) {
            // Matches on mID, a field that DeviceProperty.equals does not compare.
            if ( dv.mID.equals(devId)){
                ret = true;
                break;
            }
        }
        return ret;
    }

    public boolean findByName( final String devName ) {
        boolean ret = false;
        for ( DeviceProperty dp : mList
        ) {
            if ( dp.mName.equals(devName)){
                ret = true;
                break;
            }
        }
        return ret;
    }

    public int getCount(){
        return mList.size();
    }

    public DeviceProperty getCurrentUsed()
    {
        return mCurrUsed;
    }

    public DeviceProperty getDeviceByName(String devName){
        DeviceProperty ret = null;
        for ( DeviceProperty dp : mList
        ) {
            if ( dp.mName.equals(devName)){
                ret = dp;
                break;
            }
        }
        return ret;
    }

    public DeviceProperty indexOf(int pos ){
        // Only an index past the end is answered with null: with 3 entries, pos 3 gives null and
        // pos 2 gives the last entry.
        if ( pos >= mList.size() )
            return null;
        return mList.get(pos);
    }

    public void setCurrentUsed(DeviceProperty currUsed){
        mCurrUsed = currUsed;
    }

    public List<DeviceProperty> mList = null;
    public DeviceProperty mCurrUsed = null;

    /**
     * Every field starts as an empty string, so equals can call equals on its fields without null
     * checks unless a caller assigns null to them.
     */
    public static class DeviceProperty {
        public String mName;
        public String mCmdId;
        public String mIpAddress;
        public String mID;
        public String mE164Num;
        public String mType;

        public DeviceProperty(){
            mName = "";
            mCmdId = "";
            mIpAddress = "";
            mID = "";
            mE164Num = "";
            mType = "";
        }

        /**
         * An overload rather than an override of Object.equals, so collections still match by
         * identity. mID and mE164Num are ignored here, so two records that differ only in those
         * fields count as equal.
         */
        public boolean equals(DeviceProperty src){
            boolean ret = mName.equals(src.mName);
            ret = ret && mCmdId.equals(src.mCmdId);
            ret = ret && mIpAddress.equals(src.mIpAddress);
            ret = ret && mType.equals(src.mType);
            return ret;
        }
    }
}
