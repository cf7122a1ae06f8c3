/*
 * Maps LoginTip entities to a TIPS table with greenDAO: a text user id and a nullable boolean flag
 * stored as an integer. Static methods create and drop the table, bindValues writes an entity into
 * an insert or update statement, and the readEntity overloads rebuild or refresh one from a cursor
 * row. The key type is Void, so no row key is read from or stored into entities.
 */
package com.garrato.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TIPS".
*/
public class FirstLoginDao extends AbstractDao<LoginTip, Void> {

    public static final String TABLENAME = "TIPS";

    /**
     * Properties of entity LoginTip.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 and 1 match the cursor offsets and, plus one, the statement bind
         * indexes used below.
         */
        public final static Property userId = new Property(0, String.class, "userid", false, "USERID");
        public final static Property isFirst = new Property(1, Boolean.class, "isfirst", false, "ISFIRST");
    }


    public FirstLoginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TIPS\" (" + //
                "\"USERID\" TEXT NOT NULL ," + // 0: userId
                "\"ISFIRST\" INTEGER);"); // 1: isFirst
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIPS\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LoginTip entity) {
        stmt.clearBindings();
        // userId is bound with bindString, which rejects null, and the column is NOT NULL, so
        // every entity needs a user id.
        stmt.bindString(1, entity.getUserId());
 
        Boolean isFirst = entity.getIsFirst();
        // clearBindings left index 2 unset, so a null flag is stored as NULL; true binds 1 and
        // false 0.
        if (isFirst != null) {
            stmt.bindLong(2, isFirst ? 1L: 0L);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public LoginTip readEntity(Cursor cursor, int offset) {
        LoginTip entity = new LoginTip( //
            cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0 // isFirst
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LoginTip entity, int offset) {
        entity.setUserId(cursor.getString(offset + 0));
        entity.setIsFirst(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(LoginTip entity, long rowId) {
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(LoginTip entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
