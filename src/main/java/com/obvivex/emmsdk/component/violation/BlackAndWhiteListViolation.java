/*
 * Checks installed apps against a black list (condition 301) or a white list (302), taken from the
 * violation's own list text or else from the database strategy it names. check() compares the
 * package list from ComplianceHelper.getInstalledPackages, while onPackageEvent rechecks stored
 * 301 and 302 violations for one added or removed package and reports each result through the base
 * class. The matched packages are kept in matchedPackages and sent as the violation value. The
 * app's own package, packages recorded in LocalAppStore, configured apps and packages matched by
 * isObvivexPackage are never counted.
 */
package com.obvivex.emmsdk.component.violation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.AppConfigModel;
import com.obvivex.emmsdk.base.model.AppStraInfoModel;
import com.obvivex.emmsdk.base.model.AppStraModel;
import com.obvivex.emmsdk.base.model.LocalAppInstalledModel;
import com.obvivex.emmsdk.base.model.ProcessStrategyModel;
import com.obvivex.emmsdk.base.model.ViolationModel;
import com.obvivex.emmsdk.component.net.response.info.AppInfo;

import app.logging2.Logger;
import app.policy.violation.LocalAppStore;
import app.policy.violation2.ViolationParser;
import app.db.schema.DaoFactory;
import app.db.schema.dao.AppStraDao;
import app.db.schema.dao.AppStraInfoDao;
import app.db.schema.dao.ProcessStrategyDao;
import app.db.schema.dao.ViolationDao;
import app.util.AppConfigHelper;
import app.util.ComplianceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用黑白名单的检查
 */
public final class BlackAndWhiteListViolation extends AbstractViolationHandler {
    private static final String TAG = "BlackAndWhiteListViolat";

    /**
     * Leaves violation and strategies null; onPackageEvent assigns them itself before each report,
     * while check() needs the values from the three-argument constructor.
     */
    public BlackAndWhiteListViolation(Context context) {
        super(context);

    }

    public BlackAndWhiteListViolation(Context context, ViolationModel violation, List<ProcessStrategyModel> strategies) {
        super(context, violation, strategies);
    }

    /**
     * Any condition other than 301 or 302 returns null, which checkViolation treats as no
     * violation.
     */
    private List<String> getListByCondition(int condition, List<String> packageNames, List<String> packages) {
        Logger.logDebug(TAG, "黑白名单类型 ：" + condition);
        List<String> violatedList = null;
        switch (condition) {
            case 301:// 黑名单
                violatedList = filterBlackList(packageNames, packages);
                break;
            case 302:// 白名单
                violatedList = filterWhiteList(packageNames, packages);
                break;
        }
        return violatedList;
    }

    /**
     * A non-empty list string wins over the database: it is parsed and each entry's packageName is
     * collected, so two app entries give two names. Both branches build a new list, so callers may
     * modify it without touching stored data.
     */
    private List<String> loadAppList(ViolationModel violation) {
        if (violation == null) {
            return null;
        }
        List<String> packageNames;
        String list = violation.getBlackAndWhiteList();
        if (!TextUtils.isEmpty(list)) {
            ViolationParser parser = new ViolationParser();
            List<AppInfo> appInfoList = parser.parseBlackWhiteList(list).applist;
            packageNames = new ArrayList<>();
            for (AppInfo appInfo : appInfoList) {
                packageNames.add(appInfo.packageName);
            }
        } else {

            packageNames = loadAppListFromStrategy(violation);
        }
        return packageNames;
    }

    private List<String> loadAppListFromStrategy(ViolationModel violation) {
        // 如果黑白名单为空，则从数据库中取黑白名单策略
        AppStraDao appStraDao = null;
        AppStraInfoDao appStraInfoDao = null;
        try {
            appStraDao = DaoFactory.getAppStraDao(context);
            appStraInfoDao = DaoFactory.getAppStraInfoDao(context);
            if (appStraDao != null && appStraInfoDao != null) {
                // 判断黑白名单是否存在
                int type;

                // Condition 301 queries strategy type 2 and any other condition queries type 1.
                // The condition value must parse as an integer id; otherwise the exception is
                // caught and null is returned.
                if (violation.getCondition_id() == 301) {
                    type = 2;
                } else {
                    type = 1;
                }
                AppStraModel appList = appStraDao.queryByIds(
                        Integer.parseInt(violation.getCondition_value()), type);
                // A missing strategy, a negative id or an empty package list all end at the final
                // return null, which makes the filters return null and the rule count as
                // compliant.
                if (appList != null && appList.getId() >= 0) {
                    List<AppStraInfoModel> appListTmp = appStraInfoDao
                            .queryByType(appList.getId());
                    if (appListTmp != null && appListTmp.size() > 0) {
                        List<String> packageNames = new ArrayList<>();
                        for (AppStraInfoModel app : appListTmp) {
                            packageNames.add(app.getPak_name());
                        }
                        return packageNames;
                    }
                } else {
                    Logger.logDebug(TAG, "黑白名单不存在，取消违规判断");
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
            return null;
        } finally {
            // Both DAOs are closed on every path, including the early returns.
            if (appStraDao != null) {
                appStraDao.close();
            }
            if (appStraInfoDao != null) {
                appStraInfoDao.close();
            }
        }
        return null;
    }

    @Override
    public final boolean isViolation() {
        return isViolated(violation, ComplianceHelper.getInstalledPackages(context));
    }

    /**
     * Synchronized together with checkViolation, so matchedPackages is written by one check at a
     * time on this instance.
     */
    private synchronized boolean isViolated(ViolationModel violation, List<String> packageNames) {
        // 获得要检测的黑白名单
        List<String> blackAndWhiteList = loadAppList(violation);
        // 如果违规，则更新当前的集合变量，并返回true
        if (checkViolation(blackAndWhiteList, packageNames)) {
            return true;
        }
        // 检查不通过，没有违规
        return false;
    }

    @Override
    public final void initDescription() {
        description = "black and white list violation :";
    }

    /**
     * Returns true as soon as the single package would be flagged by the 301 filter of any
     * violation the DAO returns for 301. White list filtering uses this to leave such packages
     * out, and an empty query result gives false.
     */
    private boolean isInOtherWhiteList(String packageName) {
        ViolationDao violationDao = DaoFactory.getViolationDao(context);
        if (violationDao == null) {
            return false;
        }
        List<ViolationModel> violations = violationDao.queryByStatus(301);
        List<String> packages = new ArrayList<>();
        packages.add(packageName);
        boolean isInList = false;
        for (ViolationModel violationModel : violations) {
            List<String> packageNames = loadAppList(violationModel);
            List<String> violationBlackAndWhite = getListByCondition(301, packageNames, packages);
            if (violationBlackAndWhite != null && violationBlackAndWhite.size() > 0) {
                isInList = true;
                break;
            }
        }
        if (violationDao != null) {
            violationDao.close();
        }
        return isInList;
    }

    /**
     * Exact name match against LocalAppStore records; getPkg_name must be non-null for each
     * record.
     */
    public static boolean containsPackage(String pkgName,
                                          List<LocalAppInstalledModel> installPackages) {
        for (LocalAppInstalledModel localPackage : installPackages) {
            if (localPackage.getPkg_name().equals(pkgName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the result in matchedPackages even when it is empty or null, so the last call decides
     * what getViolationValue reports.
     */
    private synchronized boolean checkViolation(List<String> packageNames, List<String> packages) {
        this.matchedPackages = getListByCondition(violation.getCondition_id(), packageNames, packages);
        if (this.matchedPackages != null && this.matchedPackages.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * A package is flagged when it is both in the black list and in the given packages; list [a,
     * b] with installed [b, c] flags b, unless b is excluded below.
     */
    private List<String> filterBlackList(List<String> packageNames, List<String> packages) {
        if (packageNames == null) {
            return null;
        }
        List<String> blackList = new ArrayList<>();
        // 获取本地记录的已安装应用
        List<LocalAppInstalledModel> installPackages = LocalAppStore.getInstance(context).getAll();
        for (String packageName : packageNames) {
            // Skips this app's own package so it can never flag itself.
            if (context.getPackageName().equals(packageName)) {
                continue;
            }
            if (packages.contains(packageName) && !containsPackage(packageName, installPackages) && !isConfiguredApp(packageName) && !isObvivexPackage(packageName)) {
                blackList.add(packageName);
            }
        }
        return blackList;
    }

    private boolean isConfiguredApp(String pkg) {
        List<AppConfigModel> configs = AppConfigHelper.getAppConfigs(context);
        for (AppConfigModel config : configs) {
            if (pkg.equals(config.getPkgName())) return true;
        }
        return false;
    }

    /**
     * Walks the given packages rather than the list, flagging each one absent from the white list
     * and not excluded; list [a] with installed [a, c] flags c.
     */
    private List<String> filterWhiteList(List<String> packageNames, List<String> packages) {
        if (packageNames == null) {
            return null;
        }
        List<String> whiteList = new ArrayList<>();
        List<LocalAppInstalledModel> installPackages = LocalAppStore.getInstance(context).getAll();
        for (String packageName : packages) {
            if (context.getPackageName().equals(packageName)) {
                continue;
            }
            if (!packageNames.contains(packageName) && !containsPackage(packageName, installPackages) && !isConfiguredApp(packageName) && !isObvivexPackage(packageName)) {
                // isInOtherWhiteList opens a DAO and queries it for each candidate, so this costs
                // a database query per unlisted package.
                if (!isInOtherWhiteList(packageName)) {
                    whiteList.add(packageName);
                }
            }
        }
        return whiteList;
    }

    //判断是否为自家的App
    public static boolean isObvivexPackage(String packageName) {

        // A plain substring test, so a name containing either text at any position matches.
        return packageName.contains("com.nq") || packageName.contains("com.obvivex");
    }

    /**
     * Rechecks stored rules after an uninstall; if the package appears in no 301 list, the 302
     * rules are rechecked instead.
     */
    private void handlePackageRemoved(String packageName) {
        ViolationDao violationDao = DaoFactory.getViolationDao(context);
        ProcessStrategyDao processStrategyDao = DaoFactory.getProcessStrategyDao(context);
        try {
            if (violationDao == null || processStrategyDao == null) {
                return;
            }

            // 判断包名是否在当前黑名单中，如果在则重新判断集合是否为空
            List<ViolationModel> violations = violationDao.queryByStatus(301);
            boolean inViolations = false;
            for (ViolationModel violationModel : violations) {
                List<String> packageNames = loadAppList(violationModel);
                if (packageNames != null && packageNames.contains(packageName)) {
                    inViolations = true;
                    // Removes the package from the freshly loaded copy only; the recheck then
                    // compares that copy with the current installed packages, and no matches means
                    // compliance is reported.
                    packageNames.remove(packageName);
                    List<String> matchPackageName = new ArrayList<>();
                    matchPackageName.add(packageName);
                    // Reassigns the shared violation and strategies fields because checkViolation
                    // and reportCompliance read them.
                    this.violation = violationModel;
                    // 删除包名后，集合为空，则变合规
                    if (!checkViolation(packageNames, ComplianceHelper.getInstalledPackages(context))) {
                        strategies = processStrategyDao.queryByApp(violationModel.getViolation_id());
                        reportCompliance();
                    }
                }
            }
            if (!inViolations) {
                List<ViolationModel> whiteViolations = violationDao.queryByStatus(302);
                for (ViolationModel violationModel : whiteViolations) {
                    List<String> packageNames = loadAppList(violationModel);
                    // White lists that name the removed package are skipped; a null list reaches
                    // checkViolation, finds no match and reports compliance.
                    if (packageNames != null && packageNames.contains(packageName)) {
                        continue;
                    }
                    this.violation = violationModel;
                    if (!checkViolation(packageNames, ComplianceHelper.getInstalledPackages(context))) {
                        strategies = processStrategyDao.queryByApp(violationModel.getViolation_id());
                        reportCompliance();
                    }
                }
            }
        } finally {
            if (violationDao != null) {
                violationDao.close();
            }
            if (processStrategyDao != null) {
                processStrategyDao.close();
            }
        }
    }

    @Override
    public final String getViolationValue() {

        // Joins matched names with commas and drops the last one, so [a, b] gives a,b; no matches
        // give an empty string.
        if (matchedPackages != null && matchedPackages.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (String packageName : matchedPackages) {
                buffer.append(packageName + ",");
            }
            buffer.deleteCharAt(buffer.length() - 1);
            return buffer.toString();
        }
        return "";
    }

    @Override
    public final String getConditionValue() {
        return violation.getCondition_value();
    }

    /**
     * Written by checkViolation and onPackageEvent, and read by getViolationValue on
     * reportViolation's worker thread.
     */
    public List<String> matchedPackages;

    public final void onPackageEvent(String packageName, String action) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            ViolationDao violationDao = DaoFactory.getViolationDao(context);
            ProcessStrategyDao processStrategyDao = DaoFactory.getProcessStrategyDao(context);
            if (violationDao == null || processStrategyDao == null) {
                if (violationDao != null) {
                    violationDao.close();
                }
                if (processStrategyDao != null) {
                    processStrategyDao.close();
                }
                return;
            }
            // Only the added package is checked, wrapped as a one-element list, so each rule can
            // flag at most this package.
            List<String> packages = new ArrayList<>();
            packages.add(packageName);
            List<ViolationModel> violations = violationDao.queryByStatus(301);
            boolean inViolations = false;
            for (ViolationModel violationModel : violations) {
                List<String> packageNames = loadAppList(violationModel);
                // Passes 301 explicitly, so each stored violation is filtered as a black list;
                // every matching one is reported, not just the first.
                List<String> matchPackageName = getListByCondition(301, packageNames, packages);
                this.matchedPackages = matchPackageName;
                if (matchPackageName != null && matchPackageName.size() > 0) {
                    inViolations = true;
                    this.violation = violationModel;
                    strategies = processStrategyDao.queryByApp(violationModel.getViolation_id());
                    reportViolation();
                }
            }
            // White list rules are checked only when no black list matched, and condition 302
            // flags the package if the rule's list lacks it.
            if (!inViolations) {
                List<ViolationModel> whiteViolations = violationDao.queryByStatus(302);
                for (ViolationModel violationModel : whiteViolations) {
                    List<String> packageNames = loadAppList(violationModel);
                    List<String> matchPackageName = getListByCondition(302, packageNames, packages);
                    this.matchedPackages = matchPackageName;
                    if (matchPackageName != null && matchPackageName.size() > 0) {
                        this.violation = violationModel;
                        strategies = processStrategyDao.queryByApp(violationModel.getViolation_id());
                        reportViolation();
                    }
                }
            }
            if (violationDao != null) {
                violationDao.close();
            }
            if (processStrategyDao != null) {
                processStrategyDao.close();
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // Actions other than added and removed are ignored.
            handlePackageRemoved(packageName);
        }
    }
}
