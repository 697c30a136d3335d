/*
 * Queries and deletes the stored pushes of a service, matching them by sid or by pushId.
 * findLatestBySid and queryPageBySid both order by pushTime with the newest first. The page query
 * also leaves out pushes at or after a time cutoff.
 */
package com.branoro.serviceno.dao;

import android.content.Context;
import android.text.TextUtils;

import app.dao.BaseDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.branoro.serviceno.info.ServicePushInfo;

import serviceno.storage.ServiceNoDatabaseHelper;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ServicePushDao extends BaseDao<ServicePushInfo, Integer> {

    public Context context;

    public ServicePushDao(Context context) {
        this.context = context;
    }

    @Override
    public Dao<ServicePushInfo, Integer> getDao() {
        return ServiceNoDatabaseHelper.getInstance(context).getServicePushInfoDao();
    }

    public void deleteByPushId(String pushId) throws SQLException{
        DeleteBuilder<ServicePushInfo, Integer> deleteBuilder = getDao().deleteBuilder();
        deleteBuilder.where().eq("pushId", pushId);
        deleteBuilder.delete();
    }

    public void deleteBySid(String sid) throws SQLException{
        DeleteBuilder<ServicePushInfo, Integer> deleteBuilder = getDao().deleteBuilder();
        deleteBuilder.where().eq("sid", sid);
        deleteBuilder.delete();
    }

    public ServicePushInfo findLatestBySid(String sid) throws SQLException{
        QueryBuilder<ServicePushInfo, Integer> queryBuilder = getDao().queryBuilder();
        queryBuilder.where()
                .eq("sid",sid);
        queryBuilder.orderBy("pushTime", false);
        // Sorting descending and taking the first row gives the push with the greatest pushTime,
        // or null if the service has none.
        return queryBuilder.queryForFirst();
    }

    public List<ServicePushInfo> queryPageBySid(String sid, int offset, int pageSize) throws SQLException{
        QueryBuilder<ServicePushInfo, Integer> queryBuilder = getDao().queryBuilder();
        // 8 * 60 * 60 * 1000 is 28,800,000 ms, so the cutoff lies eight hours past the device's
        // current time.
        long currentTime = new Date().getTime() + 8 * 60 * 60 * 1000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        queryBuilder
                .where()
                 .eq("sid",sid)
                 .and()
                 .lt("pushTime",calendar.getTime());
        queryBuilder.orderBy("pushTime", false);
        // offset and limit apply after the filter and the sort. For example, offset 20 with
        // pageSize 10 returns the 21st to 30th newest pushes, and fewer or none near the end.
        queryBuilder.offset((long) offset);
        queryBuilder.limit((long) pageSize);
        return queryBuilder.query();
    }

    public ServicePushInfo findByPushId(String pushId) throws Exception{
        // This uses the same guard as for message ids: empty, "0" or "-1" returns null with no
        // query.
        if (TextUtils.isEmpty(pushId) || TextUtils.equals(pushId, "0") || TextUtils.equals(pushId, "-1")){
            return null;
        }
        QueryBuilder<ServicePushInfo, Integer> queryBuilder = getDao().queryBuilder();
        queryBuilder.where().eq("pushId", pushId);
        return queryBuilder.queryForFirst();
    }

}
