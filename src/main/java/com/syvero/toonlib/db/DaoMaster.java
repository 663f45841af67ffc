/*
 * The greenDAO entry point for this database. The constructor registers FirstPageInfoDao's config,
 * newSession builds sessions from the registered configs, and OpenHelper creates the table when
 * the database file is first made.
 */
package com.syvero.toonlib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The home part's database schema (version 2: FirstPageInfo), for greenDAO.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to OpenHelper; when the version stored on the device is lower,
     * the open helper's upgrade path runs instead of onCreate.
     */
    public static final int SCHEMA_VERSION = 2;

    public static void createAllTables(Database db, boolean ifNotExists) {
        FirstPageInfoDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FirstPageInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session scope means that, within one session, loading the same row twice yields the
        // same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // The database is new here, so a plain CREATE TABLE is used without IF NOT EXISTS.
            createAllTables(db, false);
        }
    }
}
