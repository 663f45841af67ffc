package com.syvero.db.dao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Moves a table to a new schema and keeps its rows: the old table is renamed, the DAO creates the
 * new one, the columns both have are copied over and the old table is dropped.
 */
public class ToonDBMMigrationHelper {
    private static final ToonDBMMigrationHelper INSTANCE = new ToonDBMMigrationHelper();

    public static ToonDBMMigrationHelper getInstance() {
        return INSTANCE;
    }

    public void migrateSpecify(Database db, Class<? extends AbstractDao<?, ?>> daoClass) throws Exception {
        String table = new DaoConfig(db, daoClass).tablename;
        String temp = table + "_TEMP";
        db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
        db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
        daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
        List<String> columns = columns(db, table);
        columns.retainAll(columns(db, temp));
        if (!columns.isEmpty()) {
            String list = "\"" + android.text.TextUtils.join("\",\"", columns) + "\"";
            db.execSQL("INSERT INTO \"" + table + "\" (" + list + ") SELECT " + list + " FROM \"" + temp + "\"");
        }
        db.execSQL("DROP TABLE \"" + temp + "\"");
    }

    private static List<String> columns(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        }
    }
}
