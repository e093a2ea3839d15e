/*
 * Maps DcHdxBean objects to and from the DC_HDX_BEAN SQLite table for greenDAO's AbstractDao. The
 * table has sixteen TEXT columns and no primary key, so the DAO uses Void as its key type and its
 * key methods return null or false. Writing goes through bindValues, which copies each getter into
 * a statement parameter numbered by column position. Reading goes through the readEntity
 * overloads, which take cursor columns starting at an offset in the same order. The Properties
 * ordinals, the CREATE TABLE column order, the bind indexes and the cursor offsets must all agree,
 * or values land in the wrong field.
 */
package com.velnolix.app.verynice.dwdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Void as the key type means instances carry no identity the DAO can look them up by.
 */
public class DcHdxBeanDao extends AbstractDao<DcHdxBean, Void> {

    /**
     * The table name is also written out as separate literals in createTable and dropTable, so a
     * rename needs all three changed.
     */
    public static final String TABLENAME = "DC_HDX_BEAN";

    /**
     * Properties of entity DcHdxBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, a field name, a primary-key flag (false for
         * all sixteen here) and a column name. The ordinal is the zero-based column position:
         * readEntity uses it as the cursor offset, and bindValues uses it plus one as the bind
         * index. For example, Jian_kang has ordinal 14, binds at 15 and is read from offset + 14.
         */
        public final static Property Num = new Property(0, String.class, "num", false, "NUM");
        public final static Property Qian_num = new Property(1, String.class, "qian_num", false, "QIAN_NUM");
        public final static Property Xiong_ji = new Property(2, String.class, "xiong_ji", false, "XIONG_JI");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Qian_ci = new Property(4, String.class, "qian_ci", false, "QIAN_CI");
        public final static Property Bei_jing = new Property(5, String.class, "bei_jing", false, "BEI_JING");
        public final static Property Liu_nian = new Property(6, String.class, "liu_nian", false, "LIU_NIAN");
        public final static Property Shi_ye = new Property(7, String.class, "shi_ye", false, "SHI_YE");
        public final static Property Cai_fu = new Property(8, String.class, "cai_fu", false, "CAI_FU");
        public final static Property Zi_shen = new Property(9, String.class, "zi_shen", false, "ZI_SHEN");
        public final static Property Jia_ting = new Property(10, String.class, "jia_ting", false, "JIA_TING");
        public final static Property Yin_yuan = new Property(11, String.class, "yin_yuan", false, "YIN_YUAN");
        public final static Property Yi_ju = new Property(12, String.class, "yi_ju", false, "YI_JU");
        public final static Property Ming_yu = new Property(13, String.class, "ming_yu", false, "MING_YU");
        public final static Property Jian_kang = new Property(14, String.class, "jian_kang", false, "JIAN_KANG");
        public final static Property You_yi = new Property(15, String.class, "you_yi", false, "YOU_YI");
    }


    public DcHdxBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DcHdxBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing. With false, SQLite reports an error
        // if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All columns are TEXT with no PRIMARY KEY, UNIQUE or NOT NULL constraint, so duplicate
        // rows and all-NULL rows are accepted. The column order here defines the positions every
        // other method in this class relies on.
        db.execSQL("CREATE TABLE " + constraint + "\"DC_HDX_BEAN\" (" + //
                "\"NUM\" TEXT," + // 0: num
                "\"QIAN_NUM\" TEXT," + // 1: qian_num
                "\"XIONG_JI\" TEXT," + // 2: xiong_ji
                "\"TITLE\" TEXT," + // 3: title
                "\"QIAN_CI\" TEXT," + // 4: qian_ci
                "\"BEI_JING\" TEXT," + // 5: bei_jing
                "\"LIU_NIAN\" TEXT," + // 6: liu_nian
                "\"SHI_YE\" TEXT," + // 7: shi_ye
                "\"CAI_FU\" TEXT," + // 8: cai_fu
                "\"ZI_SHEN\" TEXT," + // 9: zi_shen
                "\"JIA_TING\" TEXT," + // 10: jia_ting
                "\"YIN_YUAN\" TEXT," + // 11: yin_yuan
                "\"YI_JU\" TEXT," + // 12: yi_ju
                "\"MING_YU\" TEXT," + // 13: ming_yu
                "\"JIAN_KANG\" TEXT," + // 14: jian_kang
                "\"YOU_YI\" TEXT);"); // 15: you_yi
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite report an error; with true it
        // is a no-op. All stored rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DC_HDX_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills the parameters of a write statement for one entity. SQLite parameters are 1-based, so
     * the field with ordinal n binds at n + 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DcHdxBean entity) {
        // Because a statement can be reused across entities, earlier bindings are cleared first. A
        // null field is then skipped and its parameter stays NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // Every field follows the same pattern: read the getter, then bind only when the value is
        // non-null. For example, num "1" with title null gives parameter 1 = "1" and leaves
        // parameter 4 NULL.
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(1, num);
        }
 
        String qian_num = entity.getQian_num();
        if (qian_num != null) {
            stmt.bindString(2, qian_num);
        }
 
        String xiong_ji = entity.getXiong_ji();
        if (xiong_ji != null) {
            stmt.bindString(3, xiong_ji);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String qian_ci = entity.getQian_ci();
        if (qian_ci != null) {
            stmt.bindString(5, qian_ci);
        }
 
        String bei_jing = entity.getBei_jing();
        if (bei_jing != null) {
            stmt.bindString(6, bei_jing);
        }
 
        String liu_nian = entity.getLiu_nian();
        if (liu_nian != null) {
            stmt.bindString(7, liu_nian);
        }
 
        String shi_ye = entity.getShi_ye();
        if (shi_ye != null) {
            stmt.bindString(8, shi_ye);
        }
 
        String cai_fu = entity.getCai_fu();
        if (cai_fu != null) {
            stmt.bindString(9, cai_fu);
        }
 
        String zi_shen = entity.getZi_shen();
        if (zi_shen != null) {
            stmt.bindString(10, zi_shen);
        }
 
        String jia_ting = entity.getJia_ting();
        if (jia_ting != null) {
            stmt.bindString(11, jia_ting);
        }
 
        String yin_yuan = entity.getYin_yuan();
        if (yin_yuan != null) {
            stmt.bindString(12, yin_yuan);
        }
 
        String yi_ju = entity.getYi_ju();
        if (yi_ju != null) {
            stmt.bindString(13, yi_ju);
        }
 
        String ming_yu = entity.getMing_yu();
        if (ming_yu != null) {
            stmt.bindString(14, ming_yu);
        }
 
        String jian_kang = entity.getJian_kang();
        if (jian_kang != null) {
            stmt.bindString(15, jian_kang);
        }
 
        String you_yi = entity.getYou_yi();
        if (you_yi != null) {
            stmt.bindString(16, you_yi);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for Android's SQLiteStatement.
     * Both must be changed together when a column is added or moved.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DcHdxBean entity) {
        stmt.clearBindings();
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(1, num);
        }
 
        String qian_num = entity.getQian_num();
        if (qian_num != null) {
            stmt.bindString(2, qian_num);
        }
 
        String xiong_ji = entity.getXiong_ji();
        if (xiong_ji != null) {
            stmt.bindString(3, xiong_ji);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String qian_ci = entity.getQian_ci();
        if (qian_ci != null) {
            stmt.bindString(5, qian_ci);
        }
 
        String bei_jing = entity.getBei_jing();
        if (bei_jing != null) {
            stmt.bindString(6, bei_jing);
        }
 
        String liu_nian = entity.getLiu_nian();
        if (liu_nian != null) {
            stmt.bindString(7, liu_nian);
        }
 
        String shi_ye = entity.getShi_ye();
        if (shi_ye != null) {
            stmt.bindString(8, shi_ye);
        }
 
        String cai_fu = entity.getCai_fu();
        if (cai_fu != null) {
            stmt.bindString(9, cai_fu);
        }
 
        String zi_shen = entity.getZi_shen();
        if (zi_shen != null) {
            stmt.bindString(10, zi_shen);
        }
 
        String jia_ting = entity.getJia_ting();
        if (jia_ting != null) {
            stmt.bindString(11, jia_ting);
        }
 
        String yin_yuan = entity.getYin_yuan();
        if (yin_yuan != null) {
            stmt.bindString(12, yin_yuan);
        }
 
        String yi_ju = entity.getYi_ju();
        if (yi_ju != null) {
            stmt.bindString(13, yi_ju);
        }
 
        String ming_yu = entity.getMing_yu();
        if (ming_yu != null) {
            stmt.bindString(14, ming_yu);
        }
 
        String jian_kang = entity.getJian_kang();
        if (jian_kang != null) {
            stmt.bindString(15, jian_kang);
        }
 
        String you_yi = entity.getYou_yi();
        if (you_yi != null) {
            stmt.bindString(16, you_yi);
        }
    }

    /**
     * The table has no key column, so there is nothing to read and the cursor is not touched.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new entity from the cursor's current row, taking the sixteen columns from offset to
     * offset + 15. With offset 3, for example, num comes from column 3 and you_yi from column 18.
     */
    @Override
    public DcHdxBean readEntity(Cursor cursor, int offset) {
        // Each SQL NULL column becomes a null field, so a row written with null fields reads back
        // with the same nulls.
        DcHdxBean entity = new DcHdxBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // num
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // qian_num
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // xiong_ji
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // qian_ci
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bei_jing
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // liu_nian
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // shi_ye
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cai_fu
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // zi_shen
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // jia_ting
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // yin_yuan
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // yi_ju
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ming_yu
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // jian_kang
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // you_yi
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, setting a field to null where its
     * column is NULL, so no earlier value survives. Column positions match the constructor
     * overload.
     */
    @Override
    public void readEntity(Cursor cursor, DcHdxBean entity, int offset) {
        entity.setNum(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setQian_num(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setXiong_ji(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQian_ci(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBei_jing(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLiu_nian(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShi_ye(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCai_fu(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setZi_shen(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setJia_ting(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setYin_yuan(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setYi_ju(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMing_yu(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setJian_kang(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setYou_yi(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /**
     * The rowId from the insert is discarded because there is no key field to store it in, and the
     * entity is left unchanged.
     */
    @Override
    protected final Void updateKeyAfterInsert(DcHdxBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Always returns null, since the entity has no key field.
     */
    @Override
    public Void getKey(DcHdxBean entity) {
        return null;
    }

    /**
     * Always returns false for any entity, consistent with getKey returning null.
     */
    @Override
    public boolean hasKey(DcHdxBean entity) {
        return false;
    }

    /**
     * Returns true unconditionally, telling greenDAO this entity class allows updates.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
