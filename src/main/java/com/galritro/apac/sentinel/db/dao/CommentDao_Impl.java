/*
 * Reads and writes Comment rows in the comments table through Room. Inserts and deletes each run
 * in a transaction of their own, using statements built in the constructor and reused across
 * calls. Reads bind their arguments into a pooled query and hand it to a ComputableLiveData, which
 * runs the query on Room's query executor and runs it again whenever the invalidation tracker
 * reports a change to comments. Every read returns a list that is empty, not null, when no row
 * matches.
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

import com.galritro.apac.sentinel.db.model.Comment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Data access for the `comments` table. Every write runs in its own transaction; each LiveData
 * read re-runs its query whenever the table changes. Comments are ordered by event_at, the only
 * time the table holds.
 */
public final class CommentDao_Impl implements CommentDao {
  /**
   * Database whose transactions, query executor and invalidation tracker every method here uses.
   */
  private final RoomDatabase __db;

  /**
   * Binds a Comment into the insert; both add overloads share it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfComment;

  /**
   * Shared statements are compiled on first acquire and reused; each acquire must be paired with
   * release, as the finally blocks do, or the next caller compiles a fresh copy.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteForDriver;

  private final SharedSQLiteStatement __preparedStmtOfCleanup;

  /**
   * Builds the insert adapter and both shared deletes up front; none of them touches the database
   * until a method runs.
   */
  public CommentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list and the bind indexes 1 to 11 below must stay in step; a new column needs a
    // new placeholder and its own index.
    this.__insertionAdapterOfComment = new EntityInsertionAdapter<Comment>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL rather than as 0, and OR REPLACE replaces a row
        // that clashes on a unique key instead of failing the insert.
        return "INSERT OR REPLACE INTO `comments`(`id`,`comment_id`,`company_id`,`driver_id`,`provider_id`,`event_at`,`uuid`,`status`,`type`,`location`,`content`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Comment value) {
        // The ids are primitives and are bound as they are, so an id of 0 reaches the nullif in
        // the SQL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCommentId());
        stmt.bindLong(3, value.getCompanyId());
        stmt.bindLong(4, value.getDriverId());
        stmt.bindLong(5, value.getProviderId());
        // eventAt is a boxed Long; unboxing null into bindLong would throw, so NULL is bound
        // instead. SQLite sorts such a row first in ascending and last in descending order, and
        // cleanup never removes it.
        if (value.getEventAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getEventAt());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUuid());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        if (value.getType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getType());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLocation());
        }
        if (value.getContent() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContent());
        }
      }
    };
    // Removes every comment of one driver; deleteForDriver binds the driver id.
    this.__preparedStmtOfDeleteForDriver = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM comments WHERE driver_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // event_at holds milliseconds, so /1000 gives the seconds unixepoch expects (86,400,000
        // becomes 86,400, one day after the epoch). Both sides become local calendar dates in
        // YYYY-MM-DD text, which sorts in date order, so the cut falls on a whole day rather than
        // an exact time.
        final String _query = "DELETE FROM comments WHERE date(event_at/1000, 'unixepoch', 'localtime') < date('now', ?, 'localtime')";
        return _query;
      }
    };
  }

  /**
   * Inserts any number of comments in one transaction, so if one insert throws none stays written;
   * an empty array writes nothing.
   */
  @Override
  public void add(final Comment... comments) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfComment.insert(comments);
      // Marking success before endTransaction is what commits; an exception skips this line and
      // endTransaction rolls the whole batch back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the varargs add; elements are inserted in list order, so under OR REPLACE a later
   * element that clashes with an earlier one wins.
   */
  @Override
  public void add(final List<Comment> comments) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfComment.insert(comments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes all comments whose driver_id equals id and returns how many went; 0 when the driver
   * has none.
   */
  @Override
  public int deleteForDriver(final long id) {
    // The statement is acquired before the transaction opens and released after it ends, so it
    // goes back even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForDriver.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // executeUpdateDelete counts only the rows this statement removed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteForDriver.release(_stmt);
    }
  }

  /**
   * Deletes comments past the retention window and returns the count. A row with no event_at gives
   * date(NULL), the comparison is NULL rather than true, and so the row is never deleted.
   */
  @Override
  public int cleanup() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanup.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Comments whose event_at falls on a local date more than 8 months back are removed.
      _stmt.bindString(_argIndex, "-8 months");
      // The comparison is strict: a comment on the local date exactly 8 months before today is
      // kept, and one a day older is removed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanup.release(_stmt);
    }
  }

  /**
   * Every comment, newest event_at first, with rows that have no event_at at the end.
   */
  @Override
  public LiveData<List<Comment>> getAllComments() {
    final String _sql = "SELECT * FROM comments ORDER BY event_at DESC";
    // No arguments to bind; the pooled query is kept for the life of the LiveData because every
    // recompute runs it again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on Room's query executor, not the main thread, once the LiveData first gains an
    // active observer, and its list is posted to the LiveData.
    return new ComputableLiveData<List<Comment>>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<Comment> compute() {
        // The observer is created on the first compute only, so a LiveData that is never observed
        // never subscribes; it listens to the comments table alone.
        if (_observer == null) {
          _observer = new Observer("comments") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate marks the result stale and reruns compute while the LiveData is active;
              // an inactive one recomputes when it next becomes active.
              invalidate();
            }
          };
          // A weak observer lets the tracker drop the subscription once this ComputableLiveData is
          // garbage collected, so the subscription does not keep it alive.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each run queries afresh with the same bound statement, so the list shows the table as it
        // is at that moment.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per run; getColumnIndexOrThrow throws if a
          // column is absent rather than reading the wrong one.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCommentId = _cursor.getColumnIndexOrThrow("comment_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
          final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          // Sized from the row count; no matching rows gives an empty list, not null.
          final List<Comment> _result = new ArrayList<Comment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Comment _item;
            _item = new Comment();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpCommentId;
            _tmpCommentId = _cursor.getLong(_cursorIndexOfCommentId);
            _item.setCommentId(_tmpCommentId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _item.setDriverId(_tmpDriverId);
            final long _tmpProviderId;
            _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
            _item.setProviderId(_tmpProviderId);
            // isNull is checked before getLong so a comment stored with no time keeps a null
            // eventAt instead of a number.
            final Long _tmpEventAt;
            if (_cursor.isNull(_cursorIndexOfEventAt)) {
              _tmpEventAt = null;
            } else {
              _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
            }
            _item.setEventAt(_tmpEventAt);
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
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, a failed read included; the statement is not
          // released here because later recomputes still use it.
          _cursor.close();
        }
      }

      // Gives the pooled query back once the garbage collector reclaims this object, the first
      // point at which no recompute can need it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * One driver's comments, newest first; the driver id is bound once at call time, so the LiveData
   * keeps following that driver only.
   */
  @Override
  public LiveData<List<Comment>> getCommentsForDriver(final long driverId) {
    final String _sql = "SELECT * FROM comments WHERE driver_id = ? ORDER BY event_at DESC";
    // One placeholder, filled with driverId before the LiveData is built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    return new ComputableLiveData<List<Comment>>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<Comment> compute() {
        if (_observer == null) {
          _observer = new Observer("comments") {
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
          final int _cursorIndexOfCommentId = _cursor.getColumnIndexOrThrow("comment_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
          final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final List<Comment> _result = new ArrayList<Comment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Comment _item;
            _item = new Comment();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpCommentId;
            _tmpCommentId = _cursor.getLong(_cursorIndexOfCommentId);
            _item.setCommentId(_tmpCommentId);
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
   * One driver's comments in ascending event_at, oldest first, with rows that have no time at the
   * start; otherwise built like getCommentsForDriver.
   */
  @Override
  public LiveData<List<Comment>> getCommentsForDriverReverseChronologicalOrder(final long driverId) {
    // No DESC here, so SQLite's default ascending order applies.
    final String _sql = "SELECT * FROM comments WHERE driver_id = ? ORDER BY event_at";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    return new ComputableLiveData<List<Comment>>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<Comment> compute() {
        if (_observer == null) {
          _observer = new Observer("comments") {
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
          final int _cursorIndexOfCommentId = _cursor.getColumnIndexOrThrow("comment_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
          final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final List<Comment> _result = new ArrayList<Comment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Comment _item;
            _item = new Comment();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpCommentId;
            _tmpCommentId = _cursor.getLong(_cursorIndexOfCommentId);
            _item.setCommentId(_tmpCommentId);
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
   * One driver's comments with event_at after from and up to to, newest first. For from 1,000 and
   * to 2,000, event_at 1,000 is left out and 2,000 is kept; when from is not below to the list is
   * empty, and a null event_at never matches.
   */
  @Override
  public LiveData<List<Comment>> getCommentsForDriverByTime(final long driverId, final long from, final long to) {
    // The bounds are strict at the lower end and inclusive at the upper end, so consecutive
    // windows such as (0, 1,000] and (1,000, 2,000] never return the same comment twice.
    final String _sql = "SELECT * FROM comments WHERE driver_id = ? AND event_at <= ? AND event_at > ? ORDER BY event_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    // The SQL names the upper bound first, so to fills placeholder 2 and from placeholder 3;
    // swapped, any from below to would return nothing.
    _statement.bindLong(_argIndex, to);
    _argIndex = 3;
    _statement.bindLong(_argIndex, from);
    // All three values stay bound in the statement for every recompute, so the window does not
    // move as time passes.
    return new ComputableLiveData<List<Comment>>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<Comment> compute() {
        if (_observer == null) {
          _observer = new Observer("comments") {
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
          final int _cursorIndexOfCommentId = _cursor.getColumnIndexOrThrow("comment_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
          final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final List<Comment> _result = new ArrayList<Comment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Comment _item;
            _item = new Comment();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpCommentId;
            _tmpCommentId = _cursor.getLong(_cursorIndexOfCommentId);
            _item.setCommentId(_tmpCommentId);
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
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when this LiveData's backing object is collected, as in the other live
        // reads.
        _statement.release();
      }
    }.getLiveData();
  }
}
