/*
 * Maps StickSession objects to rows of the STICK_SESSION table and back. Column positions are
 * fixed: the Properties ordinals, the statement parameter indexes (ordinal + 1) and the cursor
 * offsets (offset + ordinal) must all agree. Adding a field therefore means changing createTable,
 * both bindValues overloads and both readEntity methods together. On insert a null id is left
 * unbound, SQLite assigns the row id, and updateKeyAfterInsert writes it back into the object.
 */
package com.mobisist.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import doctor.stone.bean.StickSession;

/**
 * DAO for table "STICK_SESSION".
 */
public class StickSessionDao extends AbstractDao<StickSession, Long> {

    public static final String TABLENAME = "STICK_SESSION";

    /**
     * Properties of entity StickSession.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HXId = new Property(1, String.class, "HXId", false, "HXID");
        public final static Property IsStick = new Property(2, boolean.class, "isStick", false, "IS_STICK");
    }


    public StickSessionDao(DaoConfig config) {
        super(config);
    }

    public StickSessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the SQLite row id and a
        // new id is one above the current largest; if the row with the largest id is deleted, its
        // id can be handed out again. IS_STICK is NOT NULL and holds 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"STICK_SESSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HXID\" TEXT," + // 1: HXId
                "\"IS_STICK\" INTEGER NOT NULL );"); // 2: isStick
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STICK_SESSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StickSession entity) {
        // Without clearing, bindings from an earlier entity would stay on the statement, so a null
        // HXId would reuse the previous string instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String HXId = entity.getHXId();
        if (HXId != null) {
            stmt.bindString(2, HXId);
        }
        // Example: isStick true binds 1 and false binds 0, which the readers turn back into a
        // boolean with != 0.
        stmt.bindLong(3, entity.getIsStick() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StickSession entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String HXId = entity.getHXId();
        if (HXId != null) {
            stmt.bindString(2, HXId);
        }
        stmt.bindLong(3, entity.getIsStick() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StickSession readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. Nullable columns are checked
        // with isNull so that a NULL becomes null and not 0 or an empty value; IS_STICK needs no
        // such check because it is NOT NULL.
        StickSession entity = new StickSession( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // HXId
            cursor.getShort(offset + 2) != 0 // isStick
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StickSession entity, int offset) {
        // Refills an existing object in place from the same column positions as the constructor
        // path, so the two readers must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHXId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsStick(cursor.getShort(offset + 2) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(StickSession entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StickSession entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StickSession entity) {
        // Unlike getKey, this expects a non-null entity; a null id means no key yet, so an insert
        // lets SQLite choose one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
