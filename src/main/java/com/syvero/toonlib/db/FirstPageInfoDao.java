/*
 * Maps FirstPageInfo to table FIRST_PAGE_INFO. The Properties ordinals, the order in values(), the
 * bind index minus one and the cursor offsets in readEntity all run id, appId, appTitle,
 * appSubTitle, appIcon, appUrl and must stay aligned. An entity inserted with a null id gets its
 * key from AUTOINCREMENT, which updateKeyAfterInsert writes back onto the object.
 */
package com.syvero.toonlib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Table FIRST_PAGE_INFO: the apps of the user's own menu, in order of their id.
 */
public class FirstPageInfoDao extends AbstractDao<FirstPageInfo, Long> {
    public static final String TABLENAME = "FIRST_PAGE_INFO";

    public static class Properties {
        /**
         * The ordinal is the column's position; readEntity reads column n at offset + n.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property AppId = new Property(1, String.class, "appId", false, "APP_ID");
        public static final Property AppTitle = new Property(2, String.class, "appTitle", false, "APP_TITLE");
        public static final Property AppSubTitle = new Property(3, String.class, "appSubTitle", false, "APP_SUB_TITLE");
        public static final Property AppIcon = new Property(4, String.class, "appIcon", false, "APP_ICON");
        public static final Property AppUrl = new Property(5, String.class, "appUrl", false, "APP_URL");
    }

    public FirstPageInfoDao(DaoConfig config) {
        super(config);
    }

    public FirstPageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The quoted names match the Properties column names; _id is the AUTOINCREMENT primary key
        // and every other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"FIRST_PAGE_INFO\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"APP_ID\" TEXT,\"APP_TITLE\" TEXT,"
                + "\"APP_SUB_TITLE\" TEXT,\"APP_ICON\" TEXT,\"APP_URL\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIRST_PAGE_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FirstPageInfo entity) {
        // Bindings are cleared first, so a null field leaves its parameter unbound, which is NULL,
        // rather than keeping a value from the previous row.
        stmt.clearBindings();
        Object[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            // Only the id is a Long, so it gets bindLong and the other fields bindString; for
            // example, a new entity with a null id leaves parameter 1 NULL, and SQLite assigns the
            // next key.
            if (values[i] instanceof Long) {
                stmt.bindLong(i + 1, (Long) values[i]);
            } else if (values[i] != null) {
                stmt.bindString(i + 1, (String) values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FirstPageInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    private static Object[] values(FirstPageInfo entity) {
        return new Object[]{entity.getId(), entity.getAppId(), entity.getAppTitle(), entity.getAppSubTitle(),
                entity.getAppIcon(), entity.getAppUrl()};
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column reads as null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public FirstPageInfo readEntity(Cursor cursor, int offset) {
        return new FirstPageInfo(readKey(cursor, offset), cursor.getString(offset + 1), cursor.getString(offset + 2),
                cursor.getString(offset + 3), cursor.getString(offset + 4), cursor.getString(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, FirstPageInfo entity, int offset) {
        // Only whole reads are supported; any call that fills an existing entity ends in this
        // exception.
        throw new UnsupportedOperationException("FirstPageInfo is read whole");
    }

    @Override
    protected final Long updateKeyAfterInsert(FirstPageInfo entity, long rowId) {
        // The row id from the insert is stored on the entity, so later updates and deletes find
        // the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FirstPageInfo entity) {
        // A null entity has a null key instead of causing an exception.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(FirstPageInfo entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
