/*
 * Maps DwCityBean objects to the DW_CITY_BEAN table for greenDAO, with the text column CID as the
 * primary key. The Properties ordinals, the column order in createTable, the 1-based bind indexes
 * in both bindValues overloads and the cursor offsets in both readEntity methods all follow one
 * order, so a column that is added or moved must be changed in every one of them. Every column is
 * text, and only CID and CITY_NAME are declared NOT NULL.
 */
package com.velnolix.game.verynice.dwdao;

import com.velnolix.app.verynice.dwdao.DwCityBean;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * String is the key type because CID is the primary key, so keys come from the entity itself and
 * never from the SQLite row id.
 */
public class DwCityBeanDao extends AbstractDao<DwCityBean, String> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DW_CITY_BEAN";

    /**
     * The first argument of each Property is its ordinal, which is the cursor offset in readEntity
     * and one less than the bind index; the fourth argument marks the primary key and is true only
     * for Cid.
     */
    public static class Properties {
        public final static Property Cid = new Property(0, String.class, "cid", true, "CID");
        public final static Property City_name = new Property(1, String.class, "city_name", false, "CITY_NAME");
        public final static Property City_name_en = new Property(2, String.class, "city_name_en", false, "CITY_NAME_EN");
        public final static Property Country_code = new Property(3, String.class, "country_code", false, "COUNTRY_CODE");
        public final static Property Country_name_en = new Property(4, String.class, "country_name_en", false, "COUNTRY_NAME_EN");
        public final static Property Country_name = new Property(5, String.class, "country_name", false, "COUNTRY_NAME");
        public final static Property Adm1_en = new Property(6, String.class, "adm1_en", false, "ADM1_EN");
        public final static Property Adm1 = new Property(7, String.class, "adm1", false, "ADM1");
        public final static Property Adm2_en = new Property(8, String.class, "adm2_en", false, "ADM2_EN");
        public final static Property Adm2 = new Property(9, String.class, "adm2", false, "ADM2");
        public final static Property Latitude = new Property(10, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(11, String.class, "longitude", false, "LONGITUDE");
        public final static Property Ad_code = new Property(12, String.class, "ad_code", false, "AD_CODE");
    }


    public DwCityBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DwCityBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DW_CITY_BEAN\" (" + //
                "\"CID\" TEXT PRIMARY KEY NOT NULL ," + // 0: cid
                "\"CITY_NAME\" TEXT NOT NULL ," + // 1: city_name
                "\"CITY_NAME_EN\" TEXT," + // 2: city_name_en
                "\"COUNTRY_CODE\" TEXT," + // 3: country_code
                "\"COUNTRY_NAME_EN\" TEXT," + // 4: country_name_en
                "\"COUNTRY_NAME\" TEXT," + // 5: country_name
                "\"ADM1_EN\" TEXT," + // 6: adm1_en
                "\"ADM1\" TEXT," + // 7: adm1
                "\"ADM2_EN\" TEXT," + // 8: adm2_en
                "\"ADM2\" TEXT," + // 9: adm2
                "\"LATITUDE\" TEXT," + // 10: latitude
                "\"LONGITUDE\" TEXT," + // 11: longitude
                "\"AD_CODE\" TEXT);"); // 12: ad_code
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DW_CITY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DwCityBean entity) {
        // Statements are reused across rows, so clearing first makes a null field leave its
        // parameter NULL rather than carrying the previous entity's value.
        stmt.clearBindings();
 
        String cid = entity.getCid();
        // A null cid leaves parameter 1 unbound, so it is NULL, and the NOT NULL primary key then
        // rejects the insert.
        if (cid != null) {
            stmt.bindString(1, cid);
        }
        // CITY_NAME is bound without a null check, so city_name must not be null, which matches
        // its NOT NULL column.
        stmt.bindString(2, entity.getCity_name());
 
        String city_name_en = entity.getCity_name_en();
        if (city_name_en != null) {
            stmt.bindString(3, city_name_en);
        }
 
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(4, country_code);
        }
 
        String country_name_en = entity.getCountry_name_en();
        if (country_name_en != null) {
            stmt.bindString(5, country_name_en);
        }
 
        String country_name = entity.getCountry_name();
        if (country_name != null) {
            stmt.bindString(6, country_name);
        }
 
        String adm1_en = entity.getAdm1_en();
        if (adm1_en != null) {
            stmt.bindString(7, adm1_en);
        }
 
        String adm1 = entity.getAdm1();
        if (adm1 != null) {
            stmt.bindString(8, adm1);
        }
 
        String adm2_en = entity.getAdm2_en();
        if (adm2_en != null) {
            stmt.bindString(9, adm2_en);
        }
 
        String adm2 = entity.getAdm2();
        if (adm2 != null) {
            stmt.bindString(10, adm2);
        }
 
        // The bind index is the property ordinal plus one: latitude has ordinal 10, so it goes to
        // parameter 11.
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(11, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(12, longitude);
        }
 
        String ad_code = entity.getAd_code();
        if (ad_code != null) {
            stmt.bindString(13, ad_code);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on the raw Android statement; the two
     * must keep the same order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DwCityBean entity) {
        stmt.clearBindings();
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(1, cid);
        }
        // SQLiteStatement.bindString throws IllegalArgumentException for null, so an entity with a
        // null city_name fails here before any SQL runs.
        stmt.bindString(2, entity.getCity_name());
 
        String city_name_en = entity.getCity_name_en();
        if (city_name_en != null) {
            stmt.bindString(3, city_name_en);
        }
 
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(4, country_code);
        }
 
        String country_name_en = entity.getCountry_name_en();
        if (country_name_en != null) {
            stmt.bindString(5, country_name_en);
        }
 
        String country_name = entity.getCountry_name();
        if (country_name != null) {
            stmt.bindString(6, country_name);
        }
 
        String adm1_en = entity.getAdm1_en();
        if (adm1_en != null) {
            stmt.bindString(7, adm1_en);
        }
 
        String adm1 = entity.getAdm1();
        if (adm1 != null) {
            stmt.bindString(8, adm1);
        }
 
        String adm2_en = entity.getAdm2_en();
        if (adm2_en != null) {
            stmt.bindString(9, adm2_en);
        }
 
        String adm2 = entity.getAdm2();
        if (adm2 != null) {
            stmt.bindString(10, adm2);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(11, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(12, longitude);
        }
 
        String ad_code = entity.getAd_code();
        if (ad_code != null) {
            stmt.bindString(13, ad_code);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the CID column at offset and returns null when that column is NULL; offset is
        // where this entity's columns begin in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DwCityBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns starting at offset, in constructor order cid,
        // city_name, city_name_en and so on; with offset 3, for example, longitude (ordinal 11)
        // comes from column 14.
        DwCityBean entity = new DwCityBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // cid
            cursor.getString(offset + 1), // city_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // city_name_en
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // country_code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // country_name_en
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // country_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // adm1_en
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // adm1
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // adm2_en
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // adm2
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // latitude
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // longitude
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // ad_code
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DwCityBean entity, int offset) {
        // Fills an existing entity instead of creating one, using the same column-to-field order
        // as the constructor form above.
        entity.setCid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // city_name is read without an isNull check and relies on the column's NOT NULL
        // constraint.
        entity.setCity_name(cursor.getString(offset + 1));
        entity.setCity_name_en(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCountry_code(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountry_name_en(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCountry_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAdm1_en(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAdm1(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAdm2_en(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAdm2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLatitude(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLongitude(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAd_code(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DwCityBean entity, long rowId) {
        // The key is the entity's own cid, so the rowId SQLite assigns on insert is ignored and
        // the entity is left unchanged.
        return entity.getCid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DwCityBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getCid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DwCityBean entity) {
        // Unlike getKey, this expects a non-null entity; an entity counts as keyed once its cid is
        // set.
        return entity.getCid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this entity in place.
        return true;
    }
    
}
