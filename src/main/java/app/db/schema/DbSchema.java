/*
 * Describes the app database for SchemaHelper: a fixed file name, version 106, and nine table
 * classes whose create and upgrade steps SchemaHelper runs in list order.
 */
package app.db.schema;

import android.content.Context;

import com.obvivex.emmsdk.base.db.dao.AppStraDAOImpl;
import com.obvivex.emmsdk.base.db.dao.AppStraInfoDAOImpl;
import com.obvivex.emmsdk.base.db.dao.LocalAppInstalledDao;
import com.obvivex.emmsdk.base.db.dao.ProcessStrategyDAOImpl;
import com.obvivex.emmsdk.base.db.dao.PushAppInfoDAOImpl;
import com.obvivex.emmsdk.base.db.dao.PushAppliInfoTipDAOImpl;
import com.obvivex.emmsdk.base.db.dao.UrlListDAOImpl;
import com.obvivex.emmsdk.base.db.dao.ViolationDAOImpl;
import com.obvivex.emmsdk.component.knox.appinfo.KnoxAppInfoDao;

import app.db.schema.dao.SchemaSource;

import java.util.ArrayList;
import java.util.List;

public final class DbSchema implements SchemaSource {

    public static DbSchema instance;

    public static final int LEGACY_VERSION = 102;
    /**
     * Returned by getVersion and passed by SchemaHelper.getInstance to the open helper; each
     * table's upgrade receives the old version and this one.
     */
    public static final int CURRENT_VERSION = 106;

    public static DbSchema getInstance() {
        if (instance == null) {
            instance = new DbSchema();
        }
        return instance;
    }

    /**
     * Builds a new list on every call. Each class must implement TableSchema and have a public
     * constructor that takes a Context, because SchemaHelper builds tables through
     * getConstructor(Context.class).
     */
    @Override
    public List<Class<? extends SchemaHelper.TableSchema>> getTableClasses() {
        List<Class<? extends SchemaHelper.TableSchema>> tables = new ArrayList<>();
        tables.add(PushAppInfoDAOImpl.class);
        tables.add(PushAppliInfoTipDAOImpl.class);
        tables.add(AppStraDAOImpl.class);
        tables.add(AppStraInfoDAOImpl.class);
        tables.add(ViolationDAOImpl.class);
        tables.add(ProcessStrategyDAOImpl.class);
        tables.add(UrlListDAOImpl.class);
        tables.add(LocalAppInstalledDao.class);
        tables.add(KnoxAppInfoDao.class);
        return tables;
    }

    @Override
    public String getDatabaseName(Context context) {
        return "nq_pineapple_app.db";
    }

    @Override
    public int getVersion() {
        return CURRENT_VERSION;
    }
}
