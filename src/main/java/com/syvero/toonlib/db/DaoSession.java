/*
 * A session holds one FirstPageInfoDao built from its own copy of the master's config, so each
 * session keeps a separate identity scope of loaded entities.
 */
package com.syvero.toonlib.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig firstPageInfoDaoConfig;
    private final FirstPageInfoDao firstPageInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The clone keeps this session's identity cache out of the shared config map and away from
        // other sessions.
        firstPageInfoDaoConfig = daoConfigMap.get(FirstPageInfoDao.class).clone();
        firstPageInfoDaoConfig.initIdentityScope(type);
        firstPageInfoDao = new FirstPageInfoDao(firstPageInfoDaoConfig, this);
        registerDao(FirstPageInfo.class, firstPageInfoDao);
    }

    /**
     * Drops cached entities, so the next load of a row builds a new object from the database.
     */
    public void clear() {
        firstPageInfoDaoConfig.clearIdentityScope();
    }

    public FirstPageInfoDao getFirstPageInfoDao() {
        return firstPageInfoDao;
    }
}
