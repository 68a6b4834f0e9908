/*
 * Implements the config queries over Room. Writes go through one insertion adapter or one reusable
 * delete statement. One-shot reads bind a pooled RoomSQLiteQuery, run it and release it. The
 * LiveData reads keep their query and rerun it whenever the invalidation tracker reports a change
 * to config. bindKey and bindService fill the placeholders, and readConfig maps a cursor row to a
 * Config.
 */
package com.galritro.apac.common.db.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galritro.apac.common.db.model.Config;

import java.util.List;
import java.util.Set;

/**
 * Room DAO for the `config` table. Each write runs in its own transaction.
 */
public final class ConfigDao_Impl implements ConfigDao {
  private final RoomDatabase __db;

  /**
   * Binds a Config into the INSERT OR REPLACE statement. Both add overloads share this adapter.
   */
  private final EntityInsertionAdapter __insertionAdapterOfConfig;

  /**
   * One compiled DELETE is reused across calls. Each delete acquires it and must release it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfig = new EntityInsertionAdapter<Config>(__db) {
      @Override
      public String createQuery() {
        // The primary key is (environment, scope, key), so OR REPLACE overwrites the setting.
        return "INSERT OR REPLACE INTO `config`(`environment`,`key`,`value`,`scope`,`source`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Config value) {
        // Placeholders follow createQuery's column list: 1 environment, 2 key, 3 value, 4 scope, 5
        // source. A null field binds SQL NULL, which the NOT NULL columns reject.
        if (value.getEnvironment() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEnvironment());
        }
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        if (value.getScope() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getScope());
        }
        if (value.getSource() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSource());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM config WHERE environment = ? AND scope = ? AND `key` = ?";
        return _query;
      }
    };
  }

  @Override
  public void add(List<Config> configs) {
    // The whole list is inserted in one transaction, so a failure partway stores none of it.
    // endTransaction in finally rolls back when setTransactionSuccessful was not reached.
    __db.beginTransaction();
    try {
      __insertionAdapterOfConfig.insert(configs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void add(Config config) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfConfig.insert(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(String env, String scope, String key) {
    // The statement is acquired before the transaction and released in finally after it ends. This
    // returns the shared statement for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (env == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, env);
      }
      _argIndex = 2;
      if (scope == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, scope);
      }
      _argIndex = 3;
      if (key == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key);
      }
      // Returns the number of rows removed. That is 0 when no row has the triple and at most 1,
      // since the triple is the primary key.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Config findConfig(String env, String scope, String key) {
    final String _sql = "SELECT * FROM config WHERE environment = ? AND scope = ? AND `key` = ?";
    // Acquires a pooled query with room for 3 arguments. It is released in finally together with
    // the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    bindKey(_statement, env, scope, key);
    final Cursor _cursor = __db.query(_statement);
    try {
      // No match returns null rather than throwing.
      return _cursor.moveToFirst() ? readConfig(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Config> findConfigLiveData(String env, String scope, String key) {
    final String _sql = "SELECT * FROM config WHERE environment = ? AND scope = ? AND `key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    bindKey(_statement, env, scope, key);
    // compute runs on the query executor and again each time `config` is invalidated.
    return new ComputableLiveData<Config>(__db.getQueryExecutor()) {
      // The observer is created on the first compute and registered weakly, so the tracker alone
      // does not keep this LiveData alive. Later computes reuse it.
      private InvalidationTracker.Observer _observer;

      @Override
      protected Config compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("config") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // invalidate marks the value stale, so compute runs again. The LiveData then emits
              // the fresh row, or null once the row is gone.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          return _cursor.moveToFirst() ? readConfig(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is held for the LiveData's whole life because every recompute reruns it. It
        // goes back to the pool only on finalization.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<Boolean> isServiceEnabled(String env, String code) {
    // The list's scope and key are fixed in the SQL. Only environment and code are bound, as
    // arguments 1 and 2.
    final String _sql = "SELECT COUNT(*) > 0 FROM config WHERE environment = ? AND scope = 'COMMON' AND `key` = 'enabled.services' AND (',' || value || ',') LIKE ('%,' || ? || ',%')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    bindService(_statement, env, code);
    return new ComputableLiveData<Boolean>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Boolean compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("config") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // COUNT(*) > 0 yields exactly one row holding 1 or 0. The moveToFirst guard keeps an
          // empty cursor from reading column 0.
          return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public boolean isServiceEnabledSync(String env, String code) {
    final String _sql = "SELECT COUNT(*) > 0 FROM config WHERE environment = ? AND scope = 'COMMON' AND `key` = 'enabled.services' AND (',' || value || ',') LIKE ('%,' || ? || ',%')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    bindService(_statement, env, code);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Runs the same test as isServiceEnabled, answered once on the calling thread. SQLite's LIKE
      // ignores ASCII case, so code ewd also matches EWD.
      return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Binds 1 environment, 2 scope and 3 key, in the order of the WHERE clause. A null binds SQL
   * NULL, and since = never matches NULL, such a lookup finds no row.
   */
  private static void bindKey(RoomSQLiteQuery _statement, String env, String scope, String key) {
    if (env == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, env);
    }
    if (scope == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, scope);
    }
    if (key == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, key);
    }
  }

  private static void bindService(RoomSQLiteQuery _statement, String env, String code) {
    if (env == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, env);
    }
    if (code == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, code);
    }
  }

  private static Config readConfig(Cursor _cursor) {
    // Columns are found by name, so the mapping holds whatever order SELECT * returns. A missing
    // column throws.
    final int _cursorIndexOfEnvironment = _cursor.getColumnIndexOrThrow("environment");
    final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
    final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
    final int _cursorIndexOfScope = _cursor.getColumnIndexOrThrow("scope");
    final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
    final Config _item = new Config();
    _item.setEnvironment(_cursor.getString(_cursorIndexOfEnvironment));
    _item.setKey(_cursor.getString(_cursorIndexOfKey));
    _item.setValue(_cursor.getString(_cursorIndexOfValue));
    _item.setScope(_cursor.getString(_cursorIndexOfScope));
    _item.setSource(_cursor.getString(_cursorIndexOfSource));
    return _item;
  }
}
