/*
 * Maps rows of the drivers table to Driver objects and back, using Room's SQLite wrappers over one
 * shared RoomDatabase. Writes go through an insert-or-replace adapter and two reusable DELETE
 * statements. The delete statements match rows by driver_id or by id, and each write runs in its
 * own transaction that is committed only if the SQL finishes without throwing. Reads run a pooled
 * query, look up column positions by name, and copy each row field by field into a new Driver.
 * Every acquired statement, query or cursor is handed back in a finally block, so it is released
 * even when the SQL fails.
 */
package com.galritro.apac.sentinel.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galritro.apac.sentinel.db.model.Driver;

import java.util.ArrayList;
import java.util.List;

public final class DriverDao_Impl implements DriverDao {
  /**
   * Every statement and query below runs against this database, and the write methods use its
   * transaction calls (begin, mark successful, end).
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every add call; it takes its SQL from createQuery
   * and fills the parameters through bind.
   */
  private final EntityInsertionAdapter<Driver> __insertionAdapterOfDriver;

  /**
   * Reused across calls: each call acquires it, binds the driver_id and releases it in finally, so
   * a failed call does not leave it held.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDriverById;

  /**
   * Same acquire, bind and release pattern as the driver_id delete, but it matches on the id
   * column.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDriver;

  public DriverDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDriver = new EntityInsertionAdapter<Driver>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL rather than 0. With OR REPLACE, a nonzero id that
        // clashes with an existing key overwrites that row instead of failing; for example,
        // re-adding a Driver with id 5 replaces row 5.
        return "INSERT OR REPLACE INTO `drivers`(`id`,`company_id`,`driver_id`,`user_name`,`first_name`,`last_name`,`email`,`mobile`,`licence_state`,`licence_number`,`time_zone`,`external_id`,`external_pin`,`encrypted_password`,`login_state`,`auth_token`,`type_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Driver value) {
        // Parameter positions 1 to 17 must follow the column order in createQuery. The three
        // numeric fields are bound directly with no null check, while each String field below is
        // checked first.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCompanyId());
        stmt.bindLong(3, value.getDriverId());
        // A null String is bound as SQL NULL, because bindString is not allowed a null value. For
        // example, a Driver whose username is null stores NULL in user_name.
        if (value.getUsername() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUsername());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMobile());
        }
        if (value.getLicenceState() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLicenceState());
        }
        if (value.getLicenceNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLicenceNumber());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTimeZone());
        }
        if (value.getExternalId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExternalId());
        }
        if (value.getExternalPin() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExternalPin());
        }
        if (value.getEncryptedPassword() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getEncryptedPassword());
        }
        if (value.getLoginState() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLoginState());
        }
        if (value.getToken() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getToken());
        }
        // Position 17 is the last placeholder and maps to type_code; adding a column means
        // changing both this method and the INSERT text.
        if (value.getCode() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCode());
        }
      }
    };
    this.__preparedStmtOfDeleteDriverById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose driver_id matches, not just one, and the caller receives that
        // row count.
        final String _query = "DELETE FROM drivers WHERE driver_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDriver = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches the id column, the same column that add fills through nullif(?, 0).
        final String _query = "DELETE FROM drivers WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void add(final Driver... driver) {
    // One transaction covers the whole varargs array, so either all drivers are written or none
    // are. If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // batch back. An empty array commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDriver.insert(driver);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteDriverById(final long driverId) {
    // The statement is acquired before the transaction starts and released only after
    // endTransaction, so it stays bound until the commit or rollback has finished.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDriverById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, driverId);
      // executeUpdateDelete returns the number of rows removed: 0 when no driver has that
      // driver_id, and more than 1 if several rows share it.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDriverById.release(_stmt);
    }
  }

  @Override
  public int deleteDriver(final long id) {
    // Acquired and released in the same order as in deleteDriverById, for the same reason.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDriver.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // Returns 0 when no row has this id, so callers can tell a miss from a delete.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDriver.release(_stmt);
    }
  }

  @Override
  public Driver getDriverImmediate(final long driverId) {
    final String _sql = "SELECT * FROM drivers WHERE driver_id = ?";
    // A pooled query object with one argument slot; it must be released after use, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read. A renamed or missing
      // column throws here rather than returning wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfLicenceState = _cursor.getColumnIndexOrThrow("licence_state");
      final int _cursorIndexOfLicenceNumber = _cursor.getColumnIndexOrThrow("licence_number");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final int _cursorIndexOfExternalId = _cursor.getColumnIndexOrThrow("external_id");
      final int _cursorIndexOfExternalPin = _cursor.getColumnIndexOrThrow("external_pin");
      final int _cursorIndexOfEncryptedPassword = _cursor.getColumnIndexOrThrow("encrypted_password");
      final int _cursorIndexOfLoginState = _cursor.getColumnIndexOrThrow("login_state");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("auth_token");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("type_code");
      final Driver _result;
      // Only the first matching row is turned into a Driver; any later rows with the same
      // driver_id are ignored, and no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new Driver();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _result.setCompanyId(_tmpCompanyId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        _result.setDriverId(_tmpDriverId);
        final String _tmpUsername;
        // getString gives null for an SQL NULL, so fields stored as NULL by add come back as null.
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _result.setUsername(_tmpUsername);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _result.setFirstName(_tmpFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _result.setLastName(_tmpLastName);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _result.setMobile(_tmpMobile);
        final String _tmpLicenceState;
        _tmpLicenceState = _cursor.getString(_cursorIndexOfLicenceState);
        _result.setLicenceState(_tmpLicenceState);
        final String _tmpLicenceNumber;
        _tmpLicenceNumber = _cursor.getString(_cursorIndexOfLicenceNumber);
        _result.setLicenceNumber(_tmpLicenceNumber);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _result.setTimeZone(_tmpTimeZone);
        final String _tmpExternalId;
        _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        _result.setExternalId(_tmpExternalId);
        final String _tmpExternalPin;
        _tmpExternalPin = _cursor.getString(_cursorIndexOfExternalPin);
        _result.setExternalPin(_tmpExternalPin);
        final String _tmpEncryptedPassword;
        _tmpEncryptedPassword = _cursor.getString(_cursorIndexOfEncryptedPassword);
        _result.setEncryptedPassword(_tmpEncryptedPassword);
        final String _tmpLoginState;
        _tmpLoginState = _cursor.getString(_cursorIndexOfLoginState);
        _result.setLoginState(_tmpLoginState);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _result.setToken(_tmpToken);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _result.setCode(_tmpCode);
      } else {
        // The caller must handle null when no row matches.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before its query is released back to the pool, on the success path
      // and when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Driver> getAllDrivers() {
    final String _sql = "SELECT * FROM drivers";
    // No placeholders in this SQL, so the pooled query is acquired with zero argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfLicenceState = _cursor.getColumnIndexOrThrow("licence_state");
      final int _cursorIndexOfLicenceNumber = _cursor.getColumnIndexOrThrow("licence_number");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final int _cursorIndexOfExternalId = _cursor.getColumnIndexOrThrow("external_id");
      final int _cursorIndexOfExternalPin = _cursor.getColumnIndexOrThrow("external_pin");
      final int _cursorIndexOfEncryptedPassword = _cursor.getColumnIndexOrThrow("encrypted_password");
      final int _cursorIndexOfLoginState = _cursor.getColumnIndexOrThrow("login_state");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("auth_token");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("type_code");
      // The list is presized to the row count. An empty table yields an empty list, never null.
      final List<Driver> _result = new ArrayList<Driver>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once. With
      // no ORDER BY, the order of the list is whatever SQLite returns.
      while(_cursor.moveToNext()) {
        final Driver _item;
        _item = new Driver();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        _item.setDriverId(_tmpDriverId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirstName(_tmpFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _item.setLastName(_tmpLastName);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _item.setMobile(_tmpMobile);
        final String _tmpLicenceState;
        _tmpLicenceState = _cursor.getString(_cursorIndexOfLicenceState);
        _item.setLicenceState(_tmpLicenceState);
        final String _tmpLicenceNumber;
        _tmpLicenceNumber = _cursor.getString(_cursorIndexOfLicenceNumber);
        _item.setLicenceNumber(_tmpLicenceNumber);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _item.setTimeZone(_tmpTimeZone);
        final String _tmpExternalId;
        _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        _item.setExternalId(_tmpExternalId);
        final String _tmpExternalPin;
        _tmpExternalPin = _cursor.getString(_cursorIndexOfExternalPin);
        _item.setExternalPin(_tmpExternalPin);
        final String _tmpEncryptedPassword;
        _tmpEncryptedPassword = _cursor.getString(_cursorIndexOfEncryptedPassword);
        _item.setEncryptedPassword(_tmpEncryptedPassword);
        final String _tmpLoginState;
        _tmpLoginState = _cursor.getString(_cursorIndexOfLoginState);
        _item.setLoginState(_tmpLoginState);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _item.setToken(_tmpToken);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        // A new Driver is built for each row, so list entries never share state.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released the same way as in getDriverImmediate, even if a column read fails partway
      // through the loop.
      _cursor.close();
      _statement.release();
    }
  }
}
