/*
 * Abstract data-access base whose saving and listing both go through the ORMLite Dao that each
 * subclass returns from getDao.
 */
package app.dao;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public abstract class BaseDao<T, ID> {

    public abstract Dao<T, ID> getDao() throws SQLException;

    /**
     * createOrUpdate inserts the object when its id is not yet stored and updates it otherwise.
     */
    public void save(T ncModel) throws SQLException {
        getDao().createOrUpdate(ncModel);
    }

    public List<T> findAll() throws SQLException {
        return getDao().queryForAll();
    }

}
