/*
 * Declares storage for ProcessStrategyModel records: lookups by id, app or type, plus
 * int-returning save, add and replace. It also declares state and timestamp updates keyed by
 * package id, existence and state checks, clearing and closing.
 */
package app.db.schema.dao;

import com.obvivex.emmsdk.base.model.ProcessStrategyModel;

import java.util.List;

public interface ProcessStrategyDao {
    boolean delete(int id);
    boolean remove(ProcessStrategyModel model);

    List<ProcessStrategyModel> getAll();
    List<ProcessStrategyModel> queryByApp(int appId);
    List<ProcessStrategyModel> queryByType(int type);

    ProcessStrategyModel getById(int id);

    int save(ProcessStrategyModel model);
    int add(ProcessStrategyModel model);

    void updateState(int packageId, int state);
    void updateTimestamp(int packageId, long timestamp);

    boolean exists(int id);
    boolean hasState(int appId, int state);
    int replace(ProcessStrategyModel model);

    void clearAll();
    void close();
}
