/*
 * Builds Room's open helper for a database whose only table is config. On first open it creates
 * the table and Room's identity row. On later opens it checks the stored table against the
 * expected layout. It also feeds the invalidation tracker that wakes live queries, and it creates
 * the ConfigDao lazily under a lock.
 */
package com.galritro.apac.common.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galritro.apac.common.db.dao.ConfigDao;
import com.galritro.apac.common.db.dao.ConfigDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Binds the config table to Room at schema version 1 and hands out one ConfigDao per database
 * object.
 */
@SuppressWarnings("unchecked")
public final class CommonDatabase_Impl extends CommonDatabase {
    /**
     * The field is volatile so that the unlocked read in configDao sees a DAO that another thread
     * published fully built.
     */
    private volatile ConfigDao _configDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 must agree with the version on CommonDatabase's @Database annotation.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The composite primary key (environment, scope, key) lets one key hold separate
                // values per environment and scope. Only value and source may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `config` (`environment` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT, `scope` TEXT NOT NULL, `source` TEXT, PRIMARY KEY(`environment`, `scope`, `key`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash, the same string passed to RoomOpenHelper below, so
                // that a later open can tell whether the file matches this schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"00c2b3d338207f181d15921af7224756\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `config`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the invalidation tracker is initialised and before the
                // user callbacks run, so both see an open handle.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // The primary key positions follow the declaration order environment, scope, key.
                final HashMap<String, TableInfo.Column> _columnsConfig = new HashMap<String, TableInfo.Column>(5);
                // The boolean is notNull, true for the three key columns. A key position of 0
                // marks a column outside the primary key.
                _columnsConfig.put("environment", new TableInfo.Column("environment", "TEXT", true, 1));
                _columnsConfig.put("key", new TableInfo.Column("key", "TEXT", true, 3));
                _columnsConfig.put("value", new TableInfo.Column("value", "TEXT", false, 0));
                _columnsConfig.put("scope", new TableInfo.Column("scope", "TEXT", true, 2));
                _columnsConfig.put("source", new TableInfo.Column("source", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysConfig = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesConfig = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoConfig = new TableInfo("config", _columnsConfig, _foreignKeysConfig, _indicesConfig);
                final TableInfo _existingConfig = TableInfo.read(_db, "config");
                // Any difference in columns, types, nullability or key positions fails the open,
                // and the message shows both layouts.
                if (!_infoConfig.equals(_existingConfig)) {
                    throw new IllegalStateException("Migration didn't properly handle config(com.galritro.apac.common.db.model.Config).\n"
                            + " Expected:\n" + _infoConfig + "\n"
                            + " Found:\n" + _existingConfig);
                }
            }
        }, "00c2b3d338207f181d15921af7224756", "00c2b3d338207f181d15921af7224756");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only config is tracked, so every write to it wakes the observers of that table.
        return new InvalidationTracker(this, "config");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `config`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run after the transaction has ended. VACUUM is skipped
            // while an outer transaction is still open, because SQLite refuses to VACUUM inside
            // one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ConfigDao configDao() {
        // Once the DAO exists, the fast path skips the lock. The second check inside the lock
        // stops two threads from each building a DAO.
        if (_configDao != null) {
            return _configDao;
        } else {
            synchronized(this) {
                if(_configDao == null) {
                    _configDao = new ConfigDao_Impl(this);
                }
                return _configDao;
            }
        }
    }
}
