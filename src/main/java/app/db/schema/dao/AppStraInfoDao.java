/*
 * Declares storage for AppStraInfoModel records, with lookups by id, type, group, category,
 * package, package and type together, and an order range.
 */
package app.db.schema.dao;

import com.obvivex.emmsdk.base.model.AppStraInfoModel;

import java.util.List;

public interface AppStraInfoDao {
    boolean deleteById(int id);
    boolean deleteByType(int type);
    boolean remove(AppStraInfoModel model);

    List<AppStraInfoModel> getAll();
    List<AppStraInfoModel> queryByType(int type);
    List<AppStraInfoModel> queryByGroup(int groupId);
    List<AppStraInfoModel> queryByCategory(int categoryId);
    List<AppStraInfoModel> queryByPackage(String packageName);
    List<AppStraInfoModel> queryByPackageAndType(String packageName, int type);

    AppStraInfoModel getById(int id);
    AppStraInfoModel getByIds(int type, int id);
    AppStraInfoModel getByPackage(String packageName, int type);

    /**
     * Gives a yes or no answer for the same package and type pair that getByPackage looks up.
     */
    boolean existsByPackage(String packageName, int type);

    boolean add(AppStraInfoModel model);
    boolean update(AppStraInfoModel model);

    int countByType(int type);

    void clearAll();
    void close();

    /**
     * Takes a minimum and a maximum order value; whether the bounds are inclusive is left to the
     * implementation.
     */
    List<AppStraInfoModel> queryByRange(int minOrder, int maxOrder);
}
