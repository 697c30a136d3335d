/*
 * Declares storage for AppInfoModel records: lookups by id, package name or status, plus save,
 * update, delete by id, package name or model, a containment check, clearing and closing.
 */
package app.db.schema.dao;

import com.obvivex.emmsdk.base.model.AppInfoModel;

import java.util.List;

public interface AppInfoDao {
    boolean save(AppInfoModel model);

    boolean delete(int id);
    boolean delete(String packageName);
    boolean remove(AppInfoModel model);

    boolean update(AppInfoModel model);

    AppInfoModel getById(int id);
    AppInfoModel getByPackageName(String packageName);

    List<AppInfoModel> getAll();
    List<AppInfoModel> queryByStatus(int status);

    void clearAll();
    void close();

    boolean contains(AppInfoModel model);
}
