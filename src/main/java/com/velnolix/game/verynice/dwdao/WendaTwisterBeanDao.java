/*
 * Maps WendaTwisterBean objects to and from the WENDA_TWISTER table through greenDAO's AbstractDao
 * with a Void key. Three integer columns, id, level and category, are NOT NULL, and three text
 * columns may be NULL. Column names are lowercase and quoted. The id column is not declared a
 * primary key, so the DAO has no key to find rows by. createTable, the Properties ordinals,
 * bindValues and readEntity all share one column order, which must be changed in all of them
 * together.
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
 * DAO for table "WENDA_TWISTER".
*/
public class WendaTwisterBeanDao extends AbstractDao<WendaTwisterBean, Void> {

    public static final String TABLENAME = "WENDA_TWISTER";

    /**
     * Properties of entity WendaTwisterBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * id is an ordinary int column here; false means greenDAO does not treat it as the primary
         * key.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "id");
        public final static Property Level = new Property(1, int.class, "level", false, "level");
        public final static Property Category = new Property(2, int.class, "category", false, "category");
        public final static Property Question = new Property(3, String.class, "question", false, "question");
        public final static Property Answer = new Property(4, String.class, "answer", false, "answer");
        /**
         * createTable quotes the name, which keeps explain usable as a column even though EXPLAIN
         * is an SQL keyword.
         */
        public final static Property Explain = new Property(5, String.class, "explain", false, "explain");
    }


    public WendaTwisterBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WendaTwisterBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without ifNotExists, a second call on the same database fails because the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WENDA_TWISTER\" (" + //
                "\"id\" INTEGER NOT NULL ," + // 0: id
                "\"level\" INTEGER NOT NULL ," + // 1: level
                "\"category\" INTEGER NOT NULL ," + // 2: category
                "\"question\" TEXT," + // 3: question
                "\"answer\" TEXT," + // 4: answer
                "\"explain\" TEXT);"); // 5: explain
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WENDA_TWISTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WendaTwisterBean entity) {
        // Clearing first leaves a null question, answer or explain unbound, so it is stored as SQL
        // NULL instead of holding a value from an earlier statement.
        stmt.clearBindings();
        // The three ints are bound every time, since they cannot be null, matching their NOT NULL
        // columns. The bind index is the ordinal plus 1, so category goes to index 3.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getLevel());
        stmt.bindLong(3, entity.getCategory());
 
        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(4, question);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(5, answer);
        }
 
        String explain = entity.getExplain();
        if (explain != null) {
            stmt.bindString(6, explain);
        }
    }

    /**
     * Same bindings for a raw SQLiteStatement; keep both overloads identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WendaTwisterBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getLevel());
        stmt.bindLong(3, entity.getCategory());
 
        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(4, question);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(5, answer);
        }
 
        String explain = entity.getExplain();
        if (explain != null) {
            stmt.bindString(6, explain);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so the key of each row is null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public WendaTwisterBean readEntity(Cursor cursor, int offset) {
        // The int columns are read without a null check because the schema forbids NULL there,
        // while the text columns map SQL NULL to null. With offset 0, explain comes from column 5.
        WendaTwisterBean entity = new WendaTwisterBean( //
            cursor.getInt(offset + 0), // id
            cursor.getInt(offset + 1), // level
            cursor.getInt(offset + 2), // category
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // question
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // answer
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // explain
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WendaTwisterBean entity, int offset) {
        // Refills an existing entity in place, overwriting all six fields.
        entity.setId(cursor.getInt(offset + 0));
        entity.setLevel(cursor.getInt(offset + 1));
        entity.setCategory(cursor.getInt(offset + 2));
        entity.setQuestion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAnswer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExplain(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(WendaTwisterBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(WendaTwisterBean entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WendaTwisterBean entity) {
        // Always false because the entity has no key.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
