/*
 * Stores and finds service message rows, which are keyed by an integer id, by their msgId and
 * language. insert always adds a new row, so one msgId may sit in several rows, such as one per
 * languageType. deleteByMsgIdAndLanguage removes only the rows that match both values.
 */
package com.branoro.serviceno.dao;

import android.content.Context;
import android.text.TextUtils;

import app.dao.BaseDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.branoro.serviceno.info.ServiceMessageInfo;

import serviceno.storage.ServiceNoDatabaseHelper;

import java.sql.SQLException;

public class ServiceMessageDao extends BaseDao<ServiceMessageInfo, Integer>{

    public Context context;

    public ServiceMessageDao(Context context) {
        this.context = context;
    }

    @Override
    public Dao<ServiceMessageInfo, Integer> getDao() {
        return ServiceNoDatabaseHelper.getInstance(context).getServiceMessageInfoDao();
    }

    public void deleteByMsgIdAndLanguage(String msgId, int languageType) throws SQLException {
        DeleteBuilder<ServiceMessageInfo, Integer> deleteBuilder = getDao().deleteBuilder();
        deleteBuilder.where().eq("msgId", msgId)
                .and()
                .eq("languageType",languageType);
        deleteBuilder.delete();
    }

    public void insert(ServiceMessageInfo info) throws SQLException {
        getDao().create(info);
    }

    public ServiceMessageInfo findByMsgId(String msgId) throws Exception{
        // The strings empty, "0" and "-1" count as no id, and for them the method returns null
        // without touching the database.
        if (TextUtils.isEmpty(msgId) || TextUtils.equals(msgId, "0") || TextUtils.equals(msgId, "-1")){
            return null;
        }
        QueryBuilder<ServiceMessageInfo, Integer> queryBuilder = getDao().queryBuilder();
        queryBuilder.where().eq("msgId", msgId);
        // The query does not filter on languageType, so whichever language's row comes first is
        // returned.
        return queryBuilder.queryForFirst();
    }

}
