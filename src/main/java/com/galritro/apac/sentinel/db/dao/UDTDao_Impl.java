/*
 * Stores, updates, deletes and queries UDT records in the SQLite table unassigned_drives through
 * Room, using statement objects built once in the constructor and reused by every later call. Each
 * write method runs inside a database transaction that commits only when setTransactionSuccessful
 * is reached, so an exception rolls the whole batch back. Each read method binds its parameters,
 * runs the query and copies the 23 columns of each row into a new UDT, or reads a single count.
 * The two LiveData methods re-run their query whenever Room reports a change to unassigned_drives.
 * Most reads share a vehicle, driver and status filter and a 27-day window on start_at, and
 * cleanup deletes the rows that fall outside that same window.
 */
package com.galritro.apac.sentinel.db.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galritro.apac.sentinel.db.model.UDT;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Every method goes through the single RoomDatabase passed to the constructor, and all SQL names
 * the one table unassigned_drives.
 */
public final class UDTDao_Impl implements UDTDao {
    /**
     * Opens the transactions, runs the queries and supplies the executor and invalidation tracker
     * used by the LiveData reads.
     */
    private final RoomDatabase __db;
    /**
     * Deletes by primary key only: its bind step reads nothing from a UDT but getId.
     */
    private final EntityDeletionOrUpdateAdapter<UDT> __deletionAdapterOfUDT;
    /**
     * Used by both add overloads; its INSERT OR REPLACE statement overwrites an existing row
     * instead of failing when a new row clashes with it.
     */
    private final EntityInsertionAdapter<UDT> __insertionAdapterOfUDT;
    /**
     * Holds the age-based delete used by cleanup, prepared once and borrowed with acquire and
     * release on each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfCleanup;
    /**
     * Holds the delete-by-vehicle statement; its single placeholder is bound anew on every
     * deleteForVehicle call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteForVehicle;
    /**
     * Rewrites all 23 columns of the row whose id matches, including id itself.
     */
    private final EntityDeletionOrUpdateAdapter<UDT> __updateAdapterOfUDT;

    /**
     * Only builds the five statement objects; no SQL runs until one of the methods below is
     * called.
     */
    public UDTDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Placeholder order in the INSERT must match the bind indexes below: 1 is id, 23 is
        // vehicle_reg.
        this.__insertionAdapterOfUDT = new EntityInsertionAdapter<UDT>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL instead of 0 in id, so a UDT whose id is still 0 is not
                // written with key 0. With a non-zero id that already exists, OR REPLACE swaps the
                // old row for the new one.
                return "INSERT OR REPLACE INTO `unassigned_drives`(`id`,`udt_id`,`company_id`,`vehicle_id`,`driver_id`,`start_at`,`end_at`,`start_location`,`end_location`,`start_odometer`,`end_odometer`,`start_hours`,`end_hours`,`group_id`,`comments`,`status`,`source`,`params`,`time_zone`,`created_at`,`updated_by`,`vehicle_name`,`vehicle_reg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UDT udt) {
                // The first four columns are bound as plain longs with no null check; every later
                // column checks for null and binds SQL NULL instead.
                supportSQLiteStatement.bindLong(1, udt.getId());
                supportSQLiteStatement.bindLong(2, udt.getUdtId());
                supportSQLiteStatement.bindLong(3, udt.getCompanyId());
                supportSQLiteStatement.bindLong(4, udt.getVehicleId());
                // Each nullable field gets bindNull when absent, because binding a null boxed Long
                // or Double as a primitive would throw.
                if (udt.getDriverId() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindLong(5, udt.getDriverId());
                }
                if (udt.getStartAt() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, udt.getStartAt());
                }
                if (udt.getEndAt() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindLong(7, udt.getEndAt());
                }
                // Text columns follow the same pattern with bindString; a null string is stored as
                // SQL NULL, not as an empty string.
                if (udt.getStartLocation() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, udt.getStartLocation());
                }
                if (udt.getEndLocation() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, udt.getEndLocation());
                }
                // Odometer and hour readings are bound with bindDouble, so they keep their
                // fractional part in the table.
                if (udt.getStartOdometer() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindDouble(10, udt.getStartOdometer());
                }
                if (udt.getEndOdometer() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindDouble(11, udt.getEndOdometer());
                }
                if (udt.getStartHours() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindDouble(12, udt.getStartHours());
                }
                if (udt.getEndHours() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindDouble(13, udt.getEndHours());
                }
                if (udt.getGroupId() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, udt.getGroupId());
                }
                if (udt.getComments() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, udt.getComments());
                }
                if (udt.getStatus() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, udt.getStatus());
                }
                if (udt.getSource() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, udt.getSource());
                }
                if (udt.getParams() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, udt.getParams());
                }
                if (udt.getTimeZone() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, udt.getTimeZone());
                }
                if (udt.getCreatedAt() == null) {
                    // created_at and updated_by are stored as integers like the id columns, not as
                    // text.
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindLong(20, udt.getCreatedAt());
                }
                if (udt.getUpdatedBy() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindLong(21, udt.getUpdatedBy());
                }
                if (udt.getVehicleName() == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindString(22, udt.getVehicleName());
                }
                if (udt.getVehicleReg() == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindString(23, udt.getVehicleReg());
                }
            }
        };
        // Shares the EntityDeletionOrUpdateAdapter base with the update adapter but supplies a
        // DELETE.
        this.__deletionAdapterOfUDT = new EntityDeletionOrUpdateAdapter<UDT>(roomDatabase) {
            @Override
            public String createQuery() {
                // A UDT whose id matches no row deletes nothing and raises no error.
                return "DELETE FROM `unassigned_drives` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UDT udt) {
                // Only the key is needed; all other fields of the passed UDT are ignored.
                supportSQLiteStatement.bindLong(1, udt.getId());
            }
        };
        // UPDATE OR ABORT: a constraint violation stops the statement with an exception, and since
        // the calling method then skips setTransactionSuccessful, earlier updates in the same
        // batch are rolled back too.
        this.__updateAdapterOfUDT = new EntityDeletionOrUpdateAdapter<UDT>(roomDatabase) {
            @Override
            public String createQuery() {
                // 24 placeholders: the first 23 set the columns in the same order as the insert,
                // and the 24th is the WHERE key.
                return "UPDATE OR ABORT `unassigned_drives` SET `id` = ?,`udt_id` = ?,`company_id` = ?,`vehicle_id` = ?,`driver_id` = ?,`start_at` = ?,`end_at` = ?,`start_location` = ?,`end_location` = ?,`start_odometer` = ?,`end_odometer` = ?,`start_hours` = ?,`end_hours` = ?,`group_id` = ?,`comments` = ?,`status` = ?,`source` = ?,`params` = ?,`time_zone` = ?,`created_at` = ?,`updated_by` = ?,`vehicle_name` = ?,`vehicle_reg` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UDT udt) {
                // Indexes 1 to 23 repeat the insert's binding exactly, so a column added to one
                // adapter must be added to the other at the same index.
                supportSQLiteStatement.bindLong(1, udt.getId());
                supportSQLiteStatement.bindLong(2, udt.getUdtId());
                supportSQLiteStatement.bindLong(3, udt.getCompanyId());
                supportSQLiteStatement.bindLong(4, udt.getVehicleId());
                if (udt.getDriverId() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindLong(5, udt.getDriverId());
                }
                if (udt.getStartAt() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, udt.getStartAt());
                }
                if (udt.getEndAt() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindLong(7, udt.getEndAt());
                }
                if (udt.getStartLocation() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, udt.getStartLocation());
                }
                if (udt.getEndLocation() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, udt.getEndLocation());
                }
                if (udt.getStartOdometer() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindDouble(10, udt.getStartOdometer());
                }
                if (udt.getEndOdometer() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindDouble(11, udt.getEndOdometer());
                }
                if (udt.getStartHours() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindDouble(12, udt.getStartHours());
                }
                if (udt.getEndHours() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindDouble(13, udt.getEndHours());
                }
                if (udt.getGroupId() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, udt.getGroupId());
                }
                if (udt.getComments() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, udt.getComments());
                }
                if (udt.getStatus() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, udt.getStatus());
                }
                if (udt.getSource() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, udt.getSource());
                }
                if (udt.getParams() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, udt.getParams());
                }
                if (udt.getTimeZone() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, udt.getTimeZone());
                }
                if (udt.getCreatedAt() == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindLong(20, udt.getCreatedAt());
                }
                if (udt.getUpdatedBy() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindLong(21, udt.getUpdatedBy());
                }
                if (udt.getVehicleName() == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindString(22, udt.getVehicleName());
                }
                if (udt.getVehicleReg() == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindString(23, udt.getVehicleReg());
                }
                // The WHERE key is the same getId value as the SET at index 1, so the id column is
                // rewritten with the value it already had.
                supportSQLiteStatement.bindLong(24, udt.getId());
            }
        };
        // One placeholder, bound per call; the SQL has no status or date condition, so every row
        // for the vehicle goes.
        this.__preparedStmtOfDeleteForVehicle = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM unassigned_drives WHERE vehicle_id = ?";
            }
        };
        // The SQL takes no parameters, so acquire hands back a ready statement with nothing to
        // bind.
        this.__preparedStmtOfCleanup = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // start_at is treated as epoch milliseconds: a value of 1,700,000,000,000 becomes
                // 1,700,000,000 seconds before conversion to local time. The comparison is on
                // text, so a "date time" string on the cutoff day sorts after the bare cutoff
                // "date" string and is kept. Only drives starting on earlier days are deleted,
                // which is exactly the set the reads below exclude. A NULL start_at gives NULL, so
                // such rows are never deleted here.
                return "DELETE FROM unassigned_drives WHERE datetime(start_at/1000,'unixepoch','localtime') <= date('now', '-27 days','localtime')";
            }
        };
    }

    @Override
    public void add(UDT... udts) {
        // The transaction makes a multi-item insert all-or-nothing: if any row fails, none of the
        // array is kept.
        this.__db.beginTransaction();
        try {
            // Inserts each element in array order; an empty array runs no statement and commits an
            // empty transaction.
            this.__insertionAdapterOfUDT.insert(udts);
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction in finally commits only if setTransactionSuccessful ran; otherwise it
            // rolls back and the exception carries on to the caller.
            this.__db.endTransaction();
        }
    }

    @Override
    public void add(List<UDT> list) {
        // Same as the varargs add, for a List; all elements are committed together or not at all.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfUDT.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(UDT... udts) {
        // Deletes by id for every passed UDT in one transaction, so either all matching rows go or
        // none do.
        this.__db.beginTransaction();
        try {
            // handleMultiple runs the delete statement once per element, binding only each
            // element's id.
            this.__deletionAdapterOfUDT.handleMultiple(udts);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void remove(UDT udt) {
        // Single-item form of delete; a UDT with no matching id leaves the table unchanged.
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfUDT.handle(udt);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(UDT... udts) {
        // All updates share one transaction, so one failure undoes the updates before it in the
        // array.
        this.__db.beginTransaction();
        try {
            // Each element's 24 parameters are bound and run in turn; rows whose id is missing are
            // simply not changed.
            this.__updateAdapterOfUDT.handleMultiple(udts);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int deleteForVehicle(long vehicleId) {
        // The shared statement is borrowed before the transaction starts and handed back in the
        // finally block below.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteForVehicle.acquire();
        this.__db.beginTransaction();
        try {
            // Bound inside the try so the statement is still released if binding throws.
            statement.bindLong(1, vehicleId);
            // Returns the number of rows deleted, 0 when the vehicle has none.
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            // Release comes after endTransaction; skipping it would leave the shared statement
            // unavailable for reuse.
            this.__preparedStmtOfDeleteForVehicle.release(statement);
        }
    }

    @Override
    public int cleanup() {
        // Nothing is bound because the cutoff is computed by SQLite from 'now' at run time, so the
        // result depends on when this runs.
        SupportSQLiteStatement statement = this.__preparedStmtOfCleanup.acquire();
        this.__db.beginTransaction();
        try {
            // The returned count is the number of drives older than the 27-day window removed by
            // this call.
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            // Handing the statement back lets the next cleanup reuse it instead of preparing a new
            // one.
            this.__preparedStmtOfCleanup.release(statement);
        }
    }

    @Override
    public LiveData<List<UDT>> getAllUDTForVehicle(long vehicleId, long driverId) {
        // A row passes if it belongs to the vehicle and its status is none of D, A, C, P, or is C
        // with updated_by not equal to driverId. It also passes if its status is P, its driver_id
        // is driverId and updated_by is positive, whatever its vehicle. Example with vehicle 7 and
        // driver 42: a vehicle-7 'C' row updated by 42 is dropped, one updated by 9 is kept. A
        // vehicle-3 'P' row for driver 42 updated by 5 is kept. NULL status or NULL updated_by
        // makes the comparisons NULL, so such rows fail those branches.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM unassigned_drives WHERE ((vehicle_id = ? AND ((status <> 'D' AND status <> 'A' AND status <> 'C' AND status <> 'P') OR (status = 'C' AND updated_by <> ?))) OR (status = 'P' AND driver_id = ? AND updated_by > 0)) AND datetime(start_at/1000,'unixepoch','localtime') > date('now','-27 days','localtime') ORDER BY start_at", 3);
        // driverId is bound twice, once for the updated_by test on 'C' rows and once for the
        // driver_id test on 'P' rows.
        statement.bindLong(1, vehicleId);
        statement.bindLong(2, driverId);
        statement.bindLong(3, driverId);
        // compute runs on the query executor, not on the caller's thread, and re-runs each time
        // invalidate is called.
        return new ComputableLiveData<List<UDT>>(this.__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<UDT> compute() {
                // The observer is created on the first compute only, so later recomputes do not
                // register it again.
                if (this._observer == null) {
                    // Any write to unassigned_drives, from this DAO or elsewhere through the same
                    // database, fires invalidate and so a fresh query.
                    this._observer = new InvalidationTracker.Observer("unassigned_drives", new String[0]) {
                        @Override
                        public void onInvalidated(Set<String> set) {
                            invalidate();
                        }
                    };
                    // Registered weakly, so the tracker does not keep the observer alive; it lives
                    // as long as this ComputableLiveData holds it in _observer.
                    UDTDao_Impl.this.__db.getInvalidationTracker().addWeakObserver(this._observer);
                }
                // The same bound statement is re-run on every recompute, which is why it is
                // released only in finalize rather than after the query.
                Cursor cursor = UDTDao_Impl.this.__db.query(statement);
                try {
                    // Columns are looked up by name, so the mapping does not depend on the column
                    // order that SELECT * returns; a missing column throws.
                    int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
                    int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("udt_id");
                    int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("company_id");
                    int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("vehicle_id");
                    int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("driver_id");
                    int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("start_at");
                    int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("end_at");
                    int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("start_location");
                    int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("end_location");
                    int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("start_odometer");
                    int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("end_odometer");
                    int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("start_hours");
                    int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("end_hours");
                    int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("group_id");
                    int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("comments");
                    int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("status");
                    int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow("source");
                    int columnIndexOrThrow18 = cursor.getColumnIndexOrThrow("params");
                    int columnIndexOrThrow19 = cursor.getColumnIndexOrThrow("time_zone");
                    int columnIndexOrThrow20 = cursor.getColumnIndexOrThrow("created_at");
                    int columnIndexOrThrow21 = cursor.getColumnIndexOrThrow("updated_by");
                    int columnIndexOrThrow22 = cursor.getColumnIndexOrThrow("vehicle_name");
                    int columnIndexOrThrow23 = cursor.getColumnIndexOrThrow("vehicle_reg");
                    // Sized to the row count up front; an empty result yields an empty list, not
                    // null.
                    ArrayList<UDT> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        UDT udt = new UDT();
                        // id is read with getInt, while the adapters bind it as a long.
                        udt.setId(cursor.getInt(columnIndexOrThrow));
                        udt.setUdtId(cursor.getLong(columnIndexOrThrow2));
                        udt.setCompanyId(cursor.getLong(columnIndexOrThrow3));
                        udt.setVehicleId(cursor.getLong(columnIndexOrThrow4));
                        // Declared inside the loop so each row starts from null and a NULL
                        // updated_by never inherits the previous row's value.
                        Long updatedBy = null;
                        // Nullable numeric columns are checked with isNull first, so SQL NULL
                        // becomes a Java null instead of 0.
                        udt.setDriverId(cursor.isNull(columnIndexOrThrow5) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow5)));
                        udt.setStartAt(cursor.isNull(columnIndexOrThrow6) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow6)));
                        udt.setEndAt(cursor.isNull(columnIndexOrThrow7) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow7)));
                        udt.setStartLocation(cursor.getString(columnIndexOrThrow8));
                        udt.setEndLocation(cursor.getString(columnIndexOrThrow9));
                        udt.setStartOdometer(cursor.isNull(columnIndexOrThrow10) ? null : Double.valueOf(cursor.getDouble(columnIndexOrThrow10)));
                        udt.setEndOdometer(cursor.isNull(columnIndexOrThrow11) ? null : Double.valueOf(cursor.getDouble(columnIndexOrThrow11)));
                        udt.setStartHours(cursor.isNull(columnIndexOrThrow12) ? null : Double.valueOf(cursor.getDouble(columnIndexOrThrow12)));
                        udt.setEndHours(cursor.isNull(columnIndexOrThrow13) ? null : Double.valueOf(cursor.getDouble(columnIndexOrThrow13)));
                        udt.setGroupId(cursor.getString(columnIndexOrThrow14));
                        udt.setComments(cursor.getString(columnIndexOrThrow15));
                        udt.setStatus(cursor.getString(columnIndexOrThrow16));
                        udt.setSource(cursor.getString(columnIndexOrThrow17));
                        udt.setParams(cursor.getString(columnIndexOrThrow18));
                        udt.setTimeZone(cursor.getString(columnIndexOrThrow19));
                        udt.setCreatedAt(cursor.isNull(columnIndexOrThrow20) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow20)));
                        // Same null handling as the other nullable longs, written as an if that
                        // fills the per-row variable.
                        if (!cursor.isNull(columnIndexOrThrow21)) {
                            updatedBy = Long.valueOf(cursor.getLong(columnIndexOrThrow21));
                        }
                        udt.setUpdatedBy(updatedBy);
                        udt.setVehicleName(cursor.getString(columnIndexOrThrow22));
                        udt.setVehicleReg(cursor.getString(columnIndexOrThrow23));
                        arrayList.add(udt);
                    }
                    // Rows arrive in start_at order because of the ORDER BY, oldest first.
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the query object to Room's pool once this ComputableLiveData is
                // collected, since every recompute needs it until then.
                statement.release();
            }
        }.getLiveData();
    }

    @Override
    public List<UDT> getAllUDTForVehicleImmediate(long vehicleId, long driverId) {
        // Same filter and ordering as getAllUDTForVehicle, but run once on the calling thread with
        // no change tracking.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM unassigned_drives WHERE ((vehicle_id = ? AND ((status <> 'D' AND status <> 'A' AND status <> 'C' AND status <> 'P') OR (status = 'C' AND updated_by <> ?))) OR (status = 'P' AND driver_id = ? AND updated_by > 0)) AND datetime(start_at/1000,'unixepoch','localtime') > date('now','-27 days','localtime') ORDER BY start_at", 3);
        statement.bindLong(1, vehicleId);
        statement.bindLong(2, driverId);
        statement.bindLong(3, driverId);
        // Runs synchronously, so the caller must be on a thread where Room allows database access.
        Cursor cursor = this.__db.query(statement);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("udt_id");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("company_id");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("vehicle_id");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("driver_id");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("start_at");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("end_at");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("start_location");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("end_location");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("start_odometer");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("end_odometer");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("start_hours");
            int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("end_hours");
            int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("group_id");
            int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("comments");
            int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("status");
            int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow("source");
            int columnIndexOrThrow18 = cursor.getColumnIndexOrThrow("params");
            int columnIndexOrThrow19 = cursor.getColumnIndexOrThrow("time_zone");
            int columnIndexOrThrow20 = cursor.getColumnIndexOrThrow("created_at");
            int columnIndexOrThrow21 = cursor.getColumnIndexOrThrow("updated_by");
            int columnIndexOrThrow22 = cursor.getColumnIndexOrThrow("vehicle_name");
            int columnIndexOrThrow23 = cursor.getColumnIndexOrThrow("vehicle_reg");
            // Empty result gives an empty list; the list is a snapshot and does not change after
            // later writes.
            List<UDT> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                UDT udt = new UDT();
                udt.setId(cursor.getInt(columnIndexOrThrow));
                udt.setUdtId(cursor.getLong(columnIndexOrThrow2));
                udt.setCompanyId(cursor.getLong(columnIndexOrThrow3));
                udt.setVehicleId(cursor.getLong(columnIndexOrThrow4));
                Long updatedBy = null;
                udt.setDriverId(cursor.isNull(columnIndexOrThrow5) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow5)));
                udt.setStartAt(cursor.isNull(columnIndexOrThrow6) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow6)));
                udt.setEndAt(cursor.isNull(columnIndexOrThrow7) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow7)));
                udt.setStartLocation(cursor.getString(columnIndexOrThrow8));
                udt.setEndLocation(cursor.getString(columnIndexOrThrow9));
                udt.setStartOdometer(cursor.isNull(columnIndexOrThrow10) ? null : Double.valueOf(cursor.getDouble(columnIndexOrThrow10)));
                udt.setEndOdometer(cursor.isNull(columnIndexOrThrow11) ? null : Double.valueOf(cursor.getDouble(columnIndexOrThrow11)));
                udt.setStartHours(cursor.isNull(columnIndexOrThrow12) ? null : Double.valueOf(cursor.getDouble(columnIndexOrThrow12)));
                udt.setEndHours(cursor.isNull(columnIndexOrThrow13) ? null : Double.valueOf(cursor.getDouble(columnIndexOrThrow13)));
                udt.setGroupId(cursor.getString(columnIndexOrThrow14));
                udt.setComments(cursor.getString(columnIndexOrThrow15));
                udt.setStatus(cursor.getString(columnIndexOrThrow16));
                udt.setSource(cursor.getString(columnIndexOrThrow17));
                udt.setParams(cursor.getString(columnIndexOrThrow18));
                udt.setTimeZone(cursor.getString(columnIndexOrThrow19));
                udt.setCreatedAt(cursor.isNull(columnIndexOrThrow20) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow20)));
                // updatedBy is reset to null per row by its declaration inside the loop, as in the
                // LiveData version.
                if (!cursor.isNull(columnIndexOrThrow21)) {
                    updatedBy = Long.valueOf(cursor.getLong(columnIndexOrThrow21));
                }
                udt.setUpdatedBy(updatedBy);
                udt.setVehicleName(cursor.getString(columnIndexOrThrow22));
                udt.setVehicleReg(cursor.getString(columnIndexOrThrow23));
                list.add(udt);
            }
            return list;
        } finally {
            cursor.close();
            // Released right after the single use, unlike the LiveData variants, which keep the
            // statement for recomputes.
            statement.release();
        }
    }

    @Override
    public LiveData<Integer> getNeedsActionUdtCount(long vehicleId, long driverId) {
        // COUNT(comments) counts only matching rows whose comments column is not NULL, so a
        // matching row with NULL comments adds nothing. The filter is otherwise the same as the
        // list queries, minus ORDER BY.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(comments) FROM unassigned_drives WHERE ((vehicle_id = ? AND ((status <> 'D' AND status <> 'A' AND status <> 'C' AND status <> 'P') OR (status = 'C' AND updated_by <> ?))) OR (status = 'P' AND driver_id = ? AND updated_by > 0)) AND datetime(start_at/1000,'unixepoch','localtime') > date('now','-27 days','localtime')", 3);
        statement.bindLong(1, vehicleId);
        statement.bindLong(2, driverId);
        statement.bindLong(3, driverId);
        // Recomputes the count on the query executor whenever unassigned_drives changes, as with
        // the list LiveData.
        return new ComputableLiveData<Integer>(this.__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected Integer compute() {
                if (this._observer == null) {
                    this._observer = new InvalidationTracker.Observer("unassigned_drives", new String[0]) {
                        @Override
                        public void onInvalidated(Set<String> set) {
                            invalidate();
                        }
                    };
                    UDTDao_Impl.this.__db.getInvalidationTracker().addWeakObserver(this._observer);
                }
                Cursor cursor = UDTDao_Impl.this.__db.query(statement);
                try {
                    // Yields null when the cursor has no row or the value is NULL, otherwise the
                    // count boxed as an Integer.
                    return cursor.moveToFirst() ? cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Keeps the pooled query until this object is collected, for the same reason as
                // the list variant.
                statement.release();
            }
        }.getLiveData();
    }

    @Override
    public int getNeedsActionUdtCountImmediate(long vehicleId, long driverId) {
        // Same count query as getNeedsActionUdtCount, run once on the calling thread.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(comments) FROM unassigned_drives WHERE ((vehicle_id = ? AND ((status <> 'D' AND status <> 'A' AND status <> 'C' AND status <> 'P') OR (status = 'C' AND updated_by <> ?))) OR (status = 'P' AND driver_id = ? AND updated_by > 0)) AND datetime(start_at/1000,'unixepoch','localtime') > date('now','-27 days','localtime')", 3);
        statement.bindLong(1, vehicleId);
        statement.bindLong(2, driverId);
        statement.bindLong(3, driverId);
        Cursor cursor = this.__db.query(statement);
        try {
            // Falls back to 0 when the cursor has no row, so callers always get an int and never
            // null.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public int getUdtCountByVehicleTimeFrameImmediate(long vehicleId, long driverId, long fromTime, long toTime) {
        // Matches rows on the vehicle, or on the driver when driver_id is above -1, so passing
        // driverId of -1 or less disables the driver branch. Status must be none of D, A, C, P.
        // There is no 27-day window here, and rows with NULL start_at or end_at never match.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM unassigned_drives WHERE ((vehicle_id = ? OR (driver_id = ? AND driver_id > -1 )) AND Status NOT IN('D','A','C','P')  AND start_at< ? AND end_at > ?)", 4);
        // Placeholders 1 and 2 pick the rows by vehicle or driver; 3 and 4 hold the time frame.
        statement.bindLong(1, vehicleId);
        statement.bindLong(2, driverId);
        // Overlap check: drive starts before the frame ends and ends after the frame starts
        statement.bindLong(3, toTime);
        // Strict comparisons: with a frame from 100 to 200, a drive from 150 to 250 counts. A
        // drive from 200 to 300 only touches the frame's end and does not count, and neither does
        // one ending exactly at 100.
        statement.bindLong(4, fromTime);
        Cursor cursor = this.__db.query(statement);
        try {
            // Returns 0 when the cursor has no row; otherwise the number of overlapping drives.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public UDT getUDTByUDTIdImmediate(long udtId) {
        UDT udt;
        // Looks up by udt_id, not by the id primary key; the SQL has no ORDER BY or LIMIT.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM unassigned_drives WHERE udt_id = ?", 1);
        statement.bindLong(1, udtId);
        // Runs on the calling thread and releases the query in finally whether or not a row is
        // found.
        Cursor cursor = this.__db.query(statement);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("udt_id");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("company_id");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("vehicle_id");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("driver_id");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("start_at");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("end_at");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("start_location");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("end_location");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("start_odometer");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("end_odometer");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("start_hours");
            int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("end_hours");
            int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("group_id");
            int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("comments");
            int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("status");
            int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow("source");
            int columnIndexOrThrow18 = cursor.getColumnIndexOrThrow("params");
            int columnIndexOrThrow19 = cursor.getColumnIndexOrThrow("time_zone");
            int columnIndexOrThrow20 = cursor.getColumnIndexOrThrow("created_at");
            int columnIndexOrThrow21 = cursor.getColumnIndexOrThrow("updated_by");
            int columnIndexOrThrow22 = cursor.getColumnIndexOrThrow("vehicle_name");
            int columnIndexOrThrow23 = cursor.getColumnIndexOrThrow("vehicle_reg");
            // Only the first row is mapped; if several rows share this udt_id, the one returned
            // depends on SQLite's scan order.
            if (cursor.moveToFirst()) {
                udt = new UDT();
                udt.setId(cursor.getInt(columnIndexOrThrow));
                udt.setUdtId(cursor.getLong(columnIndexOrThrow2));
                udt.setCompanyId(cursor.getLong(columnIndexOrThrow3));
                udt.setVehicleId(cursor.getLong(columnIndexOrThrow4));
                udt.setDriverId(cursor.isNull(columnIndexOrThrow5) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow5)));
                udt.setStartAt(cursor.isNull(columnIndexOrThrow6) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow6)));
                udt.setEndAt(cursor.isNull(columnIndexOrThrow7) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow7)));
                udt.setStartLocation(cursor.getString(columnIndexOrThrow8));
                udt.setEndLocation(cursor.getString(columnIndexOrThrow9));
                udt.setStartOdometer(cursor.isNull(columnIndexOrThrow10) ? null : Double.valueOf(cursor.getDouble(columnIndexOrThrow10)));
                udt.setEndOdometer(cursor.isNull(columnIndexOrThrow11) ? null : Double.valueOf(cursor.getDouble(columnIndexOrThrow11)));
                udt.setStartHours(cursor.isNull(columnIndexOrThrow12) ? null : Double.valueOf(cursor.getDouble(columnIndexOrThrow12)));
                udt.setEndHours(cursor.isNull(columnIndexOrThrow13) ? null : Double.valueOf(cursor.getDouble(columnIndexOrThrow13)));
                udt.setGroupId(cursor.getString(columnIndexOrThrow14));
                udt.setComments(cursor.getString(columnIndexOrThrow15));
                udt.setStatus(cursor.getString(columnIndexOrThrow16));
                udt.setSource(cursor.getString(columnIndexOrThrow17));
                udt.setParams(cursor.getString(columnIndexOrThrow18));
                udt.setTimeZone(cursor.getString(columnIndexOrThrow19));
                udt.setCreatedAt(cursor.isNull(columnIndexOrThrow20) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow20)));
                // Here updated_by uses the inline isNull check, with the same result as the
                // loop-based reads.
                udt.setUpdatedBy(cursor.isNull(columnIndexOrThrow21) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow21)));
                udt.setVehicleName(cursor.getString(columnIndexOrThrow22));
                udt.setVehicleReg(cursor.getString(columnIndexOrThrow23));
            } else {
                // No matching row returns null rather than an empty UDT, so callers must check for
                // null.
                udt = null;
            }
            return udt;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
