/*
 * Maps ChengyuIdiomsBean objects to the CHENGYU_IDIOMS table, which has three NOT NULL integer
 * columns followed by two nullable text columns. Integers are always bound and read directly,
 * while text values go through null checks. Even though a column is called id, the DAO's key type
 * is Void and its key methods return null or false, so that column is ordinary data.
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
 * DAO for table "CHENGYU_IDIOMS".
 */
public class ChengyuIdiomsBeanDao extends AbstractDao<ChengyuIdiomsBean, Void> {

    public static final String TABLENAME = "CHENGYU_IDIOMS";

    /**
     * Properties of entity ChengyuIdiomsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The column names here are lowercase, unlike CHENGYU_BEAN. The false flag on Id means
         * "id" is not treated as a primary key.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "id");
        public final static Property Grade = new Property(1, int.class, "grade", false, "grade");
        public final static Property Level = new Property(2, int.class, "level", false, "level");
        public final static Property Idioms = new Property(3, String.class, "idioms", false, "idioms");
        public final static Property Repeat_idioms = new Property(4, String.class, "repeat_idioms", false, "repeat_idioms");
    }


    public ChengyuIdiomsBeanDao(DaoConfig config) {
        super(config);
    }

    public ChengyuIdiomsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only id, grade and level carry NOT NULL, which matches how bindValues always binds them.
        // The text columns accept NULL, and nothing prevents duplicate rows.
        db.execSQL("CREATE TABLE " + constraint + "\"CHENGYU_IDIOMS\" (" + //
                "\"id\" INTEGER NOT NULL ," + // 0: id
                "\"grade\" INTEGER NOT NULL ," + // 1: grade
                "\"level\" INTEGER NOT NULL ," + // 2: level
                "\"idioms\" TEXT," + // 3: idioms
                "\"repeat_idioms\" TEXT);"); // 4: repeat_idioms
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHENGYU_IDIOMS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChengyuIdiomsBean entity) {
        stmt.clearBindings();
        // These three values are bound with no null check, so a value of 0 is stored as 0, never
        // as NULL, and the NOT NULL constraints are met on every insert.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getGrade());
        stmt.bindLong(3, entity.getLevel());

        // Null text is left unbound after clearBindings, so it is written as NULL, just as in
        // ChengyuBeanDao.
        String idioms = entity.getIdioms();
        if (idioms != null) {
            stmt.bindString(4, idioms);
        }

        String repeat_idioms = entity.getRepeat_idioms();
        if (repeat_idioms != null) {
            stmt.bindString(5, repeat_idioms);
        }
    }

    /**
     * Must mirror the DatabaseStatement overload exactly: indices 1 to 3 for the integers, 4 and 5
     * for the text.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChengyuIdiomsBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getGrade());
        stmt.bindLong(3, entity.getLevel());

        String idioms = entity.getIdioms();
        if (idioms != null) {
            stmt.bindString(4, idioms);
        }

        String repeat_idioms = entity.getRepeat_idioms();
        if (repeat_idioms != null) {
            stmt.bindString(5, repeat_idioms);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public ChengyuIdiomsBean readEntity(Cursor cursor, int offset) {
        // The integer columns are read without isNull, which relies on the NOT NULL schema. The
        // text columns keep SQL NULL as Java null.
        ChengyuIdiomsBean entity = new ChengyuIdiomsBean( //
                cursor.getInt(offset + 0), // id
                cursor.getInt(offset + 1), // grade
                cursor.getInt(offset + 2), // level
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // idioms
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // repeat_idioms
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChengyuIdiomsBean entity, int offset) {
        // Overwrites all five fields of an existing object from the same cursor positions that the
        // constructor path uses.
        entity.setId(cursor.getInt(offset + 0));
        entity.setGrade(cursor.getInt(offset + 1));
        entity.setLevel(cursor.getInt(offset + 2));
        entity.setIdioms(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRepeat_idioms(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * The insert's rowId is not copied into id, so id keeps whatever value the entity was bound
     * with.
     */
    @Override
    protected final Void updateKeyAfterInsert(ChengyuIdiomsBean entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(ChengyuIdiomsBean entity) {
        return null;
    }

    /**
     * No entity is ever reported as having a key, not even one with a nonzero id.
     */
    @Override
    public boolean hasKey(ChengyuIdiomsBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
