/*
 * Keeps key/value rows per driver and category in the state table through Room. Inserts, updates
 * and deletes each run in their own transaction, using adapters and statements built in the
 * constructor; deletes match by id, driver, category or key pattern, or age. Reads either query at
 * once on the caller's thread and return the result, as the Immediate methods and
 * getGlobalStateByCategory do, or return LiveData that reruns its query on Room's executor
 * whenever the state table changes. Category filters that use LIKE accept % and _ wildcards; every
 * lookup that returns one State compares with = and gives null when no row matches.
 */
package com.galritro.apac.sentinel.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker.Observer;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galritro.apac.sentinel.db.model.State;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Data access for the `state` table. Every write runs in its own transaction; each LiveData read
 * re-runs its query whenever the table changes. Global rows (no driver) have driver_id -1: the
 * getGlobal queries bind it as their driver.
 */
public final class StateDao_Impl implements StateDao {
  /**
   * Database whose transactions, query executor and invalidation tracker every method here uses.
   */
  private final RoomDatabase __db;

  /**
   * Binds a State into the insert; both add overloads share it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfState;

  /**
   * Deletes by id alone; no other field of the State passed in is read.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfState;

  /**
   * Rewrites every column of the row whose id matches the State's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfState;

  /**
   * These shared deletes are compiled on first acquire and reused; each finally block releases its
   * statement so the next call can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteForDriver;

  /**
   * Category-pattern delete that always spares rule set rows; the exclusion pattern is bound in
   * the method, not passed in.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteForDriverByCategoryExcludeRuleSet;

  private final SharedSQLiteStatement __preparedStmtOfDeleteForDriverByCategory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteForDriverByCategoryAndKey;

  /**
   * Age-based purge across all drivers; its date offset is bound in cleanup.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanup;

  /**
   * Builds all adapters and shared statements up front; none of them touches the database until a
   * method runs.
   */
  public StateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfState = new EntityInsertionAdapter<State>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL rather than as 0, and OR REPLACE replaces a row
        // that clashes on a unique key instead of failing, so add also works as an upsert.
        return "INSERT OR REPLACE INTO `state`(`id`,`company_id`,`driver_id`,`category`,`key`,`value`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, State value) {
        // The three ids are primitives bound as given; a driver id of -1 stores a global row,
        // which the getGlobal queries look for.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCompanyId());
        stmt.bindLong(3, value.getDriverId());
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory());
        }
        if (value.getKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getValue());
        }
        // createdAt is a boxed Long, so null is bound as NULL to avoid an unboxing failure; such a
        // row is never removed by cleanup.
        if (value.getCreatedAt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getCreatedAt());
        }
      }
    };
    // Deletes the row with the given id; a State whose id matches no row deletes nothing and
    // raises no error.
    this.__deletionAdapterOfState = new EntityDeletionOrUpdateAdapter<State>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `state` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, State value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfState = new EntityDeletionOrUpdateAdapter<State>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, and update's transaction then rolls back.
        // The id is both set and matched, so update cannot move a row to another id.
        return "UPDATE OR ABORT `state` SET `id` = ?,`company_id` = ?,`driver_id` = ?,`category` = ?,`key` = ?,`value` = ?,`created_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, State value) {
        // Placeholders 1 to 7 mirror the insert's binding; placeholder 8 is the WHERE id.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCompanyId());
        stmt.bindLong(3, value.getDriverId());
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory());
        }
        if (value.getKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getValue());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getCreatedAt());
        }
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteForDriver = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM state WHERE driver_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteForDriverByCategoryExcludeRuleSet = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 2 is the caller's pattern and placeholder 3 the fixed exclusion, so a row
        // must match the first and not the second to be deleted.
        final String _query = "DELETE FROM state WHERE driver_id = ? AND category LIKE ? AND category NOT LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteForDriverByCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE lets one call clear a family of categories: a pattern ending in % removes every
        // category with that prefix for the driver.
        final String _query = "DELETE FROM state WHERE driver_id = ? AND category LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteForDriverByCategoryAndKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both category and key are LIKE patterns; plain text with no % or _ matches only that
        // text, ignoring ASCII case.
        final String _query = "DELETE FROM state WHERE driver_id = ? AND category LIKE ? AND `key` LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // created_at is in milliseconds, divided down to seconds for unixepoch; comparing local
        // dates as text puts the cut at a whole calendar day, not an exact time.
        final String _query = "DELETE FROM state WHERE date(created_at/1000, 'unixepoch', 'localtime') < date('now', ?, 'localtime')";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one row inside its own transaction.
   */
  @Override
  public void add(final State state) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfState.insert(state);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All rows of the list in one transaction: if any insert throws, none of them stays written; an
   * empty list writes nothing.
   */
  @Override
  public void add(final List<State> states) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfState.insert(states);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored row with the same id; if no row has that id nothing changes and no error
   * is raised.
   */
  @Override
  public void update(final State state) {
    __db.beginTransaction();
    try {
      // handle returns how many rows were updated; the count is not passed on.
      __updateAdapterOfState.handle(state);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final State state) {
    __db.beginTransaction();
    try {
      // handle returns how many rows were deleted; the count is not passed on.
      __deletionAdapterOfState.handle(state);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row of one driver, whatever its category, and returns the count; called with -1
   * it clears the global rows.
   */
  @Override
  public int deleteForDriver(final long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForDriver.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteForDriver.release(_stmt);
    }
  }

  /**
   * Deletes the driver's rows whose category matches the pattern, except rule set rows, and
   * returns the count; with the pattern % everything but the rule set rows goes.
   */
  @Override
  public int deleteForDriverByCategoryExcludeRuleSet(final long id, final String category) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForDriverByCategoryExcludeRuleSet.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 2;
      // A null category binds NULL; LIKE NULL is never true, so nothing is deleted and 0 is
      // returned.
      if (category == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, category);
      }
      _argIndex = 3;
      // Rule set rows (category starting rule_set) are kept even when the pattern matches them.
      _stmt.bindString(_argIndex, "rule_set%");
      // The count includes only rows actually removed, so the spared rule set rows do not add to
      // it.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteForDriverByCategoryExcludeRuleSet.release(_stmt);
    }
  }

  /**
   * Deletes the driver's rows whose category matches the pattern, rule set rows included, and
   * returns the count.
   */
  @Override
  public int deleteForDriverByCategory(final long id, final String category) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForDriverByCategory.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 2;
      // Null here matches nothing, so the call deletes nothing and returns 0.
      if (category == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, category);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteForDriverByCategory.release(_stmt);
    }
  }

  /**
   * Deletes the driver's rows whose category and key both match their patterns and returns the
   * count; a null for either deletes nothing, since LIKE NULL is never true.
   */
  @Override
  public int deleteForDriverByCategoryAndKey(final long id, final String category, final String key) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForDriverByCategoryAndKey.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 2;
      if (category == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, category);
      }
      _argIndex = 3;
      if (key == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteForDriverByCategoryAndKey.release(_stmt);
    }
  }

  /**
   * Age-based purge over every driver and the global rows alike; returns how many rows were
   * removed.
   */
  @Override
  public int cleanup() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanup.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The table has no update time, so retention runs on created_at: rows created on a local
      // date more than 8 months back are removed.
      _stmt.bindString(_argIndex, "-8 months");
      // Strict less-than: a row created on the local date exactly 8 months back survives, and one
      // a day older is removed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanup.release(_stmt);
    }
  }

  /**
   * Every row of every driver plus the global rows, in no defined order.
   */
  @Override
  public LiveData<List<State>> getAllState() {
    // No ORDER BY, so callers must not rely on the order of rows in the list.
    final String _sql = "SELECT * FROM state";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<State>>(__db.getQueryExecutor()) {
      private Observer _observer;

      // Runs on Room's query executor once the LiveData is active; the observer is added on the
      // first run only, and weakly, so the tracker drops it when this object is collected.
      @Override
      protected List<State> compute() {
        if (_observer == null) {
          _observer = new Observer("state") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to state, for any driver, marks this result stale and reruns compute
              // while the LiveData is observed.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The statement acquired above stays bound and is reused on every rerun; it returns to the
        // pool only in finalize.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          // An empty table gives an empty list, never null.
          final List<State> _result = new ArrayList<State>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final State _item;
            _item = new State();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _item.setDriverId(_tmpDriverId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _item.setCategory(_tmpCategory);
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            _item.setKey(_tmpKey);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            _item.setValue(_tmpValue);
            // isNull is checked first so a missing created_at stays null rather than becoming a
            // number.
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when this object is garbage collected, since each rerun still needs the
        // statement.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Queries at once on the caller's thread and blocks it until every row is read. Room rejects
   * such calls on the main thread unless main-thread queries are allowed, which EwdDatabase.get
   * does not do.
   */
  @Override
  public List<State> getGlobalStateByCategory(final String category) {
    final String _sql = "SELECT * FROM state WHERE driver_id = ? AND category LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Global rows belong to no driver: driver_id -1, as every writer stores them.
    _statement.bindLong(_argIndex, -1L);
    _argIndex = 2;
    // A null category binds NULL, which LIKE never matches, so the result is an empty list.
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    // The pattern can gather several categories in one call: a trailing % returns every global
    // category with that prefix.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      // No match gives an empty list, not null.
      final List<State> _result = new ArrayList<State>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final State _item;
        _item = new State();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        _item.setDriverId(_tmpDriverId);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // A one-shot query, so the statement goes back to the pool as soon as the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Live single row for a driver, category and key, all compared with =; emits null when no row
   * matches, and only the first row when several do.
   */
  @Override
  public LiveData<State> getStateForDriverByCategoryAndKey(final long driverId, final String category, final String key) {
    // = rather than LIKE, so % and _ in category or key are ordinary characters here.
    final String _sql = "SELECT * FROM state WHERE category = ? AND `key` = ? AND driver_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, driverId);
    // The bound category, key and driver stay fixed for the life of this LiveData; a different key
    // needs a new call.
    return new ComputableLiveData<State>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected State compute() {
        if (_observer == null) {
          _observer = new Observer("state") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final State _result;
          // moveToFirst takes the first row only; with no ORDER BY, which of several matches comes
          // first is not defined.
          if(_cursor.moveToFirst()) {
            _result = new State();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _result.setCompanyId(_tmpCompanyId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _result.setDriverId(_tmpDriverId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _result.setCategory(_tmpCategory);
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            _result.setKey(_tmpKey);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            _result.setValue(_tmpValue);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _result.setCreatedAt(_tmpCreatedAt);
          } else {
            // No matching row yields null, which the LiveData delivers to its observers like any
            // other value.
            _result = null;
          }
          return _result;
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

  /**
   * Blocking form of getStateForDriverByCategoryAndKey for callers already off the main thread;
   * the same null and first-row rules apply.
   */
  @Override
  public State getStateForDriverByCategoryAndKeyImmediate(final long driverId, final String category, final String key) {
    // A null category or key binds NULL, and = NULL is never true, so such a call always returns
    // null.
    final String _sql = "SELECT * FROM state WHERE category = ? AND `key` = ? AND driver_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, driverId);
    // Read directly on the calling thread with no invalidation observer, so the result is a
    // snapshot that later writes do not update.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final State _result;
      if(_cursor.moveToFirst()) {
        _result = new State();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _result.setCompanyId(_tmpCompanyId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        _result.setDriverId(_tmpDriverId);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _result.setValue(_tmpValue);
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(_tmpCreatedAt);
      } else {
        // No row matched, so the caller gets null rather than an empty State.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right away, since this statement runs only once.
      _statement.release();
    }
  }

  /**
   * Blocking lookup of a global row by exact category and key; null when no such row exists.
   */
  @Override
  public State getGlobalStateByCategoryAndKeyImmediate(final String category, final String key) {
    // Same SQL as the per-driver lookup; only the driver placeholder differs, filled with the
    // global marker.
    final String _sql = "SELECT * FROM state WHERE category = ? AND `key` = ? AND driver_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 3;
    // Global rows belong to no driver: driver_id -1, as every writer stores them.
    _statement.bindLong(_argIndex, -1L);
    // Queried at once on the caller's thread; nothing observes the table afterwards.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final State _result;
      if(_cursor.moveToFirst()) {
        _result = new State();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _result.setCompanyId(_tmpCompanyId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        _result.setDriverId(_tmpDriverId);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _result.setValue(_tmpValue);
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(_tmpCreatedAt);
      } else {
        // No global row with this category and key, so the caller gets null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // A one-shot query: the statement goes back to the pool after the cursor closes.
      _statement.release();
    }
  }

  /**
   * Live form of getGlobalStateByCategoryAndKeyImmediate; it reruns on any write to state,
   * including writes to driver rows, and emits null while no global row matches.
   */
  @Override
  public LiveData<State> getGlobalStateByCategoryAndKey(final String category, final String key) {
    final String _sql = "SELECT * FROM state WHERE category = ? AND `key` = ? AND driver_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 3;
    // Global rows belong to no driver: driver_id -1, as every writer stores them.
    _statement.bindLong(_argIndex, -1L);
    // The global marker bound above stays in the reused statement for every rerun.
    return new ComputableLiveData<State>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected State compute() {
        if (_observer == null) {
          _observer = new Observer("state") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // Registered weakly, on the first run only, so collecting this LiveData also ends its
          // subscription.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final State _result;
          if(_cursor.moveToFirst()) {
            _result = new State();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _result.setCompanyId(_tmpCompanyId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _result.setDriverId(_tmpDriverId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _result.setCategory(_tmpCategory);
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            _result.setKey(_tmpKey);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            _result.setValue(_tmpValue);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _result.setCreatedAt(_tmpCreatedAt);
          } else {
            _result = null;
          }
          return _result;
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

  /**
   * Live list of one driver's rows across all categories, in no defined order; a driver id of -1
   * gives the global rows.
   */
  @Override
  public LiveData<List<State>> getStateForDriver(final long driverId) {
    // No category filter and no ORDER BY: every row of the driver, in whatever order SQLite
    // returns them.
    final String _sql = "SELECT * FROM state WHERE driver_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    return new ComputableLiveData<List<State>>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<State> compute() {
        if (_observer == null) {
          _observer = new Observer("state") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final List<State> _result = new ArrayList<State>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final State _item;
            _item = new State();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _item.setDriverId(_tmpDriverId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _item.setCategory(_tmpCategory);
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            _item.setKey(_tmpKey);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            _item.setValue(_tmpValue);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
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

  /**
   * Live list of the driver's rows whose category matches the LIKE pattern; a null pattern matches
   * nothing and gives an empty list.
   */
  @Override
  public LiveData<List<State>> getStateForDriverByCategory(final long driverId, final String category) {
    // The same SQL as getGlobalStateByCategory, but with the driver id supplied by the caller.
    final String _sql = "SELECT * FROM state WHERE driver_id = ? AND category LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    return new ComputableLiveData<List<State>>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<State> compute() {
        if (_observer == null) {
          _observer = new Observer("state") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final List<State> _result = new ArrayList<State>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final State _item;
            _item = new State();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _item.setDriverId(_tmpDriverId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _item.setCategory(_tmpCategory);
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            _item.setKey(_tmpKey);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            _item.setValue(_tmpValue);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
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

  /**
   * Blocking form of getStateForDriverByCategory that returns a snapshot list; empty, never null,
   * when nothing matches.
   */
  @Override
  public List<State> getStateForDriverByCategoryImmediate(final long driverId, final String category) {
    // LIKE pattern on category, so a trailing % returns every category with that prefix for the
    // driver.
    final String _sql = "SELECT * FROM state WHERE driver_id = ? AND category LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      // Sized from the row count; no matches gives an empty list.
      final List<State> _result = new ArrayList<State>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final State _item;
        _item = new State();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        _item.setDriverId(_tmpDriverId);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right away, since this one-shot statement is not reused.
      _statement.release();
    }
  }

  /**
   * Blocking lookup by id; null when no row has that id.
   */
  @Override
  public State getStateByIdImmediate(final long id) {
    // Matches on id alone, so the driver and category of the row do not matter.
    final String _sql = "SELECT * FROM state WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final State _result;
      if(_cursor.moveToFirst()) {
        _result = new State();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _result.setCompanyId(_tmpCompanyId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        _result.setDriverId(_tmpDriverId);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _result.setValue(_tmpValue);
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(_tmpCreatedAt);
      } else {
        // No row with this id, so the caller gets null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Live first row with this key for the driver, in any category; LIMIT 1 stops at one match, and
   * when several categories hold the key, which one comes back is not defined.
   */
  @Override
  public LiveData<State> getSystemStateByKey(final String key, final long driverId) {
    // The key is compared with =, and no category filter applies; a null key binds NULL and always
    // yields null.
    final String _sql = "SELECT * FROM state WHERE `key` = ? AND driver_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, driverId);
    // The key and driver stay bound for the life of this LiveData, which reruns on every write to
    // state.
    return new ComputableLiveData<State>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected State compute() {
        if (_observer == null) {
          _observer = new Observer("state") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final State _result;
          // LIMIT 1 already leaves at most one row, so moveToFirst fails only when the key is
          // absent for this driver.
          if(_cursor.moveToFirst()) {
            _result = new State();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _result.setCompanyId(_tmpCompanyId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _result.setDriverId(_tmpDriverId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _result.setCategory(_tmpCategory);
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            _result.setKey(_tmpKey);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            _result.setValue(_tmpValue);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _result.setCreatedAt(_tmpCreatedAt);
          } else {
            // No row with this key for the driver, so the LiveData emits null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released once this LiveData's backing object is collected; the key and driver stay bound
        // until then.
        _statement.release();
      }
    }.getLiveData();
  }
}
