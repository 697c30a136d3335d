package com.obvivex.emmsdk.component.knox.appinfo;

import android.content.Context;

/**
 * The knox_app_info table under the name the database schema lists it by (DbSchema); its
 * columns and queries are those of AppInfoDao.
 */
public class KnoxAppInfoDao extends AppInfoDao {

    public KnoxAppInfoDao(Context context) {
        super(context);
    }
}
