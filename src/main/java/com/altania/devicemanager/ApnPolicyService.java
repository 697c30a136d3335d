/*
 * Manages access point (APN) entries in the telephony carriers content provider for binder callers
 * of IApnPolicy. Reads go through queryApnCursor, which queries the carriers table sorted by name.
 * Writes call the content resolver directly and match rows by the name column. Inserts and updates
 * first turn an ApnParamsBean into ContentValues through assembleInsertApnData or
 * assembleUpdateApnData, and the two treat null fields differently. getApnList caches its last
 * result in mApnParamsBeanList and falls back to it when a query returns no cursor.
 */
package com.altania.devicemanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ApnPolicyService extends IApnPolicy.Stub {
    /**
     * Column positions for cursor.getString. Only NAME_INDEX is read in this class, and its value
     * of 1 matches the position of NAME in sProjection.
     */
    public static final int ID_INDEX = 0;
    public static final int MCC_INDEX = 16;
    public static final int MMSC_INDEX = 12;
    public static final int MMSPORT_INDEX = 6;
    public static final int MMSPROXY_INDEX = 5;
    public static final int MNC_INDEX = 17;
    public static final int NAME_INDEX = 1;
    public static final int NUMBERIC_INDEX = 18;
    public static final int PASSWORD_INDEX = 9;
    public static final int PORT_INDEX = 4;
    public static final int PROXY_INDEX = 3;
    public static final int SERVER_INDEX = 8;
    public static final String TAG = "ApnPolicyService";
    public static final int TYPE_INDEX = 15;
    public static final int APN_INDEX = 2;
    public static final int USER_INDEX = 7;
    
    /**
     * Base URI of the carriers table. Every query, insert, update and delete in this class goes to
     * this URI, and rows are picked by a name filter rather than by row id.
     */
    public static final Uri TELEPHONY_CARRIERS_URI = Uri.parse("content://telephony/carriers/");
    public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    
    public static final String _ID = "_id";
    public static final String NAME = "name";
    public static final String APN ="apn";
    public static final String PROXY = "proxy";
    public static final String PORT = "port";
    public static final String MMSPROXY = "mmsproxy";
    public static final String MMSPORT = "mmsport";
    public static final String USER = "user";
    public static final String SERVER = "server";
    public static final String PASSWORD = "password";
    public static final String MMSC = "mmsc";
    public static final String MCC = "mcc";
    public static final String MNC = "mnc";
    public static final String NUMBERIC = "numeric";
    public static final String TYPE = "type";
    public static final String PROTOCOL = "protocol";
    public static final String ROAMING_PROTOCOL = "roaming_protocol";
    public static final String CURRENT = "current";
    /**
     * Sort order that queryApnCursor passes to the provider, so getApnList returns names in
     * ascending order.
     */
    public static final String DEFAULT_SORT_ORDER = "name ASC";
    public static final String CARRIER_ENABLED = "carrier_enabled";
    public static final String BEARER = "bearer";
    public static final String MVNO_TYPE = "mvno_type";
    public static final String MVNO_MATCH_DATA = "mvno_match_data";
    public static final String APNVISIBLE = "visible";
    public static final String AUTH_TYPE = "authtype";
    public static final String HOMEPAGE = "homePage";
    public static final String DIALNUMBER = "dialNumber";
    
    public final Context mContext;
    
    /**
     * Last list built by getApnList. It stays null until a query returns a cursor, and a later
     * query that returns null leaves it as it was.
     */
    public List<String> mApnParamsBeanList;
    public static final boolean ISDEBUG = false;
    
    public ApnPolicyService(Context context) {
        this.mContext = context;
    }
	
    /**
     * Columns requested by getApnList. The order matters because the name is read by position:
     * NAME is second here to match NAME_INDEX of 1.
     */
    public static final String[] sProjection = new String[] {
            _ID,
            NAME,
            APN,
            TYPE,
            NUMBERIC,
            MCC,
            MNC,
            PROXY,
            PORT,
            MMSPROXY,
            MMSPORT,
            USER,
            SERVER,
            PASSWORD,
            MMSC
    };
	
    /**
     * Does not query the provider and always returns null.
     */
    @Override
    public String getCurrentApn() {
        return null;
    }

    /**
     * Does not change any row and returns true for any id.
     */
    @Override
    public boolean setCurrentApn(int id) {
        return true;
    }
    
    /**
     * Ignores the values, inserts nothing and always returns false.
     */
    @Override
    public boolean createApn(ContentValues values) {
        return false;
    }

    @Override
    public boolean deleteApn(String name) {
		int retVal = 0;
		
        // Deletes every row whose name equals the argument, so duplicates, such as the two rows
        // insertApn writes, go together. String.valueOf turns a null name into the text "null",
        // which then matches only rows with that literal name.
        retVal = mContext.getContentResolver().delete(TELEPHONY_CARRIERS_URI, NAME + "=?",
                new String[] {String.valueOf(name)});
		
		Log.d(TAG, "P8Y:<deleteApn>---The number of rows deleted:"
                + retVal);
		
        // True when at least one row was removed; no match gives false.
        return retVal > 0 ? true : false;
    }
    
    @Override
    public ContentValues getApn(int id) {
        return null;
    }

    @Override
    public List<String> getApnList() {
        Cursor cursor=null;
		ApnParamsBean apnParamsBean = null;
        List<String> apnList = mApnParamsBeanList;
                
        // Uses no filter, so all carrier rows are read with the columns of sProjection, sorted by
        // name.
        cursor=queryApnCursor(TELEPHONY_CARRIERS_URI, null,sProjection,null);
        
		Log.d(TAG, "<getApnList>---cursor="+cursor);
        
        // A null cursor skips the rebuild, so the method returns the previously cached list, or
        // null if none was built yet.
        if(cursor!=null){
			apnList = new ArrayList<String>();
            while(cursor.moveToNext()) {
                apnParamsBean = new ApnParamsBean();
                // The bean only carries the name. checkNotSet turns a null or empty name into "",
                // so no list entry is null.
                apnParamsBean.setName(checkNotSet(cursor.getString(NAME_INDEX)));
                apnList.add(apnParamsBean.getName());
            }
            cursor.close();
            // The cache is replaced only after the cursor has been read to the end and closed.
            mApnParamsBeanList = apnList;
        }
                
        if(apnList!=null){
            Log.d(TAG, "P8Y:<getApnList>---The size of the apn list:"
                        + apnList.size());
        }		                
        return apnList;
    }
	
	@Override
    public boolean insertApn(ApnParamsBean apnParamsBean) {
		boolean flag = false;
		ContentValues values = null;
		Uri uriFirstRow = null;
		Uri uriSecondRow = null;
		
        
        // Null bean fields become "" or defaults in the values. This step also writes default MCC,
        // MNC and numeric values back into the caller's bean.
        values = assembleInsertApnData(apnParamsBean);
        	
		uriFirstRow = mContext.getContentResolver().insert(TELEPHONY_CARRIERS_URI, values);
        
        Log.d(TAG, "P8Y:<insertApn>---The URI of the newly created row1:"
              + uriFirstRow);
        
		// The same values are inserted twice. The first row is visible, and the second is a copy
		// marked not visible with bearer 0. The second insert runs even if the first returned
		// null.
		values.put(APNVISIBLE, false);
		values.put(BEARER, 0);
		uriSecondRow = mContext.getContentResolver().insert(TELEPHONY_CARRIERS_URI, values);
		
        Log.d(TAG, "P8Y:<insertApn>---The URI of the newly created row2:"
              + uriSecondRow);
        
		// Success needs both rows. If only one insert worked, that row stays in the table and
		// false is returned.
		if((uriFirstRow!=null)&& (uriSecondRow!=null)){
            flag = true;
        }
        
        return flag;
    }
    
    @Override
    public boolean updateApn(String name, ApnParamsBean apnParamsBean) {
        boolean updateflag=false;
        int retVal=0;
        ContentValues values =null;
        
        
        // Only non-null bean fields go into the update, so fields left null keep their stored
        // values. carrier_enabled is always set to true.
        values = assembleUpdateApnData(apnParamsBean);
                
        // The name argument selects the rows, while a non-null bean name renames them. Every row
        // with that name is updated, including both rows written by insertApn.
        retVal = mContext.getContentResolver().update(TELEPHONY_CARRIERS_URI,
                values, NAME + "=?", new String[] {String.valueOf(name)});
        
        Log.d(TAG, "P8Y:<updateApn>---The number of rows updated:"
                + retVal);
        
        updateflag = retVal > 0 ? true : false;
		return updateflag;
    }
    
    @Override
    public boolean isApnExist(String apnName) {
        Cursor cursor = null;
        String dbApnName=null;
        
        // Filters by name in the provider, requests all columns and sorts by name.
        cursor=queryApnCursor(TELEPHONY_CARRIERS_URI, NAME+"=?",null,
                new String[] {String.valueOf(apnName)});
        
        if(cursor!=null){
            // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop is skipped
            // and false is returned.
            cursor.moveToFirst();
            
            while(!cursor.isAfterLast()){
                dbApnName=cursor.getString(NAME_INDEX);

                Log.d(TAG, "P8Y:<isApnExist>---apnName="
                            + dbApnName);

                // The stored name is compared again for an exact match. The cursor is closed
                // before the early return because the close after the loop is not reached.
                if(null!=dbApnName&&dbApnName.equals(apnName)){
                    Log.d(TAG,"P8Y:<isApnExist>---return true");
                    cursor.close();
                    return true;
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
        Log.d(TAG,  "P8Y:<isApnExist>---return false");
        return false;
    }
    
    @Override
    public boolean activeApn(String name) {
        int retVal=0;
        ContentValues values=new ContentValues();
        
        // Marks matching rows enabled with "1"; deactiveApn writes "0" the same way. Both return
        // true only if at least one row matched the name.
        values.put(CARRIER_ENABLED,"1");
        
        retVal = mContext.getContentResolver().update(TELEPHONY_CARRIERS_URI,
                values, NAME + "=?", new String[] {String.valueOf(name)});
        
        Log.d(TAG, "P8Y:<activeApn>---The number of rows updated:"
                + retVal);
        
        return retVal>0?true:false;
    }
    
    @Override
    public boolean deactiveApn(String name) {
        int retVal=0;
        ContentValues values=new ContentValues();
        
        values.put(CARRIER_ENABLED,"0");
        
        retVal = mContext.getContentResolver().update(TELEPHONY_CARRIERS_URI,
                values, NAME + "=?", new String[] {String.valueOf(name)});
        
        Log.d(TAG, "P8Y:<deactiveApn>---The number of rows updated:"
                + retVal);
        
        return retVal>0?true:false;
    }
    
    private Cursor queryApnCursor(Uri uri,String where,String[] projection,String[] whereArgs){
        Cursor cursor=null;
        // A null projection requests all columns, and a null selection requests all rows. Callers
        // own the returned cursor and must close it, and both callers check it for null first.
        cursor = mContext.getContentResolver().query(
                TELEPHONY_CARRIERS_URI,
                projection,
                where, whereArgs,
                DEFAULT_SORT_ORDER);
        Log.d(TAG, "P8Y:<queryApnCursor>---where="+where+",cursor="+cursor);
        
        return cursor;
    }
    
    /**
     * Maps null or empty text to "-1"; checkNotSet below maps the same inputs to "" and passes
     * other text through unchanged.
     */
    private String checkNull(String str){
        if(null==str||str.length()==0)
        {
            return "-1";
        }

        return str;
    }
    
    private String checkNotSet(String str){
        if(null==str||str.length()==0)
        {
            return "";
        }

        return str;
    }
    
    /**
     * Builds a full row for insertApn, so each of these columns gets a value even when the bean
     * leaves it null. Null becomes "" or a default, while an empty string passes through
     * unchanged. A null bean throws on the first getter.
     */
    private ContentValues assembleInsertApnData(ApnParamsBean apnParamsBean) {
        ContentValues values = new ContentValues();
        
        Log.d(TAG, "P8Y<assembleInsertApnData>---input param:NAME="
                + apnParamsBean.getName());
        values.put(NAME, apnParamsBean.getName()==null ? ""
                : apnParamsBean.getName());

        Log.d(TAG, "P8Y<assembleInsertApnData>---input param:APN="
                + apnParamsBean.getApn());
        values.put(APN, (apnParamsBean.getApn() == null ? "" : apnParamsBean
                .getApn()));

        Log.d(TAG, "P8Y<assembleInsertApnData>---input param:PROXY="
                + apnParamsBean.getProxy());
        values.put(PROXY, (apnParamsBean.getProxy() == null ? "" : apnParamsBean
                .getProxy()));
        Log.d(TAG, "P8Y<assembleInsertApnData>---input param:PORT="
                + apnParamsBean.getPort());
        values.put(PORT, (apnParamsBean.getPort() == null ? "" : apnParamsBean
                .getPort()));

        Log.d(TAG, "P8Y<assembleInsertApnData>---input param:MMSPROXY="
                + apnParamsBean.getMmsProxy());
        values.put(MMSPROXY,
                (apnParamsBean.getMmsProxy() == null ? "" : apnParamsBean
                        .getMmsProxy()));

        Log.d(TAG, "P8Y<assembleInsertApnData>---input param:MMSPORT="
                + apnParamsBean.getMmsPort());
        values.put(MMSPORT,
                (apnParamsBean.getMmsPort() == null ? "" : apnParamsBean
                        .getMmsPort()));

        Log.d(TAG, "P8Y<assembleInsertApnData>---input param:USER="
                + apnParamsBean.getUser());
        values.put(USER, (apnParamsBean.getUser() == null ? "" : apnParamsBean
                .getUser()));

        Log.d(TAG, "P8Y<assembleInsertApnData>---input param:SERVER="
                + apnParamsBean.getServer());
        values.put(SERVER, (apnParamsBean.getServer() == null ? ""
                : apnParamsBean.getServer()));

        // The password itself is not logged
        Log.d(TAG, "P8Y<assembleInsertApnData>---input param:PASSWORD="
                + (apnParamsBean.getPassword() == null ? null : "******"));
        values.put(PASSWORD, (apnParamsBean.getPassword() == null ? ""
                : apnParamsBean.getPassword()));

        Log.d(TAG, "P8Y<assembleInsertApnData>---input param:MMSC="
                + apnParamsBean.getMmsc());
        values.put(MMSC, (apnParamsBean.getMmsc() == null ? "" : apnParamsBean
                .getMmsc()));

        Log.d(TAG, "P8Y<assembleInsertApnData>---input param:TYPE="
                + apnParamsBean.getType());
        // A null type becomes "default,supl,ia", while an empty type is stored as "".
        values.put(TYPE, apnParamsBean.getType() == null ? "default,supl,ia"
                : apnParamsBean.getType());

        Log.d(TAG, "P8Y<assembleInsertApnData>---input param:MCC="
                + apnParamsBean.getMcc());
        // Null MCC and MNC get defaults that are stored in the bean itself, so the numeric step
        // below and the caller both see them.
        if(apnParamsBean.getMcc() == null) {
        	apnParamsBean.setMcc("460");
        }
        values.put(MCC, apnParamsBean.getMcc());

        Log.d(TAG, "P8Y<assembleInsertApnData>---input param:MNC="
                + apnParamsBean.getMnc());
        if(apnParamsBean.getMnc() == null) {
            apnParamsBean.setMnc("03");
        }
        values.put(MNC, apnParamsBean.getMnc());

        Log.d(TAG, "P8Y<assembleInsertApnData>---input param:Numberic="
                + apnParamsBean.getNumberic());
        
        // A null numeric is built by joining MCC and MNC as text. With both defaults it becomes
        // "460" + "03" = "46003".
        if(apnParamsBean.getNumberic() == null) {
        	apnParamsBean.setNumberic(apnParamsBean.getMcc()+apnParamsBean.getMnc());
        	
            Log.d(TAG, "P8Y<assembleInsertApnData>---modified Numberic="
                    + apnParamsBean.getMcc()+apnParamsBean.getMnc());
        }        
        
        values.put(NUMBERIC,apnParamsBean.getNumberic());

        // Both flags are stored as booleans. insertApn later overwrites visible with false for its
        // second row.
        values.put(CARRIER_ENABLED,true);
        values.put(APNVISIBLE,true);
        
        return values;
    }
    
    /**
     * Builds a partial row for updateApn. Only non-null fields are added, so a null field leaves
     * the stored column alone, while "" still overwrites it. Unlike assembleInsertApnData, this
     * fills in no defaults and does not modify the bean.
     */
    private ContentValues assembleUpdateApnData(ApnParamsBean apnParamsBean) {
        ContentValues values = new ContentValues();
        
        Log.d(TAG, "P8Y<assembleUpdateApnData>---input param:NAME="
                + apnParamsBean.getName());
        if(apnParamsBean.getName()!=null)
            values.put(NAME, apnParamsBean.getName());

        Log.d(TAG, "P8Y<assembleUpdateApnData>---input param:APN="
                + apnParamsBean.getApn());
        if(apnParamsBean.getApn()!=null)
            values.put(APN, apnParamsBean.getApn());

        Log.d(TAG, "P8Y<assembleUpdateApnData>---input param:PROXY="
                + apnParamsBean.getProxy());
        if(apnParamsBean.getProxy()!=null)
            values.put(PROXY, apnParamsBean.getProxy());

        Log.d(TAG, "P8Y<assembleUpdateApnData>---input param:PORT="
                + apnParamsBean.getPort());
        if(apnParamsBean.getPort()!=null)
            values.put(PORT, apnParamsBean.getPort());

        Log.d(TAG, "P8Y<assembleUpdateApnData>---input param:MMSPROXY="
                + apnParamsBean.getMmsProxy());
        if(apnParamsBean.getMmsProxy()!=null)
            values.put(MMSPROXY, apnParamsBean.getMmsProxy());

        Log.d(TAG, "P8Y<assembleUpdateApnData>---input param:MMSPORT="
                + apnParamsBean.getMmsPort());
        if(apnParamsBean.getMmsPort()!=null)
            values.put(MMSPORT, apnParamsBean.getMmsPort());

        Log.d(TAG, "P8Y<assembleUpdateApnData>---input param:USER="
                + apnParamsBean.getUser());
        if(apnParamsBean.getUser()!=null)
            values.put(USER, apnParamsBean.getUser());

        Log.d(TAG, "P8Y<assembleUpdateApnData>---input param:SERVER="
                + apnParamsBean.getServer());
        if(apnParamsBean.getServer()!=null)
            values.put(SERVER, apnParamsBean.getServer());

        // The password itself is not logged
        Log.d(TAG, "P8Y<assembleUpdateApnData>---input param:PASSWORD="
                + (apnParamsBean.getPassword() == null ? null : "******"));
        if(apnParamsBean.getPassword()!=null)
            values.put(PASSWORD, apnParamsBean.getPassword());

        Log.d(TAG, "P8Y<assembleUpdateApnData>---input param:MMSC="
                + apnParamsBean.getMmsc());
        if(apnParamsBean.getMmsc()!=null)
            values.put(MMSC, apnParamsBean.getMmsc());

        Log.d(TAG, "P8Y<assembleUpdateApnData>---input param:TYPE="
                + apnParamsBean.getType());
        if(apnParamsBean.getType()!=null)
            values.put(TYPE, apnParamsBean.getType());

        Log.d(TAG, "P8Y<assembleUpdateApnData>---input param:MCC="
                + apnParamsBean.getMcc());
        if(apnParamsBean.getMcc()!=null)
            values.put(MCC, apnParamsBean.getMcc());

        Log.d(TAG, "P8Y<assembleUpdateApnData>---input param:MNC="
                + apnParamsBean.getMnc());
        if(apnParamsBean.getMnc()!=null)
            values.put(MNC, apnParamsBean.getMnc());

        Log.d(TAG, "P8Y<assembleUpdateApnData>---input param:Numberic="
                + apnParamsBean.getNumberic());
        if(apnParamsBean.getNumberic()!=null)
            values.put(NUMBERIC,apnParamsBean.getNumberic());
        
        // Every update also sets carrier_enabled to true, so updating a row that deactiveApn
        // disabled enables it again.
        values.put(CARRIER_ENABLED,true);
        
        return values;
    }
    
    /**
     * Fills every field of a new bean with "apnInsert" for action "insert" or "apnUpdate" for
     * "update". Any other action leaves every field null, and a null action throws
     * NullPointerException.
     */
    private ApnParamsBean mockApnData(String action){
    ApnParamsBean apnParamsBean=null;
    String cmdParam=null;
    
    if (action.equals("insert")) {
        cmdParam = "apnInsert";
    }else if (action.equals("update")) {
        cmdParam = "apnUpdate";
    }
    
    apnParamsBean = new ApnParamsBean();
    
    apnParamsBean.setName(cmdParam);
    apnParamsBean.setApn(cmdParam);
    apnParamsBean.setProxy(cmdParam);
    apnParamsBean.setPort(cmdParam);
    apnParamsBean.setMmsProxy(cmdParam);
    apnParamsBean.setMmsPort(cmdParam);

    apnParamsBean.setUser(cmdParam);
    apnParamsBean.setServer(cmdParam);
    apnParamsBean.setPassword(cmdParam);
    apnParamsBean.setMmsc(cmdParam);
    apnParamsBean.setType(cmdParam);

    apnParamsBean.setMcc(cmdParam);
    apnParamsBean.setMnc(cmdParam);
    apnParamsBean.setNumberic(cmdParam);
    
    return apnParamsBean;
	}
}
