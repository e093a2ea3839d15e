/*
 * Stores DcHlmcjsBean objects in a SQLite table of two nullable TEXT columns, title then content,
 * using greenDAO's AbstractDao. createTable and dropTable manage the schema, bindValues fills
 * statement parameters 1 and 2, and readEntity reads cursor columns offset and offset+1; these
 * positions must stay aligned. There is no primary key, so the key type is Void and the key
 * methods report none.
 */
package com.velnolix.game.verynice.dwdao;

import com.velnolix.app.verynice.dwdao.DcHlmcjsBean;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "DC_HLMCJS_BEAN".
*/
public class DcHlmcjsBeanDao extends AbstractDao<DcHlmcjsBean, Void> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "DC_HLMCJS_BEAN";

    /**
     * Properties of entity DcHlmcjsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 and 1 are the cursor offsets used in readEntity and, plus one, the bind
         * indexes used in bindValues.
         */
        public final static Property Title = new Property(0, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
    }


    public DcHlmcjsBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DcHlmcjsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Neither column is a key or NOT NULL, so identical rows and NULL fields can both be
        // stored.
        db.execSQL("CREATE TABLE " + constraint + "\"DC_HLMCJS_BEAN\" (" + //
                "\"TITLE\" TEXT," + // 0: title
                "\"CONTENT\" TEXT);"); // 1: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DC_HLMCJS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DcHlmcjsBean entity) {
        // Resets both parameters to NULL, so a null field does not carry over the value bound for
        // an earlier entity on a reused statement.
        stmt.clearBindings();
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DcHlmcjsBean entity) {
        stmt.clearBindings();
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public DcHlmcjsBean readEntity(Cursor cursor, int offset) {
        // With offset 0, title is column 0 and content is column 1. A NULL column gives a null
        // field.
        DcHlmcjsBean entity = new DcHlmcjsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // title
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // content
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DcHlmcjsBean entity, int offset) {
        entity.setTitle(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /**
     * The insert rowId is dropped, since there is no key field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(DcHlmcjsBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(DcHlmcjsBean entity) {
        return null;
    }

    /**
     * Always false, so no entity of this type is treated as having a key.
     */
    @Override
    public boolean hasKey(DcHlmcjsBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
