/*
 * Stores and reads Diagnostic rows in the diagnostics table of a Room database. On write it turns
 * each object into SQL parameters, and on read it turns each cursor row back into a fresh
 * Diagnostic. The constructor builds every insert, update and delete adapter and each shared
 * statement once. Write methods then borrow them inside a database transaction that commits only
 * when no exception escapes. Methods ending in Immediate query on the caller's thread and free
 * their statement before returning, while the LiveData methods bind their arguments once, run on
 * the database's query executor and run again whenever the invalidation tracker reports a change
 * to diagnostics.
 */
package com.galritro.apac.sentinel.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galritro.apac.sentinel.db.model.Diagnostic;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The adapter and statement fields are held with raw types, and this annotation silences the
 * unchecked warnings raised when insert and handle are called through them.
 */
@SuppressWarnings("unchecked")
public final class DiagnosticDao_Impl implements DiagnosticDao {
  /**
   * Database that owns the connection, transactions, query executor and invalidation tracker used
   * by every method below; each adapter and shared statement is built against this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole Diagnostic objects; its statement replaces a conflicting row instead of failing,
   * so add can also serve as an overwrite.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDiagnostic;

  /**
   * Deletes by primary key alone, so of each Diagnostic handed to it only the id is read; the
   * other fields may hold anything.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDiagnostic;

  /**
   * Rewrites every column of the row whose id equals the object's id; an object whose id matches
   * no row changes nothing and raises no error.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDiagnostic;

  /**
   * Shared compiled DELETE for one vehicle; it is reused across calls, so every acquire must be
   * paired with a release or the cached statement is not handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteForVehicle;

  /**
   * Shared compiled DELETE narrowed to one vehicle and one source value.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteForVehicleAndSource;

  /**
   * Shared compiled DELETE that takes no arguments and removes rows by age relative to the current
   * local date.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanup;

  public DiagnosticDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles the INSERT text once and binds each Diagnostic into it in turn.
    this.__insertionAdapterOfDiagnostic = new EntityInsertionAdapter<Diagnostic>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a Diagnostic that was never given a key is
        // not stored under key 0. Any other id is written as given. With OR REPLACE, an id of 42
        // that already exists makes SQLite drop the old row 42 and write the new one in its place,
        // rather than raising a constraint error.
        return "INSERT OR REPLACE INTO `diagnostics`(`id`,`diagnostic_id`,`company_id`,`device_id`,`vehicle_id`,`driver_id`,`event_at`,`location`,`category`,`type`,`description`,`source`,`service`,`status`,`created_at`,`time_zone`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Diagnostic value) {
        // Bind indexes 1 to 16 follow the column list in the INSERT text exactly, so adding,
        // removing or reordering a column means renumbering every bind below to match.
        stmt.bindLong(1, value.getId());
        // Boxed fields are checked first because passing a null Long to bindLong would fail on
        // unboxing; a null instead becomes an explicit SQL NULL in that column.
        if (value.getDiagnosticId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getDiagnosticId());
        }
        // Company and vehicle ids are bound with no null check, so their getters must always yield
        // a number.
        stmt.bindLong(3, value.getCompanyId());
        if (value.getDeviceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDeviceId());
        }
        stmt.bindLong(5, value.getVehicleId());
        if (value.getDriverId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDriverId());
        }
        if (value.getEventAt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getEventAt());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(8);
        } else {
          // Strings go through bindString, which takes the value as text; null still needs the
          // separate bindNull branch.
          stmt.bindString(8, value.getLocation());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCategory());
        }
        if (value.getType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescription());
        }
        if (value.getSource() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSource());
        }
        if (value.getService() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getService());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStatus());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCreatedAt());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTimeZone());
        }
      }
    };
    // Reuses one compiled DELETE keyed on id for every object passed to delete or remove.
    this.__deletionAdapterOfDiagnostic = new EntityDeletionOrUpdateAdapter<Diagnostic>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `diagnostics` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Diagnostic value) {
        // The only parameter is the primary key, so a Diagnostic built with just its id set is
        // enough to remove the stored row.
        stmt.bindLong(1, value.getId());
      }
    };
    // Reuses one compiled UPDATE for every object passed to update.
    this.__updateAdapterOfDiagnostic = new EntityDeletionOrUpdateAdapter<Diagnostic>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation stop this statement and throw. Because
        // update runs inside a transaction, the exception also skips setTransactionSuccessful, so
        // none of the batch is committed. The id column is set to the same value it is matched on.
        return "UPDATE OR ABORT `diagnostics` SET `id` = ?,`diagnostic_id` = ?,`company_id` = ?,`device_id` = ?,`vehicle_id` = ?,`driver_id` = ?,`event_at` = ?,`location` = ?,`category` = ?,`type` = ?,`description` = ?,`source` = ?,`service` = ?,`status` = ?,`created_at` = ?,`time_zone` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Diagnostic value) {
        // Indexes 1 to 16 mirror the SET list in order and must stay aligned with it; the null
        // handling matches the insert adapter field for field.
        stmt.bindLong(1, value.getId());
        if (value.getDiagnosticId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getDiagnosticId());
        }
        stmt.bindLong(3, value.getCompanyId());
        if (value.getDeviceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDeviceId());
        }
        stmt.bindLong(5, value.getVehicleId());
        if (value.getDriverId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDriverId());
        }
        if (value.getEventAt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getEventAt());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocation());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCategory());
        }
        if (value.getType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescription());
        }
        if (value.getSource() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSource());
        }
        if (value.getService() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getService());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStatus());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCreatedAt());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTimeZone());
        }
        // Index 17 fills the WHERE clause with the same id bound at index 1, so an update always
        // targets, and never moves, the row with this object's key.
        stmt.bindLong(17, value.getId());
      }
    };
    this.__preparedStmtOfDeleteForVehicle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row for the vehicle regardless of type, status or source.
        final String _query = "DELETE FROM diagnostics WHERE vehicle_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteForVehicleAndSource = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQL equality never matches NULL, so a null source binds NULL and deletes nothing, even
        // for rows whose source is NULL.
        final String _query = "DELETE FROM diagnostics WHERE vehicle_id = ? AND source = ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // event_at is divided by 1000 (integer division, milliseconds to seconds) and turned into
        // a local 'YYYY-MM-DD HH:MM:SS' string, then compared as text with the bare local date 27
        // days back. A timestamp on the cutoff day shares that date prefix and is longer, so it
        // compares greater and is kept. Only events on earlier days are deleted. Rows with a NULL
        // event_at give a NULL comparison and are never deleted.
        final String _query = "DELETE FROM diagnostics WHERE datetime(event_at/1000,'unixepoch','localtime') <= date('now', '-27 days','localtime')";
        return _query;
      }
    };
  }

  @Override
  public void add(final Diagnostic... diagnostic) {
    // Wrapping the batch in one transaction means either every element is written or, if any
    // insert throws, none are, because endTransaction rolls back when setTransactionSuccessful was
    // not reached.
    __db.beginTransaction();
    try {
      // Each array element runs the same compiled statement; an empty array commits an empty
      // transaction and changes nothing.
      __insertionAdapterOfDiagnostic.insert(diagnostic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void add(final List<Diagnostic> diagnostic) {
    // Same all-or-nothing batch as the array form, for callers that already hold a List.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDiagnostic.insert(diagnostic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Diagnostic... diagnostic) {
    // The number of deleted rows returned by handleMultiple is discarded; ids that match no row
    // are skipped without error.
    __db.beginTransaction();
    try {
      __deletionAdapterOfDiagnostic.handleMultiple(diagnostic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(final Diagnostic diagnostic) {
    // Deletes one row by id inside its own transaction; a Diagnostic with no stored row leaves the
    // table unchanged.
    __db.beginTransaction();
    try {
      __deletionAdapterOfDiagnostic.handle(diagnostic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Diagnostic... d) {
    // All updates share one transaction, so an aborting constraint violation on any element undoes
    // the earlier ones too.
    __db.beginTransaction();
    try {
      __updateAdapterOfDiagnostic.handleMultiple(d);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteForVehicle(final long vehicleId) {
    // The statement is taken before the transaction starts and returned in the finally block after
    // endTransaction, so it is released even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForVehicle.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The single placeholder is index 1, and placeholders are numbered from 1, not 0.
      _stmt.bindLong(_argIndex, vehicleId);
      // executeUpdateDelete returns how many rows the DELETE removed; that count is returned to
      // the caller after success is marked, and the actual commit happens in endTransaction in the
      // finally block.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing returns the compiled statement to the shared holder so the next call can reuse
      // it instead of compiling again.
      __preparedStmtOfDeleteForVehicle.release(_stmt);
    }
  }

  @Override
  public int deleteForVehicleAndSource(final long vehicleId, final String source) {
    // Follows the same acquire, transaction, release order as deleteForVehicle, with a second
    // parameter for the source.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForVehicleAndSource.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, vehicleId);
      _argIndex = 2;
      // A null source is bound as SQL NULL, which makes the WHERE clause false for every row and
      // the method return 0.
      if (source == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, source);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteForVehicleAndSource.release(_stmt);
    }
  }

  @Override
  public int cleanup() {
    // The statement has no parameters, so it can be run as soon as it is acquired.
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanup.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows older than the cutoff that were removed; a second call on the
      // same day usually returns 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanup.release(_stmt);
    }
  }

  /**
   * Emits one Diagnostic per type for the vehicle, the one with the latest event_at, and emits a
   * new list after any write to diagnostics.
   */
  @Override
  public LiveData<List<Diagnostic>> getLatestDiagnosticsForVehicle(final long vehicleId) {
    // For each row a, the subquery finds the id of the newest row b of the same vehicle and type,
    // and a is kept only if it is that row. With type X at event_at 100 and 200 and type Y at 150,
    // the result holds X at 200 and Y at 150. There is no outer ORDER BY, and equal event_at
    // values within a type let LIMIT 1 pick either row.
    final String _sql = "SELECT * FROM `diagnostics` a WHERE a.id in (SELECT id FROM `diagnostics` b WHERE b.vehicle_id = ? AND a.type = b.type ORDER BY b.event_at desc LIMIT 1)";
    // The bound query is kept for the whole life of the LiveData rather than released after one
    // run, so the vehicle id is fixed when this method is called.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    // compute runs on the database's query executor, not the caller's thread; getLiveData exposes
    // the results to observers.
    return new ComputableLiveData<List<Diagnostic>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Diagnostic> compute() {
        // The observer is created on the first computation only, so the table is watched from the
        // moment the LiveData first loads, and later runs do not register duplicates.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("diagnostics") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to the diagnostics table marks the data stale, and ComputableLiveData
              // then calls compute again and posts the fresh list.
              invalidate();
            }
          };
          // A weak observer lets the tracker drop its link once this LiveData is unreachable, so
          // the subscription does not keep the query object alive.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each computation runs the query again against the current table contents and builds a
        // new list rather than reusing the previous one.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up once by name before the loop; getColumnIndexOrThrow
          // throws if the table lacks a named column, so a schema without one of these columns
          // fails here.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfDiagnosticId = _cursor.getColumnIndexOrThrow("diagnostic_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
          final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("service");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
          // The list is sized from the cursor's row count, so an empty result yields an empty
          // list, never null.
          final List<Diagnostic> _result = new ArrayList<Diagnostic>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Diagnostic _item;
            _item = new Diagnostic();
            // The primary key is read with getInt and stored through setId.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            final Long _tmpDiagnosticId;
            // isNull is checked first because getLong returns 0 for a NULL column, which would
            // turn a missing diagnostic id into the value 0.
            if (_cursor.isNull(_cursorIndexOfDiagnosticId)) {
              _tmpDiagnosticId = null;
            } else {
              _tmpDiagnosticId = _cursor.getLong(_cursorIndexOfDiagnosticId);
            }
            _item.setDiagnosticId(_tmpDiagnosticId);
            // Company and vehicle ids are read without an isNull check, so a NULL in either column
            // arrives as 0.
            _item.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
            final Long _tmpDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            }
            _item.setDeviceId(_tmpDeviceId);
            _item.setVehicleId(_cursor.getLong(_cursorIndexOfVehicleId));
            final Long _tmpDriverId;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmpDriverId = null;
            } else {
              _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            }
            _item.setDriverId(_tmpDriverId);
            final Long _tmpEventAt;
            if (_cursor.isNull(_cursorIndexOfEventAt)) {
              _tmpEventAt = null;
            } else {
              _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
            }
            _item.setEventAt(_tmpEventAt);
            // getString already returns null for a NULL column, so text fields need no separate
            // check.
            _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
            _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
            _item.setType(_cursor.getString(_cursorIndexOfType));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _item.setSource(_cursor.getString(_cursorIndexOfSource));
            _item.setService(_cursor.getString(_cursorIndexOfService));
            _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            _item.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the query must survive for the next recomputation and
          // is released in finalize instead.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the bound query when this LiveData object is garbage collected, since there is no
        // earlier point at which it is known to be unused.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Runs synchronously on the caller's thread and returns status 'E' rows for the vehicle that
   * fall under the rule in the SQL below, relative to the range from startTime to endTime.
   */
  @Override
  public List<Diagnostic> getForVehicleByDateRangeImmediate(final long vehicleId,
      final long startTime, final long endTime) {
    // The subquery s walks rows d1 of the vehicle with status 'E' and event_at before endTime, and
    // for each it finds end_id, the earliest later row of the same type with status 'D' at or
    // after startTime. d1 is kept if it has no such end_id or if it began at or after startTime.
    // With start 1000 and end 2000, an 'E' row at 1200 is returned, an 'E' row at 2500 is not, and
    // an 'E' row at 500 is returned only when no qualifying 'D' row follows it. The outer join
    // then fetches the full d row for each kept start_id, with no ORDER BY.
    final String _sql = "SELECT * FROM diagnostics d \n"
            + "        LEFT JOIN (SELECT d1.id as start_id , \n"
            + "            (SELECT id  FROM diagnostics AS d2\n"
            + "                WHERE  d2.vehicle_id = d1.vehicle_id \n"
            + "                AND d2.type = d1.type\n"
            + "                AND d2.event_at > d1.event_at \n"
            + "                AND d2.event_at >= ? \n"
            + "                AND d2.status = 'D'\n"
            + "            ORDER BY event_at Limit 1) as end_id  \n"
            + "        FROM diagnostics AS d1\n"
            + "        WHERE d1.vehicle_id = ? AND d1.status = 'E' AND d1.event_at < ?\n"
            + "        AND (end_id IS null OR d1.event_at >= ?)\n"
            + "    ) AS s\n"
            + "    WHERE d.id = start_id ";
    // Four placeholders are declared, matching the four ? marks in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Placeholders are numbered by their position in the text: index 1 is the d2.event_at >= ?
    // test, 2 the vehicle, 3 the upper bound and 4 the d1.event_at >= ? test. That is why
    // startTime is bound twice.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, vehicleId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, startTime);
    // Runs on the calling thread; the cursor holds all of d's columns plus start_id and end_id,
    // and only d's columns are read below.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Looking up columns by name keeps the extra start_id and end_id columns from shifting the
      // mapping.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDiagnosticId = _cursor.getColumnIndexOrThrow("diagnostic_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("service");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      // An empty match set returns an empty list rather than null.
      final List<Diagnostic> _result = new ArrayList<Diagnostic>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Diagnostic _item;
        _item = new Diagnostic();
        // The same null-aware mapping as the other list queries: nullable Long columns are checked
        // with isNull, text columns rely on getString returning null, and company and vehicle ids
        // read NULL as 0.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final Long _tmpDiagnosticId;
        if (_cursor.isNull(_cursorIndexOfDiagnosticId)) {
          _tmpDiagnosticId = null;
        } else {
          _tmpDiagnosticId = _cursor.getLong(_cursorIndexOfDiagnosticId);
        }
        _item.setDiagnosticId(_tmpDiagnosticId);
        _item.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
        final Long _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        }
        _item.setDeviceId(_tmpDeviceId);
        _item.setVehicleId(_cursor.getLong(_cursorIndexOfVehicleId));
        final Long _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        }
        _item.setDriverId(_tmpDriverId);
        final Long _tmpEventAt;
        if (_cursor.isNull(_cursorIndexOfEventAt)) {
          _tmpEventAt = null;
        } else {
          _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
        }
        _item.setEventAt(_tmpEventAt);
        _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setSource(_cursor.getString(_cursorIndexOfSource));
        _item.setService(_cursor.getString(_cursorIndexOfService));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        _item.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData queries, the bound statement is released as soon as the cursor is
      // closed, because this query is never run again.
      _statement.release();
    }
  }

  @Override
  public List<Diagnostic> getForVehicleImmediate(final long vehicleId) {
    // NULL status values fail the <> test as well, so only rows with a non-NULL status other than
    // 'D' are returned, ordered by id.
    final String _sql = "SELECT * FROM diagnostics WHERE vehicle_id = ? AND status <> 'D' ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    // Runs immediately on the calling thread with the single vehicle parameter bound at index 1.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDiagnosticId = _cursor.getColumnIndexOrThrow("diagnostic_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("service");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      // An empty result yields an empty list.
      final List<Diagnostic> _result = new ArrayList<Diagnostic>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Diagnostic _item;
        _item = new Diagnostic();
        // Each row becomes a new Diagnostic, so changing one returned object does not affect the
        // table until it is passed to update.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final Long _tmpDiagnosticId;
        if (_cursor.isNull(_cursorIndexOfDiagnosticId)) {
          _tmpDiagnosticId = null;
        } else {
          _tmpDiagnosticId = _cursor.getLong(_cursorIndexOfDiagnosticId);
        }
        _item.setDiagnosticId(_tmpDiagnosticId);
        _item.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
        final Long _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        }
        _item.setDeviceId(_tmpDeviceId);
        _item.setVehicleId(_cursor.getLong(_cursorIndexOfVehicleId));
        final Long _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        }
        _item.setDriverId(_tmpDriverId);
        final Long _tmpEventAt;
        if (_cursor.isNull(_cursorIndexOfEventAt)) {
          _tmpEventAt = null;
        } else {
          _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
        }
        _item.setEventAt(_tmpEventAt);
        _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setSource(_cursor.getString(_cursorIndexOfSource));
        _item.setService(_cursor.getString(_cursorIndexOfService));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        _item.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor before releasing the statement frees the results first; both happen
      // even if mapping throws.
      _statement.release();
    }
  }

  @Override
  public List<Diagnostic> getForVehicleAndTypeImmediate(final long vehicleId, final String type) {
    // Rows come back oldest first by event_at; SQLite places NULL event_at values first in
    // ascending order.
    final String _sql = "SELECT * FROM diagnostics WHERE vehicle_id = ? AND type = ? ORDER BY event_at";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    _argIndex = 2;
    // A null type binds SQL NULL, and type = NULL matches no row, so the method then returns an
    // empty list.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // Executes on the caller's thread; the mapping below is the same as in the other list reads.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDiagnosticId = _cursor.getColumnIndexOrThrow("diagnostic_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("service");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      // The list keeps the SQL order, so callers can rely on ascending event_at.
      final List<Diagnostic> _result = new ArrayList<Diagnostic>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Diagnostic _item;
        _item = new Diagnostic();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final Long _tmpDiagnosticId;
        if (_cursor.isNull(_cursorIndexOfDiagnosticId)) {
          _tmpDiagnosticId = null;
        } else {
          _tmpDiagnosticId = _cursor.getLong(_cursorIndexOfDiagnosticId);
        }
        _item.setDiagnosticId(_tmpDiagnosticId);
        _item.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
        final Long _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        }
        _item.setDeviceId(_tmpDeviceId);
        _item.setVehicleId(_cursor.getLong(_cursorIndexOfVehicleId));
        final Long _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        }
        _item.setDriverId(_tmpDriverId);
        final Long _tmpEventAt;
        if (_cursor.isNull(_cursorIndexOfEventAt)) {
          _tmpEventAt = null;
        } else {
          _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
        }
        _item.setEventAt(_tmpEventAt);
        _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setSource(_cursor.getString(_cursorIndexOfSource));
        _item.setService(_cursor.getString(_cursorIndexOfService));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        _item.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Diagnostic getLastByVehicleAndTypeImmediate(final long vehicleId, final String type,
      final long eventAt) {
    // Picks the newest row of this vehicle and type at or before eventAt, inclusive. With rows at
    // 100, 200 and 300 and eventAt 250, the row at 200 is returned; with eventAt 50, none
    // qualifies.
    final String _sql = "SELECT * FROM diagnostics WHERE vehicle_id = ? AND type = ? AND event_at <= ? ORDER BY event_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    _argIndex = 2;
    // A null type binds NULL, which matches nothing, so the method returns null.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 3;
    // eventAt uses the same units as the stored event_at column, since the two are compared
    // directly.
    _statement.bindLong(_argIndex, eventAt);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDiagnosticId = _cursor.getColumnIndexOrThrow("diagnostic_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("service");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final Diagnostic _result;
      // LIMIT 1 leaves at most one row, so only moveToFirst is needed; an empty cursor skips the
      // mapping entirely.
      if(_cursor.moveToFirst()) {
        _result = new Diagnostic();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        final Long _tmpDiagnosticId;
        if (_cursor.isNull(_cursorIndexOfDiagnosticId)) {
          _tmpDiagnosticId = null;
        } else {
          _tmpDiagnosticId = _cursor.getLong(_cursorIndexOfDiagnosticId);
        }
        _result.setDiagnosticId(_tmpDiagnosticId);
        _result.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
        final Long _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        }
        _result.setDeviceId(_tmpDeviceId);
        _result.setVehicleId(_cursor.getLong(_cursorIndexOfVehicleId));
        final Long _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        }
        _result.setDriverId(_tmpDriverId);
        final Long _tmpEventAt;
        if (_cursor.isNull(_cursorIndexOfEventAt)) {
          _tmpEventAt = null;
        } else {
          _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
        }
        _result.setEventAt(_tmpEventAt);
        _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _result.setCategory(_cursor.getString(_cursorIndexOfCategory));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.setSource(_cursor.getString(_cursorIndexOfSource));
        _result.setService(_cursor.getString(_cursorIndexOfService));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(_tmpCreatedAt);
        _result.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
      } else {
        // No row at or before eventAt for this vehicle and type yields null, which callers must
        // handle.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released here, since each call acquires its own.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Diagnostic>> getAll() {
    // No placeholders are used, so the query is acquired with zero arguments and nothing is bound.
    final String _sql = "SELECT * FROM diagnostics";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits the whole table, rebuilt after every write to diagnostics; its cost grows with the
    // number of stored rows.
    return new ComputableLiveData<List<Diagnostic>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Diagnostic> compute() {
        // The table observer is registered once, on the first computation, exactly as in the other
        // LiveData reads.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("diagnostics") {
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
          final int _cursorIndexOfDiagnosticId = _cursor.getColumnIndexOrThrow("diagnostic_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
          final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("service");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
          // An empty table yields an empty list, not null.
          final List<Diagnostic> _result = new ArrayList<Diagnostic>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Diagnostic _item;
            _item = new Diagnostic();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            final Long _tmpDiagnosticId;
            if (_cursor.isNull(_cursorIndexOfDiagnosticId)) {
              _tmpDiagnosticId = null;
            } else {
              _tmpDiagnosticId = _cursor.getLong(_cursorIndexOfDiagnosticId);
            }
            _item.setDiagnosticId(_tmpDiagnosticId);
            _item.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
            final Long _tmpDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            }
            _item.setDeviceId(_tmpDeviceId);
            _item.setVehicleId(_cursor.getLong(_cursorIndexOfVehicleId));
            final Long _tmpDriverId;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmpDriverId = null;
            } else {
              _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            }
            _item.setDriverId(_tmpDriverId);
            final Long _tmpEventAt;
            if (_cursor.isNull(_cursorIndexOfEventAt)) {
              _tmpEventAt = null;
            } else {
              _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
            }
            _item.setEventAt(_tmpEventAt);
            _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
            _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
            _item.setType(_cursor.getString(_cursorIndexOfType));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _item.setSource(_cursor.getString(_cursorIndexOfSource));
            _item.setService(_cursor.getString(_cursorIndexOfService));
            _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            _item.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor closes here; the query object stays with the LiveData until finalize.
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
  public LiveData<Diagnostic> getById(final int id) {
    // The int id is widened to long by bindLong; the LiveData follows that single row.
    final String _sql = "SELECT * FROM diagnostics WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Rerun on every change to the diagnostics table, even changes to other rows, so observers may
    // receive the same row again.
    return new ComputableLiveData<Diagnostic>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Diagnostic compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("diagnostics") {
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
          final int _cursorIndexOfDiagnosticId = _cursor.getColumnIndexOrThrow("diagnostic_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
          final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("service");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
          final Diagnostic _result;
          // A primary key matches at most one row, so only the first cursor row is read.
          if(_cursor.moveToFirst()) {
            _result = new Diagnostic();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            final Long _tmpDiagnosticId;
            if (_cursor.isNull(_cursorIndexOfDiagnosticId)) {
              _tmpDiagnosticId = null;
            } else {
              _tmpDiagnosticId = _cursor.getLong(_cursorIndexOfDiagnosticId);
            }
            _result.setDiagnosticId(_tmpDiagnosticId);
            _result.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
            final Long _tmpDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            }
            _result.setDeviceId(_tmpDeviceId);
            _result.setVehicleId(_cursor.getLong(_cursorIndexOfVehicleId));
            final Long _tmpDriverId;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmpDriverId = null;
            } else {
              _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            }
            _result.setDriverId(_tmpDriverId);
            final Long _tmpEventAt;
            if (_cursor.isNull(_cursorIndexOfEventAt)) {
              _tmpEventAt = null;
            } else {
              _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
            }
            _result.setEventAt(_tmpEventAt);
            _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
            _result.setCategory(_cursor.getString(_cursorIndexOfCategory));
            _result.setType(_cursor.getString(_cursorIndexOfType));
            _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _result.setSource(_cursor.getString(_cursorIndexOfSource));
            _result.setService(_cursor.getString(_cursorIndexOfService));
            _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _result.setCreatedAt(_tmpCreatedAt);
            _result.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
          } else {
            // No match, including after the row is deleted, makes the LiveData emit null rather
            // than stay silent.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query lives until this LiveData is collected, then is released.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<Diagnostic> getByDiagnosticId(final int diagnosticId) {
    // Matches on diagnostic_id rather than the local id; with no ORDER BY, if several rows shared
    // one diagnostic_id, the first row SQLite returns would be used.
    final String _sql = "SELECT * FROM diagnostics WHERE diagnostic_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, diagnosticId);
    // Runs on the query executor and posts a new value after any diagnostics write, like getById.
    return new ComputableLiveData<Diagnostic>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Diagnostic compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("diagnostics") {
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
          final int _cursorIndexOfDiagnosticId = _cursor.getColumnIndexOrThrow("diagnostic_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
          final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("service");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
          final Diagnostic _result;
          // Only the first matching row is mapped; any others are ignored.
          if(_cursor.moveToFirst()) {
            _result = new Diagnostic();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            final Long _tmpDiagnosticId;
            if (_cursor.isNull(_cursorIndexOfDiagnosticId)) {
              _tmpDiagnosticId = null;
            } else {
              _tmpDiagnosticId = _cursor.getLong(_cursorIndexOfDiagnosticId);
            }
            _result.setDiagnosticId(_tmpDiagnosticId);
            _result.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
            final Long _tmpDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            }
            _result.setDeviceId(_tmpDeviceId);
            _result.setVehicleId(_cursor.getLong(_cursorIndexOfVehicleId));
            final Long _tmpDriverId;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmpDriverId = null;
            } else {
              _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            }
            _result.setDriverId(_tmpDriverId);
            final Long _tmpEventAt;
            if (_cursor.isNull(_cursorIndexOfEventAt)) {
              _tmpEventAt = null;
            } else {
              _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
            }
            _result.setEventAt(_tmpEventAt);
            _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
            _result.setCategory(_cursor.getString(_cursorIndexOfCategory));
            _result.setType(_cursor.getString(_cursorIndexOfType));
            _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _result.setSource(_cursor.getString(_cursorIndexOfSource));
            _result.setService(_cursor.getString(_cursorIndexOfService));
            _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _result.setCreatedAt(_tmpCreatedAt);
            _result.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
          } else {
            // No row with this diagnostic_id makes the LiveData emit null.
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
   * Same lookup as getByDiagnosticId, but run once on the calling thread and returned directly.
   */
  @Override
  public Diagnostic getByDiagnosticIdImmediate(final int diagnosticId) {
    final String _sql = "SELECT * FROM diagnostics WHERE diagnostic_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int diagnosticId is widened to long when bound.
    _statement.bindLong(_argIndex, diagnosticId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDiagnosticId = _cursor.getColumnIndexOrThrow("diagnostic_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("service");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final Diagnostic _result;
      // At most one Diagnostic is built, from the first row, and nothing is cached between calls.
      if(_cursor.moveToFirst()) {
        _result = new Diagnostic();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        final Long _tmpDiagnosticId;
        if (_cursor.isNull(_cursorIndexOfDiagnosticId)) {
          _tmpDiagnosticId = null;
        } else {
          _tmpDiagnosticId = _cursor.getLong(_cursorIndexOfDiagnosticId);
        }
        _result.setDiagnosticId(_tmpDiagnosticId);
        _result.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
        final Long _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        }
        _result.setDeviceId(_tmpDeviceId);
        _result.setVehicleId(_cursor.getLong(_cursorIndexOfVehicleId));
        final Long _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        }
        _result.setDriverId(_tmpDriverId);
        final Long _tmpEventAt;
        if (_cursor.isNull(_cursorIndexOfEventAt)) {
          _tmpEventAt = null;
        } else {
          _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
        }
        _result.setEventAt(_tmpEventAt);
        _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _result.setCategory(_cursor.getString(_cursorIndexOfCategory));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.setSource(_cursor.getString(_cursorIndexOfSource));
        _result.setService(_cursor.getString(_cursorIndexOfService));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(_tmpCreatedAt);
        _result.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
      } else {
        // No matching row returns null instead of throwing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is freed right after the single run, since nothing keeps it for a rerun.
      _statement.release();
    }
  }

  /**
   * Emits the number of types for the vehicle whose latest row has status 'E', and recounts after
   * any write to diagnostics.
   */
  @Override
  public LiveData<Integer> getMalfunctionCount(final long vehicleId) {
    // Uses the same latest-per-type selection as getLatestDiagnosticsForVehicle, then counts only
    // the selected rows whose status is 'E'. With type X's newest row 'E', type Y's newest 'D' and
    // an older Y row 'E', the count is 1, because the older Y row is not selected.
    final String _sql = "SELECT COUNT(*) FROM diagnostics a WHERE a.status = 'E' AND a.id in (SELECT id FROM diagnostics b WHERE b.vehicle_id = ? AND a.type = b.type ORDER BY b.event_at desc LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    // The value is an Integer count, computed on the query executor like the list reads.
    return new ComputableLiveData<Integer>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        // Registers the invalidation observer once, so inserts, updates, deletes and cleanup all
        // trigger a fresh count.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("diagnostics") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          // COUNT(*) returns one row with a single unnamed column, so the value is read by
          // position 0; a vehicle with no rows gives 0.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed; the query is kept for later recounts.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the bound count query once this LiveData is garbage collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
