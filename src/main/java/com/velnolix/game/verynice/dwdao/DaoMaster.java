/*
 * Ties twelve DAO classes to schema version 2, and offers three entry points: bulk table creation
 * and removal, session creation, and open helpers. Three parallel lists name the same twelve DAOs
 * in the same order: createAllTables, dropAllTables and the constructor's registrations. An entity
 * added to one list but not the others would get a table without a DAO config, or the reverse.
 * OpenHelper builds every table when a new database file is created. DevOpenHelper handles any
 * version change by dropping and rebuilding every table, so the stored data is lost.
 */
package com.velnolix.game.verynice.dwdao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helpers pass this number to the database. When a file stored at a lower version is
     * opened, onUpgrade runs. Under DevOpenHelper, going from version 1 to 2 wipes every table.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call runs as its own statement, and no transaction is opened here. With ifNotExists
        // false, the first table that already exists throws, and any tables created before it
        // remain.
        ChengyuBeanDao.createTable(db, ifNotExists);
        ChengyuIdiomsBeanDao.createTable(db, ifNotExists);
        DcDreamsBeanDao.createTable(db, ifNotExists);
        DcHdxBeanDao.createTable(db, ifNotExists);
        DcHlmcjsBeanDao.createTable(db, ifNotExists);
        DcLunarBeanDao.createTable(db, ifNotExists);
        DwCityBeanDao.createTable(db, ifNotExists);
        MiyuRiddleBeanDao.createTable(db, ifNotExists);
        ShiRenBeanDao.createTable(db, ifNotExists);
        ShiciBeanDao.createTable(db, ifNotExists);
        WendaTwisterBeanDao.createTable(db, ifNotExists);
        YanyuSayingsBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Passing ifExists true lets this run on a database where some tables were never created.
        ChengyuBeanDao.dropTable(db, ifExists);
        ChengyuIdiomsBeanDao.dropTable(db, ifExists);
        DcDreamsBeanDao.dropTable(db, ifExists);
        DcHdxBeanDao.dropTable(db, ifExists);
        DcHlmcjsBeanDao.dropTable(db, ifExists);
        DcLunarBeanDao.dropTable(db, ifExists);
        DwCityBeanDao.dropTable(db, ifExists);
        MiyuRiddleBeanDao.dropTable(db, ifExists);
        ShiRenBeanDao.dropTable(db, ifExists);
        ShiciBeanDao.dropTable(db, ifExists);
        WendaTwisterBeanDao.dropTable(db, ifExists);
        YanyuSayingsBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, which triggers onCreate or the table-dropping
        // onUpgrade before the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps the raw Android database so the rest of the code works through the Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass call adds a DaoConfig to daoConfigMap, which is the map both
        // newSession methods hand to DaoSession. A DAO missing from this list gets no config in
        // any session.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChengyuBeanDao.class);
        registerDaoClass(ChengyuIdiomsBeanDao.class);
        registerDaoClass(DcDreamsBeanDao.class);
        registerDaoClass(DcHdxBeanDao.class);
        registerDaoClass(DcHlmcjsBeanDao.class);
        registerDaoClass(DcLunarBeanDao.class);
        registerDaoClass(DwCityBeanDao.class);
        registerDaoClass(MiyuRiddleBeanDao.class);
        registerDaoClass(ShiRenBeanDao.class);
        registerDaoClass(ShiciBeanDao.class);
        registerDaoClass(WendaTwisterBeanDao.class);
        registerDaoClass(YanyuSayingsBeanDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope by default. The overload below lets the caller choose
        // another IdentityScopeType.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Both constructors pin the helper to SCHEMA_VERSION, so a version bump only needs the
         * constant changed. onUpgrade is left to subclasses.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only when the database file is new, so the tables are created with plain CREATE
            // TABLE, with no IF NOT EXISTS.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Upgrading from version 1 to 2 drops every table, tolerating any that are absent, and
            // then calls onCreate to rebuild them at the current schema. Every row is discarded,
            // whatever the two version numbers are.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
