/*
 * Maps ShiRenBean objects to and from the SHI_REN_BEAN table through greenDAO's AbstractDao with a
 * Void key, so rows have no key the DAO can use. bindValues writes the fields into statements and
 * readEntity rebuilds them from cursor rows. Both follow the column order ZZ_NAME, ZZ_INFO, which
 * createTable and the Properties ordinals also use, so changing one without the others mixes up
 * the fields.
 */
package com.velnolix.game.verynice.dwdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHI_REN_BEAN".
*/
public class ShiRenBeanDao extends AbstractDao<ShiRenBean, Void> {

    public static final String TABLENAME = "SHI_REN_BEAN";

    /**
     * Properties of entity ShiRenBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset and one less than the bind index; false means the column
         * is not a primary key.
         */
        public final static Property Zz_name = new Property(0, String.class, "zz_name", false, "ZZ_NAME");
        public final static Property Zz_info = new Property(1, String.class, "zz_info", false, "ZZ_INFO");
    }


    public ShiRenBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ShiRenBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this on a database that already has the table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHI_REN_BEAN\" (" + //
                "\"ZZ_NAME\" TEXT," + // 0: zz_name
                "\"ZZ_INFO\" TEXT);"); // 1: zz_info
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHI_REN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShiRenBean entity) {
        // Clearing first means a null field stays unbound and is stored as SQL NULL, instead of
        // keeping a value from an earlier use of the statement.
        stmt.clearBindings();
 
        String zz_name = entity.getZz_name();
        if (zz_name != null) {
            // Bind indexes start at 1, so zz_name, property 0, binds at index 1 and zz_info at 2.
            stmt.bindString(1, zz_name);
        }
 
        String zz_info = entity.getZz_info();
        if (zz_info != null) {
            stmt.bindString(2, zz_info);
        }
    }

    /**
     * Same bindings for a raw Android SQLiteStatement; the two overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShiRenBean entity) {
        stmt.clearBindings();
 
        String zz_name = entity.getZz_name();
        if (zz_name != null) {
            stmt.bindString(1, zz_name);
        }
 
        String zz_info = entity.getZz_info();
        if (zz_info != null) {
            stmt.bindString(2, zz_info);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so each row yields a null key.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ShiRenBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity starts. With offset 0, zz_name is read
        // from column 0 and zz_info from column 1, and SQL NULL becomes Java null.
        ShiRenBean entity = new ShiRenBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // zz_name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // zz_info
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShiRenBean entity, int offset) {
        // Fills an existing entity in place, overwriting both fields, with null where the column
        // is NULL.
        entity.setZz_name(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setZz_info(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(ShiRenBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ShiRenBean entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ShiRenBean entity) {
        // Always false because the entity has no key.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
