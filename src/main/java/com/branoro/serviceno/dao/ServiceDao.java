/*
 * Reads and writes service rows through ORMLite, looking each one up by its sid column. Every
 * query method first asks getDao for the table's Dao from the shared database helper, then builds
 * a where clause and runs it, so the context given to the constructor must be set before any call.
 * The active lookup and the subscribed list keep only rows whose isBlock and isDeleted are both 0.
 */
package com.branoro.serviceno.dao;

import android.content.Context;

import app.dao.BaseDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.branoro.serviceno.info.ServiceInfo;

import serviceno.storage.ServiceNoDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

import javax.annotation.Nonnull;

public class ServiceDao extends BaseDao<ServiceInfo, String>{

    public Context context;

    public ServiceDao(Context context) {
        this.context = context;
    }

    @Override
    public Dao<ServiceInfo, String> getDao() {
        // The Dao is fetched again on each call rather than cached, always through the helper
        // instance obtained for the stored context.
        return ServiceNoDatabaseHelper.getInstance(context).getServiceInfoDao();
    }

    public long countBySid(String sid) throws SQLException{
        QueryBuilder<ServiceInfo, String> queryBuilder = getDao().queryBuilder();
        queryBuilder.where().eq("sid", sid);
        return queryBuilder.countOf();
    }

    public void deleteBySid(String sid) throws SQLException{
        DeleteBuilder<ServiceInfo, String> deleteBuilder = getDao().deleteBuilder();
        deleteBuilder.where().eq("sid", sid);
        deleteBuilder.delete();
    }

    /**
     * Returns early when a row with this sid already exists, so a stored service keeps its old
     * values; this method never updates a row.
     */
    public void saveIfAbsent(ServiceInfo info) throws SQLException{
        if (countBySid(info.getSid()) > 0){
            return;
        }
        getDao().createIfNotExists(info);
    }

    /**
     * 查询指定的服务号
     * @param sid 服务号 id
     * @return 服务号信息可能为空
     */
    public ServiceInfo findActiveBySid(String sid) throws SQLException{
        QueryBuilder<ServiceInfo, String> queryBuilder = getDao().queryBuilder();
        queryBuilder
                .where()
                .eq("sid", sid)
                .and()
                .eq("isBlock", 0)
                .and()
                .eq("isDeleted", 0);
        // queryForFirst gives null when no row matches, so an unknown sid and a blocked or deleted
        // service both yield null.
        return queryBuilder.queryForFirst();
    }

    // 获取已订阅服务号
    @Nonnull
    public List<ServiceInfo> getSubscribedServices() throws SQLException{
        QueryBuilder<ServiceInfo, String> queryBuilder = getDao().queryBuilder();
        queryBuilder
                .where()
                .eq("isBlock", 0)
                .and()
                .eq("isDeleted", 0)
                .and()
                .eq("hasSubed", true);
        return queryBuilder.query();
    }

}
