/*
 * Maps ShiciBean objects to and from the five-text-column SHICI_BEAN table through greenDAO's
 * AbstractDao. The DAO is declared with a Void key, so no column serves as primary key.
 * createTable and dropTable manage the table, the two bindValues overloads copy an entity into an
 * insert or update statement, and the two readEntity overloads read a cursor row into a new or an
 * existing entity. All of these, plus the Properties ordinals, follow the order ZZ_NAME, SC_NAME,
 * SC_CONTENT, SC_INFO, SC_RULE, so adding or moving a column means changing all of them together.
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
 * DAO for table "SHICI_BEAN".
*/
public class ShiciBeanDao extends AbstractDao<ShiciBean, Void> {

    public static final String TABLENAME = "SHICI_BEAN";

    /**
     * Properties of entity ShiciBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the ordinal, equal to the cursor offset and one less than the bind
         * index. false marks the column as not a primary key, and the last argument is the SQL
         * column name.
         */
        public final static Property Zz_name = new Property(0, String.class, "zz_name", false, "ZZ_NAME");
        public final static Property Sc_name = new Property(1, String.class, "sc_name", false, "SC_NAME");
        public final static Property Sc_content = new Property(2, String.class, "sc_content", false, "SC_CONTENT");
        public final static Property Sc_info = new Property(3, String.class, "sc_info", false, "SC_INFO");
        public final static Property Sc_rule = new Property(4, String.class, "sc_rule", false, "SC_RULE");
    }


    public ShiciBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ShiciBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets the call run on a database that already has the table; without it
        // such a call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHICI_BEAN\" (" + //
                "\"ZZ_NAME\" TEXT," + // 0: zz_name
                "\"SC_NAME\" TEXT," + // 1: sc_name
                "\"SC_CONTENT\" TEXT," + // 2: sc_content
                "\"SC_INFO\" TEXT," + // 3: sc_info
                "\"SC_RULE\" TEXT);"); // 4: sc_rule
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHICI_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShiciBean entity) {
        // Bindings are cleared first, so each null field is left unbound and stored as SQL NULL
        // rather than keeping a value from the statement's last use.
        stmt.clearBindings();
 
        String zz_name = entity.getZz_name();
        if (zz_name != null) {
            stmt.bindString(1, zz_name);
        }
 
        String sc_name = entity.getSc_name();
        if (sc_name != null) {
            stmt.bindString(2, sc_name);
        }
 
        String sc_content = entity.getSc_content();
        if (sc_content != null) {
            // sc_content, property 2, binds at index 3 because bind indexes start at 1.
            stmt.bindString(3, sc_content);
        }
 
        String sc_info = entity.getSc_info();
        if (sc_info != null) {
            stmt.bindString(4, sc_info);
        }
 
        String sc_rule = entity.getSc_rule();
        if (sc_rule != null) {
            stmt.bindString(5, sc_rule);
        }
    }

    /**
     * Same bindings for a raw Android SQLiteStatement; the two overloads must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShiciBean entity) {
        stmt.clearBindings();
 
        String zz_name = entity.getZz_name();
        if (zz_name != null) {
            stmt.bindString(1, zz_name);
        }
 
        String sc_name = entity.getSc_name();
        if (sc_name != null) {
            stmt.bindString(2, sc_name);
        }
 
        String sc_content = entity.getSc_content();
        if (sc_content != null) {
            stmt.bindString(3, sc_content);
        }
 
        String sc_info = entity.getSc_info();
        if (sc_info != null) {
            stmt.bindString(4, sc_info);
        }
 
        String sc_rule = entity.getSc_rule();
        if (sc_rule != null) {
            stmt.bindString(5, sc_rule);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so every row gives a null key.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ShiciBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so with offset 0 sc_rule is
        // read from column 4. A SQL NULL in any column becomes a Java null.
        ShiciBean entity = new ShiciBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // zz_name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sc_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sc_content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sc_info
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // sc_rule
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShiciBean entity, int offset) {
        // Overwrites all five fields of the given entity in place, setting null where the column
        // is NULL.
        entity.setZz_name(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSc_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSc_content(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSc_info(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSc_rule(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(ShiciBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ShiciBean entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ShiciBean entity) {
        // Always false, since getKey has no key to report.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
