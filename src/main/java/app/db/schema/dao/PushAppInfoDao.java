/*
 * Declares storage for PushAppInfoModel records keyed by id or package name: boolean save, update
 * and delete calls, lookups, a containment check, clearing and closing.
 */
package app.db.schema.dao;

import com.obvivex.emmsdk.base.model.PushAppInfoModel;

import java.util.List;

public interface PushAppInfoDao {
    boolean save(PushAppInfoModel model);

    boolean delete(int id);
    boolean delete(String packageName);
    boolean remove(PushAppInfoModel model);

    boolean update(PushAppInfoModel model);

    PushAppInfoModel getById(int id);
    PushAppInfoModel getByPackageName(String packageName);

    List<PushAppInfoModel> getAll();

    boolean contains(PushAppInfoModel model);

    void clearAll();
    void close();
}
