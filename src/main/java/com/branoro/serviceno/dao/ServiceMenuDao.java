/*
 * Keeps each service's menu on the device as a JSON string, in one local row per service id.
 * saveMenu serialises the menu list with Gson and writes it into the row that findLocalInfo finds,
 * or into a new row. getMenu reads that row back and parses the string into a list again. Both
 * methods swallow their failures and only print the stack trace.
 */
package com.branoro.serviceno.dao;

import android.content.Context;

import app.dao.BaseDao;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.branoro.serviceno.info.ServiceMenuInfo;
import com.branoro.serviceno.info.ServiceMenuLocalInfo;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import serviceno.storage.ServiceNoDatabaseHelper;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.List;

@NBSInstrumented
public class ServiceMenuDao extends BaseDao<ServiceMenuLocalInfo, String> {

    public Context context;
    public ServiceMenuDao(Context context) {
        this.context = context;
    }

    @Override
    public Dao<ServiceMenuLocalInfo, String> getDao() {
        return ServiceNoDatabaseHelper.getInstance(context).getServiceMenuLocalInfoDao();
    }

    public void saveMenu(String sid, List<ServiceMenuInfo> menu){
        try {
            ServiceMenuLocalInfo localInfo = findLocalInfo(sid);
            if (localInfo == null){
                localInfo = new ServiceMenuLocalInfo();
                localInfo.setServiceId(sid);
            }
            localInfo.setContent(NBSGsonInstrumentation.toJson(new Gson(), menu));
            // A found row is passed back with only its content changed, so a repeated save
            // replaces the stored JSON instead of adding a second row for the same sid.
            getDao().createOrUpdate(localInfo);
        } catch (SQLException e) {
            // Only SQLException is caught here, so an exception thrown while building the JSON
            // reaches the caller.
            e.printStackTrace();
        }
    }

    public List<ServiceMenuInfo> getMenu(String sid){
        List<ServiceMenuInfo> menuInfos = null;
        try {
            ServiceMenuLocalInfo localInfo = findLocalInfo(sid);
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ServiceMenuInfo objects rather than generic maps.
            Type type = new TypeToken<List<ServiceMenuInfo>>() {}.getType();
            if (localInfo != null){
                menuInfos = NBSGsonInstrumentation.fromJson(new Gson(), localInfo.getContent(), type);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // This is null when no row exists for the sid or when reading or parsing fails, and
        // callers have to handle null.
        return menuInfos;
    }

    public ServiceMenuLocalInfo findLocalInfo(String sid) throws SQLException{
        QueryBuilder<ServiceMenuLocalInfo, String> queryBuilder = getDao().queryBuilder();
        queryBuilder.where().eq("sid", sid);
        return queryBuilder.queryForFirst();
    }

}
