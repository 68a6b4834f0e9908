/*
 * Builds and opens the app's SQLite database through Room's open-helper machinery and hands out
 * lazily created DAO objects. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops
 * and checks eleven tables against a fixed schema, and the configured factory then produces the
 * actual open helper. Each time the database is opened, onOpen stores the connection and starts
 * the invalidation tracker, whose table list in createInvalidationTracker names the same eleven
 * tables. clearAllTables empties those tables in one transaction and then compacts the file. Each
 * DAO getter caches its instance in a volatile field under double-checked locking, so all callers
 * of one getter share one object.
 */
package com.galritro.apac.sentinel.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galritro.apac.sentinel.db.dao.AnnotationDao;
import com.galritro.apac.sentinel.db.dao.AnnotationDao_Impl;
import com.galritro.apac.sentinel.db.dao.CommentDao;
import com.galritro.apac.sentinel.db.dao.CommentDao_Impl;
import com.galritro.apac.sentinel.db.dao.DiagnosticDao;
import com.galritro.apac.sentinel.db.dao.DiagnosticDao_Impl;
import com.galritro.apac.sentinel.db.dao.DriverDao;
import com.galritro.apac.sentinel.db.dao.DriverDao_Impl;
import com.galritro.apac.sentinel.db.dao.EmsDao;
import com.galritro.apac.sentinel.db.dao.EmsDao_Impl;
import com.galritro.apac.sentinel.db.dao.EventDao;
import com.galritro.apac.sentinel.db.dao.EventDao_Impl;
import com.galritro.apac.sentinel.db.dao.EventHistoryDao;
import com.galritro.apac.sentinel.db.dao.EventHistoryDao_Impl;
import com.galritro.apac.sentinel.db.dao.LogTransferDao;
import com.galritro.apac.sentinel.db.dao.LogTransferDao_Impl;
import com.galritro.apac.sentinel.db.dao.StateDao;
import com.galritro.apac.sentinel.db.dao.StateDao_Impl;
import com.galritro.apac.sentinel.db.dao.UDTDao;
import com.galritro.apac.sentinel.db.dao.UDTDao_Impl;
import com.galritro.apac.sentinel.db.dao.ViolationDao;
import com.galritro.apac.sentinel.db.dao.ViolationDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database behind EwdDatabase: the DAO accessors and hooks it overrides are filled in
 * here. All schema knowledge lives in this one class: the DDL, the expected column layout, the
 * watched table list and the table list for clearing. A change to any table therefore has to be
 * made the same way in createAllTables, dropAllTables, validateMigration,
 * createInvalidationTracker and clearAllTables.
 */
@SuppressWarnings("unchecked")
public final class EwdDatabase_Impl extends EwdDatabase {
    /**
     * Cached DAO instance, null until eventDao() first runs. volatile lets the unlocked fast-path
     * read in the getter see a fully built object that another thread stored; each DAO field below
     * plays the same role for its own getter.
     */
    private volatile EventDao _eventDao;

    private volatile EventHistoryDao _eventHistoryDao;

    private volatile ViolationDao _violationDao;

    private volatile AnnotationDao _annotationDao;

    private volatile CommentDao _commentDao;

    private volatile DriverDao _driverDao;

    private volatile StateDao _stateDao;

    private volatile UDTDao _uDTDao;

    private volatile DiagnosticDao _diagnosticDao;

    private volatile LogTransferDao _logTransferDao;

    private volatile EmsDao _emsDao;

    /**
     * RoomDatabase calls this during initialisation with the builder's configuration. It returns
     * the SupportSQLiteOpenHelper that all later reads and writes go through. The schema logic is
     * passed in as a RoomOpenHelper callback, so the factory-made helper forwards create, upgrade
     * and open events to the delegate below.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(21) declares schema version 21, which RoomOpenHelper compares with the version
        // stored in the file. A new file leads to createAllTables. An older one runs the
        // configured migrations and then validateMigration, or dropAllTables plus createAllTables
        // when destructive fallback was allowed. The two strings after the delegate are the
        // current and legacy identity hashes, which are checked against room_master_table on open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(21) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Thirty columns. id, event_id, company_id, provider_id, keeper_id, driver_id and
                // driver2_id are NOT NULL, so an insert that leaves any of them null fails; all
                // other columns may hold null. event_parent_id, udt_id and vehicle_id are nullable
                // integers. The *_at columns are INTEGER, and odometer and engine-hour values are
                // REAL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_id` INTEGER NOT NULL, `event_parent_id` INTEGER, `company_id` INTEGER NOT NULL, `provider_id` INTEGER NOT NULL, `keeper_id` INTEGER NOT NULL, `driver_id` INTEGER NOT NULL, `driver2_id` INTEGER NOT NULL, `event_at` INTEGER, `action` TEXT, `location` TEXT, `status` TEXT, `source` TEXT, `uuid` TEXT, `ruleset` TEXT, `odometer` REAL, `declared_odometer` REAL, `declared_registration` TEXT, `declared_location` TEXT, `declared_base` TEXT, `notes` TEXT, `params` TEXT, `time_zone` TEXT, `created_at` INTEGER, `updated_at` INTEGER, `udt_id` INTEGER, `engine_hours` REAL, `declared_engine_hours` REAL, `gps` TEXT, `vehicle_id` INTEGER)");
                // Makes uuid unique across events. SQLite treats NULLs as distinct in a unique
                // index, so any number of rows may have a null uuid. Two rows with uuid "a1"
                // cannot coexist: the second insert raises a constraint violation unless the
                // statement names a conflict resolution.
                _db.execSQL("CREATE UNIQUE INDEX `index_events_uuid` ON `events` (`uuid`)");
                // Same columns as events plus a NOT NULL version column, but without
                // event_parent_id or vehicle_id, which gives 29 columns. uuid has no unique index
                // here, so several rows for one event may repeat the same uuid.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `events_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `company_id` INTEGER NOT NULL, `provider_id` INTEGER NOT NULL, `keeper_id` INTEGER NOT NULL, `driver_id` INTEGER NOT NULL, `driver2_id` INTEGER NOT NULL, `event_at` INTEGER, `action` TEXT, `location` TEXT, `status` TEXT, `source` TEXT, `uuid` TEXT, `ruleset` TEXT, `odometer` REAL, `declared_odometer` REAL, `declared_registration` TEXT, `declared_location` TEXT, `declared_base` TEXT, `notes` TEXT, `params` TEXT, `time_zone` TEXT, `created_at` INTEGER, `updated_at` INTEGER, `udt_id` INTEGER, `engine_hours` REAL, `declared_engine_hours` REAL, `gps` TEXT)");
                // Non-unique index on event_id: many history rows may share one event_id, and
                // lookups by event_id can use the index instead of scanning the table.
                _db.execSQL("CREATE  INDEX `index_events_history_event_id` ON `events_history` (`event_id`)");
                // annotation_id, company_id and driver_id are NOT NULL. The *_at columns, rest and
                // breach_duration are nullable INTEGERs, and the breach and period descriptors are
                // nullable TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `violations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `annotation_id` INTEGER NOT NULL, `company_id` INTEGER NOT NULL, `driver_id` INTEGER NOT NULL, `start_at` INTEGER, `end_at` INTEGER, `uuid` TEXT, `ruleset` TEXT, `rule_id` TEXT, `type` TEXT, `rest` INTEGER, `description` TEXT, `breach_duration` INTEGER, `breach_type` TEXT, `breach_level` TEXT, `breach_description` TEXT, `period_type` TEXT, `period_start_at` INTEGER, `period_end_at` INTEGER)");
                // Same uuid rule as for events: null values may repeat, and equal non-null values
                // may not.
                _db.execSQL("CREATE UNIQUE INDEX `index_violations_uuid` ON `violations` (`uuid`)");
                // The column declaredLocation is camel-case, unlike the snake_case names around
                // it. validateMigration compares column names exactly as spelled, so a migration
                // must create it with this exact spelling.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `annotations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `annotation_id` INTEGER NOT NULL, `company_id` INTEGER NOT NULL, `driver_id` INTEGER NOT NULL, `provider_id` INTEGER NOT NULL, `event_at` INTEGER, `flag_at` INTEGER, `uuid` TEXT, `status` TEXT, `type` TEXT, `location` TEXT, `content` TEXT, `intercept_at` INTEGER, `declaredLocation` TEXT, `time_zone` TEXT)");
                _db.execSQL("CREATE UNIQUE INDEX `index_annotations_uuid` ON `annotations` (`uuid`)");
                // Eleven columns, of which comment_id, company_id, driver_id and provider_id are
                // required and the rest nullable.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `comments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `comment_id` INTEGER NOT NULL, `company_id` INTEGER NOT NULL, `driver_id` INTEGER NOT NULL, `provider_id` INTEGER NOT NULL, `event_at` INTEGER, `uuid` TEXT, `status` TEXT, `type` TEXT, `location` TEXT, `content` TEXT)");
                _db.execSQL("CREATE UNIQUE INDEX `index_comments_uuid` ON `comments` (`uuid`)");
                // company_id and driver_id are NOT NULL, but driver_id has no index or unique
                // constraint, so the schema alone does not stop two rows from sharing one
                // driver_id. All other columns are nullable TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `drivers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `company_id` INTEGER NOT NULL, `driver_id` INTEGER NOT NULL, `user_name` TEXT, `first_name` TEXT, `last_name` TEXT, `email` TEXT, `mobile` TEXT, `licence_state` TEXT, `licence_number` TEXT, `time_zone` TEXT, `external_id` TEXT, `external_pin` TEXT, `encrypted_password` TEXT, `login_state` TEXT, `auth_token` TEXT, `type_code` TEXT)");
                // Uniqueness among drivers rests on external_id only, and rows whose external_id
                // is null are not restricted by it.
                _db.execSQL("CREATE UNIQUE INDEX `index_drivers_external_id` ON `drivers` (`external_id`)");
                // Key/value rows scoped by driver and category. value is free TEXT and created_at
                // an INTEGER; category and key are nullable.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `state` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `company_id` INTEGER NOT NULL, `driver_id` INTEGER NOT NULL, `category` TEXT, `key` TEXT, `value` TEXT, `created_at` INTEGER)");
                // Composite unique key. A second row with driver_id 7, category "ui" and key
                // "theme" conflicts with the first. Because NULLs compare as distinct, two rows
                // with driver_id 7, a null category and key "theme" do not conflict, so one row
                // per key is enforced only when both category and key are non-null.
                _db.execSQL("CREATE UNIQUE INDEX `index_state_driver_id_category_key` ON `state` (`driver_id`, `category`, `key`)");
                // udt_id, company_id and vehicle_id are NOT NULL, while driver_id is nullable, so
                // a row can exist with no driver attached. Start and end odometer and hours are
                // REAL, and the start and end times are INTEGER.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `unassigned_drives` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `udt_id` INTEGER NOT NULL, `company_id` INTEGER NOT NULL, `vehicle_id` INTEGER NOT NULL, `driver_id` INTEGER, `start_at` INTEGER, `end_at` INTEGER, `start_location` TEXT, `end_location` TEXT, `start_odometer` REAL, `end_odometer` REAL, `start_hours` REAL, `end_hours` REAL, `group_id` TEXT, `comments` TEXT, `status` TEXT, `source` TEXT, `params` TEXT, `time_zone` TEXT, `created_at` INTEGER, `updated_by` INTEGER, `vehicle_name` TEXT, `vehicle_reg` TEXT)");
                // One row per udt_id value. The column is NOT NULL, so the null exemption of
                // unique indexes never applies here.
                _db.execSQL("CREATE UNIQUE INDEX `index_unassigned_drives_udt_id` ON `unassigned_drives` (`udt_id`)");
                // diagnostic_id is nullable, unlike the leading *_id column of most other tables.
                // company_id and vehicle_id are the only required columns besides id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `diagnostics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `diagnostic_id` INTEGER, `company_id` INTEGER NOT NULL, `device_id` INTEGER, `vehicle_id` INTEGER NOT NULL, `driver_id` INTEGER, `event_at` INTEGER, `location` TEXT, `category` TEXT, `type` TEXT, `description` TEXT, `source` TEXT, `service` TEXT, `status` TEXT, `created_at` INTEGER, `time_zone` TEXT)");
                // Four-column unique key. Example: two rows ("engine", "fault", "x", 1000)
                // conflict; two rows ("engine", "fault", null, 1000) do not, because a null in any
                // of the four columns keeps the rows distinct. A differing event_at also lets an
                // otherwise identical row through.
                _db.execSQL("CREATE UNIQUE INDEX `index_diagnostics_category_type_service_event_at` ON `diagnostics` (`category`, `type`, `service`, `event_at`)");
                // log_id, company_id and vehicle_id are NOT NULL. driver_id, initiated_by and
                // initiated_from are nullable integers, and transfer_via and transfer_status are
                // TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `log_transfers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `log_id` INTEGER NOT NULL, `company_id` INTEGER NOT NULL, `vehicle_id` INTEGER NOT NULL, `driver_id` INTEGER, `start_at` INTEGER, `end_at` INTEGER, `initiated_by` INTEGER, `initiated_from` INTEGER, `transfer_via` TEXT, `transfer_status` TEXT, `transfer_at` INTEGER, `comment` TEXT, `content` TEXT, `created_at` INTEGER)");
                // log_id is NOT NULL, so with this index each value appears at most once.
                _db.execSQL("CREATE UNIQUE INDEX `index_log_transfers_log_id` ON `log_transfers` (`log_id`)");
                // Every column except id is nullable, vehicle_id included. timeAt is camel-case,
                // like declaredLocation in annotations, and must keep that exact spelling.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ems` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeAt` INTEGER, `vehicle_id` INTEGER, `odometer` REAL, `rpm` REAL, `speed` REAL, `hours` REAL, `mil` INTEGER)");
                // One reading per vehicle per instant. Example: two rows (1000, 5) conflict, while
                // two rows (1000, null) do not, since a null in either column keeps rows distinct.
                _db.execSQL("CREATE UNIQUE INDEX `index_ems_timeAt_vehicle_id` ON `ems` (`timeAt`, `vehicle_id`)");
                // Room's bookkeeping table, created here alongside the entity tables.
                // dropAllTables does not drop it, and the next statement rewrites its row on each
                // run.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keyed on id 42 keeps a single row holding the schema identity
                // hash. The stored string must equal the first hash passed to RoomOpenHelper
                // below, or the hash check on open fails.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c15cbdb1902b4755c5436ab309db77ff\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `events`");
                _db.execSQL("DROP TABLE IF EXISTS `events_history`");
                _db.execSQL("DROP TABLE IF EXISTS `violations`");
                _db.execSQL("DROP TABLE IF EXISTS `annotations`");
                _db.execSQL("DROP TABLE IF EXISTS `comments`");
                _db.execSQL("DROP TABLE IF EXISTS `drivers`");
                _db.execSQL("DROP TABLE IF EXISTS `state`");
                _db.execSQL("DROP TABLE IF EXISTS `unassigned_drives`");
                _db.execSQL("DROP TABLE IF EXISTS `diagnostics`");
                _db.execSQL("DROP TABLE IF EXISTS `log_transfers`");
                _db.execSQL("DROP TABLE IF EXISTS `ems`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when no callback was added, hence the guard, which onOpen
                // repeats.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open connection in the RoomDatabase base class first, so the tracker
                // setup and the callbacks below already find an open database through it.
                mDatabase = _db;
                // Prepares Room's invalidation tracking on this connection for the tables named in
                // createInvalidationTracker. It runs on each open, before the registered
                // callbacks, so query observers of those tables can be told of writes.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Expected columns for events. Each TableInfo.Column takes a name, declared type,
                // NOT NULL flag and primary-key position. id is at position 1 and the others at 0,
                // since they are not part of the key. The map's initial capacity equals the column
                // count of 30.
                final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(30);
                _columnsEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsEvents.put("event_id", new TableInfo.Column("event_id", "INTEGER", true, 0));
                _columnsEvents.put("event_parent_id", new TableInfo.Column("event_parent_id", "INTEGER", false, 0));
                _columnsEvents.put("company_id", new TableInfo.Column("company_id", "INTEGER", true, 0));
                _columnsEvents.put("provider_id", new TableInfo.Column("provider_id", "INTEGER", true, 0));
                _columnsEvents.put("keeper_id", new TableInfo.Column("keeper_id", "INTEGER", true, 0));
                _columnsEvents.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", true, 0));
                _columnsEvents.put("driver2_id", new TableInfo.Column("driver2_id", "INTEGER", true, 0));
                _columnsEvents.put("event_at", new TableInfo.Column("event_at", "INTEGER", false, 0));
                _columnsEvents.put("action", new TableInfo.Column("action", "TEXT", false, 0));
                _columnsEvents.put("location", new TableInfo.Column("location", "TEXT", false, 0));
                _columnsEvents.put("status", new TableInfo.Column("status", "TEXT", false, 0));
                _columnsEvents.put("source", new TableInfo.Column("source", "TEXT", false, 0));
                _columnsEvents.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
                _columnsEvents.put("ruleset", new TableInfo.Column("ruleset", "TEXT", false, 0));
                _columnsEvents.put("odometer", new TableInfo.Column("odometer", "REAL", false, 0));
                _columnsEvents.put("declared_odometer", new TableInfo.Column("declared_odometer", "REAL", false, 0));
                _columnsEvents.put("declared_registration", new TableInfo.Column("declared_registration", "TEXT", false, 0));
                _columnsEvents.put("declared_location", new TableInfo.Column("declared_location", "TEXT", false, 0));
                _columnsEvents.put("declared_base", new TableInfo.Column("declared_base", "TEXT", false, 0));
                _columnsEvents.put("notes", new TableInfo.Column("notes", "TEXT", false, 0));
                _columnsEvents.put("params", new TableInfo.Column("params", "TEXT", false, 0));
                _columnsEvents.put("time_zone", new TableInfo.Column("time_zone", "TEXT", false, 0));
                _columnsEvents.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0));
                _columnsEvents.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0));
                _columnsEvents.put("udt_id", new TableInfo.Column("udt_id", "INTEGER", false, 0));
                _columnsEvents.put("engine_hours", new TableInfo.Column("engine_hours", "REAL", false, 0));
                _columnsEvents.put("declared_engine_hours", new TableInfo.Column("declared_engine_hours", "REAL", false, 0));
                _columnsEvents.put("gps", new TableInfo.Column("gps", "TEXT", false, 0));
                _columnsEvents.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", false, 0));
                // No foreign keys are expected for any table, so each expected set is empty, and a
                // migration that adds a FOREIGN KEY makes the comparison fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(1);
                // An index entry carries its name, unique flag and ordered column list. Renaming
                // index_events_uuid or making it non-unique would therefore fail validation.
                _indicesEvents.add(new TableInfo.Index("index_events_uuid", true, Arrays.asList("uuid")));
                // Expected and actual layouts are compared as whole TableInfo objects: table name,
                // column map, foreign-key set and index set.
                final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
                // TableInfo.read queries SQLite's column, foreign-key and index metadata for the
                // named table. For a table that does not exist it yields no columns, which never
                // equals the expected layout, so a migration that forgot to create a table fails
                // here.
                final TableInfo _existingEvents = TableInfo.read(_db, "events");
                // Worked case: if a migration added vehicle_id as TEXT instead of INTEGER, the two
                // vehicle_id columns differ in type affinity, equals returns false, and the
                // exception names events and prints both layouts.
                if (!_infoEvents.equals(_existingEvents)) {
                    throw new IllegalStateException("Migration didn't properly handle events(com.galritro.apac.sentinel.db.model.Event).\n"
                            + " Expected:\n" + _infoEvents + "\n"
                            + " Found:\n" + _existingEvents);
                }
                // 29 expected columns. version must be NOT NULL, and event_parent_id and
                // vehicle_id must be absent.
                final HashMap<String, TableInfo.Column> _columnsEventsHistory = new HashMap<String, TableInfo.Column>(29);
                _columnsEventsHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsEventsHistory.put("event_id", new TableInfo.Column("event_id", "INTEGER", true, 0));
                _columnsEventsHistory.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
                _columnsEventsHistory.put("company_id", new TableInfo.Column("company_id", "INTEGER", true, 0));
                _columnsEventsHistory.put("provider_id", new TableInfo.Column("provider_id", "INTEGER", true, 0));
                _columnsEventsHistory.put("keeper_id", new TableInfo.Column("keeper_id", "INTEGER", true, 0));
                _columnsEventsHistory.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", true, 0));
                _columnsEventsHistory.put("driver2_id", new TableInfo.Column("driver2_id", "INTEGER", true, 0));
                _columnsEventsHistory.put("event_at", new TableInfo.Column("event_at", "INTEGER", false, 0));
                _columnsEventsHistory.put("action", new TableInfo.Column("action", "TEXT", false, 0));
                _columnsEventsHistory.put("location", new TableInfo.Column("location", "TEXT", false, 0));
                _columnsEventsHistory.put("status", new TableInfo.Column("status", "TEXT", false, 0));
                _columnsEventsHistory.put("source", new TableInfo.Column("source", "TEXT", false, 0));
                _columnsEventsHistory.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
                _columnsEventsHistory.put("ruleset", new TableInfo.Column("ruleset", "TEXT", false, 0));
                _columnsEventsHistory.put("odometer", new TableInfo.Column("odometer", "REAL", false, 0));
                _columnsEventsHistory.put("declared_odometer", new TableInfo.Column("declared_odometer", "REAL", false, 0));
                _columnsEventsHistory.put("declared_registration", new TableInfo.Column("declared_registration", "TEXT", false, 0));
                _columnsEventsHistory.put("declared_location", new TableInfo.Column("declared_location", "TEXT", false, 0));
                _columnsEventsHistory.put("declared_base", new TableInfo.Column("declared_base", "TEXT", false, 0));
                _columnsEventsHistory.put("notes", new TableInfo.Column("notes", "TEXT", false, 0));
                _columnsEventsHistory.put("params", new TableInfo.Column("params", "TEXT", false, 0));
                _columnsEventsHistory.put("time_zone", new TableInfo.Column("time_zone", "TEXT", false, 0));
                _columnsEventsHistory.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0));
                _columnsEventsHistory.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0));
                _columnsEventsHistory.put("udt_id", new TableInfo.Column("udt_id", "INTEGER", false, 0));
                _columnsEventsHistory.put("engine_hours", new TableInfo.Column("engine_hours", "REAL", false, 0));
                _columnsEventsHistory.put("declared_engine_hours", new TableInfo.Column("declared_engine_hours", "REAL", false, 0));
                _columnsEventsHistory.put("gps", new TableInfo.Column("gps", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEventsHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEventsHistory = new HashSet<TableInfo.Index>(1);
                // false marks this index non-unique, so an existing unique index of the same name
                // would not match.
                _indicesEventsHistory.add(new TableInfo.Index("index_events_history_event_id", false, Arrays.asList("event_id")));
                final TableInfo _infoEventsHistory = new TableInfo("events_history", _columnsEventsHistory, _foreignKeysEventsHistory, _indicesEventsHistory);
                final TableInfo _existingEventsHistory = TableInfo.read(_db, "events_history");
                if (!_infoEventsHistory.equals(_existingEventsHistory)) {
                    throw new IllegalStateException("Migration didn't properly handle events_history(com.galritro.apac.sentinel.db.model.EventHistory).\n"
                            + " Expected:\n" + _infoEventsHistory + "\n"
                            + " Found:\n" + _existingEventsHistory);
                }
                // 19 expected columns. annotation_id, company_id and driver_id are NOT NULL, and
                // uuid carries the unique index.
                final HashMap<String, TableInfo.Column> _columnsViolations = new HashMap<String, TableInfo.Column>(19);
                _columnsViolations.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsViolations.put("annotation_id", new TableInfo.Column("annotation_id", "INTEGER", true, 0));
                _columnsViolations.put("company_id", new TableInfo.Column("company_id", "INTEGER", true, 0));
                _columnsViolations.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", true, 0));
                _columnsViolations.put("start_at", new TableInfo.Column("start_at", "INTEGER", false, 0));
                _columnsViolations.put("end_at", new TableInfo.Column("end_at", "INTEGER", false, 0));
                _columnsViolations.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
                _columnsViolations.put("ruleset", new TableInfo.Column("ruleset", "TEXT", false, 0));
                _columnsViolations.put("rule_id", new TableInfo.Column("rule_id", "TEXT", false, 0));
                _columnsViolations.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                _columnsViolations.put("rest", new TableInfo.Column("rest", "INTEGER", false, 0));
                _columnsViolations.put("description", new TableInfo.Column("description", "TEXT", false, 0));
                _columnsViolations.put("breach_duration", new TableInfo.Column("breach_duration", "INTEGER", false, 0));
                _columnsViolations.put("breach_type", new TableInfo.Column("breach_type", "TEXT", false, 0));
                _columnsViolations.put("breach_level", new TableInfo.Column("breach_level", "TEXT", false, 0));
                _columnsViolations.put("breach_description", new TableInfo.Column("breach_description", "TEXT", false, 0));
                _columnsViolations.put("period_type", new TableInfo.Column("period_type", "TEXT", false, 0));
                _columnsViolations.put("period_start_at", new TableInfo.Column("period_start_at", "INTEGER", false, 0));
                _columnsViolations.put("period_end_at", new TableInfo.Column("period_end_at", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysViolations = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesViolations = new HashSet<TableInfo.Index>(1);
                _indicesViolations.add(new TableInfo.Index("index_violations_uuid", true, Arrays.asList("uuid")));
                final TableInfo _infoViolations = new TableInfo("violations", _columnsViolations, _foreignKeysViolations, _indicesViolations);
                final TableInfo _existingViolations = TableInfo.read(_db, "violations");
                if (!_infoViolations.equals(_existingViolations)) {
                    throw new IllegalStateException("Migration didn't properly handle violations(com.galritro.apac.sentinel.db.model.Violation).\n"
                            + " Expected:\n" + _infoViolations + "\n"
                            + " Found:\n" + _existingViolations);
                }
                // 15 expected columns, matched by exact name, so declaredLocation must keep its
                // camel-case spelling in the real table.
                final HashMap<String, TableInfo.Column> _columnsAnnotations = new HashMap<String, TableInfo.Column>(15);
                _columnsAnnotations.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsAnnotations.put("annotation_id", new TableInfo.Column("annotation_id", "INTEGER", true, 0));
                _columnsAnnotations.put("company_id", new TableInfo.Column("company_id", "INTEGER", true, 0));
                _columnsAnnotations.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", true, 0));
                _columnsAnnotations.put("provider_id", new TableInfo.Column("provider_id", "INTEGER", true, 0));
                _columnsAnnotations.put("event_at", new TableInfo.Column("event_at", "INTEGER", false, 0));
                _columnsAnnotations.put("flag_at", new TableInfo.Column("flag_at", "INTEGER", false, 0));
                _columnsAnnotations.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
                _columnsAnnotations.put("status", new TableInfo.Column("status", "TEXT", false, 0));
                _columnsAnnotations.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                _columnsAnnotations.put("location", new TableInfo.Column("location", "TEXT", false, 0));
                _columnsAnnotations.put("content", new TableInfo.Column("content", "TEXT", false, 0));
                _columnsAnnotations.put("intercept_at", new TableInfo.Column("intercept_at", "INTEGER", false, 0));
                _columnsAnnotations.put("declaredLocation", new TableInfo.Column("declaredLocation", "TEXT", false, 0));
                _columnsAnnotations.put("time_zone", new TableInfo.Column("time_zone", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAnnotations = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAnnotations = new HashSet<TableInfo.Index>(1);
                _indicesAnnotations.add(new TableInfo.Index("index_annotations_uuid", true, Arrays.asList("uuid")));
                final TableInfo _infoAnnotations = new TableInfo("annotations", _columnsAnnotations, _foreignKeysAnnotations, _indicesAnnotations);
                final TableInfo _existingAnnotations = TableInfo.read(_db, "annotations");
                if (!_infoAnnotations.equals(_existingAnnotations)) {
                    throw new IllegalStateException("Migration didn't properly handle annotations(com.galritro.apac.sentinel.db.model.Annotation).\n"
                            + " Expected:\n" + _infoAnnotations + "\n"
                            + " Found:\n" + _existingAnnotations);
                }
                // 11 expected columns, four of them required besides id, plus the unique uuid
                // index.
                final HashMap<String, TableInfo.Column> _columnsComments = new HashMap<String, TableInfo.Column>(11);
                _columnsComments.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsComments.put("comment_id", new TableInfo.Column("comment_id", "INTEGER", true, 0));
                _columnsComments.put("company_id", new TableInfo.Column("company_id", "INTEGER", true, 0));
                _columnsComments.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", true, 0));
                _columnsComments.put("provider_id", new TableInfo.Column("provider_id", "INTEGER", true, 0));
                _columnsComments.put("event_at", new TableInfo.Column("event_at", "INTEGER", false, 0));
                _columnsComments.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
                _columnsComments.put("status", new TableInfo.Column("status", "TEXT", false, 0));
                _columnsComments.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                _columnsComments.put("location", new TableInfo.Column("location", "TEXT", false, 0));
                _columnsComments.put("content", new TableInfo.Column("content", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysComments = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesComments = new HashSet<TableInfo.Index>(1);
                _indicesComments.add(new TableInfo.Index("index_comments_uuid", true, Arrays.asList("uuid")));
                final TableInfo _infoComments = new TableInfo("comments", _columnsComments, _foreignKeysComments, _indicesComments);
                final TableInfo _existingComments = TableInfo.read(_db, "comments");
                if (!_infoComments.equals(_existingComments)) {
                    throw new IllegalStateException("Migration didn't properly handle comments(com.galritro.apac.sentinel.db.model.Comment).\n"
                            + " Expected:\n" + _infoComments + "\n"
                            + " Found:\n" + _existingComments);
                }
                // 17 expected columns, all TEXT except the three integer ones, plus a unique index
                // over external_id alone.
                final HashMap<String, TableInfo.Column> _columnsDrivers = new HashMap<String, TableInfo.Column>(17);
                _columnsDrivers.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsDrivers.put("company_id", new TableInfo.Column("company_id", "INTEGER", true, 0));
                _columnsDrivers.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", true, 0));
                _columnsDrivers.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0));
                _columnsDrivers.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0));
                _columnsDrivers.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0));
                _columnsDrivers.put("email", new TableInfo.Column("email", "TEXT", false, 0));
                _columnsDrivers.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0));
                _columnsDrivers.put("licence_state", new TableInfo.Column("licence_state", "TEXT", false, 0));
                _columnsDrivers.put("licence_number", new TableInfo.Column("licence_number", "TEXT", false, 0));
                _columnsDrivers.put("time_zone", new TableInfo.Column("time_zone", "TEXT", false, 0));
                _columnsDrivers.put("external_id", new TableInfo.Column("external_id", "TEXT", false, 0));
                _columnsDrivers.put("external_pin", new TableInfo.Column("external_pin", "TEXT", false, 0));
                _columnsDrivers.put("encrypted_password", new TableInfo.Column("encrypted_password", "TEXT", false, 0));
                _columnsDrivers.put("login_state", new TableInfo.Column("login_state", "TEXT", false, 0));
                _columnsDrivers.put("auth_token", new TableInfo.Column("auth_token", "TEXT", false, 0));
                _columnsDrivers.put("type_code", new TableInfo.Column("type_code", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDrivers = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDrivers = new HashSet<TableInfo.Index>(1);
                _indicesDrivers.add(new TableInfo.Index("index_drivers_external_id", true, Arrays.asList("external_id")));
                final TableInfo _infoDrivers = new TableInfo("drivers", _columnsDrivers, _foreignKeysDrivers, _indicesDrivers);
                final TableInfo _existingDrivers = TableInfo.read(_db, "drivers");
                if (!_infoDrivers.equals(_existingDrivers)) {
                    throw new IllegalStateException("Migration didn't properly handle drivers(com.galritro.apac.sentinel.db.model.Driver).\n"
                            + " Expected:\n" + _infoDrivers + "\n"
                            + " Found:\n" + _existingDrivers);
                }
                // The composite index must list driver_id, category and key in this order, because
                // index column lists are compared as ordered lists and the same columns in another
                // order would not match.
                final HashMap<String, TableInfo.Column> _columnsState = new HashMap<String, TableInfo.Column>(7);
                _columnsState.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsState.put("company_id", new TableInfo.Column("company_id", "INTEGER", true, 0));
                _columnsState.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", true, 0));
                _columnsState.put("category", new TableInfo.Column("category", "TEXT", false, 0));
                _columnsState.put("key", new TableInfo.Column("key", "TEXT", false, 0));
                _columnsState.put("value", new TableInfo.Column("value", "TEXT", false, 0));
                _columnsState.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysState = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesState = new HashSet<TableInfo.Index>(1);
                _indicesState.add(new TableInfo.Index("index_state_driver_id_category_key", true, Arrays.asList("driver_id", "category", "key")));
                final TableInfo _infoState = new TableInfo("state", _columnsState, _foreignKeysState, _indicesState);
                final TableInfo _existingState = TableInfo.read(_db, "state");
                if (!_infoState.equals(_existingState)) {
                    throw new IllegalStateException("Migration didn't properly handle state(com.galritro.apac.sentinel.db.model.State).\n"
                            + " Expected:\n" + _infoState + "\n"
                            + " Found:\n" + _existingState);
                }
                // 23 expected columns. driver_id is flagged nullable (false) while udt_id,
                // company_id and vehicle_id are NOT NULL (true).
                final HashMap<String, TableInfo.Column> _columnsUnassignedDrives = new HashMap<String, TableInfo.Column>(23);
                _columnsUnassignedDrives.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsUnassignedDrives.put("udt_id", new TableInfo.Column("udt_id", "INTEGER", true, 0));
                _columnsUnassignedDrives.put("company_id", new TableInfo.Column("company_id", "INTEGER", true, 0));
                _columnsUnassignedDrives.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", true, 0));
                _columnsUnassignedDrives.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", false, 0));
                _columnsUnassignedDrives.put("start_at", new TableInfo.Column("start_at", "INTEGER", false, 0));
                _columnsUnassignedDrives.put("end_at", new TableInfo.Column("end_at", "INTEGER", false, 0));
                _columnsUnassignedDrives.put("start_location", new TableInfo.Column("start_location", "TEXT", false, 0));
                _columnsUnassignedDrives.put("end_location", new TableInfo.Column("end_location", "TEXT", false, 0));
                _columnsUnassignedDrives.put("start_odometer", new TableInfo.Column("start_odometer", "REAL", false, 0));
                _columnsUnassignedDrives.put("end_odometer", new TableInfo.Column("end_odometer", "REAL", false, 0));
                _columnsUnassignedDrives.put("start_hours", new TableInfo.Column("start_hours", "REAL", false, 0));
                _columnsUnassignedDrives.put("end_hours", new TableInfo.Column("end_hours", "REAL", false, 0));
                _columnsUnassignedDrives.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0));
                _columnsUnassignedDrives.put("comments", new TableInfo.Column("comments", "TEXT", false, 0));
                _columnsUnassignedDrives.put("status", new TableInfo.Column("status", "TEXT", false, 0));
                _columnsUnassignedDrives.put("source", new TableInfo.Column("source", "TEXT", false, 0));
                _columnsUnassignedDrives.put("params", new TableInfo.Column("params", "TEXT", false, 0));
                _columnsUnassignedDrives.put("time_zone", new TableInfo.Column("time_zone", "TEXT", false, 0));
                _columnsUnassignedDrives.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0));
                _columnsUnassignedDrives.put("updated_by", new TableInfo.Column("updated_by", "INTEGER", false, 0));
                _columnsUnassignedDrives.put("vehicle_name", new TableInfo.Column("vehicle_name", "TEXT", false, 0));
                _columnsUnassignedDrives.put("vehicle_reg", new TableInfo.Column("vehicle_reg", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUnassignedDrives = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUnassignedDrives = new HashSet<TableInfo.Index>(1);
                _indicesUnassignedDrives.add(new TableInfo.Index("index_unassigned_drives_udt_id", true, Arrays.asList("udt_id")));
                final TableInfo _infoUnassignedDrives = new TableInfo("unassigned_drives", _columnsUnassignedDrives, _foreignKeysUnassignedDrives, _indicesUnassignedDrives);
                final TableInfo _existingUnassignedDrives = TableInfo.read(_db, "unassigned_drives");
                if (!_infoUnassignedDrives.equals(_existingUnassignedDrives)) {
                    throw new IllegalStateException("Migration didn't properly handle unassigned_drives(com.galritro.apac.sentinel.db.model.UDT).\n"
                            + " Expected:\n" + _infoUnassignedDrives + "\n"
                            + " Found:\n" + _existingUnassignedDrives);
                }
                // diagnostic_id is expected nullable and vehicle_id NOT NULL. A migration that
                // flips either flag fails here, as does one that reorders the four-column unique
                // index.
                final HashMap<String, TableInfo.Column> _columnsDiagnostics = new HashMap<String, TableInfo.Column>(16);
                _columnsDiagnostics.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsDiagnostics.put("diagnostic_id", new TableInfo.Column("diagnostic_id", "INTEGER", false, 0));
                _columnsDiagnostics.put("company_id", new TableInfo.Column("company_id", "INTEGER", true, 0));
                _columnsDiagnostics.put("device_id", new TableInfo.Column("device_id", "INTEGER", false, 0));
                _columnsDiagnostics.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", true, 0));
                _columnsDiagnostics.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", false, 0));
                _columnsDiagnostics.put("event_at", new TableInfo.Column("event_at", "INTEGER", false, 0));
                _columnsDiagnostics.put("location", new TableInfo.Column("location", "TEXT", false, 0));
                _columnsDiagnostics.put("category", new TableInfo.Column("category", "TEXT", false, 0));
                _columnsDiagnostics.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                _columnsDiagnostics.put("description", new TableInfo.Column("description", "TEXT", false, 0));
                _columnsDiagnostics.put("source", new TableInfo.Column("source", "TEXT", false, 0));
                _columnsDiagnostics.put("service", new TableInfo.Column("service", "TEXT", false, 0));
                _columnsDiagnostics.put("status", new TableInfo.Column("status", "TEXT", false, 0));
                _columnsDiagnostics.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0));
                _columnsDiagnostics.put("time_zone", new TableInfo.Column("time_zone", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDiagnostics = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDiagnostics = new HashSet<TableInfo.Index>(1);
                _indicesDiagnostics.add(new TableInfo.Index("index_diagnostics_category_type_service_event_at", true, Arrays.asList("category", "type", "service", "event_at")));
                final TableInfo _infoDiagnostics = new TableInfo("diagnostics", _columnsDiagnostics, _foreignKeysDiagnostics, _indicesDiagnostics);
                final TableInfo _existingDiagnostics = TableInfo.read(_db, "diagnostics");
                if (!_infoDiagnostics.equals(_existingDiagnostics)) {
                    throw new IllegalStateException("Migration didn't properly handle diagnostics(com.galritro.apac.sentinel.db.model.Diagnostic).\n"
                            + " Expected:\n" + _infoDiagnostics + "\n"
                            + " Found:\n" + _existingDiagnostics);
                }
                // 15 expected columns, with log_id, company_id and vehicle_id required and log_id
                // uniquely indexed.
                final HashMap<String, TableInfo.Column> _columnsLogTransfers = new HashMap<String, TableInfo.Column>(15);
                _columnsLogTransfers.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsLogTransfers.put("log_id", new TableInfo.Column("log_id", "INTEGER", true, 0));
                _columnsLogTransfers.put("company_id", new TableInfo.Column("company_id", "INTEGER", true, 0));
                _columnsLogTransfers.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", true, 0));
                _columnsLogTransfers.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", false, 0));
                _columnsLogTransfers.put("start_at", new TableInfo.Column("start_at", "INTEGER", false, 0));
                _columnsLogTransfers.put("end_at", new TableInfo.Column("end_at", "INTEGER", false, 0));
                _columnsLogTransfers.put("initiated_by", new TableInfo.Column("initiated_by", "INTEGER", false, 0));
                _columnsLogTransfers.put("initiated_from", new TableInfo.Column("initiated_from", "INTEGER", false, 0));
                _columnsLogTransfers.put("transfer_via", new TableInfo.Column("transfer_via", "TEXT", false, 0));
                _columnsLogTransfers.put("transfer_status", new TableInfo.Column("transfer_status", "TEXT", false, 0));
                _columnsLogTransfers.put("transfer_at", new TableInfo.Column("transfer_at", "INTEGER", false, 0));
                _columnsLogTransfers.put("comment", new TableInfo.Column("comment", "TEXT", false, 0));
                _columnsLogTransfers.put("content", new TableInfo.Column("content", "TEXT", false, 0));
                _columnsLogTransfers.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLogTransfers = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLogTransfers = new HashSet<TableInfo.Index>(1);
                _indicesLogTransfers.add(new TableInfo.Index("index_log_transfers_log_id", true, Arrays.asList("log_id")));
                final TableInfo _infoLogTransfers = new TableInfo("log_transfers", _columnsLogTransfers, _foreignKeysLogTransfers, _indicesLogTransfers);
                final TableInfo _existingLogTransfers = TableInfo.read(_db, "log_transfers");
                if (!_infoLogTransfers.equals(_existingLogTransfers)) {
                    throw new IllegalStateException("Migration didn't properly handle log_transfers(com.galritro.apac.sentinel.db.model.LogTransfer).\n"
                            + " Expected:\n" + _infoLogTransfers + "\n"
                            + " Found:\n" + _existingLogTransfers);
                }
                // 8 expected columns, where only id is NOT NULL, and the unique index must cover
                // timeAt then vehicle_id.
                final HashMap<String, TableInfo.Column> _columnsEms = new HashMap<String, TableInfo.Column>(8);
                _columnsEms.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsEms.put("timeAt", new TableInfo.Column("timeAt", "INTEGER", false, 0));
                _columnsEms.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", false, 0));
                _columnsEms.put("odometer", new TableInfo.Column("odometer", "REAL", false, 0));
                _columnsEms.put("rpm", new TableInfo.Column("rpm", "REAL", false, 0));
                _columnsEms.put("speed", new TableInfo.Column("speed", "REAL", false, 0));
                _columnsEms.put("hours", new TableInfo.Column("hours", "REAL", false, 0));
                _columnsEms.put("mil", new TableInfo.Column("mil", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEms = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEms = new HashSet<TableInfo.Index>(1);
                _indicesEms.add(new TableInfo.Index("index_ems_timeAt_vehicle_id", true, Arrays.asList("timeAt", "vehicle_id")));
                final TableInfo _infoEms = new TableInfo("ems", _columnsEms, _foreignKeysEms, _indicesEms);
                final TableInfo _existingEms = TableInfo.read(_db, "ems");
                if (!_infoEms.equals(_existingEms)) {
                    throw new IllegalStateException("Migration didn't properly handle ems(com.galritro.apac.sentinel.db.model.EmsEvent).\n"
                            + " Expected:\n" + _infoEms + "\n"
                            + " Found:\n" + _existingEms);
                }
            }
        }, "c15cbdb1902b4755c5436ab309db77ff", "944c9c1d368fedebcc4d30c503249488");
        // The configuration takes the builder's context and database name, with the RoomOpenHelper
        // above as callback, so create, upgrade and open events all reach the delegate. A null
        // name gives an in-memory database under the open-helper contract.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory on the configuration decides which helper implementation is built; this code
        // only supplies the configuration and callback.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "events","events_history","violations","annotations","comments","drivers","state","unassigned_drives","diagnostics","log_transfers","ems");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries,
        // since the deletes, checkpoint and VACUUM can take a long time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All DELETEs share one transaction. If any of them fails, setTransactionSuccessful is
            // never reached, endTransaction rolls back, and no table is left half-cleared. No
            // foreign keys exist, so the delete order has no effect.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `events`");
            _db.execSQL("DELETE FROM `events_history`");
            _db.execSQL("DELETE FROM `violations`");
            _db.execSQL("DELETE FROM `annotations`");
            _db.execSQL("DELETE FROM `comments`");
            _db.execSQL("DELETE FROM `drivers`");
            _db.execSQL("DELETE FROM `state`");
            _db.execSQL("DELETE FROM `unassigned_drives`");
            _db.execSQL("DELETE FROM `diagnostics`");
            _db.execSQL("DELETE FROM `log_transfers`");
            _db.execSQL("DELETE FROM `ems`");
            super.setTransactionSuccessful();
        } finally {
            // Runs whether or not a DELETE threw, and the checkpoint and VACUUM below follow in
            // both cases.
            super.endTransaction();
            // Forces a full WAL checkpoint so changes held in the write-ahead log are written into
            // the main file before it is compacted. The returned cursor is closed at once because
            // only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If clearAllTables ran within an outer
            // transaction that is still open, inTransaction stays true after endTransaction, and
            // the file is left uncompacted instead of raising an error.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public EventDao eventDao() {
        if (_eventDao != null) {
            return _eventDao;
        } else {
            // Locks on the database object itself, the same monitor that each DAO getter here
            // uses, so concurrent first calls to different getters also wait for one another
            // briefly.
            synchronized(this) {
                // Re-checks under the lock. Two threads that both saw null outside would otherwise
                // each construct an EventDao_Impl and end up holding different instances.
                if(_eventDao == null) {
                    // The DAO receives this database as its constructor argument.
                    _eventDao = new EventDao_Impl(this);
                }
                return _eventDao;
            }
        }
    }

    @Override
    public EventHistoryDao eventHistoryDao() {
        if (_eventHistoryDao != null) {
            return _eventHistoryDao;
        } else {
            synchronized(this) {
                if(_eventHistoryDao == null) {
                    _eventHistoryDao = new EventHistoryDao_Impl(this);
                }
                return _eventHistoryDao;
            }
        }
    }

    @Override
    public ViolationDao violationDao() {
        if (_violationDao != null) {
            return _violationDao;
        } else {
            synchronized(this) {
                if(_violationDao == null) {
                    _violationDao = new ViolationDao_Impl(this);
                }
                return _violationDao;
            }
        }
    }

    @Override
    public AnnotationDao annotationDao() {
        if (_annotationDao != null) {
            return _annotationDao;
        } else {
            synchronized(this) {
                if(_annotationDao == null) {
                    _annotationDao = new AnnotationDao_Impl(this);
                }
                return _annotationDao;
            }
        }
    }

    @Override
    public CommentDao commentDao() {
        if (_commentDao != null) {
            return _commentDao;
        } else {
            synchronized(this) {
                if(_commentDao == null) {
                    _commentDao = new CommentDao_Impl(this);
                }
                return _commentDao;
            }
        }
    }

    @Override
    public DriverDao driverDao() {
        if (_driverDao != null) {
            return _driverDao;
        } else {
            synchronized(this) {
                if(_driverDao == null) {
                    _driverDao = new DriverDao_Impl(this);
                }
                return _driverDao;
            }
        }
    }

    @Override
    public StateDao stateDao() {
        if (_stateDao != null) {
            return _stateDao;
        } else {
            synchronized(this) {
                if(_stateDao == null) {
                    _stateDao = new StateDao_Impl(this);
                }
                return _stateDao;
            }
        }
    }

    @Override
    public UDTDao udtDao() {
        if (_uDTDao != null) {
            return _uDTDao;
        } else {
            synchronized(this) {
                if(_uDTDao == null) {
                    _uDTDao = new UDTDao_Impl(this);
                }
                return _uDTDao;
            }
        }
    }

    @Override
    public DiagnosticDao diagnosticDao() {
        if (_diagnosticDao != null) {
            return _diagnosticDao;
        } else {
            synchronized(this) {
                if(_diagnosticDao == null) {
                    _diagnosticDao = new DiagnosticDao_Impl(this);
                }
                return _diagnosticDao;
            }
        }
    }

    @Override
    public LogTransferDao logTransferDao() {
        if (_logTransferDao != null) {
            return _logTransferDao;
        } else {
            synchronized(this) {
                if(_logTransferDao == null) {
                    _logTransferDao = new LogTransferDao_Impl(this);
                }
                return _logTransferDao;
            }
        }
    }

    @Override
    public EmsDao emsDao() {
        if (_emsDao != null) {
            return _emsDao;
        } else {
            synchronized(this) {
                if(_emsDao == null) {
                    _emsDao = new EmsDao_Impl(this);
                }
                return _emsDao;
            }
        }
    }
}
