/*
 * Maps YanyuSayingsBean objects to and from the four-column YANYU_SAYINGS table through greenDAO's
 * AbstractDao with a Void key, so no column acts as primary key. The schema has NOT NULL integer
 * columns id and level, followed by nullable text columns question and answer, all with lowercase
 * quoted names. createTable, the Properties ordinals, both bindValues overloads and both
 * readEntity overloads follow this one order and must change together.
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
 * DAO for table "YANYU_SAYINGS".
*/
public class YanyuSayingsBeanDao extends AbstractDao<YanyuSayingsBean, Void> {

    public static final String TABLENAME = "YANYU_SAYINGS";

    /**
     * Properties of entity YanyuSayingsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * id is a plain column; false means it is not the primary key.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "id");
        public final static Property Level = new Property(1, int.class, "level", false, "level");
        public final static Property Question = new Property(2, String.class, "question", false, "question");
        public final static Property Answer = new Property(3, String.class, "answer", false, "answer");
    }


    public YanyuSayingsBeanDao(DaoConfig config) {
        super(config);
    }
    
    public YanyuSayingsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without ifNotExists, the statement fails when the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"YANYU_SAYINGS\" (" + //
                "\"id\" INTEGER NOT NULL ," + // 0: id
                "\"level\" INTEGER NOT NULL ," + // 1: level
                "\"question\" TEXT," + // 2: question
                "\"answer\" TEXT);"); // 3: answer
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YANYU_SAYINGS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YanyuSayingsBean entity) {
        // Clearing first means a null question or answer stays unbound and is stored as SQL NULL
        // rather than reusing an earlier binding.
        stmt.clearBindings();
        // The ints are bound unconditionally, matching the NOT NULL columns. The index is the
        // ordinal plus 1, so id binds at 1 and level at 2.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getLevel());
 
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
     * Same bindings for a raw SQLiteStatement; both overloads must agree.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, YanyuSayingsBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getLevel());
 
        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(3, question);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(4, answer);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so each row reads as a null key.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public YanyuSayingsBean readEntity(Cursor cursor, int offset) {
        // offset is this entity's first cursor column, so with offset 0 level is column 1 and
        // answer is column 3. Ints are read without a null check since the schema forbids NULL
        // there, and text NULL becomes null.
        YanyuSayingsBean entity = new YanyuSayingsBean( //
            cursor.getInt(offset + 0), // id
            cursor.getInt(offset + 1), // level
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // question
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // answer
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, YanyuSayingsBean entity, int offset) {
        // Overwrites all four fields of the passed entity in place.
        entity.setId(cursor.getInt(offset + 0));
        entity.setLevel(cursor.getInt(offset + 1));
        entity.setQuestion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAnswer(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(YanyuSayingsBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(YanyuSayingsBean entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(YanyuSayingsBean entity) {
        // Always false because the entity has no key.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
