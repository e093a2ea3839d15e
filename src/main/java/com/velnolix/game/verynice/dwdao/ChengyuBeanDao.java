/*
 * Maps ChengyuBean objects to the CHENGYU_BEAN table, which has nine TEXT columns and no primary
 * key. Column position is the shared contract: the Property ordinal, the createTable column order
 * and the readEntity cursor offset all use positions 0 to 8, and bindValues uses the same position
 * plus one, because statement parameters are 1-based. The key type is Void, and every key method
 * returns null or false, so rows have no identity that this DAO can report.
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
 * DAO for table "CHENGYU_BEAN".
 */
public class ChengyuBeanDao extends AbstractDao<ChengyuBean, Void> {

    /**
     * The same literal name is also written into the SQL in createTable and dropTable, so a rename
     * must change all three places.
     */
    public static final String TABLENAME = "CHENGYU_BEAN";

    /**
     * Properties of entity ChengyuBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, property name, primary-key flag and
         * column name. The ordinal must equal the column's position in createTable, and false
         * means this column is not a key.
         */
        public final static Property Chengyu = new Property(0, String.class, "chengyu", false, "CHENGYU");
        public final static Property Pinyin = new Property(1, String.class, "pinyin", false, "PINYIN");
        public final static Property Shuoming = new Property(2, String.class, "shuoming", false, "SHUOMING");
        public final static Property Hanyi = new Property(3, String.class, "hanyi", false, "HANYI");
        public final static Property Chuchu = new Property(4, String.class, "chuchu", false, "CHUCHU");
        public final static Property Zhaoju = new Property(5, String.class, "zhaoju", false, "ZHAOJU");
        public final static Property Jinyi = new Property(6, String.class, "jinyi", false, "JINYI");
        public final static Property Fanyi = new Property(7, String.class, "fanyi", false, "FANYI");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
    }


    public ChengyuBeanDao(DaoConfig config) {
        super(config);
    }

    public ChengyuBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a call on an existing table does nothing. With false, SQLite
        // rejects the CREATE TABLE if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column has NOT NULL, UNIQUE or PRIMARY KEY, so the table accepts duplicate rows and
        // all-NULL rows.
        db.execSQL("CREATE TABLE " + constraint + "\"CHENGYU_BEAN\" (" + //
                "\"CHENGYU\" TEXT," + // 0: chengyu
                "\"PINYIN\" TEXT," + // 1: pinyin
                "\"SHUOMING\" TEXT," + // 2: shuoming
                "\"HANYI\" TEXT," + // 3: hanyi
                "\"CHUCHU\" TEXT," + // 4: chuchu
                "\"ZHAOJU\" TEXT," + // 5: zhaoju
                "\"JINYI\" TEXT," + // 6: jinyi
                "\"FANYI\" TEXT," + // 7: fanyi
                "\"TYPE\" TEXT);"); // 8: type
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error; with true, the
        // call is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHENGYU_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChengyuBean entity) {
        // The bindings are cleared first because a reused statement keeps old values. For example,
        // if entity A with pinyin "x" is bound and then entity B with null pinyin, B would be
        // written with "x" without this call.
        stmt.clearBindings();

        // A null field is simply not bound, so its cleared parameter is written as NULL. The bind
        // index is the Property ordinal plus one, so chengyu, at ordinal 0, goes to parameter 1.
        String chengyu = entity.getChengyu();
        if (chengyu != null) {
            stmt.bindString(1, chengyu);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(2, pinyin);
        }

        String shuoming = entity.getShuoming();
        if (shuoming != null) {
            stmt.bindString(3, shuoming);
        }

        String hanyi = entity.getHanyi();
        if (hanyi != null) {
            stmt.bindString(4, hanyi);
        }

        String chuchu = entity.getChuchu();
        if (chuchu != null) {
            stmt.bindString(5, chuchu);
        }

        String zhaoju = entity.getZhaoju();
        if (zhaoju != null) {
            stmt.bindString(6, zhaoju);
        }

        String jinyi = entity.getJinyi();
        if (jinyi != null) {
            stmt.bindString(7, jinyi);
        }

        String fanyi = entity.getFanyi();
        if (fanyi != null) {
            stmt.bindString(8, fanyi);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the plain Android statement type. Both
     * overloads must stay identical, or rows would differ depending on which path writes them.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChengyuBean entity) {
        stmt.clearBindings();

        String chengyu = entity.getChengyu();
        if (chengyu != null) {
            stmt.bindString(1, chengyu);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(2, pinyin);
        }

        String shuoming = entity.getShuoming();
        if (shuoming != null) {
            stmt.bindString(3, shuoming);
        }

        String hanyi = entity.getHanyi();
        if (hanyi != null) {
            stmt.bindString(4, hanyi);
        }

        String chuchu = entity.getChuchu();
        if (chuchu != null) {
            stmt.bindString(5, chuchu);
        }

        String zhaoju = entity.getZhaoju();
        if (zhaoju != null) {
            stmt.bindString(6, zhaoju);
        }

        String jinyi = entity.getJinyi();
        if (jinyi != null) {
            stmt.bindString(7, jinyi);
        }

        String fanyi = entity.getFanyi();
        if (fanyi != null) {
            stmt.bindString(8, fanyi);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
    }

    /**
     * No key column exists, so there is nothing to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public ChengyuBean readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway through a wider cursor. With offset
        // 3, chengyu is read from cursor column 3 and type from column 11. An explicit isNull
        // check turns SQL NULL into Java null.
        ChengyuBean entity = new ChengyuBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // chengyu
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pinyin
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shuoming
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hanyi
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chuchu
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // zhaoju
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // jinyi
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fanyi
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChengyuBean entity, int offset) {
        // Refills an existing instance using the same offsets. Every field is overwritten,
        // including with null, so no old value survives.
        entity.setChengyu(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPinyin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShuoming(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHanyi(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChuchu(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setZhaoju(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setJinyi(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFanyi(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * The rowId from the insert is ignored, because the entity has no key field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(ChengyuBean entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(ChengyuBean entity) {
        return null;
    }

    /**
     * Returns false for every entity, whatever its field values.
     */
    @Override
    public boolean hasKey(ChengyuBean entity) {
        return false;
    }

    /**
     * Returning true allows the in-place readEntity overload to refresh an existing object through
     * its setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
