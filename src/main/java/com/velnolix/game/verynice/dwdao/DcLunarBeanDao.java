/*
 * Maps DcLunarBean objects to and from the SQLite table DC_LUNAR_BEAN through greenDAO's
 * AbstractDao, with the text column GREGORIAN_DATE_TIME as primary key. createTable and dropTable
 * manage the schema. The two bindValues overloads copy an entity's 29 fields into statement
 * parameters 1 to 29 for writes. readKey and both readEntity methods copy cursor columns offset+0
 * to offset+28 back into an entity. One column order ties everything together: a field's Property
 * ordinal, its position in the CREATE TABLE list, its bind index minus one and its cursor offset
 * must all agree, so a column added or moved must change every one of these places.
 */
package com.velnolix.game.verynice.dwdao;

import com.velnolix.app.verynice.dwdao.DcLunarBean;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DC_LUNAR_BEAN".
*/
public class DcLunarBeanDao extends AbstractDao<DcLunarBean, String> {

    /**
     * Same table name as the quoted literals in createTable and dropTable; these are separate
     * strings, so renaming the table means editing all three.
     */
    public static final String TABLENAME = "DC_LUNAR_BEAN";

    /**
     * Properties of entity DcLunarBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name. Only this property has the flag set to true, so GregorianDateTime is the entity's
         * key. The ordinal equals the cursor offset used in readEntity and is one less than the
         * bind index in bindValues.
         */
        public final static Property GregorianDateTime = new Property(0, String.class, "GregorianDateTime", true, "GREGORIAN_DATE_TIME");
        public final static Property LunarDateTime = new Property(1, String.class, "LunarDateTime", false, "LUNAR_DATE_TIME");
        public final static Property LunarShow = new Property(2, String.class, "LunarShow", false, "LUNAR_SHOW");
        /**
         * The only primitive field: int.class maps to an INTEGER NOT NULL column. It is always
         * bound and read with getInt without an isNull check, whereas every String property may be
         * null.
         */
        public final static Property IsJieJia = new Property(3, int.class, "IsJieJia", false, "IS_JIE_JIA");
        public final static Property LJie = new Property(4, String.class, "LJie", false, "LJIE");
        public final static Property GJie = new Property(5, String.class, "GJie", false, "GJIE");
        public final static Property Yi = new Property(6, String.class, "Yi", false, "YI");
        public final static Property Ji = new Property(7, String.class, "Ji", false, "JI");
        public final static Property ShenWei = new Property(8, String.class, "ShenWei", false, "SHEN_WEI");
        public final static Property Taishen = new Property(9, String.class, "Taishen", false, "TAISHEN");
        public final static Property Chong = new Property(10, String.class, "Chong", false, "CHONG");
        public final static Property SuiSha = new Property(11, String.class, "SuiSha", false, "SUI_SHA");
        public final static Property WuxingJiazi = new Property(12, String.class, "WuxingJiazi", false, "WUXING_JIAZI");
        public final static Property WuxingNaYear = new Property(13, String.class, "WuxingNaYear", false, "WUXING_NA_YEAR");
        public final static Property WuxingNaMonth = new Property(14, String.class, "WuxingNaMonth", false, "WUXING_NA_MONTH");
        public final static Property WuxingNaDay = new Property(15, String.class, "WuxingNaDay", false, "WUXING_NA_DAY");
        public final static Property MoonName = new Property(16, String.class, "MoonName", false, "MOON_NAME");
        public final static Property XingEast = new Property(17, String.class, "XingEast", false, "XING_EAST");
        public final static Property XingWest = new Property(18, String.class, "XingWest", false, "XING_WEST");
        public final static Property PengZu = new Property(19, String.class, "PengZu", false, "PENG_ZU");
        public final static Property JianShen = new Property(20, String.class, "JianShen", false, "JIAN_SHEN");
        public final static Property TianGanDiZhiYear = new Property(21, String.class, "TianGanDiZhiYear", false, "TIAN_GAN_DI_ZHI_YEAR");
        public final static Property TianGanDiZhiMonth = new Property(22, String.class, "TianGanDiZhiMonth", false, "TIAN_GAN_DI_ZHI_MONTH");
        public final static Property TianGanDiZhiDay = new Property(23, String.class, "TianGanDiZhiDay", false, "TIAN_GAN_DI_ZHI_DAY");
        public final static Property LMonthName = new Property(24, String.class, "LMonthName", false, "LMONTH_NAME");
        public final static Property LYear = new Property(25, String.class, "LYear", false, "LYEAR");
        public final static Property LMonth = new Property(26, String.class, "LMonth", false, "LMONTH");
        public final static Property LDay = new Property(27, String.class, "LDay", false, "LDAY");
        /**
         * Ordinal 28 is the last. A new property would take ordinal 29, bind index 30 and cursor
         * offset offset+29, and createTable, both bindValues and both readEntity methods would
         * need matching lines.
         */
        public final static Property SolarTermName = new Property(28, String.class, "SolarTermName", false, "SOLAR_TERM_NAME");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no session passed to the base class.
     */
    public DcLunarBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the session to AbstractDao, which keeps it alongside the config.
     */
    public DcLunarBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space lets the concatenation read, for example, CREATE TABLE IF NOT EXISTS
        // "DC_LUNAR_BEAN" (. With false the clause is empty, and SQLite raises an error if the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order 0 to 28. The primary key is TEXT NOT NULL, so any
        // row needs a non-null GregorianDateTime, and IS_JIE_JIA is NOT NULL, matching its
        // primitive Java type.
        db.execSQL("CREATE TABLE " + constraint + "\"DC_LUNAR_BEAN\" (" +
                "\"GREGORIAN_DATE_TIME\" TEXT PRIMARY KEY NOT NULL ," + // 0: GregorianDateTime
                "\"LUNAR_DATE_TIME\" TEXT," + // 1: LunarDateTime
                "\"LUNAR_SHOW\" TEXT," + // 2: LunarShow
                "\"IS_JIE_JIA\" INTEGER NOT NULL ," + // 3: IsJieJia
                "\"LJIE\" TEXT," + // 4: LJie
                "\"GJIE\" TEXT," + // 5: GJie
                "\"YI\" TEXT," + // 6: Yi
                "\"JI\" TEXT," + // 7: Ji
                "\"SHEN_WEI\" TEXT," + // 8: ShenWei
                "\"TAISHEN\" TEXT," + // 9: Taishen
                "\"CHONG\" TEXT," + // 10: Chong
                "\"SUI_SHA\" TEXT," + // 11: SuiSha
                "\"WUXING_JIAZI\" TEXT," + // 12: WuxingJiazi
                "\"WUXING_NA_YEAR\" TEXT," + // 13: WuxingNaYear
                "\"WUXING_NA_MONTH\" TEXT," + // 14: WuxingNaMonth
                "\"WUXING_NA_DAY\" TEXT," + // 15: WuxingNaDay
                "\"MOON_NAME\" TEXT," + // 16: MoonName
                "\"XING_EAST\" TEXT," + // 17: XingEast
                "\"XING_WEST\" TEXT," + // 18: XingWest
                "\"PENG_ZU\" TEXT," + // 19: PengZu
                "\"JIAN_SHEN\" TEXT," + // 20: JianShen
                "\"TIAN_GAN_DI_ZHI_YEAR\" TEXT," + // 21: TianGanDiZhiYear
                "\"TIAN_GAN_DI_ZHI_MONTH\" TEXT," + // 22: TianGanDiZhiMonth
                "\"TIAN_GAN_DI_ZHI_DAY\" TEXT," + // 23: TianGanDiZhiDay
                "\"LMONTH_NAME\" TEXT," + // 24: LMonthName
                "\"LYEAR\" TEXT," + // 25: LYear
                "\"LMONTH\" TEXT," + // 26: LMonth
                "\"LDAY\" TEXT," + // 27: LDay
                "\"SOLAR_TERM_NAME\" TEXT);"); // 28: SolarTermName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true yields DROP TABLE IF EXISTS "DC_LUNAR_BEAN", which does
        // nothing when the table is absent. With false, dropping a missing table makes SQLite
        // report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DC_LUNAR_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds fields to greenDAO's DatabaseStatement wrapper. Parameter indices are 1-based, so each
     * bind index is the Property ordinal plus one; for example, SolarTermName (ordinal 28) goes to
     * 29.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DcLunarBean entity) {
        // Null String fields are skipped, not bound to null. Clearing first leaves every skipped
        // parameter as NULL. Without it, a statement reused for another entity would keep the
        // previous entity's value in that slot.
        stmt.clearBindings();
 
        String GregorianDateTime = entity.getGregorianDateTime();
        if (GregorianDateTime != null) {
            // If the key is null it stays unbound, so SQLite sees NULL, and the NOT NULL primary
            // key makes such an insert fail.
            stmt.bindString(1, GregorianDateTime);
        }
 
        String LunarDateTime = entity.getLunarDateTime();
        if (LunarDateTime != null) {
            stmt.bindString(2, LunarDateTime);
        }
 
        String LunarShow = entity.getLunarShow();
        if (LunarShow != null) {
            stmt.bindString(3, LunarShow);
        }
        // Bound unconditionally because the field is a primitive int; bindLong widens it, so a
        // value such as 1 is stored as INTEGER 1.
        stmt.bindLong(4, entity.getIsJieJia());
 
        String LJie = entity.getLJie();
        if (LJie != null) {
            stmt.bindString(5, LJie);
        }
 
        String GJie = entity.getGJie();
        if (GJie != null) {
            stmt.bindString(6, GJie);
        }
 
        String Yi = entity.getYi();
        if (Yi != null) {
            stmt.bindString(7, Yi);
        }
 
        String Ji = entity.getJi();
        if (Ji != null) {
            stmt.bindString(8, Ji);
        }
 
        String ShenWei = entity.getShenWei();
        if (ShenWei != null) {
            stmt.bindString(9, ShenWei);
        }
 
        String Taishen = entity.getTaishen();
        if (Taishen != null) {
            stmt.bindString(10, Taishen);
        }
 
        String Chong = entity.getChong();
        if (Chong != null) {
            stmt.bindString(11, Chong);
        }
 
        String SuiSha = entity.getSuiSha();
        if (SuiSha != null) {
            stmt.bindString(12, SuiSha);
        }
 
        String WuxingJiazi = entity.getWuxingJiazi();
        if (WuxingJiazi != null) {
            stmt.bindString(13, WuxingJiazi);
        }
 
        String WuxingNaYear = entity.getWuxingNaYear();
        if (WuxingNaYear != null) {
            stmt.bindString(14, WuxingNaYear);
        }
 
        String WuxingNaMonth = entity.getWuxingNaMonth();
        if (WuxingNaMonth != null) {
            stmt.bindString(15, WuxingNaMonth);
        }
 
        String WuxingNaDay = entity.getWuxingNaDay();
        if (WuxingNaDay != null) {
            stmt.bindString(16, WuxingNaDay);
        }
 
        String MoonName = entity.getMoonName();
        if (MoonName != null) {
            stmt.bindString(17, MoonName);
        }
 
        String XingEast = entity.getXingEast();
        if (XingEast != null) {
            stmt.bindString(18, XingEast);
        }
 
        String XingWest = entity.getXingWest();
        if (XingWest != null) {
            stmt.bindString(19, XingWest);
        }
 
        String PengZu = entity.getPengZu();
        if (PengZu != null) {
            stmt.bindString(20, PengZu);
        }
 
        String JianShen = entity.getJianShen();
        if (JianShen != null) {
            stmt.bindString(21, JianShen);
        }
 
        String TianGanDiZhiYear = entity.getTianGanDiZhiYear();
        if (TianGanDiZhiYear != null) {
            stmt.bindString(22, TianGanDiZhiYear);
        }
 
        String TianGanDiZhiMonth = entity.getTianGanDiZhiMonth();
        if (TianGanDiZhiMonth != null) {
            stmt.bindString(23, TianGanDiZhiMonth);
        }
 
        String TianGanDiZhiDay = entity.getTianGanDiZhiDay();
        if (TianGanDiZhiDay != null) {
            stmt.bindString(24, TianGanDiZhiDay);
        }
 
        String LMonthName = entity.getLMonthName();
        if (LMonthName != null) {
            stmt.bindString(25, LMonthName);
        }
 
        String LYear = entity.getLYear();
        if (LYear != null) {
            stmt.bindString(26, LYear);
        }
 
        String LMonth = entity.getLMonth();
        if (LMonth != null) {
            stmt.bindString(27, LMonth);
        }
 
        String LDay = entity.getLDay();
        if (LDay != null) {
            stmt.bindString(28, LDay);
        }
 
        String SolarTermName = entity.getSolarTermName();
        if (SolarTermName != null) {
            // Index 29 is the last parameter and must match the final column in the INSERT/UPDATE
            // statement built from this table's 29 columns.
            stmt.bindString(29, SolarTermName);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but against Android's SQLiteStatement. The
     * two bodies must stay identical in indices and null handling, or rows written through one
     * would differ from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DcLunarBean entity) {
        // Cleared for the same reason as in the other overload: null fields are skipped, so stale
        // bindings must not survive from an earlier entity.
        stmt.clearBindings();
 
        String GregorianDateTime = entity.getGregorianDateTime();
        if (GregorianDateTime != null) {
            stmt.bindString(1, GregorianDateTime);
        }
 
        String LunarDateTime = entity.getLunarDateTime();
        if (LunarDateTime != null) {
            stmt.bindString(2, LunarDateTime);
        }
 
        String LunarShow = entity.getLunarShow();
        if (LunarShow != null) {
            stmt.bindString(3, LunarShow);
        }
        // As in the other overload, the primitive int is always bound to parameter 4.
        stmt.bindLong(4, entity.getIsJieJia());
 
        String LJie = entity.getLJie();
        if (LJie != null) {
            stmt.bindString(5, LJie);
        }
 
        String GJie = entity.getGJie();
        if (GJie != null) {
            stmt.bindString(6, GJie);
        }
 
        String Yi = entity.getYi();
        if (Yi != null) {
            stmt.bindString(7, Yi);
        }
 
        String Ji = entity.getJi();
        if (Ji != null) {
            stmt.bindString(8, Ji);
        }
 
        String ShenWei = entity.getShenWei();
        if (ShenWei != null) {
            stmt.bindString(9, ShenWei);
        }
 
        String Taishen = entity.getTaishen();
        if (Taishen != null) {
            stmt.bindString(10, Taishen);
        }
 
        String Chong = entity.getChong();
        if (Chong != null) {
            stmt.bindString(11, Chong);
        }
 
        String SuiSha = entity.getSuiSha();
        if (SuiSha != null) {
            stmt.bindString(12, SuiSha);
        }
 
        String WuxingJiazi = entity.getWuxingJiazi();
        if (WuxingJiazi != null) {
            stmt.bindString(13, WuxingJiazi);
        }
 
        String WuxingNaYear = entity.getWuxingNaYear();
        if (WuxingNaYear != null) {
            stmt.bindString(14, WuxingNaYear);
        }
 
        String WuxingNaMonth = entity.getWuxingNaMonth();
        if (WuxingNaMonth != null) {
            stmt.bindString(15, WuxingNaMonth);
        }
 
        String WuxingNaDay = entity.getWuxingNaDay();
        if (WuxingNaDay != null) {
            stmt.bindString(16, WuxingNaDay);
        }
 
        String MoonName = entity.getMoonName();
        if (MoonName != null) {
            stmt.bindString(17, MoonName);
        }
 
        String XingEast = entity.getXingEast();
        if (XingEast != null) {
            stmt.bindString(18, XingEast);
        }
 
        String XingWest = entity.getXingWest();
        if (XingWest != null) {
            stmt.bindString(19, XingWest);
        }
 
        String PengZu = entity.getPengZu();
        if (PengZu != null) {
            stmt.bindString(20, PengZu);
        }
 
        String JianShen = entity.getJianShen();
        if (JianShen != null) {
            stmt.bindString(21, JianShen);
        }
 
        String TianGanDiZhiYear = entity.getTianGanDiZhiYear();
        if (TianGanDiZhiYear != null) {
            stmt.bindString(22, TianGanDiZhiYear);
        }
 
        String TianGanDiZhiMonth = entity.getTianGanDiZhiMonth();
        if (TianGanDiZhiMonth != null) {
            stmt.bindString(23, TianGanDiZhiMonth);
        }
 
        String TianGanDiZhiDay = entity.getTianGanDiZhiDay();
        if (TianGanDiZhiDay != null) {
            stmt.bindString(24, TianGanDiZhiDay);
        }
 
        String LMonthName = entity.getLMonthName();
        if (LMonthName != null) {
            stmt.bindString(25, LMonthName);
        }
 
        String LYear = entity.getLYear();
        if (LYear != null) {
            stmt.bindString(26, LYear);
        }
 
        String LMonth = entity.getLMonth();
        if (LMonth != null) {
            stmt.bindString(27, LMonth);
        }
 
        String LDay = entity.getLDay();
        if (LDay != null) {
            stmt.bindString(28, LDay);
        }
 
        String SolarTermName = entity.getSolarTermName();
        if (SolarTermName != null) {
            stmt.bindString(29, SolarTermName);
        }
    }

    /**
     * offset is where this entity's first column sits in the cursor row, so the key is column
     * offset+0. With offset 5, the key is read from column 5 and SolarTermName from column 33. A
     * NULL column gives a null key rather than an empty string.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new DcLunarBean from the cursor row. Constructor arguments are passed in ordinal
     * order 0 to 28, each String column turned into null when SQL NULL. IsJieJia uses getInt
     * directly, relying on the column's NOT NULL constraint.
     */
    @Override
    public DcLunarBean readEntity(Cursor cursor, int offset) {
        DcLunarBean entity = new DcLunarBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // GregorianDateTime
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // LunarDateTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // LunarShow
            cursor.getInt(offset + 3), // IsJieJia
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // LJie
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // GJie
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Yi
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Ji
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ShenWei
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Taishen
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Chong
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // SuiSha
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // WuxingJiazi
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // WuxingNaYear
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // WuxingNaMonth
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // WuxingNaDay
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // MoonName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // XingEast
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // XingWest
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // PengZu
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // JianShen
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // TianGanDiZhiYear
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // TianGanDiZhiMonth
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // TianGanDiZhiDay
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // LMonthName
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // LYear
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // LMonth
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // LDay
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // SolarTermName
        );
        // Each call returns a fresh object. The variant taking an existing entity refills it
        // instead.
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place from the cursor row starting at offset. Every setter
     * runs, including the key, so each field is overwritten with the row's value, and a NULL text
     * column sets that field to null.
     */
    @Override
    public void readEntity(Cursor cursor, DcLunarBean entity, int offset) {
        entity.setGregorianDateTime(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLunarDateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLunarShow(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Read without an isNull check, as in the constructor path; the NOT NULL column guarantees
        // a value.
        entity.setIsJieJia(cursor.getInt(offset + 3));
        entity.setLJie(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGJie(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setYi(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setJi(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShenWei(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTaishen(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setChong(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSuiSha(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWuxingJiazi(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWuxingNaYear(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWuxingNaMonth(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWuxingNaDay(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMoonName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setXingEast(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setXingWest(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPengZu(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setJianShen(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTianGanDiZhiYear(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTianGanDiZhiMonth(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTianGanDiZhiDay(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLMonthName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setLYear(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setLMonth(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setLDay(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSolarTermName(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
     }
    
    /**
     * The key is the entity's own text value, not SQLite's numeric row id, so rowId is ignored.
     * The entity already holds its key from before the insert, and that value is returned
     * unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(DcLunarBean entity, long rowId) {
        return entity.getGregorianDateTime();
    }
    
    /**
     * Null-safe: a null entity gives a null key instead of throwing. Otherwise it returns
     * GregorianDateTime, which may itself be null if it was never set.
     */
    @Override
    public String getKey(DcLunarBean entity) {
        if(entity != null) {
            return entity.getGregorianDateTime();
        } else {
            return null;
        }
    }

    /**
     * An entity counts as having a key only when GregorianDateTime is non-null; an empty string
     * still counts as a key here.
     */
    @Override
    public boolean hasKey(DcLunarBean entity) {
        return entity.getGregorianDateTime() != null;
    }

    /**
     * Always true, telling AbstractDao that entities of this type may be updated through this DAO.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
