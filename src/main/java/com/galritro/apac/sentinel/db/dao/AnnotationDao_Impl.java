/*
 * Stores and reads Annotation rows in the `annotations` table through a Room database, putting
 * into effect the AnnotationDao contract. Writes go through an insert adapter, a delete adapter,
 * an update adapter or one of two reusable shared statements. Each write is wrapped in a
 * transaction that commits only if setTransactionSuccessful is reached before endTransaction in
 * the finally block. Reads bind a driver id, a flag time range or a row id to a pooled
 * RoomSQLiteQuery, then copy each cursor row into a new Annotation, looking up column indexes by
 * name. Five of the six reads return LiveData that re-runs its query on the query executor
 * whenever the invalidation tracker reports a change to `annotations`; the sixth runs once on the
 * caller's thread and returns a plain list.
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

import com.galritro.apac.sentinel.db.model.Annotation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * All helpers are built once in the constructor against the same database, so every method shares
 * one handle and one set of compiled write statements.
 */
public final class AnnotationDao_Impl implements AnnotationDao {
  /**
   * Owns the transactions begun by each write method; the adapters and shared statements run
   * inside whatever transaction is open on this same database.
   */
  private final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE, so an incoming row that conflicts on a unique or primary key
   * deletes the existing row and takes its place instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAnnotation;

  /**
   * Deletes by primary key only; the other fields of the object passed in play no part in which
   * row goes.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAnnotation;

  /**
   * Rewrites all fifteen columns of the row whose id matches the object's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAnnotation;

  /**
   * Compiled once and handed out through acquire and release, so repeated calls reuse one
   * statement instead of preparing SQL each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteForDriver;

  /**
   * Takes no parameters, so it is reused as-is on every call to cleanup.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanup;

  /**
   * Only builds the SQL text and binders; no SQL runs until one of the methods below is called.
   */
  public AnnotationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnnotation = new EntityInsertionAdapter<Annotation>(__db) {
      @Override
      public String createQuery() {
        // The fifteen placeholders follow the column list in order, and bind below must fill them
        // in exactly that order. nullif turns a bound id of 0 into NULL, so an object that has not
        // been saved yet never writes the literal id 0; any other id is written as given and, with
        // OR REPLACE, overwrites a conflicting row.
        return "INSERT OR REPLACE INTO `annotations`(`id`,`annotation_id`,`company_id`,`driver_id`,`provider_id`,`event_at`,`flag_at`,`uuid`,`status`,`type`,`location`,`content`,`intercept_at`,`declaredLocation`,`time_zone`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Annotation value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAnnotationId());
        stmt.bindLong(3, value.getCompanyId());
        stmt.bindLong(4, value.getDriverId());
        stmt.bindLong(5, value.getProviderId());
        // Unboxing a null Long into bindLong would throw a NullPointerException, so a missing
        // event time is stored as SQL NULL instead.
        if (value.getEventAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getEventAt());
        }
        if (value.getFlagAt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getFlagAt());
        }
        // A null String is bound with bindNull rather than passed to bindString.
        if (value.getUuid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUuid());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        if (value.getType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getType());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLocation());
        }
        if (value.getContent() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContent());
        }
        // Same null handling as the other Long fields, so a missing intercept time stays NULL and
        // is not stored as 0.
        if (value.getInterceptAt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getInterceptAt());
        }
        // This column name is camelCase, unlike the others, and must match the table's column
        // exactly or the statement fails.
        if (value.getDeclaredLocation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDeclaredLocation());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTimeZone());
        }
      }
    };
    this.__deletionAdapterOfAnnotation = new EntityDeletionOrUpdateAdapter<Annotation>(__db) {
      @Override
      public String createQuery() {
        // If no row has this id, the statement affects nothing and no error is raised.
        return "DELETE FROM `annotations` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Annotation value) {
        // Binds only the id; the rest of the object is ignored.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAnnotation = new EntityDeletionOrUpdateAdapter<Annotation>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception, which then
        // propagates out of update before the transaction is marked successful. The id appears
        // both in SET and in WHERE.
        return "UPDATE OR ABORT `annotations` SET `id` = ?,`annotation_id` = ?,`company_id` = ?,`driver_id` = ?,`provider_id` = ?,`event_at` = ?,`flag_at` = ?,`uuid` = ?,`status` = ?,`type` = ?,`location` = ?,`content` = ?,`intercept_at` = ?,`declaredLocation` = ?,`time_zone` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Annotation value) {
        // Placeholders 1 to 15 set the columns in the same order as the insert binder, so the two
        // binders must be changed together.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAnnotationId());
        stmt.bindLong(3, value.getCompanyId());
        stmt.bindLong(4, value.getDriverId());
        stmt.bindLong(5, value.getProviderId());
        if (value.getEventAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getEventAt());
        }
        if (value.getFlagAt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getFlagAt());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUuid());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        if (value.getType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getType());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLocation());
        }
        if (value.getContent() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContent());
        }
        if (value.getInterceptAt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getInterceptAt());
        }
        if (value.getDeclaredLocation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDeclaredLocation());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTimeZone());
        }
        // Placeholder 16 is the WHERE key and takes the same id as placeholder 1, so the row keeps
        // its id. An object whose id matches no row updates nothing.
        stmt.bindLong(16, value.getId());
      }
    };
    this.__preparedStmtOfDeleteForDriver = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every annotation of one driver, whatever its times.
        final String _query = "DELETE FROM annotations WHERE driver_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // event_at is divided by 1000, so it is read as milliseconds since the epoch, with integer
        // division dropping the leftover milliseconds, then turned into a local 'YYYY-MM-DD
        // HH:MM:SS' string. The cutoff is the local date 27 days back as 'YYYY-MM-DD', and the two
        // are compared as text. If today is the 30th, the cutoff is the 3rd: an event at 23:59 on
        // the 2nd sorts before it and is deleted. An event at 08:00 on the 3rd gives the longer
        // string '...-03 08:00:00', which sorts after '...-03', so it stays. A NULL event_at makes
        // the comparison NULL and the row is kept.
        final String _query = "DELETE FROM annotations WHERE datetime(event_at/1000, 'unixepoch', 'localtime') <= date('now', '-27 days', 'localtime')";
        return _query;
      }
    };
  }

  @Override
  public void add(final Annotation... annotations) {
    // The transaction is opened before the try so that the finally block only ends a transaction
    // that really began.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAnnotation.insert(annotations);
      // Must stay the last step in the try; anything that throws after it would still let the
      // transaction commit.
      __db.setTransactionSuccessful();
    } finally {
      // Commits if the transaction was marked successful, otherwise rolls back, and runs on both
      // the normal and the exception path.
      __db.endTransaction();
    }
  }

  @Override
  public void add(final List<Annotation> annotations) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAnnotation.insert(annotations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Annotation annotation) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfAnnotation.handle(annotation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Annotation annotation) {
    __db.beginTransaction();
    try {
      __updateAdapterOfAnnotation.handle(annotation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteForDriver(final long driverId) {
    // The statement is taken before the transaction begins and handed back only after it ends, so
    // the next caller gets it free of this call's bindings and state.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForDriver.acquire();
    __db.beginTransaction();
    try {
      // Rebound on every call, because the shared statement can still hold the value bound on an
      // earlier call.
      _stmt.bindLong(1, driverId);
      // The count is captured inside the try; the finally block runs after it, so the count is
      // still returned after commit and release.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the shared statement even when the delete throws.
      __preparedStmtOfDeleteForDriver.release(_stmt);
    }
  }

  @Override
  public int cleanup() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanup.acquire();
    __db.beginTransaction();
    try {
      // Runs with no binding, since the cutoff is computed inside SQLite from the current clock
      // each time.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanup.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Annotation>> getAnnotationsForDriver(final long driverId) {
    final String _sql = "SELECT * FROM annotations WHERE driver_id = ?";
    // The pooled query is kept by the LiveData and only released in finalize, because compute runs
    // it again on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    // compute runs on the query executor rather than the caller's thread, and the result reaches
    // observers through getLiveData.
    return new ComputableLiveData<List<Annotation>>(__db.getQueryExecutor()) {
      // Created lazily and kept in this field. The tracker holds it only weakly, so this field is
      // what keeps it alive for as long as this LiveData is reachable.
      private Observer _observer;

      @Override
      protected List<Annotation> compute() {
        // The observer is created and registered only on the first compute; later runs reuse it so
        // the table is not watched twice.
        if (_observer == null) {
          _observer = new Observer("annotations") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to `annotations`, including one for another driver, marks this result
              // stale, and ComputableLiveData then runs compute again.
              invalidate();
            }
          };
          // A weak registration lets the tracker drop the observer once this LiveData is no longer
          // referenced, without an explicit unregister.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Reuses the same bound statement on every run, so each recompute sees the current rows
        // for the same driver id.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indexes are looked up once per query rather than once per row; a missing column throws
          // IllegalArgumentException instead of reading the wrong field.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfAnnotationId = _cursor.getColumnIndexOrThrow("annotation_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
          final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
          final int _cursorIndexOfFlagAt = _cursor.getColumnIndexOrThrow("flag_at");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfInterceptAt = _cursor.getColumnIndexOrThrow("intercept_at");
          final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declaredLocation");
          final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
          // Sized to the row count up front, so adding rows does not grow the list again.
          final List<Annotation> _result = new ArrayList<Annotation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Annotation _item;
            _item = new Annotation();
            final int _tmpId;
            // The id is read as a 32-bit int to match the int the entity holds, even though it is
            // bound as a long when written.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpAnnotationId;
            _tmpAnnotationId = _cursor.getLong(_cursorIndexOfAnnotationId);
            _item.setAnnotationId(_tmpAnnotationId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _item.setDriverId(_tmpDriverId);
            final long _tmpProviderId;
            _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
            _item.setProviderId(_tmpProviderId);
            final Long _tmpEventAt;
            // getLong would turn NULL into 0, so isNull is checked first to keep a missing time as
            // null.
            if (_cursor.isNull(_cursorIndexOfEventAt)) {
              _tmpEventAt = null;
            } else {
              _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
            }
            _item.setEventAt(_tmpEventAt);
            final Long _tmpFlagAt;
            if (_cursor.isNull(_cursorIndexOfFlagAt)) {
              _tmpFlagAt = null;
            } else {
              _tmpFlagAt = _cursor.getLong(_cursorIndexOfFlagAt);
            }
            _item.setFlagAt(_tmpFlagAt);
            final String _tmpUuid;
            // String columns need no NULL check, since getString returns null for a NULL value.
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _item.setLocation(_tmpLocation);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final Long _tmpInterceptAt;
            if (_cursor.isNull(_cursorIndexOfInterceptAt)) {
              _tmpInterceptAt = null;
            } else {
              _tmpInterceptAt = _cursor.getLong(_cursorIndexOfInterceptAt);
            }
            _item.setInterceptAt(_tmpInterceptAt);
            final String _tmpDeclaredLocation;
            _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
            _item.setDeclaredLocation(_tmpDeclaredLocation);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _item.setTimeZone(_tmpTimeZone);
            _result.add(_item);
          }
          // With no matching rows, observers get an empty list, not null.
          return _result;
        } finally {
          // Closed in finally so that a throw while mapping still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the pooled query back only once this object is garbage-collected, since compute
        // may need it again until then.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<Annotation>> getAnnotationsForDriverReverseChronologicalOrder(
      final long driverId) {
    // DESC puts the largest flag_at first. SQLite treats NULL as smaller than any number, so rows
    // with no flag time come last.
    final String _sql = "SELECT * FROM annotations WHERE driver_id = ? ORDER BY flag_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    return new ComputableLiveData<List<Annotation>>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<Annotation> compute() {
        // Registers the change observer once, on the first run, as in the unordered query.
        if (_observer == null) {
          _observer = new Observer("annotations") {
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
          final int _cursorIndexOfAnnotationId = _cursor.getColumnIndexOrThrow("annotation_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
          final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
          final int _cursorIndexOfFlagAt = _cursor.getColumnIndexOrThrow("flag_at");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfInterceptAt = _cursor.getColumnIndexOrThrow("intercept_at");
          final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declaredLocation");
          final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
          // Presized list; the loop keeps the cursor's sorted order when it adds rows.
          final List<Annotation> _result = new ArrayList<Annotation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Annotation _item;
            _item = new Annotation();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpAnnotationId;
            _tmpAnnotationId = _cursor.getLong(_cursorIndexOfAnnotationId);
            _item.setAnnotationId(_tmpAnnotationId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _item.setDriverId(_tmpDriverId);
            final long _tmpProviderId;
            _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
            _item.setProviderId(_tmpProviderId);
            final Long _tmpEventAt;
            if (_cursor.isNull(_cursorIndexOfEventAt)) {
              _tmpEventAt = null;
            } else {
              _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
            }
            _item.setEventAt(_tmpEventAt);
            final Long _tmpFlagAt;
            if (_cursor.isNull(_cursorIndexOfFlagAt)) {
              _tmpFlagAt = null;
            } else {
              _tmpFlagAt = _cursor.getLong(_cursorIndexOfFlagAt);
            }
            _item.setFlagAt(_tmpFlagAt);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _item.setLocation(_tmpLocation);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final Long _tmpInterceptAt;
            if (_cursor.isNull(_cursorIndexOfInterceptAt)) {
              _tmpInterceptAt = null;
            } else {
              _tmpInterceptAt = _cursor.getLong(_cursorIndexOfInterceptAt);
            }
            _item.setInterceptAt(_tmpInterceptAt);
            final String _tmpDeclaredLocation;
            _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
            _item.setDeclaredLocation(_tmpDeclaredLocation);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _item.setTimeZone(_tmpTimeZone);
            _result.add(_item);
          }
          // Empty list when the driver has no rows.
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

  @Override
  public LiveData<List<Annotation>> getAnnotationsForDriverByFlagTime(final long driverId,
      final long flagAtFrom, final long flagAtTo) {
    // Holds three placeholders, bound below in the order driver id, lower bound, upper bound.
    final String _sql = "SELECT * FROM annotations WHERE driver_id = ? AND flag_at BETWEEN ? AND ?";
    // The argument count of 3 must equal the number of placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, flagAtFrom);
    _argIndex = 3;
    _statement.bindLong(_argIndex, flagAtTo);
    return new ComputableLiveData<List<Annotation>>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<Annotation> compute() {
        // The watcher is added on the first run only; a later write to `annotations` re-runs the
        // range query with the same bounds.
        if (_observer == null) {
          _observer = new Observer("annotations") {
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
          final int _cursorIndexOfAnnotationId = _cursor.getColumnIndexOrThrow("annotation_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
          final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
          final int _cursorIndexOfFlagAt = _cursor.getColumnIndexOrThrow("flag_at");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfInterceptAt = _cursor.getColumnIndexOrThrow("intercept_at");
          final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declaredLocation");
          final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
          final List<Annotation> _result = new ArrayList<Annotation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Annotation _item;
            _item = new Annotation();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpAnnotationId;
            _tmpAnnotationId = _cursor.getLong(_cursorIndexOfAnnotationId);
            _item.setAnnotationId(_tmpAnnotationId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _item.setDriverId(_tmpDriverId);
            final long _tmpProviderId;
            _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
            _item.setProviderId(_tmpProviderId);
            final Long _tmpEventAt;
            if (_cursor.isNull(_cursorIndexOfEventAt)) {
              _tmpEventAt = null;
            } else {
              _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
            }
            _item.setEventAt(_tmpEventAt);
            final Long _tmpFlagAt;
            if (_cursor.isNull(_cursorIndexOfFlagAt)) {
              _tmpFlagAt = null;
            } else {
              _tmpFlagAt = _cursor.getLong(_cursorIndexOfFlagAt);
            }
            _item.setFlagAt(_tmpFlagAt);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _item.setLocation(_tmpLocation);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final Long _tmpInterceptAt;
            if (_cursor.isNull(_cursorIndexOfInterceptAt)) {
              _tmpInterceptAt = null;
            } else {
              _tmpInterceptAt = _cursor.getLong(_cursorIndexOfInterceptAt);
            }
            _item.setInterceptAt(_tmpInterceptAt);
            final String _tmpDeclaredLocation;
            _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
            _item.setDeclaredLocation(_tmpDeclaredLocation);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _item.setTimeZone(_tmpTimeZone);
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

  @Override
  public List<Annotation> getAnnotationsForDriverByFlagTimeIMD(final long driverId,
      final long flagAtFrom, final long flagAtTo) {
    final String _sql = "SELECT * FROM annotations WHERE driver_id = ? AND flag_at BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, flagAtFrom);
    _argIndex = 3;
    _statement.bindLong(_argIndex, flagAtTo);
    // Runs the query right away, so the call blocks until every row has been read.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAnnotationId = _cursor.getColumnIndexOrThrow("annotation_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
      final int _cursorIndexOfFlagAt = _cursor.getColumnIndexOrThrow("flag_at");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfInterceptAt = _cursor.getColumnIndexOrThrow("intercept_at");
      final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declaredLocation");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final List<Annotation> _result = new ArrayList<Annotation>(_cursor.getCount());
      // Each row becomes a new Annotation; nullable Long columns are checked with isNull, as in
      // the LiveData queries.
      while(_cursor.moveToNext()) {
        final Annotation _item;
        _item = new Annotation();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpAnnotationId;
        _tmpAnnotationId = _cursor.getLong(_cursorIndexOfAnnotationId);
        _item.setAnnotationId(_tmpAnnotationId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        _item.setDriverId(_tmpDriverId);
        final long _tmpProviderId;
        _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
        _item.setProviderId(_tmpProviderId);
        final Long _tmpEventAt;
        if (_cursor.isNull(_cursorIndexOfEventAt)) {
          _tmpEventAt = null;
        } else {
          _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
        }
        _item.setEventAt(_tmpEventAt);
        final Long _tmpFlagAt;
        if (_cursor.isNull(_cursorIndexOfFlagAt)) {
          _tmpFlagAt = null;
        } else {
          _tmpFlagAt = _cursor.getLong(_cursorIndexOfFlagAt);
        }
        _item.setFlagAt(_tmpFlagAt);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(_tmpLocation);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final Long _tmpInterceptAt;
        if (_cursor.isNull(_cursorIndexOfInterceptAt)) {
          _tmpInterceptAt = null;
        } else {
          _tmpInterceptAt = _cursor.getLong(_cursorIndexOfInterceptAt);
        }
        _item.setInterceptAt(_tmpInterceptAt);
        final String _tmpDeclaredLocation;
        _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
        _item.setDeclaredLocation(_tmpDeclaredLocation);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _item.setTimeZone(_tmpTimeZone);
        _result.add(_item);
      }
      // Returns an empty list, never null, when nothing is in range.
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData queries, the pooled query is released as soon as this single read
      // ends, because nothing will run it again.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Annotation>> getAllAnnotations() {
    final String _sql = "SELECT * FROM annotations";
    // Zero arguments, since the SQL has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Annotation>>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<Annotation> compute() {
        // Sets up the weak observer on first use, so the full-table list refreshes after any write
        // to `annotations`.
        if (_observer == null) {
          _observer = new Observer("annotations") {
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
          final int _cursorIndexOfAnnotationId = _cursor.getColumnIndexOrThrow("annotation_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
          final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
          final int _cursorIndexOfFlagAt = _cursor.getColumnIndexOrThrow("flag_at");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfInterceptAt = _cursor.getColumnIndexOrThrow("intercept_at");
          final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declaredLocation");
          final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
          // One Annotation per row; the list grows with the whole table.
          final List<Annotation> _result = new ArrayList<Annotation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Annotation _item;
            _item = new Annotation();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpAnnotationId;
            _tmpAnnotationId = _cursor.getLong(_cursorIndexOfAnnotationId);
            _item.setAnnotationId(_tmpAnnotationId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _item.setDriverId(_tmpDriverId);
            final long _tmpProviderId;
            _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
            _item.setProviderId(_tmpProviderId);
            final Long _tmpEventAt;
            if (_cursor.isNull(_cursorIndexOfEventAt)) {
              _tmpEventAt = null;
            } else {
              _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
            }
            _item.setEventAt(_tmpEventAt);
            final Long _tmpFlagAt;
            if (_cursor.isNull(_cursorIndexOfFlagAt)) {
              _tmpFlagAt = null;
            } else {
              _tmpFlagAt = _cursor.getLong(_cursorIndexOfFlagAt);
            }
            _item.setFlagAt(_tmpFlagAt);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _item.setLocation(_tmpLocation);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final Long _tmpInterceptAt;
            if (_cursor.isNull(_cursorIndexOfInterceptAt)) {
              _tmpInterceptAt = null;
            } else {
              _tmpInterceptAt = _cursor.getLong(_cursorIndexOfInterceptAt);
            }
            _item.setInterceptAt(_tmpInterceptAt);
            final String _tmpDeclaredLocation;
            _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
            _item.setDeclaredLocation(_tmpDeclaredLocation);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _item.setTimeZone(_tmpTimeZone);
            _result.add(_item);
          }
          // Empty list when the table has no rows.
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

  @Override
  public LiveData<Annotation> getAnnotationById(final long id) {
    final String _sql = "SELECT * FROM annotations WHERE id = ?";
    // One placeholder, bound to the id below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return new ComputableLiveData<Annotation>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected Annotation compute() {
        // Any change to the table, not only to this row, triggers a re-read of the row.
        if (_observer == null) {
          _observer = new Observer("annotations") {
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
          final int _cursorIndexOfAnnotationId = _cursor.getColumnIndexOrThrow("annotation_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
          final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
          final int _cursorIndexOfFlagAt = _cursor.getColumnIndexOrThrow("flag_at");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfInterceptAt = _cursor.getColumnIndexOrThrow("intercept_at");
          final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declaredLocation");
          final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
          final Annotation _result;
          // moveToFirst is false on an empty cursor, which selects the null branch. Otherwise only
          // the first row is read, even if more match.
          if(_cursor.moveToFirst()) {
            // Fields are copied in the same order and with the same null handling as in the list
            // queries.
            _result = new Annotation();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpAnnotationId;
            _tmpAnnotationId = _cursor.getLong(_cursorIndexOfAnnotationId);
            _result.setAnnotationId(_tmpAnnotationId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _result.setCompanyId(_tmpCompanyId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _result.setDriverId(_tmpDriverId);
            final long _tmpProviderId;
            _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
            _result.setProviderId(_tmpProviderId);
            final Long _tmpEventAt;
            if (_cursor.isNull(_cursorIndexOfEventAt)) {
              _tmpEventAt = null;
            } else {
              _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
            }
            _result.setEventAt(_tmpEventAt);
            final Long _tmpFlagAt;
            if (_cursor.isNull(_cursorIndexOfFlagAt)) {
              _tmpFlagAt = null;
            } else {
              _tmpFlagAt = _cursor.getLong(_cursorIndexOfFlagAt);
            }
            _result.setFlagAt(_tmpFlagAt);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _result.setUuid(_tmpUuid);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _result.setType(_tmpType);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _result.setLocation(_tmpLocation);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _result.setContent(_tmpContent);
            final Long _tmpInterceptAt;
            if (_cursor.isNull(_cursorIndexOfInterceptAt)) {
              _tmpInterceptAt = null;
            } else {
              _tmpInterceptAt = _cursor.getLong(_cursorIndexOfInterceptAt);
            }
            _result.setInterceptAt(_tmpInterceptAt);
            final String _tmpDeclaredLocation;
            _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
            _result.setDeclaredLocation(_tmpDeclaredLocation);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _result.setTimeZone(_tmpTimeZone);
          } else {
            // Observers see null, for example after the row is deleted and the tracker's
            // invalidation re-runs this query.
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even if mapping the row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when this LiveData is collected, so later recomputes can
        // still use it.
        _statement.release();
      }
    }.getLiveData();
  }
}
