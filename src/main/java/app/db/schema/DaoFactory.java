/*
 * Hands out one shared instance of each of seven DAO implementations, creating it on first
 * request. Each getter uses double-checked locking. It reads a volatile field without a lock, and
 * only when that field is null does it take that DAO's own lock and check again before
 * constructing. Two threads therefore cannot build two copies, and building one DAO never waits on
 * another. The context passed on the first call is the one the DAO is built with; contexts passed
 * later are ignored.
 */
package app.db.schema;

import android.content.Context;

import com.obvivex.emmsdk.base.db.dao.AppStraDAOImpl;
import com.obvivex.emmsdk.base.db.dao.AppStraInfoDAOImpl;
import com.obvivex.emmsdk.base.db.dao.ProcessStrategyDAOImpl;
import com.obvivex.emmsdk.base.db.dao.PushAppInfoDAOImpl;
import com.obvivex.emmsdk.base.db.dao.PushAppliInfoTipDAOImpl;
import com.obvivex.emmsdk.base.db.dao.UrlListDAOImpl;
import com.obvivex.emmsdk.base.db.dao.ViolationDAOImpl;

public class DaoFactory {

    public static Object lockPushAppInfo = new Object();
    /**
     * volatile so that a thread seeing the field non-null without taking the lock also sees a
     * fully constructed object.
     */
    public static volatile PushAppInfoDAOImpl pushAppInfoDao = null;

    public static Object lockPushAppliInfoTip = new Object();
    public static volatile PushAppliInfoTipDAOImpl pushAppliInfoTipDao = null;

    public static Object lockAppStra = new Object();
    public static volatile AppStraDAOImpl appStraDao = null;

    public static Object lockAppStraInfo = new Object();
    public static volatile AppStraInfoDAOImpl appStraInfoDao = null;

    public static Object lockViolation = new Object();
    public static volatile ViolationDAOImpl violationDao = null;

    public static Object lockProcessStrategy = new Object();
    public static volatile ProcessStrategyDAOImpl processStrategyDao = null;

    public static Object lockUrlList = new Object();
    public static volatile UrlListDAOImpl urlListDao = null;

    /**
     * Example: threads A and B both see null. A takes lockAppStra and builds the DAO; B then
     * enters, finds it set on the second check, and returns A's instance.
     */
    public static AppStraDAOImpl getAppStraDao(Context context) {
        if (appStraDao == null) {
            synchronized (lockAppStra) {
                if (appStraDao == null) {
                    appStraDao = new AppStraDAOImpl(context);
                }
            }
        }
        return appStraDao;
    }

    public static AppStraInfoDAOImpl getAppStraInfoDao(Context context) {
        if (appStraInfoDao == null) {
            synchronized (lockAppStraInfo) {
                if (appStraInfoDao == null) {
                    appStraInfoDao = new AppStraInfoDAOImpl(context);
                }
            }
        }
        return appStraInfoDao;
    }

    public static ProcessStrategyDAOImpl getProcessStrategyDao(Context context) {
        if (processStrategyDao == null) {
            synchronized (lockProcessStrategy) {
                if (processStrategyDao == null) {
                    processStrategyDao = new ProcessStrategyDAOImpl(context);
                }
            }
        }

        return processStrategyDao;
    }

    public static PushAppInfoDAOImpl getPushAppInfoDao(Context context) {
        if (pushAppInfoDao == null) {
            synchronized (lockPushAppInfo) {
                if (pushAppInfoDao == null) {
                    pushAppInfoDao = new PushAppInfoDAOImpl(context);
                }
            }
        }

        return pushAppInfoDao;
    }

    public static PushAppliInfoTipDAOImpl getPushAppliInfoTipDao(Context context) {
        if (pushAppliInfoTipDao == null) {
            synchronized (lockPushAppliInfoTip) {
                if (pushAppliInfoTipDao == null) {
                    pushAppliInfoTipDao = new PushAppliInfoTipDAOImpl(context);
                }
            }
        }

        return pushAppliInfoTipDao;
    }

    public static UrlListDAOImpl getUrlListDao(Context context) {
        if (urlListDao == null) {
            synchronized (lockUrlList) {
                if (urlListDao == null) {
                    urlListDao = new UrlListDAOImpl(context);
                }
            }
        }

        return urlListDao;
    }

    public static ViolationDAOImpl getViolationDao(Context context) {
        if (violationDao == null) {
            synchronized (lockViolation) {
                if (violationDao == null) {
                    violationDao = new ViolationDAOImpl(context);
                }
            }
        }

        return violationDao;
    }
}
