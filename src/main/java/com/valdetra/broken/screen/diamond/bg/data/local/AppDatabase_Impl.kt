/*
 * Implements AppDatabase for Room. createOpenHelper wraps a RoomOpenHelper whose delegate creates,
 * drops, opens and validates the single callModel table. On each open, Room compares the identity
 * hash stored in room_master_table with the hashes given to RoomOpenHelper and runs
 * onValidateSchema, so the table SQL, the column checks and the hashes must change together. The
 * DAO is built lazily, once per database instance, and there are no auto-migrations or required
 * type converters.
 */
package com.valdetra.broken.screen.diamond.bg.data.local

import android.content.Context
import calls.CallDao
import calls.CallDaoImpl
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

class AppDatabase_Impl : AppDatabase() {

    /**
     * This field is volatile so the unlocked first check in getCallModelDao sees a fully built
     * instance that another thread published inside the synchronized block.
     */
    @Volatile
    @JvmField
    var callModelDao: CallDaoImpl? = null

    override fun createInvalidationTracker(): InvalidationTracker {
        // The two empty maps mean there are no shadow tables and no views. callModel is the only
        // table whose writes notify observers.
        return InvalidationTracker(this, HashMap(0), HashMap(0), "callModel")
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Delegate(1) is the schema version and matches version = 1 on AppDatabase. The two
        // strings after the delegate are the identity hash and the legacy hash that Room checks on
        // open.
        val openHelperCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Must match the column checks in onValidateSchema: same seven columns, types and
                // NOT NULL flags.
                db.execSQL("CREATE TABLE IF NOT EXISTS `callModel` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `avatar` TEXT NOT NULL, `video` TEXT NOT NULL, `duration` INTEGER NOT NULL, `location` TEXT NOT NULL, `tracking` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // room_master_table keeps the single row (id 42) that holds the identity hash Room
                // compares on every open.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // This identity hash must equal the first hash passed to RoomOpenHelper below; a
                // schema change needs both updated.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '033370e372915f1fe856d7cadd47bb5f')")
            }

            // Only callModel is dropped; room_master_table stays and is rewritten by
            // createAllTables.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `callModel`")
                val callbacks = this@AppDatabase_Impl.mCallbacks
                if (callbacks != null) {
                    for (callback in callbacks) {
                        // Callbacks have no work here; each is only checked for null.
                        callback.javaClass
                    }
                }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                val callbacks = this@AppDatabase_Impl.mCallbacks
                if (callbacks != null) {
                    for (callback in callbacks) {
                        // Callbacks have no work here; each is only checked for null.
                        callback.javaClass
                    }
                }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // db is stored and passed to internalInitInvalidationTracker before the callbacks
                // run, so they see an opened database.
                this@AppDatabase_Impl.mDatabase = db
                this@AppDatabase_Impl.internalInitInvalidationTracker(db)
                val callbacks = this@AppDatabase_Impl.mCallbacks
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.onOpen(db)
                    }
                }
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {}

            // Runs before any migration and removes Room's FTS sync triggers. This schema has no
            // FTS tables.
            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // The arguments are name, type, notNull, primary-key position, default and origin.
                // Only id has position 1, so it is the sole key. Every column is NOT NULL with no
                // default.
                val _columnsCallModel = HashMap<String, TableInfo.Column>(7)
                _columnsCallModel.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                _columnsCallModel.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
                _columnsCallModel.put("avatar", TableInfo.Column("avatar", "TEXT", true, 0, null, 1))
                _columnsCallModel.put("video", TableInfo.Column("video", "TEXT", true, 0, null, 1))
                _columnsCallModel.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, 1))
                _columnsCallModel.put("location", TableInfo.Column("location", "TEXT", true, 0, null, 1))
                _columnsCallModel.put("tracking", TableInfo.Column("tracking", "TEXT", true, 0, null, 1))
                val _foreignKeysCallModel = HashSet<TableInfo.ForeignKey>(0)
                val _indicesCallModel = HashSet<TableInfo.Index>(0)
                val _infoCallModel = TableInfo("callModel", _columnsCallModel, _foreignKeysCallModel, _indicesCallModel)
                val _existingCallModel = TableInfo.read(db, "callModel")
                // TableInfo equality covers columns, foreign keys and indices. A nullable name or
                // a missing location column, for example, fails here, and Room aborts the open
                // with this expected-versus-found text.
                if (_infoCallModel != _existingCallModel) {
                    return RoomOpenHelper.ValidationResult(false, "callModel(com.valdetra.broken.screen.diamond.bg.data.model.CallModel).\n Expected:\n" + _infoCallModel + "\n" + " Found:\n" + _existingCallModel)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "033370e372915f1fe856d7cadd47bb5f", "3195a96f2414160de09c4999f5d64bff")
        val context: Context = config.context
        // The two false flags keep the database out of the no-backup directory and turn off
        // data-loss recovery on corruption.
        val configuration = SupportSQLiteOpenHelper.Configuration(context, config.name, openHelperCallback, false, false)
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // The empty list means no automatic migrations are declared for version 1.
        return Arrays.asList(*arrayOf<Migration>())
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }


    /**
     * CallDao is listed with an empty list, so it needs no type converters from the database
     * builder.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        return HashMap<Class<*>, List<Class<*>>>().apply {
            put(CallDao::class.java, Collections.emptyList())
        }
    }



    /** Room requires it; nothing in the app calls it. */
    override fun clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed on the
        // builder.
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            // The delete runs inside a transaction. If execSQL throws, setTransactionSuccessful is
            // skipped and endTransaction in finally rolls the delete back.
            db.execSQL("DELETE FROM `callModel`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    /**
     * Double-checked locking: the fast path returns without a lock. The second check inside
     * synchronized stops two racing threads from each building a CallDaoImpl.
     */
    override fun getCallModelDao(): CallDao {
        if (callModelDao != null) {
            return callModelDao!!
        } else {
            synchronized(this) {
                if (callModelDao == null) {
                    callModelDao = CallDaoImpl(this)
                }
                return callModelDao!!
            }
        }
    }
}
