package com.syvero.toonlib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.syvero.db.dao.ToonDBMMigrationHelper;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.solvotec.logger.log.ToonLog;

/**
 * Enum singleton holding one greenDAO database per user; getDb() returns null until open() has
 * run.
 */
public enum HomepageDBMgr {
    INSTANCE;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession session;
    private SQLiteOpenHelper helper;
    private String userId;

    public static HomepageDBMgr getInstance() {
        return INSTANCE;
    }


    public void open() {

        String userId = SharedPreferencesUtil.getInstance().getUserId();
        // The file name is the user id plus "BJDB", so user "123" opens "123BJDB" and each account
        // gets its own database. A null id gives "nullBJDB".
        String dbName = userId + "BJDB";
        helper = new SQLiteOpenHelper(AppContextUtils.getAppContext(), dbName);
        // Opening for writing is what fires onCreate or onUpgrade when the file is new or its
        // schema version changed.
        db = helper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        session = mDaoMaster.newSession();
    }

    public void close() {
        try {
            //以下关闭顺序请勿改动
            if (INSTANCE.db != null) {
                INSTANCE.db.close();
            }
            if (!TextUtils.isEmpty(INSTANCE.userId)) {
                INSTANCE.userId = null;
            }
            if (helper != null) {
                helper.close();
            }
            session.clear();
            helper = null;
            session = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public SQLiteDatabase getDb() {
        return db;
    }

//*************************************************************************************************
//升级数据库
    private class SQLiteOpenHelper extends DaoMaster.OpenHelper{
        public SQLiteOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            // true makes table creation skip tables that already exist.
            DaoMaster.createAllTables(db,true);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            // Migration errors are logged and thrown on, so a failed upgrade is rolled back and the
            // database stays at its old version instead of opening with a partial schema.
            try {
                onUpgradeDb(db, oldVersion, newVersion);
            } catch (Exception e) {
                e.printStackTrace();
                ToonLog.log_e("database", e + "----->Could not migrate from schema from schema: " +
                        oldVersion + "to"
                        + newVersion);
                throw new IllegalStateException(e);
            }
        }


    }


    private void onUpgradeDb(org.greenrobot.greendao.database.Database db,
                             int oldVersion, int newVersion)
            throws Exception {
        //逐版本升级数据库
        while (++oldVersion <= newVersion) {
            // The pre-increment walks one version at a time. Upgrading 1 to 3 visits case 2 then
            // case 3, so every schema step needs its own case. Equal versions run nothing.
            switch (oldVersion) {
                case 2:
                    ToonDBMMigrationHelper.getInstance().migrateSpecify(db, FirstPageInfoDao.class);
                    break;
            }
        }
    }

}
