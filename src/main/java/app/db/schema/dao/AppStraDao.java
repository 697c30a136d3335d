/*
 * Declares storage for AppStraModel records: lookups by id, by type or by a type and id pair,
 * int-returning save, add and update, deletes, clearing and closing.
 */
package app.db.schema.dao;

import com.obvivex.emmsdk.base.model.AppStraModel;

import java.util.List;

public interface AppStraDao {
    boolean delete(int id);
    boolean remove(AppStraModel model);

    List<AppStraModel> getAll();
    List<AppStraModel> queryByType(int type);

    AppStraModel getById(int id);
    AppStraModel queryByIds(int type, int id);

    int save(AppStraModel model);
    int add(AppStraModel model);
    int update(AppStraModel model);

    void clearAll();
    void close();
}
