/*
 * Reads and replaces the user's own app menu in the per-user database through one shared instance.
 * Its methods are synchronized, so calls through this class never interleave. Each call looks the
 * database up afresh: while it is missing or closed, reads give an empty list and saves are
 * skipped.
 */
package com.syvero.toonlib.business.homepageround.models;

import android.database.sqlite.SQLiteDatabase;

import com.syvero.toonlib.db.DaoMaster;
import com.syvero.toonlib.db.FirstPageInfo;
import com.syvero.toonlib.db.FirstPageInfoDao;
import com.syvero.toonlib.db.HomepageDBMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own menu of apps, in the per-user database; empty while that database is not open.
 */
public class MyAppDB {
    private static final MyAppDB INSTANCE = new MyAppDB();

    public static MyAppDB getInstance() {
        return INSTANCE;
    }

    private FirstPageInfoDao dao() {
        SQLiteDatabase db = HomepageDBMgr.getInstance().getDb();
        return db == null || !db.isOpen() ? null : new DaoMaster(db).newSession().getFirstPageInfoDao();
    }

    public synchronized List<FirstPageInfo> getAppList() {
        FirstPageInfoDao dao = dao();
        return dao == null ? new ArrayList<FirstPageInfo>() : dao.queryBuilder().orderAsc(FirstPageInfoDao.Properties.Id).list();
    }

    /**
     * Replaces the menu with apps, in their order.
     */
    public synchronized void saveAppList(List<FirstPageInfo> apps) {
        FirstPageInfoDao dao = dao();
        if (dao == null) {
            return;
        }
        // Every row is deleted and each app is reinserted with a null id, so the database assigns
        // ascending ids in list order. Because getAppList sorts by id, the saved order comes back.
        dao.deleteAll();
        for (FirstPageInfo app : apps) {
            dao.insert(new FirstPageInfo(null, app.getAppId(), app.getAppTitle(), app.getAppSubTitle(), app.getAppIcon(), app.getAppUrl()));
        }
    }
}
