/*
 * Declares UrlModel storage: delete by URL and package, list all, query by package and type, bulk
 * save, clear and close.
 */
package app.db.schema.dao;

import com.obvivex.emmsdk.base.model.UrlModel;

import java.util.List;

public interface UrlDao {
    boolean delete(String url, String packageName);

    List<UrlModel> getAll();
    List<UrlModel> queryByUrl(String packageName, int type);

    int saveAll(List<UrlModel> models);

    void clearAll();
    void close();
}
