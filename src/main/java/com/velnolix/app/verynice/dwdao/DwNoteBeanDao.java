/*
 * Maps DwNoteBean objects to rows of the DW_NOTE_BEAN SQLite table for greenDAO. createTable and
 * dropTable manage the schema, the two bindValues methods write an entity's 21 fields into an
 * insert or update statement, and the readEntity methods rebuild or refill an entity from a cursor
 * row. All of these depend on one shared column order, running from create_time at position 0 to
 * extdt5 at 20, which the Properties ordinals fix. The create_time value is also the primary key,
 * stored in the _id column, and getKey, readKey and updateKeyAfterInsert all work through it.
 * AbstractDao drives these calls, so a new column must be added to every method at the same
 * position.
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
 * The Long key is the boxed create_time value, so two notes with the same create_time collide on
 * the primary key.
 */
public class DwNoteBeanDao extends AbstractDao<DwNoteBean, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out again, so renaming the table means
     * changing all three places.
     */
    public static final String TABLENAME = "DW_NOTE_BEAN";

    /**
     * Properties of entity DwNoteBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's 0-based cursor position and is one less than its bind
         * index; create_time is flagged as the primary key and stored under the column name _id,
         * which SQLite treats as the rowid alias because it is declared INTEGER PRIMARY KEY.
         */
        public final static Property Create_time = new Property(0, long.class, "create_time", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Remark = new Property(3, String.class, "remark", false, "REMARK");
        public final static Property Location = new Property(4, String.class, "location", false, "LOCATION");
        public final static Property Ext1 = new Property(5, String.class, "ext1", false, "EXT1");
        public final static Property Ext2 = new Property(6, String.class, "ext2", false, "EXT2");
        public final static Property Ext3 = new Property(7, String.class, "ext3", false, "EXT3");
        public final static Property Ext4 = new Property(8, String.class, "ext4", false, "EXT4");
        public final static Property Ext5 = new Property(9, String.class, "ext5", false, "EXT5");
        public final static Property Update_time = new Property(10, long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Start_time = new Property(11, long.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(12, long.class, "end_time", false, "END_TIME");
        public final static Property Notify_time = new Property(13, long.class, "notify_time", false, "NOTIFY_TIME");
        public final static Property Notify_repeat = new Property(14, long.class, "notify_repeat", false,
                "NOTIFY_REPEAT");
        public final static Property Notify_ahead = new Property(15, long.class, "notify_ahead", false,
                "NOTIFY_AHEAD");
        public final static Property Extdt1 = new Property(16, long.class, "extdt1", false, "EXTDT1");
        public final static Property Extdt2 = new Property(17, long.class, "extdt2", false, "EXTDT2");
        public final static Property Extdt3 = new Property(18, long.class, "extdt3", false, "EXTDT3");
        public final static Property Extdt4 = new Property(19, long.class, "extdt4", false, "EXTDT4");
        public final static Property Extdt5 = new Property(20, long.class, "extdt5", false, "EXTDT5");
    }


    /**
     * Builds the DAO from the configuration alone, with no DaoSession passed to AbstractDao.
     */
    public DwNoteBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to AbstractDao along with the configuration.
     */
    public DwNoteBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals. NOT NULL is set on content,
        // type and every long column, while remark, location and ext1 to ext5 may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DW_NOTE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: create_time
                "\"CONTENT\" TEXT NOT NULL ," + // 1: content
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"REMARK\" TEXT," + // 3: remark
                "\"LOCATION\" TEXT," + // 4: location
                "\"EXT1\" TEXT," + // 5: ext1
                "\"EXT2\" TEXT," + // 6: ext2
                "\"EXT3\" TEXT," + // 7: ext3
                "\"EXT4\" TEXT," + // 8: ext4
                "\"EXT5\" TEXT," + // 9: ext5
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 10: update_time
                "\"START_TIME\" INTEGER NOT NULL ," + // 11: start_time
                "\"END_TIME\" INTEGER NOT NULL ," + // 12: end_time
                "\"NOTIFY_TIME\" INTEGER NOT NULL ," + // 13: notify_time
                "\"NOTIFY_REPEAT\" INTEGER NOT NULL ," + // 14: notify_repeat
                "\"NOTIFY_AHEAD\" INTEGER NOT NULL ," + // 15: notify_ahead
                "\"EXTDT1\" INTEGER NOT NULL ," + // 16: extdt1
                "\"EXTDT2\" INTEGER NOT NULL ," + // 17: extdt2
                "\"EXTDT3\" INTEGER NOT NULL ," + // 18: extdt3
                "\"EXTDT4\" INTEGER NOT NULL ," + // 19: extdt4
                "\"EXTDT5\" INTEGER NOT NULL );"); // 20: extdt5
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true
        // the drop is simply skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DW_NOTE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DwNoteBean entity) {
        // Clearing first matters because a reused statement would otherwise keep the previous
        // entity's values in the nullable slots that are skipped below; after clearing, a skipped
        // slot is bound as NULL.
        stmt.clearBindings();
        // Bind indices are 1-based, so each one is the property ordinal plus one: create_time at
        // ordinal 0 goes to index 1.
        stmt.bindLong(1, entity.getCreate_time());
        // Content is bound without a null check, which matches its NOT NULL column, so a note must
        // have content before it is inserted or updated.
        stmt.bindString(2, entity.getContent());
        stmt.bindLong(3, entity.getType());

        // Nullable strings are bound only when present; for a note whose remark is null, index 4
        // stays cleared and the row stores NULL there.
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(5, location);
        }

        String ext1 = entity.getExt1();
        if (ext1 != null) {
            stmt.bindString(6, ext1);
        }

        String ext2 = entity.getExt2();
        if (ext2 != null) {
            stmt.bindString(7, ext2);
        }

        String ext3 = entity.getExt3();
        if (ext3 != null) {
            stmt.bindString(8, ext3);
        }

        String ext4 = entity.getExt4();
        if (ext4 != null) {
            stmt.bindString(9, ext4);
        }

        String ext5 = entity.getExt5();
        if (ext5 != null) {
            stmt.bindString(10, ext5);
        }
        // Indices 11 to 21 carry the eleven long fields, which are primitives and so need no null
        // checks.
        stmt.bindLong(11, entity.getUpdate_time());
        stmt.bindLong(12, entity.getStart_time());
        stmt.bindLong(13, entity.getEnd_time());
        stmt.bindLong(14, entity.getNotify_time());
        stmt.bindLong(15, entity.getNotify_repeat());
        stmt.bindLong(16, entity.getNotify_ahead());
        stmt.bindLong(17, entity.getExtdt1());
        stmt.bindLong(18, entity.getExtdt2());
        stmt.bindLong(19, entity.getExtdt3());
        stmt.bindLong(20, entity.getExtdt4());
        stmt.bindLong(21, entity.getExtdt5());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DwNoteBean entity) {
        // This binds the same values as the DatabaseStatement version, but into a raw Android
        // SQLiteStatement. The two must be kept identical, or rows written through one path would
        // differ from rows written through the other.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCreate_time());
        stmt.bindString(2, entity.getContent());
        stmt.bindLong(3, entity.getType());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(5, location);
        }

        String ext1 = entity.getExt1();
        if (ext1 != null) {
            stmt.bindString(6, ext1);
        }

        String ext2 = entity.getExt2();
        if (ext2 != null) {
            stmt.bindString(7, ext2);
        }

        String ext3 = entity.getExt3();
        if (ext3 != null) {
            stmt.bindString(8, ext3);
        }

        String ext4 = entity.getExt4();
        if (ext4 != null) {
            stmt.bindString(9, ext4);
        }

        String ext5 = entity.getExt5();
        if (ext5 != null) {
            stmt.bindString(10, ext5);
        }
        stmt.bindLong(11, entity.getUpdate_time());
        stmt.bindLong(12, entity.getStart_time());
        stmt.bindLong(13, entity.getEnd_time());
        stmt.bindLong(14, entity.getNotify_time());
        stmt.bindLong(15, entity.getNotify_repeat());
        stmt.bindLong(16, entity.getNotify_ahead());
        stmt.bindLong(17, entity.getExtdt1());
        stmt.bindLong(18, entity.getExtdt2());
        stmt.bindLong(19, entity.getExtdt3());
        stmt.bindLong(20, entity.getExtdt4());
        stmt.bindLong(21, entity.getExtdt5());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the row's first column relative to offset, which is where
        // create_time sits.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DwNoteBean readEntity(Cursor cursor, int offset) {
        // Cursor positions are offset plus ordinal, so greenDAO can read this entity from a joined
        // row that starts at a non-zero column. Nullable text columns are tested with isNull and
        // mapped to null explicitly, while the NOT NULL columns are read directly.
        DwNoteBean entity = new DwNoteBean( //
                cursor.getLong(offset + 0), // create_time
                cursor.getString(offset + 1), // content
                cursor.getInt(offset + 2), // type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // remark
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // location
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ext1
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ext2
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ext3
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ext4
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ext5
                cursor.getLong(offset + 10), // update_time
                cursor.getLong(offset + 11), // start_time
                cursor.getLong(offset + 12), // end_time
                cursor.getLong(offset + 13), // notify_time
                cursor.getLong(offset + 14), // notify_repeat
                cursor.getLong(offset + 15), // notify_ahead
                cursor.getLong(offset + 16), // extdt1
                cursor.getLong(offset + 17), // extdt2
                cursor.getLong(offset + 18), // extdt3
                cursor.getLong(offset + 19), // extdt4
                cursor.getLong(offset + 20) // extdt5
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DwNoteBean entity, int offset) {
        // Refills an existing instance instead of allocating a new one, using the same offsets as
        // the constructor form above. Every field is overwritten, so no stale value survives from
        // an earlier row.
        entity.setCreate_time(cursor.getLong(offset + 0));
        entity.setContent(cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExt1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExt2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExt3(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExt4(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExt5(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUpdate_time(cursor.getLong(offset + 10));
        entity.setStart_time(cursor.getLong(offset + 11));
        entity.setEnd_time(cursor.getLong(offset + 12));
        entity.setNotify_time(cursor.getLong(offset + 13));
        entity.setNotify_repeat(cursor.getLong(offset + 14));
        entity.setNotify_ahead(cursor.getLong(offset + 15));
        entity.setExtdt1(cursor.getLong(offset + 16));
        entity.setExtdt2(cursor.getLong(offset + 17));
        entity.setExtdt3(cursor.getLong(offset + 18));
        entity.setExtdt4(cursor.getLong(offset + 19));
        entity.setExtdt5(cursor.getLong(offset + 20));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(DwNoteBean entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the rowId that SQLite returns equals the
        // create_time that was bound. For example, inserting a note with create_time 42 yields
        // rowId 42, so this write leaves the value unchanged and returns it as the key.
        entity.setCreate_time(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(DwNoteBean entity) {
        // A null entity gives a null key; any other entity yields its create_time, even when that
        // is 0, since the property is a primitive long.
        if (entity != null) {
            return entity.getCreate_time();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(DwNoteBean entity) {
        // Every call throws, so code using this DAO must not call hasKey to decide between an
        // insert and an update.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update calls for these entities.
        return true;
    }

}
