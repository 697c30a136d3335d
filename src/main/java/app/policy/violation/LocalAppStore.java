/*
 * Wraps LocalAppInstalledDao to keep one record per package name, holding its app class and domain
 * type.
 */
package app.policy.violation;

import android.content.Context;

import com.obvivex.emmsdk.base.db.dao.LocalAppInstalledDao;
import com.obvivex.emmsdk.base.model.LocalAppInstalledModel;

import java.util.List;

public final class LocalAppStore {
  private static LocalAppStore instance;
  private LocalAppInstalledDao dao;

  public LocalAppStore(Context context) {
    dao=new LocalAppInstalledDao(context);
  }
  public final LocalAppInstalledModel getByPackage(String packageName) {
    return dao.findByPkgName(packageName);
  }

  /**
   * 获取单例
   */
  public static LocalAppStore getInstance(Context context) {
    // Only the context from the first call is used; later calls ignore theirs.
    if (instance == null) {
      instance = new LocalAppStore(context);
    }
    return instance;
  }

  public final List<LocalAppInstalledModel> getAll() {
    return dao.getAll();
  }

  /**
   * Looks up the package first: it inserts when the id is not positive (-1 when nothing is found),
   * and otherwise updates with a model carrying only the package name and the two values, with no
   * id set.
   */
  public final boolean save(String packageName, int APPClass, int DomainType) {
    LocalAppInstalledModel model = new LocalAppInstalledModel();
    model.setPkg_name(packageName);
    model.setAppClass(APPClass);
    model.setDomainType(DomainType);
    int id = getIdByPackage(packageName);
    if (id <= 0) {
      return dao.insert(model);
    } else {
      return dao.update(model);
    }
  }

  public final int getIdByPackage(String packageName) {
    LocalAppInstalledModel m = dao.findByPkgName(packageName);
    return m == null ? -1 : m.getId();
  }

  public final void clearAll() {
    dao.deleteAll();
  }

  public final void close() {
    dao.close();
  }

  public final boolean deleteByPackage(String packageName) {
    // A missing package gives id -1, which is passed to delete as it is.
    final int id = getIdByPackage(packageName);
    return dao.delete(id);
  }
}
