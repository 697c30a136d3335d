/*
 * Declares storage for ViolationModel records: lookups by id, app, type, status, an id range or an
 * id and type pair, plus int-returning add, save and update. It also declares an existence check,
 * deletes, clearing and closing.
 */
package app.db.schema.dao;

import com.obvivex.emmsdk.base.model.ViolationModel;

import java.util.List;

public interface ViolationDao {
    boolean deleteById(int id);
    boolean removeByIds(int id, int type);

    List<ViolationModel> getAll();
    List<ViolationModel> queryByApp(int appId);
    List<ViolationModel> queryByType(int type);
    List<ViolationModel> queryByStatus(int status);
    List<ViolationModel> queryByRange(int startId, int endId);

    ViolationModel getById(int id);
    ViolationModel getByIds(int id, int type);

    int add(ViolationModel model);
    int save(ViolationModel model);
    int update(ViolationModel model);

    boolean hasViolation(int id, int type);

    void clearAll();
    void close();
}
