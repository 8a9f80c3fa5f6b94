/*
 * Holds one greenDAO session over an open SQLiteDatabase and gives access to the DAOs for
 * DbProcess and DbService rows. The constructor clones each DAO's config from the caller's map,
 * gives each clone an identity scope of the requested type, builds the two DAOs on those configs
 * and registers them under their entity classes. clear() empties both identity scopes;
 * FragmentProcesses calls it before closing the database.
 */
package com.ObteTo.RootAppManagerDEMO.database;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dbProcessDaoConfig;
    private final DaoConfig dbServiceDaoConfig;

    private final DbProcessDao dbProcessDao;
    private final DbServiceDao dbServiceDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope off the shared config in the map. The map
        // must hold an entry for each DAO class, or get() returns null and this line throws.
        dbProcessDaoConfig = daoConfigMap.get(DbProcessDao.class).clone();
        dbProcessDaoConfig.initIdentityScope(type);

        dbServiceDaoConfig = daoConfigMap.get(DbServiceDao.class).clone();
        dbServiceDaoConfig.initIdentityScope(type);

        dbProcessDao = new DbProcessDao(dbProcessDaoConfig, this);
        dbServiceDao = new DbServiceDao(dbServiceDaoConfig, this);

        registerDao(DbProcess.class, dbProcessDao);
        registerDao(DbService.class, dbServiceDao);
    }
    
    public void clear() {
        dbProcessDaoConfig.getIdentityScope().clear();
        dbServiceDaoConfig.getIdentityScope().clear();
    }

    public DbProcessDao getDbProcessDao() {
        return dbProcessDao;
    }

    public DbServiceDao getDbServiceDao() {
        return dbServiceDao;
    }

}
