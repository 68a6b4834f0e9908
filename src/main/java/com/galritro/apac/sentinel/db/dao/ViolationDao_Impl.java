/*
 * Stores and reads Violation rows in the violations SQLite table through Room. Writes go through
 * one INSERT OR REPLACE adapter and two reusable DELETE statements, each run in its own
 * transaction on the shared RoomDatabase. Reads bind a driver id and, for some queries, time
 * bounds or a rule id into a pooled query, then copy each cursor row into a new Violation, mapping
 * the same nineteen columns the insert writes. The LiveData readers keep their query for the life
 * of the LiveData and re-run it on the database executor whenever the invalidation tracker reports
 * a change to violations; the Immediate readers run once on the caller's thread and release the
 * query straight away. The two deletes split rows by type: deleteForDriver removes non-INTERNAL
 * rows and cleanup removes old INTERNAL ones, so a row whose type is NULL is removed by neither.
 */
package com.galritro.apac.sentinel.db.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galritro.apac.sentinel.db.model.Violation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The insertion adapter field is declared without a type argument, so its insert calls are
 * unchecked; this annotation silences those warnings for the whole class and changes no behaviour.
 */
@SuppressWarnings("unchecked")
public final class ViolationDao_Impl implements ViolationDao {
  /**
   * Database that every statement, transaction, cursor and invalidation observer in this class is
   * tied to; the caller supplies it and it is never replaced after construction.
   */
  private final RoomDatabase __db;

  /**
   * Shared by both add overloads; it holds the INSERT OR REPLACE text and the bind logic that maps
   * one Violation onto the nineteen placeholders.
   */
  private final EntityInsertionAdapter __insertionAdapterOfViolation;

  /**
   * Reusable DELETE for one driver's non-INTERNAL rows; acquired and released around each
   * deleteForDriver call so one compiled statement can serve repeated calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteForDriver;

  /**
   * Reusable DELETE for INTERNAL rows older than the cleanup window; it takes no arguments, so
   * cleanup never binds anything before running it.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanup;

  /**
   * Only wires the three statement holders to the given database; the SQL text is supplied later
   * through each holder's createQuery, and no query runs during construction.
   */
  public ViolationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Holder for the insert; its insert methods bind each Violation in turn through bind below and
    // execute the statement once per entity.
    this.__insertionAdapterOfViolation = new EntityInsertionAdapter<Violation>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL in place of an id of 0, so 0 itself is never stored as an id.
        // OR REPLACE means a row whose key matches an existing row overwrites it instead of
        // failing. The column list and the bind indexes 1 to 19 must stay in the same order;
        // adding a column means adding a placeholder here and a bind call below at the matching
        // index.
        return "INSERT OR REPLACE INTO `violations`(`id`,`annotation_id`,`company_id`,`driver_id`,`start_at`,`end_at`,`uuid`,`ruleset`,`rule_id`,`type`,`rest`,`description`,`breach_duration`,`breach_type`,`breach_level`,`breach_description`,`period_type`,`period_start_at`,`period_end_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Violation value) {
        // The first four values come from primitive getters and are bound without a null check; id
        // goes to placeholder 1, where the nullif in the INSERT applies.
        stmt.bindLong(1, value.getId());
        // Column annotation_id is filled from getViolationId, and every reader below maps
        // annotation_id back through setViolationId, so the two stay paired by column name.
        stmt.bindLong(2, value.getViolationId());
        stmt.bindLong(3, value.getCompanyId());
        stmt.bindLong(4, value.getDriverId());
        // From here on each value may be null: a null getter result binds SQL NULL, otherwise the
        // value is bound as a long or a string, so nullable columns round-trip as null rather than
        // as 0 or an empty string.
        if (value.getStartAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getStartAt());
        }
        if (value.getEndAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getEndAt());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUuid());
        }
        if (value.getRuleset() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRuleset());
        }
        if (value.getRuleId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRuleId());
        }
        if (value.getType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getType());
        }
        // rest is bound as a long, so a null rest becomes SQL NULL and reads back as null through
        // the isNull checks in the readers rather than as 0.
        if (value.getRest() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getRest());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDescription());
        }
        if (value.getBreachDuration() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getBreachDuration());
        }
        if (value.getBreachType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBreachType());
        }
        if (value.getBreachLevel() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBreachLevel());
        }
        // breach_description is fed from getBreachDesc; the readers map it back by that column
        // name to setBreachDesc, so renaming either side means changing both.
        if (value.getBreachDesc() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBreachDesc());
        }
        if (value.getPeriodType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPeriodType());
        }
        // period_start_at and period_end_at are bound as longs like start_at and end_at, and the
        // readers read all four back with getLong after an isNull check.
        if (value.getPeriodStartAt() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getPeriodStartAt());
        }
        if (value.getPeriodEndAt() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getPeriodEndAt());
        }
      }
    };
    // Removes every row for the driver except INTERNAL ones. A row whose type is NULL makes type
    // <> 'INTERNAL' evaluate to NULL, so such rows are kept as well.
    this.__preparedStmtOfDeleteForDriver = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM violations WHERE driver_id = ? AND type <> 'INTERNAL'";
        return _query;
      }
    };
    this.__preparedStmtOfCleanup = new SharedSQLiteStatement(__db) {
      // The right side is a bare date in the form YYYY-MM-DD while the left is YYYY-MM-DD
      // HH:MM:SS, and a longer string sorts after its own prefix, so every row from the cutoff day
      // itself is kept and only rows from earlier local days are deleted. Dividing an integer
      // start_at by 1000 truncates, so a start_at of 1500 is read as second 1.
      @Override
      public String createQuery() {
        // Only INTERNAL rows are affected. start_at holds milliseconds, so it is divided by 1000
        // before 'unixepoch'. A row with a NULL start_at never matches the < test, so this never
        // deletes it.
        final String _query = "DELETE FROM violations WHERE datetime(start_at/1000,'unixepoch','localtime') < date('now', '-27 days', 'localtime') AND type = 'INTERNAL'";
        return _query;
      }
    };
  }

  /**
   * Inserts all given rows in one transaction: either all of them are written or, if any insert
   * throws, none are. An empty array opens and commits a transaction that writes nothing.
   */
  @Override
  public void add(final Violation... violations) {
    // beginTransaction comes before try so that endTransaction in finally only runs for a
    // transaction that actually started.
    __db.beginTransaction();
    try {
      __insertionAdapterOfViolation.insert(violations);
      // Reached only if every insert succeeded; without this mark endTransaction rolls the whole
      // batch back.
      __db.setTransactionSuccessful();
    } finally {
      // Commits when marked successful, otherwise rolls back; any exception from the inserts still
      // propagates to the caller after the rollback.
      __db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing insert as the array overload, for a List; elements are inserted in
   * iteration order, so when two share a key the later one replaces the earlier one.
   */
  @Override
  public void add(final List<Violation> violations) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfViolation.insert(violations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the driver's non-INTERNAL rows inside a transaction and returns how many were removed;
   * 0 means the driver had none.
   */
  @Override
  public int deleteForDriver(final long driverId) {
    // acquire hands out the holder's compiled statement, or a fresh one if it is already in use,
    // so every acquire must be matched by the release in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForDriver.acquire();
    __db.beginTransaction();
    try {
      // Placeholder indexes start at 1, matching the single ? in the DELETE.
      int _argIndex = 1;
      // The binding is redone on every call because the statement is shared and may still carry
      // the previous driver id.
      _stmt.bindLong(_argIndex, driverId);
      // executeUpdateDelete returns the number of rows the DELETE changed, which becomes the
      // method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction, on both success and failure, so the statement goes
      // back to its holder only once the transaction is finished.
      __preparedStmtOfDeleteForDriver.release(_stmt);
    }
  }

  /**
   * Runs the age-based INTERNAL delete in its own transaction and returns the number of rows
   * removed; nothing is bound because SQLite computes the cutoff from the current time.
   */
  @Override
  public int cleanup() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanup.acquire();
    __db.beginTransaction();
    try {
      // Counts only rows actually deleted; with no stale INTERNAL rows it returns 0 and the
      // transaction still commits.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction, as in deleteForDriver, so a failed DELETE still returns the
      // statement to its holder.
      __preparedStmtOfCleanup.release(_stmt);
    }
  }

  /**
   * Returns a LiveData list holding, for each rule_id among the driver's CURRENT and PREDICTED
   * rows, only the earliest-starting row, ordered by start_at ascending. The argument is bound
   * once here and the query is re-run whenever violations changes while the LiveData is active.
   */
  @Override
  public LiveData<List<Violation>> getViolationsForDriver(final long driverId) {
    // GROUP BY 2 groups on rule_id, and SQLite fills the bare id column from the row that holds
    // min(start_at), so the inner query yields one id per rule. Example: rule A at start_at 100
    // (id 5) and 200 (id 7) plus rule B at 150 (id 9) give ids 5 and 9, returned as 5 then 9. All
    // NULL rule_ids form one group. The inner ORDER BY does not decide the final order; the outer
    // ORDER BY does.
    final String _sql = "SELECT v.* FROM violations v, (SELECT min(start_at),rule_id,id FROM violations WHERE driver_id = ? AND type IN ('CURRENT', 'PREDICTED') GROUP BY 2 ORDER BY 2,1) q WHERE v.id = q.id ORDER BY v.start_at";
    // Takes a pooled query sized for one argument; it is not released in this method because the
    // LiveData below keeps using it and releases it in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    // compute runs on the database's query executor, not on the caller's thread; getLiveData at
    // the end hands back the LiveData that carries each computed result.
    return new ComputableLiveData<List<Violation>>(__db.getQueryExecutor()) {
      // Created on the first compute and kept, so the invalidation observer is registered once per
      // LiveData instead of once per run.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Violation> compute() {
        // Registration happens inside compute, on the executor, so a LiveData that is never
        // computed never registers an observer.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("violations") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change to violations marks this result stale; invalidate causes compute to run
              // again and the new list to be delivered to observers.
              invalidate();
            }
          };
          // The tracker holds this observer only weakly, so the _observer field is what keeps it
          // reachable for as long as this LiveData lives.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs the bound query; the same statement object serves every recompute, since driverId
        // never changes for this LiveData.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per run; getColumnIndexOrThrow throws
          // IllegalArgumentException if a column is absent from the result.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfViolationId = _cursor.getColumnIndexOrThrow("annotation_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfStartAt = _cursor.getColumnIndexOrThrow("start_at");
          final int _cursorIndexOfEndAt = _cursor.getColumnIndexOrThrow("end_at");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
          final int _cursorIndexOfRuleId = _cursor.getColumnIndexOrThrow("rule_id");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfRest = _cursor.getColumnIndexOrThrow("rest");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfBreachDuration = _cursor.getColumnIndexOrThrow("breach_duration");
          final int _cursorIndexOfBreachType = _cursor.getColumnIndexOrThrow("breach_type");
          final int _cursorIndexOfBreachLevel = _cursor.getColumnIndexOrThrow("breach_level");
          final int _cursorIndexOfBreachDesc = _cursor.getColumnIndexOrThrow("breach_description");
          final int _cursorIndexOfPeriodType = _cursor.getColumnIndexOrThrow("period_type");
          final int _cursorIndexOfPeriodStartAt = _cursor.getColumnIndexOrThrow("period_start_at");
          final int _cursorIndexOfPeriodEndAt = _cursor.getColumnIndexOrThrow("period_end_at");
          // Sized to the row count so the list does not grow while filling; an empty result gives
          // an empty list, never null.
          final List<Violation> _result = new ArrayList<Violation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Violation _item;
            _item = new Violation();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpViolationId;
            _tmpViolationId = _cursor.getLong(_cursorIndexOfViolationId);
            _item.setViolationId(_tmpViolationId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _item.setDriverId(_tmpDriverId);
            final Long _tmpStartAt;
            // getLong would return 0 for a NULL column, so isNull is checked first to keep a
            // missing start_at as null instead of 0.
            if (_cursor.isNull(_cursorIndexOfStartAt)) {
              _tmpStartAt = null;
            } else {
              _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
            }
            _item.setStartAt(_tmpStartAt);
            final Long _tmpEndAt;
            if (_cursor.isNull(_cursorIndexOfEndAt)) {
              _tmpEndAt = null;
            } else {
              _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
            }
            _item.setEndAt(_tmpEndAt);
            final String _tmpUuid;
            // String columns skip the isNull check because getString on an SQLite cursor already
            // returns null for a SQL NULL.
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final String _tmpRuleset;
            _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
            _item.setRuleset(_tmpRuleset);
            final String _tmpRuleId;
            _tmpRuleId = _cursor.getString(_cursorIndexOfRuleId);
            _item.setRuleId(_tmpRuleId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final Long _tmpRest;
            if (_cursor.isNull(_cursorIndexOfRest)) {
              _tmpRest = null;
            } else {
              _tmpRest = _cursor.getLong(_cursorIndexOfRest);
            }
            _item.setRest(_tmpRest);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final Long _tmpBreachDuration;
            if (_cursor.isNull(_cursorIndexOfBreachDuration)) {
              _tmpBreachDuration = null;
            } else {
              _tmpBreachDuration = _cursor.getLong(_cursorIndexOfBreachDuration);
            }
            _item.setBreachDuration(_tmpBreachDuration);
            final String _tmpBreachType;
            _tmpBreachType = _cursor.getString(_cursorIndexOfBreachType);
            _item.setBreachType(_tmpBreachType);
            final String _tmpBreachLevel;
            _tmpBreachLevel = _cursor.getString(_cursorIndexOfBreachLevel);
            _item.setBreachLevel(_tmpBreachLevel);
            final String _tmpBreachDesc;
            _tmpBreachDesc = _cursor.getString(_cursorIndexOfBreachDesc);
            _item.setBreachDesc(_tmpBreachDesc);
            final String _tmpPeriodType;
            _tmpPeriodType = _cursor.getString(_cursorIndexOfPeriodType);
            _item.setPeriodType(_tmpPeriodType);
            final Long _tmpPeriodStartAt;
            if (_cursor.isNull(_cursorIndexOfPeriodStartAt)) {
              _tmpPeriodStartAt = null;
            } else {
              _tmpPeriodStartAt = _cursor.getLong(_cursorIndexOfPeriodStartAt);
            }
            _item.setPeriodStartAt(_tmpPeriodStartAt);
            final Long _tmpPeriodEndAt;
            if (_cursor.isNull(_cursorIndexOfPeriodEndAt)) {
              _tmpPeriodEndAt = null;
            } else {
              _tmpPeriodEndAt = _cursor.getLong(_cursorIndexOfPeriodEndAt);
            }
            _item.setPeriodEndAt(_tmpPeriodEndAt);
            _result.add(_item);
          }
          // The list keeps the query's row order, so observers see rows by start_at ascending.
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement stays bound and acquired for
          // the next recompute.
          _cursor.close();
        }
      }

      // Returns the pooled query when the LiveData object is garbage collected; until then it
      // stays acquired by this LiveData.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Synchronous twin of getViolationsForDriver: same SQL and the same earliest-row-per-rule
   * result, read once on the calling thread with no change tracking.
   */
  @Override
  public List<Violation> getViolationsForDriverImmediate(final long driverId) {
    // Identical text to the query in getViolationsForDriver, so both methods return the same rows
    // for the same data.
    final String _sql = "SELECT v.* FROM violations v, (SELECT min(start_at),rule_id,id FROM violations WHERE driver_id = ? AND type IN ('CURRENT', 'PREDICTED') GROUP BY 2 ORDER BY 2,1) q WHERE v.id = q.id ORDER BY v.start_at";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    // Blocks the calling thread until every row is read; the cursor is fully consumed into the
    // list before the method returns.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfViolationId = _cursor.getColumnIndexOrThrow("annotation_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfStartAt = _cursor.getColumnIndexOrThrow("start_at");
      final int _cursorIndexOfEndAt = _cursor.getColumnIndexOrThrow("end_at");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
      final int _cursorIndexOfRuleId = _cursor.getColumnIndexOrThrow("rule_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfRest = _cursor.getColumnIndexOrThrow("rest");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfBreachDuration = _cursor.getColumnIndexOrThrow("breach_duration");
      final int _cursorIndexOfBreachType = _cursor.getColumnIndexOrThrow("breach_type");
      final int _cursorIndexOfBreachLevel = _cursor.getColumnIndexOrThrow("breach_level");
      final int _cursorIndexOfBreachDesc = _cursor.getColumnIndexOrThrow("breach_description");
      final int _cursorIndexOfPeriodType = _cursor.getColumnIndexOrThrow("period_type");
      final int _cursorIndexOfPeriodStartAt = _cursor.getColumnIndexOrThrow("period_start_at");
      final int _cursorIndexOfPeriodEndAt = _cursor.getColumnIndexOrThrow("period_end_at");
      final List<Violation> _result = new ArrayList<Violation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Violation _item;
        _item = new Violation();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpViolationId;
        _tmpViolationId = _cursor.getLong(_cursorIndexOfViolationId);
        _item.setViolationId(_tmpViolationId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        _item.setDriverId(_tmpDriverId);
        final Long _tmpStartAt;
        if (_cursor.isNull(_cursorIndexOfStartAt)) {
          _tmpStartAt = null;
        } else {
          _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
        }
        _item.setStartAt(_tmpStartAt);
        final Long _tmpEndAt;
        if (_cursor.isNull(_cursorIndexOfEndAt)) {
          _tmpEndAt = null;
        } else {
          _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
        }
        _item.setEndAt(_tmpEndAt);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        final String _tmpRuleset;
        _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
        _item.setRuleset(_tmpRuleset);
        final String _tmpRuleId;
        _tmpRuleId = _cursor.getString(_cursorIndexOfRuleId);
        _item.setRuleId(_tmpRuleId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final Long _tmpRest;
        if (_cursor.isNull(_cursorIndexOfRest)) {
          _tmpRest = null;
        } else {
          _tmpRest = _cursor.getLong(_cursorIndexOfRest);
        }
        _item.setRest(_tmpRest);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final Long _tmpBreachDuration;
        if (_cursor.isNull(_cursorIndexOfBreachDuration)) {
          _tmpBreachDuration = null;
        } else {
          _tmpBreachDuration = _cursor.getLong(_cursorIndexOfBreachDuration);
        }
        _item.setBreachDuration(_tmpBreachDuration);
        final String _tmpBreachType;
        _tmpBreachType = _cursor.getString(_cursorIndexOfBreachType);
        _item.setBreachType(_tmpBreachType);
        final String _tmpBreachLevel;
        _tmpBreachLevel = _cursor.getString(_cursorIndexOfBreachLevel);
        _item.setBreachLevel(_tmpBreachLevel);
        final String _tmpBreachDesc;
        _tmpBreachDesc = _cursor.getString(_cursorIndexOfBreachDesc);
        _item.setBreachDesc(_tmpBreachDesc);
        final String _tmpPeriodType;
        _tmpPeriodType = _cursor.getString(_cursorIndexOfPeriodType);
        _item.setPeriodType(_tmpPeriodType);
        final Long _tmpPeriodStartAt;
        if (_cursor.isNull(_cursorIndexOfPeriodStartAt)) {
          _tmpPeriodStartAt = null;
        } else {
          _tmpPeriodStartAt = _cursor.getLong(_cursorIndexOfPeriodStartAt);
        }
        _item.setPeriodStartAt(_tmpPeriodStartAt);
        final Long _tmpPeriodEndAt;
        if (_cursor.isNull(_cursorIndexOfPeriodEndAt)) {
          _tmpPeriodEndAt = null;
        } else {
          _tmpPeriodEndAt = _cursor.getLong(_cursorIndexOfPeriodEndAt);
        }
        _item.setPeriodEndAt(_tmpPeriodEndAt);
        _result.add(_item);
      }
      // The caller gets a fully built list ordered by start_at ascending, as the outer ORDER BY
      // requires.
      return _result;
    } finally {
      _cursor.close();
      // The query is released right after use, unlike in the LiveData readers, because nothing
      // uses it once this method returns.
      _statement.release();
    }
  }

  /**
   * Returns a LiveData list of the driver's rows that are neither INTERNAL nor PREDICTED and whose
   * breach_level is not 'None', one row per rule_id and start_at pair, newest start first.
   */
  @Override
  public LiveData<List<Violation>> getViolationsForDriverReverseChronologicalOrder(
      final long driverId) {
    // The inner query groups on rule_id and start_at and keeps min(id), so rows sharing both
    // collapse to the lowest id. Example: rule A at 100 with ids 3 and 8, and rule A at 200 with
    // id 4, give ids 3 and 4, returned as 4 then 3. A NULL type or NULL breach_level makes its
    // test NULL, so those rows are left out.
    final String _sql = "SELECT v.* FROM violations v,(SELECT min(id) as id,rule_id,start_at FROM violations WHERE driver_id = ? AND type NOT IN ('INTERNAL', 'PREDICTED') and breach_level <> 'None' GROUP BY 2,3 ORDER BY 2,1) q WHERE v.id = q.id ORDER BY v.start_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    // Same recompute-on-change wiring as getViolationsForDriver: observer registered on the first
    // compute, bound query reused, cursor closed after each run.
    return new ComputableLiveData<List<Violation>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Violation> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("violations") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each recompute re-runs the full query and builds a new list instead of patching the
        // previous one.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfViolationId = _cursor.getColumnIndexOrThrow("annotation_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfStartAt = _cursor.getColumnIndexOrThrow("start_at");
          final int _cursorIndexOfEndAt = _cursor.getColumnIndexOrThrow("end_at");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
          final int _cursorIndexOfRuleId = _cursor.getColumnIndexOrThrow("rule_id");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfRest = _cursor.getColumnIndexOrThrow("rest");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfBreachDuration = _cursor.getColumnIndexOrThrow("breach_duration");
          final int _cursorIndexOfBreachType = _cursor.getColumnIndexOrThrow("breach_type");
          final int _cursorIndexOfBreachLevel = _cursor.getColumnIndexOrThrow("breach_level");
          final int _cursorIndexOfBreachDesc = _cursor.getColumnIndexOrThrow("breach_description");
          final int _cursorIndexOfPeriodType = _cursor.getColumnIndexOrThrow("period_type");
          final int _cursorIndexOfPeriodStartAt = _cursor.getColumnIndexOrThrow("period_start_at");
          final int _cursorIndexOfPeriodEndAt = _cursor.getColumnIndexOrThrow("period_end_at");
          // Rows arrive newest first from ORDER BY v.start_at DESC; a NULL start_at sorts last in
          // descending order in SQLite.
          final List<Violation> _result = new ArrayList<Violation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Violation _item;
            _item = new Violation();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpViolationId;
            _tmpViolationId = _cursor.getLong(_cursorIndexOfViolationId);
            _item.setViolationId(_tmpViolationId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _item.setDriverId(_tmpDriverId);
            final Long _tmpStartAt;
            if (_cursor.isNull(_cursorIndexOfStartAt)) {
              _tmpStartAt = null;
            } else {
              _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
            }
            _item.setStartAt(_tmpStartAt);
            final Long _tmpEndAt;
            if (_cursor.isNull(_cursorIndexOfEndAt)) {
              _tmpEndAt = null;
            } else {
              _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
            }
            _item.setEndAt(_tmpEndAt);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final String _tmpRuleset;
            _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
            _item.setRuleset(_tmpRuleset);
            final String _tmpRuleId;
            _tmpRuleId = _cursor.getString(_cursorIndexOfRuleId);
            _item.setRuleId(_tmpRuleId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final Long _tmpRest;
            if (_cursor.isNull(_cursorIndexOfRest)) {
              _tmpRest = null;
            } else {
              _tmpRest = _cursor.getLong(_cursorIndexOfRest);
            }
            _item.setRest(_tmpRest);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final Long _tmpBreachDuration;
            if (_cursor.isNull(_cursorIndexOfBreachDuration)) {
              _tmpBreachDuration = null;
            } else {
              _tmpBreachDuration = _cursor.getLong(_cursorIndexOfBreachDuration);
            }
            _item.setBreachDuration(_tmpBreachDuration);
            final String _tmpBreachType;
            _tmpBreachType = _cursor.getString(_cursorIndexOfBreachType);
            _item.setBreachType(_tmpBreachType);
            final String _tmpBreachLevel;
            _tmpBreachLevel = _cursor.getString(_cursorIndexOfBreachLevel);
            _item.setBreachLevel(_tmpBreachLevel);
            final String _tmpBreachDesc;
            _tmpBreachDesc = _cursor.getString(_cursorIndexOfBreachDesc);
            _item.setBreachDesc(_tmpBreachDesc);
            final String _tmpPeriodType;
            _tmpPeriodType = _cursor.getString(_cursorIndexOfPeriodType);
            _item.setPeriodType(_tmpPeriodType);
            final Long _tmpPeriodStartAt;
            if (_cursor.isNull(_cursorIndexOfPeriodStartAt)) {
              _tmpPeriodStartAt = null;
            } else {
              _tmpPeriodStartAt = _cursor.getLong(_cursorIndexOfPeriodStartAt);
            }
            _item.setPeriodStartAt(_tmpPeriodStartAt);
            final Long _tmpPeriodEndAt;
            if (_cursor.isNull(_cursorIndexOfPeriodEndAt)) {
              _tmpPeriodEndAt = null;
            } else {
              _tmpPeriodEndAt = _cursor.getLong(_cursorIndexOfPeriodEndAt);
            }
            _item.setPeriodEndAt(_tmpPeriodEndAt);
            _result.add(_item);
          }
          // The returned list keeps the descending start_at order of the outer query.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when this LiveData object is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns a LiveData of every row in violations, for all drivers and all types including
   * INTERNAL, recomputed on each change to the table.
   */
  @Override
  public LiveData<List<Violation>> getAllViolations() {
    // There is no ORDER BY, so row order is whatever SQLite returns and carries no meaning.
    final String _sql = "SELECT * FROM violations";
    // Zero arguments: nothing is bound, and the same statement is reused for every recompute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Violation>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Violation> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("violations") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfViolationId = _cursor.getColumnIndexOrThrow("annotation_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfStartAt = _cursor.getColumnIndexOrThrow("start_at");
          final int _cursorIndexOfEndAt = _cursor.getColumnIndexOrThrow("end_at");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
          final int _cursorIndexOfRuleId = _cursor.getColumnIndexOrThrow("rule_id");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfRest = _cursor.getColumnIndexOrThrow("rest");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfBreachDuration = _cursor.getColumnIndexOrThrow("breach_duration");
          final int _cursorIndexOfBreachType = _cursor.getColumnIndexOrThrow("breach_type");
          final int _cursorIndexOfBreachLevel = _cursor.getColumnIndexOrThrow("breach_level");
          final int _cursorIndexOfBreachDesc = _cursor.getColumnIndexOrThrow("breach_description");
          final int _cursorIndexOfPeriodType = _cursor.getColumnIndexOrThrow("period_type");
          final int _cursorIndexOfPeriodStartAt = _cursor.getColumnIndexOrThrow("period_start_at");
          final int _cursorIndexOfPeriodEndAt = _cursor.getColumnIndexOrThrow("period_end_at");
          // Each recompute loads every row of the table into one list, since no filter or limit
          // applies.
          final List<Violation> _result = new ArrayList<Violation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Violation _item;
            _item = new Violation();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpViolationId;
            _tmpViolationId = _cursor.getLong(_cursorIndexOfViolationId);
            _item.setViolationId(_tmpViolationId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _item.setDriverId(_tmpDriverId);
            final Long _tmpStartAt;
            if (_cursor.isNull(_cursorIndexOfStartAt)) {
              _tmpStartAt = null;
            } else {
              _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
            }
            _item.setStartAt(_tmpStartAt);
            final Long _tmpEndAt;
            if (_cursor.isNull(_cursorIndexOfEndAt)) {
              _tmpEndAt = null;
            } else {
              _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
            }
            _item.setEndAt(_tmpEndAt);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final String _tmpRuleset;
            _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
            _item.setRuleset(_tmpRuleset);
            final String _tmpRuleId;
            _tmpRuleId = _cursor.getString(_cursorIndexOfRuleId);
            _item.setRuleId(_tmpRuleId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final Long _tmpRest;
            if (_cursor.isNull(_cursorIndexOfRest)) {
              _tmpRest = null;
            } else {
              _tmpRest = _cursor.getLong(_cursorIndexOfRest);
            }
            _item.setRest(_tmpRest);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final Long _tmpBreachDuration;
            if (_cursor.isNull(_cursorIndexOfBreachDuration)) {
              _tmpBreachDuration = null;
            } else {
              _tmpBreachDuration = _cursor.getLong(_cursorIndexOfBreachDuration);
            }
            _item.setBreachDuration(_tmpBreachDuration);
            final String _tmpBreachType;
            _tmpBreachType = _cursor.getString(_cursorIndexOfBreachType);
            _item.setBreachType(_tmpBreachType);
            final String _tmpBreachLevel;
            _tmpBreachLevel = _cursor.getString(_cursorIndexOfBreachLevel);
            _item.setBreachLevel(_tmpBreachLevel);
            final String _tmpBreachDesc;
            _tmpBreachDesc = _cursor.getString(_cursorIndexOfBreachDesc);
            _item.setBreachDesc(_tmpBreachDesc);
            final String _tmpPeriodType;
            _tmpPeriodType = _cursor.getString(_cursorIndexOfPeriodType);
            _item.setPeriodType(_tmpPeriodType);
            final Long _tmpPeriodStartAt;
            if (_cursor.isNull(_cursorIndexOfPeriodStartAt)) {
              _tmpPeriodStartAt = null;
            } else {
              _tmpPeriodStartAt = _cursor.getLong(_cursorIndexOfPeriodStartAt);
            }
            _item.setPeriodStartAt(_tmpPeriodStartAt);
            final Long _tmpPeriodEndAt;
            if (_cursor.isNull(_cursorIndexOfPeriodEndAt)) {
              _tmpPeriodEndAt = null;
            } else {
              _tmpPeriodEndAt = _cursor.getLong(_cursorIndexOfPeriodEndAt);
            }
            _item.setPeriodEndAt(_tmpPeriodEndAt);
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
   * Returns a LiveData of the driver's non-INTERNAL rows whose start_at falls within start and
   * end, recomputed on change, in no guaranteed order.
   */
  @Override
  public LiveData<List<Violation>> getViolationsForDriverByTime(final long driverId,
      final long start, final long end) {
    // BETWEEN includes both ends: start 1000 and end 2000 match start_at 1000 and 2000. If start
    // is greater than end nothing matches, and a NULL start_at never matches. The bounds are
    // compared as raw numbers, so they must be in the same unit as the stored start_at.
    final String _sql = "SELECT * FROM violations WHERE driver_id = ? AND type <> 'INTERNAL' AND start_at BETWEEN ? AND ?";
    // Three placeholders bound in order: driver id, then lower bound, then upper bound; passing
    // start and end the other way round yields an empty result.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    return new ComputableLiveData<List<Violation>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Violation> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("violations") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfViolationId = _cursor.getColumnIndexOrThrow("annotation_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfStartAt = _cursor.getColumnIndexOrThrow("start_at");
          final int _cursorIndexOfEndAt = _cursor.getColumnIndexOrThrow("end_at");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
          final int _cursorIndexOfRuleId = _cursor.getColumnIndexOrThrow("rule_id");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfRest = _cursor.getColumnIndexOrThrow("rest");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfBreachDuration = _cursor.getColumnIndexOrThrow("breach_duration");
          final int _cursorIndexOfBreachType = _cursor.getColumnIndexOrThrow("breach_type");
          final int _cursorIndexOfBreachLevel = _cursor.getColumnIndexOrThrow("breach_level");
          final int _cursorIndexOfBreachDesc = _cursor.getColumnIndexOrThrow("breach_description");
          final int _cursorIndexOfPeriodType = _cursor.getColumnIndexOrThrow("period_type");
          final int _cursorIndexOfPeriodStartAt = _cursor.getColumnIndexOrThrow("period_start_at");
          final int _cursorIndexOfPeriodEndAt = _cursor.getColumnIndexOrThrow("period_end_at");
          // An empty range gives an empty list in the LiveData, not null.
          final List<Violation> _result = new ArrayList<Violation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Violation _item;
            _item = new Violation();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpViolationId;
            _tmpViolationId = _cursor.getLong(_cursorIndexOfViolationId);
            _item.setViolationId(_tmpViolationId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _item.setDriverId(_tmpDriverId);
            final Long _tmpStartAt;
            if (_cursor.isNull(_cursorIndexOfStartAt)) {
              _tmpStartAt = null;
            } else {
              _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
            }
            _item.setStartAt(_tmpStartAt);
            final Long _tmpEndAt;
            if (_cursor.isNull(_cursorIndexOfEndAt)) {
              _tmpEndAt = null;
            } else {
              _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
            }
            _item.setEndAt(_tmpEndAt);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final String _tmpRuleset;
            _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
            _item.setRuleset(_tmpRuleset);
            final String _tmpRuleId;
            _tmpRuleId = _cursor.getString(_cursorIndexOfRuleId);
            _item.setRuleId(_tmpRuleId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final Long _tmpRest;
            if (_cursor.isNull(_cursorIndexOfRest)) {
              _tmpRest = null;
            } else {
              _tmpRest = _cursor.getLong(_cursorIndexOfRest);
            }
            _item.setRest(_tmpRest);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final Long _tmpBreachDuration;
            if (_cursor.isNull(_cursorIndexOfBreachDuration)) {
              _tmpBreachDuration = null;
            } else {
              _tmpBreachDuration = _cursor.getLong(_cursorIndexOfBreachDuration);
            }
            _item.setBreachDuration(_tmpBreachDuration);
            final String _tmpBreachType;
            _tmpBreachType = _cursor.getString(_cursorIndexOfBreachType);
            _item.setBreachType(_tmpBreachType);
            final String _tmpBreachLevel;
            _tmpBreachLevel = _cursor.getString(_cursorIndexOfBreachLevel);
            _item.setBreachLevel(_tmpBreachLevel);
            final String _tmpBreachDesc;
            _tmpBreachDesc = _cursor.getString(_cursorIndexOfBreachDesc);
            _item.setBreachDesc(_tmpBreachDesc);
            final String _tmpPeriodType;
            _tmpPeriodType = _cursor.getString(_cursorIndexOfPeriodType);
            _item.setPeriodType(_tmpPeriodType);
            final Long _tmpPeriodStartAt;
            if (_cursor.isNull(_cursorIndexOfPeriodStartAt)) {
              _tmpPeriodStartAt = null;
            } else {
              _tmpPeriodStartAt = _cursor.getLong(_cursorIndexOfPeriodStartAt);
            }
            _item.setPeriodStartAt(_tmpPeriodStartAt);
            final Long _tmpPeriodEndAt;
            if (_cursor.isNull(_cursorIndexOfPeriodEndAt)) {
              _tmpPeriodEndAt = null;
            } else {
              _tmpPeriodEndAt = _cursor.getLong(_cursorIndexOfPeriodEndAt);
            }
            _item.setPeriodEndAt(_tmpPeriodEndAt);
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
   * Synchronous, newest-first variant of the time-range query with a stricter filter: PREDICTED
   * rows pass whatever their breach_level, other non-INTERNAL rows pass only when breach_level is
   * set and not 'None'.
   */
  @Override
  public List<Violation> getViolationsForDriverByTimeIMD(final long driverId, final long start,
      final long end) {
    // The parentheses fix the precedence: a non-PREDICTED row with breach_level 'None' is dropped,
    // a PREDICTED row with breach_level 'None' is kept. BETWEEN is inclusive at both ends, as in
    // getViolationsForDriverByTime.
    final String _sql = "SELECT * FROM violations WHERE driver_id = ? AND type <> 'INTERNAL' AND (type = 'PREDICTED' OR breach_level <> 'None') AND start_at BETWEEN ? AND ? ORDER BY start_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    // Executes on the calling thread; the cursor and the pooled query are both released in
    // finally, even if mapping a row throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfViolationId = _cursor.getColumnIndexOrThrow("annotation_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfStartAt = _cursor.getColumnIndexOrThrow("start_at");
      final int _cursorIndexOfEndAt = _cursor.getColumnIndexOrThrow("end_at");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
      final int _cursorIndexOfRuleId = _cursor.getColumnIndexOrThrow("rule_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfRest = _cursor.getColumnIndexOrThrow("rest");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfBreachDuration = _cursor.getColumnIndexOrThrow("breach_duration");
      final int _cursorIndexOfBreachType = _cursor.getColumnIndexOrThrow("breach_type");
      final int _cursorIndexOfBreachLevel = _cursor.getColumnIndexOrThrow("breach_level");
      final int _cursorIndexOfBreachDesc = _cursor.getColumnIndexOrThrow("breach_description");
      final int _cursorIndexOfPeriodType = _cursor.getColumnIndexOrThrow("period_type");
      final int _cursorIndexOfPeriodStartAt = _cursor.getColumnIndexOrThrow("period_start_at");
      final int _cursorIndexOfPeriodEndAt = _cursor.getColumnIndexOrThrow("period_end_at");
      final List<Violation> _result = new ArrayList<Violation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Violation _item;
        _item = new Violation();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpViolationId;
        _tmpViolationId = _cursor.getLong(_cursorIndexOfViolationId);
        _item.setViolationId(_tmpViolationId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        _item.setDriverId(_tmpDriverId);
        final Long _tmpStartAt;
        if (_cursor.isNull(_cursorIndexOfStartAt)) {
          _tmpStartAt = null;
        } else {
          _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
        }
        _item.setStartAt(_tmpStartAt);
        final Long _tmpEndAt;
        if (_cursor.isNull(_cursorIndexOfEndAt)) {
          _tmpEndAt = null;
        } else {
          _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
        }
        _item.setEndAt(_tmpEndAt);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        final String _tmpRuleset;
        _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
        _item.setRuleset(_tmpRuleset);
        final String _tmpRuleId;
        _tmpRuleId = _cursor.getString(_cursorIndexOfRuleId);
        _item.setRuleId(_tmpRuleId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final Long _tmpRest;
        if (_cursor.isNull(_cursorIndexOfRest)) {
          _tmpRest = null;
        } else {
          _tmpRest = _cursor.getLong(_cursorIndexOfRest);
        }
        _item.setRest(_tmpRest);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final Long _tmpBreachDuration;
        if (_cursor.isNull(_cursorIndexOfBreachDuration)) {
          _tmpBreachDuration = null;
        } else {
          _tmpBreachDuration = _cursor.getLong(_cursorIndexOfBreachDuration);
        }
        _item.setBreachDuration(_tmpBreachDuration);
        final String _tmpBreachType;
        _tmpBreachType = _cursor.getString(_cursorIndexOfBreachType);
        _item.setBreachType(_tmpBreachType);
        final String _tmpBreachLevel;
        _tmpBreachLevel = _cursor.getString(_cursorIndexOfBreachLevel);
        _item.setBreachLevel(_tmpBreachLevel);
        final String _tmpBreachDesc;
        _tmpBreachDesc = _cursor.getString(_cursorIndexOfBreachDesc);
        _item.setBreachDesc(_tmpBreachDesc);
        final String _tmpPeriodType;
        _tmpPeriodType = _cursor.getString(_cursorIndexOfPeriodType);
        _item.setPeriodType(_tmpPeriodType);
        final Long _tmpPeriodStartAt;
        if (_cursor.isNull(_cursorIndexOfPeriodStartAt)) {
          _tmpPeriodStartAt = null;
        } else {
          _tmpPeriodStartAt = _cursor.getLong(_cursorIndexOfPeriodStartAt);
        }
        _item.setPeriodStartAt(_tmpPeriodStartAt);
        final Long _tmpPeriodEndAt;
        if (_cursor.isNull(_cursorIndexOfPeriodEndAt)) {
          _tmpPeriodEndAt = null;
        } else {
          _tmpPeriodEndAt = _cursor.getLong(_cursorIndexOfPeriodEndAt);
        }
        _item.setPeriodEndAt(_tmpPeriodEndAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a LiveData holding the driver's CURRENT row with the greatest start_at, or null when
   * the driver has no CURRENT row.
   */
  @Override
  public LiveData<Violation> getCurrentViolationForDriver(final long driverId) {
    // LIMIT 1 after ORDER BY start_at DESC picks the latest start; ties fall in no fixed order,
    // and a row with NULL start_at is picked only when no CURRENT row has a start_at, because
    // NULLs sort last in descending order.
    final String _sql = "SELECT * FROM violations WHERE driver_id = ? AND type = 'CURRENT' ORDER BY start_at DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    return new ComputableLiveData<Violation>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Violation compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("violations") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfViolationId = _cursor.getColumnIndexOrThrow("annotation_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfStartAt = _cursor.getColumnIndexOrThrow("start_at");
          final int _cursorIndexOfEndAt = _cursor.getColumnIndexOrThrow("end_at");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
          final int _cursorIndexOfRuleId = _cursor.getColumnIndexOrThrow("rule_id");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfRest = _cursor.getColumnIndexOrThrow("rest");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfBreachDuration = _cursor.getColumnIndexOrThrow("breach_duration");
          final int _cursorIndexOfBreachType = _cursor.getColumnIndexOrThrow("breach_type");
          final int _cursorIndexOfBreachLevel = _cursor.getColumnIndexOrThrow("breach_level");
          final int _cursorIndexOfBreachDesc = _cursor.getColumnIndexOrThrow("breach_description");
          final int _cursorIndexOfPeriodType = _cursor.getColumnIndexOrThrow("period_type");
          final int _cursorIndexOfPeriodStartAt = _cursor.getColumnIndexOrThrow("period_start_at");
          final int _cursorIndexOfPeriodEndAt = _cursor.getColumnIndexOrThrow("period_end_at");
          final Violation _result;
          // moveToFirst is false on an empty cursor, which is how the no-current-row case becomes
          // a null value in the LiveData; observers receive that null.
          if(_cursor.moveToFirst()) {
            _result = new Violation();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpViolationId;
            _tmpViolationId = _cursor.getLong(_cursorIndexOfViolationId);
            _result.setViolationId(_tmpViolationId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _result.setCompanyId(_tmpCompanyId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _result.setDriverId(_tmpDriverId);
            final Long _tmpStartAt;
            if (_cursor.isNull(_cursorIndexOfStartAt)) {
              _tmpStartAt = null;
            } else {
              _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
            }
            _result.setStartAt(_tmpStartAt);
            final Long _tmpEndAt;
            if (_cursor.isNull(_cursorIndexOfEndAt)) {
              _tmpEndAt = null;
            } else {
              _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
            }
            _result.setEndAt(_tmpEndAt);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _result.setUuid(_tmpUuid);
            final String _tmpRuleset;
            _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
            _result.setRuleset(_tmpRuleset);
            final String _tmpRuleId;
            _tmpRuleId = _cursor.getString(_cursorIndexOfRuleId);
            _result.setRuleId(_tmpRuleId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _result.setType(_tmpType);
            final Long _tmpRest;
            if (_cursor.isNull(_cursorIndexOfRest)) {
              _tmpRest = null;
            } else {
              _tmpRest = _cursor.getLong(_cursorIndexOfRest);
            }
            _result.setRest(_tmpRest);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmpDescription);
            final Long _tmpBreachDuration;
            if (_cursor.isNull(_cursorIndexOfBreachDuration)) {
              _tmpBreachDuration = null;
            } else {
              _tmpBreachDuration = _cursor.getLong(_cursorIndexOfBreachDuration);
            }
            _result.setBreachDuration(_tmpBreachDuration);
            final String _tmpBreachType;
            _tmpBreachType = _cursor.getString(_cursorIndexOfBreachType);
            _result.setBreachType(_tmpBreachType);
            final String _tmpBreachLevel;
            _tmpBreachLevel = _cursor.getString(_cursorIndexOfBreachLevel);
            _result.setBreachLevel(_tmpBreachLevel);
            final String _tmpBreachDesc;
            _tmpBreachDesc = _cursor.getString(_cursorIndexOfBreachDesc);
            _result.setBreachDesc(_tmpBreachDesc);
            final String _tmpPeriodType;
            _tmpPeriodType = _cursor.getString(_cursorIndexOfPeriodType);
            _result.setPeriodType(_tmpPeriodType);
            final Long _tmpPeriodStartAt;
            if (_cursor.isNull(_cursorIndexOfPeriodStartAt)) {
              _tmpPeriodStartAt = null;
            } else {
              _tmpPeriodStartAt = _cursor.getLong(_cursorIndexOfPeriodStartAt);
            }
            _result.setPeriodStartAt(_tmpPeriodStartAt);
            final Long _tmpPeriodEndAt;
            if (_cursor.isNull(_cursorIndexOfPeriodEndAt)) {
              _tmpPeriodEndAt = null;
            } else {
              _tmpPeriodEndAt = _cursor.getLong(_cursorIndexOfPeriodEndAt);
            }
            _result.setPeriodEndAt(_tmpPeriodEndAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As with the list readers, the pooled query stays acquired until this LiveData is garbage
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Reads every INTERNAL row for one driver once, on the calling thread, in no fixed order; these
   * are the rows cleanup ages out and deleteForDriver leaves in place.
   */
  @Override
  public List<Violation> getInternalViolationsImmediate(final long driverId) {
    final String _sql = "SELECT * FROM violations WHERE driver_id = ? AND type = 'INTERNAL'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    // Blocks the caller; the pooled query is released in finally together with the cursor.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfViolationId = _cursor.getColumnIndexOrThrow("annotation_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfStartAt = _cursor.getColumnIndexOrThrow("start_at");
      final int _cursorIndexOfEndAt = _cursor.getColumnIndexOrThrow("end_at");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
      final int _cursorIndexOfRuleId = _cursor.getColumnIndexOrThrow("rule_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfRest = _cursor.getColumnIndexOrThrow("rest");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfBreachDuration = _cursor.getColumnIndexOrThrow("breach_duration");
      final int _cursorIndexOfBreachType = _cursor.getColumnIndexOrThrow("breach_type");
      final int _cursorIndexOfBreachLevel = _cursor.getColumnIndexOrThrow("breach_level");
      final int _cursorIndexOfBreachDesc = _cursor.getColumnIndexOrThrow("breach_description");
      final int _cursorIndexOfPeriodType = _cursor.getColumnIndexOrThrow("period_type");
      final int _cursorIndexOfPeriodStartAt = _cursor.getColumnIndexOrThrow("period_start_at");
      final int _cursorIndexOfPeriodEndAt = _cursor.getColumnIndexOrThrow("period_end_at");
      final List<Violation> _result = new ArrayList<Violation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Violation _item;
        _item = new Violation();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpViolationId;
        _tmpViolationId = _cursor.getLong(_cursorIndexOfViolationId);
        _item.setViolationId(_tmpViolationId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        _item.setDriverId(_tmpDriverId);
        final Long _tmpStartAt;
        if (_cursor.isNull(_cursorIndexOfStartAt)) {
          _tmpStartAt = null;
        } else {
          _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
        }
        _item.setStartAt(_tmpStartAt);
        final Long _tmpEndAt;
        if (_cursor.isNull(_cursorIndexOfEndAt)) {
          _tmpEndAt = null;
        } else {
          _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
        }
        _item.setEndAt(_tmpEndAt);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        final String _tmpRuleset;
        _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
        _item.setRuleset(_tmpRuleset);
        final String _tmpRuleId;
        _tmpRuleId = _cursor.getString(_cursorIndexOfRuleId);
        _item.setRuleId(_tmpRuleId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final Long _tmpRest;
        if (_cursor.isNull(_cursorIndexOfRest)) {
          _tmpRest = null;
        } else {
          _tmpRest = _cursor.getLong(_cursorIndexOfRest);
        }
        _item.setRest(_tmpRest);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final Long _tmpBreachDuration;
        if (_cursor.isNull(_cursorIndexOfBreachDuration)) {
          _tmpBreachDuration = null;
        } else {
          _tmpBreachDuration = _cursor.getLong(_cursorIndexOfBreachDuration);
        }
        _item.setBreachDuration(_tmpBreachDuration);
        final String _tmpBreachType;
        _tmpBreachType = _cursor.getString(_cursorIndexOfBreachType);
        _item.setBreachType(_tmpBreachType);
        final String _tmpBreachLevel;
        _tmpBreachLevel = _cursor.getString(_cursorIndexOfBreachLevel);
        _item.setBreachLevel(_tmpBreachLevel);
        final String _tmpBreachDesc;
        _tmpBreachDesc = _cursor.getString(_cursorIndexOfBreachDesc);
        _item.setBreachDesc(_tmpBreachDesc);
        final String _tmpPeriodType;
        _tmpPeriodType = _cursor.getString(_cursorIndexOfPeriodType);
        _item.setPeriodType(_tmpPeriodType);
        final Long _tmpPeriodStartAt;
        if (_cursor.isNull(_cursorIndexOfPeriodStartAt)) {
          _tmpPeriodStartAt = null;
        } else {
          _tmpPeriodStartAt = _cursor.getLong(_cursorIndexOfPeriodStartAt);
        }
        _item.setPeriodStartAt(_tmpPeriodStartAt);
        final Long _tmpPeriodEndAt;
        if (_cursor.isNull(_cursorIndexOfPeriodEndAt)) {
          _tmpPeriodEndAt = null;
        } else {
          _tmpPeriodEndAt = _cursor.getLong(_cursorIndexOfPeriodEndAt);
        }
        _item.setPeriodEndAt(_tmpPeriodEndAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up the driver's INTERNAL rows for one rule at one exact start_at, once, on the calling
   * thread. Returns a list because nothing in the query limits the match to one row; an empty list
   * means no match.
   */
  @Override
  public List<Violation> getInternalViolationByRuleAndTimeImmediate(final long driverId,
      final String ruleId, final long timeAt) {
    // start_at = ? is exact equality on the stored number, so a timeAt that differs by even 1
    // finds nothing.
    final String _sql = "SELECT * FROM violations WHERE driver_id = ? AND type = 'INTERNAL' and rule_id = ? and start_at = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    // A null ruleId binds SQL NULL, and rule_id = NULL is never true, so a null ruleId yields an
    // empty list even when rows with a NULL rule_id exist.
    if (ruleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ruleId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, timeAt);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfViolationId = _cursor.getColumnIndexOrThrow("annotation_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfStartAt = _cursor.getColumnIndexOrThrow("start_at");
      final int _cursorIndexOfEndAt = _cursor.getColumnIndexOrThrow("end_at");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
      final int _cursorIndexOfRuleId = _cursor.getColumnIndexOrThrow("rule_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfRest = _cursor.getColumnIndexOrThrow("rest");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfBreachDuration = _cursor.getColumnIndexOrThrow("breach_duration");
      final int _cursorIndexOfBreachType = _cursor.getColumnIndexOrThrow("breach_type");
      final int _cursorIndexOfBreachLevel = _cursor.getColumnIndexOrThrow("breach_level");
      final int _cursorIndexOfBreachDesc = _cursor.getColumnIndexOrThrow("breach_description");
      final int _cursorIndexOfPeriodType = _cursor.getColumnIndexOrThrow("period_type");
      final int _cursorIndexOfPeriodStartAt = _cursor.getColumnIndexOrThrow("period_start_at");
      final int _cursorIndexOfPeriodEndAt = _cursor.getColumnIndexOrThrow("period_end_at");
      // Sized from getCount; this is zero whenever ruleId is null, because of the NULL comparison
      // above.
      final List<Violation> _result = new ArrayList<Violation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Violation _item;
        _item = new Violation();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpViolationId;
        _tmpViolationId = _cursor.getLong(_cursorIndexOfViolationId);
        _item.setViolationId(_tmpViolationId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        _item.setDriverId(_tmpDriverId);
        final Long _tmpStartAt;
        if (_cursor.isNull(_cursorIndexOfStartAt)) {
          _tmpStartAt = null;
        } else {
          _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
        }
        _item.setStartAt(_tmpStartAt);
        final Long _tmpEndAt;
        if (_cursor.isNull(_cursorIndexOfEndAt)) {
          _tmpEndAt = null;
        } else {
          _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
        }
        _item.setEndAt(_tmpEndAt);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        final String _tmpRuleset;
        _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
        _item.setRuleset(_tmpRuleset);
        final String _tmpRuleId;
        _tmpRuleId = _cursor.getString(_cursorIndexOfRuleId);
        _item.setRuleId(_tmpRuleId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final Long _tmpRest;
        if (_cursor.isNull(_cursorIndexOfRest)) {
          _tmpRest = null;
        } else {
          _tmpRest = _cursor.getLong(_cursorIndexOfRest);
        }
        _item.setRest(_tmpRest);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final Long _tmpBreachDuration;
        if (_cursor.isNull(_cursorIndexOfBreachDuration)) {
          _tmpBreachDuration = null;
        } else {
          _tmpBreachDuration = _cursor.getLong(_cursorIndexOfBreachDuration);
        }
        _item.setBreachDuration(_tmpBreachDuration);
        final String _tmpBreachType;
        _tmpBreachType = _cursor.getString(_cursorIndexOfBreachType);
        _item.setBreachType(_tmpBreachType);
        final String _tmpBreachLevel;
        _tmpBreachLevel = _cursor.getString(_cursorIndexOfBreachLevel);
        _item.setBreachLevel(_tmpBreachLevel);
        final String _tmpBreachDesc;
        _tmpBreachDesc = _cursor.getString(_cursorIndexOfBreachDesc);
        _item.setBreachDesc(_tmpBreachDesc);
        final String _tmpPeriodType;
        _tmpPeriodType = _cursor.getString(_cursorIndexOfPeriodType);
        _item.setPeriodType(_tmpPeriodType);
        final Long _tmpPeriodStartAt;
        if (_cursor.isNull(_cursorIndexOfPeriodStartAt)) {
          _tmpPeriodStartAt = null;
        } else {
          _tmpPeriodStartAt = _cursor.getLong(_cursorIndexOfPeriodStartAt);
        }
        _item.setPeriodStartAt(_tmpPeriodStartAt);
        final Long _tmpPeriodEndAt;
        if (_cursor.isNull(_cursorIndexOfPeriodEndAt)) {
          _tmpPeriodEndAt = null;
        } else {
          _tmpPeriodEndAt = _cursor.getLong(_cursorIndexOfPeriodEndAt);
        }
        _item.setPeriodEndAt(_tmpPeriodEndAt);
        _result.add(_item);
      }
      // The returned list is never null; an empty list is how a missing match is reported.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
