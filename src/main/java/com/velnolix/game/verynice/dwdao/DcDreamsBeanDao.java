/*
 * Maps DcDreamsBean objects to rows of the DC_DREAMS_BEAN table for greenDAO. It creates and drops
 * the table, binds an entity's four fields into insert and update statements, and rebuilds
 * entities from cursor rows. The table has no primary key, so the key type is Void and every key
 * hook returns null or false. Column order is fixed across Properties, createTable, the two
 * bindValues methods and the two readEntity methods, and any change must be made in all of them
 * together.
 */
package com.velnolix.game.verynice.dwdao;

import com.velnolix.app.verynice.dwdao.DcDreamsBean;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DC_DREAMS_BEAN".
*/
public class DcDreamsBeanDao extends AbstractDao<DcDreamsBean, Void> {

    public static final String TABLENAME = "DC_DREAMS_BEAN";

    /**
     * Properties of entity DcDreamsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are the ordinal (which matches the cursor offset used in readEntity), the
         * Java type, the property name, the primary-key flag and the column name. None of the four
         * properties is a key.
         */
        public final static Property Type_id = new Property(0, int.class, "type_id", false, "TYPE_ID");
        public final static Property Index_in_type = new Property(1, int.class, "index_in_type", false, "INDEX_IN_TYPE");
        public final static Property Question = new Property(2, String.class, "question", false, "QUESTION");
        public final static Property Answer = new Property(3, String.class, "answer", false, "ANSWER");
    }


    public DcDreamsBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DcDreamsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists. With false, an existing table makes the statement fail
        // with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DC_DREAMS_BEAN\" (" + //
                "\"TYPE_ID\" INTEGER NOT NULL ," + // 0: type_id
                "\"INDEX_IN_TYPE\" INTEGER NOT NULL ," + // 1: index_in_type
                "\"QUESTION\" TEXT," + // 2: question
                "\"ANSWER\" TEXT);"); // 3: answer
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DC_DREAMS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DcDreamsBean entity) {
        // Compiled statements keep their earlier bindings, so clearing first makes a null question
        // or answer go in as NULL rather than the previous entity's text. Parameter indexes are
        // 1-based: type_id is bound at 1, while readEntity reads it at offset + 0.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getType_id());
        stmt.bindLong(2, entity.getIndex_in_type());
 
        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(3, question);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(4, answer);
        }
    }

    /**
     * Applies the same bindings as the DatabaseStatement overload above, but to Android's
     * SQLiteStatement. The two methods must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DcDreamsBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getType_id());
        stmt.bindLong(2, entity.getIndex_in_type());
 
        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(3, question);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(4, answer);
        }
    }

    /**
     * There is no key column, so nothing is read from the cursor.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public DcDreamsBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. With offset 0 the answer is
        // column 3; with offset 4, where four other columns come first, it is column 7. The int
        // columns are NOT NULL and are read directly, while the text columns check isNull so that
        // SQL NULL becomes Java null.
        DcDreamsBean entity = new DcDreamsBean( //
            cursor.getInt(offset + 0), // type_id
            cursor.getInt(offset + 1), // index_in_type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // question
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // answer
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DcDreamsBean entity, int offset) {
        // Refills an existing instance in the same column order instead of allocating a new one.
        entity.setType_id(cursor.getInt(offset + 0));
        entity.setIndex_in_type(cursor.getInt(offset + 1));
        entity.setQuestion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAnswer(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /**
     * The rowId of the inserted row is dropped, since the entity has no field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(DcDreamsBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(DcDreamsBean entity) {
        return null;
    }

    /**
     * Returns false for every entity, which matches the null returned by getKey.
     */
    @Override
    public boolean hasKey(DcDreamsBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
