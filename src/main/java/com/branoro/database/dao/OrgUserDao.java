package com.branoro.database.dao;

import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.branoro.model.BaseOrganizationUser;
import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationUser;
import com.branoro.model.pb.PbOrganizationUser;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The users of the local contacts database. Rows are keyed "uid@appkey"; recently read users are
 * kept in memory ({@link #getUserFromCache}).
 */
public class OrgUserDao implements UserDaoCompat {
    private final Dao<OrganizationUser, String> dao;
    private final Dao<OrganizationDepart, String> departDao;
    private final String defaultAppkey;
    private final LruCache<String, OrganizationUser> cache = new LruCache<>(200);

    public OrgUserDao(Dao<OrganizationUser, String> dao, Dao<OrganizationDepart, String> departDao, String defaultAppkey) {
        this.dao = dao;
        this.departDao = departDao;
        this.defaultAppkey = defaultAppkey;
    }

    private String appkeyOr(String orgId) {
        return TextUtils.isEmpty(orgId) ? defaultAppkey : orgId;
    }

    @Override
    public void clearCache() {
        cache.evictAll();
    }

    @Override
    public OrganizationUser queryForPhoneNumber(String phone) throws SQLException {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        QueryBuilder<OrganizationUser, String> qb = dao.queryBuilder();
        qb.where().eq("mobile", phone).or().eq("telephonenumber", phone);
        return qb.queryForFirst();
    }

    @Nullable
    @Override
    public String[] queryNamesForIds(String... ids) throws SQLException {
        if (ids == null) {
            return null;
        }
        String[] names = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            OrganizationUser user = searchUserByUid(ids[i], null);
            names[i] = user != null && !TextUtils.isEmpty(user.getCn()) ? user.getCn() : ids[i];
        }
        return names;
    }

    @Nullable
    @Override
    public OrganizationUser searchUserByUid(@NonNull String uid, @Nullable String orgId) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        try {
            OrganizationUser user = dao.queryForId(BaseOrganizationUser.makeId(uid, appkeyOr(orgId)));
            if (user == null && TextUtils.isEmpty(orgId)) {
                user = dao.queryBuilder().where().eq("uid", uid).queryForFirst();
            }
            if (user != null) {
                cache.put(BaseOrganizationUser.makeId(uid, appkeyOr(orgId)), user);
            }
            return user;
        } catch (SQLException e) {
            return null;
        }
    }

    /**
     * The user from memory when read lately, else from the database (null when unknown).
     */
    @Nullable
    public OrganizationUser getUserFromCache(String uid, String appkey) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        OrganizationUser user = cache.get(BaseOrganizationUser.makeId(uid, appkeyOr(appkey)));
        return user != null ? user : searchUserByUid(uid, appkey);
    }

    /**
     * Stores the user's new photo URL.
     */
    public int updateUserPhoto(String uid, String appkey, String photo) throws SQLException {
        return updateColumn(uid, appkey, "photo", photo);
    }

    /**
     * Stores the user's new signature.
     */
    public int updateUserSignature(String uid, String appkey, String signature) throws SQLException {
        return updateColumn(uid, appkey, "signature", signature);
    }

    private int updateColumn(String uid, String appkey, String column, String value) throws SQLException {
        UpdateBuilder<OrganizationUser, String> ub = dao.updateBuilder();
        ub.updateColumnValue(column, value);
        ub.where().eq("id", BaseOrganizationUser.makeId(uid, appkeyOr(appkey)));
        int count = ub.update();
        cache.remove(BaseOrganizationUser.makeId(uid, appkeyOr(appkey)));
        return count;
    }

    /**
     * Stores or replaces the user.
     */
    public void saveUser(OrganizationUser user) throws SQLException {
        user.setId(BaseOrganizationUser.makeId(user.getUid(), appkeyOr(user.getAppkey())));
        dao.createOrUpdate(user);
        cache.put(user.getId(), user);
    }

    @Override
    public List<OrganizationUser> searchUserByName(String name) {
        try {
            return dao.queryBuilder().where().like("cn", "%" + name + "%").query();
        } catch (SQLException e) {
            return Collections.emptyList();
        }
    }

    @Override
    public List<OrganizationUser> queryListByKeyword(String keyword, String orgId) throws SQLException {
        return keywordQuery(keyword, orgId).query();
    }

    @Override
    public List<OrganizationUser> queryListByKeyword(String keyword, String orgId, long offset, long limit) throws SQLException {
        return keywordQuery(keyword, orgId).offset(offset).limit(limit).query();
    }

    private QueryBuilder<OrganizationUser, String> keywordQuery(String keyword, String orgId) throws SQLException {
        String like = "%" + (keyword == null ? "" : keyword) + "%";
        QueryBuilder<OrganizationUser, String> qb = dao.queryBuilder();
        Where<OrganizationUser, String> where = qb.where();
        where.and(where.eq("appkey", appkeyOr(orgId)),
                where.or(where.like("cn", like), where.like("uid", like), where.like("pinyin", like),
                        where.like("mobile", like), where.like("mail", like)));
        return qb;
    }

    @Override
    public Dao<OrganizationUser, String> getDao() {
        return dao;
    }

    @Override
    public int insertUser(PbOrganizationUser.User record, boolean addDepartUserCount) throws SQLException {
        OrganizationUser user = dao.queryForId(BaseOrganizationUser.makeId(record.getUid(), appkeyOr(record.getAppkey())));
        if (user == null) {
            user = new OrganizationUser();
        }
        user.setUid(record.getUid());
        user.setAppkey(appkeyOr(record.getAppkey()));
        user.setDeptId(record.getDeptId());
        user.setCn(record.getCn());
        user.setName(record.getCn());
        user.setNameEn(record.getNameEn());
        user.setEmpId(record.getEmpId());
        user.setMail(record.getMail());
        user.setMobile(record.getMobile());
        user.setTelephonenumber(record.getTelephonenumber());
        user.setPhoto(record.getPhoto());
        user.setPositionname(record.getPositionname());
        user.setId(BaseOrganizationUser.makeId(user.getUid(), user.getAppkey()));
        Dao.CreateOrUpdateStatus status = dao.createOrUpdate(user);
        cache.remove(user.getId());
        if (addDepartUserCount && status.isCreated() && !TextUtils.isEmpty(user.getDeptId())) {
            OrganizationDepart depart = departDao.queryForId(user.getDeptId());
            if (depart != null) {
                depart.setUserCount(depart.getUserCount() + 1);
                departDao.update(depart);
            }
        }
        return status.getNumLinesChanged();
    }

    @Override
    public int deleteUser(String userId, String deptId) throws SQLException {
        clearCache();
        return dao.delete(dao.queryBuilder().where().eq("uid", userId).and().eq("deptId", deptId).query());
    }

    @Override
    public int deleteAll() throws SQLException {
        clearCache();
        return dao.deleteBuilder().delete();
    }

    @Deprecated
    @Override
    public OrganizationUser queryForId(@NonNull String userId) {
        return searchUserByUid(userId, null);
    }

    @Deprecated
    @Nullable
    @Override
    public OrganizationUser queryForId(@NonNull String userId, @Nullable String orgId) {
        return searchUserByUid(userId, orgId);
    }

    /**
     * The users of the department deptId.
     */
    public List<OrganizationUser> queryByDept(String deptId) throws SQLException {
        if (deptId == null) {
            return new ArrayList<>();
        }
        return dao.queryBuilder().where().eq("deptId", deptId).query();
    }
}
